package com.dalrario.tsixsix.sdk.log;

import android.util.Log;

/*
 * 写日志到设备
 */
public class WriteLogToDevice {

	/**
	 * Writes one line to the device log. tag names the screen and level, e.g.
	 * "[Normal] -- SettingView: ", and msg is the event.
	 */
	public static void writeLog(String tag, String msg) {
		// valueOf turns a null tag or msg into "null"; trim drops the tag's trailing space.
		Log.i(String.valueOf(tag).trim(), String.valueOf(msg));
	}
}
