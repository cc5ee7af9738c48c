package com.lannotix.sbcapp.AppDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dalrario.tsixsix.R;

/*
 * 对话框
 */
public class AppDialog {

	/**
	 * A warning the user confirms with OK, e.g. the connection timeout. context must be an
	 * Activity; call on the UI thread.
	 */
	public static void showDialogWarn(Context context, int messageId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(messageId);
		// OK only closes the dialog; nothing else depends on the choice.
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		// The back key closes it too.
		dialog.setCancelable(true);
		// show() needs an Activity window. An application context makes it throw.
		dialog.show();
	}
}
