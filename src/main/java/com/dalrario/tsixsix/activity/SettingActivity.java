/*
 * Shows and changes a connected camera's settings. onCreate fills each value label from the
 * camera's current property codes and wires each row to a list dialog; a click maps the chosen row
 * to a code, writes it through CameraProperties and, in most dialogs, relabels the row only if the
 * write succeeds. Video and photo modes are shared with PlayVideoActivity through its static mode
 * strings, which also decide which sub-option rows are visible. Firmware update is a chain:
 * disconnect the camera, fetch a version file on a worker thread, compare versions, download the
 * image, with SDFormatHandler carrying each step back to the main thread.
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
import com.dalrario.tsixsix.adapter.AlertAdapter;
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
import android.view.View.OnClickListener;
import android.widget.Toast;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.dalrario.tsixsix.utils.PreferenceUtil;
import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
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
import android.widget.TimePicker;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.widget.EditText;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.view.LayoutInflater;
import android.widget.ListView;
import com.dalrario.tsixsix.sdk.global.app.ExitApp;
import com.dalrario.tsixsix.sdk.tool.FileTools;
import com.dalrario.tsixsix.utils.CX_FileTool;
import com.dalrario.tsixsix.utils.Condtant;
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

public class SettingActivity extends BaseActivity {

    private static final String TAG = "SettingActivity";
    private RelativeLayout rlayoutBack;
    /**
     * The four collapsible section titles, their menus and their arrow images are looked up by
     * initMenuViews and toggled by setMenuViewsVisibility; rlayoutControl on this line is
     * different, and initView binds it to the mic, speaker and brightness control dialog.
     */
    private RelativeLayout rlayoutTitleGeneral, rlayoutTitleVideo, rlayoutTitlePhoto, rlayoutTitleEffect, rlayoutControl;
    private LinearLayout llayoutGeneralMenu, llayoutVideoMenu, llayoutPhotoMenu, llayoutEffectMenu;
    private ImageView imgGeneral, imgVideo, imgPhoto, imgEffect;
    /**
     * Rows of the settings list. initView binds each one to the dialog that edits it, and hides
     * the rows that apply only to one recording or capture mode or only to some devices.
     */
    private RelativeLayout rlayoutLanguage, rlayoutSDFormat, rlayoutUpdateFW, rlayoutWifiSetup, rlayoutTimeSetting, rlayoutScreenLock, rlayoutDefault, rlayoutVersionInfo;
    private RelativeLayout rlayoutTVMode, rlayoutUpSideDown, rlayoutBeepSet, rlayoutQuickREC, rlayoutLED, rlayoutAutoPowerOff, rlayoutAutoLCDOff, rlayoutTimeStamp;
    private RelativeLayout rlayoutRecordMode, rlayoutVideoFOV, rlayoutVideoReso, rlayoutVideoQuality, rlayoutTimeLapseVideo, rlayoutLoopingVideo, rlayoutAutoStopVideo, rlayoutDIS;
    private RelativeLayout rlayoutTakePicMode, rlayoutPictureFOV, rlayoutPhotoReso, rlayoutPictureQuality, rlayoutDelayPhoto, rlayoutBurstPhoto, rlayoutTimeLapsePhoto, rlayoutZoom;
    private RelativeLayout rlayoutEV, rlayoutFilter, rlayoutAEMeter, rlayoutWhiteBalance, rlayoutISO;
    /**
     * Value labels shown beside each row. initResultView fills them from the camera at start and
     * again after a default reset, and each dialog's click handler rewrites its own label after a
     * change.
     */
    private TextView txtUpSide, txtBeepSet, txtQuickREC, txtLED, txtAutoPowerOff, txtAutoLCDOff, txtTimeStamp, txtTVMode, txtScreenLock;
    private TextView txtRecordMode, txtVideoFOV, txtVideoReso, txtVideoQuality, txtTimeLapseVideo, txtLoopingVideo, txtAutoStopVideo, txtDIS;
    private TextView txtTakePicMode, txtPictureFOV, txtPhotoReso, txtPictureQuality, txtDelayPhoto, txtBurstPhoto, txtTimeLapsePhoto, txtZoom;
    private TextView txtEV, txtFilter, txtAEMeter, txtISO, txtWhiteBalance;
    /*
     * photo_mode: used for converted to different strings for photo shoot mode
     */
    private String[] videomode, video_fov, video_quality, video_dis, photo_mode, ae_meter, effcet_filter, beep, led_indica;
    /**
     * Taken from GlobalInfo in onCreate. Settings whose choices and labels come from the camera
     * object itself (image size, white balance, upside, burst, date stamp, intervals), plus the
     * firmware version and product name, are read through it; the remaining settings go through
     * the CameraProperties singleton.
     */
    private MyCamera currCamera;
    /**
     * isoIndex, isoValue: These are fields, not locals, so they keep their values between dialog
     * openings. An unrecognised ISO value therefore reuses the last index shown.
     *
     * <p>loopingIndex: This field is kept between looping dialogs; see its use in
     * showLoopingVideoDialog.
     */
    private int isoValue, aeValue, aeIndex, recordID, isoIndex, takePicID, loopingIndex, autoStopIndex;
    /**
     * Held in a field so the close button's listener, created inside ShowAppInfoDialog, can
     * dismiss the same dialog it belongs to.
     */
    private AlertDialog InfoDlg;
    /**
     * Expanded state of each section menu, flipped on every title click in setMenuViewsVisibility;
     * all four start collapsed, which matches the up arrow shown for a closed section.
     */
    private boolean isGenOpen = false, isVidOpen = false, isPhoOpen = false, isEffOpen = false;
    /**
     * Carry the chosen date from the date picker's callback to the time picker's callback in
     * gettime, each as a zero-padded string, where they are joined with the hour and minute into
     * the single date string the camera receives.
     */
    private String Syear, Smon, Sday, Shour, Smin;

    /**
     * Any message sent here finishes the activity. Being public and static it can be reached
     * without an instance; onCreate replaces it each time, so it targets the most recently created
     * SettingActivity.
     */
    public static Handler mHandler;
    /**
     * Kept in a field so the OK and cancel listeners built in ShowSSidDialog can dismiss it after
     * they run.
     */
    AlertDialog ssidDlg;
    /**
     * Created in onCreate; saves the firmware version read at start and the flag raised after a
     * Wi-Fi name or password change attempt.
     */
    private LocalStorage localStorage = null;
    /**
     * Property codes passed to CameraProperties getCurrentPropertyValue and setPropertyValue. The
     * values each property takes are not shared constants: every dialog and initResultView keep
     * their own mapping between list rows, codes and labels, so changing a property's value set
     * means changing all of those places together.
     */
    private int ISO_Property = 0xD701;
    private int AE_METER_Property = 0xD70D;
    private int LOOPING_Property = 0xD702;
    private int AUTOSTOP_Property = 0xD703;
    private int VIDEO_TIMELAPSE_Property = 0xD611;
    private int VIDEO_FOV_Property = 0xD704;
    private int PHOTO_FOV_Property = 0xD705;
    private int VIDEO_QUALITY_Property = 0xD706;
    private int VIDEO_DIS_Property = 0xD707;
    private int PHOTO_TIMELAPSE_Property = 0x501B;
    private int STILL_QUALITY_Property = 0xD70B;
    private int EV_Property = 0xD70E;
    private int FILTER_Property = 0xD70C;
    /**Beep property*/
    private int BEEP_Property = 0xD713;
    private int LED_INDICATOR_Property = 0xD714;
    private int QUICK_REC_Property = 0xD715;
    /**Auto LCD off property*/
    private int AUTO_LCD_OFF_Property = 0xD717;
    /**Auto power off property*/
    private int AUTO_POWER_OFF_Property = 0xD718;
    private int SCREEN_LOCK_Property = 0xD719;
    /**
     * Property code that is read to pick between the NTSC and PAL video resolution dialogs.
     *
     * <p>TV Mode Property
     */
    private int TV_OUT_Property = 0xD71A;
    /**Default Set Property*/
    private int DEFAULT_Property = 0xD71B;
    private int MIC_Property = 0xD710;
    private int SPEAKER_Property = 0xD711;
    private int LCD_BRIGHTNESS_Property = 0xD712;
    private MediaPlayer modeSwitchBeep;
    private String[] up_side;
    /**
     * Views inside the firmware download progress dialog, assigned by downloadFWFileThread before
     * download() starts the request; the listener's callbacks write to them, so those callbacks
     * depend on that dialog having been built first.
     */
    private TextView dialogTxtSpeed;
    private TextView dialogTxtContent;
    private TextView dialogTxtTitle;

    /**
     * Whether the current video size is 4K. initResultView and the NTSC and PAL dialogs set it;
     * when true, ShowRecordingModeDialog offers only manual and auto stop, so its row positions
     * change meaning.
     */
    private boolean is4KRecord = false;
    /**
     * True while the recording mode is looping or time lapse; set by initResultView and
     * ShowRecordingModeDialog. The NTSC resolution dialog refuses its 4K row while this is true.
     */
    private boolean isTimelapseLooping = false;
    private int fileTotalSize;
    /**
     * Running total of bytes across all downloadTask workers, replaced once per polling round.
     */
    private int fileCurSize;

    /**
     * Camera product name fetched by ShowSSidDialog and used as the fixed SSID prefix; it stays
     * null when the camera session is invalid.
     */
    private String productName = null;
    /**
     * The one platform single-choice dialog that showOptionDialog keeps; while it is showing,
     * further calls to showOptionDialog are ignored.
     */
    private AlertDialog optionDialog = null;
    /**
     * Raised by downloadTask's polling loop once every download worker reports completion;
     * SDFormatHandler checks it on each progress message and only then runs downloadFileFinish.
     */
    private boolean isfinished = false;

    /**
     * Built during field initialisation, so it uses the looper of the thread that creates the
     * activity, the main thread. FormatSDCard, the version-check thread, downloadTask and the
     * download listener all post here so their results are shown from that thread.
     */
    private SDFormatHandler handler = new SDFormatHandler();

    /**
     * Holds the confirm dialog last shown by showFormatConfirmDialog or ShowDefaultDialog.
     *
     * <p>Default setting dialog
     */
    private AlertDialog dialog;

    /**
     * Shared by two steps: the spinner shown while the version file is fetched, then the download
     * progress dialog. The EVENT_DOWNLOAD_FIRMWARE case dismisses the old one before
     * downloadFWFileThread replaces it with a new one.
     */
    private ProgressDialog progressDialog;
    /**
     * Created on MESSAGE_FORMAT_SD_START; the success and failure cases null-check it, so a result
     * that arrives without a prior start message does not throw.
     */
    private ProgressDialog dialogSDFormat;
    /**
     * Holds either the update confirmation or the reconnect prompt; both are made non-cancelable,
     * so only their buttons close them.
     */
    private Dialog dialogFW;
    private ProgressBar dialogProbar;

    /**
     * Total size from onStart's allCount; downloadFileFinish requires the file on disk to have
     * exactly this size.
     */
    private long fileSize;    // 大小
    /**
     * Read in onCreate. The update button accepts only versions containing one of two markers, and
     * the same test picks the version-file and firmware addresses in getServerNewFWVersion and
     * download.
     */
    private String curCameraFWVersion;
    /**
     * The current firmware download; download() looks at its started and finished state to choose
     * between cancelling it and starting a new one.
     */
    private DownloadRequest mDownloadRequest;

    /**
     * Bytes received so far, from onProgress; updateProgress shows it beside fileSize.
     */
    private long downFileSize;
    /**
     * Size of the downloaded file as measured on disk by downloadFileFinish; it keeps its previous
     * value if measuring throws.
     */
    private long downloadFileSize;
    AlertDialog controlDlg;

    /**
     * Receives the firmware download's callbacks and mirrors them into the progress dialog. An
     * error of any kind schedules EVENT_DOWNLOAD_FIRMWARE, which opens a new dialog and downloads
     * again, while onFinish hands over to downloadFileFinish for the size check.
     */
    private DownloadListener downloadListener = new DownloadListener() {

        // beforeLength is what already exists when resuming, so the bar starts part-filled: with
        // 2,000,000 of 8,000,000 bytes it is 2,000,000 * 100 / 8,000,000 = 25. The product is
        // computed in long before the cast, so it does not overflow int. A zero allCount skips the
        // division and leaves the bar untouched.
        @Override
        public void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount) {
            int progress = 0;
            Log.e(TAG, "onStart: progress " + progress);
            Log.e(TAG, "onStart: beforeLength " + beforeLength);
            Log.e(TAG, "onStart: allCount " + allCount);
            if (allCount != 0) {
                progress = (int) (beforeLength * 100 / allCount);
                dialogProbar.setProgress(progress);
            }
            // Stored before updateProgress, so the size text drawn at start shows this total.
            fileSize = allCount;
            updateProgress(progress, 0L);
        }

        // Every error type is only logged under a different tag; nothing is shown to the user. The
        // retry is the same for all of them, so a download that keeps failing is started again
        // after each failure, 1.5 seconds apart.
        @Override
        public void onDownloadError(int what, Exception exception) {
            Logger.e(exception);

            // 这里不管是什么异常，仅仅给出提示就可以了。
            if (exception instanceof ServerError) {
                LogUtil.e("download_error_server");
            } else if (exception instanceof NetworkError) {// 网络不好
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
            // 延时通知处理器下载已结束
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After the delay the message goes to the activity's handler, whose
                    // EVENT_DOWNLOAD_FIRMWARE case dismisses the current progress dialog and
                    // starts the download again.
                    SettingActivity.this.handler.obtainMessage(GlobalInfo.EVENT_DOWNLOAD_FIRMWARE).sendToTarget();
                }
            }, 1500);
        }

        // progress is the library's percentage and fileCount the bytes received so far; the text
        // and the bar are both updated from this one callback, so they always show the same step.
        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            Log.e(TAG, "onProgress: progress " + progress);
            Log.e(TAG, "onProgress: fileCount " + fileCount);
            Log.e(TAG, "onProgress: speed " + speed);

            // downFileSize is stored first, so the byte count shown matches the percentage.
            downFileSize = fileCount;
            updateProgress(progress, speed);

            dialogProbar.setProgress(progress);
        }

        // Completion alone is not trusted: downloadFileFinish compares the file's size on disk
        // with the total from onStart before reporting success.
        @Override
        public void onFinish(int what, String filePath) {
            Logger.d("Download finish, file path: " + filePath);
            downloadFileFinish(); //下载完毕
        }

        // Nothing happens on cancel; download() cancels a running request when it is called again,
        // and the progress dialog stays open.
        @Override
        public void onCancel(int what) {
        }

        /**
         * 更新进度
         *
         * @param progress 进度.
         * @param speed    下载速度.
         */
        private void updateProgress(int progress, long speed) {

            // Speed is divided by 1024 and formatted with no grouping and exactly two decimals, so
            // 153,600 becomes 150.00. The resource string is a format pattern taking the
            // percentage and this speed text in that order.
            double newSpeed = speed / 1024.0;
            DecimalFormat decimalFormat = new DecimalFormat("###0.00");
            String sProgress = getString(R.string.cx_setting_download_progress);
            sProgress = String.format(Locale.getDefault(), sProgress, progress, decimalFormat.format(newSpeed));
            dialogTxtSpeed.setText(sProgress);

            // Both sizes come from fields, so at start the downloaded side shows whatever
            // downFileSize last held, which is zero on a first download, over the total stored by
            // onStart.
            String forCurSize = StringUtil.bytes2kb(downFileSize);  //下载文件大小
            String forSize = StringUtil.bytes2kb(fileSize);  //总升级包大小

            dialogTxtContent.setText(forCurSize + '/' + forSize);

        }
    };

    private AlertAdapter mAlertAdapter;
    private Dialog mAlertListDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView. currCamera must be set and
        // initResources must run before initResultView, which reads the camera's setting objects
        // and indexes the string arrays; initView reads PlayVideoActivity's mode strings to decide
        // which rows start visible.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cx_setting_activity_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        currCamera = GlobalInfo.getInstance().getCurrentCamera();
        localStorage = new LocalStorage(this);
        initResources();
        initView();
        initResultView();
        // 收到任意消息即关闭本页面
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                finish();

                super.handleMessage(msg);
            }
        };

        // Read once and cached: the update button, the version comparison and the download address
        // all use this value, and it is also saved to local storage. It is null when the camera
        // session is invalid.
        curCameraFWVersion = getCurCameraFWVersion();
        localStorage.saveFWVersion(curCameraFWVersion);
    }

    /**
     * Must run before initResultView and before any dialog opens, since both index these arrays by
     * position.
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
	 * Binds every row to the dialog that edits it. Rows that belong to one recording or capture
	 * mode start hidden and are shown only when that mode is current; the recording and capture
	 * mode dialogs later flip them as the mode changes.
	 */
	public void initView() {
		rlayoutBack=(RelativeLayout)findViewById(R.id.back);

		rlayoutBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rlayoutRecordMode =(RelativeLayout)findViewById(R.id.r01);
		rlayoutRecordMode.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowRecordingModeDialog();
			}
		});


		rlayoutTakePicMode =(RelativeLayout)findViewById(R.id.r09);
		rlayoutTakePicMode.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowCaputerModeDialog();
			}				
		});
		rlayoutUpSideDown =(RelativeLayout)findViewById(R.id.r15);
		rlayoutUpSideDown.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				showUpsideDialog();
			}
		});


		rlayoutPhotoReso =(RelativeLayout)findViewById(R.id.r10);
		rlayoutPhotoReso.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				showImageSizeOptionDialog();
			}
		});

		rlayoutVideoReso =(RelativeLayout)findViewById(R.id.r02);
		rlayoutVideoReso.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// TV out format: 1 = NTSC, 2 = PAL
				int  tvOutMode= CameraProperties.getInstance().getCurrentPropertyValue(TV_OUT_Property);	
				// Any other TV-out value opens no dialog, so the resolution row does nothing until
				// the camera reports NTSC or PAL.
				if (tvOutMode==1)
				{
					Show_Video_NTSC_Dialog();
				}
				else if(tvOutMode==2)
				{
					Show_Video_PAL_Dialog();
				}
			}
		});

		rlayoutTimeStamp =(RelativeLayout)findViewById(R.id.r19);
		rlayoutTimeStamp.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				showDateStampOptionDialog0();
			}			
		});


		rlayoutZoom =(RelativeLayout)findViewById(R.id.r14);
		rlayoutZoom.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ZoomDialog();
			}
		});

		rlayoutWhiteBalance =(RelativeLayout)findViewById(R.id.r20);
		rlayoutWhiteBalance.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				showWhiteBalanceOptionDialog0();
			}
		});
		/*****************************VIDEO_TVOUT_NTSC_PAL/********************************/
		rlayoutTVMode =(RelativeLayout)findViewById(R.id.r28);
		rlayoutTVMode.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowTVOutDialog();
			}
		});
			  
		rlayoutBeepSet =(RelativeLayout)findViewById(R.id.r24);
		rlayoutBeepSet.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowBeepDialog();
			}
		});
			  
		rlayoutAutoLCDOff =(RelativeLayout)findViewById(R.id.r31);
		rlayoutAutoLCDOff.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowAutoLCDOffDialog();
			}
		});

		// Hidden here, but its listener is still attached, so making the row visible is enough to
		// bring its dialog back; the LED and screen lock rows below follow the same pattern.
		rlayoutAutoPowerOff =(RelativeLayout)findViewById(R.id.r32);
		rlayoutAutoPowerOff.setVisibility(View.GONE);
		rlayoutAutoPowerOff.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowAutoPowerOffDialog();
			}
		});
		rlayoutVideoQuality =(RelativeLayout)findViewById(R.id.r05);
		rlayoutVideoQuality.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowVideoQualityDialog();
			}
		});


		rlayoutPictureQuality =(RelativeLayout)findViewById(R.id.r12);
		rlayoutPictureQuality.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowPictureQualityDialog();
			}
		});

		rlayoutVideoFOV =(RelativeLayout)findViewById(R.id.r04);
		rlayoutVideoFOV.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowVideoFOVDialog();
			}
		});
		rlayoutPictureFOV =(RelativeLayout)findViewById(R.id.r11);
		rlayoutPictureFOV.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowPictureFOVDialog();
			}
		});

		rlayoutISO =(RelativeLayout)findViewById(R.id.r21);
		rlayoutISO.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowISODialog();
			}
		});

		rlayoutEV =(RelativeLayout)findViewById(R.id.r17);
		rlayoutEV.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowEVDialog();
			}
		});

		rlayoutAEMeter =(RelativeLayout)findViewById(R.id.r16);
		rlayoutAEMeter.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowAEMeterDialog();
			}
		});

		rlayoutLED =(RelativeLayout)findViewById(R.id.r25);
		rlayoutLED.setVisibility(View.GONE);
		rlayoutLED.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowLEDDialog();
			}
		});

		rlayoutQuickREC =(RelativeLayout)findViewById(R.id.r26);
		rlayoutQuickREC.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowQuickRECDialog();
			}
		});
		rlayoutScreenLock =(RelativeLayout)findViewById(R.id.r27);
		rlayoutScreenLock.setVisibility(View.GONE);
		rlayoutScreenLock.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowScreenLockDialog();
			}
		});
		rlayoutFilter =(RelativeLayout)findViewById(R.id.r18);
		rlayoutFilter.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowFilterDialog();
			}
		});
		rlayoutDIS =(RelativeLayout)findViewById(R.id.r07);
		rlayoutDIS.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowDISDialog();
			}
		});
		
		rlayoutTimeLapseVideo = (RelativeLayout) findViewById(R.id.r_tv_video_timelapse);
		rlayoutTimeLapseVideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showVideoTimeLapseIntervalDialog0();
			}
		});
		// Hidden first, then shown only when the shared mode string matches; the looping and auto
		// stop rows do the same, so at most one of the three video sub-rows is visible at start.
		rlayoutTimeLapseVideo.setVisibility(View.GONE);
		if (getString(R.string.video_mode_time_lapse).equals(PlayVideoActivity.CurrentVideoMode)) {
			rlayoutTimeLapseVideo.setVisibility(View.VISIBLE);
		}

		rlayoutLoopingVideo = (RelativeLayout) findViewById(R.id.r_tv_video_looping);
		rlayoutLoopingVideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoopingVideoDialog();
			}
		});
		rlayoutLoopingVideo.setVisibility(View.GONE);
		if (getString(R.string.video_mode_looping).equals(PlayVideoActivity.CurrentVideoMode)) {
			rlayoutLoopingVideo.setVisibility(View.VISIBLE);
		}

		rlayoutAutoStopVideo = (RelativeLayout) findViewById(R.id.r_tv_video_autostop);
		rlayoutAutoStopVideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showAutoStopVideoDialog();
			}
		});
		rlayoutAutoStopVideo.setVisibility(View.GONE);
		if (getString(R.string.video_mode_auto_stop).equals(PlayVideoActivity.CurrentVideoMode)) {
			rlayoutAutoStopVideo.setVisibility(View.VISIBLE);
		}

		rlayoutTimeLapsePhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_timelapse);
		rlayoutTimeLapsePhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPhotoTimeLapseIntervalDialog0();
			}
		});
		// Unlike the delay row below, this row's visibility comes from a camera property read, not
		// from PlayVideoActivity's photo mode string.
		rlayoutTimeLapsePhoto.setVisibility(View.GONE);
		// only shown when the camera's capture mode property is time-lapse photo
		if (CameraProperties.getInstance().getCurrentPropertyValue(55048) == 2) {
			rlayoutTimeLapsePhoto.setVisibility(View.VISIBLE);
		}

		rlayoutBurstPhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_burst);
		rlayoutBurstPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showBurstOptionDialog();
			}
		});
		// Hidden with no condition here; ShowCaputerModeDialog does not show it either, even when
		// burst is chosen.
		rlayoutBurstPhoto.setVisibility(View.GONE);

		rlayoutDelayPhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_delay);
		rlayoutDelayPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDelayTimeOptionDialog0();
			}
		});
		rlayoutDelayPhoto.setVisibility(View.GONE);
		// Self-timer is the only photo mode that shows the delay row at start.
		if (getString(R.string.photo_mode_self_timer).equals(PlayVideoActivity.CurrentPhotoMode)) {
			rlayoutDelayPhoto.setVisibility(View.VISIBLE);
		}
		
		rlayoutWifiSetup = (RelativeLayout) findViewById(R.id.r34);
		rlayoutWifiSetup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowSSidDialog();
			}
		});
			  
		rlayoutSDFormat =(RelativeLayout)findViewById(R.id.r29);
		rlayoutSDFormat.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Formatting is offered only when the camera reports an SD card; otherwise a plain
				// alert explains that none is present.
				if (CameraProperties.getInstance().isSDCardExist() == false) {
					sdCardIsNotReadyAlert();
				} 
				else {
					showFormatConfirmDialog();
				}
			}
		});
		rlayoutTimeSetting =(RelativeLayout)findViewById(R.id.r30);
		rlayoutTimeSetting.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowTimeSettingDialog();
			}
		});

		rlayoutDefault =(RelativeLayout)findViewById(R.id.r33);		
		rlayoutDefault.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowDefaultDialog();
			}	
		});

		rlayoutLanguage = (RelativeLayout) findViewById(R.id.r_language);
		rlayoutLanguage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowLanguageDialog();
			}
		});
		rlayoutControl =(RelativeLayout)findViewById(R.id.r23);		
		rlayoutControl.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowControlDialog();
			}
		});

		/****************************Help*********************************/
		rlayoutVersionInfo= (RelativeLayout) findViewById(R.id.r35);
		rlayoutVersionInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowAppInfoDialog();
			}
		});

		rlayoutUpdateFW = (RelativeLayout) findViewById(R.id.rlayout_update_fw);
		rlayoutUpdateFW.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only firmware versions containing one of these two markers can be updated,
				// because the same markers select the version-file and firmware addresses later;
				// every other version just gets a toast.
				if(curCameraFWVersion.contains("T98")||curCameraFWVersion.contains("T66")){
					checkForFirmwareUpdate();
				}else {
					Toast.makeText(SettingActivity.this, R.string.cx_general_toast_version, Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

    /**
     * Reads every setting from the camera and turns its code into label text; a code that matches
     * no branch leaves the label's previous text. Called from onCreate and again after a default
     * reset, and it also refreshes recordID, takePicID, is4KRecord and isTimelapseLooping from the
     * shared mode strings and the video size.
     */
    public void initResultView() {
        // Current time stamp mode
        txtTimeStamp = (TextView) findViewById(R.id.textView19);
        // Stamp codes 1 and 3 both read as On and 2 as Off; showDateStampOptionDialog0 uses the
        // same mapping to choose its preselected row.
        int stampValue = CameraProperties.getInstance().getCurrentPropertyValue(54791);
        if (stampValue == 2) {
            txtTimeStamp.setText("Off");
        } else if (stampValue == 1) {
            txtTimeStamp.setText("On");
        } else if (stampValue == 3) {
            txtTimeStamp.setText("On");
        }
        txtWhiteBalance = (TextView) findViewById(R.id.textView20);
        // White balance, image size, orientation and burst labels come from the camera objects'
        // own setting strings, not from local code-to-label mappings like the rest of this method.
        txtWhiteBalance.setText(currCamera.getWhiteBalance()
                .getCurrentUiStringInSetting());
        String cruImageSize = currCamera.getImageSize()
                .getCurrentUiStringInSetting();
        // The camera's 9M(3600x2400) entry is shown as 8M(3600x2400); showImageSizeOptionDialog
        // applies the same relabelling, so the row and the dialog agree.
        if (cruImageSize.equalsIgnoreCase("9M(3600x2400)")) {
            cruImageSize = "8M(3600x2400)";
        }
        LogUtil.e("-----cruImageSize-----" + cruImageSize);
        txtPhotoReso = (TextView) findViewById(R.id.textView10);
        txtPhotoReso.setText(cruImageSize);
        // Current video resolution and frame rate
        txtVideoReso = (TextView) findViewById(R.id.textView02); // FBL
        String FBL_V = "";
        // Video sizes are matched as exact strings of width x height, a space, then frame rate;
        // for example 1920x1080 60 becomes 1080P 60fps. A size with no branch leaves the label
        // empty. is4KRecord is only raised here, never cleared.
        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
        LogUtil.e("-------CurrentFBL-----" + CurrentFBL);
        if (CurrentFBL.equals("3840x2160 25")) {
            FBL_V = "4K 25fps";
            is4KRecord = true;
        } else if (CurrentFBL.equals("1920x1080 60")) {
            FBL_V = "1080P 60fps";
        } else if (CurrentFBL.equals("1920x1080 50")) {
            FBL_V = "1080P 50fps";
        } else if (CurrentFBL.equals("1920x1080 30")) {
            FBL_V = "1080P 30fps";
        } else if (CurrentFBL.equals("1920x1080 25")) {
            FBL_V = "1080P 25fps";
        } else if (CurrentFBL.equals("1280x720 120")) {
            FBL_V = "720P 120fps";
        } else if (CurrentFBL.equals("1280x720 100")) {
            FBL_V = "720P 100fps";
        } else if (CurrentFBL.equals("1280x720 60")) {
            FBL_V = "720P  60fps";
        } else if (CurrentFBL.equals("1280x720 50")) {
            FBL_V = "720P 50fps";
        } else if (CurrentFBL.equals("848x480 240")) {
            FBL_V = "480P 240fps";
        } else if (CurrentFBL.equals("848x480 200")) {
            FBL_V = "480P 200fps";
        }
        txtVideoReso.setText(FBL_V);

        CameraProperties.getInstance().getCurrentPropertyValue(TV_OUT_Property);
        // Current orientation of camera
        txtUpSide = (TextView) findViewById(R.id.textView15);
        txtUpSide.setText(currCamera.getUpside().getCurrentUiStringInSetting());
        // Current video mode
        txtRecordMode = (TextView) findViewById(R.id.textView01);
        isTimelapseLooping = false;
        // These compare the text, so an equal string built elsewhere also matches. A mode that
        // matches no branch (or none set yet) leaves the view, recordID and isTimelapseLooping as
        // they were.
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

        // Current photo mode
        txtTakePicMode = (TextView) findViewById(R.id.textView09);
        // This has the same text comparison as the video mode branches. With no match,
        // takePicID keeps its previous value.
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
        // The zoom ratio is kept in tenths, so 20 becomes 2X; integer division drops any
        // remainder, so 25 would also read 2X.
        txtZoom.setText(CameraProperties.getInstance().getCurrentZoomRatio() / 10
                + "X");
        txtTVMode = (TextView) findViewById(R.id.textView28);
        int tvOutValue = CameraProperties.getInstance().getCurrentPropertyValue(
                TV_OUT_Property);
        if (tvOutValue == 1) {
            txtTVMode.setText("NTSC");
        } else if (tvOutValue == 2) {
            txtTVMode.setText("PAL");
        }
        txtBeepSet = (TextView) findViewById(R.id.textView24);
        int BeepValue = CameraProperties.getInstance().getCurrentPropertyValue(
                BEEP_Property);
        if (BeepValue == 1) {
            txtBeepSet.setText("Off");
        } else if (BeepValue == 2) {
            txtBeepSet.setText("On");
        }

        txtAutoLCDOff = (TextView) findViewById(R.id.textView31);
        int lcdValue = CameraProperties.getInstance().getCurrentPropertyValue(
                AUTO_LCD_OFF_Property);
        if (lcdValue == 1) {
            txtAutoLCDOff.setText("OFF");
        } else if (lcdValue == 2) {
            txtAutoLCDOff.setText("30sec");
        } else if (lcdValue == 3) {
            txtAutoLCDOff.setText("1min");
        } else if (lcdValue == 4) {
            txtAutoLCDOff.setText("5min");
        }
        txtAutoPowerOff = (TextView) findViewById(R.id.textView32);
        int powerOffValue = CameraProperties.getInstance()
                .getCurrentPropertyValue(AUTO_POWER_OFF_Property);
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
        // Video quality is shown from the saved row index, not from the camera;
        // ShowVideoQualityDialog saves that index after a successful write, and 0 is assumed when
        // nothing was saved.
        int quality = PreferenceUtil.getInt("txtVideoQuality", 0);
        if (quality == 0) {
            txtVideoQuality.setText(video_quality[0]);
        } else if (quality == 1) {
            txtVideoQuality.setText(video_quality[1]);
        } else if (quality == 2) {
            txtVideoQuality.setText(video_quality[2]);
        }
        // Current recorded video fov
        txtVideoFOV = (TextView) findViewById(R.id.textView04);
        int videoFov = CameraProperties.getInstance().getCurrentPropertyValue(
                VIDEO_FOV_Property);
        // FOV codes 1 to 4 map to rows 0 to 3 of video_fov; the photo FOV below uses the same
        // codes and labels.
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
        int PhotoQualityValue0 = CameraProperties.getInstance()
                .getCurrentPropertyValue(STILL_QUALITY_Property);
        // Still quality uses codes 5, 8 and 12 for rows 0, 1 and 2, and reuses the video quality
        // labels for them.
        if (PhotoQualityValue0 == 5) {
            txtPictureQuality.setText(video_quality[0]);
        } else if (PhotoQualityValue0 == 8) {
            txtPictureQuality.setText(video_quality[1]);
        } else if (PhotoQualityValue0 == 12) {
            txtPictureQuality.setText(video_quality[2]);
        }
        txtPictureFOV = (TextView) findViewById(R.id.textView11);
        int photoFov = CameraProperties.getInstance().getCurrentPropertyValue(
                PHOTO_FOV_Property);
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
        // ISO 0 means Auto; any other code is shown as its number, so 400 shows 400. The property
        // is read once for the test and again for the text.
        if (CameraProperties.getInstance().getCurrentPropertyValue(ISO_Property) == 0)
            txtISO.setText("Auto");
        else
            txtISO.setText(""
                    + CameraProperties.getInstance().getCurrentPropertyValue(
                    ISO_Property));
        txtAEMeter = (TextView) findViewById(R.id.textView16);
        int aeValue = CameraProperties.getInstance().getCurrentPropertyValue(
                AE_METER_Property);
        // AE meter code 0 blanks the label; codes 1 to 3 map to ae_meter rows 0 to 2.
        if (aeValue == 0) {
            txtAEMeter.setText("");
        } else if (aeValue == 1) {
            txtAEMeter.setText(ae_meter[0]);
        } else if (aeValue == 2) {
            txtAEMeter.setText(ae_meter[1]);
        } else if (aeValue == 3) {
            txtAEMeter.setText(ae_meter[2]);
        }
        txtEV = (TextView) findViewById(R.id.textView17);
        int EvValue0 = CameraProperties.getInstance().getCurrentPropertyValue(
                EV_Property);
        // EV is kept in hundredths of a step: -200 shows -2.0 and 100 shows +1.0.
        if (EvValue0 == -200) {
            txtEV.setText("-2.0");
        } else if (EvValue0 == -100) {
            txtEV.setText("-1.0");
        } else if (EvValue0 == 0) {
            txtEV.setText("0.0");
        } else if (EvValue0 == 100) {
            txtEV.setText("+1.0");
        } else if (EvValue0 == 200) {
            txtEV.setText("+2.0");
        }
        txtLED = (TextView) findViewById(R.id.textView25);
        int ledvalue = CameraProperties.getInstance().getCurrentPropertyValue(
                LED_INDICATOR_Property);
        if (ledvalue == 1) {
            txtLED.setText(led_indica[0]);
        } else if (ledvalue == 2) {
            txtLED.setText(led_indica[1]);
        }
        txtQuickREC = (TextView) findViewById(R.id.textView26);
        int quickValue = CameraProperties.getInstance().getCurrentPropertyValue(
                QUICK_REC_Property);
        // Quick record codes 1 to 4 read as off, 0 s, 3 s and 5 s, the same pairing
        // ShowQuickRECDialog uses.
        if (quickValue == 1) {
            txtQuickREC.setText(getString(R.string.setting_off));
        } else if (quickValue == 2) {
            txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_0s));
        } else if (quickValue == 3) {
            txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_3s));
        } else if (quickValue == 4) {
            txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_5s));
        }

        txtScreenLock = (TextView) findViewById(R.id.textView27);
        int lockValue = CameraProperties.getInstance().getCurrentPropertyValue(
                SCREEN_LOCK_Property);
        // Screen lock codes 1 to 4 read as off, 5 s, 10 s and 30 s.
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
        int filterValue = CameraProperties.getInstance().getCurrentPropertyValue(
                FILTER_Property);
        // Filter codes run from 1 to 11 and the label row is code - 1, so code 3 shows
        // effcet_filter[2]; ShowFilterDialog relies on the same offset.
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
        int disValue = CameraProperties.getInstance().getCurrentPropertyValue(
                VIDEO_DIS_Property);
        // DIS codes map in reverse order: code 1 shows video_dis[1] and code 2 shows video_dis[0];
        // ShowDISDialog uses the same pairing.
        if (disValue == 1) {
            txtDIS.setText(video_dis[1]);
        } else if (disValue == 2) {
            txtDIS.setText(video_dis[0]);
        }
        txtTimeLapseVideo = (TextView) findViewById(R.id.textView_video_timelapse);
        int videoTimeLapseValue = CameraProperties.getInstance().getCurrentPropertyValue(VIDEO_TIMELAPSE_Property);
        // Time-lapse interval codes are seconds, except -2 for the half-second option: 10 shows
        // the 10 s label and -2 the 0.5 s label. The photo interval below uses the same codes.
        if (videoTimeLapseValue == -2) {
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_05s));
        } else if (videoTimeLapseValue == 1) {
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_1s));
        } else if (videoTimeLapseValue == 3) {
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_3s));
        } else if (videoTimeLapseValue == 5) {
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_5s));
        } else if (videoTimeLapseValue == 10) {
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_10s));
        } else if (videoTimeLapseValue == 30) {
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_30s));
        } else if (videoTimeLapseValue == 60) {
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_60s));
        }
        txtTimeLapsePhoto = (TextView) findViewById(R.id.textView_photo_timelapse);
        int photoTimeLapseValue = CameraProperties.getInstance().getCurrentPropertyValue(PHOTO_TIMELAPSE_Property);
        if (photoTimeLapseValue == -2) {
            txtTimeLapsePhoto.setText(getString(R.string.setting_time_lapse_interval_05s));
        } else if (photoTimeLapseValue == 1) {
            txtTimeLapsePhoto.setText(getString(R.string.setting_time_lapse_interval_1s));
        } else if (photoTimeLapseValue == 3) {
            txtTimeLapsePhoto.setText(getString(R.string.setting_time_lapse_interval_3s));
        } else if (photoTimeLapseValue == 5) {
            txtTimeLapsePhoto.setText(getString(R.string.setting_time_lapse_interval_5s));
        } else if (photoTimeLapseValue == 10) {
            txtTimeLapsePhoto.setText(getString(R.string.setting_time_lapse_interval_10s));
        } else if (photoTimeLapseValue == 30) {
            txtTimeLapsePhoto.setText(getString(R.string.setting_time_lapse_interval_30s));
        } else if (photoTimeLapseValue == 60) {
            txtTimeLapsePhoto.setText(getString(R.string.setting_time_lapse_interval_60s));
        }
        txtLoopingVideo = (TextView) findViewById(R.id.textView_video_looping);
        int loopValue = CameraProperties.getInstance().getCurrentPropertyValue(
                LOOPING_Property);
        // Loop codes 1 to 4 read as 1, 5, 10 and 30 minutes; 0 blanks the label.
        if (loopValue == 0) {
            txtLoopingVideo.setText("");//Off
        } else if (loopValue == 1) {
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_1M));//1min
        } else if (loopValue == 2) {
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_5M));//5min
        } else if (loopValue == 3) {
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_10M));//10min
        } else if (loopValue == 4) {
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_30M));//30min
        }
        txtAutoStopVideo = (TextView) findViewById(R.id.textView_video_autostop);
        int autoStopValue = CameraProperties.getInstance()
                .getCurrentPropertyValue(AUTOSTOP_Property);
        // Auto stop uses the same codes as looping, but code 4 reads as 29 minutes instead of 30.
        if (autoStopValue == 0) {
            txtAutoStopVideo.setText("");//Off
        } else if (autoStopValue == 1) {
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_1M));//1min
        } else if (autoStopValue == 2) {
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_5M));//5min
        } else if (autoStopValue == 3) {
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_10M));//10min
        } else if (autoStopValue == 4) {
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_29M));//29min
        }
        txtBurstPhoto = (TextView) findViewById(R.id.textView_photo_burst);

        // The burst label is read from the camera object even though its row starts hidden.
        txtBurstPhoto.setText(currCamera.getBurst().getCurrentUiStringInSetting());
        txtDelayPhoto = (TextView) findViewById(R.id.textView_photo_delay);
        // Capture delay is in milliseconds: 10000 shows the 10 s label. A delay of 0 is shown with
        // the 5 s label, the same as 5000.
        int delayValue = CameraProperties.getInstance().getCurrentCaptureDelay();
        if (delayValue == 0) {
            txtDelayPhoto.setText(getString(R.string.setting_time_lapse_interval_5s));
        } else if (delayValue == 5000) {
            txtDelayPhoto.setText(getString(R.string.setting_time_lapse_interval_5s));
        } else if (delayValue == 10000) {
            txtDelayPhoto.setText(getString(R.string.setting_time_lapse_interval_10s));
        } else if (delayValue == 15000) {
            txtDelayPhoto.setText(getString(R.string.setting_time_lapse_interval_15s));
        }
    }

    /**
     * The invalid-session exception is only printed, so callers receive null in that case rather
     * than an exception.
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
     * Looks up the collapsible section views; it must run before setMenuViewsVisibility, whose
     * listeners use these fields.
     */
    private void initMenuViews(){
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
     * Both animations translate from 0 to 0 for 200 ms, so they add a short delay with no
     * movement. Each title click flips its section's flag, shows or hides the menu, and swaps the
     * arrow: down when open, up when closed.
     */
    private void setMenuViewsVisibility(){
        TranslateAnimation animationHidden = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animationHidden.setDuration(200);
        final TranslateAnimation animationShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animationShow.setDuration(200);
        rlayoutTitleGeneral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isGenOpen){
                    llayoutGeneralMenu.setAnimation(animationHidden);
                    llayoutGeneralMenu.setVisibility(View.GONE);
                    imgGeneral.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isGenOpen = false;
                }else {
                    llayoutGeneralMenu.setAnimation(animationShow);
                    llayoutGeneralMenu.setVisibility(View.VISIBLE);
                    imgGeneral.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isGenOpen = true;
                }
            }
        });

        rlayoutTitleVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isVidOpen){
                    llayoutVideoMenu.setAnimation(animationHidden);
                    llayoutVideoMenu.setVisibility(View.GONE);
                    imgVideo.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isVidOpen = false;
                }else {
                    llayoutVideoMenu.setAnimation(animationShow);
                    llayoutVideoMenu.setVisibility(View.VISIBLE);
                    imgVideo.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isVidOpen = true;
                }
            }
        });

        rlayoutTitlePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPhoOpen){
                    llayoutPhotoMenu.setAnimation(animationHidden);
                    llayoutPhotoMenu.setVisibility(View.GONE);
                    imgPhoto.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isPhoOpen = false;
                }else {
                    llayoutPhotoMenu.setAnimation(animationShow);
                    llayoutPhotoMenu.setVisibility(View.VISIBLE);
                    imgPhoto.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isPhoOpen = true;
                }
            }
        });

        rlayoutTitleEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEffOpen){
                    llayoutEffectMenu.setAnimation(animationHidden);
                    llayoutEffectMenu.setVisibility(View.GONE);
                    imgEffect.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isEffOpen = false;
                }else {
                    llayoutEffectMenu.setAnimation(animationShow);
                    llayoutEffectMenu.setVisibility(View.VISIBLE);
                    imgEffect.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isEffOpen = true;
                }
            }
        });

    }


    /**
     * The current row is found by matching the camera's current label before the 9M entry is
     * renamed in the same pass, so the match still works when that entry is current; renaming
     * changes only the text, not the row order later passed to setValueByPosition.
     */
    private void showImageSizeOptionDialog(){
        String[] imageSizeUIString = currCamera.getImageSize().getValueArrayString();
        currCamera.getVideoSize().getValueList();
        if (imageSizeUIString != null) {
            int length = imageSizeUIString.length;
            int curIdx = 0;
            for (int i = 0; i < length; i++) {
                if (imageSizeUIString[i].equals(currCamera.getImageSize().getCurrentUiStringInSetting())) {
                    curIdx = i;
                }

                if (imageSizeUIString[i].equals("9M(3600x2400)")){
                    imageSizeUIString[i] = "8M(3600x2400)";
                }
            }

            AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view,
                                        int position,
                                        long id) {
                    updateAlertDialogUI(position);
                    // The written position is the list row, which is the same index in the
                    // camera's value array because the list was built from it.
                    if (currCamera.getImageSize().setValueByPosition(position)) {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        String cruImageSize = currCamera.getImageSize().getCurrentUiStringInSetting();
                        if(cruImageSize.equalsIgnoreCase("9M(3600x2400)")){
                            cruImageSize = "8M(3600x2400)";
                        }
                        txtPhotoReso.setText(cruImageSize);
                    } else {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            showCustomAlertDialog(getString(R.string.cx_set_photo_reso), imageSizeUIString, curIdx, alertListener, true);

        }
    }

    /**
     * Uses the platform single-choice dialog. The label list and the value list come from the same
     * camera object and are indexed by the same position, so row 3 writes the fourth value.
     */
    private void showVideoSizeOptionDialog(){
        String[] videoSizeUIString = currCamera.getVideoSize().getValueArrayString();
        final List<String> videoSizeValueString = currCamera.getVideoSize().getValueList();

        if (videoSizeUIString != null) {
            int length = videoSizeUIString.length;
            int curIdx = 0;
            for (int i = 0; i < length; i++) {
                // An unmatched current size leaves row 0 preselected.
                if (videoSizeUIString[i].equals(currCamera.getVideoSize().getCurrentUiStringInSetting())) {
                    curIdx = i;
                }
            }
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface,
                                    int position) {
                    String value = videoSizeValueString.get(position);
                    // The choice dialog is dismissed before any confirmation is shown, so the
                    // confirmation replaces it rather than stacking on top of it.
                    dialogInterface.dismiss();

                    // These two sizes first ask for confirmation with a message that preview is
                    // not supported; the Yes button writes the value and refreshes the label
                    // without a success or failure toast.
                    if(value.equals("2704x1524 15")||value.equals("3840x2160 10")){
                        //show dialog contains two options:"cancel" and "ok"
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                        builder.setMessage(R.string.not_support_preview);

                        builder.setNegativeButton(R.string.setting_no,  new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                        builder.setPositiveButton(R.string.setting_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                currCamera.getVideoSize().setValue(value);
                                txtVideoReso.setText(currCamera.getVideoSize().getCurrentUiStringInSetting());
                            }
                        });

                        builder.create().show();

                    }else {

                        if (currCamera.getVideoSize().setValue(value)) {
                            txtVideoReso.setText(currCamera.getVideoSize().getCurrentUiStringInSetting());
                            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            };
            showOptionDialog("Set Video Resolution", videoSizeUIString, curIdx, listener, true);
        }
    }

    /**
     * The offered rows depend on whether LocalStorage marks the camera as 4K, and the labels and
     * the switch below must stay in the same order. A current size with no branch, such as a PAL
     * rate, leaves row 0 preselected.
     */
    public void Show_Video_NTSC_Dialog(){

        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize(); //Current video size

        String[] NTSC_FBL = null;
        int FBLIndex0 = 0;

        if(LocalStorage.isCamera_4K2K){ //4K camera

            NTSC_FBL = new String[]{"4K 25fps","1080P 60fps","1080P 30fps","720P 120fps","720P 60fps","480P 240fps"};
            // Reset and then raised only for the 4K size, so opening this dialog refreshes the
            // flag from what the camera reports.
            is4KRecord = false;
            if(CurrentFBL.equals("3840x2160 25")) {
                FBLIndex0 = 0;
                is4KRecord = true;
            }else if (CurrentFBL.equals("1920x1080 60")){
                FBLIndex0 = 1;
            }else if (CurrentFBL.equals("1920x1080 30")){
                FBLIndex0 = 2;
            }else if (CurrentFBL.equals("1280x720 120")){
                FBLIndex0 = 3;
            }else if (CurrentFBL.equals("1280x720 60")){
                FBLIndex0 = 4;
            }else if (CurrentFBL.equals("848x480 240")){
                FBLIndex0 = 5;
            }
        }else {  //Others camera
            NTSC_FBL = new String[]{"1080P 60fps","1080P 30fps","720P 120fps","720P 60fps","480P 240fps"};
            if (CurrentFBL.equals("1920x1080 60")){
                FBLIndex0 = 0;
            }else if (CurrentFBL.equals("1920x1080 30")){
                FBLIndex0 = 1;
            }else if (CurrentFBL.equals("1280x720 120")){
                FBLIndex0 = 2;
            }else if (CurrentFBL.equals("1280x720 60")){
                FBLIndex0 = 3;
            }else if (CurrentFBL.equals("848x480 240")){
                FBLIndex0 = 4;
            }
        }

        final String[] labels = NTSC_FBL;
        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id) {
                updateAlertDialogUI(position);
                String FBLValue = "";

                // The flag follows the clicked row before the camera answers, so it is set even
                // when setVideoSize then fails.
                is4KRecord = false;

                if(LocalStorage.isCamera_4K2K){
                    switch (position) {
                        case 0:
                            if(!isTimelapseLooping) {
                                FBLValue = "3840x2160 25";
                            }else{
                                //4K is not available while timelapse looping
                                Toast.makeText(SettingActivity.this, R.string.cx_setting_toast_4k_not_support, Toast.LENGTH_SHORT).show();
                                // Returning skips the write, yet the dialog still closes because
                                // updateAlertDialogUI has already scheduled the cancel.
                                return;
                            }
                            is4KRecord = true;                  //4K recording selected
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
                        default:
                            break;
                    }
                }else {
                    switch (position) {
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
                        default:
                            break;
                    }
                }

                // On success the label is taken from the row list, not re-read from the camera.
                if (CameraProperties.getInstance().setVideoSize(FBLValue)) {
                    Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtVideoReso.setText(labels[position]);
                } else{
                    Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
            }
        };
        showCustomAlertDialog(getString(R.string.cx_set_video_reso), NTSC_FBL, FBLIndex0, alertListener, true);
    }

    /**
     * Same structure as the NTSC dialog with the PAL rates; the click handler here does not check
     * isTimelapseLooping or touch is4KRecord.
     */
    public void Show_Video_PAL_Dialog(){

        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize(); //Current video size
        String[] PAL_FBL = null;

        int FBLIndex = 0;

        if(LocalStorage.isCamera_4K2K){//4K camera
            PAL_FBL = new String[]{"4K 25fps","1080P 50fps","1080P 25fps","720P 50fps","720P 100fps","480P 200fps"};
            is4KRecord = false;
            if(CurrentFBL.equals("3840x2160 25")) {
                FBLIndex = 0;
                is4KRecord = true;
            }else if (CurrentFBL.equals("1920x1080 50")){
                FBLIndex = 1;
            }else if (CurrentFBL.equals("1920x1080 25")){
                FBLIndex = 2;
            }else if (CurrentFBL.equals("1280x720 50")){
                FBLIndex = 3;
            }else if (CurrentFBL.equals("1280x720 100")){
                FBLIndex = 4;
            }else if (CurrentFBL.equals("848x480 200")){
                FBLIndex = 5;
            }
        }else {
            PAL_FBL = new String[]{"1080P 50fps","1080P 25fps","720P 50fps","720P 100fps","480P 200fps"};
            if (CurrentFBL.equals("1920x1080 50")){
                FBLIndex = 0;
            }else if (CurrentFBL.equals("1920x1080 25")){
                FBLIndex = 1;
            }else if (CurrentFBL.equals("1280x720 50")){
                FBLIndex = 2;
            }else if (CurrentFBL.equals("1280x720 100")){
                FBLIndex = 3;
            }else if (CurrentFBL.equals("848x480 200")){
                FBLIndex = 4;
            }
        }

        final String[] labels = PAL_FBL;
        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id) {
                updateAlertDialogUI(position);
                String FBLValue = "";

                if(LocalStorage.isCamera_4K2K){
                    if (position == 0) {
                        FBLValue = "3840x2160 25";
                    } else if (position == 1) {
                        FBLValue = "1920x1080 50";
                    } else if (position == 2) {
                        FBLValue = "1920x1080 25";
                    } else if (position == 3) {
                        FBLValue = "1280x720 50";
                    }else if (position == 4){
                        FBLValue = "1280x720 100";
                    } else if (position == 5) {
                        FBLValue = "848x480 200";
                    }
                }else {
                    if (position == 0) {
                        FBLValue = "1920x1080 50";
                    } else if (position == 1) {
                        FBLValue = "1920x1080 25";
                    } else if (position == 2) {
                        FBLValue = "1280x720 50";
                    } else if (position == 3) {
                        FBLValue = "1280x720 100";
                    } else if (position == 4) {
                        FBLValue = "848x480 200";
                    }
                }
                if (CameraProperties.getInstance().setVideoSize(FBLValue)) {
                    Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtVideoReso.setText(labels[position]);
                } else {
                    Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
            }
        };
        showCustomAlertDialog(getString(R.string.cx_set_video_reso), PAL_FBL, FBLIndex, alertListener, true);
    }

    /**
     * Choices and the current label come from the camera's upside object; the clicked row position
     * is written directly with setValueByPosition.
     */
    private void showUpsideDialog() {
        String[] upsideUIString = currCamera.getUpside().getValueList();
        if (upsideUIString != null) {
            int length = upsideUIString.length;
            int curIdx = 0;
            for (int i = 0; i < length; i++) {
                if (upsideUIString[i].equals(
                        currCamera.getUpside().getCurrentUiStringInSetting())) {
                    curIdx = i;
                }
            }
            AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(
                        AdapterView<?> parent, View view, int position, long id) {
                    updateAlertDialogUI(position);
                    if (currCamera.getUpside().setValueByPosition(position)) {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        txtUpSide.setText(currCamera.getUpside().getCurrentUiStringInSetting());
                    } else {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            showCustomAlertDialog(getString(R.string.upside), upsideUIString, curIdx, alertListener, true);

        }
    }

    /**
     * Single-choice variant driven by the camera's date stamp object; the dialog is dismissed
     * after the write whatever its result.
     */
    private void showDateStampOptionDialog() {
        final String[] dateStampUIString = GlobalInfo.getInstance().getCurrentCamera().getDateStamp()
                .getValueList();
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
                public void onClick(DialogInterface dialogInterface, int position) {
                    if (currCamera.getDateStamp()
                            .setValueByPosition(position)) {
                        txtTimeStamp.setText(currCamera.getDateStamp().getCurrentUiStringInSetting());
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed),
                                Toast.LENGTH_SHORT).show();
                    }
                    dialogInterface.dismiss();
                }
            };
            showOptionDialog("Timestamp", dateStampUIString, curIdx, listener, true);
        }
    }

    /**
     * Offers only Off and On. Code 2 selects Off and both 1 and 3 select On; choosing On always
     * writes 1, so a camera at 3 changes to 1 if On is picked again.
     */
    private void showDateStampOptionDialog0() {

        final String[] StampItem = new String[]{getString(R.string.setting_off),getString(R.string.setting_on)};
        int Stampindex = 0;
        int value = CameraProperties.getInstance().getCurrentPropertyValue(0xd607);
        if(value == 2) {
            Stampindex = 0;
        } else if (value == 1){
            Stampindex = 1;
        } else if (value == 3){
            Stampindex = 1;
        }

        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id) {
                updateAlertDialogUI(position);
                int stValue = 1;

                if (position == 0) {
                    stValue = 2;
                } else if (position == 1) {
                    stValue = 1;
                }

                if (CameraProperties.getInstance().setDateStamp(stValue)) {
                    Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtTimeStamp.setText(StampItem[position]);
                } else{
                    Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
            }
        };
        showCustomAlertDialog(getString(R.string.cx_effect_timestamp), StampItem, Stampindex, alertListener, true);
    }

    /**
     * Single-choice variant of the white balance dialog; the label is read back from the camera
     * object and the dialog dismisses itself after the write whatever the result.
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
                public void onClick(DialogInterface arg0, int arg1) {
                    if (currCamera.getWhiteBalance().setValueByPosition(arg1)) {
                        txtWhiteBalance.setText(currCamera.getWhiteBalance().getCurrentUiStringInSetting());
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                    arg0.dismiss();
                }
            };

            showOptionDialog("White Balance", WhiteBalanceUIString, curIdx, listener, true);
        }
    }

    /**
     * The preselected row is the camera's white balance code minus one, so code 1 marks row 0. The
     * write goes through the camera's white balance object by row position, and the new label is
     * read back from it.
     */
    private void showWhiteBalanceOptionDialog0() {
        final String[] WBItem = new String[]{getString(R.string.wb_auto),
                getString(R.string.wb_daylight),
                getString(R.string.wb_cloudy),
                getString(R.string.wb_fluorescent)};

        int WBValue = CameraProperties.getInstance().getCurrentWhiteBalance();
        int WBIndex = WBValue - 1;
        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg1, long id) {
                updateAlertDialogUI(arg1);
                if (currCamera.getWhiteBalance().setValueByPosition(arg1)) {
                    Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtWhiteBalance.setText(
                            currCamera.getWhiteBalance().getCurrentUiStringInSetting()
                    );
                } else {
                    Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
            }
        };

        showCustomAlertDialog(getString(R.string.cx_effect_whitebalance), WBItem, WBIndex, alertListener, true);
    }

    /**
     * Shown instead of the format confirmation when the camera reports no SD card; its OK button
     * only closes it.
     */
    public void sdCardIsNotReadyAlert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_no_sd);

        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Yes starts FormatSDCard with this activity's handler, which receives the start, success and
     * failure messages that drive the spinner and the toasts; No only closes the dialog.
     */
    private void showFormatConfirmDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.cx_formatSD);
        builder.setNegativeButton(R.string.setting_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.setting_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Formatting runs on its own thread; this activity learns its progress only
                // through the handler messages.
                new FormatSDCard(handler).start();
            }
        });

        dialog = builder.create();
        dialog.show();
    }

    /**
     * The window content is replaced after show(), because an AlertDialog builds its own layout
     * when first shown and would overwrite content set earlier. The app version, firmware version
     * and product name are then filled into the new layout.
     */
    private void ShowAppInfoDialog() {

        InfoDlg = new AlertDialog.Builder(this).create();
        InfoDlg.show();
        Window window = InfoDlg.getWindow(); // 得到对话框
        window.setContentView(R.layout.cx_version_info);
        window.setDimAmount(0.7f);
        Button close = (Button) window.findViewById(R.id.button1);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                InfoDlg.dismiss();
            }
        });

        TextView appVer = (TextView) window.findViewById(R.id.textViewa);
        String Appver = getVersion();
        appVer.setText(getString(R.string.cx_string_app_version) + Appver);

        String fwver = getCurCameraFWVersion();
        TextView fw = (TextView) window.findViewById(R.id.textViewb);
        fw.setText(getString(R.string.cx_string_fw) + fwver);

        // The product name stays null if the session is invalid, and string concatenation then
        // shows the word null.
        String Pname = null;
        try {
            Pname = currCamera.getCameraInfoClint().getCameraProductName();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }

        TextView name = (TextView) window.findViewById(R.id.textViewc);
        name.setText(getString(R.string.cx_string_product_name) + Pname);

    }

    // 获取本地软件版本号
    private String getVersion() {
        // Success gives Ver followed by the package's versionName; on any failure the fallback
        // 1.0.0 is returned without that prefix.
        String version = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
            version = "Ver " + version;
        } catch (Exception e) {
            version = "1.0.0";

            e.printStackTrace();
        }
        return version;
    }


    /**
     * The write's result is not checked, but the label is read back from the camera afterwards, so
     * it shows whatever value the camera holds.
     */
    private void showBurstOptionDialog() {
        String[] burstUIString = currCamera.getBurst().getValueList();
        if (burstUIString != null) {
            int length = burstUIString.length;
            int curIdx = 0;
            for (int i = 0; i < length; i++) {
                if (burstUIString[i].equals(currCamera.getBurst().getCurrentUiStringInSetting())) {
                    curIdx = i;
                }
            }

            AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int arg1, long id) {
                    updateAlertDialogUI(arg1);
                    currCamera.getBurst().setValueByPosition(arg1);
                    txtBurstPhoto.setText(currCamera.getBurst().getCurrentUiStringInSetting());
                }
            };

            showCustomAlertDialog(getString(R.string.setting_burst), burstUIString, curIdx, alertListener, true);
        }
    }

    /**
     * Rows 1X to 4X target zoom ratios 10 to 40, in tenths, reached by stepping the camera's zoom.
     */
    public void ZoomDialog() {
        final String[] ZoomItem = new String[]{"1X", "2X", "3X", "4X"};
        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg1, long id) {
                updateAlertDialogUI(arg1);
                int zoom = 0;
                if (arg1 == 0) {
                    zoom = 10;
                } else if (arg1 == 1) {
                    zoom = 20;
                } else if (arg1 == 2) {
                    zoom = 30;
                } else if (arg1 == 3) {
                    zoom = 40;
                }
                // Zoom is stepped one zoomIn/zoomOut call at a time, re-reading the ratio after
                // each call, until it reaches or passes the target, or a call fails (the end of
                // the camera's range, or the camera is gone).
                int currentZoom = CameraProperties.getInstance().getCurrentZoomRatio();
                if (zoom > currentZoom) {
                    while (zoom > currentZoom && CameraAction.getInstance().zoomIn()) {
                        currentZoom = CameraProperties.getInstance().getCurrentZoomRatio();
                    }
                } else {
                    while (zoom < currentZoom && CameraAction.getInstance().zoomOut()) {
                        currentZoom = CameraProperties.getInstance().getCurrentZoomRatio();
                    }
                }
                txtZoom.setText(CameraProperties.getInstance().getCurrentZoomRatio() / 10 + "X");
            }
        };

        // The preselected row is ratio / 10 - 1, so a ratio of 20 marks row 1, the 2X entry.
        int zoomFactor = CameraProperties.getInstance().getCurrentZoomRatio() / 10;
        showCustomAlertDialog(getString(R.string.cx_effect_zoom), ZoomItem, zoomFactor - 1, alertListener, true);
    }

    /**
     * The choice is stored only in AppProperties; nothing is written to the camera here.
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
                public void onClick(DialogInterface arg0, int arg1) {
                    AppProperties.getInstanse().setTimeLapseMode(arg1);
                    arg0.dismiss();
                }
            };

            showOptionDialog("timeLapse_mode(缩时模式)", timeLapseModeString, curIdx, listener, true);
        }
    }

    /**
     * In 4K the list shrinks to manual and auto stop, so one row number means different modes in
     * the two lists: row 1 is auto stop here but looping in the full list. recordID stores the
     * row, not the mode, and preselects by row.
     */
    public void ShowRecordingModeDialog() {
        LogUtil.e("----is4KRecord----" + is4KRecord);
        String[] VideoModeItem;
        if (is4KRecord) {
            VideoModeItem = new String[]{getString(R.string.cx_video_mode_manual),
                    getString(R.string.cx_video_mode_auto_stop)
            };
        } else {
            VideoModeItem = new String[]{getString(R.string.cx_video_mode_manual),
                    getString(R.string.cx_video_mode_looping),
                    getString(R.string.cx_video_mode_auto_stop),
                    getString(R.string.cx_video_mode_time_lapse),
            };
        }
        final String[] labels = VideoModeItem;
        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg1, long id) {
                updateAlertDialogUI(arg1);
                // The flag, recordID and the label follow the clicked row even when the camera
                // rejects the mode; only the shared mode string and sub-row visibility wait for
                // success inside the recordingMode methods.
                isTimelapseLooping = false;
                if (is4KRecord) {
                    switch (arg1) {
                        case 0:
                            recordingModeVideo();
                            break;

                        case 1:
                            recordingModeAutoStop();
                            break;

                        default:
                            break;
                    }

                } else {
                    switch (arg1) {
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
                        default:
                            break;
                    }
                }
                recordID = arg1;
                txtRecordMode.setText(labels[arg1]);
            }
        };

        showCustomAlertDialog(getResources().getString(R.string.cx_video_mode), VideoModeItem, recordID, alertListener, true);
    }

    // 0xD716: video recording mode property
    private void recordingModeVideo() {
        // Writes recording mode code 1; on success the shared mode string is updated and all three
        // video sub-rows are hidden.
        if (CameraProperties.getInstance().setPropertyValue(0xD716, 1)) {
            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
            PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_video);
            rlayoutLoopingVideo.setVisibility(View.GONE);
            rlayoutAutoStopVideo.setVisibility(View.GONE);
            rlayoutTimeLapseVideo.setVisibility(View.GONE);
        } else
            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Mode code 2. The looping row is shown and its label refreshed from the camera, then the same
     * looping value is written back to the camera; that second write's result is not checked.
     */
    private void recordingModeLooping() {
        if (CameraProperties.getInstance().setPropertyValue(0xD716, 2)) {
            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
            PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_looping);

            rlayoutLoopingVideo.setVisibility(View.VISIBLE);
            rlayoutAutoStopVideo.setVisibility(View.GONE);
            rlayoutTimeLapseVideo.setVisibility(View.GONE);

            int loopvalue = CameraProperties.getInstance().getCurrentPropertyValue(LOOPING_Property);
            if (loopvalue == 0) {
                txtLoopingVideo.setText("");
            } else if (loopvalue == 1) {
                txtLoopingVideo.setText("1min");
            } else if (loopvalue == 2) {
                txtLoopingVideo.setText("5min");
            } else if (loopvalue == 3) {
                txtLoopingVideo.setText("10min");
            } else if (loopvalue == 4) {
                txtLoopingVideo.setText("30min");
            }
            CameraProperties.getInstance().setPropertyValue(LOOPING_Property, loopvalue);

        } else
            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Mode code 3; shows only the auto stop row and refreshes its label, with code 4 read as 29
     * minutes.
     */
    private void recordingModeAutoStop() {
        if (CameraProperties.getInstance().setPropertyValue(0xD716, 3)) {
            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
            PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_auto_stop);

            rlayoutLoopingVideo.setVisibility(View.GONE);
            rlayoutAutoStopVideo.setVisibility(View.VISIBLE);
            rlayoutTimeLapseVideo.setVisibility(View.GONE);

            int autostopvalue = CameraProperties.getInstance().getCurrentPropertyValue(AUTOSTOP_Property);
            if (autostopvalue == 0) {
                txtAutoStopVideo.setText("");
            } else if (autostopvalue == 1) {
                txtAutoStopVideo.setText("1min");
            } else if (autostopvalue == 2) {
                txtAutoStopVideo.setText("5min");
            } else if (autostopvalue == 3) {
                txtAutoStopVideo.setText("10min");
            } else if (autostopvalue == 4) {
                txtAutoStopVideo.setText("29min");
            }

        } else
            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Mode code 4; shows only the time-lapse row. Unlike initResultView, a code of 0 here also
     * gets the 0.5 s label.
     */
    private void recordingModeTimeLapse() {
        if (CameraProperties.getInstance().setPropertyValue(0xD716, 4)) {
            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
            PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_time_lapse);

            rlayoutLoopingVideo.setVisibility(View.GONE);
            rlayoutAutoStopVideo.setVisibility(View.GONE);
            rlayoutTimeLapseVideo.setVisibility(View.VISIBLE);

            int videoTimeLapseValue = CameraProperties.getInstance().getCurrentPropertyValue(VIDEO_TIMELAPSE_Property);
            if (videoTimeLapseValue == -2) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_05s));
            } else if (videoTimeLapseValue == 0) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_05s));
            } else if (videoTimeLapseValue == 1) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_1s));
            } else if (videoTimeLapseValue == 3) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_3s));
            } else if (videoTimeLapseValue == 5) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_5s));
            } else if (videoTimeLapseValue == 10) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_10s));
            } else if (videoTimeLapseValue == 30) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_30s));
            } else if (videoTimeLapseValue == 60) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_60s));
            }
        } else
            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
    }

    // 0xD708: photo capture mode property
    @SuppressWarnings("deprecation")
    public void ShowCaputerModeDialog() {
        // Rows 0 to 3 map to capture mode codes 1 to 4, and the list shown is photo_mode, so its
        // order must match these codes. The label, the time-lapse and delay row visibility, and
        // takePicID all follow the clicked row whether or not the camera accepted it; only the
        // shared mode string waits for success.
        String[] ss = new String[]{
                getString(R.string.cx_photo_mode_manual),
                getString(R.string.cx_photo_mode_time_lapse),
                getString(R.string.cx_photo_mode_burst),
                getString(R.string.cx_photo_mode_self_timer),};
        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg1, long id) {
                updateAlertDialogUI(arg1);
                txtTakePicMode.setText(photo_mode[arg1]);
                if (arg1 == 0) {
                    if (CameraProperties.getInstance().setPropertyValue(0xD708, 1)) {
                        PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_photo);
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                } else if (arg1 == 1) {
                    if (CameraProperties.getInstance().setPropertyValue(0xD708, 2)) {
                        PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_time_lapse);
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                } else if (arg1 == 2) {
                    if (CameraProperties.getInstance().setPropertyValue(0xD708, 3)) {
                        PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_burst);
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                } else if (arg1 == 3) {
                    if (CameraProperties.getInstance().setPropertyValue(0xD708, 4)) {
                        PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_self_timer);
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                }
                if (arg1 == 1) {
                    rlayoutTimeLapsePhoto.setVisibility(View.VISIBLE);

                    int photoTimeLapseValue = CameraProperties.getInstance().getCurrentPropertyValue(PHOTO_TIMELAPSE_Property);
                    // The interval label here uses literal SEC text with the same codes as
                    // initResultView, including 0 read as 0.5 SEC.
                    if (photoTimeLapseValue == -2) {
                        txtTimeLapsePhoto.setText("0.5 SEC");
                    } else if (photoTimeLapseValue == 0) {
                        txtTimeLapsePhoto.setText("0.5 SEC");
                    } else if (photoTimeLapseValue == 1) {
                        txtTimeLapsePhoto.setText("1 SEC");
                    } else if (photoTimeLapseValue == 3) {
                        txtTimeLapsePhoto.setText("3 SEC");
                    } else if (photoTimeLapseValue == 5) {
                        txtTimeLapsePhoto.setText("5 SEC");
                    } else if (photoTimeLapseValue == 10) {
                        txtTimeLapsePhoto.setText("10 SEC");
                    } else if (photoTimeLapseValue == 30) {
                        txtTimeLapsePhoto.setText("30 SEC");
                    } else if (photoTimeLapseValue == 60) {
                        txtTimeLapsePhoto.setText("60 SEC");
                    }
                } else {
                    rlayoutTimeLapsePhoto.setVisibility(View.GONE);
                }

                if (arg1 == 3) rlayoutDelayPhoto.setVisibility(View.VISIBLE);
                else rlayoutDelayPhoto.setVisibility(View.GONE);
                takePicID = arg1;
            }
        };

        showCustomAlertDialog(getResources().getString(R.string.cx_photo_mode), photo_mode, takePicID, alertListener, true);
    }

	/**
	 * show TV OUT mode dialog
	 */
	public void ShowTVOutDialog() {
		// NTSC and PAL map to codes 1 and 2. After the TV-out write succeeds, the current video
		// size is moved to the matching rate of the other standard, pairing 60 with 50, 30 with
		// 25, 120 with 100 and 240 with 200 at the same resolution.
		final String[] TVModeItem = new String[] { "NTSC", "PAL" };
		int TVmodeindex = 0;
		int tvvalue = CameraProperties.getInstance().getCurrentPropertyValue(
				TV_OUT_Property);
		if (tvvalue == 1) {
			TVmodeindex = 0;
		} else if (tvvalue == 2) {
			TVmodeindex = 1;
		}
		AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				updateAlertDialogUI(position);
				int tvValue = 1;
				if (position == 0) {
					tvValue = 1;
				} else if (position == 1) {
					tvValue = 2;
				}
				if (CameraProperties.getInstance().setPropertyValue(
						TV_OUT_Property, tvValue)) {
					txtTVMode.setText(TVModeItem[position]);
					String FBL = CameraProperties.getInstance()
							.getCurrentVideoSize();
					// switch the frame rate of the current video size to the NTSC or PAL variant
					String fbl = FBL;
					// Worked case: choosing PAL while the size is 1920x1080 60 writes 1920x1080
					// 50. A size with no pair, such as the 4K one, is written back unchanged.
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
					// The label is rebuilt from the size the camera reports after the write; a
					// size with no branch here, such as 4K, leaves it empty.
					if (CameraProperties.getInstance().setVideoSize(fbl)) {
						Toast.makeText(SettingActivity.this,
								getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();

						String FBL_V0 = "";
						String CurrentFBL = CameraProperties.getInstance()
								.getCurrentVideoSize();
						if (CurrentFBL.equals("1920x1080 60")) {
							FBL_V0 = "1080P 60fps";
						} else if (CurrentFBL.equals("1920x1080 50")) {
							FBL_V0 = "1080P 50fps";
						} else if (CurrentFBL.equals("1920x1080 30")) {
							FBL_V0 = "1080P 30fps";
						} else if (CurrentFBL.equals("1920x1080 25")) {
							FBL_V0 = "1080P 25fps";
						} else if (CurrentFBL.equals("1280x720 120")) {
							FBL_V0 = "720P 120fps";
						} else if (CurrentFBL.equals("1280x720 100")) {
							FBL_V0 = "720P 100fps";
						} else if (CurrentFBL.equals("1280x720 60")) {
							FBL_V0 = "720P 60fps";
						} else if (CurrentFBL.equals("1280x720 50")) {
							FBL_V0 = "720P 50fps";
						} else if (CurrentFBL.equals("848x480 240")) {
							FBL_V0 = "480P 240fps";
						} else if (CurrentFBL.equals("848x480 200")) {
							FBL_V0 = "480P 200fps";
						}
						txtVideoReso.setText(FBL_V0);
					} else {
						Toast.makeText(SettingActivity.this,
								getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// When the TV-out write fails, the video size is left untouched.
					Toast.makeText(SettingActivity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		showCustomAlertDialog(getResources().getString(R.string.cx_general_tv_out), TVModeItem, TVmodeindex, alertListener, true);
	}

	/**
	 * show the dialog of beep to select between on/off
	 */
	public void ShowBeepDialog() {
		// Off and On map to beep codes 1 and 2, matching initResultView's labels.
		final String[] BeepItem = new String[] {
				getString(R.string.setting_off),
				getString(R.string.setting_on),
		};
		int BeepIndex = 0;
		int Beepvalue = CameraProperties.getInstance().getCurrentPropertyValue(
				BEEP_Property);
		if (Beepvalue == 1) {
			BeepIndex = 0;
		} else if (Beepvalue == 2) {
			BeepIndex = 1;
		}
		AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				updateAlertDialogUI(position);
				int BepValue = 0;
				if (position == 0) {
					BepValue = 1;
				} else if (position == 1) {
					BepValue = 2;
				}
				if (CameraProperties.getInstance().setPropertyValue(
						BEEP_Property, BepValue)) {
					Toast.makeText(SettingActivity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtBeepSet.setText(BeepItem[position]);
				} else {
					Toast.makeText(SettingActivity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		showCustomAlertDialog(getResources().getString(R.string.cx_general_beep), BeepItem, BeepIndex, alertListener, true);
	}

	/**
	 * Auto LCD off dialog
	 */
	private void ShowAutoLCDOffDialog() {
		// Rows map to auto LCD off codes 1 to 4: off, 30 s, 1 min and 5 min.
		final String[] LCDItem = new String[] {
				getString(R.string.setting_time_lapse_interval_off),
				getString(R.string.setting_time_lapse_interval_30s),
				getString(R.string.setting_time_lapse_interval_1M),
				getString(R.string.setting_time_lapse_interval_5M) };
		int LCDOffIndex = 0;
		int LCDOFFValue = CameraProperties.getInstance()
				.getCurrentPropertyValue(AUTO_LCD_OFF_Property);
		if (LCDOFFValue == 1) {
			LCDOffIndex = 0;
		} else if (LCDOFFValue == 2) {
			LCDOffIndex = 1;
		} else if (LCDOFFValue == 3) {
			LCDOffIndex = 2;
		} else if (LCDOFFValue == 4) {
			LCDOffIndex = 3;
		}
		AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				updateAlertDialogUI(position);
				int OFFValue = 0;
				if (position == 0) {
					OFFValue = 1;
				} else if (position == 1) {
					OFFValue = 2;
				} else if (position == 2) {
					OFFValue = 3;
				} else if (position == 3) {
					OFFValue = 4;
				}
				if (CameraProperties.getInstance().setPropertyValue(
						AUTO_LCD_OFF_Property, OFFValue)) {
					Toast.makeText(SettingActivity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtAutoLCDOff.setText(LCDItem[position]);
				} else {
					Toast.makeText(SettingActivity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		showCustomAlertDialog(getResources().getString(R.string.cx_general_lcd_off), LCDItem, LCDOffIndex, alertListener, true);
	}

	/**
	 * Auto Power off dialog
	 */
	private void ShowAutoPowerOffDialog() {
		// Single-choice dialog; rows map to auto power off codes 1 to 4, and the label is taken
		// from the row list after a successful write.
		final String[] PowerItem = new String[] {
				getString(R.string.setting_off),
				getString(R.string.setting_time_lapse_interval_5M),
				getString(R.string.setting_time_lapse_interval_10M),
				getString(R.string.setting_time_lapse_interval_30M) };
		int poweroffindex = 0;
		int poweroffvalue = CameraProperties.getInstance()
				.getCurrentPropertyValue(AUTO_POWER_OFF_Property);
		if (poweroffvalue == 1) {
			poweroffindex = 0;
		} else if (poweroffvalue == 2) {
			poweroffindex = 1;
		} else if (poweroffvalue == 3) {
			poweroffindex = 2;
		} else if (poweroffvalue == 4) {
			poweroffindex = 3;
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				int Poweroffvalue = 1;
				if (which == 0) {
					Poweroffvalue = 1;
				} else if (which == 1) {
					Poweroffvalue = 2;
				} else if (which == 2) {
					Poweroffvalue = 3;
				} else if (which == 3) {
					Poweroffvalue = 4;
				}
				if (CameraProperties.getInstance().setPropertyValue(
						AUTO_POWER_OFF_Property, Poweroffvalue)) {
					Toast.makeText(SettingActivity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtAutoPowerOff.setText(PowerItem[which]);
				} else {
					Toast.makeText(SettingActivity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				dialogInterface.dismiss();
			}
		};
		showOptionDialog(getResources()
				.getString(R.string.cx_general_power_off), PowerItem,
				poweroffindex, listener, true);
	}

	/**
	 * Default setting dialog
	 */
	private void ShowDefaultDialog() {
		// Yes writes code 2 to the default property. On success the video and photo modes are read
		// back and copied into PlayVideoActivity's shared strings, so other screens reading them
		// see the reset modes; then all mode sub-rows are hidden and every label is refreshed.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(
				R.string.cx_general_default_set));
		builder.setNegativeButton(R.string.setting_no,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.setPositiveButton(R.string.setting_yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (CameraProperties.getInstance().setPropertyValue(
								DEFAULT_Property, 2)) {

							// read back the video mode after the reset
							int videoModeValue = CameraProperties.getInstance()
									.getCurrentPropertyValue(55062);
							if (videoModeValue == 1) {
								PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_video);
								txtRecordMode.setText(videomode[0]);
							} else if (videoModeValue == 2) {
								PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_looping);
								txtRecordMode.setText(videomode[1]);
							} else if (videoModeValue == 3) {
								PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_auto_stop);
								txtRecordMode.setText(videomode[2]);
							} else if (videoModeValue == 4) {
								PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_time_lapse);
								txtRecordMode.setText(videomode[3]);
							}

							// read back the photo mode after the reset
							int photoModeValue = CameraProperties.getInstance()
									.getCurrentPropertyValue(55048);

							if (photoModeValue == 1) {
								PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_photo);
								txtTakePicMode.setText(photo_mode[0]);
							} else if (photoModeValue == 2) {
								PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_time_lapse);
								txtTakePicMode.setText(photo_mode[1]);
							} else if (photoModeValue == 3) {
								PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_burst);
								txtTakePicMode.setText(photo_mode[2]);
							} else if (photoModeValue == 4) {
								PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_self_timer);
								txtTakePicMode.setText(photo_mode[3]);
							}

							// These sub-rows stay hidden even if the reset mode has one, until a
							// mode is picked again or the screen is rebuilt.
							rlayoutLoopingVideo.setVisibility(View.GONE);
							rlayoutAutoStopVideo.setVisibility(View.GONE);
							rlayoutTimeLapseVideo.setVisibility(View.GONE);
							rlayoutTimeLapsePhoto.setVisibility(View.GONE);
							rlayoutDelayPhoto.setVisibility(View.GONE);

							// initResultView also recomputes recordID and takePicID from the
							// shared strings just set above.
							initResultView();

							Toast.makeText(
									SettingActivity.this,
									getString(R.string.toast_set_success),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(SettingActivity.this,
									getString(R.string.toast_set_failed),
									Toast.LENGTH_SHORT).show();
						}
						dialog.dismiss();
					}
				});
		dialog = builder.create();
		dialog.show();
	}

	private void ShowLanguageDialog() {
		// Rows map to two-letter language codes; the saved code, en by default, picks the
		// preselected row, and an unrecognised code leaves row 0. LanItem and the switch below
		// must stay in the same order: ko is row 11, for example.
		final String[] LanItem = new String[] { "English", "Español", "français", "Deutsche", "italiano", "Nederlands", "Norska", "svenska", "Dansk", "suomalainen", "中文", "한국어"};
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

		AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				updateAlertDialogUI(position);
				switch (position) {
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
				// restart the activity so the new language is applied
				SettingActivity.this.finish();
				// The restarted screen is a new SettingActivity, so its onCreate loads resources
				// and every label afresh.
				Intent it = new Intent(SettingActivity.this, SettingActivity.class);
				startActivity(it);
			}
		};
		showCustomAlertDialog(getResources().getString(R.string.cx_general_language), LanItem, index, alertListener, true);
	}

	/**
	 * Time setting dialog
	 */
	private void ShowTimeSettingDialog() {
		// Two-step picker: onDateSet stores the zero-padded date and opens gettime's time picker,
		// whose callback sends the full string. The DatePicker month is zero-based, hence month +
		// 1: month index 2 becomes 03 and day 5 becomes 05.
		Calendar c = Calendar.getInstance();
		DatePickerDialog PickerDialog = new DatePickerDialog(this,
				DatePickerDialog.THEME_HOLO_LIGHT,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month,
							int day) {
						Syear = year + "";
						// Padding applies below 10 only: month index 8 becomes 09, while index 9
						// becomes 10 with no leading zero.
						if (month + 1 < 10) {
							Smon = "0" + (month + 1);
						} else {
							Smon = month + 1 + "";
						}
						if (day < 10) {
							Sday = "0" + day;
						} else {
							Sday = day + "";
						}
						gettime();
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DATE));
		// The neutral button only closes the picker, so the time picker never opens and nothing is
		// sent.
		PickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
				getString(R.string.gallery_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		// The button labelled auto sends the phone's current time instead: yyyyMMdd HHmmss with
		// the space replaced by T and .0 appended, the same layout the manual path builds.
		PickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(R.string.cx_button_auto),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						long time = System.currentTimeMillis();
						Date date = new Date(time);
						// SimpleDateFormat here uses the device's default locale and time zone.
						SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMdd HHmmss");
						String dateTime = myFmt.format(date).replaceAll(" ", "T");
						dateTime += ".0";
						if (CameraProperties.getInstance().setCameraDate(dateTime)) {
							Toast.makeText(SettingActivity.this,
									getString(R.string.toast_set_success),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(SettingActivity.this,
									getString(R.string.toast_set_failed),
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		PickerDialog.show();
	}

	/**
	 * The time picker runs in 24-hour mode and seconds are always 00; with hour 9 and minute 7 the
	 * tail after the stored date digits is T090700.0.
	 */
	private void gettime() {
		Calendar calendar = Calendar.getInstance();
		TimePickerDialog timePickerDialog = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hour,
							int minute) {
						if (hour < 10) {
							Shour = "0" + hour;
						} else {
							Shour = hour + "";
						}
						if (minute < 10) {
							Smin = "0" + minute;
						} else {
							Smin = minute + "";
						}
						String time = Syear + Smon + Sday + "T" + Shour + Smin
								+ "00" + ".0";
						if (CameraProperties.getInstance().setCameraDate(time)) {
							Toast.makeText(SettingActivity.this,
									getString(R.string.toast_set_success),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(SettingActivity.this,
									getString(R.string.toast_set_failed),
									Toast.LENGTH_SHORT).show();
						}
					}
				}, calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), true);
		timePickerDialog.show();
	}

    /**
     * The dialog gets its layout after show(), as in ShowAppInfoDialog. The user types only the
     * part after the product name and underscore, which are shown as a fixed prefix.
     */
    private void ShowSSidDialog() {
        try {
            productName = currCamera.getCameraInfoClint().getCameraProductName();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }
        ssidDlg = new AlertDialog.Builder(this).create();
        ssidDlg.setView(new EditText(this));
        ssidDlg.show();
        Window window = ssidDlg.getWindow();

        window.setContentView(R.layout.cx_ssid_set_dialog);
        window.setDimAmount(0.7f);
        // These fields are looked up on the dialog, which finds them only because show() and
        // setContentView have already installed the layout.
        final EditText ssid = (EditText) ssidDlg.findViewById(R.id.editText1);
        final EditText pwd = (EditText) ssidDlg.findViewById(R.id.editText2);

        TextView wifiSsid = (TextView) ssidDlg.findViewById(R.id.txt_ssid);

        // A null product name is shown, and later sent as part of the SSID, as the text null.
        wifiSsid.setText("SSID: " + productName + "_");
        String currentSsid = CameraProperties.getInstance().getCameraSsid();
        String ssid1 = currentSsid.substring(currentSsid.indexOf("_") + 1, currentSsid.length());

        RelativeLayout OK = (RelativeLayout) ssidDlg
                .findViewById(R.id.rlayout_btn_ok);

        OK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String SSID = productName + "_" + ssid.getText().toString();
                String PSWD = pwd.getText().toString();

                // The full SSID, prefix included, must be under 15 characters and the password 8
                // to 10 characters. For example a 6-letter product name plus underscore uses 7,
                // leaving at most 7 typed characters.
                if (SSID != "" && SSID.length() < 15 && PSWD != ""
                        && PSWD.length() > 7 && PSWD.length() < 11) {
                    // The SSID is written before the password; the success toast needs both writes
                    // to succeed, and the dialog closes either way.
                    Boolean b1 = CameraProperties.getInstance().setCameraSsid(
                            SSID);
                    Boolean b2 = CameraProperties.getInstance()
                            .setCameraPassword(PSWD);
                    if (b1 && b2) {
                        Toast.makeText(SettingActivity.this,
                                getString(R.string.toast_set_success),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this,
                                getString(R.string.toast_set_failed),
                                Toast.LENGTH_SHORT).show();
                    }
                    ssidDlg.dismiss();
                    // The change flag is saved after any attempt that passed the length checks,
                    // even one the camera rejected.
                    localStorage.saveWifiChangeState(1);

                } else {
                    Toast.makeText(SettingActivity.this,
                            "Password length must between 8 and 10, SSID length must Less than 10 !",
                            Toast.LENGTH_LONG).show();
                }
            }

        });
        RelativeLayout CANCEL = (RelativeLayout) ssidDlg
                .findViewById(R.id.rlayout_btn_cancel);
        CANCEL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ssidDlg.dismiss();
            }

        });
    }

    /**
     * Rows 0 to 2 map to video quality codes 1 to 3. The preselected row comes from the saved
     * preference, not from the camera.
     */
    private void ShowVideoQualityDialog() {

        String[] ss = {"Superfine", "Fine", "Normal"};
        int QualityValue = CameraProperties.getInstance()
                .getCurrentPropertyValue(
                        VIDEO_QUALITY_Property);

        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int arg1, long id) {
                updateAlertDialogUI(arg1);

                int Quality_value = 0;
                if (arg1 == 0) {
                    Quality_value = 1;
                } else if (arg1 == 1) {
                    Quality_value = 2;
                } else if (arg1 == 2) {
                    Quality_value = 3;
                }

                // The chosen index is saved only when the camera takes the value.
                if (CameraProperties.getInstance().setPropertyValue(
                        VIDEO_QUALITY_Property, Quality_value)) {
                    PreferenceUtil.commitInt("txtVideoQuality", arg1);
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtVideoQuality.setText(video_quality[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };

        int index = PreferenceUtil.getInt("txtVideoQuality", 0);
        showCustomAlertDialog(
                getResources().getString(R.string.cx_video_quality),
                video_quality, index, alertListener, true);
    }

    /**
     * Rows 0 to 2 map to still quality codes 5, 8 and 12; a code with no branch leaves row 0
     * preselected.
     */
    private void ShowPictureQualityDialog() {
        String[] ss = {"Superfine", "Fine", "Normal"};
        int PhotoqualityIndex = 0;
        int PhotoQualityValue = CameraProperties.getInstance()
                .getCurrentPropertyValue(
                        STILL_QUALITY_Property);
        if (PhotoQualityValue == 5) {
            PhotoqualityIndex = 0;
        } else if (PhotoQualityValue == 8) {
            PhotoqualityIndex = 1;
        } else if (PhotoQualityValue == 12) {
            PhotoqualityIndex = 2;
        }

        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int arg1, long id) {
                updateAlertDialogUI(arg1);
                int cmdValue = 0;

                if (arg1 == 0) {
                    cmdValue = 5;
                } else if (arg1 == 1) {
                    cmdValue = 8;
                } else if (arg1 == 2) {
                    cmdValue = 12;
                }
                if (CameraProperties.getInstance().setPropertyValue(
                        STILL_QUALITY_Property, cmdValue)) {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtPictureQuality.setText(video_quality[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };

        showCustomAlertDialog(
                getResources().getString(R.string.cx_photo_quality),
                video_quality, PhotoqualityIndex, alertListener, true);
    }

    /**
     * FOV rows 0 to 3 map to codes 1 to 4 in both directions; an unknown current code preselects
     * row 0.
     */
    private void ShowVideoFOVDialog() {
        String[] ss = {"Super Wide", "Wide", "Medium", "Narrow"};
        int videoFOVindex = 0;
        int videoFOV = CameraProperties.getInstance()
                .getCurrentPropertyValue(VIDEO_FOV_Property);
        if (videoFOV == 1) {
            videoFOVindex = 0;
        } else if (videoFOV == 2) {
            videoFOVindex = 1;
        } else if (videoFOV == 3) {
            videoFOVindex = 2;
        } else if (videoFOV == 4) {
            videoFOVindex = 3;
        }

        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int arg1, long id) {

                updateAlertDialogUI(arg1);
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
                        VIDEO_FOV_Property, FovValue)) {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtVideoFOV.setText(video_fov[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };

        showCustomAlertDialog(
                getResources().getString(R.string.cx_video_fov), video_fov,
                videoFOVindex, alertListener, true);
    }

    /**
     * Same row-to-code mapping as the video FOV dialog, written to the photo FOV property and
     * shown with the same labels.
     */
    private void ShowPictureFOVDialog() {
        String[] ss = {"Super Wide", "Wide", "Medium", "Narrow"};

        int photoFOVindex = 0;
        int photoFOV = CameraProperties.getInstance().getCurrentPropertyValue(
                PHOTO_FOV_Property);
        if (photoFOV == 1) {
            photoFOVindex = 0;
        } else if (photoFOV == 2) {
            photoFOVindex = 1;
        } else if (photoFOV == 3) {
            photoFOVindex = 2;
        } else if (photoFOV == 4) {
            photoFOVindex = 3;
        }
        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int arg1, long id) {

                updateAlertDialogUI(arg1);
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
                        PHOTO_FOV_Property, FovValue0)) {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtPictureFOV.setText(video_fov[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }

            }
        };
        showCustomAlertDialog(
                getResources().getString(R.string.cx_photo_fov), video_fov,
                photoFOVindex, alertListener, true);
    }

    /**
     * Rows map to ISO values 0 for Auto, then 100, 200, 400, 1600 and 3200; row 4 writes 1600. The
     * chosen value is kept in the isoValue field.
     */
    private void ShowISODialog() {
        String[] ISOItem = {getString(R.string.cx_button_auto), "100",
                "200", "400", "1600", "3200",};

        int IsoValue = CameraProperties.getInstance().getCurrentPropertyValue(
                ISO_Property);
        if (IsoValue == 0) {
            isoIndex = 0;
        } else if (IsoValue == 100) {
            isoIndex = 1;
        } else if (IsoValue == 200) {
            isoIndex = 2;
        } else if (IsoValue == 400) {
            isoIndex = 3;
        } else if (IsoValue == 1600) {
            isoIndex = 4;
        } else if (IsoValue == 3200) {
            isoIndex = 5;
        }
        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int arg1, long id) {

                updateAlertDialogUI(arg1);

                if (arg1 == 0) {
                    isoValue = 0;
                } else if (arg1 == 1) {
                    isoValue = 100;
                } else if (arg1 == 2) {
                    isoValue = 200;
                } else if (arg1 == 3) {
                    isoValue = 400;
                } else if (arg1 == 4) {
                    isoValue = 1600;
                } else if (arg1 == 5) {
                    isoValue = 3200;
                }

                if (CameraProperties.getInstance().setPropertyValue(
                        ISO_Property, isoValue)) {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtISO.setText(ISOItem[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
        showCustomAlertDialog(getResources().getString(R.string.cx_effect_iso),
                ISOItem, isoIndex, alertListener, true);
    }

    /**
     * Rows map to EV values in hundredths, -200 to 200 in steps of 100; row 3 writes 100 and shows
     * +1.0.
     */
    private void ShowEVDialog() {
        String[] EVItem = {"-2.0", "-1.0", "0.0", "+1.0", "+2.0"};
        int EVindex = 0;
        int EvValue = CameraProperties.getInstance().getCurrentPropertyValue(
                EV_Property);
        if (EvValue == -200) {
            EVindex = 0;
        } else if (EvValue == -100) {
            EVindex = 1;
        } else if (EvValue == 0) {
            EVindex = 2;
        } else if (EvValue == 100) {
            EVindex = 3;
        } else if (EvValue == 200) {
            EVindex = 4;
        }
        AdapterView.OnItemClickListener alertlistener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int arg1, long id) {

                updateAlertDialogUI(arg1);

                int EvValue = 0;
                if (arg1 == 0) {
                    EvValue = -200;
                } else if (arg1 == 1) {
                    EvValue = -100;
                } else if (arg1 == 2) {
                    EvValue = 0;
                } else if (arg1 == 3) {
                    EvValue = 100;
                } else if (arg1 == 4) {
                    EvValue = 200;
                }

                if (CameraProperties.getInstance().setPropertyValue(EV_Property,
                        EvValue)) {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtEV.setText(EVItem[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
        showCustomAlertDialog(getResources().getString(R.string.cx_effect_ev),
                EVItem, EVindex, alertlistener, true);
    }

    /**
     * Code 0 skips the mapping, so aeIndex keeps the row last shown; codes 1 to 3 select rows 0 to
     * 2, with the property read again for each comparison. A click writes codes 1 to 3 through the
     * aeValue field.
     */
    private void ShowAEMeterDialog() {
        String[] ss = {"Center", "Average", "Spot"};
        if (CameraProperties.getInstance().getCurrentPropertyValue(
                AE_METER_Property) != 0) {
            if (CameraProperties.getInstance().getCurrentPropertyValue(
                    AE_METER_Property) == 1) {
                aeIndex = 0;
            } else if (CameraProperties.getInstance().getCurrentPropertyValue(
                    AE_METER_Property) == 2) {
                aeIndex = 1;
            } else if (CameraProperties.getInstance().getCurrentPropertyValue(
                    AE_METER_Property) == 3) {
                aeIndex = 2;
            }
        }
        AdapterView.OnItemClickListener alertlistener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int arg1, long id) {

                updateAlertDialogUI(arg1);

                if (arg1 == 0) {
                    aeValue = 1;
                } else if (arg1 == 1) {
                    aeValue = 2;
                } else if (arg1 == 2) {
                    aeValue = 3;
                }

                if (CameraProperties.getInstance().setPropertyValue(
                        AE_METER_Property, aeValue)) {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtAEMeter.setText(ae_meter[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
        showCustomAlertDialog(
                getResources().getString(R.string.cx_effect_aemeter), ae_meter,
                aeIndex, alertlistener, true);
    }

    /**
     * Single-choice dialog over led_indica; rows 0 and 1 map to LED codes 1 and 2, and the dialog
     * closes after the write whatever its result.
     */
    private void ShowLEDDialog() {

        String[] ss = new String[]{"Off",
                "Two", null};

        int LEDindex = 0;
        int LEDValue = CameraProperties.getInstance()
                .getCurrentPropertyValue(
                        LED_INDICATOR_Property);
        if (LEDValue == 1) {
            LEDindex = 0;
        } else if (LEDValue == 2) {
            LEDindex = 1;
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                int LedValue = 0;
                if (arg1 == 0) {
                    LedValue = 1;
                } else if (arg1 == 1) {
                    LedValue = 2;
                }
                if (CameraProperties.getInstance().setPropertyValue(
                        LED_INDICATOR_Property, LedValue)) {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtLED.setText(led_indica[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };

        showOptionDialog(getResources()
                        .getString(R.string.cx_general_led), led_indica, LEDindex,
                listener,true);
    }

    /**
     * Rows map to quick record codes 1 to 4, labelled off, 0 s, 3 s and 5 s, the same pairing
     * initResultView uses.
     */
    private void ShowQuickRECDialog() {
        String[] RECItem = {getString(R.string.setting_off),
                getString(R.string.setting_time_lapse_interval_0s),
                getString(R.string.setting_time_lapse_interval_3s),
                getString(R.string.setting_time_lapse_interval_5s)};
        int Quickindex = 0;
        int QuickValue = CameraProperties.getInstance()
                .getCurrentPropertyValue(QUICK_REC_Property);
        if (QuickValue == 1) {
            Quickindex = 0;
        } else if (QuickValue == 2) {
            Quickindex = 1;
        } else if (QuickValue == 3) {
            Quickindex = 2;
        } else if (QuickValue == 4) {
            Quickindex = 3;
        }

        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int arg1, long id) {

                updateAlertDialogUI(arg1);

                int quickRecValue = 0;

                if (arg1 == 0) {
                    quickRecValue = 1;
                } else if (arg1 == 1) {
                    quickRecValue = 2;
                } else if (arg1 == 2) {
                    quickRecValue = 3;
                } else if (arg1 == 3) {
                    quickRecValue = 4;
                }

                if (CameraProperties.getInstance().setPropertyValue(
                        QUICK_REC_Property, quickRecValue)) {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtQuickREC.setText(RECItem[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };

        showCustomAlertDialog(getResources().

                        getString(R.string.cx_general_quick_rec), RECItem, Quickindex,
                alertListener, true);
    }

    /**
     * Single-choice dialog; rows map to screen lock codes 1 to 4 (off, 5 s, 10 s, 30 s) and it
     * closes after the write whatever the result.
     */
    private void ShowScreenLockDialog() {
        String[] LockItem = {getString(R.string.setting_off),
                getString(R.string.setting_time_lapse_interval_5s),
                getString(R.string.setting_time_lapse_interval_10s),
                getString(R.string.setting_time_lapse_interval_30s)};
        int LockIndex = 0;
        int LockValue = CameraProperties.getInstance()
                .getCurrentPropertyValue(SCREEN_LOCK_Property);
        if (LockValue == 1) {
            LockIndex = 0;
        } else if (LockValue == 2) {
            LockIndex = 1;
        } else if (LockValue == 3) {
            LockIndex = 2;
        } else if (LockValue == 4) {
            LockIndex = 3;
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                int lockvalue = 1;
                if (arg1 == 0) {
                    lockvalue = 1;
                } else if (arg1 == 1) {
                    lockvalue = 2;
                } else if (arg1 == 2) {
                    lockvalue = 3;
                } else if (arg1 == 3) {
                    lockvalue = 4;
                }
                if (CameraProperties.getInstance().setPropertyValue(
                        SCREEN_LOCK_Property, lockvalue)) {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtScreenLock.setText(LockItem[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };

        showOptionDialog(getResources().getString(
                R.string.cx_general_screen_lock), LockItem, LockIndex,
                listener,true);
    }

	/**
	 * Rows and codes differ by one: a click writes row + 1, so row 2 writes 3, and the preselected
	 * row is the camera's code minus one.
	 */
	private void ShowFilterDialog(){
		String[] ss = { "Off", "Black", "Sepia", "Vintage", "Natural", "Negative", "Warm", "Cool", "Red", "Green", "Blue"};
		int FilterValue=	CameraProperties.getInstance().getCurrentPropertyValue(FILTER_Property);
		int Filterindex=FilterValue-1;
		OnItemClickListener  alertListener=new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				updateAlertDialogUI(position);
				int SetValue=position+1;
				if (CameraProperties.getInstance().setPropertyValue(FILTER_Property,SetValue)) {
					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtFilter.setText(effcet_filter[position]);
					
				} else {
			
					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}

		
			}
		
		};
		
		showCustomAlertDialog(getResources().getString(R.string.cx_effect_filter), effcet_filter, Filterindex,alertListener, true);
	
	}
	
	/**
	 * Rows map to DIS codes in reverse: row 0 writes 2 and row 1 writes 1, and the current code is
	 * turned back into a row the same way.
	 */
	private void ShowDISDialog(){
		String[] ss = { getString(R.string.setting_on), getString(R.string.setting_off)};
		int disIndex=0;
		int Value=	CameraProperties.getInstance().getCurrentPropertyValue(VIDEO_DIS_Property);
		if(Value==1){
			disIndex=1;
		}else if(Value==2){
			disIndex=0;
		}

		OnItemClickListener  alertListener=new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				updateAlertDialogUI(position);
				int value = 0;
				if (position == 0) {
					value =2;
				} else if (position == 1) {
					value = 1;
				} 
				if (CameraProperties.getInstance().setPropertyValue(VIDEO_DIS_Property,value)) {
					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtDIS.setText(video_dis[position]);
					
				} else {
			
					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}

		
			}
		
		};
		
		showCustomAlertDialog(getResources().getString(R.string.cx_video_dis), video_dis, disIndex,alertListener, true);
	
	}
	
	/**
	 * Speaker and brightness rows are shown by device flags, checked in order so the first true
	 * flag wins. Bars start at the camera's current values. While dragging, the label snaps down
	 * to a step of 25; on release the same step is written and, if accepted, the bar jumps to it:
	 * releasing at 62 writes 50.
	 */
	private void ShowControlDialog(){
		controlDlg = new AlertDialog.Builder(this).create();
		controlDlg.show();
		Window window = controlDlg.getWindow();
		window.setContentView(R.layout.cx_control);
		window.setDimAmount((float) 0.7);
		TextView txtMic = (TextView) window.findViewById(R.id.textView2) ;
		TextView txtSpeaker = (TextView) window.findViewById(R.id.textView3) ;
		TextView txtBrightness = (TextView) window.findViewById(R.id.textView4) ;
		LinearLayout layout_Speaker=(LinearLayout)window.findViewById(R.id.h2);
		LinearLayout layout_Brightness=(LinearLayout)window.findViewById(R.id.h3);
		if(LocalStorage.isCamera_Speaker){
			layout_Speaker.setVisibility(View.VISIBLE);
			layout_Brightness.setVisibility(View.GONE);
		}else if(LocalStorage.isCamera_Bl_Adj){
			layout_Brightness.setVisibility(View.VISIBLE);
			layout_Speaker.setVisibility(View.GONE);
		}else if(LocalStorage.isCamera_Normal_V35){
			layout_Brightness.setVisibility(View.VISIBLE);
			layout_Speaker.setVisibility(View.VISIBLE);
		}else{
			layout_Speaker.setVisibility(View.GONE);
			layout_Brightness.setVisibility(View.GONE);
		}
		txtMic.setMinWidth(100);
		txtSpeaker.setMinWidth(100);
		txtBrightness.setMinWidth(100);
		SeekBar micBar = (SeekBar) window.findViewById(R.id.seekBar1) ;
		SeekBar speakerBar = (SeekBar) window.findViewById(R.id.seekBar2) ;
		SeekBar brightnessBar = (SeekBar) window.findViewById(R.id.seekBar3) ;
		// All three values are read and shown even when their rows are hidden.
		int micValue = CameraProperties.getInstance().getCurrentPropertyValue(MIC_Property);
		int speakerValue = CameraProperties.getInstance().getCurrentPropertyValue(SPEAKER_Property);
		int brightnessValue = CameraProperties.getInstance().getCurrentPropertyValue(LCD_BRIGHTNESS_Property);
		micBar.setProgress(micValue);
		speakerBar.setProgress(speakerValue);
		brightnessBar.setProgress(brightnessValue);
		txtMic.setText(micValue+"%  ");
		txtSpeaker.setText(speakerValue+"%  ");
		txtBrightness.setText(brightnessValue+"%  ");
		
		micBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int value = seekBar.getProgress();
				int cmd = 0;

				// Steps: below 25 gives 0, 25 to 49 gives 25, 50 to 74 gives 50, 75 to 99 gives
				// 75, and only exactly 100 gives 100; onProgressChanged uses the same steps so
				// label and written value agree.
				if (value < 25) {
					cmd = 0;
				} else if (value >= 25 && value < 50) {
					cmd = 25;
				} else if (value >= 50 && value < 75) {
					cmd = 50;
				} else if (value >= 75 && value < 100) {
					cmd = 75;
				} else if (value == 100) {
					cmd = 100;

				}
				if (CameraProperties.getInstance().setPropertyValue(MIC_Property, cmd)) {
					// setProgress fires onProgressChanged again, which sets the label to the step
					// itself; a failed write leaves the bar at the raw position.
					seekBar.setProgress(cmd);
					
					} else {
						Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int pro = 0;
				if (progress < 25) {
					pro = 0;
				} else if (progress >= 25 && progress < 50) {
					pro = 25;
				} else if (progress >= 50 && progress < 75) {
					pro = 50;
				} else if (progress >= 75 && progress < 100) {
					pro = 75;
				} else if (progress == 100) {
					pro = 100;

				}
				txtMic.setText(pro + "% ");
			}
		});
		
		// Same snapping and write as the mic bar, for the speaker property.
		speakerBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int value = seekBar.getProgress();
				int cmd = 0;

				if (value < 25) {
					cmd = 0;
				} else if (value >= 25 && value < 50) {
					cmd = 25;
				} else if (value >= 50 && value < 75) {
					cmd = 50;
				} else if (value >= 75 && value < 100) {
					cmd = 75;
				} else if (value == 100) {
					cmd = 100;

				}
				if (CameraProperties.getInstance().setPropertyValue(SPEAKER_Property, cmd)) {
					seekBar.setProgress(cmd);
					
					} else {
						Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int pro = 0;
				if (progress < 25) {
					pro = 0;
				} else if (progress >= 25 && progress < 50) {
					pro = 25;
				} else if (progress >= 50 && progress < 75) {
					pro = 50;
				} else if (progress >= 75 && progress < 100) {
					pro = 75;
				} else if (progress == 100) {
					pro = 100;

				}
				txtSpeaker.setText(pro + "% ");
			}
		});
		
		// Same snapping and write as the mic bar, for the LCD brightness property.
		brightnessBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int value = seekBar.getProgress();
				int cmd = 0;

				if (value < 25) {
					cmd = 0;
				} else if (value >= 25 && value < 50) {
					cmd = 25;
				} else if (value >= 50 && value < 75) {
					cmd = 50;
				} else if (value >= 75 && value < 100) {
					cmd = 75;
				} else if (value == 100) {
					cmd = 100;

				}
				if (CameraProperties.getInstance().setPropertyValue(LCD_BRIGHTNESS_Property, cmd)) {
					seekBar.setProgress(cmd);
					
					} else {
						Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int pro = 0;
				if (progress < 25) {
					pro = 0;
				} else if (progress >= 25 && progress < 50) {
					pro = 25;
				} else if (progress >= 50 && progress < 75) {
					pro = 50;
				} else if (progress >= 75 && progress < 100) {
					pro = 75;
				} else if (progress == 100) {
					pro = 100;

				}
				txtBrightness.setText(pro + "% ");
			}
		});
	}


	/**
	 * Uses the camera's interval list. The current-value search starts at index 1, so row 0 is
	 * never matched, and a click on row n writes position n + 1: the first row sets the camera's
	 * second value.
	 */
	private void showVideoTimeLapseIntervalDialog() {

		String[] videoTimeLapseIntervalString = currCamera.getTimeLapseVideoInterval().getValueStringList();
		if (videoTimeLapseIntervalString != null) {
			int length = videoTimeLapseIntervalString.length;
			int curIdx = 0;
			String currentValue = currCamera.getTimeLapseVideoInterval().getCurrentValue();
			for (int i = 1; i < length; i++) {
				if (videoTimeLapseIntervalString[i].equals(currentValue)) {
					curIdx = i;
				}
			}

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					AppProperties.getInstanse().getTimeLapseMode();

					if (currCamera.getTimeLapseVideoInterval().setValueByPosition(which+1)) {
						Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
						txtTimeLapseVideo.setText(currCamera.getTimeLapseVideoInterval().getCurrentValue());
					} else {
						Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
			
					dialog.dismiss();
				}
			};
			showOptionDialog(getResources().getString(R.string.cx_video_timelapse), videoTimeLapseIntervalString, curIdx, listener,
					true);
		}
	}
	
	
	/**
	 * Rows map to interval codes -2, 1, 3, 5, 10, 30 and 60, where -2 is the half-second option
	 * and the rest are seconds; an unknown current code preselects row 0.
	 */
	private void showVideoTimeLapseIntervalDialog0() {
		String[] VideoTimeLapseItem = { "0.5 SEC", "1 SEC", "3 SEC", "5 SEC", "10 SEC", "30 SEC", "60 SEC" };
		int index0 = 0;
		int Value = CameraProperties.getInstance().getCurrentPropertyValue(VIDEO_TIMELAPSE_Property);
		if (Value == -2) {
			index0 = 0;
		} else if (Value == 1) {
			index0 = 1;
		} else if (Value == 3) {
			index0 = 2;
		} else if (Value == 5) {
			index0 = 3;
		} else if (Value == 10) {
			index0 = 4;
		} else if (Value == 30) {
			index0 = 5;
		} else if (Value == 60) {
			index0 = 6;
		}
		OnItemClickListener alertListener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				updateAlertDialogUI(position);
				int value = 0;
				if (position == 0) {
					value = -2;
				} else if (position == 1) {
					value = 1;
				} else if (position == 2) {
					value = 3;
				} else if (position == 3) {
					value = 5;
				} else if (position == 4) {
					value = 10;
				} else if (position == 5) {
					value = 30;
				} else if (position == 6) {
					value = 60;
				}
				if (CameraProperties.getInstance().setPropertyValue(VIDEO_TIMELAPSE_Property, value)) {
					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
							.show();
					txtTimeLapseVideo.setText(VideoTimeLapseItem[position]);
				} else {

					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT)
							.show();
				}

			}

		};

		showCustomAlertDialog(getResources().getString(R.string.cx_video_timelapse), VideoTimeLapseItem, index0,
				alertListener, true);

	}
	
	/**
	 * Same rows and codes as the video interval dialog, written to the photo time-lapse property.
	 */
	private void showPhotoTimeLapseIntervalDialog0() {
		String[] PhotoTimeLapseItem = { "0.5 SEC", "1 SEC", "3 SEC", "5 SEC", "10 SEC", "30 SEC", "60 SEC" };
		int index0 = 0;
		int Value = CameraProperties.getInstance().getCurrentPropertyValue(PHOTO_TIMELAPSE_Property);
		if (Value == -2) {
			index0 = 0;
		} else if (Value == 1) {
			index0 = 1;
		} else if (Value == 3) {
			index0 = 2;
		} else if (Value == 5) {
			index0 = 3;
		} else if (Value == 10) {
			index0 = 4;
		} else if (Value == 30) {
			index0 = 5;
		} else if (Value == 60) {
			index0 = 6;
		}
		OnItemClickListener alertListener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				updateAlertDialogUI(position);
				int value = 0;
				if (position == 0) {
					value = -2;
				} else if (position == 1) {
					value = 1;
				} else if (position == 2) {
					value = 3;
				} else if (position == 3) {
					value = 5;
				} else if (position == 4) {
					value = 10;
				} else if (position == 5) {
					value = 30;
				} else if (position == 6) {
					value = 60;
				}
				if (CameraProperties.getInstance().setPropertyValue(PHOTO_TIMELAPSE_Property, value)) {
					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
							.show();
					txtTimeLapsePhoto.setText(PhotoTimeLapseItem[position]);
				} else {

					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT)
							.show();
				}

			}

		};

		showCustomAlertDialog(getResources().getString(R.string.cx_video_timelapse), PhotoTimeLapseItem, index0,
				alertListener, true);

	}
	
	/**
	 * The row position is written to the camera unchecked and the label is then read back from the
	 * camera.
	 */
	private void showPhotoTimeLapseIntervalDialog() {

		String[] photoTimeLapseIntervalString = currCamera.getTimeLapseStillInterval().getValueStringList();
		if (photoTimeLapseIntervalString != null) {
			int length = photoTimeLapseIntervalString.length;
			int curIdx = 0;
			String currentValue = currCamera.getTimeLapseStillInterval().getCurrentValue();
			for (int i = 0; i < length; i++) {
				if (photoTimeLapseIntervalString[i].equals(currentValue)) {
					curIdx = i;
				}
			}

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					AppProperties.getInstanse().getTimeLapseMode();

					currCamera.getTimeLapseStillInterval().setValueByPosition(which);
					txtTimeLapsePhoto.setText(currCamera.getTimeLapseStillInterval().getCurrentValue());
					dialog.dismiss();
				}
			};
			showOptionDialog(getResources().getString(R.string.cx_photo_timelapse), photoTimeLapseIntervalString, curIdx, listener,
					true);
		}
	}
	
	/**
	 * Matches the current delay by its preview label and writes the row position unchecked,
	 * reading the label back afterwards.
	 */
	private void showDelayTimeOptionDialog() {
		String[] delayTimeUIString = currCamera.getCaptureDelay().getValueList();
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
					currCamera.getCaptureDelay().setValueByPosition(which);
					txtDelayPhoto.setText(currCamera.getCaptureDelay().getCurrentUiStringInPreview());
					dialog.dismiss();
				}
			};
			showOptionDialog(getResources().getString(R.string.cx_photo_selftimer), delayTimeUIString, curIdx, listener,
					true);
		}
	}
	
	

	/**
	 * Rows map to delays of 5000, 10000 and 15000 milliseconds; any other current value, including
	 * 0, preselects the 5 s row.
	 */
	private void showDelayTimeOptionDialog0() {
		String[] delayTimeUIString = { "5 SEC", "10 SEC", "15 SEC" };
		int curIdx = 0;
		int Value = CameraProperties.getInstance().getCurrentCaptureDelay();
		if (Value == 5000) {
			curIdx = 0;
		} else if (Value == 10000) {
			curIdx = 1;
		} else if (Value == 15000) {
			curIdx = 2;
		}

		OnItemClickListener alertListener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				updateAlertDialogUI(position);
				int value = 0;
				if (position == 0) {
					value = 5000;
				} else if (position == 1) {
					value = 10000;
				} else if (position == 2) {
					value = 15000;
				}
				if (CameraProperties.getInstance().setCaptureDelay(value)) {
					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
							.show();
					txtDelayPhoto.setText(delayTimeUIString[position]);
				} else {

					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT)
							.show();
				}

			}

		};

		showCustomAlertDialog(getResources().getString(R.string.cx_photo_selftimer), delayTimeUIString, curIdx,
				alertListener, true);
	}
	
	

	/**
	 * The 30-minute row is offered only when PlayVideoActivity.RemainTime is at least 2100, the
	 * same threshold as 35 * 60 in showAutoStopVideoDialog. Rows 0 to 3 write loop codes 1 to 4,
	 * and the label comes from the list actually shown.
	 */
	private void showLoopingVideoDialog() {
		String[] LoopingItem = null;
		if (PlayVideoActivity.RemainTime < 2100) {
			LoopingItem = new String[] { "1min", "5min", "10min" };
		} else {
			LoopingItem = new String[] { "1min", "5min", "10min", "30min" };
		}

		int PropertyValue = CameraProperties.getInstance().getCurrentPropertyValue(LOOPING_Property);
	
		if (PropertyValue == 0) {
			
		} else if (PropertyValue == 1) {
			loopingIndex = 0;
		} else if (PropertyValue == 2) {
			loopingIndex = 1;
		} else if (PropertyValue == 3) {
			loopingIndex = 2;
		} else if (PropertyValue == 4) {
			loopingIndex = 3;
		}

		final String[] labels = LoopingItem;
		OnItemClickListener alertListener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				updateAlertDialogUI(position);
				int value = 0;
				if (position == 0) {
					value = 1;
				} else if (position == 1) {
					value = 2;
				} else if (position == 2) {
					value = 3;
				} else if (position == 3) {
					value = 4;
				}
				if (CameraProperties.getInstance().setPropertyValue(LOOPING_Property, value)) {
					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
							.show();
					txtLoopingVideo.setText(labels[position]);
				} else {

					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT)
							.show();
				}

			}

		};

		showCustomAlertDialog(getResources().getString(R.string.cx_video_looping), LoopingItem, loopingIndex, alertListener,
				true);
	}

	/**
	 * Same shape as the looping dialog: the 29-minute row needs RemainTime of at least 35 * 60,
	 * rows write codes 1 to 4, and an unmatched code keeps autoStopIndex from the last opening.
	 */
	private void showAutoStopVideoDialog() {
		String[] autoStopItems = null;
		if (PlayVideoActivity.RemainTime < 35 * 60) {
			autoStopItems = new String[] { "1min", "5min", "10min" };
		} else {
			autoStopItems = new String[] { "1min", "5min", "10min", "29min" };
		}
		int propertyValue = CameraProperties.getInstance().getCurrentPropertyValue(AUTOSTOP_Property);
		if (propertyValue == 1) {
			autoStopIndex = 0;
		} else if (propertyValue == 2) {
			autoStopIndex = 1;
		} else if (propertyValue == 3) {
			autoStopIndex = 2;
		} else if (propertyValue == 4) {
			autoStopIndex = 3;
		}
		// Custom dialog
		final String[] items = autoStopItems;
		AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				updateAlertDialogUI(position);
				int value = 0;
				if (position == 0) {
					value = 1;
				} else if (position == 1) {
					value = 2;
				} else if (position == 2) {
					value = 3;
				} else if (position == 3) {
					value = 4;
				}
				if (CameraProperties.getInstance().setPropertyValue(AUTOSTOP_Property, value)) {
					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
							.show();
					txtAutoStopVideo.setText(items[position]);
				} else {
					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT)
							.show();
				}
			}
		};
		showCustomAlertDialog(getResources().getString(R.string.cx_video_autostop), autoStopItems, autoStopIndex,
				alertListener, true);
	}

	/**
	 * Stores the auto stop time locally in seconds, in Condtant.VideoAutoStopTime and the
	 * videoautostop preference, rather than on the camera; the default is 60, and row 2 stores
	 * 600.
	 */
	private void showAutoStopVideoDialog0() {
		final String[] itemLabels = new String[] { "1min", "5min", "10min", "30min" };
		int checkedItem = 0;
		// Reading the preference also resets the shared Condtant value before the dialog opens.
		Condtant.VideoAutoStopTime = PreferenceUtil.getInt("videoautostop", 60);
		if (Condtant.VideoAutoStopTime == 60) {
			checkedItem = 0;
		} else if (Condtant.VideoAutoStopTime == 5 * 60) {
			checkedItem = 1;
		} else if (Condtant.VideoAutoStopTime == 10 * 60) {
			checkedItem = 2;
		} else if (Condtant.VideoAutoStopTime == 30 * 60) {
			checkedItem = 3;
		}

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				txtAutoStopVideo.setText(itemLabels[which]);
				if (which == 0) {
					Condtant.VideoAutoStopTime = 1 * 60;
				} else if (which == 1) {
					Condtant.VideoAutoStopTime = 5 * 60;
				} else if (which == 2) {
					Condtant.VideoAutoStopTime = 10 * 60;
				} else if (which == 3) {
					Condtant.VideoAutoStopTime = 30 * 60;
				}
				PreferenceUtil.commitInt("videoautostop", Condtant.VideoAutoStopTime);
				dialog.dismiss();
			}
		};

		showOptionDialog(getResources().getString(R.string.cx_video_autostop), itemLabels, checkedItem, listener, true);
	}

	/**
	 * Builds a platform single-choice dialog only when none is showing, so a second tap while one
	 * is open does nothing; each click listener must dismiss it itself.
	 */
	private void showOptionDialog(CharSequence title, CharSequence[] itemLabels, int checkedItem,
			DialogInterface.OnClickListener onclick, boolean cancelable) {
		if (optionDialog == null || !optionDialog.isShowing()) {
			optionDialog = new AlertDialog.Builder(this).setTitle(title)
					.setSingleChoiceItems(itemLabels, checkedItem, onclick).create();
			optionDialog.setCancelable(cancelable);
			optionDialog.show();
		}
	}

	/**
	 * Runs on the main thread and turns messages from the SD format thread, the version check and
	 * the download into dialogs and toasts.
	 */
	private class SDFormatHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GlobalInfo.MESSAGE_FORMAT_SD_START:
				// Not cancelable, so the spinner stays until a success or failure message
				// dismisses it.
				dialogSDFormat = new ProgressDialog(SettingActivity.this);
				dialogSDFormat.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialogSDFormat.setMessage(getString(R.string.setting_format));
				dialogSDFormat.setCancelable(false);
				dialogSDFormat.show();
				break;
			case GlobalInfo.MESSAGE_FORMAT_SUCCESS:
				if (dialogSDFormat != null) {
					dialogSDFormat.dismiss();
				}
				Toast.makeText(SettingActivity.this, R.string.setting_formatted, Toast.LENGTH_SHORT).show();
				break;
			case GlobalInfo.MESSAGE_FORMAT_FAILED:
				if (dialogSDFormat != null) {
					dialogSDFormat.dismiss();
				}
				Toast.makeText(SettingActivity.this, R.string.dialog_failed, Toast.LENGTH_SHORT).show();
				break;
			// Used for the first download and every retry: the current progress dialog is
			// dismissed and a fresh download dialog is opened.
			case GlobalInfo.EVENT_DOWNLOAD_FIRMWARE:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				downloadFWFileThread();
				break;
			case GlobalInfo.EVENT_RE_DOWNLOAD_TXT:
				dialogShowReconnectNet();
				break;
			// Sent once per second by downloadTask; it acts only after that task has seen every
			// worker complete.
			case GlobalInfo.EVENT_DOWNLOAD_PROGRESS:
				LogUtil.e("-------isfinished------");
				if (isfinished) {
					LogUtil.e("-----isfinished-----");
					downloadFileFinish();
				}
				break;

			// The camera was already disconnected for the update, so the app exits 1.5 seconds
			// after telling the user the firmware is current.
			case GlobalInfo.EVENT_CUR_FIRMWARE_NEWEST:
				Toast.makeText(SettingActivity.this, R.string.cx_general_toast_version, Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ExitApp.getInstance().exit();
					}
				}, 1500);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds the list dialog most settings use. mAlertAdapter and mAlertListDialog are overwritten
	 * on each call, so updateAlertDialogUI acts on the latest dialog. The layout is set after
	 * show() for the same reason as in ShowAppInfoDialog, and the click listener is attached last.
	 */
	private void showCustomAlertDialog(CharSequence title, CharSequence[] itemLabels, int checkedItem,
			AdapterView.OnItemClickListener alertListener, boolean cancelable) {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		View v = LayoutInflater.from(this).inflate(R.layout.alert_dialog_layout, null);
		TextView alertTitle = (TextView) v.findViewById(R.id.alert_title);
		ListView listView = (ListView) v.findViewById(R.id.alert_list);
		mAlertAdapter = new AlertAdapter(this, itemLabels);
		alertTitle.setText(title);
		listView.setAdapter(mAlertAdapter);
		mAlertAdapter.setCurAlertListIndex(checkedItem);
		mAlertAdapter.notifyDataSetChanged();
		mAlertListDialog = mBuilder.create();
		mAlertListDialog.setCancelable(cancelable);
		mAlertListDialog.show();
		mAlertListDialog.getWindow().setContentView(v);

		listView.setOnItemClickListener(alertListener);
	}

	/**
	 * Marks the clicked row, then cancels the dialog one second later so the mark can be seen.
	 * Handlers call this first, so the dialog closes even when the camera write fails or the
	 * handler returns early.
	 */
	private void updateAlertDialogUI(int index) {
		mAlertAdapter.setCurAlertListIndex(index);
		mAlertAdapter.notifyDataSetChanged();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mAlertListDialog.cancel();
			}
		}, 1000);

	}

	/**
	 * Asks before disconnecting; No closes the dialog and Yes runs disconCurCamera. It is not
	 * cancelable, so one of the two buttons must be pressed.
	 */
	private void checkForFirmwareUpdate() {

		AlertDialog.Builder updateFWBuilder = new AlertDialog.Builder(this);

		updateFWBuilder.setTitle(R.string.cx_general_update_fw);
		updateFWBuilder.setMessage(R.string.cx_general_disconnect_cur_camera);
		updateFWBuilder.setNegativeButton(R.string.setting_no, null);

		updateFWBuilder.setPositiveButton(R.string.setting_yes, new DialogInterface.OnClickListener() {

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
	 * Prepares for an update: the property write is sent before destroyCamera, while the camera is
	 * still connected. Then the firmware folder is created, an old image is deleted, and the
	 * version check starts if the network is available, otherwise the reconnect prompt is shown.
	 */
	private void disconCurCamera() {
		GlobalInfo.isConnect = true;
		CameraProperties.getInstance().setPropertyValue(55070, 1);
		GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
		Toast.makeText(this, R.string.cx_general_dis_camera_success, Toast.LENGTH_SHORT).show();

		// The folder is created before any download can write into it.
		CX_FileTool.createDir(GlobalInfo.FW_PATH_IN_SDCARD);
		boolean isFWFileExists = FileTools.isFileExists("SPHOST.BRN");
		if (isFWFileExists) {
			CX_FileTool.delete(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);
		}

		if (NetWorkUtils.isAvailable(getApplicationContext())) {
			threadToObtainFWVersionByTxt();
		} else {
			dialogShowReconnectNet();
		}
	}

	/**
	 * Its single button retries the version check without testing the network again. It is also
	 * opened by EVENT_RE_DOWNLOAD_TXT when fetching or parsing the version file fails.
	 */
	private void dialogShowReconnectNet() {
		AlertDialog.Builder updateReConBuilder = new AlertDialog.Builder(this);
		updateReConBuilder.setTitle(R.string.cx_general_dialog_notice);
		updateReConBuilder.setMessage(R.string.cx_general_dis_network_state);
		updateReConBuilder.setNeutralButton(R.string.setting_yes, new DialogInterface.OnClickListener() {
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
	 * The spinner is shown on the main thread and the network work runs on a new thread, since
	 * Android does not allow network access on the main thread.
	 */
	private void threadToObtainFWVersionByTxt() {

		progressDialog = new ProgressDialog(SettingActivity.this);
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
	 * Runs on the worker thread. The version marker picks the version file, which is read and
	 * parsed as JSON holding cameraName and cameraVersion. The server version, after
	 * StringUtil.getNumbers, is compared with the camera's, and the result goes to the handler as
	 * either a download or an already-current message.
	 */
	private boolean getServerNewFWVersion() {
		String urlStr = null;
		try {
			if (curCameraFWVersion.contains("T98")) {
				urlStr = "https://firmware-host.example/T98%2B/T98AddVersion.txt";
			} else if (curCameraFWVersion.contains("T66")) {
				urlStr = "https://firmware-host.example/T66/T66Version.txt";
			} else {
				LogUtil.e("-----没有检测到指定机型----");
			}

			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Connect and read timeouts are 60 seconds each, so a silent server ends in the
			// IOException branch and the reconnect prompt.
			conn.setConnectTimeout(60 * 1000);
			conn.setReadTimeout(60 * 1000);
			InputStream input = conn.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(input));
			StringBuffer sb = new StringBuffer();
			String line;
			// Lines are appended without separators, which JSON parsing tolerates.
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
			in.close();
			conn.disconnect();

			try {
				JSONObject jsonObject = new JSONObject(sb.toString());
				String name = jsonObject.getString("cameraName");
				String version = jsonObject.getString("cameraVersion");
				String formatNewVer = StringUtil.getNumbers(version);
				String formatOldVer = StringUtil.getNumbers(curCameraFWVersion);
				int newVer = StringUtil.toInt(formatNewVer);
				// Only the last three characters of the camera's number are kept: if they give 203
				// and the server gives 204 the download starts, while 203 against 203 reports the
				// firmware as current.
				int oldVer = StringUtil.toInt(formatOldVer.substring(formatOldVer.length() - 3, formatOldVer.length()));
				if (newVer > oldVer) {
					// Results are posted to the handler so the dialogs they open are built on the
					// main thread.
					handler.obtainMessage(GlobalInfo.EVENT_DOWNLOAD_FIRMWARE).sendToTarget();
				} else {
					handler.obtainMessage(GlobalInfo.EVENT_CUR_FIRMWARE_NEWEST).sendToTarget();
				}

				LogUtil.e("-name- : " + name);
				LogUtil.e("-version- : " + version);
				LogUtil.e("-curCameraFWVersion- : " + curCameraFWVersion);
				LogUtil.e("-oldVer- : " + oldVer);
				LogUtil.e("-newVer- : " + newVer);

			} catch (JSONException e) {
				// A malformed version file gets the same reconnect prompt as a network failure.
				handler.obtainMessage(GlobalInfo.EVENT_RE_DOWNLOAD_TXT).sendToTarget();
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
	 * Runs on the main thread from the handler. The progress dialog is shown before its layout is
	 * set, and its views are looked up before download() because the listener writes to them.
	 */
	private void downloadFWFileThread() {
		LogUtil.e("------downloadFWFileThread------");
		progressDialog = new ProgressDialog(SettingActivity.this);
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
	 * Success requires the file on disk to match the total from onStart exactly; with 8,000,000
	 * expected and 7,999,000 on disk, the file is deleted and EVENT_DOWNLOAD_FIRMWARE starts over.
	 * On success the app exits 1.5 seconds later.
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
			Toast.makeText(getApplicationContext(), R.string.cx_general_toast_download_success, Toast.LENGTH_LONG)
					.show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ExitApp.getInstance().exit();
				}
			}, 1500);
		} else {
			Toast.makeText(getApplicationContext(), R.string.cx_setting_toast_download_file_error, Toast.LENGTH_LONG)
					.show();
			CX_FileTool.delete(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);
			handler.obtainMessage(GlobalInfo.EVENT_DOWNLOAD_FIRMWARE).sendToTarget();
		}
	}

	/**
	 * Splits a download across threadNum FileDownloadThread workers writing into one file, then
	 * polls them once a second until all report completion.
	 */
	class downloadTask extends Thread {
		private String downloadUrl;
		private String filePath;
		private int blockSize;
		private int threadNum;

		/**
		 * blockSize is not set here; run computes it once the content length is known.
		 */
		public downloadTask(String downloadUrl, int threadNum, String filePath) {
			this.downloadUrl = downloadUrl;
			this.threadNum = threadNum;
			this.filePath = filePath;
		}

		@Override
		public void run() {
			FileDownloadThread[] fds = new FileDownloadThread[threadNum];
			try {
				URL url = new URL(downloadUrl);
				Log.e("SettingActivity", "download file http path:" + downloadUrl);
				URLConnection conn = url.openConnection();
				// This local fileSize shadows the activity field of the same name; the field is
				// not updated here.
				int fileSize = conn.getContentLength();
				// A missing length, which URLConnection reports as -1, or a zero length ends the
				// task after a log line.
				if (fileSize <= 0) {
					System.out.println("读取文件失败");
				} else {
					// Ceiling division so the blocks cover the whole file: 10,000,001 bytes over 4
					// threads gives 2,500,000 + 1 = 2,500,001 per block.
					blockSize = fileSize % threadNum == 0 ? fileSize / threadNum : fileSize / threadNum + 1;
					Log.e("SettingActivity", "fileSize:" + fileSize + "  blockSize:");
					File file = new File(filePath);
					for (int i = 0; i < fds.length; i++) {
						// Workers are numbered from 1, not 0, when passed to FileDownloadThread.
						fds[i] = new FileDownloadThread(url, file, blockSize, (i + 1));
						fds[i].setName("Thread:" + i);
						fds[i].start();
					}
					int downloadedAllSize = 0;
					// Each round assumes finished and clears the flag if any worker is incomplete.
					// The progress message is sent before the sleep, so the round that sees all
					// workers complete also triggers downloadFileFinish through the handler.
					while (!isfinished) {
						isfinished = true;
						downloadedAllSize = 0;
						for (int i = 0; i < fds.length; i++) {
							downloadedAllSize += fds[i].getDownloadLength();
							// finished only when every thread has completed
							isfinished = isfinished && fds[i].isCompleted();
							LogUtil.e("----1111----isfinished-------" + isfinished);
						}
						LogUtil.e("-----threads---isfinished-------" + isfinished);
						fileCurSize = downloadedAllSize;
						handler.obtainMessage(GlobalInfo.EVENT_DOWNLOAD_PROGRESS).sendToTarget();
						Thread.sleep(1000);

					}
					Log.e("SettingActivity", " all of downloadSize:" + downloadedAllSize);
				}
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
	 * Called while a request is running, this cancels it instead of starting another; otherwise it
	 * builds a new request saving SPHOST.BRN in the firmware folder, choosing the address by the
	 * same version marker as the version check.
	 */
	private void download() {
		if (mDownloadRequest != null && mDownloadRequest.isStarted() && !mDownloadRequest.isFinished()) {
			mDownloadRequest.cancel();
		} else if (null == mDownloadRequest || mDownloadRequest.isFinished()) {
			String downloadFWUri = null;

			if (curCameraFWVersion.contains("T98")) {
				downloadFWUri = "https://firmware-host.example/T98%2B/SPHOST.BRN";
			} else if (curCameraFWVersion.contains("T66")) {
				downloadFWUri = "https://firmware-host.example/T66/SPHOST.BRN";
			} else {
				LogUtil.e("-----没有检测到指定机型--固件下载--");
			}

			mDownloadRequest = NoHttp.createDownloadRequest(downloadFWUri, GlobalInfo.FW_PATH_IN_SDCARD,
					"SPHOST.BRN", true, true);
			// Added to NoHttp's shared download queue with what = 0, the value the listener
			// callbacks receive.
			NoHttp.getDownloadQueueInstance().add(0, mDownloadRequest, downloadListener);
		}
	}

}
