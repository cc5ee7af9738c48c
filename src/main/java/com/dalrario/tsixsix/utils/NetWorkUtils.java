package com.dalrario.tsixsix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/*
 * 网络工具
 */
public class NetWorkUtils {

	/**
	 * True when the system reports an active network that is connected. Called with the
	 * application context after the camera link is dropped, before the firmware check goes online.
	 */
	public static boolean isAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service counts as no network.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// There is no active network info when nothing is up, and isConnected() is false while a
		// link is still connecting.
		return info != null && info.isConnected();
	}
}
