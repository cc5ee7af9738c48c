package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.storage.LocalStorage;
import com.dalrario.tsixsix.utils.LogUtil;
import com.dalrario.tsixsix.utils.StringUtil;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.StorageReadWriteError;
import com.yanzhenjie.nohttp.error.StorageSpaceNotEnoughError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Settings screen for the EX5000 camera.
 */
public class SettingEX5000Activity extends BaseActivity {
	private static final String TAG = "SettingV50Activity";
	public static Handler mHandler;
	AlertDialog croDlg;
	AlertDialog ssidDlg;
	private AlertDialog dialog;
	private Dialog dialogFW;
	private MyCamera currCamera;
	private ProgressDialog progressDialog, dialogSDFormat;
	private MediaPlayer modeSwitchBeep;

	private int aeIndex;
	private int aeValue;
	private String[] videomode;
	private String[] video_fov;
	private String[] video_quality;
	private String[] video_dis;
	private String[] photo_mode;
	private String[] ae_meter;
	private String[] effcet_filter;
	private String[] beep;
	private String[] led_indica;
	private String Shour;
	private String Smin;
	private String Syear;
	private String Smon;
	private String Sday;

	private RelativeLayout rlayoutVideoReso;
	private RelativeLayout rlayoutVideoFOV;
	private RelativeLayout rlayoutVideoQuality;
	private RelativeLayout rlayoutFastMotion;
	private RelativeLayout rlayoutSlowMotion;
	private RelativeLayout rlayoutVideoEIS;
	private RelativeLayout rlayoutLoopingVideo;
	private RelativeLayout rlayoutAutoStopVideo;
	private RelativeLayout rlayoutTimeLapseVideo;
	private RelativeLayout rlayoutTimeLapseDurationVideo;
	private RelativeLayout rlayoutPhotoReso;
	private RelativeLayout rlayoutBurstPhoto;
	private RelativeLayout rlayoutLED;
	private RelativeLayout rlayoutQuickREC;
	private RelativeLayout rlayoutPictureFOV;
	private RelativeLayout rlayoutPictureQuality;
	private RelativeLayout rlayoutTimeLapsePhoto;
	private RelativeLayout rlayoutDelayPhoto;
	private RelativeLayout rlayoutTimeLapseDurationPhoto;
	private RelativeLayout rlayoutAEMeter;
	private RelativeLayout rlayoutEV;
	private RelativeLayout rlayoutISO;
	private RelativeLayout rlayoutWhiteBalance;
	private RelativeLayout rlayoutFilter;
	private RelativeLayout rlayoutBeepSet;
	private RelativeLayout rlayoutShutterSound;
	private RelativeLayout rlayoutLanguage;
	private RelativeLayout rlayoutScreenLock;
	private RelativeLayout rlayoutAutoLCDOff;
	private RelativeLayout rlayoutAutoPowerOff;
	private RelativeLayout rlayoutDefault;
	private RelativeLayout rlayoutUpdateFW;
	private RelativeLayout rlayoutSDFormat;
	private RelativeLayout rlayoutTimeSetting;
	private RelativeLayout rlayoutWifiSetup;
	private RelativeLayout rlayoutControl;
	private RelativeLayout rlayoutVersionInfo;
	private RelativeLayout rlayoutUpSideDown;
	private RelativeLayout rlayoutWindNoiseRedution;
	private RelativeLayout rlayoutTitleGeneral;
	private RelativeLayout rlayoutTitleVideo;
	private RelativeLayout rlayoutTitlePhoto;
	private RelativeLayout rlayoutTitleEffect;
	private LinearLayout llayoutGeneralMenu;
	private LinearLayout llayoutVideoMenu;
	private LinearLayout llayoutPhotoMenu;
	private LinearLayout llayoutEffectMenu;
	private RelativeLayout rlayoutBack;
	private RelativeLayout rlayoutDIS;
	private RelativeLayout rlayoutDateStamp;
	private RelativeLayout rlayoutLightFreq;
	private RelativeLayout rlayoutTimeStamp;

	private TextView txtVideoReso;
	private TextView txtVideoFOV;
	private TextView txtVideoQuality;
	private TextView txtFastMotion;
	private TextView txtSlowMotion;
	private TextView txtVideoEIS;
	private TextView txtLoopingVideo;
	private TextView txtAutoStopVideo;
	private TextView txtTimeLapseVideo;
	private TextView txtTimeLapseDurationVideo;
	private TextView txtPhotoReso;
	private TextView txtBurstPhoto;
	private TextView txtLED;
	private TextView txtQuickREC;
	private TextView txtPictureFOV;
	private TextView txtPictureQuality;
	private TextView txtTimeLapsePhoto;
	private TextView txtDelayPhoto;
	private TextView txtTimeLapseDurationPhoto;
	private TextView txtAEMeter;
	private TextView txtEV;
	private TextView txtISO;
	private TextView txtWhiteBalance;
	private TextView txtFilter;
	private TextView txtBeepSet;
	private TextView txtShutterSound;
	private TextView txtScreenLock;
	private TextView txtAutoLCDOff;
	private TextView txtAutoPowerOff;
	private TextView txtDateStamp;
	private TextView txtTimeStamp;
	private TextView txtUpSide;
	private TextView txtWindNoiseRedution;
	private TextView txtDIS;
	private TextView txtLightFreq;
	private int isoIndex;
	private int isoValue;
	private SDFormatHander handler = new SDFormatHander();
	private String[] up_side;
	private boolean isGenOpen = false;
	private boolean isVidOpen = false;
	private boolean isPhoOpen = false;
	private boolean isEffOpen = false;
	private ImageView imgGeneral;
	private ImageView imgVideo;
	private ImageView imgPhoto;
	private ImageView imgEffect;
	private LocalStorage localStorage = null;
	private String curCameraFWVersion;
	private boolean is4KRecord = false;
	private boolean isTimelapseLooping = false;
	private RelativeLayout rlayoutTVMode;
	private TextView txtTVMode;
	private String productName = null;
	private AlertDialog InfoDlg;
	private long downloadFileSize;
	private TextView dialogTxtTitle, dialogTxtContent, dialogTxtSpeed;
	private ProgressBar dialogProbar;
	private long fileSize;
	private int fileCurSize, fileTotalSize;
	private DownloadRequest mDownloadRequest;
	private AlertDialog optionDialog = null;
	private int takePicID, recordID;
	private boolean isfinished = false;
	private long downFileSize;
	private int loopingIndex, autoStopIndex;
	private RelativeLayout rlayoutRecordMode;
	private RelativeLayout rlayoutTakePicMode;
	private TextView txtRecordMode, txtTakePicMode;
	private RelativeLayout rlayoutZoom;
	private TextView txtZoom;

	private DownloadListener downloadListener = new DownloadListener() {
		@Override
		public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
			int progress = 0;
			Log.e(TAG, "onStart: progress " + progress);
			Log.e(TAG, "onStart: beforeLength " + rangeSize);
			Log.e(TAG, "onStart: allCount " + allCount);
			// The guard skips the percentage when the total size is unknown (zero), which would
			// otherwise divide by zero; progress stays 0. Example: resuming at 2,500,000 of
			// 10,000,000 bytes gives 25.
			if (allCount != 0) {
				progress = (int) (rangeSize * 100 / allCount);
				dialogProbar.setProgress(progress);
			}
			updateProgress(progress, 0);
			// The total is stored after updateProgress runs, so the size line drawn on start still
			// shows the previous value of fileSize until the first onProgress call.
			fileSize = allCount;
		}

		@Override
		public void onProgress(int what, int progress, long fileCount, long speed) {
			Log.e(TAG, "onProgress: progress " + progress);
			Log.e(TAG, "onProgress: fileCount " + fileCount);
			Log.e(TAG, "onProgress: speed " + speed);
			updateProgress(progress, speed);
			dialogProbar.setProgress(progress);
			// The byte count is recorded after updateProgress has used it, so the "current/total"
			// text always lags one callback behind the percentage.
			downFileSize = fileCount;
		}

		@Override
		public void onFinish(int what, String filePath) {
			Logger.d("Download finish, file path: " + filePath);
			downloadFileFinish();
		}

		@Override
		public void onCancel(int what) {

		}

		@Override
		public void onDownloadError(int what, Exception exception) {
			Logger.e(exception);
			if (exception instanceof ServerError) {
				LogUtil.e("download_error_server");
			} else if (exception instanceof NetworkError) {
				LogUtil.e("download_error_network");
			} else if (exception instanceof StorageReadWriteError) {
				LogUtil.e("download_error_storage");
			} else if (exception instanceof StorageSpaceNotEnoughError) {
				LogUtil.e("download_error_space");
			} else if (exception instanceof TimeoutError) {
				LogUtil.e("download_error_timeout");
			} else if (exception instanceof UnKnownHostError) {
				LogUtil.e("download_error_un_know_host");
			} else if (exception instanceof URLError) {
				LogUtil.e("download_error_url");
			} else {
				LogUtil.e("download_error_un");
			}

			// The failure message is posted 1.5 seconds later rather than at once; 0x3001 is
			// handled by SDFormatHander, not by the static mHandler.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					handler.obtainMessage(0x3001).sendToTarget();
				}
			}, 1500);

		}

		// Fills the speed line and the "current/total" size line of the download dialog. Both
		// dialog text views must already exist before any download callback fires.
		private void updateProgress(int progress, long networkSpeed) {
			// speed is shown in KB/s
			double speed = networkSpeed / 1024.0;
			DecimalFormat df2 = new DecimalFormat("###0.00");
			String sProgress = getString(R.string.cx_setting_download_progress);
			// The format string comes from resources and must take an integer percentage followed
			// by a string speed, in that order, or String.format throws.
			sProgress = String.format(Locale.getDefault(), sProgress, progress, df2.format(speed));
			dialogTxtSpeed.setText(sProgress);
			String forCurSize = StringUtil.bytes2kb(downFileSize);
			String forSize = StringUtil.bytes2kb(fileSize);
			dialogTxtContent.setText(forCurSize + "/" + forSize);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws when the
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_setting_ex5000);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		currCamera = GlobalInfo.getInstance().getCurrentCamera();
		localStorage = new LocalStorage(this);
		initResources();
		initView();
		initResultView();

		// any message sent to this handler closes the screen
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				finish();
				// finish() only schedules the close, so the superclass call still runs normally
				// after it.
				super.handleMessage(msg);
			}
		};

		// The version is read and saved after the views are built; this only relies on currCamera,
		// which is assigned above.
		curCameraFWVersion = getCurCameraFWVersion();
		localStorage.saveFWVersion(curCameraFWVersion);

	}

	/**
	 * Loads the option label arrays. It must run before initView and initResultView, which come
	 * after it in onCreate and may read these arrays.
	 */
	public void initResources() {
		Resources res = getResources();
		videomode = res.getStringArray(R.array.video_mode);
		video_fov = res.getStringArray(R.array.video_fov);
		video_quality = res.getStringArray(R.array.video_quality);
		// video_dis and beep are both loaded from the same video_switch array, so they hold the
		// same labels.
		video_dis = res.getStringArray(R.array.video_switch);
		photo_mode = res.getStringArray(R.array.photo_mode);
		ae_meter = res.getStringArray(R.array.ae_meter);
		effcet_filter = res.getStringArray(R.array.filter);
		beep = res.getStringArray(R.array.video_switch);
		led_indica = res.getStringArray(R.array.led);
	}

}
