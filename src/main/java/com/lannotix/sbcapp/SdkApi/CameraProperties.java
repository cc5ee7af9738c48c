package com.lannotix.sbcapp.SdkApi;

import com.lannotix.sbcapp.BaseItems.PropertyId;
import com.lannotix.sbcapp.Log.AppLog;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.wificam.customer.ICatchWificamControl;
import com.lannotix.wificam.customer.ICatchWificamProperty;
import com.lannotix.wificam.customer.exception.IchCameraModeException;
import com.lannotix.wificam.customer.exception.IchDevicePropException;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.exception.IchSocketException;
import com.lannotix.wificam.customer.type.ICatchMode;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;

/*
 * 相机属性：读写当前相机的设置
 */
public class CameraProperties {

	private static final String TAG = "CameraProperties";
	private static CameraProperties instance;

	public static synchronized CameraProperties getInstance() {
		if (instance == null) {
			instance = new CameraProperties();
		}
		return instance;
	}

	// The current camera's clients, looked up on every call: a reconnect makes a new MyCamera.
	private ICatchWificamProperty propertyClient() {
		MyCamera camera = GlobalInfo.getInstance().getCurrentCamera();
		return camera == null ? null : camera.getCameraPropertyClint();
	}

	/**
	 * The same per-call lookup for the action client, used by the card queries below.
	 */
	private ICatchWificamControl actionClient() {
		MyCamera camera = GlobalInfo.getInstance().getCurrentCamera();
		return camera == null ? null : camera.getcameraActionClient();
	}

	/**
	 * The value of a property (codes as the settings use them, e.g. 0xD716 video mode); -1 when
	 * there is no camera or it has no such property.
	 */
	public int getCurrentPropertyValue(int propertyId) {
		ICatchWificamProperty client = propertyClient();
		if (client == null) {
			AppLog.e(TAG, "getCurrentPropertyValue " + propertyId + ": no camera");
			return -1;
		}
		try {
			// A lost session and an unknown property both give -1, the same as no camera.
			return client.getCurrentPropertyValue(propertyId);
		} catch (IchInvalidSessionException | IchDevicePropException e) {
			AppLog.e(TAG, "getCurrentPropertyValue " + propertyId + ": " + e);
			return -1;
		}
	}

	/**
	 * Writes a property; true when the camera took the value.
	 */
	public boolean setPropertyValue(int propertyId, int value) {
		ICatchWificamProperty client = propertyClient();
		if (client == null) {
			AppLog.e(TAG, "setPropertyValue " + propertyId + ": no camera");
			return false;
		}
		try {
			boolean ret = client.setPropertyValue(propertyId, value);
			AppLog.i(TAG, "setPropertyValue " + propertyId + "=" + value + " ret=" + ret);
			return ret;
		} catch (IchInvalidSessionException | IchSocketException | IchCameraModeException | IchDevicePropException e) {
			AppLog.e(TAG, "setPropertyValue " + propertyId + ": " + e);
			return false;
		}
	}

	/**
	 * Null on any failure; the public getters turn that into "".
	 */
	private String getCurrentStringPropertyValue(int propertyId) {
		ICatchWificamProperty client = propertyClient();
		if (client == null) {
			AppLog.e(TAG, "getCurrentStringPropertyValue " + propertyId + ": no camera");
			return null;
		}
		try {
			return client.getCurrentStringPropertyValue(propertyId);
		} catch (IchInvalidSessionException | IchDevicePropException e) {
			AppLog.e(TAG, "getCurrentStringPropertyValue " + propertyId + ": " + e);
			return null;
		}
	}

	private boolean setStringPropertyValue(int propertyId, String value) {
		ICatchWificamProperty client = propertyClient();
		if (client == null) {
			AppLog.e(TAG, "setStringPropertyValue " + propertyId + ": no camera");
			return false;
		}
		try {
			boolean ret = client.setStringPropertyValue(propertyId, value);
			AppLog.i(TAG, "setStringPropertyValue " + propertyId + "=" + value + " ret=" + ret);
			return ret;
		} catch (IchInvalidSessionException | IchDevicePropException e) {
			AppLog.e(TAG, "setStringPropertyValue " + propertyId + ": " + e);
			return false;
		}
	}

	/**
	 * "WIDTHxHEIGHT FPS", e.g. "1920x1080 60"; "" when it cannot be read.
	 */
	public String getCurrentVideoSize() {
		String value = getCurrentStringPropertyValue(PropertyId.VIDEO_SIZE);
		return value == null ? "" : value;
	}

	/**
	 * Takes one of the camera's video sizes, e.g. "1920x1080 60"; false for any other string.
	 */
	public boolean setVideoSize(String value) {
		return setStringPropertyValue(PropertyId.VIDEO_SIZE, value);
	}

	/**
	 * "WIDTHxHEIGHT", e.g. "4000x3000"; "" when it cannot be read.
	 */
	public String getCurrentImageSize() {
		String value = getCurrentStringPropertyValue(PropertyId.IMAGE_SIZE);
		return value == null ? "" : value;
	}

	/**
	 * In milliseconds: 0 (off), 2000, 5000, ...
	 */
	public int getCurrentCaptureDelay() {
		// -1 when it cannot be read, which is not the 0 that means off.
		return getCurrentPropertyValue(PropertyId.CAPTURE_DELAY);
	}

	public boolean setCaptureDelay(int milliseconds) {
		return setPropertyValue(PropertyId.CAPTURE_DELAY, milliseconds);
	}

	public boolean setCaptureDelayMode(int mode) {
		return setPropertyValue(PropertyId.CAPTURE_DELAY_MODE, mode);
	}

	/**
	 * Whether the camera has the property (or the function behind it).
	 */
	public boolean hasFuction(int propertyId) {
		ICatchWificamProperty client = propertyClient();
		try {
			// propertyId is boxed for contains, so it matches by value.
			return client != null && client.getSupportedProperties().contains(propertyId);
		} catch (IchInvalidSessionException e) {
			AppLog.e(TAG, "hasFuction " + propertyId + ": " + e);
			return false;
		}
	}

	public boolean cameraModeSupport(ICatchMode mode) {
		ICatchWificamProperty client = propertyClient();
		try {
			return client != null && client.getSupportedModes().contains(mode);
		} catch (IchInvalidSessionException e) {
			AppLog.e(TAG, "cameraModeSupport " + mode + ": " + e);
			return false;
		}
	}

	/**
	 * How the camera streams its preview, e.g. "MJPG?W=640&H=360&BR=...&"; null when unknown, for
	 * the default stream parameters.
	 */
	public String getCurrentStreamInfo() {
		ICatchWificamProperty client = propertyClient();
		try {
			// A lost session also gives null, so the default stream parameters are used then too.
			return client == null ? null : client.getCurrentStreamingInfo();
		} catch (IchInvalidSessionException e) {
			AppLog.e(TAG, "getCurrentStreamInfo: " + e);
			return null;
		}
	}

	/**
	 * Battery level 0-100, 255 while charging.
	 */
	public int getBatteryElectric() {
		// -1 with no camera, so a check on 0-100 and 255 alone does not cover every value.
		return getCurrentPropertyValue(PropertyId.BATTERY_LEVEL);
	}

	public boolean isSDCardExist() {
		ICatchWificamControl client = actionClient();
		try {
			return client != null && client.isSDCardExist();
		} catch (IchInvalidSessionException e) {
			AppLog.e(TAG, "isSDCardExist: " + e);
			return false;
		}
	}

	/**
	 * Seconds of video at the current size that still fit on the card; 0 or less means full.
	 */
	public int getRecordingRemainTime() {
		ICatchWificamControl client = actionClient();
		try {
			// -1 with no camera or a lost session, which the rule above reads as a full card.
			return client == null ? -1 : client.getRemainRecordingTime();
		} catch (IchInvalidSessionException e) {
			AppLog.e(TAG, "getRecordingRemainTime: " + e);
			return -1;
		}
	}

	/**
	 * Photos at the current size that still fit on the card; below 1 means full.
	 */
	public int getRemainImageNum() {
		ICatchWificamControl client = actionClient();
		try {
			// -1 with no camera or a lost session, which is below 1 and so reads as full.
			return client == null ? -1 : client.getFreeSpaceInImages();
		} catch (IchInvalidSessionException e) {
			AppLog.e(TAG, "getRemainImageNum: " + e);
			return -1;
		}
	}

	/**
	 * 1 auto, 2 daylight, 3 shade, 4 tungsten, 5 fluorescent, 6 underwater.
	 */
	public int getCurrentWhiteBalance() {
		return getCurrentPropertyValue(PropertyId.WHITE_BALANCE);
	}

	/**
	 * In tenths: 10 is 1X, 40 is 4X. CameraAction.zoomIn/zoomOut change it by one step.
	 */
	public int getCurrentZoomRatio() {
		// -1 when it cannot be read, which is no ratio; 1X is 10.
		return getCurrentPropertyValue(PropertyId.DIGITAL_ZOOM);
	}

	/**
	 * 2 off, 1 date, 3 date and time.
	 */
	public boolean setDateStamp(int value) {
		// Any other value is sent to the camera as it stands.
		return setPropertyValue(PropertyId.DATE_STAMP, value);
	}

	/**
	 * Sets the camera clock, date given as "yyyyMMddTHHmmss.0".
	 */
	public boolean setCameraDate(String date) {
		return setStringPropertyValue(PropertyId.DATE_TIME, date);
	}

	/**
	 * The camera's Wi-Fi name; "" when it cannot be read.
	 */
	public String getCameraSsid() {
		String value = getCurrentStringPropertyValue(PropertyId.CAMERA_ESSID);
		return value == null ? "" : value;
	}

	/**
	 * Renames the camera's Wi-Fi (1-14 characters).
	 */
	public boolean setCameraSsid(String ssid) {
		return setStringPropertyValue(PropertyId.CAMERA_ESSID, ssid);
	}

	/**
	 * The camera's Wi-Fi password (8-10 characters).
	 */
	public boolean setCameraPassword(String password) {
		return setStringPropertyValue(PropertyId.CAMERA_PASSWORD, password);
	}
}
