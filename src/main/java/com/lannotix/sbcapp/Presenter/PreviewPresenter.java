package com.lannotix.sbcapp.Presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lannotix.sbcapp.AppDialog.AppToast;
import com.lannotix.sbcapp.BaseItems.Tristate;
import com.lannotix.sbcapp.Listener.OnDecodeTimeListener;
import com.lannotix.sbcapp.Log.AppLog;
import com.lannotix.sbcapp.Model.Implement.SDKEvent;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraAction;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.sbcapp.SdkApi.PreviewStream;
import com.lannotix.sbcapp.Tools.ConvertTools;
import com.lannotix.sbcapp.View.Interface.PreviewView;
import com.lannotix.wificam.customer.type.ICatchCustomerStreamParam;
import com.lannotix.wificam.customer.type.ICatchMJPGStreamParam;
import com.lannotix.wificam.customer.type.ICatchPreviewMode;
import com.lannotix.wificam.customer.type.ICatchStreamParam;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.activity.SettingEX5000Activity;
import com.dalrario.tsixsix.activity.SettingV50Activity;
import com.dalrario.tsixsix.sdk.global.app.AppInfo;
import com.dalrario.tsixsix.sdk.global.app.ExitApp;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.storage.LocalStorage;

import java.util.Timer;
import java.util.TimerTask;

/*
 * 预览界面逻辑：预览流，拍照，录像，模式切换，相机事件
 */
public class PreviewPresenter {

	private static final String TAG = "PreviewPresenter";
	// The modes PreviewView.setCurMode gets (PlayVideoActivity's APP_STATE_ numbers).
	private static final int APP_STATE_STILL_PREVIEW = 1;
	private static final int APP_STATE_STILL_CAPTURE = 2;
	private static final int APP_STATE_VIDEO_PREVIEW = 3;
	private static final int APP_STATE_VIDEO_CAPTURE = 4;
	// changePreviewMode's arguments.
	private static final int MODE_VIDEO = 4097;
	/**
	 * changePreviewMode ignores any other value.
	 */
	private static final int MODE_STILL = 4098;
	// The recording timer's once-a-second tick.
	private static final int MESSAGE_RECORDING_TIME = 23;
	// The camera events this screen listens to: connection lost, recording stopped, battery
	// changed, card full, photo(s) written.
	private static final int[] EVENTS = {74, 34, 36, 35, 33};

	private final Activity activity;
	/**
	 * A Handler built without a Looper binds to the constructing thread's Looper, so the presenter
	 * must be created on the UI thread.
	 */
	private final PreviewHandler previewHandler = new PreviewHandler();
	/**
	 * Field initializers run in order, so previewHandler must be declared above this line or
	 * SDKEvent gets null.
	 */
	private final SDKEvent sdkEvent = new SDKEvent(previewHandler);
	private final CameraProperties cameraProperties = CameraProperties.getInstance();
	private final CameraAction cameraAction = CameraAction.getInstance();
	private final PreviewStream previewStream = PreviewStream.getInstance();
	private PreviewView view;
	private MyCamera curCamera;
	// The screen starts in photo preview: its switch sends 4097 (to video) first.
	private int curMode = APP_STATE_STILL_PREVIEW;
	// True while the stream runs for this screen, so a resume does not start it again.
	private boolean isPreviewRunning = false;
	// What the shutter started: a photo time-lapse (mode 2) or a video time-lapse (mode 4).
	private boolean isTimeLapse = false;
	private Timer recordingTimer;
	private int recordingTime = 0;
	private int loopingTime = 0;

	public PreviewPresenter(Activity activity) {
		this.activity = activity;
	}

	public void setView(PreviewView view) {
		this.view = view;
	}

	/**
	 * Runs in onStart, before initData: shows how long each preview frame takes to decode.
	 */
	public void initUI() {
		view.setOnDecodeTimeListener(new OnDecodeTimeListener() {
			@Override
			public void decodeTime(long time) {
				view.setDecodeTimeTxv(time + "ms");
			}
		});
	}

	/**
	 * The camera of this screen: the one connected last.
	 */
	public void initData() {
		curCamera = GlobalInfo.getInstance().getCurrentCamera();
		GlobalInfo.getInstance().initClint();
	}

	/**
	 * Makes this screen the current one (the camera layer checks the Wi-Fi through it).
	 */
	public void submitAppInfo() {
		GlobalInfo.getInstance().setCurrentApp(activity);
	}

	/**
	 * Starts the stream in the current mode and shows it; nothing happens while it runs already
	 * (every resume calls this).
	 */
	public void initPreview() {
		// Stays true after an ABNORMAL start too, so that stream is not started twice.
		if (isPreviewRunning) {
			return;
		}
		startPreview(isVideoMode() ? ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE
				: ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
	}

	/**
	 * Shows the mode, its icons, the scene, battery, resolution and SD capacity.
	 */
	public void initStatus() {
		view.setCurMode(curMode);
		view.setPvModeBtnBackgroundResource(isVideoMode() ? R.mipmap.cx_video_d : R.mipmap.cx_photo_d);
		view.setCaptureBtnBackgroundResource(captureIcon());
		showScenesIcon();
		showBattery();
		showPreviewInfo();
	}

	/**
	 * Listens to the camera's events; adding them again on a later resume keeps one listener each.
	 */
	public void addEvent() {
		for (int eventId : EVENTS) {
			sdkEvent.addEventListener(eventId);
		}
	}

	public void delEvent() {
		for (int eventId : EVENTS) {
			sdkEvent.delEventListener(eventId);
		}
	}

	/**
	 * The screen went to the background; preview and stream keep running until onDestroy.
	 */
	public void isAppBackground() {
		AppLog.d(TAG, "isAppBackground");
	}

	/**
	 * Opens another screen, not while a photo is taken or a video recorded. The preview and the
	 * stream stop first; initPreview starts them again when this screen comes back.
	 */
	public void redirectToAnotherActivity(Context context, Class<?> cls) {
		if (curMode == APP_STATE_STILL_CAPTURE || curMode == APP_STATE_VIDEO_CAPTURE) {
			AppToast.show(context, R.string.stream_error_recording, 0);
			return;
		}
		// The stream is stopped before leaving, which clears isPreviewRunning and lets initPreview
		// restart it on return.
		stopStream();
		context.startActivity(new Intent(context, cls));
	}

	/**
	 * The shutter: takes a photo (mode 1), stops a photo time-lapse (mode 2), starts recording
	 * (mode 3) or stops it (mode 4). The screen has started its REC timer for mode 3 and stopped
	 * it for mode 4 already.
	 */
	public void startOrStopCapture() {
		switch (curMode) {
		case APP_STATE_STILL_PREVIEW:
			startCapture();
			break;
		case APP_STATE_STILL_CAPTURE:
			// A single photo or a burst ends by itself; only a time-lapse is stopped here.
			if (isTimeLapse && cameraAction.stopTimeLapse()) {
				isTimeLapse = false;
				setMode(APP_STATE_STILL_PREVIEW);
				showPreviewInfo();
			}
			break;
		case APP_STATE_VIDEO_PREVIEW:
			startRecording();
			break;
		case APP_STATE_VIDEO_CAPTURE:
			stopRecording();
			break;
		}
	}

	/**
	 * 4097 switches to video preview, 4098 to photo preview: the stream is restarted in that mode.
	 * When the stream does not start the mode stays as it was.
	 */
	public void changePreviewMode(int previewMode) {
		boolean toVideo = previewMode == MODE_VIDEO;
		if (!toVideo && previewMode != MODE_STILL) {
			return;
		}
		// When the new start fails, the stream stays stopped and curMode keeps the old mode. A
		// later initPreview starts that old mode again.
		stopStream();
		if (!startPreview(toVideo ? ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE
				: ICatchPreviewMode.ICH_STILL_PREVIEW_MODE)) {
			return;
		}
		if (toVideo) {
			// Read after the stream runs in video mode, so the video sizes are those of video
			// mode.
			curCamera.resetVideoSize();
		}
		// showScenesIcon and showPreviewInfo read curMode, so they must run after setMode.
		setMode(toVideo ? APP_STATE_VIDEO_PREVIEW : APP_STATE_STILL_PREVIEW);
		view.setPvModeBtnBackgroundResource(toVideo ? R.mipmap.cx_video_d : R.mipmap.cx_photo_d);
		showScenesIcon();
		showPreviewInfo();
	}

	/**
	 * Shows the status again: battery, resolution and SD capacity.
	 */
	public void refresh() {
		showBattery();
		showPreviewInfo();
	}

	/**
	 * Stops the preview and then the stream.
	 */
	public void stopStream() {
		// The preview thread has ended (stop joins it) before its stream is stopped.
		stopPreview();
		stopMediaStream();
	}

	public void removeActivity() {
		ExitApp.getInstance().removeActivity(activity);
	}

	public void stopPreview() {
		view.stopMPreview(curCamera);
	}

	public void stopMediaStream() {
		// The guard keeps a second call from stopping the stream twice.
		if (isPreviewRunning) {
			previewStream.stopMediaStream(curCamera.getpreviewStreamClient());
			isPreviewRunning = false;
		}
	}

	/**
	 * Ends the camera session as the other screens do: 0xD71E = 1 tells the camera the app is
	 * leaving, while the session is still alive.
	 */
	public void destroyCamera() {
		// Written before destroyCamera, because the property write needs the live session.
		cameraProperties.setPropertyValue(0xD71E, 1);
		curCamera.destroyCamera();
	}

	/**
	 * No receiver is registered by this screen, so there is nothing to unregister.
	 */
	public void unregisterWifiSSReceiver() {
	}

	public void stopConnectCheck() {
		GlobalInfo.getInstance().stopConnectCheck();
	}

	public void resetState() {
		// Neither the stream nor the preview view is touched here.
		stopRecordingTimer();
		curMode = APP_STATE_STILL_PREVIEW;
		isTimeLapse = false;
	}

	private boolean isVideoMode() {
		return curMode == APP_STATE_VIDEO_PREVIEW || curMode == APP_STATE_VIDEO_CAPTURE;
	}

	private int captureIcon() {
		switch (curMode) {
		case APP_STATE_STILL_CAPTURE:
			return R.mipmap.cx_camera_start_h;
		case APP_STATE_VIDEO_PREVIEW:
			return R.mipmap.cx_video_record;
		case APP_STATE_VIDEO_CAPTURE:
			return R.mipmap.cx_video_record_h;
		default:
			return R.mipmap.cx_camera_start;
		}
	}

	private void setMode(int mode) {
		curMode = mode;
		view.setCurMode(mode);
		view.setCaptureBtnBackgroundResource(captureIcon());
	}

	/**
	 * Starts the stream as the camera describes it (an MJPG size and bitrate, its own string, or
	 * the default MJPG) and shows it; false when it did not start.
	 */
	private boolean startPreview(ICatchPreviewMode previewMode) {
		String cmd = cameraProperties.getCurrentStreamInfo();
		ICatchStreamParam param;
		// With no stream info, the default MJPG parameters are used.
		if (cmd == null) {
			param = new ICatchMJPGStreamParam();
		} else if (cmd.contains("MJPG")) {
			// "MJPG?W=<width>&H=<height>&BR=<bitrate>&"
			String[] values = cmd.replace("MJPG?W=", "").replace("&H=", " ").replace("&BR=", " ")
					.replace("&", " ").split(" ");
			param = new ICatchMJPGStreamParam(Integer.parseInt(values[0]), Integer.parseInt(values[1]),
					Integer.parseInt(values[2]), 50);
		} else {
			param = new ICatchCustomerStreamParam(554, cmd);
		}
		Tristate ret = previewStream.startMediaStream(curCamera.getpreviewStreamClient(), param, previewMode,
				AppInfo.disableAudio);
		// isPreviewRunning stays false, so the next initPreview tries again.
		if (ret == Tristate.FALSE) {
			AppToast.show(activity, R.string.text_stream_launch_failed, 1);
			return false;
		}
		// ABNORMAL also counts as running, so stopMediaStream still stops it. The preview view is
		// hidden instead of started.
		isPreviewRunning = true;
		if (ret == Tristate.NORMAL) {
			view.startMPreview(curCamera);
		} else {
			view.setmPreviewVisibility(View.GONE);
		}
		return true;
	}

	private void startCapture() {
		if (!cameraProperties.isSDCardExist()) {
			AppToast.show(activity, R.string.dialog_no_sd, 0);
			return;
		}
		if (cameraProperties.getRemainImageNum() < 1) {
			AppToast.show(activity, R.string.dialog_sd_card_full, 0);
			return;
		}
		// V50 cameras are not asked for their photo mode: they take single photos.
		int photoMode = LocalStorage.isCamera_Normal_V50 ? 1 : cameraProperties.getCurrentPropertyValue(0xD708);
		if (photoMode == 2) {
			// Time-lapse photo: runs until the shutter is pressed again.
			if (cameraAction.startTimeLapse()) {
				isTimeLapse = true;
				setMode(APP_STATE_STILL_CAPTURE);
			}
			return;
		}
		// The mode is set before capturePhoto, so an event 33 that arrives quickly already finds
		// STILL_CAPTURE and returns to preview.
		setMode(APP_STATE_STILL_CAPTURE);
		// With a capture delay the screen counts down until the photo is written (event 33).
		view.setCaptureBtnEnability(false);
		if (!cameraAction.capturePhoto()) {
			view.setCaptureBtnEnability(true);
			setMode(APP_STATE_STILL_PREVIEW);
		}
	}

	private void startRecording() {
		if (!cameraProperties.isSDCardExist()) {
			AppToast.show(activity, R.string.dialog_no_sd, 0);
			// Hands the screen the mode it stays in, undoing the REC timer it started for this
			// press.
			view.setStopCaptureOrRecord(curMode);
			return;
		}
		if (cameraProperties.getRecordingRemainTime() <= 0) {
			AppToast.show(activity, R.string.dialog_sd_card_full, 0);
			view.setStopCaptureOrRecord(curMode);
			return;
		}
		boolean ret;
		// Set before starting so stopRecording later calls the matching stop. Every failure path
		// below clears it again.
		isTimeLapse = cameraProperties.getCurrentPropertyValue(0xD716) == 4;
		if (isTimeLapse) {
			// A video time-lapse needs an interval (0xD611, 0 is off).
			if (cameraProperties.getCurrentPropertyValue(0xD611) == 0) {
				AppToast.show(activity, R.string.timeLapse_not_allow, 0);
				isTimeLapse = false;
				view.setStopCaptureOrRecord(curMode);
				return;
			}
			ret = cameraAction.startTimeLapse();
		} else {
			ret = cameraAction.startMovieRecord();
		}
		if (!ret) {
			isTimeLapse = false;
			view.setStopCaptureOrRecord(curMode);
			return;
		}
		// The mode is set before the timer, so the ticks belong to a VIDEO_CAPTURE that has
		// already started.
		setMode(APP_STATE_VIDEO_CAPTURE);
		startRecordingTimer();
	}

	private void stopRecording() {
		boolean ret = isTimeLapse ? cameraAction.stopTimeLapse() : cameraAction.stopVideoCapture();
		if (!ret) {
			// Still recording: show the REC time again.
			view.runTimelapseRECTime(true);
			return;
		}
		// The camera's event 34 that follows finds VIDEO_PREVIEW, so it is not handled twice.
		recordingStopped();
	}

	// The recording ended (the shutter, or the camera by itself): back to video preview.
	private void recordingStopped() {
		isTimeLapse = false;
		stopRecordingTimer();
		view.setStopCaptureOrRecord(APP_STATE_VIDEO_PREVIEW);
		setMode(APP_STATE_VIDEO_PREVIEW);
		showPreviewInfo();
	}

	/**
	 * Shows the recording time from 00:00, once a second; with looping of 60 or 300 s it starts
	 * again at 0 after that long.
	 */
	private void startRecordingTimer() {
		// Only one timer ever ticks: a restart cancels the earlier timer and drops its queued
		// ticks.
		stopRecordingTimer();
		recordingTime = 0;
		// Read once per recording, so a change of 0xD725 during recording does not apply until the
		// next one.
		loopingTime = cameraProperties.getCurrentPropertyValue(0xD725);
		view.setRecordingTime(ConvertTools.secondsToHours(recordingTime));
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				previewHandler.obtainMessage(MESSAGE_RECORDING_TIME).sendToTarget();
			}
		};
		// Ticks go through previewHandler, so recordingTime changes only on the UI thread. The
		// daemon timer does not keep the process alive.
		recordingTimer = new Timer(true);
		recordingTimer.schedule(task, 1000, 1000);
	}

	private void stopRecordingTimer() {
		if (recordingTimer != null) {
			recordingTimer.cancel();
			recordingTimer = null;
		}
		// Drops a tick already queued, so no time shows after the stop.
		previewHandler.removeMessages(MESSAGE_RECORDING_TIME);
	}

	// Scene icon of the current mode: photo scenes 0xD71C 1-6, video scenes 0xD71D 1-8.
	private void showScenesIcon() {
		// 0 means no icon for this value.
		int icon = 0;
		if (isVideoMode()) {
			switch (cameraProperties.getCurrentPropertyValue(0xD71D)) {
			case 1:
				icon = R.mipmap.cx_manual;
				break;
			case 2:
				icon = R.mipmap.cx_water;
				break;
			case 3:
				icon = R.mipmap.cx_riding;
				break;
			case 4:
				icon = R.mipmap.cx_winter_sports;
				break;
			case 5:
				icon = R.mipmap.cx_aqua;
				break;
			case 6:
				icon = R.mipmap.cx_night;
				break;
			case 7:
				icon = R.mipmap.cx_outdoor;
				break;
			case 8:
				icon = R.mipmap.cx_indoor;
				break;
			}
		} else {
			switch (cameraProperties.getCurrentPropertyValue(0xD71C)) {
			case 1:
				icon = R.mipmap.cx_manual;
				break;
			case 2:
				icon = R.mipmap.cx_outdoor;
				break;
			case 3:
				icon = R.mipmap.cx_indoor;
				break;
			case 4:
				icon = R.mipmap.cx_portrait;
				break;
			case 5:
				icon = R.mipmap.cx_landscape;
				break;
			case 6:
				icon = R.mipmap.cx_night;
				break;
			}
		}
		// Any other value leaves the icon as it is.
		if (icon != 0) {
			view.setCameraScenesIcon(icon);
		}
	}

	// Battery in percent, "CHG" while charging (255); the screen takes the icon itself.
	private void showBattery() {
		int current = cameraProperties.getBatteryElectric();
		// 255 shows "CHG"; every other value is shown as a percent.
		view.setCurBatteryLevelTxv(current == 255 ? "CHG" : current + "%");
	}

	/**
	 * "resolution/B": B is the SD capacity on Normal cameras (the recording time left, with ':',
	 * in video mode; the photos left in photo mode), else the mode; then the card's free percent.
	 */
	private void showPreviewInfo() {
		boolean video = isVideoMode();
		// For example, the video size "1920x1080 60" reads "1920x1080 60fps". The image size is
		// shown as the camera sends it.
		String reso = video ? cameraProperties.getCurrentVideoSize() + "fps" : cameraProperties.getCurrentImageSize();
		String second;
		if (LocalStorage.isCamera_Normal) {
			second = video ? ConvertTools.secondsToMinuteOrHours(cameraProperties.getRecordingRemainTime())
					: String.valueOf(cameraProperties.getRemainImageNum());
		} else {
			second = activity.getString(video ? videoModeString() : R.string.photo_mode_photo);
		}
		view.setPreviewInfo(reso + "/" + second);
		view.setSDCardCapacityTxv(cameraProperties.getCurrentPropertyValue(0xD728) + "%");
	}

	// Label of the video mode 0xD716: 1 video, 2 looping, 3 auto-stop, 4 time-lapse.
	private int videoModeString() {
		switch (cameraProperties.getCurrentPropertyValue(0xD716)) {
		case 2:
			return R.string.video_mode_looping;
		case 3:
			return R.string.video_mode_auto_stop;
		case 4:
			return R.string.video_mode_time_lapse;
		default:
			return R.string.video_mode_video;
		}
	}

	/**
	 * Camera events (from SDKEvent) and the recording timer, on the UI thread.
	 */
	private class PreviewHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_RECORDING_TIME:
				recordingTime++;
				// With loopingTime 60, the display runs 00:00 to 00:59 and then shows 00:00 again.
				// Any other value counts on without a reset.
				if ((loopingTime == 60 || loopingTime == 300) && recordingTime == loopingTime) {
					recordingTime = 0;
				}
				view.setRecordingTime(ConvertTools.secondsToHours(recordingTime));
				break;
			case GlobalInfo.EVENT_CAPTURE_COMPLETED:
				// Each photo of a time-lapse raises it too; the time-lapse goes on.
				if (curMode == APP_STATE_STILL_CAPTURE && !isTimeLapse) {
					view.setCaptureBtnEnability(true);
					setMode(APP_STATE_STILL_PREVIEW);
				}
				showPreviewInfo();
				break;
			case GlobalInfo.EVENT_VIDEO_OFF:
				// Also comes after the shutter stopped the recording, which is handled then.
				if (curMode == APP_STATE_VIDEO_CAPTURE) {
					recordingStopped();
				}
				break;
			case GlobalInfo.EVENT_SD_CARD_FULL:
				// A recording that filled the card is stopped by the camera (event 34).
				AppToast.show(activity, R.string.dialog_sd_card_full, 0);
				showPreviewInfo();
				break;
			case GlobalInfo.EVENT_BATTERY_ELETRIC_CHANGED:
				showBattery();
				break;
			case GlobalInfo.EVENT_CONNECTION_FAILURE:
				// Closes the settings screen opened from here, then this screen.
				Handler settingHandler = LocalStorage.isCamera_Normal ? SettingEX5000Activity.mHandler
						: SettingV50Activity.mHandler;
				if (settingHandler != null) {
					settingHandler.sendEmptyMessage(0);
				}
				AppToast.show(activity, R.string.connection_lost, 0);
				// The flag is cleared before finish, so code run by the finish already sees the
				// camera as disconnected.
				GlobalInfo.isConnect = false;
				activity.finish();
				break;
			default:
				// Any other message goes to Handler's default handling.
				super.handleMessage(msg);
			}
		}
	}
}
