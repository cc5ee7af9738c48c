package com.lannotix.sbcapp.SdkApi;

import android.util.SparseArray;

import com.lannotix.sbcapp.Log.AppLog;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.wificam.customer.ICatchWificamControl;
import com.lannotix.wificam.customer.ICatchWificamListener;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;

/*
 * 相机动作：拍照，录像，缩时，变焦
 */
public class CameraAction {

	private static final String TAG = "CameraAction";
	/**
	 * Made once, on the first getInstance call, under the class lock.
	 */
	private static CameraAction instance;
	// The listener added here for each event id, replaced by the next one for that id.
	private final SparseArray<ICatchWificamListener> listeners = new SparseArray<>();

	public static synchronized CameraAction getInstance() {
		if (instance == null) {
			instance = new CameraAction();
		}
		return instance;
	}

	// The current camera's action client, looked up on every call.
	private ICatchWificamControl actionClient() {
		MyCamera camera = GlobalInfo.getInstance().getCurrentCamera();
		return camera == null ? null : camera.getcameraActionClient();
	}

	/**
	 * Takes a photo (a burst in burst mode) after the camera's capture delay. Returns at once;
	 * the camera raises event 33 when the photos are written.
	 */
	public boolean capturePhoto() {
		ICatchWificamControl client = actionClient();
		try {
			// With no camera, false comes back without asking anything. A lost session also gives
			// false, so callers cannot tell the two apart. The same rule holds for every action
			// below.
			boolean ret = client != null && client.capturePhoto();
			AppLog.i(TAG, "capturePhoto ret=" + ret);
			return ret;
		} catch (IchInvalidSessionException e) {
			AppLog.e(TAG, "capturePhoto: " + e);
			return false;
		}
	}

	/**
	 * A video time-lapse in video mode, a photo time-lapse in still mode.
	 */
	public boolean startTimeLapse() {
		ICatchWificamControl client = actionClient();
		try {
			boolean ret = client != null && client.startTimeLapse();
			AppLog.i(TAG, "startTimeLapse ret=" + ret);
			return ret;
		} catch (IchInvalidSessionException e) {
			AppLog.e(TAG, "startTimeLapse: " + e);
			return false;
		}
	}

	public boolean stopTimeLapse() {
		ICatchWificamControl client = actionClient();
		try {
			boolean ret = client != null && client.stopTimeLapse();
			AppLog.i(TAG, "stopTimeLapse ret=" + ret);
			return ret;
		} catch (IchInvalidSessionException e) {
			AppLog.e(TAG, "stopTimeLapse: " + e);
			return false;
		}
	}

	public boolean startMovieRecord() {
		ICatchWificamControl client = actionClient();
		try {
			boolean ret = client != null && client.startMovieRecord();
			AppLog.i(TAG, "startMovieRecord ret=" + ret);
			return ret;
		} catch (IchInvalidSessionException e) {
			AppLog.e(TAG, "startMovieRecord: " + e);
			return false;
		}
	}

	/**
	 * Stops a movie recording; returns once the video file is written.
	 */
	public boolean stopVideoCapture() {
		ICatchWificamControl client = actionClient();
		try {
			boolean ret = client != null && client.stopMovieRecord();
			AppLog.i(TAG, "stopVideoCapture ret=" + ret);
			return ret;
		} catch (IchInvalidSessionException e) {
			AppLog.e(TAG, "stopVideoCapture: " + e);
			return false;
		}
	}

	/**
	 * One zoom step (0.1X) in; the new ratio is read back at once.
	 */
	public boolean zoomIn() {
		ICatchWificamControl client = actionClient();
		try {
			// The result is not logged here, unlike the capture and record calls.
			return client != null && client.zoomIn();
		} catch (IchInvalidSessionException e) {
			AppLog.e(TAG, "zoomIn: " + e);
			return false;
		}
	}

	public boolean zoomOut() {
		ICatchWificamControl client = actionClient();
		try {
			return client != null && client.zoomOut();
		} catch (IchInvalidSessionException e) {
			AppLog.e(TAG, "zoomOut: " + e);
			return false;
		}
	}

	/**
	 * Tells listener of the camera's event eventId (on the camera's event thread). A screen adds
	 * new listeners each time it starts, so one added here before for the same id is removed.
	 */
	public synchronized void addEventListener(int eventId, ICatchWificamListener listener) {
		ICatchWificamControl client = actionClient();
		// Nothing is stored without a camera, so a later delEventListener for this id finds no
		// entry.
		if (client == null) {
			AppLog.e(TAG, "addEventListener " + eventId + ": no camera");
			return;
		}
		// The old listener is removed before the new one is added, so the camera never holds two
		// listeners for one id from this class.
		ICatchWificamListener old = listeners.get(eventId);
		if (old != null) {
			client.delEventListener(eventId, old);
		}
		client.addEventListener(eventId, listener);
		listeners.put(eventId, listener);
	}

	/**
	 * Stops telling listener of the camera's event eventId; a listener added since for that id
	 * stays.
	 */
	public synchronized void delEventListener(int eventId, ICatchWificamListener listener) {
		ICatchWificamControl client = actionClient();
		// The stored entry is still checked without a camera, so the map does not keep a listener
		// the caller has given up.
		if (client != null) {
			client.delEventListener(eventId, listener);
		}
		// Identity, not equals: only the very listener stored here is forgotten. A newer one for
		// this id stays stored, so the next add still replaces it.
		if (listeners.get(eventId) == listener) {
			listeners.remove(eventId);
		}
	}
}
