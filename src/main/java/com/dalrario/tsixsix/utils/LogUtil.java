package com.dalrario.tsixsix.utils;

import android.util.Log;

/*
 * 日志工具
 */
public final class LogUtil {

	private static final String TAG = "tsixsix";
	// Set to false to silence the app's debug output in one place.
	private static final boolean DEBUG = true;

	/**
	 * Writes msg at error level under the app's fixed tag, so every line can be found with one
	 * logcat filter.
	 */
	public static void e(String msg) {
		if (DEBUG) {
			// String.valueOf turns a null msg into "null", where Log.e would throw.
			Log.e(TAG, String.valueOf(msg));
		}
	}
}
