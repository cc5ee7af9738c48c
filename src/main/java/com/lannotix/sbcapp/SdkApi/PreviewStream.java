package com.lannotix.sbcapp.SdkApi;

import com.lannotix.sbcapp.BaseItems.Tristate;
import com.lannotix.sbcapp.Log.AppLog;
import com.lannotix.wificam.customer.ICatchWificamPreview;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.type.ICatchPreviewMode;
import com.lannotix.wificam.customer.type.ICatchStreamParam;

/*
 * 预览流
 */
public class PreviewStream {

	private static final String TAG = "PreviewStream";
	private static PreviewStream instance;

	public static synchronized PreviewStream getInstance() {
		if (instance == null) {
			instance = new PreviewStream();
		}
		return instance;
	}

	/**
	 * The preview's codec: 134 MJPG, 41 H.264.
	 */
	public int getCodec(ICatchWificamPreview previewClient) {
		// previewClient must not be null; no check is made here.
		return previewClient.getVideoFormat().getCodec();
	}

	/**
	 * Starts the camera's preview stream (an MJPG or the camera's own stream parameter) and puts
	 * the camera in the mode: NORMAL when frames come, FALSE when it failed.
	 */
	public Tristate startMediaStream(ICatchWificamPreview previewClient, ICatchStreamParam param,
			ICatchPreviewMode previewMode, boolean disableAudio) {
		Tristate ret;
		try {
			// A false from start and a lost session both give FALSE. NORMAL is the only success
			// value set here.
			ret = previewClient.start(param, previewMode, disableAudio) ? Tristate.NORMAL : Tristate.FALSE;
		} catch (IchInvalidSessionException e) {
			AppLog.e(TAG, "startMediaStream: " + e);
			ret = Tristate.FALSE;
		}
		AppLog.i(TAG, "startMediaStream " + previewMode + " ret=" + ret);
		return ret;
	}

	/**
	 * Stops the preview stream; may be called from any thread.
	 */
	public boolean stopMediaStream(ICatchWificamPreview previewClient) {
		// No exception is caught here, and previewClient must not be null.
		boolean ret = previewClient.stop();
		AppLog.i(TAG, "stopMediaStream ret=" + ret);
		return ret;
	}
}
