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
 * Settings screen for the current camera. It also drives the firmware download dialog through the
 * NoHttp download listener below.
 */
public class SettingV50Activity extends BaseActivity {
    private static final String TAG = "SettingV50Activity";
    /**
     * Static, so it always points at the handler of the most recently created instance; each
     * onCreate replaces it.
     */
    public static Handler mHandler;
    private AlertDialog InfoDlg;
    private String Sday;
    private String Shour;
    private String Smin;
    private String Smon;
    private String Syear;
    private int aeIndex;
    private int aeValue;
    private String[] ae_meter;
    private int autoStopIndex;
    private String[] beep;
    AlertDialog croDlg;
    private String curCameraFWVersion;
    private MyCamera currCamera;
    private AlertDialog dialog;
    private Dialog dialogFW;
    private ProgressBar dialogProbar;
    private ProgressDialog dialogSDFormat;
    private TextView dialogTxtContent;
    private TextView dialogTxtSpeed;
    private TextView dialogTxtTitle;
    /**
     * Bytes received so far, as reported by onProgress; fileSize holds the total from onStart.
     * Both feed the "current/total" text.
     */
    private long downFileSize;
    private long downloadFileSize;
    private String[] effcet_filter;
    private int fileCurSize;
    private long fileSize;
    private int fileTotalSize;
    private ImageView imgEffect;
    private ImageView imgGeneral;
    private ImageView imgPhoto;
    private ImageView imgVideo;
    private int isoIndex;
    private int isoValue;
    private String[] led_indica;
    private LinearLayout llayoutEffectMenu;
    private LinearLayout llayoutGeneralMenu;
    private LinearLayout llayoutPhotoMenu;
    private LinearLayout llayoutVideoMenu;
    private int loopingIndex;
    private DownloadRequest mDownloadRequest;
    private MediaPlayer modeSwitchBeep;
    private String[] photo_mode;
    private ProgressDialog progressDialog;
    private int recordID;
    private RelativeLayout rlayoutAEMeter;
    private RelativeLayout rlayoutAutoLCDOff;
    private RelativeLayout rlayoutAutoPowerOff;
    private RelativeLayout rlayoutAutoStopVideo;
    private RelativeLayout rlayoutBack;
    private RelativeLayout rlayoutBeepSet;
    private RelativeLayout rlayoutBurstPhoto;
    private RelativeLayout rlayoutControl;
    private RelativeLayout rlayoutDIS;
    private RelativeLayout rlayoutDateStamp;
    private RelativeLayout rlayoutDefault;
    private RelativeLayout rlayoutDelayPhoto;
    private RelativeLayout rlayoutEV;
    private RelativeLayout rlayoutFastMotion;
    private RelativeLayout rlayoutFilter;
    private RelativeLayout rlayoutISO;
    private RelativeLayout rlayoutLED;
    private RelativeLayout rlayoutLanguage;
    private RelativeLayout rlayoutLightFreq;
    private RelativeLayout rlayoutLoopingVideo;
    private RelativeLayout rlayoutPhotoReso;
    private RelativeLayout rlayoutPictureFOV;
    private RelativeLayout rlayoutPictureQuality;
    private RelativeLayout rlayoutQuickREC;
    private RelativeLayout rlayoutRecordMode;
    private RelativeLayout rlayoutSDFormat;
    private RelativeLayout rlayoutScreenLock;
    private RelativeLayout rlayoutShutterSound;
    private RelativeLayout rlayoutSlowMotion;
    private RelativeLayout rlayoutTVMode;
    private RelativeLayout rlayoutTakePicMode;
    private RelativeLayout rlayoutTimeLapseDurationPhoto;
    private RelativeLayout rlayoutTimeLapseDurationVideo;
    private RelativeLayout rlayoutTimeLapsePhoto;
    private RelativeLayout rlayoutTimeLapseVideo;
    private RelativeLayout rlayoutTimeSetting;
    private RelativeLayout rlayoutTimeStamp;
    private RelativeLayout rlayoutTitleEffect;
    private RelativeLayout rlayoutTitleGeneral;
    private RelativeLayout rlayoutTitlePhoto;
    private RelativeLayout rlayoutTitleVideo;
    private RelativeLayout rlayoutUpSideDown;
    private RelativeLayout rlayoutUpdateFW;
    private RelativeLayout rlayoutVersionInfo;
    private RelativeLayout rlayoutVideoEIS;
    private RelativeLayout rlayoutVideoFOV;
    private RelativeLayout rlayoutVideoQuality;
    private RelativeLayout rlayoutVideoReso;
    private RelativeLayout rlayoutWhiteBalance;
    private RelativeLayout rlayoutWifiSetup;
    private RelativeLayout rlayoutWindNoiseRedution;
    private RelativeLayout rlayoutZoom;
    AlertDialog ssidDlg;
    private int takePicID;
    private TextView txtAEMeter;
    private TextView txtAutoLCDOff;
    private TextView txtAutoPowerOff;
    private TextView txtAutoStopVideo;
    private TextView txtBeepSet;
    private TextView txtBurstPhoto;
    private TextView txtDIS;
    private TextView txtDateStamp;
    private TextView txtDelayPhoto;
    private TextView txtEV;
    private TextView txtFastMotion;
    private TextView txtFilter;
    private TextView txtISO;
    private TextView txtLED;
    private TextView txtLightFreq;
    private TextView txtLoopingVideo;
    private TextView txtPhotoReso;
    private TextView txtPictureFOV;
    private TextView txtPictureQuality;
    private TextView txtQuickREC;
    private TextView txtRecordMode;
    private TextView txtScreenLock;
    private TextView txtShutterSound;
    private TextView txtSlowMotion;
    private TextView txtTVMode;
    private TextView txtTakePicMode;
    private TextView txtTimeLapseDurationPhoto;
    private TextView txtTimeLapseDurationVideo;
    private TextView txtTimeLapsePhoto;
    private TextView txtTimeLapseVideo;
    private TextView txtTimeStamp;
    private TextView txtUpSide;
    private TextView txtVideoEIS;
    private TextView txtVideoFOV;
    private TextView txtVideoQuality;
    private TextView txtVideoReso;
    private TextView txtWhiteBalance;
    private TextView txtWindNoiseRedution;
    private TextView txtZoom;
    private String[] up_side;
    private String[] video_dis;
    private String[] video_fov;
    private String[] video_quality;
    private String[] videomode;
    private SDFormatHander handler = new SDFormatHander();
    private boolean isGenOpen = false;
    private boolean isVidOpen = false;
    private boolean isPhoOpen = false;
    private boolean isEffOpen = false;
    private LocalStorage localStorage = null;
    private boolean is4KRecord = false;
    private boolean isTimelapseLooping = false;
    private String productName = null;
    private AlertDialog optionDialog = null;
    private boolean isfinished = false;
    /**
     * NoHttp download callbacks. They write straight into the dialog views, so those views must
     * exist before a download is started.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount) {
            int progress = 0;
            Log.e(SettingV50Activity.TAG, "onStart: progress " + progress);
            Log.e(SettingV50Activity.TAG, "onStart: beforeLength " + beforeLength);
            Log.e(SettingV50Activity.TAG, "onStart: allCount " + allCount);
            // Guards the division when the total length is unknown (zero). For example, a resumed
            // download with beforeLength 512000 of allCount 2048000 gives 25. The product 100 *
            // beforeLength is computed as a long, so it cannot overflow int before the division.
            if (allCount != 0) {
                progress = (int) ((100 * beforeLength) / allCount);
                SettingV50Activity.this.dialogProbar.setProgress(progress);
            }
            updateProgress(progress, 0L);
            SettingV50Activity.this.fileSize = allCount;
        }

        @Override
        public void onDownloadError(int what, Exception exception) {
            // The branches only pick a log label. Every failure type ends the same way, with the
            // delayed message below.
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
            // Report the failed download to the handler after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SettingV50Activity.this.handler.obtainMessage(12289).sendToTarget();
                }
            }, 1500L);
        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            Log.e(SettingV50Activity.TAG, "onProgress: progress " + progress);
            Log.e(SettingV50Activity.TAG, "onProgress: fileCount " + fileCount);
            Log.e(SettingV50Activity.TAG, "onProgress: speed " + speed);
            updateProgress(progress, speed);
            SettingV50Activity.this.dialogProbar.setProgress(progress);
            SettingV50Activity.this.downFileSize = fileCount;
        }

        @Override
        public void onFinish(int what, String filePath) {
            Logger.d("Download finish, file path: " + filePath);
            SettingV50Activity.this.downloadFileFinish();
        }

        // Cancellation posts nothing and leaves the dialog as it is.
        @Override
        public void onCancel(int what) {
        }

        // Fills the speed line and the size line. The resource string takes the int percentage
        // first, then the formatted speed. The speed is divided by 1024 and shown with two
        // decimals; for example, 153600 becomes "150.00".
        private void updateProgress(int progress, long speed) {
            double newSpeed = speed / 1024.0d;
            DecimalFormat decimalTool = new DecimalFormat("###0.00");
            String sProgress = SettingV50Activity.this.getString(R.string.cx_setting_download_progress);
            String sProgress2 = String.format(Locale.getDefault(), sProgress, Integer.valueOf(progress), decimalTool.format(newSpeed));
            SettingV50Activity.this.dialogTxtSpeed.setText(sProgress2);
            // Reads the fields as they stand when this runs. onStart and onProgress only assign
            // fileSize and downFileSize after calling this method.
            String forCurSize = StringUtil.bytes2kb(SettingV50Activity.this.downFileSize);
            String forSize = StringUtil.bytes2kb(SettingV50Activity.this.fileSize);
            SettingV50Activity.this.dialogTxtContent.setText(forCurSize + "/" + forSize);
        }
    };

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or the
        // framework throws.
        requestWindowFeature(1);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, set with the mask so that only this
        // bit changes.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_setting_v50);
        // 128 is FLAG_KEEP_SCREEN_ON, which keeps the display awake while this screen is shown.
        getWindow().addFlags(128);
        // The camera is taken once here. Later settings calls use this reference, not a fresh
        // lookup.
        this.currCamera = GlobalInfo.getInstance().getCurrentCamera();
        this.localStorage = new LocalStorage(this);
        // The option arrays are loaded before the views are built and filled in.
        initResources();
        initView();
        initResultView();
        // Any message sent to this handler closes the settings screen
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                SettingV50Activity.this.finish();
                super.handleMessage(msg);
            }
        };
        // The firmware version is read and stored again each time the screen is created, which
        // overwrites any earlier saved value.
        this.curCameraFWVersion = getCurCameraFWVersion();
        this.localStorage.saveFWVersion(this.curCameraFWVersion);
    }

    public void initResources() {
        Resources res = getResources();
        this.videomode = res.getStringArray(R.array.video_mode);
        this.video_fov = res.getStringArray(R.array.video_fov);
        this.video_quality = res.getStringArray(R.array.video_quality);
        // video_dis and beep below both load R.array.video_switch, so they always hold the same
        // labels.
        this.video_dis = res.getStringArray(R.array.video_switch);
        this.photo_mode = res.getStringArray(R.array.photo_mode);
        this.ae_meter = res.getStringArray(R.array.ae_meter);
        this.effcet_filter = res.getStringArray(R.array.filter);
        this.beep = res.getStringArray(R.array.video_switch);
        this.led_indica = res.getStringArray(R.array.led);
    }

}
