/*
 * Drives LoginActivity under Robolectric against a local recharge server, run once per class from
 * stubs/RechargeServer.java as a separate Java process. Each test fills the number and PIN fields,
 * sets remember-me and clicks login, then checks the toast, the saved preferences and the next
 * screen. The server is reached by pointing the JVM-wide HTTP proxy properties at its port, so all
 * tests share that state, and the refusal test swaps the port only inside try/finally.
 */
package com.mobile.walkntalk.recharge;

import static com.mobile.walkntalk.recharge.ScreensTest.nextScreen;
import static com.mobile.walkntalk.recharge.ScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private static Process server;

	// The recharge server's stand-in, on a free port; the app reaches it as its HTTP proxy
	@BeforeClass
	public static void startServer() throws Exception {
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/RechargeServer.java", "0", "stubs/accounts.txt").start();
		// Blocks until the server prints its chosen port on its first output line, so no test runs
		// before the server listens.
		String port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		// These system properties make HttpURLConnection send plain HTTP requests for any host to
		// this proxy.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	private static EditText field(LoginActivity login, int id) {
		return (EditText) login.findViewById(id);
	}

	/**
	 * Opens a fresh LoginActivity, fills both fields, sets remember-me and clicks login; the
	 * returned activity lets callers read its preferences and the next screen it started.
	 */
	private static LoginActivity login(String number, String pin, boolean remember) {
		LoginActivity login = open(LoginActivity.class);
		field(login, R.id.et_un).setText(number);
		field(login, R.id.et_pw).setText(pin);
		((CheckBox) login.findViewById(R.id.chkbxremember)).setChecked(remember);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	@Test
	public void rightPinShowsTheBalanceSavesTheLoginAndOpensHome() {
		LoginActivity login = login("9876543210", "1234", true);
		assertEquals("250.00", ShadowToast.getTextOfLatestToast());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
		assertEquals("9876543210", prefs.getString("username", null));
		assertEquals("1234", prefs.getString("pin", null));
		// A successful login is expected to store mode 2 under commode along with the credentials.
		assertEquals(2, prefs.getInt("commode", 0));
		assertTrue(prefs.getBoolean("rempass", false));
		assertEquals(HomeScreenActivity.class.getName(), nextScreen(login));
	}

	@Test
	public void rememberMeFillsTheFormInOnlyWhenChecked() {
		// When checked, the next LoginActivity shows the saved number and PIN; when unchecked,
		// both fields open empty even though the earlier pass saved them.
		for (boolean remember : new boolean[] { true, false }) {
			login("9123456780", "5678", remember);
			LoginActivity again = open(LoginActivity.class);
			assertEquals(remember ? "9123456780" : "", field(again, R.id.et_un).getText().toString());
			assertEquals(remember ? "5678" : "", field(again, R.id.et_pw).getText().toString());
		}
	}

	@Test
	public void refusedLoginsShowWhyAndStay() throws Exception {
		String[][] cases = { { "9876543210", "9999", "Sorry!! Incorrect Mobile No or PIN." },
				{ "987654321", "1234", "Invalid Mobile No." }, { "9876543210", "", "Invalid PIN." } };
		for (String[] c : cases) {
			LoginActivity login = login(c[0], c[1], false);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(login).getNextStartedActivity());
		}
		// Binding port 0 picks a free port, and closing it leaves nothing listening there, so the
		// connect is refused and the app toasts the exception text.
		ServerSocket closed = new ServerSocket(0);
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "" + closed.getLocalPort());
		closed.close();
		try {
			login("9876543210", "1234", false);
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.net.ConnectException"));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void numberAndPinRefuseEditsPastTheirMaximum() {
		LoginActivity login = open(LoginActivity.class);
		EditText number = field(login, R.id.et_un);
		number.setText("987654321");
		number.append("01");
		assertEquals("987654321", number.getText().toString());
		number.append("0");
		assertEquals("9876543210", number.getText().toString());
		EditText pin = field(login, R.id.et_pw);
		pin.setText("12345678901234");
		pin.append("5");
		assertEquals("12345678901234", pin.getText().toString());
	}
}
