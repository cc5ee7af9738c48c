package com.lannotix.sbcapp.AppDialog;

import android.content.Context;
import android.widget.Toast;

/*
 * 提示
 */
public class AppToast {

	/**
	 * Shows a string resource as a toast; duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1).
	 * Call on the UI thread.
	 */
	public static void show(Context context, int stringId, int duration) {
		// The resource is looked up through context, in that context's language.
		Toast.makeText(context, stringId, duration).show();
	}
}
