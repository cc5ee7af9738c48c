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

public class SettingActivity extends BaseActivity {

    private static final String TAG = "SettingActivity";
    private RelativeLayout rlayoutBack;
    private RelativeLayout rlayoutTitleGeneral, rlayoutTitleVideo, rlayoutTitlePhoto, rlayoutTitleEffect, rlayoutControl;
    private LinearLayout llayoutGeneralMenu, llayoutVideoMenu, llayoutPhotoMenu, llayoutEffectMenu;
    private ImageView imgGeneral, imgVideo, imgPhoto, imgEffect;
    private RelativeLayout rlayoutLanguage, rlayoutSDFormat, rlayoutUpdateFW, rlayoutWifiSetup, rlayoutTimeSetting, rlayoutScreenLock, rlayoutDefault, rlayoutVersionInfo;
    private RelativeLayout rlayoutTVMode, rlayoutUpSideDown, rlayoutBeepSet, rlayoutQuickREC, rlayoutLED, rlayoutAutoPowerOff, rlayoutAutoLCDOff, rlayoutTimeStamp;
    private RelativeLayout rlayoutRecordMode, rlayoutVideoFOV, rlayoutVideoReso, rlayoutVideoQuality, rlayoutTimeLapseVideo, rlayoutLoopingVideo, rlayoutAutoStopVideo, rlayoutDIS;
    private RelativeLayout rlayoutTakePicMode, rlayoutPictureFOV, rlayoutPhotoReso, rlayoutPictureQuality, rlayoutDelayPhoto, rlayoutBurstPhoto, rlayoutTimeLapsePhoto, rlayoutZoom;
    private RelativeLayout rlayoutEV, rlayoutFilter, rlayoutAEMeter, rlayoutWhiteBalance, rlayoutISO;
    private TextView txtUpSide, txtBeepSet, txtQuickREC, txtLED, txtAutoPowerOff, txtAutoLCDOff, txtTimeStamp, txtTVMode, txtScreenLock;
    private TextView txtRecordMode, txtVideoFOV, txtVideoReso, txtVideoQuality, txtTimeLapseVideo, txtLoopingVideo, txtAutoStopVideo, txtDIS;
    private TextView txtTakePicMode, txtPictureFOV, txtPhotoReso, txtPictureQuality, txtDelayPhoto, txtBurstPhoto, txtTimeLapsePhoto, txtZoom;
    private TextView txtEV, txtFilter, txtAEMeter, txtISO, txtWhiteBalance;
    private String[] videomode, video_fov, video_quality, video_dis, photo_mode, ae_meter, effcet_filter, beep, led_indica;
    private MyCamera currCamera;
    private int isoValue, aeValue, aeIndex, recordID, isoIndex, takePicID, loopingIndex, autoStopIndex;
    private AlertDialog InfoDlg;
    private boolean isGenOpen = false, isVidOpen = false, isPhoOpen = false, isEffOpen = false;
    private String Syear, Smon, Sday, Shour, Smin;

    public static Handler mHandler;
    AlertDialog ssidDlg;
    private LocalStorage localStorage = null;
    /**
     * These are camera property codes passed to the device to select which setting is read or
     * written; each value must match what the camera firmware expects.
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
    private int BEEP_Property = 0xD713;
    private int LED_INDICATOR_Property = 0xD714;
    private int QUICK_REC_Property = 0xD715;
    private int AUTO_LCD_OFF_Property = 0xD717;
    private int AUTO_POWER_OFF_Property = 0xD718;
    private int SCREEN_LOCK_Property = 0xD719;
    private int TV_OUT_Property = 0xD71A;
    private int DEFAULT_Property = 0xD71B;
    private int MIC_Property = 0xD710;
    private int SPEAKER_Property = 0xD711;
    private int LCD_BRIGHTNESS_Property = 0xD712;
    private MediaPlayer modeSwitchBeep;
    private String[] up_side;
    private TextView dialogTxtSpeed;
    private TextView dialogTxtContent;
    private TextView dialogTxtTitle;

    private boolean is4KRecord = false;
    private boolean isTimelapseLooping = false;
    private int fileTotalSize;
    private int fileCurSize;

    private String productName = null;
    private AlertDialog optionDialog = null;
    private boolean isfinished = false;

    private SDFormatHander handler = new SDFormatHander();

    private AlertDialog dialog;

    private ProgressDialog progressDialog;
    private ProgressDialog dialogSDFormat;
    private Dialog dialogFW;
    private ProgressBar dialogProbar;

    private long fileSize;    // 大小
    private String curCameraFWVersion;
    private DownloadRequest mDownloadRequest;

    private long downFileSize;
    private long downloadFileSize;
    AlertDialog croDlg;

    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount) {
            int progress = 0;
            Log.e(TAG, "onStart: progress " + progress);
            Log.e(TAG, "onStart: beforeLength " + beforeLength);
            Log.e(TAG, "onStart: allCount " + allCount);
            if (allCount != 0) {
                // beforeLength is the byte count already on disk when a resumed download starts,
                // so the bar opens at that share of the total; e.g. 512000 of 2048000 bytes gives
                // 25. Multiplying before dividing keeps the percentage from truncating to 0, and
                // the check on allCount avoids dividing by zero when the length is not known.
                progress = (int) (beforeLength * 100 / allCount);
                dialogProbar.setProgress(progress);
            }
            // This runs even when allCount is 0, so the speed text is reset to 0 percent at 0
            // speed before any progress arrives.
            updateProgress(progress, 0L);

            // This must be stored after updateProgress, so the size text drawn at start still
            // shows the previous total; the next onProgress call shows the new one.
            fileSize = allCount;
        }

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
                    SettingActivity.this.handler.obtainMessage(12289).sendToTarget();
                }
            }, 1500);
        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            Log.e(TAG, "onProgress: progress " + progress);
            Log.e(TAG, "onProgress: fileCount " + fileCount);
            Log.e(TAG, "onProgress: speed " + speed);

            // Progress text and bar are updated before downFileSize changes, so the byte count
            // shown lags one callback behind the percentage.
            updateProgress(progress, speed);

            dialogProbar.setProgress(progress);
            downFileSize = fileCount;
        }

        @Override
        public void onFinish(int what, String filePath) {
            Logger.d("Download finish, file path: " + filePath);
            // The whole finish path, including what happens to the downloaded file, is handed to
            // downloadFileFinish; filePath is only logged.
            downloadFileFinish(); //下载完毕
        }

        // Cancelling deliberately does nothing here, so no finish message is sent and any progress
        // dialog stays up.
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

            // The speed is turned from bytes to kilobytes per second, e.g. 153600 bytes per second
            // shows as 150.00.
            double newSpeed = speed / 1024.0;
            DecimalFormat decimalFormat = new DecimalFormat("###0.00");
            String sProgress = getString(R.string.cx_setting_download_progress);
            // The resource string must take an integer and then a string, in that order, or
            // String.format throws at run time.
            sProgress = String.format(Locale.getDefault(), sProgress, progress, decimalFormat.format(newSpeed));
            dialogTxtSpeed.setText(sProgress);

            // Both sizes come from fields written by the other callbacks, so they stay 0 until
            // onStart and onProgress have run.
            String forCurSize = StringUtil.bytes2kb(downFileSize);  //下载文件大小
            String forSize = StringUtil.bytes2kb(fileSize);  //总升级包大小

            dialogTxtContent.setText(forCurSize + '/' + forSize);

        }
    };

    private AlertAdapter mAlertAdapter;
    private Dialog mAlertListDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cx_setting_activity_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The camera is read once here; if the global current camera changes later, this screen
        // keeps the old one.
        currCamera = GlobalInfo.getInstance().getCurrentCamera();
        localStorage = new LocalStorage(this);
        initResources();
        // initResources runs first because the views may read the option arrays when their labels
        // are filled in.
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

        curCameraFWVersion = getCurCameraFWVersion();
        // The camera firmware version is saved on every open, so the stored value always reflects
        // the last camera this screen was opened with.
        localStorage.saveFWVersion(curCameraFWVersion);
    }

    public void initResources() {
        Resources res = getResources();
        videomode = res.getStringArray(R.array.video_mode);
        video_fov = res.getStringArray(R.array.video_fov);
        video_quality = res.getStringArray(R.array.video_quality);
        // video_dis and beep both load the on/off switch array, so both settings use the same two
        // labels.
        video_dis = res.getStringArray(R.array.video_switch);
        photo_mode = res.getStringArray(R.array.photo_mode);
        ae_meter = res.getStringArray(R.array.ae_meter);
        effcet_filter = res.getStringArray(R.array.filter);
        beep = res.getStringArray(R.array.video_switch);
        led_indica = res.getStringArray(R.array.led);

    }

}
