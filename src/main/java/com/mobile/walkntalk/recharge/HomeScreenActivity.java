/*
 * Shows a grid menu whose labels come from the home_menu array and opens the screen at the tapped
 * position; back returns to MobileRechargeActivity.
 */
package com.mobile.walkntalk.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class HomeScreenActivity extends Activity {
	/**
	 * Indexed by grid position in parallel with home_menu: position 0 opens SettingsActivity and 1
	 * opens Aboutus, so a longer label array would go out of range on tap.
	 */
	private static final Class<?>[] MENU_SCREENS = { SettingsActivity.class, Aboutus.class };
	private static final Integer[] MENU_ICONS = { R.drawable.ic_settings, R.drawable.ic_aboutus };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		GridView gridview = (GridView) findViewById(R.id.gridviewhome);
		gridview.setAdapter(new MenuArrayAdapter(this,
				getResources().getStringArray(R.array.home_menu), MENU_ICONS, ""));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Finishing first keeps the grid off the back stack, so the target's own back
				// handler decides where to go.
				finish();
				Intent inten = new Intent(HomeScreenActivity.this, MENU_SCREENS[position]);
				startActivity(inten);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
	}

	@Override
	public void onBackPressed() {
		this.finish();
		Intent inten = new Intent(this, MobileRechargeActivity.class);
		startActivity(inten);
		overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
	}
}
