package com.lannotix.sbcapp.MyCamera;

import android.content.Context;

import com.lannotix.sbcapp.BaseItems.PropertyId;
import com.lannotix.sbcapp.BaseItems.PropertyTypeInteger;
import com.lannotix.sbcapp.BaseItems.PropertyTypeString;
import com.lannotix.sbcapp.Log.AppLog;
import com.lannotix.sbcapp.SdkApi.SDKSession;
import com.lannotix.wificam.customer.ICatchWificamControl;
import com.lannotix.wificam.customer.ICatchWificamInfo;
import com.lannotix.wificam.customer.ICatchWificamPlayback;
import com.lannotix.wificam.customer.ICatchWificamPreview;
import com.lannotix.wificam.customer.ICatchWificamProperty;
import com.lannotix.wificam.customer.ICatchWificamSession;
import com.lannotix.wificam.customer.ICatchWificamState;
import com.lannotix.wificam.customer.ICatchWificamVideoPlayback;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.sdk.baseitems.TimeLapseInterval;
import com.dalrario.tsixsix.sdk.global.app.AppProperties;

import java.util.Arrays;
import java.util.List;

/*
 * 相机：会话，SDK 客户端，设置项
 */
public class MyCamera {

	private static final String TAG = "MyCamera";
	/**
	 * These values pair with INTERVAL_STRINGS by index, so both arrays keep the same length (13).
	 * The value -2 takes the label setting_time_lapse_interval_05s.
	 */
	private static final int[] INTERVAL_VALUES = {0, -2, 1, 3, 5, 10, 15, 30, 60, 180, 300, 600, 1800};
	private static final int[] INTERVAL_STRINGS = {R.string.setting_time_lapse_interval_off,
			R.string.setting_time_lapse_interval_05s, R.string.setting_time_lapse_interval_1s,
			R.string.setting_time_lapse_interval_3s, R.string.setting_time_lapse_interval_5s,
			R.string.setting_time_lapse_interval_10s, R.string.setting_time_lapse_interval_15s,
			R.string.setting_time_lapse_interval_30s, R.string.setting_time_lapse_interval_60s,
			R.string.setting_time_lapse_interval_3M, R.string.setting_time_lapse_interval_5M,
			R.string.setting_time_lapse_interval_10M, R.string.setting_time_lapse_interval_30M};
	/**
	 * These values and ON_OFF_STRINGS are shared by upside and slowMotion, paired by index.
	 */
	private static final int[] ON_OFF_VALUES = {0, 1};
	private static final int[] ON_OFF_STRINGS = {R.string.setting_off, R.string.setting_on};

	private final SDKSession sdkSession;
	/**
	 * The context is null until initContext, and initProperty builds every label from it.
	 */
	private Context context;

	private ICatchWificamProperty cameraPropertyClint;
	private ICatchWificamControl cameraActionClient;
	private ICatchWificamState cameraStateClint;
	private ICatchWificamPreview previewStreamClient;
	private ICatchWificamPlayback playbackClient;
	private ICatchWificamVideoPlayback videoPlaybackClient;
	private ICatchWificamInfo cameraInfoClint;

	private PropertyTypeInteger captureDelay;
	private PropertyTypeInteger burst;
	private PropertyTypeInteger whiteBalance;
	private PropertyTypeInteger upside;
	private PropertyTypeInteger dateStamp;
	private PropertyTypeInteger slowMotion;
	private PropertyTypeInteger electricityFrequency;
	private PropertyTypeInteger timeLapseMode;
	private PropertyTypeString videoSize;
	private PropertyTypeString imageSize;
	private TimeLapseInterval timeLapseStillInterval;
	private TimeLapseInterval timeLapseVideoInterval;
	private TimeLapseInterval timeLapseDuration;

	public MyCamera() {
		// The clients and setting items stay null until initCamera succeeds.
		sdkSession = new SDKSession();
	}

	public SDKSession getSDKsession() {
		return sdkSession;
	}

	/**
	 * The context the setting items take their labels from (the application's, so the items
	 * follow a language switch). Call before initCamera.
	 */
	public void initContext(Context context) {
		// getApplicationContext keeps no Activity alive through this camera.
		this.context = context.getApplicationContext();
	}

	/**
	 * Takes the clients of the prepared session and reads the camera's settings into the items.
	 * Runs on a worker thread after prepareSession and checkWifiConnection succeeded.
	 */
	public void initCamera() {
		ICatchWificamSession session = sdkSession.getSDKSession();
		// Without a session, every client and item getter keeps returning null.
		if (session == null) {
			AppLog.e(TAG, "initCamera without a session");
			return;
		}
		cameraPropertyClint = session.getPropertyClient();
		cameraActionClient = session.getControlClient();
		cameraStateClint = session.getStateClient();
		previewStreamClient = session.getPreviewClient();
		playbackClient = session.getPlaybackClient();
		videoPlaybackClient = session.getVideoPlaybackClient();
		cameraInfoClint = session.getInfoClient();
		// initProperty must come after the clients are taken, because every item reads through
		// cameraPropertyClint.
		initProperty();
		AppLog.i(TAG, "initCamera done");
	}

	private void initProperty() {
		// The capture delay is in milliseconds, shown as "Off" or seconds with one unit letter:
		// "2s", "10s" (the preview screen cuts the letter off to count down).
		captureDelay = new PropertyTypeInteger(cameraPropertyClint, context, PropertyId.CAPTURE_DELAY, null, null) {
			@Override
			protected String uiString(int value) {
				// The division drops fractions: 2000 gives "2s", 2500 also gives "2s", and a
				// negative value gives null.
				return value == 0 ? context.getString(R.string.setting_off) : value > 0 ? value / 1000 + "s" : null;
			}
		};
		// Value 1 is the burst_off row, and 3 is the burst_3 row.
		burst = new PropertyTypeInteger(cameraPropertyClint, context, PropertyId.BURST_NUMBER,
				new int[] {1, 3}, new int[] {R.string.burst_off, R.string.burst_3});
		whiteBalance = new PropertyTypeInteger(cameraPropertyClint, context, PropertyId.WHITE_BALANCE,
				new int[] {1, 2, 3, 4, 5, 6},
				new int[] {R.string.wb_auto, R.string.wb_v_daylight, R.string.wb_v_shade, R.string.wb_v_tungstenlight,
						R.string.wb_v_fluorescent, R.string.wb_v_underwater});
		upside = new PropertyTypeInteger(cameraPropertyClint, context, PropertyId.UP_SIDE, ON_OFF_VALUES, ON_OFF_STRINGS);
		// 2 is off; 1 (date) and 3 (date and time) are both on, and the list offers one "On" row.
		dateStamp = new PropertyTypeInteger(cameraPropertyClint, context, PropertyId.DATE_STAMP,
				new int[] {2, 1, 3}, new int[] {R.string.setting_off, R.string.setting_on, R.string.setting_on});
		slowMotion = new PropertyTypeInteger(cameraPropertyClint, context, PropertyId.SLOW_MOTION, ON_OFF_VALUES,
				ON_OFF_STRINGS);
		electricityFrequency = new PropertyTypeInteger(cameraPropertyClint, context, PropertyId.LIGHT_FREQUENCY,
				new int[] {0, 1, 2},
				new int[] {R.string.frequency_50HZ, R.string.frequency_60HZ, R.string.cx_button_auto});
		// Which time-lapse the shutter takes is the app's own choice (AppProperties), not the
		// camera's.
		timeLapseMode = new PropertyTypeInteger(cameraPropertyClint, context, 0, new int[] {0, 1},
				new int[] {R.string.photo_mode_time_lapse, R.string.video_mode_time_lapse}) {
			@Override
			protected List<Integer> supportedValues() {
				// Both time-lapse rows are always offered.
				return Arrays.asList(0, 1);
			}

			@Override
			protected int currentValue() {
				return AppProperties.getInstanse().getTimeLapseMode();
			}
		};
		// Both size lists are read once here. Only resetVideoSize reads the video sizes again, and
		// the image sizes are never reread.
		videoSize = new PropertyTypeString(cameraPropertyClint, PropertyId.VIDEO_SIZE);
		imageSize = new PropertyTypeString(cameraPropertyClint, PropertyId.IMAGE_SIZE);
		timeLapseStillInterval = new TimeLapseInterval(cameraPropertyClint, context,
				PropertyId.TIMELAPSE_STILL_INTERVAL, INTERVAL_VALUES, INTERVAL_STRINGS);
		timeLapseVideoInterval = new TimeLapseInterval(cameraPropertyClint, context,
				PropertyId.TIMELAPSE_VIDEO_INTERVAL, INTERVAL_VALUES, INTERVAL_STRINGS);
		// In minutes; unlimited (0xFFFF) comes first, the row the settings relabel "Off" or
		// "Unlimited".
		timeLapseDuration = new TimeLapseInterval(cameraPropertyClint, context, PropertyId.TIMELAPSE_DURATION,
				new int[] {0xFFFF, 5, 10, 15, 20, 30, 60},
				new int[] {R.string.setting_time_lapse_duration_unlimit, R.string.setting_time_lapse_duration_5M,
						R.string.setting_time_lapse_duration_10M, R.string.setting_time_lapse_duration_15M,
						R.string.setting_time_lapse_duration_20M, R.string.setting_time_lapse_duration_30M,
						R.string.setting_time_lapse_duration_60M});
	}

	/**
	 * The app's mode with this camera, as set by the screen that connected it (1 from the main
	 * screen). Nothing reads it back, so it is only logged.
	 */
	public void setMyMode(int mode) {
		AppLog.i(TAG, "setMyMode " + mode);
	}

	/**
	 * Ends the camera session. Callers write property 0xD71E = 1 first, while the session is still
	 * alive.
	 */
	public boolean destroyCamera() {
		// Returns what destroySession reports.
		return sdkSession.destroySession();
	}

	/**
	 * Reads the camera's video sizes again, after a switch to video mode.
	 */
	public void resetVideoSize() {
		// This makes a new item, so a PropertyTypeString taken earlier from getVideoSize keeps the
		// old list. Callers fetch it again.
		videoSize = new PropertyTypeString(cameraPropertyClint, PropertyId.VIDEO_SIZE);
	}

	/**
	 * This and the client getters below return null before initCamera.
	 */
	public ICatchWificamProperty getCameraPropertyClint() {
		return cameraPropertyClint;
	}

	public ICatchWificamControl getcameraActionClient() {
		return cameraActionClient;
	}

	public ICatchWificamState getCameraStateClint() {
		return cameraStateClint;
	}

	public ICatchWificamPreview getpreviewStreamClient() {
		return previewStreamClient;
	}

	public ICatchWificamPlayback getplaybackClient() {
		return playbackClient;
	}

	public ICatchWificamVideoPlayback getvideoPlaybackClient() {
		return videoPlaybackClient;
	}

	public ICatchWificamInfo getCameraInfoClint() {
		return cameraInfoClint;
	}

	public PropertyTypeInteger getCaptureDelay() {
		return captureDelay;
	}

	public PropertyTypeInteger getBurst() {
		return burst;
	}

	public PropertyTypeInteger getWhiteBalance() {
		return whiteBalance;
	}

	public PropertyTypeInteger getUpside() {
		return upside;
	}

	public PropertyTypeInteger getDateStamp() {
		return dateStamp;
	}

	public PropertyTypeInteger getSlowMotion() {
		return slowMotion;
	}

	public PropertyTypeInteger getElectricityFrequency() {
		return electricityFrequency;
	}

	public PropertyTypeInteger getTimeLapseMode() {
		return timeLapseMode;
	}

	public PropertyTypeString getVideoSize() {
		return videoSize;
	}

	public PropertyTypeString getImageSize() {
		return imageSize;
	}

	public TimeLapseInterval getTimeLapseStillInterval() {
		return timeLapseStillInterval;
	}

	public TimeLapseInterval getTimeLapseVideoInterval() {
		return timeLapseVideoInterval;
	}

	public TimeLapseInterval gettimeLapseDuration() {
		return timeLapseDuration;
	}
}
