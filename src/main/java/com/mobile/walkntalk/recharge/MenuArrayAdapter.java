/*
 * Builds the grid rows for a menu from a label array and a matching array of image resource ids.
 * When gate is non-empty the image is hidden and the label enlarged; otherwise the image at the
 * same position is shown. The row whose position equals GatewaySettingsActivity.getSelectedIndex()
 * is painted red.
 */
package com.mobile.walkntalk.recharge;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuArrayAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
	private final Integer[] valuesimages;
	private final String gate;

	public MenuArrayAdapter(Context context, String[] values,Integer[] mThumbIdsfinal,String gate) {
		super(context, R.layout.gridview_row, values);
		this.context = context;
		this.values = values;
		this.valuesimages = mThumbIdsfinal;
		this.gate = gate;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored and a new row is inflated for every position. Because rows are
		// never reused, the red background needs no reset in an else branch.
		View rowView = inflater.inflate(R.layout.gridview_row, parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.textViewgrid);
		ImageView imageview = (ImageView) rowView.findViewById(R.id.imageViewrecharge);
		textView.setText(values[position]);
		// With an empty gate, valuesimages must have an entry for every position in values, or the
		// lookup below overruns the array.
		if(!gate.equalsIgnoreCase("")){
			imageview.setVisibility(View.GONE);
			textView.setTextSize(18);
		}else{
			imageview.setImageResource(valuesimages[position]);
		}
		if (position == GatewaySettingsActivity.getSelectedIndex()) {
			rowView.setBackgroundColor(Color.RED);
		} 
		return rowView;
	}
}
