package com.lannotix.sbcapp.SdkApi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lannotix.sbcapp.Log.AppLog;
import com.lannotix.wificam.customer.ICatchWificamSession;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;

/*
 * 相机会话
 */
public class SDKSession {

	private static final String TAG = "SDKSession";
	private ICatchWificamSession session;

	/**
	 * Opens a session with the camera; true when the camera answered. Runs on a worker thread.
	 */
	public boolean prepareSession() {
		// Each call makes a new session object, and getSDKSession hands out this one afterwards.
		session = new ICatchWificamSession();
		boolean ret = session.prepareSession();
		AppLog.i(TAG, "prepareSession ret=" + ret);
		return ret;
	}

	/**
	 * True while the phone's Wi-Fi is connected and the session still reaches the camera over it.
	 * The Wi-Fi state is read through the current screen (GlobalInfo's app context); without one
	 * the link counts as down.
	 */
	public boolean checkWifiConnection() {
		Context context = GlobalInfo.getInstance().getAppContext();
		if (context == null) {
			AppLog.e(TAG, "checkWifiConnection: no context");
			return false;
		}
		// Taken from the application context, so the service lookup is not tied to the screen.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean wifiConnected = wifiInfo != null && wifiInfo.isConnected();
		// Wi-Fi is tested first, so the camera is only asked while the phone is on Wi-Fi.
		boolean ret = wifiConnected && session != null && session.checkConnection();
		AppLog.i(TAG, "checkWifiConnection wifi=" + wifiConnected + " ret=" + ret);
		return ret;
	}

	/**
	 * The vendor session, which hands out the clients; null before prepareSession.
	 */
	public ICatchWificamSession getSDKSession() {
		return session;
	}

	/**
	 * Ends the session; its preview and playback stop with it. False when none was open.
	 */
	public boolean destroySession() {
		// With no session, false comes back without a call.
		boolean ret = session != null && session.destroySession();
		AppLog.i(TAG, "destroySession ret=" + ret);
		return ret;
	}
}
