/*
 * Runs the login screen for communication mode 2. The OK handler checks that the mobile number has
 * at least 10 characters and that the PIN is not empty. It then sends a balance request by HTTP
 * GET, and on a reply containing "true" it saves the credentials to the default shared preferences
 * and opens HomeScreenActivity. onResume sets up the input fields, refills them from those
 * preferences when "rempass" is set, and writes "activitystack" = 2, which MobileRechargeActivity
 * reads to choose its animation. The menu button opens a popup leading to Settings or About, and
 * home and back both return to MobileRechargeActivity.
 */
package com.mobile.walkntalk.recharge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.net.URLEncoder;

public class LoginActivity extends Activity {
	private Button btncmnmenuabt, btncmnhomeabt;
	private LinearLayout linlayformenuabt;
	private CheckBox chkbxremember;
	Button ok;
	EditText un, pw;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		btncmnmenuabt = (Button) findViewById(R.id.btncmnmenuabt);
		btncmnhomeabt = (Button) findViewById(R.id.btncmnhomeabt);
		linlayformenuabt = (LinearLayout) findViewById(R.id.linlayformenuabt);
		chkbxremember = (CheckBox) findViewById(R.id.chkbxremember);
		un = (EditText) findViewById(R.id.et_un);
		pw = (EditText) findViewById(R.id.et_pw);
		ok = (Button) findViewById(R.id.btn_login);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String userName = un.getText().toString();
				String pass = pw.getText().toString();
				boolean passrem = chkbxremember.isChecked();				
				// The length check is only a lower bound: a 9-character number is rejected, while
				// 10 or more passes on to the PIN check.
				if (userName != null && userName.length() >= 10) {
					if (pass != null && !pass.equals("")) {
						// The number and PIN are copied into the shared AppUtils fields before the
						// request is sent, so they hold these values even when the request fails
						// or is refused.
						AppUtils.RECHARGE_REQUEST_MOBILENO = userName;
						AppUtils.RECHARGE_REQUEST_PIN = pass;
						// The request text is "Bal " followed by the PIN, e.g. PIN 1234 gives "Bal
						// 1234".
						String message = "Bal " + pass;
						try {
							String reqURL = "http://recharge.example/android.php?";
							String parameters = "Mob=<mobile_number>&message=<message>";
							// Each placeholder is swapped for its URL-encoded value, e.g. number
							// 9876543210 and PIN 1234 give "Mob=9876543210&message=Bal+1234". The
							// encoder never outputs '$' or '\', so replaceAll's replacement syntax
							// cannot alter the values.
							parameters = parameters.replaceAll("<message>",URLEncoder.encode(message));
							parameters = parameters.replaceAll("<mobile_number>", URLEncoder.encode(userName));

							System.out.println(reqURL);							
							// All whitespace is stripped from the reply before it is tested, so
							// "true Balance 50" becomes "trueBalance50".
							String res = CustomHttpClient.executeHttpGet(reqURL + parameters).replaceAll("\\s+","");							
							System.out.println(res);

							// Any reply containing "true" counts as a valid login; a reply without
							// it shows the incorrect-credentials toast.
							if(res!=null && !res.equals("") && res.contains("true")){
								// Every "true" is removed and the remainder is shown as the
								// message, e.g. "trueBalance50" is shown as "Balance50".
								res = res.replace("true", "").trim();
								Toast.makeText(getApplicationContext(), res, Toast.LENGTH_LONG).show();								
								// The number, PIN, mode 2 and the remember flag are saved
								// together. commit() writes them synchronously, so onResume and
								// the other screens read the new values.
								SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
								SharedPreferences.Editor editor = sharedPrefs.edit();
								editor.putString("username", userName);
								editor.putString("pin", pass);
								editor.putInt("commode", 2);
								editor.putBoolean("rempass", passrem);
								editor.commit();								
								// Finishing before starting the home screen keeps the login screen
								// off the back stack.
								finish();
								Intent homeScreenIntent = new Intent(
										v.getContext(), HomeScreenActivity.class);
								startActivity(homeScreenIntent);
								overridePendingTransition(
										R.anim.slide_in_left,
										R.anim.slide_out_left);
							}else{
								Toast.makeText(LoginActivity.this, "Sorry!! Incorrect Mobile No or PIN.", Toast.LENGTH_LONG).show();
							}							
						} catch (Exception e) {
							e.printStackTrace();
							System.out.println("Exception :: " + e.toString());
							Log.i("LoginActivity", "Exception :: " + e.toString());
							Toast.makeText(LoginActivity.this, e.toString(), Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(LoginActivity.this, "Invalid PIN.", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(LoginActivity.this, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
				}
			}
		});

		btncmnmenuabt.setOnClickListener(new View.OnClickListener() {
			// The popup is kept in a field of the listener so the two button handlers created
			// below can dismiss it.
			private PopupWindow pwindo;

			public void onClick(View v) {
				// The popup is placed at the left edge and bottom edge of linlayformenuabt, so it
				// opens just below that bar.
				Rect location = locateView(linlayformenuabt);
				LayoutInflater layoutInflater = (LayoutInflater) LoginActivity.this
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				View layout = layoutInflater.inflate(R.layout.popupgcmmsg,
						(ViewGroup) findViewById(R.id.popup_elementgcm));
				pwindo = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
				// A background drawable together with setOutsideTouchable(true) lets a touch
				// outside the popup close it.
				pwindo.setBackgroundDrawable(new BitmapDrawable());
				pwindo.setOutsideTouchable(true);
				pwindo.showAtLocation(layout, Gravity.TOP | Gravity.LEFT,
						location.left, location.bottom);
				Button btnppsetting = (Button) layout
						.findViewById(R.id.btnppsetting);
				Button btnppaboutus = (Button) layout
						.findViewById(R.id.btnppaboutus);
				btnppsetting.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pwindo.dismiss();
						// The popup is dismissed and this activity finished before Settings
						// starts, so back from Settings does not return here.
						finish();
						Intent inten = new Intent(LoginActivity.this,
								SettingsActivity.class);
						startActivity(inten);
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_left);
					}
				});
				btnppaboutus.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pwindo.dismiss();
						finish();
						Intent inten = new Intent(LoginActivity.this,
								Aboutus.class);
						startActivity(inten);
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_left);
					}
				});
			}
			
			// Screen rectangle of the view, used to anchor the popup menu below it
			private Rect locateView(View v) {
				Rect location = null;
				int[] loc_int = new int[2];
				if (v != null) {
					try {
						v.getLocationOnScreen(loc_int);
					} catch (NullPointerException npe) {
						return location;
					}
					location = new Rect();
					location.left = loc_int[0];
					location.top = loc_int[1];
					location.right = location.left - v.getWidth() / 4;
					location.bottom = location.top + v.getHeight();
				}
				return location;
			}
		});

		btncmnhomeabt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				Intent inten = new Intent(LoginActivity.this,
						MobileRechargeActivity.class);
				startActivity(inten);
				overridePendingTransition(
						R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		});
	}

	@Override
	protected void onResume() {		
		super.onResume();
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);		
		String userName = sharedPrefs.getString("username", "");		
		String pin = sharedPrefs.getString("pin", "");
		boolean rempas = sharedPrefs.getBoolean("rempass", false);
		Log.i("Login", ":userName>" + userName);
		// The PIN field takes numbers only and is masked.
		pw.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The PIN field is given InputFilterMinMaxLength(0, 14) and the number field
		// InputFilterMinMaxLength(0, 10). Any filters set earlier are replaced, since setFilters
		// is called on every resume.
		pw.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 14) });
		pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		un.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 10) });
		
		// The saved remember flag decides whether the stored number and PIN refill the fields;
		// otherwise both are cleared each time the screen resumes.
		chkbxremember.setChecked(rempas);
		if(rempas){
			un.setText(userName);
			pw.setText(pin);
		}else{
			un.setText("");
			pw.setText("");
		}
		SharedPreferences.Editor editor = sharedPrefs.edit();
		// Writing 2 records that this screen was the last one resumed, so MobileRechargeActivity
		// plays the backward slide when it resumes next.
		editor.putInt("activitystack", 2);
		editor.commit();
	}
	
	@Override
	public void onBackPressed() {
		// Back always finishes this screen and starts MobileRechargeActivity with the backward
		// slide, instead of relying on the task's back stack.
		this.finish();
		Intent inten = new Intent(LoginActivity.this,
				MobileRechargeActivity.class);
		startActivity(inten);
		overridePendingTransition(
				R.anim.backslide_in_left, R.anim.backslide_out_left);		
	}
}
