/*
 * Static fields shared process-wide: two strings and a communication-mode number.
 */
package com.mobile.walkntalk.recharge;

public class AppUtils {
	public static String RECHARGE_REQUEST_MOBILENO = "";
	public static String RECHARGE_REQUEST_PIN = "";
	public static int COMM_MODE_SMS = 1;
}
