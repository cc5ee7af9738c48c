package com.lannotix.sbcapp.ExtendComponent;

import android.app.ProgressDialog;
import android.content.Context;

/*
 * 进度对话框
 */
public class MyProgressDialog {

	// One dialog at a time: showing a new one closes the one before.
	private static ProgressDialog progressDialog;

	/**
	 * Shows a spinner with message that the user cannot cancel; context must be an Activity. Call
	 * on the UI thread.
	 */
	public static void showProgressDialog(Context context, String message) {
		// Closing first means the one static reference never loses a dialog that is still on
		// screen.
		closeProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Closes the dialog; nothing happens when none is showing.
	 */
	public static void closeProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Cleared even when the dialog was already gone, so the next close does nothing.
			progressDialog = null;
		}
	}
}
