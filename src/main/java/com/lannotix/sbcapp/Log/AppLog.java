package com.lannotix.sbcapp.Log;

import android.util.Log;

/*
 * 相机层日志
 */
public class AppLog {

	// Set to false to silence the camera layer's debug and info lines; errors are always written.
	private static final boolean DEBUG = true;

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		// String.valueOf writes a null msg as "null".
		Log.e(tag, String.valueOf(msg));
	}
}
