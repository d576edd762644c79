/*
 * Shows the about-us layout; pressing back closes this screen and starts MobileRechargeActivity
 * with the backslide animations rather than returning through the back stack.
 */
package com.mobile.walkntalk.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Aboutus extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
	}

	@Override
	public void onBackPressed() {
		this.finish();
		Intent inten = new Intent(this, MobileRechargeActivity.class);
		startActivity(inten);
		overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
	}
}
