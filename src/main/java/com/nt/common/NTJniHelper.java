/*
 * Keeps the activity passed to init in a static field, replacing any earlier one.
 */
package com.nt.common;

import android.app.Activity;

public class NTJniHelper {
	// the activity that the native game calls back into
	public static Activity mActivity;

	public static void init(Activity activity){
		mActivity = activity;
	}
}
