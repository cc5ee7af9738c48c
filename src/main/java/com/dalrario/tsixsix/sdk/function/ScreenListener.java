/*
 * Turns the system's screen-on, screen-off and unlock broadcasts into calls on one
 * ScreenStateListener: begin stores the listener and registers an inner receiver with the given
 * context, which matches each broadcast by its action and forwards it.
 */
package com.dalrario.tsixsix.sdk.function;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/*
 * 屏幕状态监听
 */
public class ScreenListener {

	private final Context context;
	private ScreenStateListener screenStateListener;

	public ScreenListener(Context context) {
		this.context = context;
	}

	/**
	 * Reports from now on when the screen goes on or off and when the user unlocks the phone.
	 */
	public void begin(ScreenStateListener listener) {
		// The receiver reads this field on each broadcast, so a later begin replaces the listener
		// for receivers already registered too.
		screenStateListener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(new ScreenBroadcastReceiver(), filter);
	}

	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The constant comes first, so a broadcast without an action matches no branch and is
			// ignored.
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				screenStateListener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				screenStateListener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				screenStateListener.onUserPresent();
			}
		}
	}

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();

		void onUserPresent();
	}
}
