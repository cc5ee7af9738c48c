package com.lannotix.sbcapp.Model.Implement;

import android.os.Handler;
import android.util.SparseArray;

import com.lannotix.sbcapp.Log.AppLog;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.wificam.customer.ICatchWificamControl;
import com.lannotix.wificam.customer.ICatchWificamListener;
import com.lannotix.wificam.customer.type.ICatchEvent;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;

/*
 * 相机事件：SDK 事件转为 Handler 消息
 */
public class SDKEvent {

	private static final String TAG = "SDKEvent";
	private final Handler handler;
	// The listener registered with the camera for each event id; one per id.
	private final SparseArray<EventListener> listeners = new SparseArray<>();

	public SDKEvent(Handler handler) {
		this.handler = handler;
	}

	/**
	 * The handler message for a camera event id (GlobalInfo's EVENT_ codes), or -1 for an id
	 * the app does not listen to.
	 */
	private static int messageOf(int eventId) {
		// Any id not listed gives -1, and addEventListener skips it.
		switch (eventId) {
		case 33: // photo(s) written
			return GlobalInfo.EVENT_CAPTURE_COMPLETED;
		case 34: // recording stopped, its video written
			return GlobalInfo.EVENT_VIDEO_OFF;
		case 35: // card full
			return GlobalInfo.EVENT_SD_CARD_FULL;
		case 36: // battery level changed
			return GlobalInfo.EVENT_BATTERY_ELETRIC_CHANGED;
		case 74: // connection to the camera lost
			return GlobalInfo.EVENT_CONNECTION_FAILURE;
		case 82: // capture started
			return GlobalInfo.EVENT_CAPTURE_START;
		case 97: // firmware update completed
			return GlobalInfo.EVENT_FW_UPDATE_COMPLETED;
		case 98: // camera powers off to finish the firmware update
			return GlobalInfo.EVENT_FW_UPDATE_POWEROFF;
		default:
			return -1;
		}
	}

	/**
	 * From now on, the camera's event eventId arrives at the handler as its message (msg.what).
	 * Adding an id twice keeps one listener.
	 */
	public synchronized void addEventListener(int eventId) {
		int what = messageOf(eventId);
		MyCamera camera = GlobalInfo.getInstance().getCurrentCamera();
		ICatchWificamControl client = camera == null ? null : camera.getcameraActionClient();
		// A call made before a camera is connected does nothing. It has to be repeated once the
		// control client exists.
		if (what < 0 || client == null || listeners.get(eventId) != null) {
			AppLog.i(TAG, "addEventListener " + eventId + " skipped");
			return;
		}
		// The listener keeps its own client, so delEventListener removes it from the same client
		// even when the current camera has changed since.
		EventListener listener = new EventListener(client, what);
		client.addEventListener(eventId, listener);
		// Recorded only after the camera took the listener, so a throwing addEventListener leaves
		// no entry.
		listeners.put(eventId, listener);
		AppLog.i(TAG, "addEventListener " + eventId + " -> " + what);
	}

	/**
	 * Stops the event; nothing happens for an id that is not added.
	 */
	public synchronized void delEventListener(int eventId) {
		EventListener listener = listeners.get(eventId);
		if (listener != null) {
			listener.client.delEventListener(eventId, listener);
			listeners.remove(eventId);
			AppLog.i(TAG, "delEventListener " + eventId);
		}
	}

	// Runs on the camera's event thread, so it only posts the message.
	private class EventListener implements ICatchWificamListener {
		private final ICatchWificamControl client;
		private final int what;

		EventListener(ICatchWificamControl client, int what) {
			this.client = client;
			this.what = what;
		}

		@Override
		public void eventNotify(ICatchEvent event) {
			// Only the message code reaches the handler; the event's own content is not passed on.
			handler.obtainMessage(what).sendToTarget();
		}
	}
}
