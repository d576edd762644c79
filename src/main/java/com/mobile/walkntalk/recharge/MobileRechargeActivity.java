/*
 * Lets the user pick how to communicate: SMS stores "commode" 1, GPRS 2 and the third option 3.
 * The next button saves the choice and moves on: SMS and mode 3 go straight to HomeScreenActivity,
 * while GPRS goes through LoginActivity first. onResume loads the saved mode into
 * AppUtils.COMM_MODE_SMS and checks the matching radio button. It also uses "activitystack" to
 * pick a forward or backward slide, then resets that value to 1. Home and back both finish this
 * screen and move the task to the background.
 */
package com.mobile.walkntalk.recharge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

public class MobileRechargeActivity extends Activity {
	private Button btncmnhomeabt, btncmnmenuabt;
	private LinearLayout linlayformenuabt;
	private RadioButton gprsRadioButton;
	private RadioButton smsRadioButton;
	private RadioButton gtalkRadioButton;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		Button nextButton = (Button) findViewById(R.id.btnmodenext);
		gprsRadioButton = (RadioButton) findViewById(R.id.radiobtnmodegprs);
		smsRadioButton = (RadioButton) findViewById(R.id.radiobtnmodesms);
		gtalkRadioButton = (RadioButton) findViewById(R.id.radiobtnmodegtalk);
		btncmnmenuabt = (Button)findViewById(R.id.btncmnmenuabt);
		btncmnhomeabt = (Button)findViewById(R.id.btncmnhomeabt);
		linlayformenuabt = (LinearLayout)findViewById(R.id.linlayformenuabt);
		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// If none of the three buttons is checked, clicking next does nothing.
				if(smsRadioButton.isChecked()){					
					SharedPreferences sharedPrefs = PreferenceManager
							.getDefaultSharedPreferences(MobileRechargeActivity.this);
					SharedPreferences.Editor prefEditor = sharedPrefs.edit();
					prefEditor.putInt("commode", 1);					
					// The mode is committed synchronously before the next screen starts, so that
					// screen reads the new value.
					prefEditor.commit();
					finish();
					Intent homeScreenIntent = new Intent(MobileRechargeActivity.this, HomeScreenActivity.class);
					startActivity(homeScreenIntent);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);  
				}else if(gprsRadioButton.isChecked()){
					SharedPreferences sharedPrefs = PreferenceManager
							.getDefaultSharedPreferences(MobileRechargeActivity.this);
					SharedPreferences.Editor prefEditor = sharedPrefs.edit();
					prefEditor.putInt("commode", 2);					
					prefEditor.commit();
					finish();
					// GPRS (mode 2) opens the login screen, and LoginActivity saves mode 2 again
					// after a successful login.
					Intent homeScreenIntent = new Intent(MobileRechargeActivity.this, LoginActivity.class);
					startActivity(homeScreenIntent);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}else if(gtalkRadioButton.isChecked()){
					SharedPreferences sharedPrefs = PreferenceManager
							.getDefaultSharedPreferences(MobileRechargeActivity.this);
					SharedPreferences.Editor prefEditor = sharedPrefs.edit();
					prefEditor.putInt("commode", 3);					
					prefEditor.commit();
					finish();
					Intent homeScreenIntent = new Intent(MobileRechargeActivity.this, HomeScreenActivity.class);
					startActivity(homeScreenIntent);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);    
				}
			}
		});
		
		btncmnmenuabt.setOnClickListener(new View.OnClickListener() {
			private PopupWindow pwindo;
			public void onClick(View v) {
				Rect location = locateView(linlayformenuabt);
				LayoutInflater layoutInflater 
				  = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);  
				View layout = layoutInflater.inflate(R.layout.popupgcmmsg,(ViewGroup)findViewById(R.id.popup_elementgcm));		 
				pwindo = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
				pwindo.setBackgroundDrawable(new BitmapDrawable());
				pwindo.setOutsideTouchable(true);
				// The popup is anchored at the left edge and bottom edge of linlayformenuabt, so
				// it opens just below that bar.
				pwindo.showAtLocation(layout, Gravity.TOP | Gravity.LEFT,location.left,location.bottom);
				Button btnppsetting=(Button)layout.findViewById(R.id.btnppsetting);
				Button btnppaboutus=(Button)layout.findViewById(R.id.btnppaboutus);
				btnppsetting.setOnClickListener(new View.OnClickListener(){
		            		public void onClick(View v) {
		            			pwindo.dismiss();
		            			// The popup is closed and this screen finished before Settings
		            			// opens, and the About button below follows the same order.
		            			finish();
		            			Intent inten=new Intent(MobileRechargeActivity.this,SettingsActivity.class);
		            			startActivity(inten);
		            			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
		            		} 
		            	});
				btnppaboutus.setOnClickListener(new View.OnClickListener(){
            		public void onClick(View v) {
            			pwindo.dismiss();
            			finish();
            			Intent inten=new Intent(MobileRechargeActivity.this,Aboutus.class);
            			startActivity(inten);
            			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
            		} 
            	});
				}
				// Returns null for a null view or when getLocationOnScreen throws
				// NullPointerException. Otherwise left and top are the view's screen position and
				// bottom is top plus the view's height.
				private Rect locateView(View v)
				{
				    Rect location = null;
				    int[] loc_int = new int[2];
				    if (v == null)
				        return location;
				    try
				    {
				        //Get the coordinates of the view
				        v.getLocationOnScreen(loc_int);
				    }
				    catch (NullPointerException npe)
				    {
				        return location;
				    }
				    location = new Rect();
				    location.left = loc_int[0];
				    location.top = loc_int[1];
				    location.right = location.left-v.getWidth()/4;
				    location.bottom = location.top + v.getHeight();
				    return location;
				}
			});
		
		btncmnhomeabt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				// After finishing, the whole task is sent to the background, so the home button
				// hides the app rather than showing an earlier screen.
				moveTaskToBack(true);
			} 
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The default of 1 means that on first launch, with nothing saved, the SMS option is
		// preselected. A stored value outside 1 to 3 leaves every button as the layout set it.
		AppUtils.COMM_MODE_SMS = sharedPrefs.getInt("commode", 1);
		int activitystack = sharedPrefs.getInt("activitystack", 1);
		// For example, returning from LoginActivity, which wrote 2, plays the backward slide,
		// while 1 or no value plays the forward slide.
		if(activitystack == 1){
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
		}else{
			overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
		}		
		if (AppUtils.COMM_MODE_SMS == 2) {
			gprsRadioButton.setChecked(true);			
		}else if (AppUtils.COMM_MODE_SMS == 1) {
			smsRadioButton.setChecked(true);			
		}else if (AppUtils.COMM_MODE_SMS == 3) {
			gtalkRadioButton.setChecked(true);			
		}
		SharedPreferences.Editor editor = sharedPrefs.edit();
		// The value is reset to 1, so a later resume plays the forward slide unless another screen
		// writes 2 again first.
		editor.putInt("activitystack", 1);
		editor.commit();
	}
	
	@Override
	public void onBackPressed() {
		// Back behaves like the home button: it finishes this screen, plays the backward slide and
		// moves the task to the background.
		this.finish();
		overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
		moveTaskToBack(true);
	}
}
