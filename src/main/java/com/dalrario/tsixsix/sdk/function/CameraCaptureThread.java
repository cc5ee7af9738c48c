package com.dalrario.tsixsix.sdk.function;

import android.content.Context;
import android.os.Handler;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraAction;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.wificam.customer.ICatchWificamControl;
import com.lannotix.wificam.customer.ICatchWificamListener;
import com.lannotix.wificam.customer.type.ICatchEvent;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.sdk.log.WriteLogToDevice;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/*
 * 自拍定时拍照
 */
public class CameraCaptureThread implements Runnable {

	// The camera's event when the photo(s) are written.
	private static final int EVENT_CAPTURE_COMPLETE = 33;
	// Time for writing the photo(s), on top of the capture delay.
	private static final long WRITE_TIMEOUT_MS = 10000;
	private Handler handler;

	/**
	 * handler gets message 1 when the capture is done. context is the screen that takes the photo.
	 */
	public CameraCaptureThread(Context context, Handler handler) {
		this.handler = handler;
	}

	/**
	 * Takes the photo, which the camera shoots after its capture delay, and waits until the camera
	 * has written it; then sends message 1. A capture the camera refuses (or one that never
	 * finishes) sends it too, so the screen goes back to its preview either way.
	 */
	@Override
	public void run() {
		final CountDownLatch done = new CountDownLatch(1);
		ICatchWificamListener listener = new ICatchWificamListener() {
			@Override
			public void eventNotify(ICatchEvent event) {
				done.countDown();
			}
		};
		MyCamera camera = GlobalInfo.getInstance().getCurrentCamera();
		ICatchWificamControl client = camera == null ? null : camera.getcameraActionClient();
		if (client != null) {
			// Registered before capturePhoto, so a completion event cannot arrive before the
			// listener is there. Any event this listener gets ends the wait.
			client.addEventListener(EVENT_CAPTURE_COMPLETE, listener);
		}
		boolean ret = CameraAction.getInstance().capturePhoto();
		WriteLogToDevice.writeLog("[Normal] -- CameraCaptureThread: ", "capturePhoto ret=" + ret);
		if (ret) {
			// Waits the delay, taken as milliseconds, plus WRITE_TIMEOUT_MS: a delay of 2000 gives
			// at most 12000 ms. Without a client nothing counts down, so the full time passes.
			long delay = Math.max(0, CameraProperties.getInstance().getCurrentCaptureDelay());
			try {
				done.await(delay + WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				WriteLogToDevice.writeLog("[Error] -- CameraCaptureThread: ", "interrupted");
			}
		}
		if (client != null) {
			client.delEventListener(EVENT_CAPTURE_COMPLETE, listener);
		}
		// Sent alike on success, refusal, timeout or interrupt, after the listener is removed.
		handler.obtainMessage(1).sendToTarget();
	}
}
