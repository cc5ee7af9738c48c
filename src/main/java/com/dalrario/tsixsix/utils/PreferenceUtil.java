package com.dalrario.tsixsix.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/*
 * 偏好设置工具
 */
public class PreferenceUtil {

	/**
	 * The app's default preferences. No caller hands in a Context (MainActivity reads "language"
	 * straight after super.onCreate, and PlayVideoActivity is not a BaseActivity), so the running
	 * Application is taken from the process. The system keeps one SharedPreferences per file, so
	 * every call sees the same values and the same String objects.
	 */
	private static SharedPreferences prefs() {
		Application app;
		try {
			// A failed reflective call and a null result both end in IllegalStateException, so
			// callers never get null preferences.
			app = (Application) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			throw new IllegalStateException("no running Application", e);
		}
		if (app == null) {
			throw new IllegalStateException("no running Application");
		}
		// The default preferences file, the same one PreferenceManager gives every other caller in
		// the app.
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	/**
	 * Returns the stored String object itself, not a copy: MainActivity compares the language by
	 * reference to see whether it changed, and an unchanged value keeps its instance.
	 */
	public static String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	/**
	 * Written with commit(), so the new value is on disk before the caller goes on (the activity
	 * is restarted right after a language switch).
	 */
	public static void commitString(String key, String value) {
		// commit() blocks until the write is done.
		prefs().edit().putString(key, value).commit();
	}

	public static int getInt(String key, int defValue) {
		// A key stored with a type other than int makes getInt throw ClassCastException.
		return prefs().getInt(key, defValue);
	}

	public static void commitInt(String key, int value) {
		// Written with commit() for the same reason as commitString.
		prefs().edit().putInt(key, value).commit();
	}
}
