/*
 * Refuses, whole, any edit that would leave the text length outside min..max.
 */
package com.mobile.walkntalk.recharge;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMaxLength implements InputFilter {
	private final int min, max;

	public InputFilterMinMaxLength(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Length after the edit: with max 10, a 9-character text plus an appended "01" gives 9 - 0
		// + 2 = 11, so the edit is refused.
		int length = dest.length() - (dend - dstart) + (end - start);
		if (length >= min && length <= max) {
			return null;
		}
		// Refuse the edit: keep what stood in the replaced range
		return dest.subSequence(dstart, dend);
	}
}
