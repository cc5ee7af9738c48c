package com.dalrario.tsixsix.sdk.function;

import android.os.Handler;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.wificam.customer.ICatchWificamControl;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.sdk.log.WriteLogToDevice;

/*
 * 格式化相机SD卡
 */
public class FormatSDCard extends Thread {

	private Handler handler;

	/**
	 * handler gets MESSAGE_FORMAT_SD_START when the format begins, then MESSAGE_FORMAT_SUCCESS or
	 * MESSAGE_FORMAT_FAILED.
	 */
	public FormatSDCard(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Formats the current camera's card. The camera refuses while it records or when it has no card,
	 * and a camera that is gone counts as a failure too.
	 */
	@Override
	public void run() {
		// Sent before the camera is looked up, so START always comes first, followed by exactly
		// one of SUCCESS or FAILED.
		handler.obtainMessage(GlobalInfo.MESSAGE_FORMAT_SD_START).sendToTarget();
		boolean ret = false;
		MyCamera camera = GlobalInfo.getInstance().getCurrentCamera();
		ICatchWificamControl client = camera == null ? null : camera.getcameraActionClient();
		try {
			// Without a camera or client, formatStorage is not called; an invalid session leaves
			// ret false as well.
			ret = client != null && client.formatStorage();
		} catch (IchInvalidSessionException e) {
			WriteLogToDevice.writeLog("[Error] -- FormatSDCard: ", "formatStorage: " + e);
		}
		WriteLogToDevice.writeLog("[Normal] -- FormatSDCard: ", "formatStorage ret=" + ret);
		if (ret) {
			handler.obtainMessage(GlobalInfo.MESSAGE_FORMAT_SUCCESS).sendToTarget();
		} else {
			handler.obtainMessage(GlobalInfo.MESSAGE_FORMAT_FAILED).sendToTarget();
		}
	}
}
