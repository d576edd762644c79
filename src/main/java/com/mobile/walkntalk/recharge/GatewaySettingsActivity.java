/*
 * Lists the gateways from a string array and keeps one chosen index in a static field that
 * getSelectedIndex exposes. The index is loaded from and saved to default shared preferences under
 * "gateway". A tap updates the field, the preference and the list together.
 */
package com.mobile.walkntalk.recharge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class GatewaySettingsActivity extends Activity {
	private static int selectedIndex = -1;

	public static int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gatewaysettings);
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// With nothing saved this is -1, so no row counts as chosen.
		selectedIndex = sharedPrefs.getInt("gateway", -1);
		final MenuArrayAdapter adapter = new MenuArrayAdapter(this,
				getResources().getStringArray(R.array.gateways), null, "gateway");
		ListView listgateway = (ListView) findViewById(R.id.listgateway);
		listgateway.setAdapter(adapter);
		listgateway.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The static field is set before notifyDataSetChanged so the redrawn rows see the
				// new choice; commit writes the preference synchronously.
				selectedIndex = position;
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putInt("gateway", position);
				editor.commit();
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onBackPressed() {
		this.finish();
		Intent inten = new Intent(this, SettingsActivity.class);
		startActivity(inten);
		overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
	}
}
