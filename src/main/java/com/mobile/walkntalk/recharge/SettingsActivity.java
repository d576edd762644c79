/*
 * Settings screen whose gateway button replaces it with GatewaySettingsActivity, while back
 * replaces it with MobileRechargeActivity, both with slide animations.
 */
package com.mobile.walkntalk.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class SettingsActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		findViewById(R.id.btngateway).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Finishing before startActivity keeps Settings off the back stack;
				// GatewaySettingsActivity's back handler starts a fresh SettingsActivity instead.
				finish();
				Intent inten = new Intent(SettingsActivity.this, GatewaySettingsActivity.class);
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
