/*
 * Walks the app's screens under Robolectric: the start screen's mode choice, the menu popup, the
 * home grid, gateway selection, and where back leads from each screen. open and nextScreen are
 * static helpers that LoginActivityTest also uses. Default shared preferences carry the mode and
 * gateway choices between the activities a test opens.
 */
package com.mobile.walkntalk.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	static <T extends Activity> T open(Class<T> screen) {
		// setup runs the create, start and resume lifecycle, so views and listeners exist before a
		// test clicks anything.
		return Robolectric.buildActivity(screen).setup().get();
	}

	static String nextScreen(Activity activity) {
		// Fails with a NullPointerException when the activity started nothing.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static boolean red(AdapterView<?> list, int position) {
		// Builds a fresh row view for the position and reports whether its background is plain
		// red; any other drawable type counts as not red.
		View row = list.getAdapter().getView(position, null, list);
		return row.getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) row.getBackground()).getColor() == Color.RED;
	}

	@Test
	public void nextSavesTheModeOpensItsScreenAndChecksItOnReturn() {
		// Parallel by mode minus one: SMS (1) and the third mode go to HomeScreenActivity, and the
		// second goes to LoginActivity.
		int[] radios = { R.id.radiobtnmodesms, R.id.radiobtnmodegprs, R.id.radiobtnmodegtalk };
		Class<?>[] screens = { HomeScreenActivity.class, LoginActivity.class, HomeScreenActivity.class };
		for (int mode = 1; mode <= 3; mode++) {
			MobileRechargeActivity start = open(MobileRechargeActivity.class);
			((RadioButton) start.findViewById(radios[mode - 1])).setChecked(true);
			start.findViewById(R.id.btnmodenext).performClick();
			assertEquals(mode, PreferenceManager.getDefaultSharedPreferences(start).getInt("commode", 0));
			assertEquals(screens[mode - 1].getName(), nextScreen(start));
			// A new start screen must show the radio for the mode just saved as checked.
			start = open(MobileRechargeActivity.class);
			assertTrue(((RadioButton) start.findViewById(radios[mode - 1])).isChecked());
		}
		// Pass 0 clicks btncmnhomeabt and pass 1 presses back; both must finish the start screen
		// without starting another.
		for (int leave = 0; leave < 2; leave++) {
			MobileRechargeActivity start = open(MobileRechargeActivity.class);
			if (leave == 0) {
				start.findViewById(R.id.btncmnhomeabt).performClick();
			} else {
				start.onBackPressed();
			}
			assertTrue(start.isFinishing() && shadowOf(start).getNextStartedActivity() == null);
		}
	}

	@Test
	public void menuPopupOpensSettingsAndAboutUsFromStartAndLogin() {
		int[] items = { R.id.btnppsetting, R.id.btnppaboutus };
		Class<?>[] targets = { SettingsActivity.class, Aboutus.class };
		for (Class<? extends Activity> screen : new Class[] { MobileRechargeActivity.class, LoginActivity.class }) {
			for (int i = 0; i < items.length; i++) {
				Activity activity = open(screen);
				activity.findViewById(R.id.btncmnmenuabt).performClick();
				// Takes the popup most recently shown in the application, which is the one the
				// menu click opened.
				PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
				assertTrue(popup.isShowing());
				popup.getContentView().findViewById(items[i]).performClick();
				// Tapping an item must dismiss the popup as well as start the target screen.
				assertFalse(popup.isShowing());
				assertEquals(targets[i].getName(), nextScreen(activity));
			}
		}
	}

	@Test
	public void homeGridShowsLabelsAndIconsAndOpensTheirScreens() {
		Class<?>[] targets = { SettingsActivity.class, Aboutus.class };
		for (int i = 0; i < targets.length; i++) {
			HomeScreenActivity home = open(HomeScreenActivity.class);
			AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gridviewhome);
			View row = grid.getAdapter().getView(i, null, grid);
			assertEquals(home.getResources().getStringArray(R.array.home_menu)[i],
					((TextView) row.findViewById(R.id.textViewgrid)).getText().toString());
			assertTrue(((ImageView) row.findViewById(R.id.imageViewrecharge)).getDrawable() != null);
			// The click passes the position as id; the grid's listener maps position i to
			// targets[i].
			grid.performItemClick(row, i, i);
			assertEquals(targets[i].getName(), nextScreen(home));
		}
	}

	@Test
	public void gatewayChoiceIsReadBackAndATapSelectsKeepsAndPaintsItsRow() {
		SettingsActivity settings = open(SettingsActivity.class);
		settings.findViewById(R.id.btngateway).performClick();
		assertEquals(GatewaySettingsActivity.class.getName(), nextScreen(settings));
		// Stored before opening so that GatewaySettingsActivity's onCreate reads 2 into its static
		// selection.
		PreferenceManager.getDefaultSharedPreferences(settings).edit().putInt("gateway", 2).commit();
		GatewaySettingsActivity gateways = open(GatewaySettingsActivity.class);
		AdapterView<?> list = (AdapterView<?>) gateways.findViewById(R.id.listgateway);
		assertEquals(2, GatewaySettingsActivity.getSelectedIndex());
		assertTrue(red(list, 2));
		// A null view is enough because the activity's listener uses only the position.
		list.performItemClick(null, 1, 1);
		assertEquals(1, GatewaySettingsActivity.getSelectedIndex());
		assertTrue(red(list, 1) && !red(list, 2));
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(gateways).getInt("gateway", -1));
	}

	@Test
	public void aboutUsShowsItsTextAndBackReturnsWhereItCameFrom() {
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.aboutus_text),
				((TextView) open(Aboutus.class).findViewById(R.id.txtaboutus)).getText().toString());
		// Back from the first four screens must start MobileRechargeActivity, and back from
		// GatewaySettingsActivity must start SettingsActivity.
		Class<?>[] screens = { LoginActivity.class, HomeScreenActivity.class, SettingsActivity.class,
				Aboutus.class, GatewaySettingsActivity.class };
		for (int i = 0; i < screens.length; i++) {
			Activity screen = open(screens[i].asSubclass(Activity.class));
			screen.onBackPressed();
			assertTrue(screen.isFinishing());
			assertEquals((i < 4 ? MobileRechargeActivity.class : SettingsActivity.class).getName(), nextScreen(screen));
		}
	}
}
