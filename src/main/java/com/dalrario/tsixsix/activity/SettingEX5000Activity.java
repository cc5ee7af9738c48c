/*
 * Reads the connected camera's settings, shows each one as a label, and lets the user change them
 * through single-choice dialogs; it also starts SD card formatting and a firmware
 * check-and-download sequence. onCreate loads the label arrays, wires each settings row to a
 * dialog opener and fills every value label from camera properties. refreshResultView re-reads
 * those labels after changes that can affect other settings. Most dialogs go through
 * showOptionDialog: the listener maps the picked row to a property value, writes it through
 * CameraProperties or a camera setting object, and on success updates one label and shows a toast.
 * Record and photo modes are shared with PlayVideoActivity through its static CurrentVideoMode and
 * CurrentPhotoMode strings. The firmware path runs confirm, disconnect, version fetch on a worker
 * thread, NoHttp download and a final check in that order, and SDFormatHandler brings each result
 * back to the main thread.
 */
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
import android.view.View;
import android.widget.Toast;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.dalrario.tsixsix.utils.PreferenceUtil;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import android.content.DialogInterface;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import java.util.List;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Button;
import com.lannotix.sbcapp.SdkApi.CameraAction;
import com.dalrario.tsixsix.sdk.function.FormatSDCard;
import com.dalrario.tsixsix.sdk.global.app.AppProperties;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.widget.SeekBar;
import com.lannotix.sbcapp.Log.AppLog;
import com.dalrario.tsixsix.sdk.baseitems.TimeLapseInterval;
import com.dalrario.tsixsix.sdk.log.WriteLogToDevice;
import com.dalrario.tsixsix.utils.Condtant;
import com.dalrario.tsixsix.sdk.global.app.ExitApp;
import com.dalrario.tsixsix.sdk.tool.FileTools;
import com.dalrario.tsixsix.utils.CX_FileTool;
import com.dalrario.tsixsix.utils.FileDownloadThread;
import com.dalrario.tsixsix.utils.NetWorkUtils;
import com.yanzhenjie.nohttp.NoHttp;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings screen for the EX5000 camera.
 */
public class SettingEX5000Activity extends BaseActivity {
	private static final String TAG = "SettingV50Activity";
	/**
	 * Static and public, so code outside this class can close the screen by sending it any
	 * message. onCreate assigns it on every creation, so it refers to the handler of the most
	 * recently created instance.
	 */
	public static Handler mHandler;
	AlertDialog controlDlg;
	AlertDialog ssidDlg;
	private AlertDialog dialog;
	private Dialog dialogFW;
	/**
	 * Taken from GlobalInfo in onCreate. The dialogs read setting objects from it (image size,
	 * burst, upside and so on), while raw numeric properties go through
	 * CameraProperties.getInstance().
	 */
	private MyCamera currCamera;
	/**
	 * progressDialog is reused: first for the version check spinner and then for the download
	 * progress layout. dialogSDFormat exists only from MESSAGE_FORMAT_SD_START until a format
	 * result message closes it.
	 */
	private ProgressDialog progressDialog, dialogSDFormat;
	private MediaPlayer modeSwitchBeep;

	private int aeIndex;
	private int aeValue;
	/**
	 * Label arrays loaded by initResources. The label code and the dialogs index them by fixed
	 * positions, so each array needs at least as many entries as the highest index used: four for
	 * videomode and photo_mode, three for video_quality and ae_meter, four for video_fov and
	 * eleven for effcet_filter.
	 */
	private String[] videomode;
	private String[] video_fov;
	private String[] video_quality;
	/**
	 * video_dis and beep are both loaded from the video_switch array. DIS labels are indexed in
	 * reverse of the camera value: value 1 shows entry 1 and value 2 shows entry 0.
	 */
	private String[] video_dis;
	private String[] photo_mode;
	private String[] ae_meter;
	private String[] effcet_filter;
	private String[] beep;
	private String[] led_indica;
	/**
	 * Zero-padded date and time parts passed from the date picker to the time picker. getTime
	 * joins them into the camera date string, so onDateSet must fill the date parts before getTime
	 * runs.
	 */
	private String Shour;
	private String Smin;
	private String Syear;
	private String Smon;
	private String Sday;

	private RelativeLayout rlayoutVideoReso;// r02
	private RelativeLayout rlayoutVideoFOV;// r04
	private RelativeLayout rlayoutVideoQuality;// r05
	private RelativeLayout rlayoutFastMotion;//fast motion
	private RelativeLayout rlayoutSlowMotion;//slow motion
	private RelativeLayout rlayoutVideoEIS;// rlayout_eis
	private RelativeLayout rlayoutLoopingVideo;// r_tv_video_looping
	private RelativeLayout rlayoutAutoStopVideo;
	private RelativeLayout rlayoutTimeLapseVideo;// r_tv_video_timelapse
	private RelativeLayout rlayoutTimeLapseDurationVideo;//Time Lapse Duration
	private RelativeLayout rlayoutPhotoReso;// r10
	private RelativeLayout rlayoutBurstPhoto;// r_tv_photo_burst
	private RelativeLayout rlayoutLED;// r25
	private RelativeLayout rlayoutQuickREC;// r26
	private RelativeLayout rlayoutPictureFOV;// r11
	private RelativeLayout rlayoutPictureQuality;// r12
	private RelativeLayout rlayoutTimeLapsePhoto;// r_tv_photo_timelapse
	private RelativeLayout rlayoutDelayPhoto;
	private RelativeLayout rlayoutTimeLapseDurationPhoto;//Time Lapse Duration
	private RelativeLayout rlayoutAEMeter;// r16
	private RelativeLayout rlayoutEV;// r17
	private RelativeLayout rlayoutISO;// r21
	private RelativeLayout rlayoutWhiteBalance;// r20
	private RelativeLayout rlayoutFilter;// r18
	private RelativeLayout rlayoutBeepSet;// r24
	private RelativeLayout rlayoutShutterSound;
	private RelativeLayout rlayoutLanguage;
	private RelativeLayout rlayoutScreenLock;// r27
	private RelativeLayout rlayoutAutoLCDOff;// r31
	private RelativeLayout rlayoutAutoPowerOff;// r32
	private RelativeLayout rlayoutDefault;// r33
	private RelativeLayout rlayoutUpdateFW;// rlayout_update_fw
	private RelativeLayout rlayoutSDFormat;// r29
	private RelativeLayout rlayoutTimeSetting;// r30
	private RelativeLayout rlayoutWifiSetup;// r34
	private RelativeLayout rlayoutControl;// r23
	private RelativeLayout rlayoutVersionInfo;// r35
	private RelativeLayout rlayoutUpSideDown;// r15
	private RelativeLayout rlayoutWindNoiseRedution;//Wind Noise Redution
	private RelativeLayout rlayoutTitleGeneral;
	private RelativeLayout rlayoutTitleVideo;
	private RelativeLayout rlayoutTitlePhoto;
	private RelativeLayout rlayoutTitleEffect;
	/**
	 * Collapsible section containers. In setMenuViewsVisibility each one is paired with a title
	 * row, an arrow image and one of the is*Open flags.
	 */
	private LinearLayout llayoutGeneralMenu;
	private LinearLayout llayoutVideoMenu;
	private LinearLayout llayoutPhotoMenu;
	private LinearLayout llayoutEffectMenu;
	private RelativeLayout rlayoutBack;// back
	private RelativeLayout rlayoutDIS;// r07
	private RelativeLayout rlayoutDateStamp;//Date Stamp
	private RelativeLayout rlayoutLightFreq;// rlayout_light_freq
	private RelativeLayout rlayoutTimeStamp;// r19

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
	/**
	 * Created as a field while the activity is constructed on the main thread, so its messages run
	 * on the main thread. They come from the version-check thread, the download callbacks, the
	 * downloadTask thread and the handler passed to FormatSDCard.
	 */
	private SDFormatHandler handler = new SDFormatHandler();
	private String[] up_side;
	/**
	 * Open state of the four collapsible sections. Each flag changes only in its own title row's
	 * click listener, and the arrow icon is swapped at the same time.
	 */
	private boolean isGenOpen = false;
	private boolean isVidOpen = false;
	private boolean isPhoOpen = false;
	private boolean isEffOpen = false;
	private ImageView imgGeneral;
	private ImageView imgVideo;
	private ImageView imgPhoto;
	private ImageView imgEffect;
	private LocalStorage localStorage = null;
	/**
	 * Firmware version string read once in onCreate. The update row, the version-file URL and the
	 * download URL each test it for one of two model markers, and the version comparison uses its
	 * last three digits. It is null when the session call failed.
	 */
	private String curCameraFWVersion;
	/**
	 * True when the NTSC or PAL resolution dialog found or picked the 4K size.
	 * ShowRecordingModeDialog then offers only the manual and auto stop rows.
	 */
	private boolean is4KRecord = false;
	/**
	 * True while the record mode is looping or time lapse. It is set from
	 * PlayVideoActivity.CurrentVideoMode in initResultView and refreshResultView and from the
	 * recording-mode dialog. The NTSC resolution dialog reads it to refuse 4K.
	 */
	private boolean isTimelapseLooping = false;
	private RelativeLayout rlayoutTVMode;// r28
	private TextView txtTVMode;
	/**
	 * Fetched when the SSID dialog opens and used as the fixed SSID prefix. If the session call
	 * throws, it keeps its previous value, which starts as null and then prints as null.
	 */
	private String productName = null;
	private AlertDialog InfoDlg;
	/**
	 * Size of the downloaded firmware file on disk, compared with fileSize in downloadFileFinish.
	 * If reading the size throws, the field keeps its previous value, which starts at 0.
	 */
	private long downloadFileSize;
	private TextView dialogTxtTitle, dialogTxtContent, dialogTxtSpeed;
	private ProgressBar dialogProbar;
	/**
	 * Total length passed to downloadListener.onStart. downloadFileFinish accepts the download
	 * only when the file on disk has exactly this many bytes.
	 */
	private long fileSize;
	/**
	 * fileCurSize is written from the downloadTask thread with the sum of bytes its workers have
	 * fetched so far.
	 */
	private int fileCurSize, fileTotalSize;
	/**
	 * Current NoHttp download request. download() cancels it while it is running, or replaces it
	 * when it is null or finished.
	 */
	private DownloadRequest mDownloadRequest;
	/**
	 * The single option dialog. showOptionDialog builds a new one only when this is null or no
	 * longer showing.
	 */
	private AlertDialog optionDialog = null;
	/**
	 * takePicID: Index into photo_mode of the photo mode shown, from 0 to 3. If no mode matches, it
	 * keeps its previous value.
	 *
	 * <p>recordID: Index into videomode of the record mode shown, from 0 to 3. If no mode matches,
	 * it keeps its previous value.
	 *
	 * <p>recordID: The last row chosen in the recording-mode dialog, used to preselect that row the
	 * next time. It starts at 0, which is the manual mode.
	 */
	private int takePicID, recordID;
	/**
	 * Written by the downloadTask thread and read by SDFormatHandler on the main thread, hence
	 * volatile. Nothing in this class sets it back to false, so once true it stays true for this
	 * activity instance.
	 */
	private volatile boolean isfinished = false;
	/**
	 * Bytes received so far, taken from each onProgress call and shown by updateProgress as the
	 * first half of the size text.
	 */
	private long downFileSize;
	private int loopingIndex, autoStopIndex;
	private RelativeLayout rlayoutRecordMode;// r01
	private RelativeLayout rlayoutTakePicMode;// r09
	private TextView txtRecordMode, txtTakePicMode;
	private RelativeLayout rlayoutZoom;// r14
	private TextView txtZoom;

	/**
	 * Receives NoHttp callbacks for the firmware download and writes into the progress view that
	 * downloadFWFileThread builds. That method finds dialogProbar and the three text views before
	 * it calls download(), so they are set before any callback can arrive.
	 */
	private DownloadListener downloadListener = new DownloadListener() {
		@Override
		public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
			// A fresh download starts at 0 percent. A resumed one starts at the share already on
			// disk: for example, 512000 of 2048000 bytes gives 512000 * 100 / 2048000 = 25.
			int progress = 0;
			Log.e(TAG, "onStart: progress " + progress);
			Log.e(TAG, "onStart: beforeLength " + rangeSize);
			Log.e(TAG, "onStart: allCount " + allCount);
			// Guards the division when allCount is 0; the bar then keeps its previous position and
			// the text shows 0 percent.
			if (allCount != 0) {
				progress = (int) (rangeSize * 100 / allCount);
				dialogProbar.setProgress(progress);
			}
			// Saved as the expected total for downloadFileFinish and as the total-size text in
			// updateProgress.
			fileSize = allCount;
			updateProgress(progress, 0);
		}

		@Override
		public void onProgress(int what, int progress, long fileCount, long speed) {
			Log.e(TAG, "onProgress: progress " + progress);
			Log.e(TAG, "onProgress: fileCount " + fileCount);
			Log.e(TAG, "onProgress: speed " + speed);
			// Stored before updateProgress runs, because that method reads downFileSize for the
			// received-size text.
			downFileSize = fileCount;
			updateProgress(progress, speed);
			dialogProbar.setProgress(progress);
		}

		@Override
		public void onFinish(int what, String filePath) {
			Logger.d("Download finish, file path: " + filePath);
			// Completion is accepted only after downloadFileFinish compares sizes. A mismatch
			// removes the file and starts the download again.
			downloadFileFinish();
		}

		// A cancel callback leads to nothing here. download() itself cancels a running request
		// when it is called during a transfer.
		@Override
		public void onCancel(int what) {

		}

		@Override
		public void onDownloadError(int what, Exception exception) {
			// The instanceof chain only chooses the log text. Every error type then takes the same
			// delayed path below.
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
			// handled by SDFormatHandler, not by the static mHandler.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					handler.obtainMessage(GlobalInfo.EVENT_DOWNLOAD_FIRMWARE).sendToTarget();
				}
			}, 1500);

		}

		// Builds the two progress lines. For example, progress 40 and networkSpeed 153600 bytes
		// per second give a speed of 150.0, formatted as 150.00, both placed into the
		// cx_setting_download_progress format string. The second line shows the received size over
		// the total, both converted by StringUtil.bytes2kb.
		private void updateProgress(int progress, long networkSpeed) {
			// speed is shown in KB/s
			double speed = networkSpeed / 1024.0;
			// The pattern ###0.00 always prints two decimals and at least one integer digit, so
			// 0.5 shows as 0.50 and 1234.5 as 1234.50.
			DecimalFormat df2 = new DecimalFormat("###0.00");
			String sProgress = getString(R.string.cx_setting_download_progress);
			sProgress = String.format(Locale.getDefault(), sProgress, progress, df2.format(speed));
			dialogTxtSpeed.setText(sProgress);
			String forCurSize = StringUtil.bytes2kb(downFileSize);
			String forSize = StringUtil.bytes2kb(fileSize);
			dialogTxtContent.setText(forCurSize + "/" + forSize);
		}
	};

	/**
	 * Sets up a full-screen window that keeps the screen on, then fills it in a fixed order. The
	 * label arrays must exist before initResultView indexes into them, and initResultView must run
	 * before anything calls refreshResultView, which reuses the TextViews it found.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_setting_ex5000);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The camera must already be registered in GlobalInfo. initResultView calls its setting
		// objects immediately, so a missing camera would fail there.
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
				super.handleMessage(msg);
			}
		};

		// Read once and cached for the update flow. A null result, returned when the session call
		// throws, is also what saveFWVersion receives.
		curCameraFWVersion = getCurCameraFWVersion();
		localStorage.saveFWVersion(curCameraFWVersion);

	}

	/**
	 * Loads the label arrays from resources. Their order defines the row positions that
	 * initResultView, refreshResultView and the dialogs assume.
	 */
	public void initResources() {
		Resources res = getResources();
		videomode = res.getStringArray(R.array.video_mode);
		video_fov = res.getStringArray(R.array.video_fov);
		video_quality = res.getStringArray(R.array.video_quality);
		video_dis = res.getStringArray(R.array.video_switch);
		photo_mode = res.getStringArray(R.array.photo_mode);
		ae_meter = res.getStringArray(R.array.ae_meter);
		effcet_filter = res.getStringArray(R.array.filter);
		beep = res.getStringArray(R.array.video_switch);
		led_indica = res.getStringArray(R.array.led);
	}

	/**
	 * Finds each settings row and wires its click to one dialog opener. Rows set to GONE here keep
	 * their listeners but cannot be tapped until code makes them visible, as recordingModeAutoStop
	 * does for the auto stop row.
	 */
	public void initView() {
		rlayoutBack = (RelativeLayout) findViewById(R.id.back);
		rlayoutBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back only closes the screen. Each change was already sent to the camera when its
				// dialog row was picked, so nothing is pending.
				finish();
			}
		});
		rlayoutRecordMode = (RelativeLayout) findViewById(R.id.r01);
		rlayoutRecordMode.setVisibility(View.GONE);
		rlayoutRecordMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowRecordingModeDialog();
			}
		});
		rlayoutTakePicMode = (RelativeLayout) findViewById(R.id.r09);
		rlayoutTakePicMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowCaputerModeDialog();
			}
		});
		rlayoutUpSideDown = (RelativeLayout) findViewById(R.id.r15);
		rlayoutUpSideDown.setVisibility(View.GONE);
		rlayoutUpSideDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showUpsideDialog();
			}
		});
		rlayoutPhotoReso = (RelativeLayout) findViewById(R.id.r10);
		rlayoutPhotoReso.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showImageSizeOptionDialog();
			}
		});
		rlayoutVideoReso = (RelativeLayout) findViewById(R.id.r02);
		rlayoutVideoReso.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showVideoSizeOptionDialog();
			}
		});
		rlayoutVideoEIS = (RelativeLayout) findViewById(R.id.rlayout_eis);
		rlayoutVideoEIS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showVideoEISDialog();
			}
		});
		rlayoutTimeStamp = (RelativeLayout) findViewById(R.id.r19);
		rlayoutTimeStamp.setVisibility(View.GONE);
		rlayoutTimeStamp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The hidden r19 row and the visible date stamp row (rlayout_date_stamp) both handle date
				// stamps but open different dialog methods, showDateStampOptionDialog0 here and
				// showDateStampOptionDialog there.
				showDateStampOptionDialog0();
			}
		});
		rlayoutZoom = (RelativeLayout) findViewById(R.id.r14);
		rlayoutZoom.setVisibility(View.GONE);
		rlayoutZoom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZoomDialog();
			}
		});
		rlayoutWhiteBalance = (RelativeLayout) findViewById(R.id.r20);
		rlayoutWhiteBalance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWhiteBalanceOptionDialog0();
			}
		});
		rlayoutTVMode = (RelativeLayout) findViewById(R.id.r28);
		rlayoutTVMode.setVisibility(View.GONE);
		rlayoutTVMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowTVOutDialog();
			}
		});
		rlayoutBeepSet = (RelativeLayout) findViewById(R.id.r24);
		rlayoutBeepSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBeepDialog();
			}
		});
		rlayoutShutterSound = (RelativeLayout) findViewById(R.id.rlayout_shutter_sound);
		rlayoutShutterSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShutterSoundDialog();
			}
		});
		rlayoutLightFreq = (RelativeLayout) findViewById(R.id.rlayout_light_freq);
		rlayoutLightFreq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLightFreqDialog();
			}
		});
		rlayoutAutoLCDOff = (RelativeLayout) findViewById(R.id.r31);
		rlayoutAutoLCDOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowAutoLCDOffDialog();
			}
		});
		rlayoutAutoPowerOff = (RelativeLayout) findViewById(R.id.r32);
		rlayoutAutoPowerOff.setVisibility(View.GONE);
		rlayoutAutoPowerOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowAutoPowerOffDialog();
			}
		});
		rlayoutVideoQuality = (RelativeLayout) findViewById(R.id.r05);
		rlayoutVideoQuality.setVisibility(View.GONE);
		rlayoutVideoQuality.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowVideoQualityDialog();
			}
		});
		rlayoutPictureQuality = (RelativeLayout) findViewById(R.id.r12);
		rlayoutPictureQuality.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPictureQualityDialog();
			}
		});
		rlayoutVideoFOV = (RelativeLayout) findViewById(R.id.r04);
		rlayoutVideoFOV.setVisibility(View.GONE);
		rlayoutVideoFOV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowVideoFOVDialog();
			}
		});
		rlayoutPictureFOV = (RelativeLayout) findViewById(R.id.r11);
		rlayoutPictureFOV.setVisibility(View.GONE);
		rlayoutPictureFOV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowPictureFOVDialog();
			}
		});
		rlayoutISO = (RelativeLayout) findViewById(R.id.r21);
		rlayoutISO.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowISODialog();
			}
		});
		rlayoutEV = (RelativeLayout) findViewById(R.id.r17);
		rlayoutEV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowEVDialog();
			}
		});
		rlayoutAEMeter = (RelativeLayout) findViewById(R.id.r16);
		rlayoutAEMeter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowAEMeterDialog();
			}
		});
		rlayoutLED = (RelativeLayout) findViewById(R.id.r25);
		rlayoutLED.setVisibility(View.GONE);
		rlayoutLED.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowLEDDialog();
			}
		});
		rlayoutQuickREC = (RelativeLayout) findViewById(R.id.r26);
		rlayoutQuickREC.setVisibility(View.GONE);
		rlayoutQuickREC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowQuickRECDialog();
			}
		});
		rlayoutScreenLock = (RelativeLayout) findViewById(R.id.r27);
		rlayoutScreenLock.setVisibility(View.GONE);
		rlayoutScreenLock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowScreenLockDialog();
			}
		});
		rlayoutFilter = (RelativeLayout) findViewById(R.id.r18);
		rlayoutFilter.setVisibility(View.GONE);
		rlayoutFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowFilterDialog();
			}
		});
		rlayoutDIS = (RelativeLayout) findViewById(R.id.r07);
		rlayoutDIS.setVisibility(View.GONE);
		rlayoutDIS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDISDialog();
			}
		});
		rlayoutTimeLapseVideo = (RelativeLayout) findViewById(R.id.r_tv_video_timelapse);
		rlayoutTimeLapseVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showVideoTimeLapseIntervalDialog0();
			}
		});
		rlayoutTimeLapseDurationVideo = (RelativeLayout) findViewById(R.id.r_tv_video_timelapse_duration);
		rlayoutTimeLapseDurationVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showVideoTimeLapseDurationDialog();
			}
		});
		rlayoutLoopingVideo = (RelativeLayout) findViewById(R.id.r_tv_video_looping);
		rlayoutLoopingVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoopingVideoDialog();
			}
		});
		rlayoutAutoStopVideo = (RelativeLayout) findViewById(R.id.r_tv_video_autostop);
		rlayoutAutoStopVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAutoStopVideoDialog();
			}
		});
		// the auto stop row is only shown while the camera is in auto stop video mode
		rlayoutAutoStopVideo.setVisibility(View.GONE);
		// The auto stop row follows PlayVideoActivity.CurrentVideoMode, the mode string last
		// written by either activity, rather than a camera read.
		if (getString(R.string.video_mode_auto_stop).equals(PlayVideoActivity.CurrentVideoMode)) {
			rlayoutAutoStopVideo.setVisibility(View.VISIBLE);
		}
		rlayoutTimeLapsePhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_timelapse);
		rlayoutTimeLapsePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPhotoTimeLapseIntervalDialog();
			}
		});
		rlayoutTimeLapseDurationPhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_timelapse_duration);
		rlayoutTimeLapseDurationPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The photo duration row passes false to the shared duration dialog, while the
				// video duration row uses its own dialog method.
				showTimeLapseDurationDialog(false);
			}
		});
		rlayoutBurstPhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_burst);
		rlayoutBurstPhoto.setVisibility(View.GONE);
		rlayoutBurstPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBurstOptionDialog();
			}
		});
		rlayoutDelayPhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_delay);
		rlayoutDelayPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDelayTimeOptionDialog();
			}
		});
		rlayoutWifiSetup = (RelativeLayout) findViewById(R.id.r34);
		rlayoutWifiSetup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowSSidDialog();
			}
		});
		rlayoutSDFormat = (RelativeLayout) findViewById(R.id.r29);
		rlayoutSDFormat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The SD card check runs first, so the confirm dialog and FormatSDCard are reached
				// only while isSDCardExist() returns true.
				if (!CameraProperties.getInstance().isSDCardExist()) {
					sdCardIsNotReadyAlert();
				} else {
					showFormatConfirmDialog();
				}
			}
		});
		rlayoutTimeSetting = (RelativeLayout) findViewById(R.id.r30);
		rlayoutTimeSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowTimeSettingDialog();
			}
		});
		rlayoutDefault = (RelativeLayout) findViewById(R.id.r33);
		rlayoutDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDefaultDialog();
			}
		});
		rlayoutLanguage = (RelativeLayout) findViewById(R.id.r_language);
		rlayoutLanguage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowLanguageDialog();
			}
		});
		rlayoutControl = (RelativeLayout) findViewById(R.id.r23);
		rlayoutControl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowControlDialog();
			}
		});
		rlayoutVersionInfo = (RelativeLayout) findViewById(R.id.r35);
		rlayoutVersionInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowAppInfoDialog();
			}
		});
		rlayoutUpdateFW = (RelativeLayout) findViewById(R.id.rlayout_update_fw);
		rlayoutUpdateFW.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// firmware updates are only offered for T98 and T66 cameras
				if (!curCameraFWVersion.contains("T98")
						&& !curCameraFWVersion.contains("T66")) {
					Toast.makeText(SettingEX5000Activity.this,
							R.string.cx_general_toast_version, Toast.LENGTH_SHORT).show();
				} else {
					// Starts the sequence of confirm, disconnect, version check and download.
					checkForFirmwareUpdate();
				}
			}
		});
		rlayoutSlowMotion = (RelativeLayout) findViewById(R.id.rlayout_slow_motion);
		rlayoutSlowMotion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showVideoSlowMotionDialog();
			}
		});
		rlayoutFastMotion = (RelativeLayout) findViewById(R.id.rlayout_fast_motion);
		rlayoutFastMotion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showVideoFastMotionDialog();
			}
		});
		rlayoutWindNoiseRedution = (RelativeLayout) findViewById(R.id.rlayout_noise_redu);
		rlayoutWindNoiseRedution.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWindNoiseRedutionDialog();
			}
		});
		rlayoutDateStamp = (RelativeLayout) findViewById(R.id.rlayout_date_stamp);
		rlayoutDateStamp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDateStampOptionDialog();
			}
		});
	}

    /**
     * Finds every value label and fills it. Most values are raw property reads through
     * CameraProperties, some come from the camera's setting objects, video quality comes from
     * preferences, and the two mode labels come from PlayVideoActivity's static mode strings. Each
     * if-chain leaves the label at its layout text when the value matches no case.
     * ShowDefaultDialog calls this again after a reset, so it must work when run twice.
     */
    public void initResultView() {
        txtTimeStamp = (TextView) findViewById(R.id.textView19);
        // Value 2 is shown as Off, and 1 and 3 are both shown as On. Any other value leaves the
        // layout text.
        int Tvalue = CameraProperties.getInstance().getCurrentPropertyValue(54791);
        if (Tvalue == 2) {
            txtTimeStamp.setText("Off");
        } else if (Tvalue == 1) {
            txtTimeStamp.setText("On");
        } else if (Tvalue == 3) {
            txtTimeStamp.setText("On");
        }

        txtWhiteBalance = (TextView) findViewById(R.id.textView20);
        int wbIndex = CameraProperties.getInstance().getCurrentWhiteBalance();
        formatWhiteBalanceText(wbIndex);
        String cruImageSize = currCamera.getImageSize().getCurrentUiStringInSetting();
        // The camera's 9M(3600x2400) entry is shown as 8M(3600x2400). refreshResultView and
        // showImageSizeOptionDialog rename it the same way, so the three places must change
        // together.
        if (cruImageSize.equalsIgnoreCase("9M(3600x2400)")) {
            cruImageSize = "8M(3600x2400)";
        }
        LogUtil.e("-----cruImageSize-----" + cruImageSize);
        txtPhotoReso = (TextView) findViewById(R.id.textView10);
        txtPhotoReso.setText(cruImageSize);
        txtVideoReso = (TextView) findViewById(R.id.textView02);
        String uiVideoSizeString = currCamera.getVideoSize().getCurrentUiStringInSetting();
        txtVideoReso.setText(uiVideoSizeString);
        txtVideoEIS = (TextView) findViewById(R.id.txt_value_eis);

        // Any positive value counts as On.
        int eisValue = CameraProperties.getInstance().getCurrentPropertyValue(55076);
        txtVideoEIS.setText(eisValue > 0 ? getString(R.string.setting_on) : getString(R.string.setting_off));
        LogUtil.e("--eisValue----" + eisValue);
        txtUpSide = (TextView) findViewById(R.id.textView15);
        txtUpSide.setText(currCamera.getUpside().getCurrentUiStringInSetting());


        txtRecordMode = (TextView) findViewById(R.id.textView01);
        isTimelapseLooping = false;
        // recordID and isTimelapseLooping follow the mode string, and recordID is the row in the
        // four-row record mode list (manual, looping, auto stop, time lapse). A string that
        // matches no mode leaves recordID unchanged and isTimelapseLooping false.
        if (getString(R.string.video_mode_video).equals(PlayVideoActivity.CurrentVideoMode)) {
            txtRecordMode.setText(videomode[0]);
            recordID = 0;
        } else if (getString(R.string.video_mode_looping).equals(PlayVideoActivity.CurrentVideoMode)) {
            txtRecordMode.setText(videomode[1]);
            recordID = 1;
            isTimelapseLooping = true;
        } else if (getString(R.string.video_mode_auto_stop).equals(PlayVideoActivity.CurrentVideoMode)) {
            txtRecordMode.setText(videomode[2]);
            recordID = 2;
        } else if (getString(R.string.video_mode_time_lapse).equals(PlayVideoActivity.CurrentVideoMode)) {
            txtRecordMode.setText(videomode[3]);
            recordID = 3;
            isTimelapseLooping = true;
        }

        txtTakePicMode = (TextView) findViewById(R.id.textView09);
        if (getString(R.string.photo_mode_photo).equals(PlayVideoActivity.CurrentPhotoMode)) {
            txtTakePicMode.setText(photo_mode[0]);
            takePicID = 0;
        } else if (getString(R.string.photo_mode_time_lapse).equals(PlayVideoActivity.CurrentPhotoMode)) {
            txtTakePicMode.setText(photo_mode[1]);
            takePicID = 1;
        } else if (getString(R.string.photo_mode_burst).equals(PlayVideoActivity.CurrentPhotoMode)) {
            txtTakePicMode.setText(photo_mode[2]);
            takePicID = 2;
        } else if (getString(R.string.photo_mode_self_timer).equals(PlayVideoActivity.CurrentPhotoMode)) {
            txtTakePicMode.setText(photo_mode[3]);
            takePicID = 3;
        }


        txtZoom = (TextView) findViewById(R.id.textView14);
        // The zoom ratio is kept in tenths and divided as integers, so 25 shows as 2X and 40 as
        // 4X.
        txtZoom.setText((CameraProperties.getInstance().getCurrentZoomRatio()) / 10 + "X");

        txtTVMode = (TextView) findViewById(R.id.textView28);
        // 1 is shown as NTSC and 2 as PAL, the same codes ShowTVOutDialog writes.
        int tvOutValue = CameraProperties.getInstance().getCurrentPropertyValue(54789);
        if (tvOutValue == 1) {
            txtTVMode.setText("NTSC");
        } else if (tvOutValue == 2) {
            txtTVMode.setText("PAL");
        }


        //Beep value
        txtBeepSet = (TextView) findViewById(R.id.textView24);
        int BeepValue = CameraProperties.getInstance().getCurrentPropertyValue(55059);
        // Values above 1 count as On, matching showBeepDialog, which writes 1 for Off and 2 for
        // On.
        txtBeepSet.setText(BeepValue > 1 ? getString(R.string.setting_on) : getString(R.string.setting_off));

        //Shutter Sound
        txtShutterSound = (TextView) findViewById(R.id.txt_value_shutter_sound);
        int ssValue = CameraProperties.getInstance().getCurrentPropertyValue(55061);
        // Same rule as the beep label: showShutterSoundDialog writes the row plus one, so 2 means
        // On.
        txtShutterSound.setText(ssValue > 1 ? getString(R.string.setting_on) : getString(R.string.setting_off));

        //Light Frequency
        txtLightFreq = (TextView) findViewById(R.id.txt_value_light_freq);
        int lfValue = CameraProperties.getInstance().getCurrentPropertyValue(54790);
        // Any positive value shows the 60 Hz label; 0 or a negative value shows 50 Hz.
        txtLightFreq.setText(lfValue > 0 ? getString(R.string.frequency_60HZ) : getString(R.string.frequency_50HZ));

        txtAutoLCDOff = (TextView) findViewById(R.id.textView31);
        // Auto LCD off is stored in seconds. 0 is off, and 60, 180 and 300 show the 1, 3 and 5
        // minute labels; ShowAutoLCDOffDialog writes the same numbers.
        int lcdValue = CameraProperties.getInstance().getCurrentPropertyValue(55072);
        if (lcdValue == 0) {
            txtAutoLCDOff.setText(getString(R.string.setting_off));
        } else if (lcdValue == 60) {
            txtAutoLCDOff.setText(getString(R.string.setting_time_lapse_interval_1M));
        } else if (lcdValue == 180) {
            txtAutoLCDOff.setText(getString(R.string.setting_time_lapse_interval_3M));
        } else if (lcdValue == 300) {
            txtAutoLCDOff.setText(getString(R.string.setting_time_lapse_interval_5M));
        }

        txtAutoPowerOff = (TextView) findViewById(R.id.textView32);
        // Codes 1 to 4 map to fixed English labels rather than string resources.
        int powerOffValue = CameraProperties.getInstance().getCurrentPropertyValue(55073);
        if (powerOffValue == 1) {
            txtAutoPowerOff.setText("OFF");
        } else if (powerOffValue == 2) {
            txtAutoPowerOff.setText("5min");
        } else if (powerOffValue == 3) {
            txtAutoPowerOff.setText("10min");
        } else if (powerOffValue == 4) {
            txtAutoPowerOff.setText("29min");
        }
        txtVideoQuality = (TextView) findViewById(R.id.textView05);

        // Video quality comes from the saved preference row, 0 to 2, not from the camera;
        // ShowVideoQualityDialog stores that row.
        int quality = PreferenceUtil.getInt("txtVideoQuality", 0);
        if (quality == 0) {
            txtVideoQuality.setText(video_quality[0]);
        } else if (quality == 1) {
            txtVideoQuality.setText(video_quality[1]);
        } else if (quality == 2) {
            txtVideoQuality.setText(video_quality[2]);
        }

        txtVideoFOV = (TextView) findViewById(R.id.textView04);
        // Field of view codes 1 to 4 pick video_fov entries 0 to 3. The photo FOV label below uses
        // the same array and codes.
        int videoFov = CameraProperties.getInstance().getCurrentPropertyValue(55044);
        if (videoFov == 1) {
            txtVideoFOV.setText(video_fov[0]);
        } else if (videoFov == 2) {
            txtVideoFOV.setText(video_fov[1]);
        } else if (videoFov == 3) {
            txtVideoFOV.setText(video_fov[2]);
        } else if (videoFov == 4) {
            txtVideoFOV.setText(video_fov[3]);
        }

        txtPictureQuality = (TextView) findViewById(R.id.textView12);
        // Photo quality uses the camera values 5, 8 and 12, shown with the first three
        // video_quality labels; showPictureQualityDialog writes the same three values.
        int photoQualityValue = CameraProperties.getInstance().getCurrentPropertyValue(55051);
        LogUtil.e("----PhotoQualityValue0----" + photoQualityValue);
        if (photoQualityValue == 5) {
            txtPictureQuality.setText(video_quality[0]);
        } else if (photoQualityValue == 8) {
            txtPictureQuality.setText(video_quality[1]);
        } else if (photoQualityValue == 12) {
            txtPictureQuality.setText(video_quality[2]);
        }

        txtPictureFOV = (TextView) findViewById(R.id.textView11);
        int photoFov = CameraProperties.getInstance().getCurrentPropertyValue(55045);
        if (photoFov == 1) {
            txtPictureFOV.setText(video_fov[0]);
        } else if (photoFov == 2) {
            txtPictureFOV.setText(video_fov[1]);
        } else if (photoFov == 3) {
            txtPictureFOV.setText(video_fov[2]);
        } else if (photoFov == 4) {
            txtPictureFOV.setText(video_fov[3]);
        }

        txtISO = (TextView) findViewById(R.id.textView21);
        // 0 shows Auto; any other value is shown as the raw number, for example 400.
        if (CameraProperties.getInstance().getCurrentPropertyValue(55041) == 0) {
            txtISO.setText("Auto");
        } else {
            txtISO.setText(CameraProperties.getInstance().getCurrentPropertyValue(55041) + "");
        }

        txtAEMeter = (TextView) findViewById(R.id.textView16);
        int aeValue = CameraProperties.getInstance().getCurrentPropertyValue(55053);
        if (aeValue == 1) {
            txtAEMeter.setText(ae_meter[0]);
        } else if (aeValue == 2) {
            txtAEMeter.setText(ae_meter[1]);
        } else if (aeValue == 3) {
            txtAEMeter.setText(ae_meter[2]);
        }

        txtEV = (TextView) findViewById(R.id.textView17);
        // EV is stored as a whole step from -2 to 2 and shown with a sign and one decimal.
        int evValue = CameraProperties.getInstance().getCurrentPropertyValue(55054);
        if (evValue == -2) {
            txtEV.setText("-2.0");
        } else if (evValue == -1) {
            txtEV.setText("-1.0");
        } else if (evValue == 0) {
            txtEV.setText("0.0");
        } else if (evValue == 1) {
            txtEV.setText("+1.0");
        } else if (evValue == 2) {
            txtEV.setText("+2.0");
        }

        //LED INDICATOR
        txtLED = (TextView) findViewById(R.id.textView25);
        int ledvalue = CameraProperties.getInstance().getCurrentPropertyValue(55060);
        if (ledvalue == 1) {
            txtLED.setText(led_indica[0]);
        } else if (ledvalue == 2) {
            txtLED.setText(led_indica[1]);
        }


        //Quick REC
        txtQuickREC = (TextView) findViewById(R.id.textView26);
        // Values 1 to 4 map to the off, 0, 3 and 5 second labels, the same mapping
        // ShowQuickRECDialog writes.
        int quickValue = CameraProperties.getInstance().getCurrentPropertyValue(55061);
        if (quickValue == 1) {
            txtQuickREC.setText(getString(R.string.setting_off));
        } else if (quickValue == 2) {
            txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_0s));
        } else if (quickValue == 3) {
            txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_3s));
        } else if (quickValue == 4) {
            txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_5s));
        }

        //Screen Lock
        txtScreenLock = (TextView) findViewById(R.id.textView27);
        // Values 1 to 4 map to the off, 5, 10 and 30 second labels, the mapping
        // ShowScreenLockDialog uses.
        int lockValue = CameraProperties.getInstance().getCurrentPropertyValue(55065);
        if (lockValue == 1) {
            txtScreenLock.setText(getString(R.string.setting_off));
        } else if (lockValue == 2) {
            txtScreenLock.setText(getString(R.string.setting_time_lapse_interval_5s));
        } else if (lockValue == 3) {
            txtScreenLock.setText(getString(R.string.setting_time_lapse_interval_10s));
        } else if (lockValue == 4) {
            txtScreenLock.setText(getString(R.string.setting_time_lapse_interval_30s));
        }


        txtFilter = (TextView) findViewById(R.id.textView18);
        // Values 1 to 11 pick effcet_filter entries 0 to 10, the same off-by-one mapping
        // ShowFilterDialog writes.
        int filterValue = CameraProperties.getInstance().getCurrentPropertyValue(55052);
        if (filterValue == 1) {
            txtFilter.setText(effcet_filter[0]);
        } else if (filterValue == 2) {
            txtFilter.setText(effcet_filter[1]);
        } else if (filterValue == 3) {
            txtFilter.setText(effcet_filter[2]);
        } else if (filterValue == 4) {
            txtFilter.setText(effcet_filter[3]);
        } else if (filterValue == 5) {
            txtFilter.setText(effcet_filter[4]);
        } else if (filterValue == 6) {
            txtFilter.setText(effcet_filter[5]);
        } else if (filterValue == 7) {
            txtFilter.setText(effcet_filter[6]);
        } else if (filterValue == 8) {
            txtFilter.setText(effcet_filter[7]);
        } else if (filterValue == 9) {
            txtFilter.setText(effcet_filter[8]);
        } else if (filterValue == 10) {
            txtFilter.setText(effcet_filter[9]);
        } else if (filterValue == 11) {
            txtFilter.setText(effcet_filter[10]);
        }

        txtDIS = (TextView) findViewById(R.id.textView07);

        // DIS values are reversed against the array: 1 shows entry 1 and 2 shows entry 0, matching
        // ShowDISDialog.
        int disValue = CameraProperties.getInstance().getCurrentPropertyValue(55047);
        if (disValue == 1) {
            txtDIS.setText(video_dis[1]);
        } else if (disValue == 2) {
            txtDIS.setText(video_dis[0]);
        }

        //Time Lapse
        txtTimeLapseVideo = (TextView) findViewById(R.id.textView_video_timelapse);
        // The video time lapse interval is in seconds, with 0 meaning off;
        // showVideoTimeLapseIntervalDialog0 writes the same values.
        int interval = CameraProperties.getInstance().getCurrentPropertyValue(54801);
        if (interval == 0) {
            txtTimeLapseVideo.setText(getString(R.string.setting_off));
        } else if (interval == 1) {
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_1s));
        } else if (interval == 3) {
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_3s));
        } else if (interval == 5) {
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_5s));
        } else if (interval == 10) {
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_10s));
        } else if (interval == 30) {
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_30s));
        } else if (interval == 60) {
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_60s));
        }

        txtTimeLapsePhoto = (TextView) findViewById(R.id.textView_photo_timelapse);
        // Photo time lapse interval, photo duration and video duration are formatted by the show*
        // helpers near the end of the class, which also decide what an unknown value shows.
        int photoTimeLapseIntervalValue = CameraProperties.getInstance().getCurrentPropertyValue(20507);
        showPhotoTimeLapseInterval(photoTimeLapseIntervalValue);


        //Time Lapse Duration Photo
        txtTimeLapseDurationPhoto = (TextView) findViewById(R.id.textView_photo_timelapse_duration);
        int photoTimeLapseDurationValue = CameraProperties.getInstance().getCurrentPropertyValue(20506);
        showPhotoTimeLapseDuration(photoTimeLapseDurationValue);

        //Time Lapse Duration Video
        txtTimeLapseDurationVideo = (TextView) findViewById(R.id.textView_video_timelapse_duration);
        int videoTimeLapseDurationValue = CameraProperties.getInstance().getCurrentPropertyValue(54802);
        showVideoTimeLapseDuration(videoTimeLapseDurationValue);

        //Looping interval
        txtLoopingVideo = (TextView) findViewById(R.id.textView_video_looping);
        // 0, 60 and 300 are the seconds values showLoopingVideoDialog writes; 3 and 4 pick the 10
        // and 30 minute labels.
        int loopValue = CameraProperties.getInstance().getCurrentPropertyValue(55077);
        if (loopValue == 0) {
            txtLoopingVideo.setText(getString(R.string.setting_off));
        } else if (loopValue == 60) {
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_1M));
        } else if (loopValue == 300) {
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_5M));
        } else if (loopValue == 3) {
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_10M));
        } else if (loopValue == 4) {
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_30M));
        }


        //AutoStop
        txtAutoStopVideo = (TextView) findViewById(R.id.textView_video_autostop);
        // Auto stop codes 1 to 4 pick the 1, 5, 10 and 29 minute labels, and 0 clears the label.
        int autoStopValue = CameraProperties.getInstance().getCurrentPropertyValue(55043);
        if (autoStopValue == 0) {
            txtAutoStopVideo.setText("");
        } else if (autoStopValue == 1) {
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_1M));
        } else if (autoStopValue == 2) {
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_5M));
        } else if (autoStopValue == 3) {
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_10M));
        } else if (autoStopValue == 4) {
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_29M));
        }


        //Burst
        txtBurstPhoto = (TextView) findViewById(R.id.textView_photo_burst);
        // Burst, capture delay, slow motion and date stamp labels come from the camera's setting
        // objects rather than raw property reads.
        txtBurstPhoto.setText(currCamera.getBurst().getCurrentUiStringInSetting());
        //Capture delay
        txtDelayPhoto = (TextView) findViewById(R.id.textView_photo_delay);
        // Capture delay uses the preview form of the label, the same string
        // showDelayTimeOptionDialog compares against when choosing the preselected row.
        txtDelayPhoto.setText(currCamera.getCaptureDelay().getCurrentUiStringInPreview());

        //Slow Motion
        txtSlowMotion = (TextView) findViewById(R.id.txt_value_slow_motion);
        txtSlowMotion.setText(currCamera.getSlowMotion().getCurrentUiStringInSetting());

        //Fast Motion
        txtFastMotion = (TextView) findViewById(R.id.txt_value_fast_motion);
        int fastMoValue = CameraProperties.getInstance().getCurrentPropertyValue(55078);
        // A positive factor is shown as itself followed by X, so 6 becomes 6X; 0 shows Off.
        txtFastMotion.setText(fastMoValue > 0 ? fastMoValue + "X" : getString(R.string.setting_off));

        //Wind Noise Reduction
        txtWindNoiseRedution = (TextView) findViewById(R.id.txt_value_noise_redu);
        int noiseReValue = CameraProperties.getInstance().getCurrentPropertyValue(55079);
        // The switch is inverted: 0 shows On and any positive value shows Off, matching
        // showWindNoiseRedutionDialog, whose row 0 is On.
        txtWindNoiseRedution.setText(noiseReValue > 0 ? getString(R.string.setting_off) : getString(R.string.setting_on));

        //Date / TimeStamp
        txtDateStamp = (TextView) findViewById(R.id.txt_value_date_stamp);
        txtDateStamp.setText(currCamera.getDateStamp().getCurrentUiStringInSetting());
    }

	/**
	 * Re-reads the same camera values as initResultView into the TextViews that method already
	 * found, so it must not run before initResultView. It is called after settings that can change
	 * other settings: slow motion, fast motion, burst, capture delay and the time lapse intervals.
	 * Unlike initResultView, it also shows the slow motion row only for a 1280x720 video size.
	 */
	private void refreshResultView() {
		// Time Stamp
		int Tvalue = CameraProperties.getInstance().getCurrentPropertyValue(54791);
		if (Tvalue == 2) {
			txtTimeStamp.setText("Off");
		} else if (Tvalue == 1) {
			txtTimeStamp.setText("On");
		} else if (Tvalue == 3) {
			txtTimeStamp.setText("On");
		}

		int wbIndex = CameraProperties.getInstance().getCurrentWhiteBalance();
		formatWhiteBalanceText(wbIndex);

		// Photo RESO
		String cruImageSize = currCamera.getImageSize().getCurrentUiStringInSetting();
		if (cruImageSize.equalsIgnoreCase("9M(3600x2400)")) {
			cruImageSize = "8M(3600x2400)";
		}
		LogUtil.e("-----cruImageSize-----" + cruImageSize);
		txtPhotoReso.setText(cruImageSize);
		// Video RESO
		String uiVideoSizeString = currCamera.getVideoSize().getCurrentUiStringInSetting();
		txtVideoReso.setText(uiVideoSizeString);
		// The test is a substring match on the UI size string, so any label containing 1280x720
		// shows the slow motion row.
		if (uiVideoSizeString.contains("1280x720")) {
			rlayoutSlowMotion.setVisibility(View.VISIBLE);
		} else {
			rlayoutSlowMotion.setVisibility(View.GONE);
		}

		// EIS
		int eisValue = CameraProperties.getInstance().getCurrentPropertyValue(55076);
		txtVideoEIS.setText(eisValue > 0 ? getString(R.string.setting_on) : getString(R.string.setting_off));
		LogUtil.e("--eisValue----" + eisValue);
		// Upside down
		txtUpSide.setText(currCamera.getUpside().getCurrentUiStringInSetting());
		// Record Mode
		isTimelapseLooping = false;
		// isTimelapseLooping was cleared just above and is set again only for looping and time
		// lapse. A string matching no mode therefore leaves it false while recordID keeps its old
		// value.
		if (getString(R.string.video_mode_video).equals(PlayVideoActivity.CurrentVideoMode)) {

			txtRecordMode.setText(videomode[0]);
			recordID = 0;

		} else if (getString(R.string.video_mode_looping).equals(PlayVideoActivity.CurrentVideoMode)) {

			txtRecordMode.setText(videomode[1]);
			recordID = 1;
			isTimelapseLooping = true;
		} else if (getString(R.string.video_mode_auto_stop).equals(PlayVideoActivity.CurrentVideoMode)) {

			txtRecordMode.setText(videomode[2]);
			recordID = 2;

		} else if (getString(R.string.video_mode_time_lapse).equals(PlayVideoActivity.CurrentVideoMode)) {

			txtRecordMode.setText(videomode[3]);
			recordID = 3;
			isTimelapseLooping = true;
		}

		// Take PIc Mode
		if (getString(R.string.photo_mode_photo).equals(PlayVideoActivity.CurrentPhotoMode)) {

			txtTakePicMode.setText(photo_mode[0]);
			takePicID = 0;
		} else if (getString(R.string.photo_mode_time_lapse).equals(PlayVideoActivity.CurrentPhotoMode)) {

			txtTakePicMode.setText(photo_mode[1]);
			takePicID = 1;

		} else if (getString(R.string.photo_mode_burst).equals(PlayVideoActivity.CurrentPhotoMode)) {

			txtTakePicMode.setText(photo_mode[2]);
			takePicID = 2;
		} else if (getString(R.string.photo_mode_self_timer).equals(PlayVideoActivity.CurrentPhotoMode)) {

			txtTakePicMode.setText(photo_mode[3]);
			takePicID = 3;
		}

		// Zoom
		txtZoom.setText(CameraProperties.getInstance().getCurrentZoomRatio() / 10 + "X");

		// tvout
		int tvOutValue = CameraProperties.getInstance().getCurrentPropertyValue(54789);
		if (tvOutValue == 1) {
			txtTVMode.setText("NTSC");
		} else if (tvOutValue == 2) {
			txtTVMode.setText("PAL");
		}

		// Beep
		int BeepValue = CameraProperties.getInstance().getCurrentPropertyValue(55059);
		txtBeepSet.setText(BeepValue > 1 ? getString(R.string.setting_on) : getString(R.string.setting_off));
		// shutter sound
		int ssValue = CameraProperties.getInstance().getCurrentPropertyValue(55061);
		txtShutterSound.setText(ssValue > 1 ? getString(R.string.setting_on) : getString(R.string.setting_off));

		// light frequency
		int lfValue = CameraProperties.getInstance().getCurrentPropertyValue(54790);
		txtLightFreq.setText(lfValue > 0 ? getString(R.string.frequency_60HZ) : getString(R.string.frequency_50HZ));

		// auto LCD off
		int lcdValue = CameraProperties.getInstance().getCurrentPropertyValue(55072);
		if (lcdValue == 0) {
			txtAutoLCDOff.setText(getString(R.string.setting_off));
		} else if (lcdValue == 60) {
			txtAutoLCDOff.setText(getString(R.string.setting_time_lapse_interval_1M));
		} else if (lcdValue == 180) {
			txtAutoLCDOff.setText(getString(R.string.setting_time_lapse_interval_3M));
		} else if (lcdValue == 300) {
			txtAutoLCDOff.setText(getString(R.string.setting_time_lapse_interval_5M));
		}
		// auto power off
		int powerOffValue = CameraProperties.getInstance().getCurrentPropertyValue(55073);
		if (powerOffValue == 1) {
			txtAutoPowerOff.setText("OFF");
		} else if (powerOffValue == 2) {
			txtAutoPowerOff.setText("5min");
		} else if (powerOffValue == 3) {
			txtAutoPowerOff.setText("10min");
		} else if (powerOffValue == 4) {
			txtAutoPowerOff.setText("29min");
		}
		// video quality

		int quality = PreferenceUtil.getInt("txtVideoQuality", 0);
		if (quality == 0) {
			txtVideoQuality.setText(video_quality[0]);
		} else if (quality == 1) {
			txtVideoQuality.setText(video_quality[1]);
		} else if (quality == 2) {
			txtVideoQuality.setText(video_quality[2]);
		}

		// Video FOV
		int videoFov = CameraProperties.getInstance().getCurrentPropertyValue(55044);
		if (videoFov == 1) {
			txtVideoFOV.setText(video_fov[0]);
		} else if (videoFov == 2) {
			txtVideoFOV.setText(video_fov[1]);
		} else if (videoFov == 3) {
			txtVideoFOV.setText(video_fov[2]);
		} else if (videoFov == 4) {
			txtVideoFOV.setText(video_fov[3]);
		}

		// Photo quality
		int photoQualityValue = CameraProperties.getInstance().getCurrentPropertyValue(55051);
		LogUtil.e("----PhotoQualityValue0----" + photoQualityValue);
		if (photoQualityValue == 5) {
			txtPictureQuality.setText(video_quality[0]);
		} else if (photoQualityValue == 8) {
			txtPictureQuality.setText(video_quality[1]);
		} else if (photoQualityValue == 12) {
			txtPictureQuality.setText(video_quality[2]);
		}
		// Photo FOV
		int photoFov = CameraProperties.getInstance().getCurrentPropertyValue(55045);
		if (photoFov == 1) {
			txtPictureFOV.setText(video_fov[0]);
		} else if (photoFov == 2) {
			txtPictureFOV.setText(video_fov[1]);
		} else if (photoFov == 3) {
			txtPictureFOV.setText(video_fov[2]);
		} else if (photoFov == 4) {
			txtPictureFOV.setText(video_fov[3]);
		}

		// ISO
		if (CameraProperties.getInstance().getCurrentPropertyValue(55041) == 0) {
			txtISO.setText("Auto");
		} else {
			txtISO.setText("" + CameraProperties.getInstance().getCurrentPropertyValue(55041));
		}

		// AE METERING
		int aeValue = CameraProperties.getInstance().getCurrentPropertyValue(55053);
		if (aeValue == 1) {
			txtAEMeter.setText(ae_meter[0]);
		} else if (aeValue == 2) {
			txtAEMeter.setText(ae_meter[1]);
		} else if (aeValue == 3) {
			txtAEMeter.setText(ae_meter[2]);
		}
		// EV
		int evValue = CameraProperties.getInstance().getCurrentPropertyValue(55054);
		if (evValue == -2) {
			txtEV.setText("-2.0");
		} else if (evValue == -1) {
			txtEV.setText("-1.0");
		} else if (evValue == 0) {
			txtEV.setText("0.0");
		} else if (evValue == 1) {
			txtEV.setText("+1.0");
		} else if (evValue == 2) {
			txtEV.setText("+2.0");
		}
		// LED
		int ledvalue = CameraProperties.getInstance().getCurrentPropertyValue(55060);
		if (ledvalue == 1) {
			txtLED.setText(led_indica[0]);
		} else if (ledvalue == 2) {
			txtLED.setText(led_indica[1]);
		}

		// Quick Record Video
		int quickValue = CameraProperties.getInstance().getCurrentPropertyValue(55061);
		if (quickValue == 1) {
			txtQuickREC.setText(getString(R.string.setting_off));
		} else if (quickValue == 2) {
			txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_0s));
		} else if (quickValue == 3) {
			txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_3s));
		} else if (quickValue == 4) {
			txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_5s));
		}

		// Screen Lock
		int lockValue = CameraProperties.getInstance().getCurrentPropertyValue(55065);
		if (lockValue == 1) {
			txtScreenLock.setText(getString(R.string.setting_off));
		} else if (lockValue == 2) {
			txtScreenLock.setText(getString(R.string.setting_time_lapse_interval_5s));
		} else if (lockValue == 3) {
			txtScreenLock.setText(getString(R.string.setting_time_lapse_interval_10s));
		} else if (lockValue == 4) {
			txtScreenLock.setText(getString(R.string.setting_time_lapse_interval_30s));
		}

		// Filter
		int filterValue = CameraProperties.getInstance().getCurrentPropertyValue(55052);
		if (filterValue == 1) {
			txtFilter.setText(effcet_filter[0]);
		} else if (filterValue == 2) {
			txtFilter.setText(effcet_filter[1]);
		} else if (filterValue == 3) {
			txtFilter.setText(effcet_filter[2]);
		} else if (filterValue == 4) {
			txtFilter.setText(effcet_filter[3]);
		} else if (filterValue == 5) {
			txtFilter.setText(effcet_filter[4]);
		} else if (filterValue == 6) {
			txtFilter.setText(effcet_filter[5]);
		} else if (filterValue == 7) {
			txtFilter.setText(effcet_filter[6]);
		} else if (filterValue == 8) {
			txtFilter.setText(effcet_filter[7]);
		} else if (filterValue == 9) {
			txtFilter.setText(effcet_filter[8]);
		} else if (filterValue == 10) {
			txtFilter.setText(effcet_filter[9]);
		} else if (filterValue == 11) {
			txtFilter.setText(effcet_filter[10]);

		}

		// DIS
		int disValue = CameraProperties.getInstance().getCurrentPropertyValue(55047);
		if (disValue == 1) {
			txtDIS.setText(video_dis[1]);
		} else if (disValue == 2) {
			txtDIS.setText(video_dis[0]);
		}

		// Time Lapse video
		int interval = CameraProperties.getInstance().getCurrentPropertyValue(54801);
		if (interval == 0) {
			txtTimeLapseVideo.setText(getString(R.string.setting_off));
		} else if (interval == 1) {
			txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_1s));
		} else if (interval == 3) {
			txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_3s));
		} else if (interval == 5) {
			txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_5s));
		} else if (interval == 10) {
			txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_10s));
		} else if (interval == 30) {
			txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_30s));
		} else if (interval == 60) {
			txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_60s));
		}

		// Photo Time Lapse Interval / Duration, Video Time Lapse Duration
		int photoTimeLapseIntervalValue = CameraProperties.getInstance().getCurrentPropertyValue(20507);
		showPhotoTimeLapseInterval(photoTimeLapseIntervalValue);
		int photoTimeLapseDurationValue = CameraProperties.getInstance().getCurrentPropertyValue(20506);
		showPhotoTimeLapseDuration(photoTimeLapseDurationValue);
		int videoTimeLapseDurationValue = CameraProperties.getInstance().getCurrentPropertyValue(54802);
		showVideoTimeLapseDuration(videoTimeLapseDurationValue);

		// Looping Video
		int loopValue = CameraProperties.getInstance().getCurrentPropertyValue(55077);
		if (loopValue == 0) {
			txtLoopingVideo.setText(getString(R.string.setting_off));
		} else if (loopValue == 60) {
			txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_1M));
		} else if (loopValue == 300) {
			txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_5M));
		} else if (loopValue == 3) {
			txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_10M));
		} else if (loopValue == 4) {
			txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_30M));
		}

		// Video Auto Stop Time
		int autoStopValue = CameraProperties.getInstance().getCurrentPropertyValue(55043);
		if (autoStopValue == 0) {
			txtAutoStopVideo.setText("");
		} else if (autoStopValue == 1) {
			txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_1M));
		} else if (autoStopValue == 2) {
			txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_5M));
		} else if (autoStopValue == 3) {
			txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_10M));
		} else if (autoStopValue == 4) {
			txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_29M));
		}

		// Burst Photo
		txtBurstPhoto.setText(currCamera.getBurst().getCurrentUiStringInSetting());
		// Delay Photo
		txtDelayPhoto.setText(currCamera.getCaptureDelay().getCurrentUiStringInPreview());
		// Slow Motion
		txtSlowMotion.setText(currCamera.getSlowMotion().getCurrentUiStringInSetting());
		// fast Motion
		int fastMoValue = CameraProperties.getInstance().getCurrentPropertyValue(55078);
		txtFastMotion.setText(fastMoValue > 0 ? fastMoValue + "X" : getString(R.string.setting_off));

		// Wind Noise Redution
		int noiseReValue = CameraProperties.getInstance().getCurrentPropertyValue(55079);
		txtWindNoiseRedution.setText(noiseReValue > 0 ? getString(R.string.setting_off) : getString(R.string.setting_on));
		// Date Stamp
		txtDateStamp.setText(currCamera.getDateStamp().getCurrentUiStringInSetting());

	}

	/**
	 * Asks the camera info client for the firmware string. On IchInvalidSessionException it prints
	 * the stack trace and returns null, so callers receive null instead of an exception.
	 */
	private String getCurCameraFWVersion() {
		String fwver = null;
		try {
			fwver = currCamera.getCameraInfoClint().getCameraFWVersion();
		} catch (IchInvalidSessionException e) {
			e.printStackTrace();
		}
		LogUtil.e("=----fwver-----" + fwver);
		return fwver;
	}

	/**
	 * Finds the title row, content container and arrow image of each of the four sections.
	 * setMenuViewsVisibility uses these fields, so this must run first.
	 */
	private void initMenuViews() {
		rlayoutTitleGeneral = (RelativeLayout) findViewById(R.id.rlayout_general);
		llayoutGeneralMenu = (LinearLayout) findViewById(R.id.ll_general_setting);
		imgGeneral = (ImageView) findViewById(R.id.img_general_menu);

		rlayoutTitleVideo = (RelativeLayout) findViewById(R.id.rlayout_video);
		llayoutVideoMenu = (LinearLayout) findViewById(R.id.ll_video_setting);
		imgVideo = (ImageView) findViewById(R.id.img_video_menu);

		rlayoutTitlePhoto = (RelativeLayout) findViewById(R.id.rlayout_photo);
		llayoutPhotoMenu = (LinearLayout) findViewById(R.id.ll_photo_setting);
		imgPhoto = (ImageView) findViewById(R.id.img_photo_menu);

		rlayoutTitleEffect = (RelativeLayout) findViewById(R.id.rlayout_effects);
		llayoutEffectMenu = (LinearLayout) findViewById(R.id.ll_effect_setting);
		imgEffect = (ImageView) findViewById(R.id.img_effect_menu);
	}

    /**
     * Makes each section title toggle its container between GONE and VISIBLE and swap its arrow
     * icon. Both animations translate from 0 to 0 over 200 ms, so they run for 200 ms without
     * moving anything. The open flags start false, so the first tap on a title shows its container
     * and sets the down arrow.
     */
    private void setMenuViewsVisibility() {
        Animation shrinkMenuAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        shrinkMenuAnimation.setDuration(200);
        Animation openMenuAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        openMenuAnimation.setDuration(200);

        rlayoutTitleGeneral.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGenOpen) {
                    llayoutGeneralMenu.setAnimation(shrinkMenuAnimation);
                    llayoutGeneralMenu.setVisibility(View.GONE);
                    imgGeneral.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isGenOpen = false;
                } else {
                    llayoutGeneralMenu.setAnimation(openMenuAnimation);
                    llayoutGeneralMenu.setVisibility(View.VISIBLE);
                    imgGeneral.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isGenOpen = true;
                }
            }
        });

        rlayoutTitleVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVidOpen) {
                    llayoutVideoMenu.setAnimation(shrinkMenuAnimation);
                    llayoutVideoMenu.setVisibility(View.GONE);
                    imgVideo.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isVidOpen = false;
                } else {
                    llayoutVideoMenu.setAnimation(openMenuAnimation);
                    llayoutVideoMenu.setVisibility(View.VISIBLE);
                    imgVideo.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isVidOpen = true;
                }
            }
        });

        rlayoutTitlePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPhoOpen) {
                    llayoutPhotoMenu.setAnimation(shrinkMenuAnimation);
                    llayoutPhotoMenu.setVisibility(View.GONE);
                    imgPhoto.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isPhoOpen = false;
                } else {
                    llayoutPhotoMenu.setAnimation(openMenuAnimation);
                    llayoutPhotoMenu.setVisibility(View.VISIBLE);
                    imgPhoto.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isPhoOpen = true;
                }
            }
        });

        rlayoutTitleEffect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEffOpen) {
                    llayoutEffectMenu.setAnimation(shrinkMenuAnimation);
                    llayoutEffectMenu.setVisibility(View.GONE);
                    imgEffect.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isEffOpen = false;
                } else {
                    llayoutEffectMenu.setAnimation(openMenuAnimation);
                    llayoutEffectMenu.setVisibility(View.VISIBLE);
                    imgEffect.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isEffOpen = true;
                }
            }
        });
    }



    /**
     * Offers the camera's image sizes with the current one preselected: the last match if the list
     * has duplicates, or row 0 if none matches. It returns without a dialog when the camera gives
     * no list.
     */
    private void showImageSizeOptionDialog() {
        String[] imageSizeUIString = currCamera.getImageSize().getValueArrayString();
        currCamera.getVideoSize().getValueList();
        if (imageSizeUIString == null) {
            return;
        }
        int currentValueIndex = 0;
        int count = imageSizeUIString.length;
        for (int i = 0; i < count; i++) {
            String size = imageSizeUIString[i];
            // The comparison runs before the rename on the same pass, so a current size of
            // 9M(3600x2400) still matches its own entry.
            if (size.equals(currCamera.getImageSize().getCurrentUiStringInSetting())) {
                currentValueIndex = i;
            }

            // Only the label in the array given to the dialog changes. The write goes by position,
            // so renaming does not change which size is sent.
            if (imageSizeUIString[i].equals("9M(3600x2400)")) {
                imageSizeUIString[i] = "8M(3600x2400)";
            }
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sets by position in the camera's own list, which is why the displayed array must
                // keep the camera's order.
                if (currCamera.getImageSize().setValueByPosition(which)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    // The label is read back from the camera after the write instead of taken from
                    // the clicked row, and the 9M rename is applied again.
                    String cruImageSize = currCamera.getImageSize().getCurrentUiStringInSetting();
                    if (cruImageSize.equalsIgnoreCase("9M(3600x2400)")) {
                        cruImageSize = "8M(3600x2400)";
                    }
                    txtPhotoReso.setText(cruImageSize);
                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };
        for (int i = 0; i < imageSizeUIString.length; i++) {
            Log.e("SettingV50Activity", "---imageSizeUIString-----" + imageSizeUIString[i]);
        }
        showOptionDialog(getString(R.string.cx_set_photo_reso), imageSizeUIString, currentValueIndex, listener, true);
    }

    /**
     * Shows fixed video sizes at 60, 30, 120 and 240 fps. A 4K row comes first only when
     * LocalStorage.isCamera_4K2K is set, so every other row shifts down by one in that layout. The
     * current size string, such as 1920x1080 30, picks the preselected row; a size matching none
     * preselects row 0.
     */
    public void Show_Video_NTSC_Dialog() {
        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
        String[] NTSC_FBL;
        int FBLIndex0 = 0;

        if (LocalStorage.isCamera_4K2K) {
            NTSC_FBL = new String[]{"4K 25fps", "1080P 60fps", "1080P 30fps", "720P 120fps", "720P 60fps", "480P 240fps"};
            is4KRecord = false;
            // Opening the dialog while the camera is at the 4K size also sets is4KRecord, which
            // ShowRecordingModeDialog reads.
            if (CurrentFBL.equals("3840x2160 25")) {
                FBLIndex0 = 0;
                is4KRecord = true;
            } else if (CurrentFBL.equals("1920x1080 60")) {
                FBLIndex0 = 1;
            } else if (CurrentFBL.equals("1920x1080 30")) {
                FBLIndex0 = 2;
            } else if (CurrentFBL.equals("1280x720 120")) {
                FBLIndex0 = 3;
            } else if (CurrentFBL.equals("1280x720 60")) {
                FBLIndex0 = 4;
            } else if (CurrentFBL.equals("848x480 240")) {
                FBLIndex0 = 5;
            }
        } else {
            NTSC_FBL = new String[]{"1080P 60fps", "1080P 30fps", "720P 120fps", "720P 60fps", "480P 240fps"};
            if (CurrentFBL.equals("1920x1080 60")) {
                FBLIndex0 = 0;
            } else if (CurrentFBL.equals("1920x1080 30")) {
                FBLIndex0 = 1;
            } else if (CurrentFBL.equals("1280x720 120")) {
                FBLIndex0 = 2;
            } else if (CurrentFBL.equals("1280x720 60")) {
                FBLIndex0 = 3;
            } else if (CurrentFBL.equals("848x480 240")) {
                FBLIndex0 = 4;
            }
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String FBLValue = "";
                // is4KRecord is cleared before the switch and set again only for the 4K row.
                is4KRecord = false;
                if (LocalStorage.isCamera_4K2K) {
                    switch (which) {
                        case 0:
                            // 4K is refused while isTimelapseLooping is set. Returning here skips
                            // dismiss, so the list stays open for another pick.
                            if (!isTimelapseLooping) {
                                FBLValue = "3840x2160 25";
                                is4KRecord = true;
                            } else {
                                Toast.makeText(SettingEX5000Activity.this,
                                        R.string.cx_setting_toast_4k_not_support,
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            break;
                        case 1:
                            FBLValue = "1920x1080 60";
                            break;
                        case 2:
                            FBLValue = "1920x1080 30";
                            break;
                        case 3:
                            FBLValue = "1280x720 120";
                            break;
                        case 4:
                            FBLValue = "1280x720 60";
                            break;
                        case 5:
                            FBLValue = "848x480 240";
                            break;
                    }
                } else {
                    switch (which) {
                        case 0:
                            FBLValue = "1920x1080 60";
                            break;
                        case 1:
                            FBLValue = "1920x1080 30";
                            break;
                        case 2:
                            FBLValue = "1280x720 120";
                            break;
                        case 3:
                            FBLValue = "1280x720 60";
                            break;
                        case 4:
                            FBLValue = "848x480 240";
                            break;
                    }
                }
                // After setVideoSize reports success, the label is the clicked NTSC_FBL text
                // rather than a value read back from the camera.
                if (CameraProperties.getInstance().setVideoSize(FBLValue)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtVideoReso.setText(NTSC_FBL[which]);
                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };
        showOptionDialog(getString(R.string.cx_set_video_reso), NTSC_FBL, FBLIndex0, listener, true);
    }


    /**
     * Same layout as the NTSC dialog, with 50, 25, 100 and 200 fps sizes. Opening it on the 4K
     * size sets is4KRecord; its listener neither checks isTimelapseLooping for the 4K row nor
     * changes is4KRecord.
     */
    public void Show_Video_PAL_Dialog() {
        int FBLIndex = 0;
        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
        String[] PAL_FBL;

        if (LocalStorage.isCamera_4K2K) {
            PAL_FBL = new String[]{"4K 25fps", "1080P 50fps", "1080P 25fps", "720P 50fps", "720P 100fps", "480P 200fps"};
            is4KRecord = false;
            if (CurrentFBL.equals("3840x2160 25")) {
                FBLIndex = 0;
                is4KRecord = true;
            } else if (CurrentFBL.equals("1920x1080 50")) {
                FBLIndex = 1;
            } else if (CurrentFBL.equals("1920x1080 25")) {
                FBLIndex = 2;
            } else if (CurrentFBL.equals("1280x720 50")) {
                FBLIndex = 3;
            } else if (CurrentFBL.equals("1280x720 100")) {
                FBLIndex = 4;
            } else if (CurrentFBL.equals("848x480 200")) {
                FBLIndex = 5;
            }
        } else {
            PAL_FBL = new String[]{"1080P 50fps", "1080P 25fps", "720P 50fps", "720P 100fps", "480P 200fps"};

            if (CurrentFBL.equals("1920x1080 50")) {
                FBLIndex = 0;
            } else if (CurrentFBL.equals("1920x1080 25")) {
                FBLIndex = 1;
            } else if (CurrentFBL.equals("1280x720 50")) {
                FBLIndex = 2;
            } else if (CurrentFBL.equals("1280x720 100")) {
                FBLIndex = 3;
            } else if (CurrentFBL.equals("848x480 200")) {
                FBLIndex = 4;
            }
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String FBLValue = "";
                if (LocalStorage.isCamera_4K2K) {
                    if (which == 0) {
                        FBLValue = "3840x2160 25";
                    } else if (which == 1) {
                        FBLValue = "1920x1080 50";
                    } else if (which == 2) {
                        FBLValue = "1920x1080 25";
                    } else if (which == 3) {
                        FBLValue = "1280x720 50";
                    } else if (which == 4) {
                        FBLValue = "1280x720 100";
                    } else if (which == 5) {
                        FBLValue = "848x480 200";
                    }
                } else {
                    if (which == 0) {
                        FBLValue = "1920x1080 50";
                    } else if (which == 1) {
                        FBLValue = "1920x1080 25";
                    } else if (which == 2) {
                        FBLValue = "1280x720 50";
                    } else if (which == 3) {
                        FBLValue = "1280x720 100";
                    } else if (which == 4) {
                        FBLValue = "848x480 200";
                    }
                }

                if (CameraProperties.getInstance().setVideoSize(FBLValue)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtVideoReso.setText(PAL_FBL[which]);
                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };

        showOptionDialog(getString(R.string.cx_set_video_reso), PAL_FBL, FBLIndex, listener, true);
    }


    /**
     * Shows the camera's video size labels and sends the value at the same position from
     * getValueList. The label array and the value list must therefore line up one to one.
     */
    private void showVideoSizeOptionDialog() {
        CharSequence title = getString(R.string.stream_set_res_vid);
        String[] videoSizeUIString = currCamera.getVideoSize().getValueArrayString();
        List<String> videoSizeValueString = currCamera.getVideoSize().getValueList();

        if (videoSizeUIString == null) {
            return;
        }
        int currentValueIndex = 0;
        int count = videoSizeUIString.length;
        for (int i = 0; i < count; i++) {
            String size = videoSizeUIString[i];
            if (size.equals(currCamera.getVideoSize().getCurrentUiStringInSetting())) {
                currentValueIndex = i;
            }
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value = videoSizeValueString.get(which);
                boolean isSetSuccess = currCamera.getVideoSize().setValue(value);
                if (isSetSuccess) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    String uiVideoSizeString = videoSizeUIString[which];
                    txtVideoReso.setText(uiVideoSizeString);
                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };

        showOptionDialog(title, videoSizeUIString, currentValueIndex, listener, true);
    }


    /**
     * Writes the row index itself: row 0 sends 0 (off) and row 1 sends 1 (on). 0xD724 is the same
     * number as 55076, the property initResultView reads for the EIS label, and the current value
     * is used directly as the preselected row.
     */
    private void showVideoEISDialog() {
        // Create strings for UI
        String[] eisUIString = {getString(R.string.setting_off),
                getString(R.string.setting_on)};

        // Get current EIS value
        int value = CameraProperties.getInstance().getCurrentPropertyValue(0xD724);
        // listener
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (CameraProperties.getInstance().setPropertyValue(0xD724, which)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
                            .show();
                    txtVideoEIS.setText(eisUIString[which]);

                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }

                dialog.dismiss();
            }
        };

        // Show option dialog
        showOptionDialog(getResources().getString(R.string.cx_video_eis), eisUIString, value, listener, true);
    }

    /**
     * Lists the slow motion setting's values, preselects the one equal to the current UI string,
     * and sets by position. It returns without a dialog when the list is null.
     */
    private void showVideoSlowMotionDialog() {
        final String[] slowmotionUIString = currCamera.getSlowMotion().getValueList();

        if (slowmotionUIString == null) {
            return;
        }
        int currentValueIndex = 0;
        int count = slowmotionUIString.length;
        for (int i = 0; i < count; i++) {
            String size = slowmotionUIString[i];
            if (size.equals(currCamera.getSlowMotion().getCurrentUiStringInSetting())) {
                currentValueIndex = i;
            }
        }

        // Create listener
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (currCamera.getSlowMotion().setValueByPosition(which)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
                            .show();
                    txtSlowMotion.setText(slowmotionUIString[which]);
                    // refreshResultView then re-reads the slow motion label from the camera and
                    // re-checks the slow motion row's visibility.
                    refreshResultView();
                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }

                dialog.dismiss();
            }
        };

        // Show option dialog
        showOptionDialog(getResources().getString(R.string.setting_slow_motion), slowmotionUIString, currentValueIndex, listener, true);
    }

    /**
     * Converts between camera factors 0, 2, 4, 6, 10 and 15 and the six rows, in both directions.
     */
    private void showVideoFastMotionDialog() {
        String[] fastMoUIString = {getString(R.string.setting_off),
                "2X", "4X", "6X", "10X", "15X"};


        // Map the camera's fast motion factor to its position in the list
        int value = CameraProperties.getInstance().getCurrentPropertyValue(55078);
        // A factor not listed, such as 3, stays unchanged and is used as the row index, which here
        // preselects the 6X row.
        switch (value) {
            case 0:
                value = 0;
                break;
            case 2:
                value = 1;
                break;
            case 4:
                value = 2;
                break;
            case 6:
                value = 3;
                break;
            case 10:
                value = 4;
                break;
            case 15:
                value = 5;
                break;
        }

        // Create listener
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int factor = 0;
                // Converts the clicked position back into the factor, for example 4 becomes 10.
                // The factor stays 0 for any position the switch does not cover.
                switch (which) {
                    case 0:
                        factor = 0;
                        break;
                    case 1:
                        factor = 2;
                        break;
                    case 2:
                        factor = 4;
                        break;
                    case 3:
                        factor = 6;
                        break;
                    case 4:
                        factor = 10;
                        break;
                    case 5:
                        factor = 15;
                        break;
                }
                if (CameraProperties.getInstance().setPropertyValue(55078, factor)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
                            .show();
                    txtFastMotion.setText(fastMoUIString[which]);
                    // refreshResultView rewrites txtFastMotion from the factor read back from the
                    // camera, so the label ends up as the camera's value.
                    refreshResultView();
                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }

                dialog.dismiss();
            }
        };

        // Show option dialog
        showOptionDialog(getResources().getString(R.string.setting_fast_motion), fastMoUIString, value, listener, true);
    }

	/**
	 * The row index is sent as the camera value: row 0 (On) sends 0 and row 1 (Off) sends 1, the
	 * inverted sense initResultView also uses. The current value is used directly as the
	 * preselected row.
	 */
	private void showWindNoiseRedutionDialog()
	{ 
		final String[] noiseReductionUIString = new String[]{getString(R.string.setting_on),
				getString(R.string.setting_off)};
		int value = CameraProperties.getInstance().getCurrentPropertyValue(55079);
		android.content.DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			
			@Override
			public void	onClick(DialogInterface dialogInterface, int i) {
				if (CameraProperties.getInstance().setPropertyValue(55079, i)) {
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtWindNoiseRedution.setText(noiseReductionUIString[i]);				
				} else {
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();					
				}
				dialogInterface.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.setting_wind_noise_redution), noiseReductionUIString,
				value, listener, true);

	}
	/**
	 * Preselects the current upside label from the camera's value list and sets by position. On
	 * success the label is read back from the camera; with no list, no dialog opens.
	 */
	private void showUpsideDialog() {
		String[] upsideUIString = currCamera.getUpside().getValueList();
		if (upsideUIString != null) {
			int curIdx = 0;
			int length = upsideUIString.length;
			for (int i = 0; i < length; i++) {
				if (upsideUIString[i].equals(currCamera.getUpside().getCurrentUiStringInSetting())) {
					curIdx = i;
				}
			}
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					if (currCamera.getUpside().setValueByPosition(i)) {
						Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
						txtUpSide.setText(currCamera.getUpside().getCurrentUiStringInSetting());
					} else {
						Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
					dialogInterface.dismiss();
				}

			};
			showOptionDialog(getString(R.string.upside), upsideUIString, curIdx, listener, true);
		}
	}
	/**
	 * Opened from the visible date stamp row. The list and current label come through GlobalInfo's
	 * current camera and the write goes through currCamera's date stamp object. No dialog opens
	 * when that object gives no value list.
	 */
	private void showDateStampOptionDialog() {
		String[] dateStampUIString = GlobalInfo.getInstance().getCurrentCamera().getDateStamp().getValueList();
		if (dateStampUIString != null) {
			int length = dateStampUIString.length;
			int curIdx = 0;
			for (int i = 0; i < length; i++) {
				if (dateStampUIString[i].equals(GlobalInfo.getInstance().getCurrentCamera().getDateStamp()
						.getCurrentUiStringInSetting())) {
					curIdx = i;
				}
			}
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					if (currCamera.getDateStamp().setValueByPosition(i)) {
						txtDateStamp.setText(currCamera.getDateStamp()
								.getCurrentUiStringInSetting());
						Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
					dialogInterface.dismiss();
				}

			};
			showOptionDialog(getString(R.string.setting_date_stamp), dateStampUIString, curIdx, listener, true);
		}
	}
	/**
	 * Opened from the hidden r19 row; 0xD607 is the same number as 54791, the property
	 * initResultView maps for the time stamp label. Camera value 2 preselects Off and 1 or 3
	 * preselect On. Writing sends 2 for Off and 1 for On, so 3 is never written back.
	 */
	private void showDateStampOptionDialog0() {
		final String[] StampItem = new String[]{
			getString(R.string.setting_off),
			getString(R.string.setting_on)
		};
		int Stampindex = 0;
 		int value = CameraProperties.getInstance().getCurrentPropertyValue(0xD607);
		if(value == 2)
			Stampindex = 0;
		else if(value == 1)
			Stampindex = 1;
		else if(value == 3)
			Stampindex = 1;
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				int stValue;
				if(i==0)
					stValue = 2;
				else if(i==1)
					stValue = 1;
				else
					stValue = 1;
				if (CameraProperties.getInstance().setDateStamp(stValue)) {
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
					txtTimeStamp.setText(StampItem[i]);
				} else {
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
				}
				dialogInterface.dismiss(); 
			}
    		
    	};
    	showOptionDialog(getString(R.string.cx_effect_timestamp), StampItem, Stampindex, listener, true);
	}	

	/**
	 * Lists the camera's white balance labels, preselects the current one and sets by position.
	 * The title is a fixed English string rather than a resource.
	 */
	private void showWhiteBalanceOptionDialog() {
		String[] WhiteBalanceUIString = currCamera.getWhiteBalance().getValueList();
		if (WhiteBalanceUIString != null) {
			int length = WhiteBalanceUIString.length;
			int curIdx = 0;
			for (int i = 0; i < length; i++) {
				if (WhiteBalanceUIString[i].equals(currCamera.getWhiteBalance().getCurrentUiStringInSetting())) {
					curIdx = i;
				}
			}
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					if (currCamera.getWhiteBalance().setValueByPosition(i)) {
						txtWhiteBalance.setText(currCamera.getWhiteBalance().getCurrentUiStringInSetting());
						Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
					}
					dialogInterface.dismiss();
				}

			};
		showOptionDialog("White Balance", WhiteBalanceUIString, curIdx, listener, true);
		}
	}	
	/**
	 * Opened from the white balance row, with five fixed labels. The current value uses
	 * formatWhiteBalanceText's numbering of 1 to 6, and subtracting 1 gives the row: for example 3
	 * preselects row 2, the shade label. Value 6, labelled underwater by formatWhiteBalanceText,
	 * has no row in this list.
	 */
	private void showWhiteBalanceOptionDialog0() {
		final String[] wbItem = new String[] {getString(R.string.wb_auto),getString(R.string.wb_v_daylight),
				getString(R.string.wb_v_shade),getString(R.string.wb_v_tungstenlight),getString(R.string.wb_v_fluorescent)};
    	
		int valueIndex = CameraProperties.getInstance().getCurrentWhiteBalance();
		int listIndex = valueIndex-1;
		LogUtil.e("----valueIndex---"+valueIndex);
		// Read only for the log line; the dialog does not use it.
		int wbValue = CameraProperties.getInstance().getCurrentPropertyValue(0x5005);
		LogUtil.e("----wbValue---"+wbValue);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// A picked row goes to setValueByPosition unchanged. The label then comes from
				// wbItem, which holds the camera's values only if its list has the same five
				// entries in the same order.
				int setValue = i + 0;
				LogUtil.e("----setValue---"+setValue);
				if(currCamera.getWhiteBalance().setValueByPosition(setValue))
				{
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
					txtWhiteBalance.setText(wbItem[i]);
				}else {
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
				}					
				
				dialogInterface.dismiss();
			}
    		
    	};
    	showOptionDialog(getString(R.string.cx_effect_whitebalance), wbItem, listIndex, listener, true);
	}
	/**
	 * Shown from the format row when isSDCardExist() returns false. OK only closes it, and a back
	 * press also closes it.
	 */
	public void sdCardIsNotReadyAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_no_sd);
        builder.setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
              });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }
	/**
	 * Asks before formatting. Yes starts FormatSDCard with SDFormatHandler, whose
	 * MESSAGE_FORMAT_SD_START, MESSAGE_FORMAT_SUCCESS and MESSAGE_FORMAT_FAILED cases open and
	 * close a spinner and show the result. No has an empty listener because the dialog's own
	 * buttons close it.
	 */
	private void showFormatConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.cx_formatSD);
		builder.setNegativeButton(R.string.setting_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.setPositiveButton(R.string.setting_yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				FormatSDCard formatSDCard = new FormatSDCard(handler);
				formatSDCard.start();
			}
		});
		// Stored in the shared dialog field, which ShowDefaultDialog also reuses.
		dialog = builder.create();
		dialog.show();
	}
	/**
	 * Shows the app version, camera firmware version and product name in the cx_version_info
	 * layout, with a close button.
	 */
	private void ShowAppInfoDialog() {
		InfoDlg = new AlertDialog.Builder(this).create();
		// show comes before setContentView so the custom layout replaces the content the dialog
		// installs when it is shown, and the following findViewById calls find the custom views.
		InfoDlg.show();
		Window window = InfoDlg.getWindow();
		window.setContentView(R.layout.cx_version_info);
		window.setDimAmount(0.7F);

		Button close = (Button) window.findViewById(R.id.button1);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InfoDlg.dismiss();
			}
		});

		String appver = getVersion();
		TextView appVer = (TextView) window.findViewById(R.id.textViewa);
		appVer.setText(getString(R.string.cx_string_app_version)+appver);

		// Fetched again rather than taken from curCameraFWVersion. A session failure gives null,
		// which string concatenation shows as the word null after the prefix.
		String fwver = getCurCameraFWVersion();
		TextView fw = (TextView) window.findViewById(R.id.textViewb);
		fw.setText(getString(R.string.cx_string_fw)+fwver);

		String Pname = null;
		try {
			// Same failure handling as the firmware version: on an invalid session the name text
			// ends in null.
			Pname = currCamera.getCameraInfoClint().getCameraProductName();
		} catch (IchInvalidSessionException e) {
			e.printStackTrace();
		}
        TextView name = (TextView) window.findViewById(R.id.textViewc);
        name.setText(getString(R.string.cx_string_product_name)+Pname);
		
	}
	/**
	 * Returns the app's versionName from PackageManager, or 1.0.0 when the lookup throws. A null
	 * versionName becomes the text null through the concatenation.
	 */
	private String getVersion() {
		String s = "";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			String version = pi.versionName;
			s = "" + version;
		} catch (Exception e) {
			s = "1.0.0";
			e.printStackTrace();
		}
		return s;
	}
	/**
	 * Lists burst options, preselects the current one and sets by position; no dialog opens when
	 * the list is null.
	 */
	private void showBurstOptionDialog() {
		String[] burstUIString = currCamera.getBurst().getValueList();
		if (burstUIString != null) {
			int length = burstUIString.length;
			LogUtil.e("-----burstUIString------"+burstUIString.toString());
			LogUtil.e("-----length------"+length);
			int curIdx = 0;
			for (int i = 0; i < length; i++) {
				if (burstUIString[i].equals(currCamera.getBurst().getCurrentUiStringInSetting())) {   
					curIdx = i;
				}
			}
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) { // which key on Dialog
					boolean isSetSuccess = currCamera.getBurst().setValueByPosition(i);
					if (isSetSuccess) {
						Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
						txtBurstPhoto.setText(currCamera.getBurst().getCurrentUiStringInSetting());
						// A non-zero burst row sets the time lapse photo label to burst_off, but
						// refreshResultView right after rewrites that label from property 20507,
						// so the camera's interval is what stays on screen.
						if (i != 0) {
							txtTimeLapsePhoto.setText(getString(R.string.burst_off));
						}
						refreshResultView();
					} else {
						Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
					dialogInterface.dismiss();
				}

			};
			showOptionDialog(getString(R.string.setting_burst), burstUIString, curIdx, listener, true);
		}
	}	
	
	/**
	 * Rows 1X to 4X map to ratios 10 to 40 in tenths. The listener calls zoomIn or zoomOut one
	 * step at a time and re-reads the ratio after each call until it reaches or passes the target.
	 * For example, from 10, picking 3X calls zoomIn until the ratio is at least 30.
	 */
	public void ZoomDialog() {
		final String[] ZoomItem = new String[]{"1X","2X","3X","4X"};
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				int zoom = 0;
				if(i==0)
					zoom = 10;
				else if(i==1)
					zoom = 20;
				else if(i==2)
					zoom = 30;
				else if(i==3)
					zoom = 40;
				int currentZoom = CameraProperties.getInstance().getCurrentZoomRatio();
				// 调整Zoom值
				if (zoom > currentZoom) {
					while (zoom > currentZoom) {
						CameraAction.getInstance().zoomIn();							
						currentZoom = CameraProperties.getInstance().getCurrentZoomRatio();
					}
				} else {
					while (zoom < currentZoom) {
						CameraAction.getInstance().zoomOut();
						currentZoom = CameraProperties.getInstance().getCurrentZoomRatio();
					}
				}	
				txtZoom.setText((CameraProperties.getInstance().getCurrentZoomRatio())/10+"X");
				dialogInterface.dismiss();
			}
		
		};
		int zoomLevel = CameraProperties.getInstance().getCurrentZoomRatio();
		zoomLevel = zoomLevel/10;
		// Preselects ratio / 10 - 1, so a ratio of 25 preselects row 1 (2X) and a ratio below 10
		// gives -1, which checks no row.
		showOptionDialog(getString(R.string.cx_effect_zoom), ZoomItem, (zoomLevel-1), listener, true); 
	}	
	/**
	 * Stores the picked row as the time lapse mode in AppProperties only; nothing is sent to the
	 * camera and no toast appears. The title is a fixed string.
	 */
	private void showTimeLapseModeDialog() {
		String[] timeLapseModeString = currCamera.getTimeLapseMode().getValueList();
		if (timeLapseModeString != null) {
			int length = timeLapseModeString.length;
			int curIdx = 0;
			for (int i = 0; i < length; i++) {
				if (timeLapseModeString[i].equals(currCamera.getTimeLapseMode().getCurrentUiStringInSetting())) {
					curIdx = i;
				}
			}
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					AppProperties.getInstanse().setTimeLapseMode(i);
					dialogInterface.dismiss();
				}

			};
			showOptionDialog("timeLapse_mode(缩时模式)", timeLapseModeString, curIdx, listener, true);
		}
	}	
	/**
	 * Offers manual and auto stop when is4KRecord is true, otherwise manual, looping, auto stop
	 * and time lapse, and routes the row to the matching recordingMode method. Each of those
	 * writes property 0xD716, which is the same number as 55062, updates
	 * PlayVideoActivity.CurrentVideoMode on success, and shows only the row for the new mode's
	 * extra setting.
	 */
	public void ShowRecordingModeDialog() {
		LogUtil.e("----is4KRecord----"+is4KRecord);
		final String[] VideoModeItem;
		if(is4KRecord==true)
		{
			VideoModeItem = new String[] {getString(R.string.cx_video_mode_manual),
										getString(R.string.cx_video_mode_auto_stop)};
		}
		else {
			VideoModeItem = new String[] {getString(R.string.cx_video_mode_manual),getString(R.string.cx_video_mode_looping),
					getString(R.string.cx_video_mode_auto_stop),getString(R.string.cx_video_mode_time_lapse)};
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// Cleared before the switch and set again only for looping and time lapse, so the
				// NTSC dialog's 4K check follows the newest choice.
				isTimelapseLooping = false;
				if(is4KRecord==true)
				{
					switch (i) {
					case 0:
						recordingModeVideo();
						break;
					case 1:
						recordingModeAutoStop();
						break;
					}									
				}
				else{
					switch (i) {
					case 0:
						recordingModeVideo();
						break;
					case 1:
						recordingModeLooping();
						isTimelapseLooping = true;
						break;
					case 2:
						recordingModeAutoStop();
						break;
					case 3:
						recordingModeTimeLapse();
						isTimelapseLooping = true;
						break;
					}					
				}
				// recordID stores the row of whichever list was shown, so in the two-row list row
				// 1 means auto stop while in the four-row list it means looping.
				recordID = i;
				txtRecordMode.setText(VideoModeItem[i]);
				dialogInterface.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_video_mode), VideoModeItem, 
				recordID, listener, true);
	}
	/**
	 * Value 1 is manual recording. On success it hides the looping, auto stop and time lapse rows,
	 * since none applies to this mode.
	 */
	private void recordingModeVideo() {
		if (CameraProperties.getInstance().setPropertyValue(0xD716, 1)) {
			Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
			PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_video);
			rlayoutLoopingVideo.setVisibility(View.GONE);
			rlayoutAutoStopVideo.setVisibility(View.GONE);
			rlayoutTimeLapseVideo.setVisibility(View.GONE);
		} else {
			Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
		}
	}

	private void recordingModeLooping() {
		// Mode 2 on property 0xD716 is looping, and it shows only the looping row.
		if (CameraProperties.getInstance().setPropertyValue(0xD716, 2)) {
			Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
			PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_looping);
			rlayoutLoopingVideo.setVisibility(View.VISIBLE);
			rlayoutAutoStopVideo.setVisibility(View.GONE);
			rlayoutTimeLapseVideo.setVisibility(View.GONE);
			 int loopvalue = CameraProperties.getInstance().getCurrentPropertyValue(0xD701);
			// 0 clears the label and 1 to 4 pick fixed minute texts.
			if(loopvalue == 0)
				txtLoopingVideo.setText("");
			else if(loopvalue == 1)
				txtLoopingVideo.setText("1min");
			else if(loopvalue == 2)
				txtLoopingVideo.setText("5min");
			else if(loopvalue == 3)
				txtLoopingVideo.setText("10min");
			else if(loopvalue == 4)
				txtLoopingVideo.setText("30min");
			CameraProperties.getInstance().setPropertyValue(0xD701, loopvalue);	
		} else {
			Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Writes 3 to 55062, the same property as 0xD716. On success it shows only the auto stop row
	 * and maps its 1 to 4 code to a minute label, with 0 clearing the label.
	 */
	private void recordingModeAutoStop() {
		if (CameraProperties.getInstance().setPropertyValue(
				55062,
				3))// changed to AutoStop mode
		{
			Toast.makeText(SettingEX5000Activity.this,
					getString(R.string.toast_set_success),
					Toast.LENGTH_SHORT).show();
			PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_auto_stop);
			rlayoutLoopingVideo.setVisibility(View.GONE);
			rlayoutAutoStopVideo.setVisibility(View.VISIBLE);
			rlayoutTimeLapseVideo.setVisibility(View.GONE);

			int autostopvalue = CameraProperties.getInstance().getCurrentPropertyValue(55043);
			if (autostopvalue == 0) {
				txtAutoStopVideo.setText(""); // off
			} else if (autostopvalue == 1) {
				txtAutoStopVideo.setText("1min");
			} else if (autostopvalue == 2) {
				txtAutoStopVideo.setText("5min");
			} else if (autostopvalue == 3) {
				txtAutoStopVideo.setText("10min");
			} else if (autostopvalue == 4) {
				txtAutoStopVideo.setText("29min");
			}
		} else {
			Toast.makeText(SettingEX5000Activity.this,
					getString(R.string.toast_set_failed),
					Toast.LENGTH_SHORT).show();
		}
	}

	// TIME_LAPSE:
	private void recordingModeTimeLapse() {
		// Writes 4 for time lapse. On success it shows only the video time lapse interval row and
		// fills its label from 54801.
		if (CameraProperties.getInstance().setPropertyValue(
				55062,
				4)) // changed to TIME_LAPSE mode
		{
			Toast.makeText(SettingEX5000Activity.this,
					getString(R.string.toast_set_success),
					Toast.LENGTH_SHORT).show();
			PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_time_lapse);
			rlayoutLoopingVideo.setVisibility(View.GONE);
			rlayoutAutoStopVideo.setVisibility(View.GONE);
			rlayoutTimeLapseVideo.setVisibility(View.VISIBLE);

			int interval = CameraProperties.getInstance().getCurrentPropertyValue(54801);

			// Both -2 and 0 show the 0.5 second label here; the other seconds values get their own
			// labels and any other value keeps the old text.
			if (interval == -2) // 0.5S/frame
			{
				txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_05s));
			} else if (interval == 0) // 0.5S/frame
			{
				txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_05s));
			} else if (interval == 1) // 1S/frame
			{
				txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_1s));
			} else if (interval == 3) // 3S/frame
			{
				txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_3s));
			} else if (interval == 5) // 5S/frame
			{
				txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_5s));
			} else if (interval == 10) // 10S/frame
			{
				txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_10s));
			} else if (interval == 30) // 30S/frame
			{
				txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_30s));
			} else if (interval == 60) // 60S/frame
			{
				txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_60s));
			}
		} else {
			Toast.makeText(SettingEX5000Activity.this,
					getString(R.string.toast_set_failed),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Rows 0 to 3 write photo mode 1 to 4 to property 55048, the same number as 0xD708 that
	 * ShowDefaultDialog reads back, and update PlayVideoActivity.CurrentPhotoMode on success.
	 * photo_mode must list photo, time lapse, burst and self timer in that order.
	 */
	public void ShowCaputerModeDialog() {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				txtTakePicMode.setText(photo_mode[arg1]);
				if (arg1 == 0) {
					if (CameraProperties
							.getInstance()
							.setPropertyValue(
									55048,
									1)) {
						PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_photo);
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
				} else if (arg1 == 1) {
					if (CameraProperties
							.getInstance()
							.setPropertyValue(
									55048,
									2)) {
						PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_time_lapse);
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
				} else if (arg1 == 2) {
					if (CameraProperties
							.getInstance()
							.setPropertyValue(
									55048,
									3)) {
						PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_burst);
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
				} else if (arg1 == 3) {
					if (CameraProperties
							.getInstance()
							.setPropertyValue(
									55048,
									4)) {
						PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_self_timer);
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
				}

				// Row visibility follows the picked row rather than the write result. Time lapse
				// (row 1) shows its interval row with a fixed English label, and self timer (row
				// 3) shows the delay row.
				if (arg1 == 1) {
					rlayoutTimeLapsePhoto.setVisibility(View.VISIBLE);

					int interval = CameraProperties.getInstance().getCurrentPropertyValue(20507);
					if (interval == -2) // 0.5S/frame
					{
						txtTimeLapsePhoto.setText("0.5 SEC");
					} else if (interval == 0) // 0.5S/frame
					{
						txtTimeLapsePhoto.setText("0.5 SEC");

					} else if (interval == 1) // 1S/frame
					{
						txtTimeLapsePhoto.setText("1 SEC");
					} else if (interval == 3) // 3S/frame
					{
						txtTimeLapsePhoto.setText("3 SEC");
					} else if (interval == 5) // 5S/frame
					{
						txtTimeLapsePhoto.setText("5 SEC");
					} else if (interval == 10) // 10S/frame
					{
						txtTimeLapsePhoto.setText("10 SEC");
					} else if (interval == 30) // 30S/frame
					{
						txtTimeLapsePhoto.setText("30 SEC");
					} else if (interval == 60) // 60S/frame
					{
						txtTimeLapsePhoto.setText("60 SEC");
					}
				} else {
					rlayoutTimeLapsePhoto.setVisibility(View.GONE);
				}
				if (arg1 == 3) {
					rlayoutDelayPhoto.setVisibility(View.VISIBLE);
				} else {
					rlayoutDelayPhoto.setVisibility(View.GONE);
				}
				// Saved so the next opening preselects this row.
				takePicID = arg1;
				arg0.dismiss();
			}
		};

		showOptionDialog(getResources().getString(R.string.cx_photo_mode),
				photo_mode, takePicID, listener, true);
	}

	/**
	 * Writes 1 for NTSC or 2 for PAL to 54789, then moves the current video size to the other
	 * standard's frame rate at the same resolution. For example, 1920x1080 50 becomes 1920x1080 60
	 * when NTSC is picked.
	 */
	public void ShowTVOutDialog() {
		final String[] TVModeItem = { "NTSC", "PAL" };

		int tvvalue = CameraProperties.getInstance().getCurrentPropertyValue(
				54789);
		int TVmodeindex = 0;
		if (tvvalue == 1) {
			TVmodeindex = 0;
		} else if (tvvalue == 2) {
			TVmodeindex = 1;
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int tvValue = 1;
				if (arg1 == 0) {
					tvValue = 1;
				} else if (arg1 == 1) {
					tvValue = 2;
				}
				if (CameraProperties.getInstance().setPropertyValue(
						54789, tvValue)) {
					// The TV label changes as soon as the standard is set, before the video size
					// write; that second write decides which toast appears.
					txtTVMode.setText(TVModeItem[arg1]);
					// switch the video frame rate to match the chosen TV standard
					String FBL = CameraProperties.getInstance()
							.getCurrentVideoSize();
					// fbl starts as the current size, so a size with no counterpart in the lists
					// below, such as 3840x2160 25, is sent unchanged.
					String fbl = FBL;
					if (tvValue == 1) {
						if (FBL.equals("1920x1080 50")) {
							fbl = "1920x1080 60";
						} else if (FBL.equals("1920x1080 25")) {
							fbl = "1920x1080 30";
						} else if (FBL.equals("1280x720 100")) {
							fbl = "1280x720 120";
						} else if (FBL.equals("1280x720 50")) {
							fbl = "1280x720 60";
						} else if (FBL.equals("848x480 200")) {
							fbl = "848x480 240";
						}
					} else if (tvValue == 2) {
						if (FBL.equals("1920x1080 60")) {
							fbl = "1920x1080 50";
						} else if (FBL.equals("1920x1080 30")) {
							fbl = "1920x1080 25";
						} else if (FBL.equals("1280x720 120")) {
							fbl = "1280x720 100";
						} else if (FBL.equals("1280x720 60")) {
							fbl = "1280x720 50";
						} else if (FBL.equals("848x480 240")) {
							fbl = "848x480 200";
						}
					}

					if (CameraProperties.getInstance().setVideoSize(fbl)) {
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();

						// The resolution label is rebuilt from the size read back after the write;
						// a size not in this list leaves the label empty.
						String FBL_V0 = "";
						FBL = CameraProperties.getInstance()
								.getCurrentVideoSize();
						if (FBL.equals("1920x1080 60")) {
							FBL_V0 = "1080P 60fps";
						} else if (FBL.equals("1920x1080 50")) {
							FBL_V0 = "1080P 50fps";
						} else if (FBL.equals("1920x1080 30")) {
							FBL_V0 = "1080P 30fps";
						} else if (FBL.equals("1920x1080 25")) {
							FBL_V0 = "1080P 25fps";
						} else if (FBL.equals("1280x720 120")) {
							FBL_V0 = "720P 120fps";
						} else if (FBL.equals("1280x720 100")) {
							FBL_V0 = "720P 100fps";
						} else if (FBL.equals("1280x720 60")) {
							FBL_V0 = "720P 60fps";
						} else if (FBL.equals("1280x720 50")) {
							FBL_V0 = "720P 50fps";
						} else if (FBL.equals("848x480 240")) {
							FBL_V0 = "480P 240fps";
						} else if (FBL.equals("848x480 200")) {
							FBL_V0 = "480P 200fps";
						}

						txtVideoReso.setText(FBL_V0);
					} else {
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(
				getResources().getString(R.string.cx_general_tv_out),
				TVModeItem, TVmodeindex, listener, true);
	}

	/**
	 * Row r is written as r + 1 and the current value v preselects row v - 1, so a value of 2
	 * preselects On.
	 */
	private void showBeepDialog() {
		final String[] valueList = { getString(R.string.setting_off),
				getString(R.string.setting_on) };
		int value = CameraProperties.getInstance().getCurrentPropertyValue(
				55059);// 1 off;2 on
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				if (CameraProperties.getInstance().setPropertyValue(
						55059, arg1 + 1))
				{
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtBeepSet.setText(valueList[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(
				getResources().getString(R.string.cx_general_beep),
				valueList, value - 1, listener, true);
	}

	/**
	 * Same off/on mapping as the beep dialog, on property 55061: row r writes r + 1 and value v
	 * preselects row v - 1.
	 */
	private void showShutterSoundDialog() {
		final String[] uiStringList = { getString(R.string.setting_off),
				getString(R.string.setting_on) };
		int value = CameraProperties.getInstance().getCurrentPropertyValue(
				55061); // 1 off;2 on
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				if (CameraProperties.getInstance().setPropertyValue(
						55061, arg1 + 1))
				{
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtShutterSound.setText(uiStringList[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(
				getResources().getString(R.string.setting_shutter_sound),
				uiStringList, value - 1, listener, true);
	}

	/**
	 * Preselects the entry equal to the current label and sets by position. On success the label
	 * is the clicked entry.
	 */
	private void showLightFreqDialog() {
		final String[] eleFreUIString = currCamera.getElectricityFrequency()
				.getValueList();
		if (null != eleFreUIString) {
			int length = eleFreUIString.length;
			int curIdx = 0;
			for (int i = 0; i < length; i++) {
				if (eleFreUIString[i].equals(currCamera
						.getElectricityFrequency()
						.getCurrentUiStringInSetting())) {
					curIdx = i;
				}
			}
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if (currCamera.getElectricityFrequency()
							.setValueByPosition(arg1)) {
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
						txtLightFreq.setText(eleFreUIString[arg1]);
					} else {
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
					arg0.dismiss();
				}
			};
			showOptionDialog(
					getResources().getString(R.string.setting_light_freq),
					eleFreUIString, curIdx, listener, true);
		}
	}

	/**
	 * Converts between seconds (0, 60, 180, 300) and rows 0 to 3 in both directions; an unknown
	 * value preselects row 0.
	 */
	private void ShowAutoLCDOffDialog() {
		final String[] LCDItem = new String[] {
				getString(R.string.setting_time_lapse_interval_off),
				getString(R.string.setting_time_lapse_interval_1M),
				getString(R.string.setting_time_lapse_interval_3M),
				getString(R.string.setting_time_lapse_interval_5M) };

		int LCDOffIndex = 0;
		int LCDOFFValue = CameraProperties.getInstance().getCurrentPropertyValue(55072);

		if (LCDOFFValue == 0) {
			LCDOffIndex = 0; // off
		} else if (LCDOFFValue == 60) {
			LCDOffIndex = 1; // 1 min
		} else if (LCDOFFValue == 180) {
			LCDOffIndex = 2; // 3 mins
		} else if (LCDOFFValue == 300) {
			LCDOffIndex = 3; // 5 mins
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int OFFValue = 0;
				if (arg1 == 0) {
					OFFValue = 0; // off
				} else if (arg1 == 1) {
					OFFValue = 60; // 1 min
				} else if (arg1 == 2) {
					OFFValue = 180; // 3 min
				} else if (arg1 == 3) {
					OFFValue = 300; // 5 min
				}

				if (CameraProperties.getInstance().setPropertyValue(
						55072, OFFValue))
				{
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtAutoLCDOff.setText(LCDItem[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};

		showOptionDialog(
				getResources().getString(R.string.cx_general_lcd_off),
				LCDItem, LCDOffIndex, listener, true);
	}

	/**
	 * Codes 1 to 4 for rows 0 to 3 in both directions; an unknown code preselects row 0. The
	 * labels here come from string resources.
	 */
	private void ShowAutoPowerOffDialog() {
		final String[] PowerItem = new String[] {
				getString(R.string.setting_off),
				getString(R.string.setting_time_lapse_interval_5M),
				getString(R.string.setting_time_lapse_interval_10M),
				getString(R.string.setting_time_lapse_interval_30M) };

		int poweroffindex = 0;
		int poweroffvalue = CameraProperties.getInstance().getCurrentPropertyValue(
				55073);

		if (poweroffvalue == 1) {
			poweroffindex = 0; // off
		} else if (poweroffvalue == 2) {
			poweroffindex = 1; // 5 min
		} else if (poweroffvalue == 3) {
			poweroffindex = 2; // 10 mins
		} else if (poweroffvalue == 4) {
			poweroffindex = 3; // 30 mins
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int Poweroffvalue = 1;
				if (arg1 == 0) {
					Poweroffvalue = 1; // off
				} else if (arg1 == 1) {
					Poweroffvalue = 2; // 5 min
				} else if (arg1 == 2) {
					Poweroffvalue = 3; // 10 min
				} else if (arg1 == 3) {
					Poweroffvalue = 4; // 30 min
				}

				if (CameraProperties.getInstance().setPropertyValue(
						55073,
						Poweroffvalue))
				{
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtAutoPowerOff.setText(PowerItem[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};

		showOptionDialog(
				getResources().getString(R.string.cx_general_power_off),
				PowerItem, poweroffindex, listener, true);
	}

	/**
	 * Asks for confirmation, then writes 1 to 0xD71B. On success it reads back record mode 0xD716
	 * and photo mode 0xD708, updates PlayVideoActivity's mode strings and the two labels, and then
	 * calls initResultView. That call must come after the mode strings change, because it derives
	 * recordID, takePicID and both mode labels from them.
	 */
	private void ShowDefaultDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(SettingEX5000Activity.this);
		builder.setMessage(getResources().getString(R.string.cx_general_default_set));
		builder.setNegativeButton(R.string.setting_no,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.setPositiveButton(R.string.setting_yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						if (CameraProperties.getInstance().setPropertyValue(0xD71B, 1)) {
							
							int recordMode = CameraProperties.getInstance()
									.getCurrentPropertyValue(0xD716);
							if (recordMode == 1) {
								PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_video);

								txtRecordMode.setText(videomode[0]);
							} else if (recordMode == 2) {
								PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_looping);
								txtRecordMode.setText(videomode[1]);
							} else if (recordMode == 3) {
								PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_auto_stop);
								txtRecordMode.setText(videomode[2]);
							} else if (recordMode == 4) {
								PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_time_lapse);
								txtRecordMode.setText(videomode[3]);
							}
							int photoMode = CameraProperties.getInstance()
									.getCurrentPropertyValue(0xD708);
							if (photoMode == 1) {
								PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_photo);
								txtTakePicMode.setText(photo_mode[0]);
							} else if (photoMode == 2) {
								PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_time_lapse);
								txtTakePicMode.setText(photo_mode[1]);
							} else if (photoMode == 3) {
								PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_burst);
								txtTakePicMode.setText(photo_mode[2]);
							} else if (photoMode == 4) {
								PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_self_timer);
								txtTakePicMode.setText(photo_mode[3]);
							}

							initResultView();
							
							Toast.makeText(SettingEX5000Activity.this,
									getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
									.show();

						} else {
							Toast.makeText(SettingEX5000Activity.this,
									getString(R.string.toast_set_failed), Toast.LENGTH_SHORT)
									.show();
						}

						dialog.dismiss();
					}
				});

		dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Preselects the row of the saved language code, row 0 when the code is unknown, and passes
	 * the picked code to switchLanguage.
	 */
	private void ShowLanguageDialog() {
		String[] LanItem = { "English", "Español", "français", "Deutsche",
				"italiano", "Nederlands", "Norska", "svenska", "Dansk",
				"suomalainen", "中文", "한국어" };
		int index = 0;
		String langu = PreferenceUtil.getString("language", "en");
		if (langu.equals("en")) {
			index = 0;
		} else if (langu.equals("es")) {
			index = 1;
		} else if (langu.equals("fr")) {
			index = 2;
		} else if (langu.equals("de")) {
			index = 3;
		} else if (langu.equals("it")) {
			index = 4;
		} else if (langu.equals("nl")) {
			index = 5;
		} else if (langu.equals("no")) {
			index = 6;
		} else if (langu.equals("sv")) {
			index = 7;
		} else if (langu.equals("da")) {
			index = 8;
		} else if (langu.equals("fi")) {
			index = 9;
		} else if (langu.equals("zh")) {
			index = 10;
		} else if (langu.equals("ko")) {
			index = 11;
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				// The case order must match LanItem, because row n is turned into the nth code.
				switch (arg1) {
				case 0:
					switchLanguage("en");
					break;
				case 1:
					switchLanguage("es");
					break;
				case 2:
					switchLanguage("fr");
					break;
				case 3:
					switchLanguage("de");
					break;
				case 4:
					switchLanguage("it");
					break;
				case 5:
					switchLanguage("nl");
					break;
				case 6:
					switchLanguage("no");
					break;
				case 7:
					switchLanguage("sv");
					break;	
				case 8:
					switchLanguage("da");
					break;
				case 9:
					switchLanguage("fi");
					break;
				case 10:
					switchLanguage("zh");
					break;
				case 11:
					switchLanguage("ko");
					break;

				}
				// restart the screen so the new language takes effect
				finish();
				Intent it = new Intent(SettingEX5000Activity.this, SettingEX5000Activity.class);
				startActivity(it);
				arg0.dismiss();

			}
		};
		showOptionDialog(getResources().getString(R.string.cx_general_language), LanItem, index, listener, true);
	}
	
	
	 /**
	  * Three ways out: picking a date stores zero-padded parts and opens the time picker through
	  * getTime; the negative button, labelled auto, sends the phone's current time at once; the
	  * neutral cancel button does nothing. Both sending paths build the same shape of date string.
	  */
	 private void ShowTimeSettingDialog() {
	        Calendar c = Calendar.getInstance();
	        DatePickerDialog PickerDialog = new DatePickerDialog(SettingEX5000Activity.this, 
	                                                           DatePickerDialog.THEME_HOLO_LIGHT,
	                                                           new DatePickerDialog.OnDateSetListener() {
	            public void onDateSet(DatePicker view, int year, int month, int day) {

	                Syear = year+"";
	                // DatePicker months start at 0, so month 2 becomes 03, and day 7 becomes 07.
	                int i = month+1;
	                if(i<10){
	                    Smon = "0"+i;
	                }else{
	                    Smon = i+"";
	                }

	                if(day<10){
	                    Sday = "0"+day;
	                }else{
	                    Sday = day+"";
	                }

	                getTime();
	            }
	        }, 
	        c.get(Calendar.YEAR),
	        c.get(Calendar.MONTH), 
	        c.get(Calendar.DAY_OF_MONTH));

	        PickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.gallery_cancel), new DialogInterface.OnClickListener() {  
	            public void onClick(DialogInterface dialog, int which) {  
	  
	            }  
	        });

	        PickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cx_button_auto), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                long time = System.currentTimeMillis(); 
	                Date  date= new Date(time);  
	                // camera date format: yyyyMMddTHHmmss.0
	                SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMdd HHmmss");
	                // The space in the pattern becomes the T separator and .0 is appended, so a
	                // time of 13:45:09 ends the string with T134509.0.
	                String cameraDate = myFmt.format(date).replaceAll(" ", "T");
	                cameraDate = cameraDate+".0";
	                if(CameraProperties.getInstance().setCameraDate(cameraDate)){
	                    Toast.makeText(SettingEX5000Activity.this,
	                            getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
	                            .show();
	                }else{
	                    Toast.makeText(SettingEX5000Activity.this,
	                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT)
	                            .show();
	                }
	            }
	        });

	        PickerDialog.show();
	    }

	    /**
	     * Second step of the manual path. It relies on Syear, Smon and Sday already set by
	     * onDateSet, pads hour and minute, and always sends 00 seconds: hour 9 and minute 5 end
	     * the string with T090500.0. The picker uses 24-hour mode.
	     */
	    private void getTime(){
	        Calendar  calendar=Calendar.getInstance();
	        TimePickerDialog PickerDialog1 = new TimePickerDialog(
	                          SettingEX5000Activity.this,
	                          new TimePickerDialog.OnTimeSetListener(){
	            @Override
	            public void onTimeSet(TimePicker view, int hourOfDay,
	                    int minute) {
	                if(hourOfDay<10){
	                    Shour = "0"+hourOfDay;
	                }else{
	                    Shour = hourOfDay+"";
	                }

	                if(minute<10){
	                    Smin = "0"+minute;
	                }else{
	                    Smin = minute+"";
	                }
	                
	                String time = Syear+Smon+Sday+"T"+Shour+Smin+"00.0";
	                if(CameraProperties.getInstance().setCameraDate(time)){
	                    Toast.makeText(SettingEX5000Activity.this,
	                            getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
	                            .show();
	                }else{
	                    Toast.makeText(SettingEX5000Activity.this,
	                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT)
	                            .show();
	                }

	            }
	        }, 
	        calendar.get(Calendar.HOUR_OF_DAY),
	        calendar.get(Calendar.MINUTE),true);

	        PickerDialog1.show();
	    }
	/**
	 * Sets the camera SSID suffix and password. The SSID sent is productName, an underscore and
	 * the typed text.
	 */
	private void ShowSSidDialog() {
		try {
			productName = currCamera.getCameraInfoClint()
					.getCameraProductName();
		} catch (IchInvalidSessionException e) {
			e.printStackTrace();
		}

		ssidDlg = new AlertDialog.Builder(this).create();
		// A placeholder EditText set before show lets the dialog window accept the soft keyboard
		// for the edit fields that setContentView adds afterwards.
		ssidDlg.setView(new EditText(this));
		ssidDlg.show();

		Window window = ssidDlg.getWindow();
		window.setContentView(R.layout.cx_ssid_set_dialog);
		window.setDimAmount((float) 0.7);
		final EditText ssid = (EditText) ssidDlg.findViewById(R.id.editText1);
		final EditText pwd = (EditText) ssidDlg.findViewById(R.id.editText2);
		final TextView wifiSsid = (TextView) ssidDlg.findViewById(R.id.txt_ssid);

		wifiSsid.setText("SSID: " + productName + "_");
		String str = CameraProperties.getInstance().getCameraSsid();
		str = str.substring(str.indexOf("_") + 1, str.length());
		
		final RelativeLayout OK = (RelativeLayout) ssidDlg
				.findViewById(R.id.rlayout_btn_ok);
		OK.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				String SSID = productName + "_" + ssid.getText().toString();
				String PSWD = pwd.getText().toString();
				// Accepted only when the full SSID is under 15 characters and the password is 8 to
				// 10 characters. With a 6-character product name, the typed part can be at most 7
				// characters.
				if (SSID != "" && SSID.length() < 15 && PSWD != ""
						&& PSWD.length() > 7 && PSWD.length() < 11) {
					Boolean b1 = CameraProperties.getInstance().setCameraSsid(
							SSID);
					Boolean b2 = CameraProperties.getInstance()
							.setCameraPassword(PSWD);
					if (b1 && b2) {
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}

					// The dialog closes and the Wi-Fi change state is saved as 1 whether or not
					// the camera accepted both values.
					ssidDlg.dismiss();
					localStorage.saveWifiChangeState(1);
				} else {
					Toast.makeText(
							SettingEX5000Activity.this,
							"Password length must between 8 and 10, SSID length must Less than 10 !",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		final RelativeLayout CANCEL = (RelativeLayout) ssidDlg
				.findViewById(R.id.rlayout_btn_cancel);
		CANCEL.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ssidDlg.dismiss();
			}

		});
	}
	
	/**
	 * Rows 0 to 2 send 1 to 3 to 0xD706, and the row is saved under the txtVideoQuality preference
	 * before the camera call. That saved row, not a camera read, preselects this dialog and fills
	 * the label in initResultView.
	 */
	private void ShowVideoQualityDialog() {
		CameraProperties.getInstance()
				.getCurrentPropertyValue(0xD706);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int QualityValue = 0;
				if (arg1 == 0) {
					QualityValue = 1;
				} else if (arg1 == 1) {
					QualityValue = 2;
				} else if (arg1 == 2) {
					QualityValue = 3;
				}
				PreferenceUtil.commitInt("txtVideoQuality", arg1);
				if (CameraProperties.getInstance().setPropertyValue(
						0xD706, QualityValue)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtVideoQuality.setText(video_quality[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}

		};
		int index = PreferenceUtil.getInt("txtVideoQuality", 0);
		showOptionDialog(getResources().getString(R.string.cx_video_quality), video_quality, index, listener, true);
	}
	
	
	/**
	 * Rows map through picQuaValue to 5, 8 and 12 on 0xD70B, the same number as 55051 that
	 * initResultView reads. An unknown current value preselects row 0.
	 */
	private void showPictureQualityDialog() {
		String[] picQualityItem = {getString(R.string.photo_quality_super_fine),getString(R.string.photo_quality_fine),getString(R.string.photo_quality_normal)};
		final int[] picQuaValue = { 5, 8, 12 };
		int curIndex = 0;
		int curValue = CameraProperties.getInstance().getCurrentPropertyValue(0xD70B);
		for (int i = 0; i < picQuaValue.length; i++) {
			if (picQuaValue[i] == curValue) {
				curIndex = i;
			}
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				if (CameraProperties.getInstance().setPropertyValue(0xD70B, picQuaValue[arg1])) {
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
					txtPictureQuality.setText(video_quality[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}

		};
		showOptionDialog(getResources().getString(R.string.cx_photo_quality), picQualityItem, curIndex, listener, true);
	}
	
	
	
	/**
	 * Codes 1 to 4 on 0xD704, the same number as 55044 read by initResultView, for rows 0 to 3; an
	 * unknown code preselects row 0.
	 */
	private void ShowVideoFOVDialog() {
		int videoFOVindex = 0;
		int videoFOV = CameraProperties.getInstance()
				.getCurrentPropertyValue(0xD704);
		if (videoFOV == 1) {
			videoFOVindex = 0;
		} else if (videoFOV == 2) {
			videoFOVindex = 1;
		} else if (videoFOV == 3) {
			videoFOVindex = 2;
		} else if (videoFOV == 4) {
			videoFOVindex = 3;
		}

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int FovValue = 1;
				if (arg1 == 0) {
					FovValue = 1;
				} else if (arg1 == 1) {
					FovValue = 2;
				} else if (arg1 == 2) {
					FovValue = 3;
				} else if (arg1 == 3) {
					FovValue = 4;
				}
				if (CameraProperties.getInstance().setPropertyValue(
						0xD704, FovValue)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtVideoFOV.setText(video_fov[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}

		};
		showOptionDialog(getResources().getString(R.string.cx_video_fov), video_fov, videoFOVindex, listener, true);
	}
	
	/**
	 * Same mapping as the video FOV dialog, on 0xD705, the same number as 55045 read by
	 * initResultView.
	 */
	private void ShowPictureFOVDialog() {
		int photoFOVindex = 0;
		int photoFOV = CameraProperties.getInstance()
				.getCurrentPropertyValue(0xD705);
		if (photoFOV == 1) {
			photoFOVindex = 0;
		} else if (photoFOV == 2) {
			photoFOVindex = 1;
		} else if (photoFOV == 3) {
			photoFOVindex = 2;
		} else if (photoFOV == 4) {
			photoFOVindex = 3;
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int FovValue0 = 1;
				if (arg1 == 0) {
					FovValue0 = 1;
				} else if (arg1 == 1) {
					FovValue0 = 2;
				} else if (arg1 == 2) {
					FovValue0 = 3;
				} else if (arg1 == 3) {
					FovValue0 = 4;
				}
				if (CameraProperties.getInstance().setPropertyValue(
						0xD705, FovValue0)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtPictureFOV.setText(video_fov[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}

		};
		showOptionDialog(getResources().getString(R.string.cx_photo_fov), video_fov, photoFOVindex, listener, true);
	}

	/**
	 * Converts between ISO values and six rows, Auto and 100 to 1600. An unknown current value
	 * preselects Auto, and the value sent is stored in the isoValue field.
	 */
	private void ShowISODialog(){
		final DialogInterface.OnClickListener listener;
		final String[] ISOItem =  new String[]{getString(R.string.cx_button_auto), "100", "200", "400","800","1600"};
		int IsoValue = CameraProperties.getInstance().getCurrentPropertyValue(55041);
		// ISO values: 0 (auto), 100, 200, 400, 800, 1600, 3200; a value not listed preselects Auto
		isoIndex = 0;
		if(IsoValue == 0){
			isoIndex = 0;
		}else if(IsoValue == 100){
			isoIndex = 1;
		}else if(IsoValue == 200){
			isoIndex = 2;
		}else if(IsoValue == 400){
			isoIndex = 3;
		}else if(IsoValue == 800){
			isoIndex = 4;
		}
		else if(IsoValue == 1600){
			isoIndex = 5;
		}

		listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				if (arg1 == 0) {
					isoValue = 0;
				} else if (arg1 == 1) {
					isoValue = 100;
				} else if (arg1 == 2) {
					isoValue = 200;
				} else if (arg1 == 3) {
					isoValue = 400;
				} else if (arg1 == 4) {
					isoValue = 800;
				} else if (arg1 == 5) {
					isoValue = 1600;
				} else if (arg1 == 6) {
					isoValue = 3200;
				}
				if (CameraProperties.getInstance().setPropertyValue(55041, isoValue)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtISO.setText(ISOItem[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_effect_iso), ISOItem, isoIndex, listener, true);
	}


	/**
	 * Row r sends r - 2, so row 3 sends +1 and row 0 sends -2; an unknown current value preselects
	 * row 0.
	 */
	private void ShowEVDialog(){
		final DialogInterface.OnClickListener listener;
		final String[] EVItem =  new String[]{"-2.0", "-1.0", "0.0","+1.0","+2.0"};

		int EVindex =0;
		int EvValue = CameraProperties.getInstance().getCurrentPropertyValue(55054);

		if(EvValue == -2){
			EVindex = 0;
		}else if(EvValue == -1){
			EVindex = 1;
		}else if(EvValue == 0){
			EVindex = 2;
		}else if(EvValue == 1){
			EVindex = 3;
		}else if(EvValue == 2){
			EVindex = 4;
		}


		listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int EvValue = 0;
				if (arg1 == 0) {
					EvValue = -2;
				} else if (arg1 == 1) {
					EvValue = -1;
				} else if (arg1 == 2) {
					EvValue = 0;
				} else if (arg1 == 3) {
					EvValue = 1;
				} else if (arg1 == 4) {
					EvValue = 2;
				}
				if (CameraProperties.getInstance().setPropertyValue(55054, EvValue)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtEV.setText(EVItem[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();

				}
				arg0.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_effect_ev), EVItem, EVindex, listener, true);
	}


	/**
	 * Camera values 1 to 3 correspond to ae_meter rows 0 to 2: the current value minus 1 is the
	 * preselected row and row r writes r + 1. A current value of 0 gives -1, which checks no row.
	 */
	private void ShowAEMeterDialog(){
		final DialogInterface.OnClickListener listener;
		int valueIndex;
		valueIndex = CameraProperties.getInstance().getCurrentPropertyValue(55053);

		LogUtil.e("----valueIndex---" + valueIndex);

		listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				if (CameraProperties.getInstance().setPropertyValue(55053, arg1 + 1)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtAEMeter.setText(ae_meter[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_effect_aemeter), ae_meter, valueIndex-1, listener, true);
	}


   /**
    * Values 1 and 2 for rows 0 and 1 in both directions; an unknown value preselects row 0.
    */
   private void ShowLEDDialog(){
		final DialogInterface.OnClickListener listener;
	   int LEDindex = 0;
		int LEDValue = CameraProperties.getInstance().getCurrentPropertyValue(55060);
	   if(LEDValue == 1){
           LEDindex = 0;
		}else if(LEDValue == 2){
           LEDindex = 1;
		}


		listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int LedValue = 0;
				if (arg1 == 0) {
					LedValue = 1;
				} else if (arg1 == 1) {
					LedValue = 2;
				}
				if (CameraProperties.getInstance().setPropertyValue(55060, LedValue)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtLED.setText(led_indica[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_general_led), led_indica, LEDindex, listener, true);
	}



	/**
	 * Values 1 to 4 for the off, 0, 3 and 5 second rows, in both directions; an unknown value
	 * preselects row 0.
	 */
	private void ShowQuickRECDialog(){
		final DialogInterface.OnClickListener listener;
		final String[] RECItem =  new String[]{getString(R.string.setting_off),getString(R.string.setting_time_lapse_interval_0s), getString(R.string.setting_time_lapse_interval_3s), getString(R.string.setting_time_lapse_interval_5s)};
		int Quickindex =0;
		int QuickValue = CameraProperties.getInstance().getCurrentPropertyValue(55061);
		if(QuickValue == 1){
			Quickindex = 0;
		}else if(QuickValue == 2){
			Quickindex = 1;
		}else if(QuickValue == 3){
			Quickindex = 2;
		}else if(QuickValue == 4){
			Quickindex = 3;
		}


		listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int quickRecValue = 0;
				if (arg1 == 0) {
					quickRecValue = 1;
				} else if (arg1 == 1) {
					quickRecValue = 2;
				}else if (arg1 == 2) {
					quickRecValue = 3;
				}else if (arg1 == 3) {
					quickRecValue = 4;
				}
				if (CameraProperties.getInstance().setPropertyValue(55061, quickRecValue)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtQuickREC.setText(RECItem[arg1]);
				} else {
                    Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_general_quick_rec), RECItem, Quickindex, listener, true);
	}


	private void ShowScreenLockDialog(){
		final DialogInterface.OnClickListener listener;
		final String[] LockItem =  new String[]{getString(R.string.setting_off),getString(R.string.setting_time_lapse_interval_5s), getString(R.string.setting_time_lapse_interval_10s), getString(R.string.setting_time_lapse_interval_30s)};
		int LockIndex =0;
		int LockValue = CameraProperties.getInstance().getCurrentPropertyValue(55065);
		// Camera values 1..4 map to list entries 0..3
		if(LockValue == 1){
			LockIndex = 0;
		}else if(LockValue == 2){
			LockIndex = 1;
		}else if(LockValue == 3){
			LockIndex = 2;
		}else if(LockValue == 4){
			LockIndex = 3;
		}

		// Reverse of the mapping above: row r sends r + 1.
		listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int lockvalue = 1;
				if (arg1 == 0) {
					lockvalue = 1;
				} else if (arg1 == 1) {
					lockvalue = 2;
				}else if (arg1 == 2) {
					lockvalue = 3;
				}else if (arg1 == 3) {
					lockvalue = 4;
				}
				if (CameraProperties.getInstance().setPropertyValue(55065, lockvalue)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtScreenLock.setText(LockItem[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_general_screen_lock), LockItem, LockIndex, listener, true);
	}



	/**
	 * Row r writes r + 1 and the current value minus 1 is preselected, so value 5 preselects row
	 * 4.
	 */
	private void ShowFilterDialog(){
		final DialogInterface.OnClickListener listener;
		int FilterValue =CameraProperties.getInstance().getCurrentPropertyValue(55052);
		int Filterindex = 0;
		Filterindex = FilterValue -1;
		listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int SetValue = arg1 + 1;
				if (CameraProperties.getInstance().setPropertyValue(55052, SetValue)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtFilter.setText(effcet_filter[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_effect_filter), effcet_filter, Filterindex, listener, true);
	}



	/**
	 * Row 0 sends 2 and row 1 sends 1, the same reversed sense initResultView uses; the rows and
	 * the label come from video_dis.
	 */
	private void ShowDISDialog(){
		final DialogInterface.OnClickListener listener;
		final String[] disItem =  new String[]{getString(R.string.setting_on), getString(R.string.setting_off)};
		int disIndex = 0;
		int value = CameraProperties.getInstance().getCurrentPropertyValue(55047);
		if(value == 1){
			disIndex = 1;
		}else if(value == 2){
			disIndex = 0;
		}

		listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int value = 0;
				if (arg1 == 0) {
					value = 2;
				} else if (arg1 == 1) {
					value = 1;
				}
				if (CameraProperties.getInstance().setPropertyValue(55047, value)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtDIS.setText(video_dis[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_video_dis), video_dis, disIndex, listener, true);
	}




	/**
	 * Shows microphone, speaker and brightness sliders in the cx_control layout. The LocalStorage
	 * flags are tested in order (speaker only, brightness only, both) and the first true one
	 * decides. With none set, the speaker and brightness rows are hidden and the microphone row
	 * stays as laid out.
	 */
	private void ShowControlDialog() {


		controlDlg = new AlertDialog.Builder(this).create();

		controlDlg.show();



		Window window = controlDlg.getWindow();

		window.setContentView(R.layout.cx_control);

		window.setDimAmount(0.7f);

		TextView txtMic = (TextView) window.findViewById(R.id.textView2);

		TextView txtSpeaker = (TextView) window.findViewById(R.id.textView3);

		TextView txtBrightness = (TextView) window.findViewById(R.id.textView4);

		LinearLayout layoutSpeaker =  (LinearLayout)window.findViewById(R.id.h2);

		LinearLayout layoutBrightness =  (LinearLayout)window.findViewById(R.id.h3);

		if (LocalStorage.isCamera_Speaker) {

			layoutSpeaker.setVisibility(View.VISIBLE);

			layoutBrightness.setVisibility(View.GONE);

		} else if (LocalStorage.isCamera_Bl_Adj) {

			layoutBrightness.setVisibility(View.VISIBLE);

			layoutSpeaker.setVisibility(View.GONE);

		} else if (LocalStorage.isCamera_Normal_V35) {

			layoutBrightness.setVisibility(View.VISIBLE);

			layoutSpeaker.setVisibility(View.VISIBLE);

		} else {

			layoutSpeaker.setVisibility(View.GONE);

			layoutBrightness.setVisibility(View.GONE);

		}

		txtMic.setMinWidth(100);

		txtSpeaker.setMinWidth(100);

		txtBrightness.setMinWidth(100);

		SeekBar micBar = (SeekBar) window.findViewById(R.id.seekBar1);

		SeekBar speakerBar = (SeekBar) window.findViewById(R.id.seekBar2);

		SeekBar brightnessBar = (SeekBar) window.findViewById(R.id.seekBar3);

		// Mic, speaker and brightness use properties 55056, 55057 and 55058. Their current values
		// set the bars and labels directly, so an unsnapped value such as 37 shows as 37% until
		// the bar moves.
		int micValue = CameraProperties.getInstance().getCurrentPropertyValue(55056);

		int speakerValue = CameraProperties.getInstance().getCurrentPropertyValue(55057);

		int brightnessValue = CameraProperties.getInstance().getCurrentPropertyValue(55058);

		micBar.setProgress(micValue);

		speakerBar.setProgress(speakerValue);

		brightnessBar.setProgress(brightnessValue);

		txtMic.setText(micValue+"%  ");

		txtSpeaker.setText(speakerValue+"%  ");

		txtBrightness.setText(brightnessValue+"%  ");

		micBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
				// Snap the value down to a 25% step before sending it
				int cmd = 0;
				// For example, releasing at 62 sends 50 and moves the bar back to 50; only 100
				// sends 100.
				int value = seekBar.getProgress();
				if(value<25)
					cmd = 0;
				else if(value>=25 &&value<50)
					cmd = 25;
				else if(value>=50 &&value<75)
					cmd = 50;
				else if(value>=75 &&value<100)
					cmd = 75;
				else if(value==100)
					cmd = 100;
				if(CameraProperties.getInstance().setPropertyValue(55056,cmd)){
					// Snapping the bar calls onProgressChanged again with the snapped value. On
					// failure the bar stays where it was released.
					seekBar.setProgress(cmd);
				}else{
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed),Toast.LENGTH_SHORT).show();
				}

			}


			public void onStartTrackingTouch(SeekBar seekBar) {

			}


			// While dragging, the label shows the value a release would send, so 74 shows 50%.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int pro = 0;
				if(progress<25)
					pro = 0;
				else if(progress>=25 &&progress<50)
					pro = 25;
				else if(progress>=50 &&progress<75)
					pro = 50;
				else if(progress>=75 &&progress<100)
					pro = 75;
				else if(progress==100)
					pro = 100;
				txtMic.setText(pro+"% ");
			}
		});



		speakerBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			// Same snapping to 0, 25, 50, 75 or 100 as the microphone bar, sent to 55057.
			public void onStopTrackingTouch(SeekBar seekBar) {
				int cmd = 0;
				int value = seekBar.getProgress();
				if(value<25)
					cmd = 0;
				else if(value>=25 &&value<50)
					cmd = 25;
				else if(value>=50 &&value<75)
					cmd = 50;
				else if(value>=75 &&value<100)
					cmd = 75;
				else if(value==100)
					cmd = 100;
				if(CameraProperties.getInstance().setPropertyValue(55057,cmd))
					seekBar.setProgress(cmd);
				else
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed),Toast.LENGTH_SHORT).show();

			}


			public void onStartTrackingTouch(SeekBar seekBar) {

			}


			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int pro = 0;
				if(progress<25)
					pro = 0;
				else if(progress>=25 &&progress<50)
					pro = 25;
				else if(progress>=50 &&progress<75)
					pro = 50;
				else if(progress>=75 &&progress<100)
					pro = 75;
				else if(progress==100)
					pro = 100;
				txtSpeaker.setText(pro+"% ");
			}
		});


		brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			// Same snapping again, sent to 55058.
			public void onStopTrackingTouch(SeekBar seekBar) {
				int cmd = 0;
				int value = seekBar.getProgress();
				if(value<25)
					cmd = 0;
				else if(value>=25 &&value<50)
					cmd = 25;
				else if(value>=50 &&value<75)
					cmd = 50;
				else if(value>=75 &&value<100)
					cmd = 75;
				else if(value==100)
					cmd = 100;
				if(CameraProperties.getInstance().setPropertyValue(55058,cmd))
					seekBar.setProgress(cmd);
				else
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed),Toast.LENGTH_SHORT).show();

			}


			public void onStartTrackingTouch(SeekBar seekBar) {

			}


			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int pro = 0;
				if(progress<25)
					pro = 0;
				else if(progress>=25 &&progress<50)
					pro = 25;
				else if(progress>=50 &&progress<75)
					pro = 50;
				else if(progress>=75 &&progress<100)
					pro = 75;
				else if(progress==100)
					pro = 100;
				txtBrightness.setText(pro+"% ");

			}
		});

	}

    /**
     * Lists the camera's time lapse duration strings, preselects the current one and sets by
     * position. isVideo only chooses the text for entry 0 (off for video, unlimited for photo) and
     * which label is updated.
     */
    private void showTimeLapseDurationDialog(boolean isVideo) {
        CharSequence title = getResources().getString(R.string.setting_time_lapse_duration);
        String timeLapseDurationString[] = currCamera.gettimeLapseDuration().getValueStringList();
        if (timeLapseDurationString == null) {
            WriteLogToDevice.writeLog("[Error] -- SettingView: ", "videoTimeLapseDurationString == null");
        } else {
            int length = timeLapseDurationString.length;
            int curIdx = 0;
            String currentValue = currCamera.gettimeLapseDuration().getCurrentValue();
            for (int i = 0; i < length; i++) {
                // The current value is compared before entry 0 is relabelled, so a current value
                // equal to the original first string still preselects row 0.
                if (timeLapseDurationString[i].equals(currentValue)) {
                    curIdx = i;
                }
            }
            if (isVideo) {
                timeLapseDurationString[0] = getString(R.string.setting_off);
            } else {
                timeLapseDurationString[0] = getString(R.string.setting_time_lapse_duration_unlimit);
            }
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    boolean isSetSuccess;
                    isSetSuccess =  currCamera.gettimeLapseDuration().setValueByPosition(which);
                    if (isSetSuccess) {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        if (isVideo) {
                            txtTimeLapseDurationVideo.setText(timeLapseDurationString[which]);
                        } else {
                            txtTimeLapseDurationPhoto.setText(timeLapseDurationString[which]);
                        }
                    } else {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            };
            showOptionDialog(title, timeLapseDurationString, curIdx, listener, true);
        }
    }

    /**
     * Lists the camera's video time lapse interval strings, preselects the current one and sets by
     * position. On success the label shows the camera's current value string.
     */
    private void showVideoTimeLapseIntervalDialog() {
        String videoTimeLapseIntervalString[] = currCamera.getTimeLapseVideoInterval().getValueStringList();
        if (videoTimeLapseIntervalString != null) {
            int length = videoTimeLapseIntervalString.length;
            int curIdx = 0;
            String currentValue = currCamera.getTimeLapseVideoInterval().getCurrentValue();
            // The search starts at 1, so entry 0 is chosen only as the fallback.
            for (int i = 1; i < length; i++) {
                if (videoTimeLapseIntervalString[i].equals(currentValue)) {
                    curIdx = i;
                }
            }
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppProperties.getInstanse().getTimeLapseMode();
                    // The dialog lists every camera entry, so row n is camera position n.
                    if (currCamera.getTimeLapseVideoInterval().setValueByPosition(which)) {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        txtTimeLapseVideo.setText(currCamera.getTimeLapseVideoInterval().getCurrentValue());
                    } else {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            };
            showOptionDialog(getResources().getString(R.string.cx_video_timelapse), videoTimeLapseIntervalString, curIdx, listener, true);
        }
    }

    /**
     * Opened from the video time lapse row. Rows 0 to 6 map to 0, 1, 3, 5, 10, 30 and 60 seconds
     * on property 54801, the seconds initResultView shows; an unknown value preselects row 0.
     */
    private void showVideoTimeLapseIntervalDialog0() {
        final String videoTimeLapseItems[] = {getString(R.string.setting_off),"1 SEC","3 SEC","5 SEC","10 SEC","30 SEC","60 SEC"};
        int index0=0;
        int currentValue = CameraProperties.getInstance().getCurrentPropertyValue(54801);
        if (currentValue == 0) {
            index0=0;
        }else if (currentValue == 1) {
            index0=1;
        }else if (currentValue == 3) {
            index0=2;
        }else if (currentValue == 5) {
            index0=3;
        }else if (currentValue == 10) {
            index0=4;
        }else if (currentValue == 30) {
            index0=5;
        }else if (currentValue == 60) {
            index0=6;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int value = 0;
                if (which == 0) {
                    value = 0;
                } else if (which == 1) {
                    value = 1;
                } else if (which == 2) {
                    value = 3;
                } else if (which == 3) {
                    value = 5;
                } else if (which == 4) {
                    value = 10;
                } else if (which == 5) {
                    value = 30;
                } else if (which == 6) {
                    value = 60;
                }
                if (CameraProperties.getInstance().setPropertyValue(54801, value)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtTimeLapseVideo.setText(videoTimeLapseItems[which]);
                    // Any non-zero interval also writes 0 to looping property 55077 and shows
                    // looping as off. showLoopingVideoDialog does the reverse, so time lapse and
                    // looping are not left on together.
                    if (which != 0) {
                        CameraProperties.getInstance().setPropertyValue(55077, 0);
                        txtLoopingVideo.setText(getString(R.string.setting_off));
                    }
                    refreshResultView();

                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };
        showOptionDialog(getResources().getString(R.string.cx_video_timelapse), videoTimeLapseItems, index0, listener, true);
    }

    /**
     * The labels come from the camera's duration list, but the values sent are fixed: rows 1 to 6
     * send 5, 10, 15, 20, 30 and 60, and row 0 sends 65535 for off. The camera list must have at
     * least seven entries in that order.
     */
    private void showVideoTimeLapseDurationDialog() {
        CharSequence title = getResources().getString(R.string.setting_time_lapse_duration);

        String videoTimeLapseDurationString[] = currCamera.gettimeLapseDuration().getValueStringList();
        if (videoTimeLapseDurationString == null) {
            WriteLogToDevice.writeLog("[Error] -- SettingView: ", "videoTimeLapseDurationString == null");
        } else {
            int curIdx = 0;
            int valueId = CameraProperties.getInstance().getCurrentPropertyValue(54802);
            // A reading of 0 preselects Off, and 65535 falls through to the default row 0, so both
            // forms of off preselect the Off row.
            if (valueId == 0) {
                curIdx = 0;
            }else if(valueId == 5){
                curIdx = 1;
            }else if(valueId == 10){
                curIdx = 2;
            }else if(valueId == 15){
                curIdx = 3;
            }else if(valueId == 20){
                curIdx = 4;
            }else if(valueId == 30){
                curIdx = 5;
            }else if(valueId == 60){
                curIdx = 6;
            }
            // Entry 0 is shown as off whatever text the camera list holds there.
            videoTimeLapseDurationString[0] = getString(R.string.setting_off);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int value = 0;
                    if (which == 0) {
                        value = 65535;
                    } else if (which == 1) {
                        value = 5;
                    } else if (which == 2) {
                        value = 10;
                    }else if (which == 3) {
                        value = 15;
                    }else if (which == 4) {
                        value = 20;
                    }else if (which == 5) {
                        value = 30;
                    }else if (which == 6) {
                        value = 60;
                    }
                    if (CameraProperties.getInstance().setPropertyValue(54802, value)) {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        txtTimeLapseDurationVideo.setText(videoTimeLapseDurationString[which]);
                        // A non-zero duration also turns looping (55077) off, as the interval
                        // dialog does.
                        if (which != 0) {
                            CameraProperties.getInstance().setPropertyValue(55077, 0);
                            txtLoopingVideo.setText(getString(R.string.setting_off));
                        }
                    } else {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            };
            showOptionDialog(title, videoTimeLapseDurationString, curIdx, listener, true);
        }
    }

    /**
     * Uses the camera's still time lapse interval object for the list, the current value and the
     * write. After a successful set, refreshResultView reformats the label from property 20507.
     */
    private void showPhotoTimeLapseIntervalDialog() {
        final TimeLapseInterval timeLapseInterval = currCamera.getTimeLapseStillInterval();
        LogUtil.e("-----getTimeLapseStillInterval------");
        String timeLapseIntervalString[] = timeLapseInterval.getValueStringList();
        if (timeLapseIntervalString == null) {
            AppLog.e("SettingV50Activity", "timeLapseIntervalString == null");
        } else {
            int length = timeLapseIntervalString.length;
            int curIdx = 0;
            String currentValue = timeLapseInterval.getCurrentValue();
            for (int i = 0; i < length; i++) {
                if (timeLapseIntervalString[i].equals(currentValue)) {
                    curIdx = i;
                }
            }
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    boolean isSetSuccess =timeLapseInterval.setValueByPosition(which);
                    if (isSetSuccess) {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        txtTimeLapsePhoto.setText(currCamera.getTimeLapseStillInterval().getCurrentValue());
                        refreshResultView();
                    } else {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            };
            showOptionDialog(getResources().getString(R.string.cx_video_timelapse), timeLapseIntervalString, curIdx, listener, true);
        }
    }

    /**
     * Lists capture delay options and preselects the one equal to the preview label string; no
     * dialog opens when the list is null.
     */
    private void showDelayTimeOptionDialog() {
        String delayTimeUIString[] = currCamera.getCaptureDelay().getValueList();
        if (delayTimeUIString != null) {
            int length = delayTimeUIString.length;
            int curIdx = 0;
            String currentDelay = currCamera.getCaptureDelay().getCurrentUiStringInPreview();
            for (int i = 0; i < length; i++) {
                if (delayTimeUIString[i].equals(currentDelay)) {
                    curIdx = i;
                }
            }
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    boolean isSetSuccess =currCamera.getCaptureDelay().setValueByPosition(which);
                    if (isSetSuccess) {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        txtDelayPhoto.setText(currCamera.getCaptureDelay().getCurrentUiStringInPreview());
                        // As with burst, the burst_off text is replaced right away, because
                        // refreshResultView reads the burst label back from the camera.
                        if (which != 0) {
                            txtBurstPhoto.setText(getString(R.string.burst_off));
                        }
                        refreshResultView();
                    } else {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            };
            showOptionDialog(getResources().getString(R.string.cx_photo_selftimer), delayTimeUIString, curIdx, listener, true);
        }
    }

    /**
     * Fixed list whose rows map to 0, 2000 and 10000 sent through setCaptureDelay, with
     * getCurrentCaptureDelay compared against the same numbers. The labels read OFF, 2 SEC and 10
     * SEC.
     */
    private void showDelayTimeOptionDialog0() {
        final String delayTimeUIString[] = {"OFF", "2 SEC", "10 SEC"};
        int curIdx = 0;
        int currentValue = CameraProperties.getInstance().getCurrentCaptureDelay();
        if (currentValue == 0) {
            curIdx = 0;
        }else if (currentValue == 2000) {
            curIdx = 1;
        } else if (currentValue == 10000) {
            curIdx = 2;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int value = 0;
                if (which == 0) {
                    value = 0;
                } else if (which == 1) {
                    value = 2000;
                } else if (which == 2) {
                    value = 10000;
                }
                if (CameraProperties.getInstance().setCaptureDelay(value)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtDelayPhoto.setText(delayTimeUIString[which]);
                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };
        showOptionDialog(getResources().getString(R.string.cx_photo_selftimer), delayTimeUIString, curIdx, listener, true);
    }

    /**
     * Rows map to 0, 60 and 300 on 55077 in both directions; an unknown value preselects row 0.
     */
    private void showLoopingVideoDialog() {
        final String loopingItem[] = {getString(R.string.setting_off), "1 Min", "5 Min"};
        int curValue = CameraProperties.getInstance().getCurrentPropertyValue(55077);
        int curValueIndex = 0;
        switch (curValue) {
            case 0:
                curValueIndex = 0;
                break;
            case 60:
                curValueIndex = 1;
                break;
            case 300:
                curValueIndex = 2;
                break;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int value = 0;
                switch (which) {
                    case 0:
                        value = 0;
                        break;
                    case 1:
                        value = 60;
                        break;
                    case 2:
                        value = 300;
                        break;
                }
                if (CameraProperties.getInstance().setPropertyValue(55077, value)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtLoopingVideo.setText(loopingItem[which]);
                    // Turning looping on also sets the video time lapse interval to 0 and the
                    // duration to 65535, the value the duration dialog sends for off, so time
                    // lapse and looping are not on together.
                    if (value != 0) {
                        CameraProperties.getInstance().setPropertyValue(54801, 0);
                        CameraProperties.getInstance().setPropertyValue(54802, 65535);
                        txtTimeLapseDurationVideo.setText(getString(R.string.setting_off));
                        txtTimeLapseVideo.setText(getString(R.string.setting_off));
                    }
                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };
        showOptionDialog(getResources().getString(R.string.cx_video_looping), loopingItem, curValueIndex, listener, true);
    }

    /**
     * Drops the 29min row when PlayVideoActivity.RemainTime is under 2100, so the list has three
     * or four rows.
     */
    private void showAutoStopVideoDialog() {
        final String[] autoStopItems;
        if (PlayVideoActivity.RemainTime < 2100) {
            autoStopItems = new String[]{"1min", "5min", "10min"};
        } else {
            autoStopItems = new String[]{"1min", "5min", "10min", "29min"};
        }
        // 55043 holds 1 to 4 for rows 0 to 3. autoStopIndex is a field, so an unmatched value
        // keeps the row chosen the previous time the dialog opened. If that row was 3 and the list
        // now has only three rows, the checked index points past the last row.
        int propertyValue = CameraProperties.getInstance().getCurrentPropertyValue(55043);
        switch (propertyValue){
            case 1:
                autoStopIndex = 0;
                break;
            case 2:
                autoStopIndex = 1;
                break;
            case 3:
                autoStopIndex = 2;
                break;
            case 4:
                autoStopIndex = 3;
                break;
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int value = 0;
                if (which == 0) {
                    value = 1;
                } else if (which == 1) {
                    value = 2;
                } else if (which == 2) {
                    value = 3;
                } else if (which == 3) {
                    value = 4;
                }
                if (CameraProperties.getInstance().setPropertyValue(55043, value)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtAutoStopVideo.setText(autoStopItems[which]);
                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };
        showOptionDialog(getResources().getString(R.string.cx_video_autostop), autoStopItems, autoStopIndex, listener, true);
    }

    /**
     * Keeps the auto stop time on the app side only. The seconds value (60, 300, 600 or 1800) goes
     * into Condtant.VideoAutoStopTime and the videoautostop preference, which defaults to 60, and
     * nothing is sent to the camera.
     */
    private void showAutoStopVideoDialog0() {
        final String autoStopItems[] = {"1min", "5min", "10min", "30min"};
        Condtant.VideoAutoStopTime = PreferenceUtil.getInt("videoautostop", 60);
        int autoStopIndex0=0;
        if (Condtant.VideoAutoStopTime == 60) {
            autoStopIndex0 = 0;
        }else if (Condtant.VideoAutoStopTime == 300) {
            autoStopIndex0 = 1;
        }else if (Condtant.VideoAutoStopTime == 600) {
            autoStopIndex0 = 2;
        }else if (Condtant.VideoAutoStopTime == 1800) {
            autoStopIndex0 = 3;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                txtAutoStopVideo.setText(autoStopItems[which]);
                if(which==0) {
                    Condtant.VideoAutoStopTime = 60;
                }else if(which==1) {
                    Condtant.VideoAutoStopTime = 300;
                }else if(which==2) {
                    Condtant.VideoAutoStopTime = 600;
                }else if(which==3) {
                    Condtant.VideoAutoStopTime = 1800;
                }
                PreferenceUtil.commitInt("videoautostop", Condtant.VideoAutoStopTime);
                dialog.dismiss();
            }
        };
        showOptionDialog(getResources().getString(R.string.cx_video_autostop), autoStopItems, autoStopIndex0, listener, true);
    }

    /**
     * Builds a single-choice dialog and shows it unless one built here is still showing; in that
     * case the call does nothing and the new listener is dropped. A tap runs the listener at once,
     * and most listeners close the dialog themselves. A checkedItem of -1 leaves no row checked.
     */
    private void showOptionDialog(CharSequence title, CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener, boolean cancelable) {
        if (optionDialog == null || !optionDialog.isShowing()) {
            optionDialog = new AlertDialog.Builder(this).setTitle(title).setSingleChoiceItems(items, checkedItem, listener).create();
            optionDialog.setCancelable(cancelable);
            optionDialog.show();
        }
    }

	/**
	 * First step of the update: it warns that the camera will be disconnected, and Yes calls
	 * disconCurCamera. The dialog cannot be cancelled, so only Yes or No closes it.
	 */
	private void checkForFirmwareUpdate() {
		AlertDialog.Builder updateFWBuilder = new AlertDialog.Builder(this);
		updateFWBuilder.setTitle(R.string.cx_general_update_fw);
		updateFWBuilder.setMessage(R.string.cx_general_disconnect_cur_camera);
		updateFWBuilder.setNegativeButton(R.string.setting_no, null);
		updateFWBuilder.setPositiveButton(R.string.setting_yes, new Dialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				disconCurCamera();
			}
		});
		dialogFW = updateFWBuilder.create();
		dialogFW.setCancelable(false);
		dialogFW.show();
	}

	/**
	 * 操作数据后，断开当前连接的摄像头
	 */
	private void disconCurCamera() {
		// Calls destroyCamera on the current camera before any network work, so nothing later in
		// the update flow may use currCamera. It then creates the firmware folder, calls
		// CX_FileTool.delete on the firmware path when FileTools finds the firmware file, and
		// checks the network.
		GlobalInfo.isConnect = true;
		CameraProperties.getInstance().setPropertyValue(55070, 1);
		GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
		Toast.makeText(this, R.string.cx_general_dis_camera_success, Toast.LENGTH_SHORT).show();
		CX_FileTool.createDir(GlobalInfo.FW_PATH_IN_SDCARD);

		boolean isFWFileExists = FileTools.isFileExists("SPHOST.BRN");
		if (isFWFileExists) {
			CX_FileTool.delete(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);
		}

		// When NetWorkUtils.isAvailable returns false, the reconnect dialog waits for the user,
		// and its only button retries the version check.
		if (NetWorkUtils.isAvailable(getApplicationContext())) {
			threadToObtainFWVersionByTxt();
		} else {
			dialogShowReconnectNet();
		}
	}

	/**
	 * 当前没有网络，弹出对话框
	 */
	private void dialogShowReconnectNet() {
		// The dialog is not cancelable and its only button calls threadToObtainFWVersionByTxt, so
		// retrying is the only way out. EVENT_RE_DOWNLOAD_TXT from a failed fetch opens it again.
		AlertDialog.Builder updateReConBuilder = new AlertDialog.Builder(this);
		updateReConBuilder.setTitle(R.string.cx_general_dialog_notice);
		updateReConBuilder.setMessage(R.string.cx_general_dis_network_state);
		updateReConBuilder.setNeutralButton(R.string.setting_yes, new Dialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				threadToObtainFWVersionByTxt();
			}
		});
		dialogFW = updateReConBuilder.create();
		dialogFW.setCancelable(false);
		dialogFW.show();
	}

	/**
	 * Shows a spinner and runs getServerNewFWVersion on a new thread, because it does blocking
	 * network I/O. Its results come back through SDFormatHandler messages.
	 */
	private void threadToObtainFWVersionByTxt() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.cx_general_dialog_check_update));
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				getServerNewFWVersion();
			}
		}).start();
	}

	/**
	 * 读取服务器上的版本文件，与摄像头版本号的后三位比较
	 */
	private boolean getServerNewFWVersion() {
		// Fetches a JSON file with cameraName and cameraVersion, compares version numbers, and
		// posts EVENT_DOWNLOAD_FIRMWARE when the server's number is higher or
		// EVENT_CUR_FIRMWARE_NEWEST otherwise. The URL choice repeats the model marker test that
		// the update row has already passed.
		URL url;
		String urlStr = null;
		if(curCameraFWVersion.contains("T98")){
			urlStr = "https://firmware.example/T98%2B/T98AddVersion.txt";
		}else if(curCameraFWVersion.contains("T66")){
			urlStr = "https://firmware.example/T66/T66Version.txt";
		}else {
			LogUtil.e("-----没有检测到指定机型----");
		}

		try {
			// A URL or I/O failure closes the progress dialog and posts EVENT_RE_DOWNLOAD_TXT,
			// which reopens the reconnect dialog.
			url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Connect and read timeouts are each 60 seconds.
			conn.setConnectTimeout(1000 * 60);
			conn.setReadTimeout(1000 * 60);
			InputStream input = conn.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(input));
			String line = "";
			StringBuffer sb = new StringBuffer();
			// Lines are joined without separators; JSON parsing does not need the line breaks.
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}

			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(sb.toString());
				String name = jsonObject.getString("cameraName");
				String version = jsonObject.getString("cameraVersion");
				String formatNewVer = StringUtil.getNumbers(version);

				String formatOldVer = StringUtil.getNumbers(curCameraFWVersion);
				// Only the last three digits of the camera version take part. For example, if
				// getNumbers returns 124 for the server version and 20123 for the camera, newVer
				// is 124 and oldVer is 123, so the download starts.
				int newVer = StringUtil.toInt(formatNewVer);
				int oldVer = StringUtil.toInt(formatOldVer
						.substring(formatOldVer.length() - 3,
								formatOldVer.length()));

				if (newVer > oldVer) {
					handler.obtainMessage(GlobalInfo.EVENT_DOWNLOAD_FIRMWARE).sendToTarget();
				}else {
					handler.obtainMessage(GlobalInfo.EVENT_CUR_FIRMWARE_NEWEST).sendToTarget();
				}
				LogUtil.e("-name- : " + name);
				LogUtil.e("-version- : " + version);
				LogUtil.e("-curCameraFWVersion- : " + curCameraFWVersion);
				LogUtil.e("-oldVer- : " + oldVer);
				LogUtil.e("-newVer- : " + newVer);

			} catch (JSONException e) {
				// A malformed reply is only logged: no message is posted and the progress dialog
				// is closed below, so the flow stops there.
				e.printStackTrace();
			}
			LogUtil.e(sb.toString());
		} catch (MalformedURLException e) {
			progressDialog.dismiss();
			handler.obtainMessage(GlobalInfo.EVENT_RE_DOWNLOAD_TXT).sendToTarget();
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			progressDialog.dismiss();
			handler.obtainMessage(GlobalInfo.EVENT_RE_DOWNLOAD_TXT).sendToTarget();
			e.printStackTrace();
			return false;
		}
		progressDialog.dismiss();
		return true;
	}

	/**
	 * Runs on the main thread, called from SDFormatHandler. It replaces progressDialog with a
	 * non-cancelable one using the progress_dialog layout, finds the views downloadListener writes
	 * to, and then queues the download. setContentView comes after show so the custom layout is in
	 * place when the views are looked up.
	 */
	private void downloadFWFileThread() {
		LogUtil.e("------downloadFWFileThread------");
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.show();
		progressDialog.setContentView(R.layout.progress_dialog);
		dialogProbar = (ProgressBar) progressDialog.findViewById(R.id.dialog_progressbar);
		dialogTxtTitle = (TextView) progressDialog.findViewById(R.id.dialog_tile);
		dialogTxtSpeed = (TextView) progressDialog.findViewById(R.id.dialog_txt_speed);
		dialogTxtContent = (TextView) progressDialog.findViewById(R.id.dialog_txt_content);
		dialogTxtTitle.setText(R.string.cx_general_dialog_progress_downloading);
		download();
	}

	/**
	 * Accepts the download only when the file size on disk equals the total reported in onStart.
	 * On a match it closes the dialog and calls ExitApp.getInstance().exit() after 1.5 seconds.
	 * Otherwise it calls CX_FileTool.delete on the file and posts EVENT_DOWNLOAD_FIRMWARE, which
	 * builds a new progress dialog and downloads again, so a size mismatch keeps retrying.
	 */
	private void downloadFileFinish() {
		try {
			downloadFileSize = CX_FileTool.getFileSize(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);
		} catch (Exception e) {
			e.printStackTrace();
		}

		LogUtil.e("---------downloadFileSize----------" + downloadFileSize);
		LogUtil.e("---------fileSize----------" + fileSize);
		if (downloadFileSize == fileSize) {
			progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), R.string.cx_general_toast_download_success,
					Toast.LENGTH_LONG).show();

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ExitApp.getInstance().exit();
				}
			}, 1500);
		} else {
			Toast.makeText(getApplicationContext(), R.string.cx_setting_toast_download_file_error,
					Toast.LENGTH_LONG).show();
			CX_FileTool.delete(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);
			handler.obtainMessage(GlobalInfo.EVENT_DOWNLOAD_FIRMWARE).sendToTarget();
		}
	}

	/**
	 * A running request is cancelled instead of restarted. When there is no request or the last
	 * one finished, a new one for the model's firmware file is created in
	 * GlobalInfo.FW_PATH_IN_SDCARD and queued. A request that exists but has neither started nor
	 * finished is left alone.
	 */
	private void download() {
		if (mDownloadRequest != null && mDownloadRequest.isStarted()
				&& !mDownloadRequest.isFinished()) {
			mDownloadRequest.cancel();
		} else if (mDownloadRequest == null || mDownloadRequest.isFinished()) {

			String downloadFWUri = null;
			if(curCameraFWVersion.contains("T98")){
				downloadFWUri = "https://firmware.example/T98%2B/SPHOST.BRN";
			}else if(curCameraFWVersion.contains("T66")){
				downloadFWUri = "https://firmware.example/T66/SPHOST.BRN";
			}else {
				LogUtil.e("-----没有检测到指定机型--固件下载--");
			}

			mDownloadRequest = NoHttp.createDownloadRequest(
					downloadFWUri,
					GlobalInfo.FW_PATH_IN_SDCARD, "SPHOST.BRN", true, true);

			// The 0 is the what id passed back to every callback; downloadListener ignores it.
			NoHttp.getDownloadQueueInstance().add(0, mDownloadRequest,
					downloadListener);
		}
	}

	/**
	 * Main-thread dispatcher for the firmware flow, the downloadTask progress messages and SD
	 * formatting; unknown messages are ignored.
	 */
	private class SDFormatHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GlobalInfo.EVENT_DOWNLOAD_FIRMWARE:
				// progressDialog may still be the version-check spinner or an earlier download
				// dialog, so it is closed before downloadFWFileThread replaces it.
				if (SettingEX5000Activity.this.progressDialog != null){
					progressDialog.dismiss();
				}
				downloadFWFileThread();
				break;
			case GlobalInfo.EVENT_RE_DOWNLOAD_TXT:
				dialogShowReconnectNet();
				break;
			case GlobalInfo.EVENT_DOWNLOAD_PROGRESS:
				LogUtil.e("-------isfinished------");
				// Progress messages lead to a result only once the downloadTask has seen every
				// worker complete.
				if (isfinished) {
					LogUtil.e("-----isfinished-----");
					downloadFileFinish();
				}
				break;
			case GlobalInfo.EVENT_CUR_FIRMWARE_NEWEST:
				Toast.makeText(SettingEX5000Activity.this,
						R.string.cx_general_toast_version, Toast.LENGTH_SHORT).show();

				// ExitApp.getInstance().exit() is called 1.5 seconds later; the camera was already
				// destroyed in disconCurCamera before the check.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ExitApp.getInstance().exit();
					}
				}, 1500);
				break;
			case GlobalInfo.MESSAGE_FORMAT_FAILED:
				if (dialogSDFormat != null) {
					dialogSDFormat.dismiss();
				}
				Toast.makeText(SettingEX5000Activity.this, R.string.dialog_failed, Toast.LENGTH_SHORT).show();
				break;
			case GlobalInfo.MESSAGE_FORMAT_SUCCESS:
				if (dialogSDFormat != null) {
					dialogSDFormat.dismiss();
				}
				Toast.makeText(SettingEX5000Activity.this, R.string.setting_formatted, Toast.LENGTH_SHORT).show();
				break;
			case GlobalInfo.MESSAGE_FORMAT_SD_START:
				// A new spinner is created for each format start, and the success and failure
				// cases close whichever one is stored.
				dialogSDFormat = new ProgressDialog(SettingEX5000Activity.this);
				dialogSDFormat.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialogSDFormat.setMessage(getString(R.string.setting_format));
				dialogSDFormat.setCancelable(false);
				dialogSDFormat.show();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 文件下载线程
	 */
	class downloadTask extends Thread {
		/** 文件下载路径定义 */
		private String downloadUrl;
		/** 需要下载的线程数 */
		private int threadNum;
		/** 文件保存路径 */
		private String filePath;
		/** 每个线程下载的文件大小 */
		private int blockSize;

		/**
		 * 文件下载线程
		 * @param
		 * downloadUrl 路径
		 * @param threadNum
		 * 线程数
		 * @param fileptah
		 * 文件保存路径
		 */
		public downloadTask(String downloadUrl, int threadNum, String fileptah) {
			// Only stores the arguments; the download begins when start() runs run() on the new
			// thread.
			this.downloadUrl = downloadUrl;
			this.threadNum = threadNum;
			this.filePath = fileptah;
		}

		@Override
		public void run() {
			// Splits the file into threadNum blocks fetched by FileDownloadThread workers, then
			// polls them once a second and sends EVENT_DOWNLOAD_PROGRESS on each pass until every
			// worker reports completion.
			FileDownloadThread[] threads = new FileDownloadThread[threadNum];
			try {
				URL url = new URL(downloadUrl);
				Log.e("SettingV50Activity", "download file http path:" + downloadUrl);
				URLConnection conn = url.openConnection();
				// 读取下载文件总大小
				int fileSize = conn.getContentLength();
				// getContentLength returns -1 when the length is unknown; the task then stops
				// without starting workers or sending any message.
				if (fileSize <= 0) {
					System.out.println("读取文件失败");
					return;
				}

				// 计算每个线程下载的文件大小，避免除于线程数时,所得结果带小数，将得到的结果加1
				blockSize = (fileSize % threadNum) == 0 ? fileSize / threadNum
						: fileSize / threadNum + 1;
				// For fileSize 1000 and threadNum 3, 1000 % 3 is 1, so blockSize is 333 + 1 = 334
				// and three blocks cover 1002 bytes, enough for the whole file. threadNum must be
				// positive: 0 makes the modulo throw ArithmeticException, which none of the catch
				// blocks handles.
				Log.e("SettingV50Activity", "fileSize:" + fileSize + "  blockSize:");
				File file = new File(filePath);
				// Each worker gets the same URL, file and block size plus its 1-based index, and
				// is named after its 0-based position.
				for (int i = 0; i < threads.length; i++) {
					// 启动线程，分别下载每个线程需要下载的部分
					threads[i] = new FileDownloadThread(url, file, blockSize,
							(i + 1));
					threads[i].setName("Thread:" + i);
					threads[i].start();
				}

				int downloadedAllSize = 0;
				// Each pass checks every thread first and only then sets isfinished, so the loop
				// ends, and the UI sees true, only when every thread reports completion.
				while (!isfinished) {
					boolean finished = true;
					// 当前所有线程下载总量
					downloadedAllSize = 0;
					for (int i = 0; i < threads.length; i++) {
						downloadedAllSize += threads[i].getDownloadLength();
						finished = finished && threads[i].isCompleted();
						LogUtil.e("----1111----isfinished-------" + finished);
					}
					isfinished = finished;
					LogUtil.e("-----threads---isfinished-------" + isfinished);
					fileCurSize = downloadedAllSize;
					// fileCurSize is updated before each message, but the handler only reacts once
					// isfinished is true.
					handler.obtainMessage(GlobalInfo.EVENT_DOWNLOAD_PROGRESS).sendToTarget();
					// An interrupt during the sleep ends the loop through the InterruptedException
					// catch and leaves isfinished unchanged.
					Thread.sleep(1000);
				}

				Log.e("SettingV50Activity", " all of downloadSize:" + downloadedAllSize);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the photo time lapse interval for a seconds value, with 0 meaning off. A value without
	 * a case passes null to setText, which leaves the label empty.
	 */
	private void showPhotoTimeLapseInterval(int seconds) {
		String timeLapseIntervalStr = null;
		switch (seconds) {
			case 0:
				timeLapseIntervalStr = getString(R.string.setting_off);
				break;
			case 1:
				timeLapseIntervalStr = getString(R.string.setting_time_lapse_interval_1s);
				break;
			case 3:
				timeLapseIntervalStr = getString(R.string.setting_time_lapse_interval_3s);
				break;
			case 5:
				timeLapseIntervalStr = getString(R.string.setting_time_lapse_interval_5s);
				break;
			case 10:
				timeLapseIntervalStr = getString(R.string.setting_time_lapse_interval_10s);
				break;
			case 30:
				timeLapseIntervalStr = getString(R.string.setting_time_lapse_interval_30s);
				break;
			case 60:
				timeLapseIntervalStr = getString(R.string.setting_time_lapse_interval_60s);
				break;
			default:
				break;
		}
		txtTimeLapsePhoto.setText(timeLapseIntervalStr);
	}

	/**
	 * Shows the photo time lapse duration for a minutes value, with 0 shown as unlimited.
	 */
	private void showPhotoTimeLapseDuration(int minutes) {
		LogUtil.e("---index---" + minutes);
		String duration = null;
		// An unknown value falls back to the unlimited text, the same as 0.
		switch (minutes) {
			case 5:
				duration = getString(R.string.setting_time_lapse_duration_5M);
				break;
			case 10:
				duration = getString(R.string.setting_time_lapse_duration_10M);
				break;
			case 15:
				duration = getString(R.string.setting_time_lapse_duration_15M);
				break;
			case 20:
				duration = getString(R.string.setting_time_lapse_duration_20M);
				break;
			case 30:
				duration = getString(R.string.setting_time_lapse_duration_30M);
				break;
			case 60:
				duration = getString(R.string.setting_time_lapse_duration_60M);
				break;
			case 0:
				duration = getString(R.string.setting_time_lapse_duration_unlimit);
				break;
			default:
				duration = getString(R.string.setting_time_lapse_duration_unlimit);
				break;
		}
		txtTimeLapseDurationPhoto.setText(duration);
	}

	/**
	 * Like the photo version, but 0 and any unknown value, including the 65535 the duration dialog
	 * sends for off, show Off.
	 */
	private void showVideoTimeLapseDuration(int minutes) {
		LogUtil.e("---index---" + minutes);
		String duration = null;
		switch (minutes) {
			case 5:
				duration = getString(R.string.setting_time_lapse_duration_5M);
				break;
			case 10:
				duration = getString(R.string.setting_time_lapse_duration_10M);
				break;
			case 15:
				duration = getString(R.string.setting_time_lapse_duration_15M);
				break;
			case 20:
				duration = getString(R.string.setting_time_lapse_duration_20M);
				break;
			case 30:
				duration = getString(R.string.setting_time_lapse_duration_30M);
				break;
			case 60:
				duration = getString(R.string.setting_time_lapse_duration_60M);
				break;
			case 0:
				duration = getString(R.string.setting_off);
				break;
			default:
				duration = getString(R.string.setting_off);
				break;
		}
		txtTimeLapseDurationVideo.setText(duration);
	}

	/**
	 * Maps white balance values 1 to 6 to their labels. Any other value passes null to setText,
	 * which clears the label.
	 */
	private void formatWhiteBalanceText(int index) {
		String label = null;
		switch (index) {
			case 1:
				label = getString(R.string.wb_auto);
				break;
			case 2:
				label = getString(R.string.wb_v_daylight);
				break;
			case 3:
				label = getString(R.string.wb_v_shade);
				break;
			case 4:
				label = getString(R.string.wb_v_tungstenlight);
				break;
			case 5:
				label = getString(R.string.wb_v_fluorescent);
				break;
			case 6:
				label = getString(R.string.wb_v_underwater);
				break;
			default:
				break;
		}
		txtWhiteBalance.setText(label);
	}

}
