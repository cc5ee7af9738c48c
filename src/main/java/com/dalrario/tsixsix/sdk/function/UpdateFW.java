package com.dalrario.tsixsix.sdk.function;

import android.os.Handler;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.wificam.customer.ICatchWificamControl;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.sdk.log.WriteLogToDevice;

/*
 * 发送固件到相机
 */
public class UpdateFW extends Thread {

	private Handler handler;

	/**
	 * handler gets MESSAGE_SEND_FW_SUCCESS when the firmware file is on the camera, or
	 * MESSAGE_UPDATE_FW_FAILED. The camera then reports the update itself (SDK events 97/98).
	 */
	public UpdateFW(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Sends GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD to the current camera. A camera that is gone
	 * or refuses the file (no card) counts as a failure.
	 */
	@Override
	public void run() {
		boolean ret = false;
		MyCamera camera = GlobalInfo.getInstance().getCurrentCamera();
		ICatchWificamControl client = camera == null ? null : camera.getcameraActionClient();
		try {
			// Without a camera or client, updateFW is not called; an invalid session leaves ret
			// false as well.
			ret = client != null && client.updateFW(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);
		} catch (IchInvalidSessionException e) {
			WriteLogToDevice.writeLog("[Error] -- UpdateFW: ", "updateFW: " + e);
		}
		WriteLogToDevice.writeLog("[Normal] -- UpdateFW: ", "updateFW ret=" + ret);
		// Exactly one message per run, with no start message before it; success means only that
		// the file arrived.
		if (ret) {
			handler.obtainMessage(GlobalInfo.MESSAGE_SEND_FW_SUCCESS).sendToTarget();
		} else {
			handler.obtainMessage(GlobalInfo.MESSAGE_UPDATE_FW_FAILED).sendToTarget();
		}
	}
}
