/*
 * Shows and edits the settings of the connected camera. onCreate loads the label arrays, wires
 * each row to its dialog, then fills each row's value from the camera, mostly by mapping raw codes
 * from the CameraProperties singleton or text from the MyCamera setting objects. Each
 * single-choice list goes through showOptionDialog, and most listeners update the row only when
 * the camera accepts the write. Video and photo modes are shared with other screens through the
 * static PlayVideoActivity.CurrentVideoMode and CurrentPhotoMode strings. SD formatting and the
 * firmware update do their slow work off the UI thread and report back through SDFormatHandler,
 * which moves the update through check, download, size check and app exit.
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
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.dalrario.tsixsix.utils.PreferenceUtil;
import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import java.util.List;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Window;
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
import com.dalrario.tsixsix.sdk.log.WriteLogToDevice;
import com.dalrario.tsixsix.sdk.tool.FileTools;
import com.dalrario.tsixsix.utils.CX_FileTool;
import com.dalrario.tsixsix.utils.Condtant;
import com.dalrario.tsixsix.utils.NetWorkUtils;
import com.dalrario.tsixsix.sdk.global.app.ExitApp;
import com.dalrario.tsixsix.utils.FileDownloadThread;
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
 * Most state here belongs to one instance: view references, the last checked row of some dialogs,
 * and the firmware download progress. The static mHandler and the PlayVideoActivity mode strings
 * are the exceptions; they outlive an instance.
 */
public class SettingV50Activity extends BaseActivity {
    private static final String TAG = "SettingV50Activity";
    /**
     * Assigned a new Handler in every onCreate, so it points at the latest instance. Any message
     * sent to it, whatever its what code, finishes that instance. Because it is static, it stays
     * set after the activity has finished.
     */
    public static Handler mHandler;
    /**
     * Built anew each time the app information dialog opens, and kept so the layout's close button
     * can dismiss it.
     */
    private AlertDialog InfoDlg;// 信息
    /**
     * Sday, Shour, Smin, Smon and Syear hold the parts of a manually picked date and time as text.
     * The date picker fills year, month and day and then opens the time picker, which adds hour
     * and minute and joins all five. The time step therefore always uses the values from the date
     * step just before it.
     */
    private String Sday;
    private String Shour;
    private String Smin;
    private String Smon;
    private String Syear;
    private int aeIndex;
    private int aeValue;
    private String[] ae_meter;
    /**
     * Checked row of the auto-stop dialog. It is a field so that a property value outside 1 to 4
     * reuses the row checked last time, or row 0 on the first open.
     */
    private int autoStopIndex;
    private String[] beep;
    /**
     * Control dialog with the microphone, speaker and brightness sliders; it is rebuilt on every
     * open.
     */
    AlertDialog controlDlg;
    /**
     * Firmware version string read from the camera once in onCreate, or null if the session was
     * invalid. The update row tests it for a model marker, and the version check and the download
     * pick their server paths from it and compare versions against it.
     */
    private String curCameraFWVersion;
    /**
     * Camera taken from GlobalInfo in onCreate. Rows backed by MyCamera setting objects, such as
     * image size, video size, burst and date stamp, read and write through it.
     */
    private MyCamera currCamera;
    /**
     * Holds the most recent SD-format or reset-defaults confirmation dialog; each open replaces
     * the reference.
     */
    private AlertDialog dialog;
    /**
     * Holds the firmware confirmation dialog and later the no-network dialog. Both are set
     * non-cancelable, so the user has to answer with a button.
     */
    private Dialog dialogFW;
    /* for download file */
    private ProgressBar dialogProbar;
    /**
     * Spinner shown while the SD card is formatted. It is created on the start message and
     * dismissed on either result, with a null check in case no start message came first.
     */
    private ProgressDialog dialogSDFormat;
    /**
     * dialogProbar and the three dialog text views belong to the download progress dialog.
     * downloadFWFileThread looks them up before it calls download, and downloadListener writes to
     * them, so the listener must not run before that lookup.
     */
    private TextView dialogTxtContent;
    private TextView dialogTxtSpeed;
    private TextView dialogTxtTitle;
    /**
     * Bytes downloaded so far, as reported by onProgress; shown as the left half of the size text.
     */
    private long downFileSize;
    /**
     * Size of the firmware file on storage after the download has finished, compared with fileSize
     * by downloadFileFinish. If reading the size throws, it keeps its previous value, which is 0
     * at first.
     */
    private long downloadFileSize;
    private String[] effcet_filter;
    private int fileCurSize;
    /**
     * Total length of the firmware file, taken from onStart. A finished download counts as
     * complete only when the stored file has exactly this size.
     */
    private long fileSize;
    private int fileTotalSize;
    private ImageView imgEffect;
    private ImageView imgGeneral;
    private ImageView imgPhoto;
    private ImageView imgVideo;
    /**
     * Checked row of the ISO dialog. It is kept between opens, so an ISO value missing from the
     * table reuses the previous row.
     */
    private int isoIndex;
    /**
     * Value the ISO listener sends, chosen from the picked row.
     */
    private int isoValue;
    private String[] led_indica;
    private LinearLayout llayoutEffectMenu;
    private LinearLayout llayoutGeneralMenu;
    private LinearLayout llayoutPhotoMenu;
    private LinearLayout llayoutVideoMenu;
    private int loopingIndex;
    /**
     * Last firmware download request. download() uses its state to decide whether to cancel a
     * running transfer or queue a new one.
     */
    private DownloadRequest mDownloadRequest;
    private MediaPlayer modeSwitchBeep;
    private String[] photo_mode;
    /**
     * 进度框
     */
    private ProgressDialog progressDialog;
    /**
     * These keep their previous value when the current mode matches none of the branches below.
     *
     * <p>Position of the last chosen recording mode, used as the checked item.
     */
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
    /**
     * Checked row of the photo mode dialog. initResultView sets it from the shared photo mode and
     * each pick updates it.
     */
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
    /**
     * Receives the results of the SD card formatting thread and of the firmware update.
     *
     * <p>处理handler消息
     */
    private SDFormatHandler handler = new SDFormatHandler();
    private boolean isGenOpen = false;
    private boolean isVidOpen = false;
    private boolean isPhoOpen = false;
    private boolean isEffOpen = false;
    /**
     * Created in onCreate; stores the camera firmware version and the Wi-Fi change flag.
     */
    private LocalStorage localStorage = null;
    /**
     * Set only when the 4K2K label list is in use and 4K at 25 fps is the current or newly chosen
     * size.
     *
     * <p>Selects the shorter recording mode list that has only manual and auto stop.
     */
    private boolean is4KRecord = false;
    /**
     * True only after initResultView finds the looping or time-lapse record mode.
     *
     * <p>When set, the NTSC dialog refuses the 4K entry and leaves the dialog open.
     *
     * <p>True only after looping or time-lapse recording was chosen.
     */
    private boolean isTimelapseLooping = false;
    /**
     * Camera product name read when the Wi-Fi dialog opens. It is the fixed prefix of the SSID and
     * stays null if that read fails.
     */
    private String productName = null;
    /**
     * Last single-choice dialog. showOptionDialog opens a new one only when this is null or no
     * longer showing, so after quick taps on two rows only the first list appears.
     */
    private AlertDialog optionDialog = null;
    /**
     * Completion flag read by the EVENT_DOWNLOAD_PROGRESS case of the handler; downloadFileFinish
     * runs from that case only once it is true.
     */
    private boolean isfinished = false;
    /**
     * Callbacks for the NoHttp firmware download. Each one updates the progress dialog built by
     * downloadFWFileThread. A finish goes to downloadFileFinish, and an error sends
     * EVENT_DOWNLOAD_FIRMWARE, whose case builds a new progress dialog and calls download again.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        // Called when a transfer begins. For a resumed download beforeLength is what is already
        // stored, so the bar starts at its share of allCount: 512000 of 2048000 bytes gives (100 ×
        // 512000) / 2048000 = 25.
        @Override
        public void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount) {
            int progress = 0;
            Log.e(SettingV50Activity.TAG, "onStart: progress " + progress);
            Log.e(SettingV50Activity.TAG, "onStart: beforeLength " + beforeLength);
            Log.e(SettingV50Activity.TAG, "onStart: allCount " + allCount);
            // An allCount of 0 means no total is known. The guard avoids dividing by zero and
            // leaves the bar untouched and progress at 0.
            if (allCount != 0) {
                // The product is computed in long before the cast, so large files do not overflow
                // int arithmetic; the quotient stays within 100 as long as beforeLength does not
                // exceed allCount.
                progress = (int) ((100 * beforeLength) / allCount);
                SettingV50Activity.this.dialogProbar.setProgress(progress);
            }
            // Saved for downloadFileFinish, which treats the file as complete only if its stored
            // size equals this total.
            SettingV50Activity.this.fileSize = allCount;
            // No speed is known at the start, so 0 is passed.
            updateProgress(progress, 0L);
        }

        // Logs a tag naming the kind of error. The branches only choose the log text; every kind
        // of failure is handled the same way afterwards.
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
            // Report the failed download to the handler after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The EVENT_DOWNLOAD_FIRMWARE case dismisses progressDialog and calls
                    // downloadFWFileThread, so a failed transfer is followed by a fresh progress
                    // dialog and another call to download.
                    SettingV50Activity.this.handler.obtainMessage(GlobalInfo.EVENT_DOWNLOAD_FIRMWARE).sendToTarget();
                }
            }, 1500L);
        }

        // Stores the byte count before updateProgress runs, because updateProgress reads
        // downFileSize to build the size text.
        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            Log.e(SettingV50Activity.TAG, "onProgress: progress " + progress);
            Log.e(SettingV50Activity.TAG, "onProgress: fileCount " + fileCount);
            Log.e(SettingV50Activity.TAG, "onProgress: speed " + speed);
            SettingV50Activity.this.downFileSize = fileCount;
            updateProgress(progress, speed);
            SettingV50Activity.this.dialogProbar.setProgress(progress);
        }

        // Whether the download counts as good is decided only by the size check in
        // downloadFileFinish; filePath is only logged.
        @Override
        public void onFinish(int what, String filePath) {
            Logger.d("Download finish, file path: " + filePath);
            SettingV50Activity.this.downloadFileFinish();
        }

        @Override
        public void onCancel(int what) {
        }

        // Writes two texts: the percent and speed line built from a format resource, and a
        // received/total size line. Speed is divided by 1024 and printed with two decimals, so
        // 153600 gives 150.00.
        private void updateProgress(int progress, long speed) {
            double speedKB = speed / 1024.0d;
            // The pattern prints at least one integer digit and exactly two decimals, with no
            // grouping separator.
            DecimalFormat decimalTool = new DecimalFormat("###0.00");
            String sProgress = SettingV50Activity.this.getString(R.string.cx_setting_download_progress);
            // The format resource receives the percent as an Integer and the speed as an already
            // formatted string.
            String sProgress2 = String.format(Locale.getDefault(), sProgress, Integer.valueOf(progress), decimalTool.format(speedKB));
            SettingV50Activity.this.dialogTxtSpeed.setText(sProgress2);
            // Reads the fields as they stand when this runs. onStart and onProgress assign
            // fileSize and downFileSize before calling this method.
            String forCurSize = StringUtil.bytes2kb(SettingV50Activity.this.downFileSize);
            String forSize = StringUtil.bytes2kb(SettingV50Activity.this.fileSize);
            SettingV50Activity.this.dialogTxtContent.setText(forCurSize + "/" + forSize);
        }
    };

    /**
     * Order matters here: initResources loads the label arrays that initResultView indexes, and
     * initView finds rows such as slow motion and auto stop whose visibility initResultView and
     * the dialogs change. currCamera must be set before initResultView, which reads several
     * settings through it.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The window feature must be requested before setContentView, or the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_setting_v50);
        getWindow().addFlags(128);
        // initResultView calls methods on this object directly, with no null check.
        this.currCamera = GlobalInfo.getInstance().getCurrentCamera();
        this.localStorage = new LocalStorage(this);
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
        // Read after the views are built. The result, null on an invalid session, is also passed
        // to localStorage.saveFWVersion.
        this.curCameraFWVersion = getCurCameraFWVersion();
        this.localStorage.saveFWVersion(this.curCameraFWVersion);
    }

    /**
     * Loads the string arrays that label the rows and fill some dialogs. video_dis and beep both
     * come from the video_switch array.
     */
    public void initResources() {
        Resources res = getResources();
        this.videomode = res.getStringArray(R.array.video_mode);
        this.video_fov = res.getStringArray(R.array.video_fov);
        this.video_quality = res.getStringArray(R.array.video_quality);
        this.video_dis = res.getStringArray(R.array.video_switch);
        this.photo_mode = res.getStringArray(R.array.photo_mode);
        this.ae_meter = res.getStringArray(R.array.ae_meter);
        this.effcet_filter = res.getStringArray(R.array.filter);
        this.beep = res.getStringArray(R.array.video_switch);
        this.led_indica = res.getStringArray(R.array.led);
    }

    /**
     * Finds each setting row and attaches a click listener that opens that row's dialog. Several
     * rows are hidden here with GONE whatever the camera reports; initResultView and the recording
     * mode helpers later show the rows that depend on size or mode.
     */
    public void initView() {
        rlayoutBack = (RelativeLayout) findViewById(R.id.back);
        rlayoutBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back only closes the screen. Each setting is written to the camera as its dialog
                // is answered, so nothing is pending at this point.
                finish();

            }
        });

        // The row is hidden but its listener is still attached, so making the row visible again is
        // enough to bring back its dialog.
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

        // lapse video setting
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

        // looping video
        rlayoutLoopingVideo = (RelativeLayout) findViewById(R.id.r_tv_video_looping);
        rlayoutLoopingVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoopingVideoDialog();
            }
        });

        // auto stop video
        rlayoutAutoStopVideo = (RelativeLayout) findViewById(R.id.r_tv_video_autostop);
        rlayoutAutoStopVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showAutoStopVideoDialog();
            }
        });
        // only shown while the auto stop video mode is active
        rlayoutAutoStopVideo.setVisibility(View.GONE);

        // The shared mode string is compared with the localized resource string, so both must come
        // from the same string resource for the match to hold.
        if (getString(R.string.video_mode_auto_stop).equals(PlayVideoActivity.CurrentVideoMode)) {
            rlayoutAutoStopVideo.setVisibility(View.VISIBLE);

        }

        // lapse photo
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

                showTimeLapseDurationDialog(false);
            }
        });

        // Burst photo
        rlayoutBurstPhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_burst);
        rlayoutBurstPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showBurstOptionDialog();

            }
        });

        // Delay photo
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
                // The format dialog is offered only when the camera reports an SD card; otherwise
                // an alert explains it and nothing is sent.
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
            public void onClick(View v) {
                // firmware update is only offered for T98 and T66 cameras
                if (curCameraFWVersion.contains("T98") || curCameraFWVersion.contains("T66"))
                    checkForFirmwareUpdate();
                else
                    Toast.makeText(SettingV50Activity.this,
                            R.string.cx_general_toast_version,
                            Toast.LENGTH_SHORT).show();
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
     * Reads the current value of each setting and writes its label. Most rows map a numeric code
     * through an if/else chain, and a code that matches no branch leaves the row's text as it was.
     * ShowDefaultDialog calls this again after a reset, so every lookup and label assignment here
     * has to be fine to repeat.
     */
    public void initResultView() {
        int stampValue;
        txtTimeStamp = (TextView) findViewById(R.id.textView19);
        // Codes 1 and 3 both show On and 2 shows Off, the same table showDateStampOptionDialog0
        // uses to pick its checked row.
        stampValue = CameraProperties.getInstance().getCurrentPropertyValue(54791);
        if (stampValue == 2) {
            txtTimeStamp.setText("Off");
        } else if (stampValue == 1) {
            txtTimeStamp.setText("On");
        }else if (stampValue == 3){
            txtTimeStamp.setText("On");
        }


        int wbIndex;
        txtWhiteBalance = (TextView) findViewById(R.id.textView20);

        // White balance comes back as a 1-based code; formatWhiteBalanceText maps 1 to 6 to names
        // and empties the text for anything else.
        wbIndex = CameraProperties.getInstance().getCurrentWhiteBalance();
        formatWhiteBalanceText(wbIndex);

        // showImageSizeOptionDialog applies the same 9M-to-8M relabelling, so the row and the
        // dialog show the same text.
        String cruImageSize = currCamera.getImageSize().getCurrentUiStringInSetting();
        if(cruImageSize.equalsIgnoreCase("9M(3600x2400)")){
            cruImageSize = "8M(3600x2400)";
        }
        LogUtil.e("-----cruImageSize-----"+cruImageSize);

        txtPhotoReso = (TextView) findViewById(R.id.textView10);
        txtPhotoReso.setText(cruImageSize);

        txtVideoReso = (TextView) findViewById(R.id.textView02);
        String uiVideoSizeString = currCamera.getVideoSize().getCurrentUiStringInSetting();
        txtVideoReso.setText(uiVideoSizeString);

        // Slow motion is only offered at 720p
        if(uiVideoSizeString.contains("1280x720")){
            rlayoutSlowMotion.setVisibility(View.VISIBLE);
        }else {
            rlayoutSlowMotion.setVisibility(View.GONE);
        }

        // Any value above 0 shows On, matching showVideoEISDialog, which writes 0 for Off and 1
        // for On.
        txtVideoEIS = (TextView) findViewById(R.id.txt_value_eis);
        int eisValue = CameraProperties.getInstance().getCurrentPropertyValue(55076);
        txtVideoEIS.setText(eisValue>0? getString(R.string.setting_on):getString(R.string.setting_off));
        LogUtil.e("--eisValue----"+eisValue);

        txtUpSide = (TextView) findViewById(R.id.textView15);
        txtUpSide.setText(currCamera.getUpside().getCurrentUiStringInSetting());


        txtRecordMode = (TextView) findViewById(R.id.textView01);
        // Reset first so that a mode string matching none of the four branches leaves the flag
        // false; only looping (row 1) and time-lapse (row 3) set it.
        isTimelapseLooping = false;
        if (this.getString(R.string.video_mode_video).equals(PlayVideoActivity.CurrentVideoMode)) {
            txtRecordMode.setText(videomode[0]);
            recordID = 0;
        } else if (this.getString(R.string.video_mode_looping).equals(PlayVideoActivity.CurrentVideoMode)) {
            txtRecordMode.setText(videomode[1]);
            recordID = 1;
            isTimelapseLooping =true;
        } else if (this.getString(R.string.video_mode_auto_stop).equals(PlayVideoActivity.CurrentVideoMode)) {
            txtRecordMode.setText(videomode[2]);
            recordID = 2;
        } else if (this.getString(R.string.video_mode_time_lapse).equals(PlayVideoActivity.CurrentVideoMode)) {
            txtRecordMode.setText(videomode[3]);
            recordID = 3;
            isTimelapseLooping =true;
        }


        // takePicID keeps its previous value when the shared photo mode matches none of the four
        // strings.
        txtTakePicMode = (TextView) findViewById(R.id.textView09);
        if (this.getString(R.string.photo_mode_photo).equals(PlayVideoActivity.CurrentPhotoMode)) {
            txtTakePicMode.setText(photo_mode[0]);
            takePicID = 0;
        } else if (this.getString(R.string.photo_mode_time_lapse).equals(PlayVideoActivity.CurrentPhotoMode)) {
            txtTakePicMode.setText(photo_mode[1]);
            takePicID = 1;
        } else if (this.getString(R.string.photo_mode_burst).equals(PlayVideoActivity.CurrentPhotoMode)) {
            txtTakePicMode.setText(photo_mode[2]);
            takePicID = 2;
        } else if (this.getString(R.string.photo_mode_self_timer).equals(PlayVideoActivity.CurrentPhotoMode)) {
            txtTakePicMode.setText(photo_mode[3]);
            takePicID = 3;
        }


        txtZoom = (TextView) findViewById(R.id.textView14);
        // The ratio is ten times the zoom factor, and integer division drops the remainder, so a
        // ratio of 25 shows 2X.
        txtZoom.setText((CameraProperties.getInstance().getCurrentZoomRatio() / 10) + "X");

        txtTVMode = (TextView) findViewById(R.id.textView28);
        // 1 shows NTSC and 2 shows PAL, the codes ShowTVOutDialog writes; any other code leaves
        // the text.
        int tvOutValue = CameraProperties.getInstance().getCurrentPropertyValue(54789);
        if (tvOutValue == 1) {
            txtTVMode.setText("NTSC");
        } else if (tvOutValue == 2) {
            txtTVMode.setText("PAL");
        }


        txtBeepSet = (TextView) findViewById(R.id.textView24);
        int BeepValue = CameraProperties.getInstance().getCurrentPropertyValue(55059);

        // Codes above 1 show On. showBeepDialog writes 1 for Off and 2 for On, so the two agree.
        txtBeepSet.setText(BeepValue>1? getString(R.string.setting_on):getString(R.string.setting_off));

        txtShutterSound = (TextView) findViewById(R.id.txt_value_shutter_sound);
        int ssValue = CameraProperties.getInstance().getCurrentPropertyValue(55061);
        // Same 1 = Off, 2 = On scheme that showShutterSoundDialog writes.
        txtShutterSound.setText(ssValue>1? getString(R.string.setting_on):getString(R.string.setting_off));


        txtLightFreq = (TextView) findViewById(R.id.txt_value_light_freq);
        int lfValue = CameraProperties.getInstance().getCurrentPropertyValue(54790);
        // 0 shows the 50 Hz label and any positive value the 60 Hz label.
        txtLightFreq.setText(lfValue>0? getString(R.string.frequency_60HZ):getString(R.string.frequency_50HZ));


        txtAutoLCDOff = (TextView) findViewById(R.id.textView31);
        // Codes here are seconds: 0 shows Off, and 60, 180 and 300 show the 1, 3 and 5 minute
        // labels. ShowAutoLCDOffDialog writes the same four values.
        int lcdValue = CameraProperties.getInstance().getCurrentPropertyValue(55072);
        if(lcdValue == 0){
            txtAutoLCDOff.setText(getString(R.string.setting_off));
        }else if(lcdValue == 60){
            txtAutoLCDOff.setText(getString(R.string.setting_time_lapse_interval_1M));
        }else if(lcdValue == 180){
            txtAutoLCDOff.setText(getString(R.string.setting_time_lapse_interval_3M));
        }else if(lcdValue == 300){
            txtAutoLCDOff.setText(getString(R.string.setting_time_lapse_interval_5M));
        }


        txtAutoPowerOff = (TextView) findViewById(R.id.textView32);
        int powerOffValue = CameraProperties.getInstance().getCurrentPropertyValue(55073);
        // Codes 1 to 4 map to fixed English labels rather than string resources, so this row is
        // not translated.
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
        // Video quality is read from preferences, not from the camera. ShowVideoQualityDialog
        // stores the picked position there only after the camera accepts the value.
        int quality = PreferenceUtil.getInt("txtVideoQuality", 0);
        if (quality == 0) {
            txtVideoQuality.setText(video_quality[0]);
        } else if (quality == 1) {
            txtVideoQuality.setText(video_quality[1]);
        } else if (quality == 2) {
            txtVideoQuality.setText(video_quality[2]);
        }

        txtVideoFOV = (TextView) findViewById(R.id.textView04);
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
        // Photo quality codes 5, 8 and 12 map to the three video_quality labels, the same table as
        // picQuaValue in showPictureQualityDialog.
        int PhotoQualityValue0 = CameraProperties.getInstance().getCurrentPropertyValue(55051);
        LogUtil.e("----PhotoQualityValue0----"+PhotoQualityValue0);
        if (PhotoQualityValue0== 5) {
            txtPictureQuality.setText(video_quality[0]);
        } else if (PhotoQualityValue0 == 8) {
            txtPictureQuality.setText(video_quality[1]);
        } else if (PhotoQualityValue0 == 12) {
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
        // 0 shows Auto; any other code is shown as the number itself, read a second time from the
        // camera.
        int ISOValue = CameraProperties.getInstance().getCurrentPropertyValue(55041);
        if (ISOValue == 0) {
            txtISO.setText("Auto");
        } else {
            txtISO.setText(""+CameraProperties.getInstance().getCurrentPropertyValue(55041));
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
        // EV codes are whole steps from -2 to +2, shown with one decimal and an explicit sign for
        // positive values.
        int EvValue0 = CameraProperties.getInstance().getCurrentPropertyValue(55054);
        if (EvValue0 == -2) {
            txtEV.setText("-2.0");
        } else if (EvValue0 == -1) {
            txtEV.setText("-1.0");
        } else if (EvValue0 == 0) {
            txtEV.setText("0.0");
        } else if (EvValue0 == 1) {
            txtEV.setText("+1.0");
        } else if (EvValue0 == 2) {
            txtEV.setText("+2.0");
        }


        txtLED = (TextView) findViewById(R.id.textView25);
        int ledvalue = CameraProperties.getInstance().getCurrentPropertyValue(55060);
        if (ledvalue == 1) {
            txtLED.setText(led_indica[0]);
        } else if (ledvalue == 2) {
            txtLED.setText(led_indica[1]);
        }

        txtQuickREC = (TextView) findViewById(R.id.textView26);
        int quickValue = CameraProperties.getInstance().getCurrentPropertyValue(55061);
        if(quickValue == 1){
            txtQuickREC.setText(getString(R.string.setting_off));
        }else if(quickValue == 2){
            txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_0s));
        }else if(quickValue == 3){
            txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_3s));
        }else if(quickValue == 4){
            txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_5s));
        }




        txtScreenLock = (TextView) findViewById(R.id.textView27);
        int lockValue = CameraProperties.getInstance().getCurrentPropertyValue(55065);
        if(lockValue == 1){
            txtScreenLock.setText(getString(R.string.setting_off));
        }else if(lockValue == 2){
            txtScreenLock.setText(getString(R.string.setting_time_lapse_interval_5s));
        }else if(lockValue == 3){
            txtScreenLock.setText(getString(R.string.setting_time_lapse_interval_10s));
        }else if(lockValue == 4){
            txtScreenLock.setText(getString(R.string.setting_time_lapse_interval_30s));
        }


        txtFilter = (TextView) findViewById(R.id.textView18);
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
        // The mapping is crossed: code 1 shows video_dis[1] and code 2 shows video_dis[0], the
        // same pairing ShowDISDialog uses when writing.
        int disValue = CameraProperties.getInstance().getCurrentPropertyValue(55047);
        if (disValue == 1) {
            txtDIS.setText(video_dis[1]);
        } else if (disValue == 2) {
            txtDIS.setText(video_dis[0]);
        }

        txtTimeLapseVideo = (TextView) findViewById(R.id.textView_video_timelapse);
        // Interval codes are seconds: 0 shows Off and 1, 3, 5, 10, 30 and 60 show their labels,
        // the values showVideoTimeLapseIntervalDialog0 writes.
        int intervalValue = CameraProperties.getInstance().getCurrentPropertyValue(54801);
        if (intervalValue == 0) {
            txtTimeLapseVideo.setText(getString(R.string.setting_off));
        } else if (intervalValue == 1) {
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_1s));
        }else if( intervalValue== 3){
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_3s));
        }else if( intervalValue== 5){
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_5s));
        }else if( intervalValue== 10){
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_10s));
        }else if( intervalValue== 30){
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_30s));
        }else if( intervalValue== 60){
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_60s));
        }

        txtTimeLapsePhoto = (TextView) findViewById(R.id.textView_photo_timelapse);
        // The photo interval and both durations are labelled by helper methods. Unlike the chains
        // here, those helpers always set the text, using null or a default label for an unknown
        // code.
        int photoTimeLapseIntervalValue = CameraProperties.getInstance().getCurrentPropertyValue(20507);
        showPhotoTimeLapseInterval(photoTimeLapseIntervalValue);

        txtTimeLapseDurationPhoto = (TextView) findViewById(R.id.textView_photo_timelapse_duration);
        int photoTimeLapseDurationValue = CameraProperties.getInstance().getCurrentPropertyValue(20506);
        showPhotoTimeLapseDuration(photoTimeLapseDurationValue);

        txtTimeLapseDurationVideo = (TextView) findViewById(R.id.textView_video_timelapse_duration);
        int videoTimeLapseDurationValue = CameraProperties.getInstance().getCurrentPropertyValue(54802);
        showVideoTimeLapseDuration(videoTimeLapseDurationValue);

        txtLoopingVideo = (TextView)findViewById(R.id.textView_video_looping);
        // 0, 60 and 300 are the values showLoopingVideoDialog writes; 3 and 4 are mapped to the 10
        // and 30 minute labels as well.
        int loopValue = CameraProperties.getInstance().getCurrentPropertyValue(55077);
        if (loopValue == 0) {
            txtLoopingVideo.setText(getString(R.string.setting_off));
        } else if ( loopValue == 60) {
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_1M));
        }else if( loopValue == 300){
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_5M));
        }else if( loopValue == 3){
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_10M));
        }else if( loopValue == 4){
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_30M));
        }

        txtAutoStopVideo = (TextView) findViewById(R.id.textView_video_autostop);
        int autoStopValue = CameraProperties.getInstance().getCurrentPropertyValue(55043);
        // 0 clears the row; 1 to 4 are the codes showAutoStopVideoDialog writes.
        if( autoStopValue == 0){
            txtAutoStopVideo.setText("");
        }else if( autoStopValue == 1){
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_1M));
        }else if( autoStopValue == 2){
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_5M));
        }else if( autoStopValue == 3){
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_10M));
        }else if( autoStopValue == 4){
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_29M));
        }

        txtBurstPhoto = (TextView) findViewById(R.id.textView_photo_burst);
        // Burst uses the setting text form and the self-timer uses the preview text form, the same
        // forms their dialogs compare against.
        txtBurstPhoto.setText(currCamera.getBurst().getCurrentUiStringInSetting());

        txtDelayPhoto = (TextView) findViewById(R.id.textView_photo_delay);
        txtDelayPhoto.setText(currCamera.getCaptureDelay().getCurrentUiStringInPreview());

        txtSlowMotion = (TextView) findViewById(R.id.txt_value_slow_motion);
        txtSlowMotion.setText(currCamera.getSlowMotion().getCurrentUiStringInSetting());

        txtFastMotion = (TextView) findViewById(R.id.txt_value_fast_motion);
        int fastMoValue = CameraProperties.getInstance().getCurrentPropertyValue(55078);
        // A positive code is the speed factor itself, so 4 shows 4X; 0 shows Off.
        txtFastMotion.setText(fastMoValue>0? (fastMoValue+"X"):getString(R.string.setting_off));

        txtWindNoiseRedution = (TextView) findViewById(R.id.txt_value_noise_redu);
        int noiseReValue = CameraProperties.getInstance().getCurrentPropertyValue(55079);
        // The order is inverted: 0 shows On and any positive code Off, because
        // showWindNoiseRedutionDialog lists On first and writes the row position as the value.
        txtWindNoiseRedution.setText(noiseReValue>0? getString(R.string.setting_off):getString(R.string.setting_on));

        txtDateStamp = (TextView) findViewById(R.id.txt_value_date_stamp);
        txtDateStamp.setText(currCamera.getDateStamp().getCurrentUiStringInSetting());
    }

    /**
     * Asks the camera for its firmware string; an invalid session is printed and null is returned.
     */
    private String getCurCameraFWVersion(){
        String fwver = null;
        try {
            fwver = currCamera.getCameraInfoClint().getCameraFWVersion();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }
        LogUtil.e("=----fwver-----" + fwver);
        return fwver;
    }

    private void initMenuViews() {
        rlayoutTitleGeneral = (RelativeLayout) this.findViewById(R.id.rlayout_general);
        llayoutGeneralMenu = (LinearLayout) this.findViewById(R.id.ll_general_setting);
        imgGeneral = (ImageView) this.findViewById(R.id.img_general_menu);
        rlayoutTitleVideo = (RelativeLayout) this.findViewById(R.id.rlayout_video);
        llayoutVideoMenu = (LinearLayout) this.findViewById(R.id.ll_video_setting);
        imgVideo = (ImageView) this.findViewById(R.id.img_video_menu);
        rlayoutTitlePhoto = (RelativeLayout) this.findViewById(R.id.rlayout_photo);
        llayoutPhotoMenu = (LinearLayout) this.findViewById(R.id.ll_photo_setting);
        imgPhoto = (ImageView) this.findViewById(R.id.img_photo_menu);
        rlayoutTitleEffect = (RelativeLayout) this.findViewById(R.id.rlayout_effects);
        llayoutEffectMenu = (LinearLayout) this.findViewById(R.id.ll_effect_setting);
        imgEffect = (ImageView) this.findViewById(R.id.img_effect_menu);
    }

    private void setMenuViewsVisibility() {
        final TranslateAnimation hiddenAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        hiddenAnimation.setDuration(200);
        final TranslateAnimation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(200);
        rlayoutTitleGeneral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isGenOpen) {
                    llayoutGeneralMenu.setAnimation(hiddenAnimation);
                    llayoutGeneralMenu.setVisibility(View.GONE);
                    imgGeneral.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isGenOpen = false;
                } else {
                    llayoutGeneralMenu.setAnimation(showAnimation);
                    llayoutGeneralMenu.setVisibility(View.VISIBLE);
                    imgGeneral.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isGenOpen = true;
                }
            }
        });
        rlayoutTitleVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isVidOpen) {
                    llayoutVideoMenu.setAnimation(hiddenAnimation);
                    llayoutVideoMenu.setVisibility(View.GONE);
                    imgVideo.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isVidOpen = false;
                } else {
                    llayoutVideoMenu.setAnimation(showAnimation);
                    llayoutVideoMenu.setVisibility(View.VISIBLE);
                    imgVideo.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isVidOpen = true;
                }
            }
        });
        rlayoutTitlePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isPhoOpen) {
                    llayoutPhotoMenu.setAnimation(hiddenAnimation);
                    llayoutPhotoMenu.setVisibility(View.GONE);
                    imgPhoto.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isPhoOpen = false;
                } else {
                    llayoutPhotoMenu.setAnimation(showAnimation);
                    llayoutPhotoMenu.setVisibility(View.VISIBLE);
                    imgPhoto.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isPhoOpen = true;
                }
            }
        });
        rlayoutTitleEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isEffOpen) {
                    llayoutEffectMenu.setAnimation(hiddenAnimation);
                    llayoutEffectMenu.setVisibility(View.GONE);
                    imgEffect.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isEffOpen = false;
                } else {
                    llayoutEffectMenu.setAnimation(showAnimation);
                    llayoutEffectMenu.setVisibility(View.VISIBLE);
                    imgEffect.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isEffOpen = true;
                }
            }
        });
    }

    /**
     * Lists the camera's image sizes and checks the current one. Inside the loop the comparison
     * with the current size runs before the 9M entry is renamed, so a camera that reports 9M still
     * gets its row checked.
     */
    private void showImageSizeOptionDialog() {
        String[] imageSizeUIString = currCamera.getImageSize().getValueArrayString();
        currCamera.getVideoSize().getValueList();

        // A null list means the camera offered no sizes, and no dialog opens.
        if (imageSizeUIString == null) {
            return;
        }
        int length = imageSizeUIString.length;
        int curIdx = 0;
        for (int ii = 0; ii < length; ii++) {
            if (imageSizeUIString[ii].equals(currCamera.getImageSize().getCurrentUiStringInSetting())) {
                curIdx = ii;
            }
            // Show 9M as 8M
            if (imageSizeUIString[ii].equals("9M(3600x2400)")) {
                imageSizeUIString[ii] = "8M(3600x2400)";
            }
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The position goes straight to the camera object, so the rows must keep the order
                // of getValueArrayString. The row text is then read back from the camera and
                // relabelled the same way.
                if (currCamera.getImageSize().setValueByPosition(arg1)) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    String cruImageSize = currCamera.getImageSize().getCurrentUiStringInSetting();
                    // Show 9M as 8M
                    if (cruImageSize.equalsIgnoreCase("9M(3600x2400)")) {
                        cruImageSize = "8M(3600x2400)";
                    }
                    txtPhotoReso.setText(cruImageSize);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        for (int i = 0; i < imageSizeUIString.length; i++) {
            Log.e("SettingV50Activity", "---imageSizeUIString-----" + imageSizeUIString[i]);
        }
        showOptionDialog(getString(R.string.cx_set_photo_reso), imageSizeUIString, curIdx, listener, true);
    }

    /**
     * Offers the NTSC frame sizes. When LocalStorage.isCamera_4K2K is set the list gains a leading
     * 4K entry, which moves every other size down one row. The current size string is matched to a
     * row, and a size not listed leaves row 0 checked.
     */
    public void Show_Video_NTSC_Dialog() {
        int FBLIndex0 = 0;
        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
        final String[] NTSC_FBL;
        if (LocalStorage.isCamera_4K2K) {
            NTSC_FBL = new String[] { "4K 25fps", "1080P 60fps", "1080P 30fps", "720P 120fps", "720P 60fps", "480P 240fps" };
            // Recomputed on each open, so is4KRecord reflects the camera's current size before any
            // pick.
            is4KRecord = false;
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
            NTSC_FBL = new String[] { "1080P 60fps", "1080P 30fps", "720P 120fps", "720P 60fps", "480P 240fps" };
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

        // Maps the row back to the size string of the list in use. On a 4K2K camera row 2 becomes
        // "1920x1080 30", while on other cameras row 2 is "1280x720 120".
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                String FBLValue = "";
                // Cleared before the switch so that only a 4K pick sets it again; it then selects
                // the short recording mode list in ShowRecordingModeDialog.
                is4KRecord = false;
                if (LocalStorage.isCamera_4K2K) {
                    switch (arg1) {
                        case 0:
                            if (isTimelapseLooping) {
                                Toast.makeText(SettingV50Activity.this, R.string.cx_setting_toast_4k_not_support, Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                FBLValue = "3840x2160 25";
                                is4KRecord = true;
                                break;
                            }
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
                    switch (arg1) {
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

                // The label is taken from this dialog's own list at the same row, so the list and
                // the switch above must stay in step.
                if (CameraProperties.getInstance().setVideoSize(FBLValue)) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtVideoReso.setText(NTSC_FBL[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getString(R.string.cx_set_video_reso), NTSC_FBL, FBLIndex0, listener, true);
    }

    /**
     * PAL counterpart of the NTSC dialog, with 50, 25, 100 and 200 fps rates and the same leading
     * 4K row on 4K2K cameras. Its listener maps rows to sizes only; is4KRecord keeps the value set
     * when the dialog opened.
     */
    public void Show_Video_PAL_Dialog() {
        int FBLIndex = 0;
        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
        final String[] PAL_FBL;
        if (LocalStorage.isCamera_4K2K) {
            PAL_FBL = new String[] { "4K 25fps", "1080P 50fps", "1080P 25fps", "720P 50fps", "720P 100fps", "480P 200fps" };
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
            PAL_FBL = new String[] { "1080P 50fps", "1080P 25fps", "720P 50fps", "720P 100fps", "480P 200fps" };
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
            public void onClick(DialogInterface arg0, int arg1) {
                String FBLValue = "";
                // As in the NTSC dialog, the 4K2K list has one extra row at the top, so the same
                // position means a different size on the two kinds of camera.
                if (LocalStorage.isCamera_4K2K) {
                    if (arg1 == 0) {
                        FBLValue = "3840x2160 25";
                    } else if (arg1 == 1) {
                        FBLValue = "1920x1080 50";
                    } else if (arg1 == 2) {
                        FBLValue = "1920x1080 25";
                    } else if (arg1 == 3) {
                        FBLValue = "1280x720 50";
                    } else if (arg1 == 4) {
                        FBLValue = "1280x720 100";
                    } else if (arg1 == 5) {
                        FBLValue = "848x480 200";
                    }
                } else {
                    if (arg1 == 0) {
                        FBLValue = "1920x1080 50";
                    } else if (arg1 == 1) {
                        FBLValue = "1920x1080 25";
                    } else if (arg1 == 2) {
                        FBLValue = "1280x720 50";
                    } else if (arg1 == 3) {
                        FBLValue = "1280x720 100";
                    } else if (arg1 == 4) {
                        FBLValue = "848x480 200";
                    }
                }
                if (CameraProperties.getInstance().setVideoSize(FBLValue)) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtVideoReso.setText(PAL_FBL[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getString(R.string.cx_set_video_reso), PAL_FBL, FBLIndex, listener, true);
    }

    /**
     * Uses two parallel lists from the camera object: display strings for the dialog and raw
     * values for writing. The picked position indexes both, so they must have the same length and
     * order.
     */
    private void showVideoSizeOptionDialog()
    {
        CharSequence title = getString(R.string.stream_set_res_vid);
        final String[] videoSizeUIString = currCamera.getVideoSize().getValueArrayString();
        final List<String> videoSizeValueString = currCamera.getVideoSize().getValueList();
        if (videoSizeUIString == null) {
            return;
        }
        int length = videoSizeUIString.length;
        int curIdx = 0;
        for (int i = 0; i < length; i++) {
            if (videoSizeUIString[i].equals(currCamera.getVideoSize().getCurrentUiStringInSetting())) {
                curIdx = i;
            }
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Writes by value rather than by position, then shows the display string at the
                // same position.
                String value = videoSizeValueString.get(arg1);
                boolean isSetSuccess = currCamera.getVideoSize().setValue(value);
                if (isSetSuccess) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    String uiVideoSizeString = videoSizeUIString[arg1];
                    txtVideoReso.setText(uiVideoSizeString);
                    /**
                     * For slow motion.
                     */
                    if (uiVideoSizeString.contains("1280x720")) {
                        rlayoutSlowMotion.setVisibility(View.VISIBLE);
                    } else {
                        rlayoutSlowMotion.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(title, videoSizeUIString, curIdx, listener, true);
    }

    /**
     * The current property value is used directly as the checked row, so it relies on the camera
     * reporting 0 for Off and 1 for On; the listener writes the row position the same way.
     */
    private void showVideoEISDialog() {
        final String[] eisUIString = new String[] { getString(R.string.setting_off), getString(R.string.setting_on) };
        // 55076: camera property id of video EIS
        int value = CameraProperties.getInstance().getCurrentPropertyValue(55076);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (CameraProperties.getInstance().setPropertyValue(55076, arg1)) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtVideoEIS.setText(eisUIString[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources().getString(R.string.cx_video_eis), eisUIString, value, listener, true);
    }

    /**
     * Slow-motion labels come from getValueList and the current one is matched to check its row.
     * The listener writes by position and shows the label at that position.
     */
    private void showVideoSlowMotionDialog() {
        final String[] slowmotionUIString = currCamera.getSlowMotion().getValueList();
        if (slowmotionUIString == null) {
            return;
        }
        int length = slowmotionUIString.length;
        int curIdx = 0;
        for (int i = 0; i < length; i++) {
            if (slowmotionUIString[i].equals(currCamera.getSlowMotion().getCurrentUiStringInSetting())) {
                curIdx = i;
            }
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (currCamera.getSlowMotion().setValueByPosition(arg1)) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtSlowMotion.setText(slowmotionUIString[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources().getString(R.string.setting_slow_motion), slowmotionUIString, curIdx, listener, true);
    }

	/**
	 * Maps between speed factors and rows: factors 0, 2, 4, 6, 10 and 15 are rows 0 to 5. For
	 * example a camera value of 6 checks row 3, and picking row 4 writes 10.
	 */
	private void showVideoFastMotionDialog() {
		final String[] fastMoUIString = { getString(R.string.setting_off),
				"2X", "4X", "6X", "10X", "15X" };
		int value = CameraProperties.getInstance().getCurrentPropertyValue(55078);
		// unknown values are passed on unchanged as the checked item
		int index = value;
		switch (value) {
		case 0:
			index = 0;
			break;
		case 2:
			index = 1;
			break;
		case 4:
			index = 2;
			break;
		case 6:
			index = 3;
			break;
		case 10:
			index = 4;
			break;
		case 15:
			index = 5;
			break;
		default:
			break;
		}

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				int setValue = 0;
				switch (which) {
				case 0:
					setValue = 0;
					break;
				case 1:
					setValue = 2;
					break;
				case 2:
					setValue = 4;
					break;
				case 3:
					setValue = 6;
					break;
				case 4:
					setValue = 10;
					break;
				case 5:
					setValue = 15;
					break;
				default:
					break;
				}
				if (CameraProperties
						.getInstance()
						.setPropertyValue(
								55078,
								setValue)) {
					Toast.makeText(SettingV50Activity.this,
									getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
							.show();
					txtFastMotion.setText(fastMoUIString[which]);
				} else {
					Toast.makeText(SettingV50Activity.this,
									getString(R.string.toast_set_failed), Toast.LENGTH_SHORT)
							.show();
				}
				dialogInterface.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.setting_fast_motion),
				fastMoUIString, index, listener, true);
	}

	/**
	 * Writes the row position as the value, so row 0 (On) sends 0 and row 1 (Off) sends 1. The
	 * current value is also used directly as the checked row.
	 */
	private void showWindNoiseRedutionDialog() {
		final String[] windNoiseUIString = { getString(R.string.setting_on),
				getString(R.string.setting_off) };
		int index = CameraProperties.getInstance().getCurrentPropertyValue(55079);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				if (CameraProperties
						.getInstance()
						.setPropertyValue(
								55079,
								which)) {
					Toast.makeText(SettingV50Activity.this,
									getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
							.show();
					txtWindNoiseRedution.setText(windNoiseUIString[which]);
				} else {
					Toast.makeText(SettingV50Activity.this,
									getString(R.string.toast_set_failed), Toast.LENGTH_SHORT)
							.show();
				}
				dialogInterface.dismiss();
			}
		};
		showOptionDialog(
				getResources().getString(R.string.setting_wind_noise_redution),
				windNoiseUIString, index, listener, true);
	}

	/**
	 * Upside-down options come from the camera object. The row is written by position and the
	 * label is read back from the camera afterwards.
	 */
	private void showUpsideDialog() {
		String[] upsideUIString = currCamera.getUpside().getValueList();
		if (upsideUIString == null) {
			return;
		}
		int index = 0;
		int length = upsideUIString.length;
		for (int i = 0; i < length; i++) {
			if (upsideUIString[i].equals(currCamera.getUpside()
					.getCurrentUiStringInSetting())) {
				index = i;
			}
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				if (currCamera.getUpside().setValueByPosition(which)) {
					Toast.makeText(SettingV50Activity.this,
									getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
							.show();
					txtUpSide.setText(currCamera.getUpside()
							.getCurrentUiStringInSetting());
				} else {
					Toast.makeText(SettingV50Activity.this,
									getString(R.string.toast_set_failed), Toast.LENGTH_SHORT)
							.show();
				}
				dialogInterface.dismiss();
			}
		};
		showOptionDialog(getString(R.string.upside), upsideUIString, index,
				listener, true);
	}
	
	/**
	 * Date stamp options from the camera object. The list and the current value are read through
	 * GlobalInfo's current camera, while the listener writes through currCamera, the one taken in
	 * onCreate.
	 */
	private void showDateStampOptionDialog() {
		String[] dateStampUIString = GlobalInfo.getInstance().getCurrentCamera()
				.getDateStamp().getValueList();
		if (dateStampUIString == null) {
			return;
		}
		int index = 0;
		int length = dateStampUIString.length;
		for (int i = 0; i < length; i++) {
			if (dateStampUIString[i].equals(GlobalInfo.getInstance()
					.getCurrentCamera().getDateStamp()
					.getCurrentUiStringInSetting())) {
				index = i;
			}
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				if (currCamera.getDateStamp().setValueByPosition(which)) {
					txtDateStamp.setText(currCamera.getDateStamp()
							.getCurrentUiStringInSetting());
					Toast.makeText(SettingV50Activity.this,
							getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(SettingV50Activity.this,
							getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
				}
				dialogInterface.dismiss();
			}
		};
		showOptionDialog(getString(R.string.setting_date_stamp),
				dateStampUIString, index, listener, true);
	}
	
	/**
	 * Second date stamp dialog, for the timestamp row hidden in initView. Code 2 checks Off and
	 * codes 1 and 3 check On. Picking On always writes 1, so a camera in state 3 that is set to On
	 * again ends up at 1.
	 */
	private void showDateStampOptionDialog0()
	{
		final String[] StampItem =
		{ getString(R.string.setting_off), getString(R.string.setting_on) };
		int Stampindex = 0;
		int value = CameraProperties.getInstance().getCurrentPropertyValue(
				54791);

		if (value == 2)
			Stampindex = 0;
		else if (value == 1)
			Stampindex = 1;
		else if (value == 3)
			Stampindex = 1;
		
	
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int which)
			{

				int stValue = 1;
				if (which == 0) {
					stValue = 2;
				}
				else if (which == 1) {
					stValue = 1;

				}
				// Goes through setDateStamp rather than setPropertyValue, and only txtTimeStamp
				// changes, not the date stamp row filled from the camera object.
				if (CameraProperties.getInstance().setDateStamp(stValue))
				{
					Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
					txtTimeStamp.setText(StampItem[which]);
				}
				else
				{
					Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
				}
				dialogInterface.dismiss();
			}
		};
		showOptionDialog(getString(R.string.cx_effect_timestamp), StampItem, Stampindex, listener, true);

	}
	
	private void showWhiteBalanceOptionDialog() {
		String[] WhiteBalanceUIString = currCamera.getWhiteBalance()
				.getValueList();
		if (WhiteBalanceUIString == null) {
			return;
		}
		int index = 0;
		int length = WhiteBalanceUIString.length;
		for (int i = 0; i < length; i++) {
			if (WhiteBalanceUIString[i].equals(currCamera.getWhiteBalance()
					.getCurrentUiStringInSetting())) {
				index = i;
			}
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				if (currCamera.getWhiteBalance().setValueByPosition(which)) {
					txtWhiteBalance.setText(currCamera.getWhiteBalance()
							.getCurrentUiStringInSetting());
					Toast.makeText(SettingV50Activity.this,
							getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(SettingV50Activity.this,
							getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
				}
				dialogInterface.dismiss();
			}
		};
		showOptionDialog("White Balance", WhiteBalanceUIString, index, listener,
				true);
	}
	
	
	/**
	 * Five labels for the 1-based white balance codes. The checked row is the code minus one, so
	 * code 3 checks row 2 (shade), and code 0 gives -1, which leaves no row checked.
	 */
	private void showWhiteBalanceOptionDialog0() {

		final String[] wbItem = { getString(R.string.wb_auto), getString(R.string.wb_v_daylight), getString(R.string.wb_v_shade),
					getString(R.string.wb_v_tungstenlight),
					getString(R.string.wb_v_fluorescent) };

			int valueIndex = CameraProperties.getInstance().getCurrentWhiteBalance();
			int listIndex = valueIndex-1;
			LogUtil.e("----valueIndex---"+valueIndex);
			// Read only for the log line below.
			int wbValue = CameraProperties.getInstance().getCurrentPropertyValue(20485);
			LogUtil.e("----wbValue---"+wbValue);
			
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which)
				{
					// The position goes to setValueByPosition unchanged, so these five rows must
					// follow the order of the camera object's white balance list.
					int setValue = which+0;
					LogUtil.e("----setValue---"+setValue);
					if (currCamera.getWhiteBalance().setValueByPosition(setValue)) {
						Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
						txtWhiteBalance.setText(wbItem[which]);
					}
					else {
						Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
					}
					dialogInterface.dismiss();
				}
			};
			showOptionDialog(getString(R.string.cx_effect_whitebalance), wbItem, listIndex, listener, true);

	}
	
	/**
	 * Shown when the camera reports no SD card; its only button dismisses it.
	 */
	public void sdCardIsNotReadyAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.dialog_no_sd);

		builder.setPositiveButton(getString(R.string.ok),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * Asks before formatting. Yes starts FormatSDCard with this activity's handler, whose
	 * MESSAGE_FORMAT_* cases show the spinner, close it and show the result.
	 */
	private void showFormatConfirmDialog() {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.cx_formatSD);

			builder.setNegativeButton(R.string.setting_no,
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.setPositiveButton(R.string.setting_yes,
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							// ---------------开启线程去格式化
							FormatSDCard formatSDCard = new FormatSDCard(handler);
							formatSDCard.start();
						}
					});
			dialog = builder.create();
			dialog.show();

	}

	
	/**
	 * The window content is replaced after show because an AlertDialog installs its own layout
	 * when it is first shown, which would cover a layout set earlier. Each open reads the app
	 * version, the firmware version and the product name again.
	 */
	private void ShowAppInfoDialog()  //  信息框
	{ 
		InfoDlg = new AlertDialog.Builder(this).create(); 
		InfoDlg.show(); 
		Window window = InfoDlg.getWindow(); 
		window.setContentView(R.layout.cx_version_info);
		
		window.setDimAmount(0.7f); //设置透明度
		Button close = (Button)window.findViewById(R.id.button1);
		close.setOnClickListener(new View.OnClickListener() 
		{ 
			@Override 
			public void onClick(View v) 
			{ 
			InfoDlg.dismiss();  
		}        
	}); 
		
		TextView appVer = (TextView) window.findViewById(R.id.textViewa);
		String appVersion = getVersion();
		appVer.setText(getString(R.string.cx_string_app_version)+appVersion);
		
		String fwver =getCurCameraFWVersion();
		TextView fw = (TextView) window.findViewById(R.id.textViewb);
		fw.setText(getString(R.string.cx_string_fw)+fwver);
		
		String Pname = null;
		try {
			Pname = currCamera.getCameraInfoClint().getCameraProductName();
		} catch (IchInvalidSessionException e) {
			e.printStackTrace();
		}
		TextView name = (TextView) window.findViewById(R.id.textViewc);
		// If the product name read fails, Pname stays null and string concatenation shows the word
		// null.
		name.setText(getString(R.string.cx_string_product_name)+Pname);	
	}
	
	/**
	 * Returns "Ver " followed by the package's versionName. On any exception the fallback is
	 * "1.0.0", without the prefix.
	 */
	private String getVersion()
	{
		String version;

		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String texts = info.versionName;
			version = "Ver " + texts;
		  } catch (Exception e) {
			e.printStackTrace();
			version = "1.0.0";
		  }
		return version;
	}
	
	/**
	 * Offers two fixed labels from string resources and checks the one equal to the camera's
	 * current text. The position is written as it is, so these rows must follow the camera
	 * object's own order; the label is then read back from the camera.
	 */
	private void showBurstOptionDialog() {
			String[] burstUIString = {
					getString(R.string.burst_off),
					getString(R.string.burst_3)
			};
			if (burstUIString == null) {
				return;
			}
			int index = 0;
			int length = burstUIString.length;
			LogUtil.e("-----burstUIString------"+burstUIString.toString() );
			LogUtil.e("-----length------"+length );
			for (int i = 0; i < length; i++) {
				if (burstUIString[i].equals(currCamera.getBurst()
						.getCurrentUiStringInSetting())) {
					index = i;
				}
			}
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					boolean isSetSuccess = currCamera.getBurst().setValueByPosition(which);
					if (isSetSuccess) {
						Toast.makeText(SettingV50Activity.this,
								getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
						txtBurstPhoto.setText(currCamera.getBurst()
								.getCurrentUiStringInSetting());
					} else {
						Toast.makeText(SettingV50Activity.this,
								getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
					}
					dialogInterface.dismiss();
				}
			};
			showOptionDialog(getString(R.string.setting_burst), burstUIString, index,
					listener, true);
	}
	
	/**
	 * Zoom targets are kept as ratio × 10, so rows 0 to 3 aim for 10, 20, 30 and 40. The checked
	 * row is the current ratio / 10 − 1: a ratio of 20 checks row 1, and any ratio under 10 gives
	 * −1, no row.
	 */
	public void ZoomDialog() 
	{
		final String[] ZoomItem =
		{ "1X", "2X", "3X", "4X"};
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int which) 
			{
			
				int zoom = 0;
				
				if (which == 0)
					zoom = 10;
				else if (which ==1)
					zoom =20;
					else if (which ==2)
						zoom =30;
					else if (which ==3)
						zoom =40;

				int currentZoom = CameraProperties.getInstance()
						.getCurrentZoomRatio();
				// Zooms one step at a time and re-reads the ratio after each step, stopping once
				// the ratio reaches or passes the target, or the camera takes no further step.
				if(zoom >currentZoom)
					 while(zoom >currentZoom && CameraAction.getInstance().zoomIn())
					 {
						 currentZoom = CameraProperties.getInstance().getCurrentZoomRatio();
					 }
				else
					while(zoom <currentZoom && CameraAction.getInstance().zoomOut())	 
					{
						currentZoom = CameraProperties.getInstance().getCurrentZoomRatio();
					
					}
				
                   // The label is read from the camera after stepping, so it shows where zoom
                   // actually stopped, which can differ from the picked row.
                   txtZoom.setText(String.valueOf(CameraProperties.getInstance().getCurrentZoomRatio()/10)+"X");  
				dialogInterface.dismiss();
				
			}
		};
			int zoomFactor=	CameraProperties.getInstance().getCurrentZoomRatio()/10;		
		showOptionDialog(getString(R.string.cx_effect_zoom),ZoomItem, zoomFactor-1, listener, true);
	}

	
	private void showTimeLapseModeDialog() {
		String[] timeLapseModeString = currCamera.getTimeLapseMode()
				.getValueList();
		if (timeLapseModeString == null) {
			return;
		}
		int index = 0;
		int length = timeLapseModeString.length;
		for (int i = 0; i < length; i++) {
			if (timeLapseModeString[i].equals(currCamera.getTimeLapseMode()
					.getCurrentUiStringInSetting())) {
				index = i;
			}
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int which) 
			{
				AppProperties.getInstanse().setTimeLapseMode(which);
				dialogInterface.dismiss();
			}
		};
		showOptionDialog("timeLapse_mode(缩时模式)", timeLapseModeString, index, listener, true);
	}

	
	/**
	 * Offers only manual and auto stop when is4KRecord is set, otherwise all four modes. The
	 * checked row comes from recordID, which initResultView sets from the four-mode order.
	 */
	public void ShowRecordingModeDialog()
	{
		String[] VideoModeItem;
		LogUtil.e("----is4KRecord----"+is4KRecord);
		if (is4KRecord)
		{
			VideoModeItem= new String[]{ getString(R.string.cx_video_mode_manual),  getString(R.string.cx_video_mode_auto_stop)};
		}
		else
		{
			VideoModeItem = new String[]
					{
							getString(R.string.cx_video_mode_manual),
							getString(R.string.cx_video_mode_looping),
							getString(R.string.cx_video_mode_auto_stop),
							getString(R.string.cx_video_mode_time_lapse) };
		}
		
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() 
		{
			// 0：手动录像 1：轮循录像 2：自动停止 3：缩时录像
			@Override
			public void onClick(DialogInterface dialogInterface, int which) 
			{
				isTimelapseLooping = false;
				if (is4KRecord) // 4K：只有手动录像和自动停止
				{
					switch (which) 
					{
					case 0:// 手动录像模式
						recordingModeVideo();
						break;
					case 1:// 自动停止
						recordingModeAutoStop();
						break;
					}
				} 
				else 
				{
					
					switch (which) 
					{
					case 0:// 手动录像模式
						recordingModeVideo();
						break;
					case 1:
							recordingModeLooping();isTimelapseLooping = true;
						break;
					case 2:
						recordingModeAutoStop();
						break;
					case 3:
						recordingModeTimeLapse();isTimelapseLooping = true;
						break;
					}
				}
				// recordID and the row text follow the pick whichever way the helper's write went;
				// the helper itself shows the success or failure toast. In the short 4K list row 1
				// is auto stop, so recordID 1 there names a different mode than in the full list.
				recordID = which;
				txtRecordMode.setText(VideoModeItem[which]);
				dialogInterface.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_video_mode), VideoModeItem,
				recordID, listener, true);
	}
	
	
    //手动录像模式
	private void recordingModeVideo() 
	{
		// Property 55062 holds the recording mode: 1 is manual, and the helpers below write 2, 3
		// and 4 through its hex form 0xD716. On success the shared mode string changes, which
		// initView and initResultView read, and the three mode sub-rows are hidden.
		if(CameraProperties.getInstance().setPropertyValue(55062, 1))
		{
			Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
			PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_video);
			
			rlayoutLoopingVideo.setVisibility(View.GONE);
			rlayoutAutoStopVideo.setVisibility(View.GONE);
			rlayoutTimeLapseVideo.setVisibility(View.GONE);			
		}
		else
		{
			Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
		}
	}

    /**
     * Beep is stored as 1 for Off and 2 for On, so the listener writes position + 1 and the
     * checked row is value − 1. 0xD713 is the same property initResultView reads as 55059.
     */
    private void showBeepDialog() {
        String[] valueList = {getString(R.string.setting_off), getString(R.string.setting_on)};
        int value = CameraProperties.getInstance().getCurrentPropertyValue(0xD713);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (CameraProperties.getInstance().setPropertyValue(0xD713, (arg1 + 1))) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtBeepSet.setText(valueList[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(this.getResources().getString(R.string.cx_general_beep), valueList, value - 1, listener, true);
    }

    /**
     * Same 1/2 scheme as the beep dialog; 0xD715 is 55061, the property initResultView reads for
     * this row.
     */
    private void showShutterSoundDialog() {
        String[] uiStringList = {getString(R.string.setting_off), getString(R.string.setting_on)};
        int value = CameraProperties.getInstance().getCurrentPropertyValue(0xD715);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (CameraProperties.getInstance().setPropertyValue(0xD715, (arg1 + 1))) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtShutterSound.setText(uiStringList[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(this.getResources().getString(R.string.setting_shutter_sound), uiStringList, value - 1, listener, true);
    }

    /**
     * Does nothing when the camera offers no frequency list. After a write the label is taken from
     * the list, not read back from the camera.
     */
    private void showLightFreqDialog() {
        final String[] eleFreUIString = currCamera.getElectricityFrequency().getValueList();
        if (eleFreUIString != null) {
            int length = eleFreUIString.length;
            int curIdx = 0;
            for (int i = 0; i < length; i++) {
                if (eleFreUIString[i].equals(currCamera.getElectricityFrequency().getCurrentUiStringInSetting()))
                    curIdx = i;
            }
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    if (currCamera.getElectricityFrequency().setValueByPosition(arg1)) {
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        txtLightFreq.setText(eleFreUIString[arg1]);
                    } else {
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                    arg0.dismiss();
                }
            };
            showOptionDialog(this.getResources().getString(R.string.setting_light_freq), eleFreUIString, curIdx, listener, true);
        }
    }

    /**
     * Sets recording mode 2, shows only the looping sub-row and refreshes its label from property
     * 0xD701, then writes that same value back. Codes 0 to 4 map to a blank and the 1, 5, 10 and
     * 30 minute texts; other codes leave the text.
     */
    private void recordingModeLooping() {
        if (CameraProperties.getInstance().setPropertyValue(0xD716, 2)) {
            Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
            PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_looping);
            rlayoutLoopingVideo.setVisibility(View.VISIBLE);
            rlayoutAutoStopVideo.setVisibility(View.GONE);
            rlayoutTimeLapseVideo.setVisibility(View.GONE);
            int loopvalue = CameraProperties.getInstance().getCurrentPropertyValue(0xD701);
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
            CameraProperties.getInstance().setPropertyValue(0xD701, loopvalue);
        } else {
            Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets recording mode 3 and shows only the auto-stop sub-row.
     */
    private void recordingModeAutoStop() {
        if (CameraProperties.getInstance().setPropertyValue(0xD716, 3)) {
            Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
            PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_auto_stop);
            rlayoutLoopingVideo.setVisibility(View.GONE);
            rlayoutAutoStopVideo.setVisibility(View.VISIBLE);
            rlayoutTimeLapseVideo.setVisibility(View.GONE);
            // The auto-stop length is read from its own property; code 4 is labelled "29min" here.
            // Unlisted values keep the previous text.
            int autostopvalue = CameraProperties.getInstance().getCurrentPropertyValue(0xD703);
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
        } else {
            Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets recording mode 4 and shows only the time-lapse sub-row. 0xD611 is 54801, the interval
     * initResultView reads; here both -2 and 0 get the 05s label, and unlisted codes leave the
     * text.
     */
    private void recordingModeTimeLapse() {
        if (CameraProperties.getInstance().setPropertyValue(0xD716, 4)) {
            Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
            PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_time_lapse);
            rlayoutLoopingVideo.setVisibility(View.GONE);
            rlayoutAutoStopVideo.setVisibility(View.GONE);
            rlayoutTimeLapseVideo.setVisibility(View.VISIBLE);
            int intervalValue = CameraProperties.getInstance().getCurrentPropertyValue(0xD611);

            if (intervalValue == -2) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_05s));
            } else if (intervalValue == 0) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_05s));
            } else if (intervalValue == 1) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_1s));
            } else if (intervalValue == 3) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_3s));
            } else if (intervalValue == 5) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_5s));
            } else if (intervalValue == 10) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_10s));
            } else if (intervalValue == 30) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_30s));
            } else if (intervalValue == 60) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_60s));
            }
        } else {
            Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Photo modes 1 to 4 map to rows 0 to 3 and are written to 0xD708, which ShowDefaultDialog
     * reads as 55048. The shared photo mode string changes only when the write succeeds, but the
     * row label is set first from photo_mode, before the camera answers.
     */
    public void ShowCaputerModeDialog() {
        final String[] takePicWayItem = {getString(R.string.cx_photo_mode_manual), getString(R.string.cx_photo_mode_time_lapse)
                , getString(R.string.cx_photo_mode_burst), getString(R.string.cx_photo_mode_self_timer)};
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                txtTakePicMode.setText(photo_mode[arg1]);
                if (arg1 == 0) {
                    if (CameraProperties.getInstance().setPropertyValue(0xD708, 1)) {
                        PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_photo);
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                } else if (arg1 == 1) {
                    if (CameraProperties.getInstance().setPropertyValue(0xD708, 2)) {
                        PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_time_lapse);
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                } else if (arg1 == 2) {
                    if (CameraProperties.getInstance().setPropertyValue(0xD708, 3)) {
                        PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_burst);
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                } else if (arg1 == 3) {
                    if (CameraProperties.getInstance().setPropertyValue(0xD708, 4)) {
                        PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_self_timer);
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }

                // Only row 1 shows the time-lapse interval sub-row, refreshed from 0x501b, which
                // is 20507 in initResultView; -2 and 0 both read as "0.5 SEC". Only row 3 shows
                // the delay sub-row.
                if (arg1 == 1) {
                    rlayoutTimeLapsePhoto.setVisibility(View.VISIBLE);
                    int intervalValue = CameraProperties.getInstance().getCurrentPropertyValue(0x501b);
                    if (intervalValue == -2) {
                        txtTimeLapsePhoto.setText("0.5 SEC");
                    } else if (intervalValue == 0) {
                        txtTimeLapsePhoto.setText("0.5 SEC");
                    } else if (intervalValue == 1) {
                        txtTimeLapsePhoto.setText("1 SEC");
                    } else if (intervalValue == 3) {
                        txtTimeLapsePhoto.setText("3 SEC");
                    } else if (intervalValue == 5) {
                        txtTimeLapsePhoto.setText("5 SEC");
                    } else if (intervalValue == 10) {
                        txtTimeLapsePhoto.setText("10 SEC");
                    } else if (intervalValue == 30) {
                        txtTimeLapsePhoto.setText("30 SEC");
                    } else if (intervalValue == 60) {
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

                takePicID = arg1;
                arg0.dismiss();
            }
        };
        // The dialog lists photo_mode, the same array the listener labels the row from, so the row
        // text matches the dialog text.
        showOptionDialog(this.getResources().getString(R.string.cx_photo_mode), photo_mode, takePicID, listener, true);
    }

    /**
     * Switching TV standard also converts the video size to the matching rate of the other
     * standard; for NTSC "1920x1080 50" becomes "1920x1080 60". Sizes with no counterpart in the
     * table, such as 4K, are sent back unchanged, and a failed TV write skips the size change.
     */
    public void ShowTVOutDialog() {
        final String[] TVModeItem = {"NTSC", "PAL"};
        // 0xd605 is 54789, the code initResultView reads: 1 is NTSC and 2 is PAL; any other code
        // leaves NTSC checked.
        int TVmodeindex = 0, tvvalue = CameraProperties.getInstance().getCurrentPropertyValue(0xd605);
        if (tvvalue == 1) { //NTSC
            TVmodeindex = 0;
        } else if (tvvalue == 2) { //PAL
            TVmodeindex = 1;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                int tvValue = 1;
                if (arg1 == 0) { //NTSC
                    tvValue = 1;
                } else if (arg1 == 1) { //PAL
                    tvValue = 2;
                }

                if (CameraProperties.getInstance().setPropertyValue(0xd605, tvValue)) {
                    txtTVMode.setText(TVModeItem[arg1]);
                    String FBL = CameraProperties.getInstance().getCurrentVideoSize();
                    String newFBL = FBL;
                    if (tvValue == 1) {//NTSC
                        if (FBL.equals("1920x1080 50")) {
                            newFBL = "1920x1080 60";
                        } else if (FBL.equals("1920x1080 25")) {
                            newFBL = "1920x1080 30";
                        } else if (FBL.equals("1280x720 100")) {
                            newFBL = "1280x720 120";
                        } else if (FBL.equals("1280x720 50")) {
                            newFBL = "1280x720 60";
                        } else if (FBL.equals("848x480 200")) {
                            newFBL = "848x480 240";
                        }
                    } else if (tvValue == 2) {//PAL
                        if (FBL.equals("1920x1080 60")) {
                            newFBL = "1920x1080 50";
                        } else if (FBL.equals("1920x1080 30")) {
                            newFBL = "1920x1080 25";
                        } else if (FBL.equals("1280x720 120")) {
                            newFBL = "1280x720 100";
                        } else if (FBL.equals("1280x720 60")) {
                            newFBL = "1280x720 50";
                        } else if (FBL.equals("848x480 240")) {
                            newFBL = "848x480 200";
                        }
                    }

                    if (CameraProperties.getInstance().setVideoSize(newFBL)) {
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        String FBL_V0 = "";
                        // The label comes from the size the camera reports after the write, not
                        // from newFBL. A size outside the ten listed gives an empty label.
                        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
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
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                arg0.dismiss();
            }
        };
        showOptionDialog(this.getResources().getString(R.string.cx_general_tv_out), TVModeItem, TVmodeindex, listener, true);
    }

    /**
     * LCD-off is stored in seconds, 0, 60, 180 or 300, matching the four rows; 0xD720 is 55072 in
     * initResultView. An unlisted value leaves Off checked.
     */
    private void ShowAutoLCDOffDialog() {
        String[] LCDItem = {getString(R.string.setting_time_lapse_interval_off), getString(R.string.setting_time_lapse_interval_1M)
                , getString(R.string.setting_time_lapse_interval_3M), getString(R.string.setting_time_lapse_interval_5M)};
        int LCDOffIndex = 0, LCDOFFValue = CameraProperties.getInstance().getCurrentPropertyValue(0xD720);
        if (LCDOFFValue == 0) {//off
            LCDOffIndex = 0;
        } else if (LCDOFFValue == 60) {//1min
            LCDOffIndex = 1;
        } else if (LCDOFFValue == 180) {//3min
            LCDOffIndex = 2;
        } else if (LCDOFFValue == 300) {//5min
            LCDOffIndex = 3;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                int OFFValue = 0;
                if (arg1 == 0) {//off
                    OFFValue = 0;
                } else if (arg1 == 1) {//1min
                    OFFValue = 60;
                } else if (arg1 == 2) {//3min
                    OFFValue = 180;
                } else if (arg1 == 3) {//5min
                    OFFValue = 300;
                }
                if (CameraProperties.getInstance().setPropertyValue(0xD720, OFFValue)) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtAutoLCDOff.setText(LCDItem[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(this.getResources().getString(R.string.cx_general_lcd_off), LCDItem, LCDOffIndex, listener, true);
    }

    /**
     * Power-off codes 1 to 4 map to rows 0 to 3; 0xD721 is 55073, the property initResultView
     * reads for this row.
     */
    private void ShowAutoPowerOffDialog() {
        String[] PowerItem = {getString(R.string.setting_off), getString(R.string.setting_time_lapse_interval_5M)
                , getString(R.string.setting_time_lapse_interval_10M), getString(R.string.setting_time_lapse_interval_30M)};
        int poweroffindex = 0, poweroffvalue = CameraProperties.getInstance().getCurrentPropertyValue(0xD721);
        if (poweroffvalue == 1) {//off
            poweroffindex = 0;
        } else if (poweroffvalue == 2) {//5min
            poweroffindex = 1;
        } else if (poweroffvalue == 3) {//10min
            poweroffindex = 2;
        } else if (poweroffvalue == 4) {//30min
            poweroffindex = 3;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                int setValue = 1;
                if (arg1 == 0) {//off
                    setValue = 1;
                } else if (arg1 == 1) {//5min
                    setValue = 2;
                } else if (arg1 == 2) {//10min
                    setValue = 3;
                } else if (arg1 == 3) {//30min
                    setValue = 4;
                }
                if (CameraProperties.getInstance().setPropertyValue(0xD721, setValue)) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtAutoPowerOff.setText(PowerItem[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(this.getResources().getString(R.string.cx_general_power_off), PowerItem, poweroffindex, listener, true);
    }

    /**
     * Twelve languages, checked from the stored code with en as the default; an unknown stored
     * code checks English. After a pick the screen finishes and starts a new instance of itself,
     * so every label is built again in the new language.
     */
    private void ShowLanguageDialog() {
        String[] LanItem = new String[] { "English", "Español", "français",
                "Deutsche", "italiano", "Nederlands", "Norska", "svenska",
                "Dansk", "suomalainen", "中文", "한국어" };
        int index = 0;
        String langu = PreferenceUtil.getString("language", "en");
        if (langu.equals("en"))
            index = 0;
        else if (langu.equals("es"))
            index = 1;
        else if (langu.equals("fr"))
            index = 2;
        else if (langu.equals("de"))
            index = 3;
        else if (langu.equals("it"))
            index = 4;
        else if (langu.equals("nl"))
            index = 5;
        else if (langu.equals("no"))
            index = 6;
        else if (langu.equals("sv"))
            index = 7;
        else if (langu.equals("da"))
            index = 8;
        else if (langu.equals("fi"))
            index = 9;
        else if (langu.equals("zh"))
            index = 10;
        else if (langu.equals("ko"))
            index = 11;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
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
                // finish runs before startActivity, and the dialog is dismissed last, from the
                // instance that is closing.
                finish();
                Intent it = new Intent(SettingV50Activity.this,
                        SettingV50Activity.class);
                startActivity(it);
                arg0.dismiss();
            }
        };
        showOptionDialog(
                getResources().getString(R.string.cx_general_language),
                LanItem, index, listener, true);

    }

    private void ShowDefaultDialog() {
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
                        // Restore the camera defaults, then show the modes the camera now reports
                        if ((CameraProperties.getInstance()
                                .setPropertyValue(55067, 1))) {
                            // The modes are read back with the codes the mode helpers write: 55062
                            // for video mode 1 to 4 and 55048 for photo mode 1 to 4. An unknown
                            // code keeps the old shared mode string.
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
                            // All mode sub-rows are hidden, then initResultView reads every other
                            // row from the camera again.
                            rlayoutLoopingVideo.setVisibility(View.GONE);
                            rlayoutAutoStopVideo.setVisibility(View.GONE);
                            rlayoutTimeLapseVideo.setVisibility(View.GONE);
                            rlayoutTimeLapsePhoto.setVisibility(View.GONE);
                            rlayoutDelayPhoto.setVisibility(View.GONE);
                            initResultView();
                            Toast.makeText(SettingV50Activity.this,
                                    getString(R.string.toast_set_success),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SettingV50Activity.this,
                                    getString(R.string.toast_set_failed),
                                    Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                });
        dialog = builder.create();
        dialog.show();

    }

    /**
     * Picks a date, then a time, and sends them as one camera date string. The neutral button does
     * nothing, and the negative button skips the pickers and sends the phone's current time
     * instead.
     */
    private void ShowTimeSettingDialog() {
        Calendar c = Calendar.getInstance();
        DatePickerDialog PickerDialog = new DatePickerDialog(this,
                AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                Syear = year + "";
                // monthOfYear is zero-based, so 1 is added; months and days under 10 get a leading
                // zero, so month index 2 becomes "03".
                if ((monthOfYear + 1) < 10)
                    Smon = "0" + (monthOfYear + 1);
                else
                    Smon = (monthOfYear + 1) + "";
                if (dayOfMonth < 10)
                    Sday = "0" + dayOfMonth;
                else
                    Sday = dayOfMonth + "";
                showTimePickerDialog();

            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));

        PickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                getString(R.string.gallery_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        // Sets the camera clock to the phone's current time, as yyyyMMddTHHmmss.0
        PickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.cx_button_auto),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        long time = System.currentTimeMillis();
                        Date date = new Date(time);
                        // The pattern has a space only so that it can be replaced by T; a time of
                        // 14:05:09 ends in "T140509", and ".0" is appended after that.
                        SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMdd HHmmss");
                        String cameraDate = myFmt.format(date).replaceAll(" ", "T");
                        cameraDate += ".0";
                        if (CameraProperties.getInstance().setCameraDate(cameraDate)) {
                            Toast.makeText(SettingV50Activity.this,
                                    getString(R.string.toast_set_success),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SettingV50Activity.this,
                                    getString(R.string.toast_set_failed),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        PickerDialog.show();
    }

    /**
     * Uses the 24-hour picker and always writes seconds as 00, so picking 9:05 completes the
     * string as Syear, Smon and Sday followed by "T090500.0".
     */
    private void showTimePickerDialog() {
        final Calendar calendar = Calendar.getInstance();
        new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        if (hourOfDay < 10)
                            Shour = "0" + hourOfDay;
                        else
                            Shour = hourOfDay + "";
                        if (minute < 10)
                            Smin = "0" + minute;
                        else
                            Smin = minute + "";
                        String time = Syear + Smon + Sday + "T" + Shour + Smin + "00.0";
                        if (CameraProperties.getInstance().setCameraDate(time)) {
                            Toast.makeText(SettingV50Activity.this,
                                    getString(R.string.toast_set_success),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SettingV50Activity.this,
                                    getString(R.string.toast_set_failed),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar
                .get(Calendar.MINUTE), true).show();

    }

    /**
     * Edits the camera's Wi-Fi name and password. The SSID is the product name, an underscore and
     * an editable suffix; the field shows the current SSID after its first underscore, or the
     * whole SSID if it has none, because indexOf gives −1 and substring then starts at 0.
     */
    private void ShowSSidDialog() {
        try {
            productName = currCamera.getCameraInfoClint().getCameraProductName();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }
        ssidDlg = new AlertDialog.Builder(this).create();
        // Gives the dialog a text-input view before show, so the window lets the soft keyboard
        // open for the EditTexts that setContentView puts in afterwards.
        ssidDlg.setView(new EditText(this));
        ssidDlg.show();
        Window window = ssidDlg.getWindow();
        window.setContentView(R.layout.cx_ssid_set_dialog);
        window.setDimAmount(0.7f);
        final EditText ssid = (EditText) ssidDlg.findViewById(R.id.editText1);
        final EditText pwd = (EditText) ssidDlg.findViewById(R.id.editText2);
        TextView wifiSsid = (TextView) ssidDlg.findViewById(R.id.txt_ssid);
        wifiSsid.setText("SSID: " + productName + "_");
        String cameraSsid = CameraProperties.getInstance().getCameraSsid();
        ssid.setText(cameraSsid.substring(
                cameraSsid.indexOf("_") + 1, cameraSsid.length()));
        RelativeLayout OK = (RelativeLayout) ssidDlg.findViewById(R.id.rlayout_btn_ok);
        OK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Boolean b1, b2;
                String SSID = productName + "_" + ssid.getText().toString();
                String PSWD = pwd.getText().toString();
                // Accepted only when the whole SSID, prefix included, is under 15 characters and
                // the password is 8 to 10 characters long; otherwise a toast is shown and the
                // dialog stays open.
                if (SSID != ""
                        && SSID.length() < 15
                        && !PSWD.equals("")
                        && PSWD.length() > 7
                        && PSWD.length() < 11
                        ) {
                    b1 = CameraProperties.getInstance().setCameraSsid(SSID);
                    b2 = CameraProperties.getInstance().setCameraPassword(PSWD);
                    if (b1 && b2) {
                        Toast.makeText(SettingV50Activity.this,
                                getString(R.string.toast_set_success),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingV50Activity.this,
                                getString(R.string.toast_set_failed),
                                Toast.LENGTH_SHORT).show();
                    }
                    ssidDlg.dismiss();
                    // The change flag is saved once the input has passed the checks, whichever way
                    // the two writes went.
                    localStorage.saveWifiChangeState(1);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            "Password length must between 8 and 10, SSID length must Less than 10 !",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        RelativeLayout CANCEL = (RelativeLayout) ssidDlg.findViewById(R.id.rlayout_btn_cancel);
        CANCEL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ssidDlg.dismiss();

            }
        });

    }

    /**
     * Quality codes 1 to 3 map to rows 0 to 2. The checked row comes from the position stored in
     * preferences, not from the camera.
     */
    private void ShowVideoQualityDialog() {
        String[] ss = new String[]{getString(R.string.photo_quality_super_fine), getString(R.string.photo_quality_fine),
                getString(R.string.photo_quality_normal)};

        CameraProperties.getInstance()
                .getCurrentPropertyValue(55046);
        int index = 0;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                int QualityValue = 0;
                if (arg1 == 0)
                    QualityValue = 1;
                else if (arg1 == 1)
                    QualityValue = 2;
                else if (arg1 == 2)
                    QualityValue = 3;
                // The position is stored only when the camera takes the value.
                if (CameraProperties.getInstance().setPropertyValue(55046,
                        QualityValue)) {
                    PreferenceUtil.commitInt("txtVideoQuality", arg1);
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtVideoQuality.setText(video_quality[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        index = PreferenceUtil.getInt("txtVideoQuality", 0);
        showOptionDialog(getResources().getString(R.string.cx_video_quality),
                video_quality, index, listener, true);
    }

    /**
     * Rows 0 to 2 send 5, 8 and 12. The checked row is the entry of picQuaValue equal to the
     * current code; a code not in it leaves row 0.
     */
    private void showPictureQualityDialog() {
        String[] picQualityItem = {getString(R.string.photo_quality_super_fine),
                getString(R.string.photo_quality_fine),
                getString(R.string.photo_quality_normal)
        };
        final int[] picQuaValue = {5, 8, 12};
        int curIndex = 0;
        int curValue = CameraProperties.getInstance().getCurrentPropertyValue(55051);
        for (int i = 0; i < picQuaValue.length; i++) {
            if (picQuaValue[i] == curValue) {
                curIndex = i;
            }
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                if (CameraProperties.getInstance().setPropertyValue(55051,
                        picQuaValue[arg1])) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtPictureQuality.setText(video_quality[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }

                arg0.dismiss();

            }
        };
        showOptionDialog(getResources().getString(R.string.cx_photo_quality),
                picQualityItem, curIndex, listener, true);
    }

    /**
     * FOV codes 1 to 4 map to rows 0 to 3, and the list shown is video_fov, the array
     * initResultView labels this row from.
     */
    private void ShowVideoFOVDialog() {
        String[] ss = new String[]{"Super Wide", "Wide", "Medium",
                "Narrow"};

        int videoFOV = CameraProperties.getInstance()
                .getCurrentPropertyValue(55044);
        int videoFOVindex = 0;
        if (videoFOV == 1)
            videoFOVindex = 0;
        else if (videoFOV == 2)
            videoFOVindex = 1;
        else if (videoFOV == 3)
            videoFOVindex = 2;
        else if (videoFOV == 4)
            videoFOVindex = 3;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                int FovValue = 1;
                if (arg1 == 0)
                    FovValue = 1;
                else if (arg1 == 1)
                    FovValue = 2;
                else if (arg1 == 2)
                    FovValue = 3;
                else if (arg1 == 3)
                    FovValue = 4;

                if ((CameraProperties.getInstance()
                        .setPropertyValue(55044, FovValue))) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtVideoFOV.setText(video_fov[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }

                arg0.dismiss();

            }
        };

        showOptionDialog(getResources().getString(R.string.cx_video_fov),
                video_fov, videoFOVindex, listener, true);
    }

    /**
     * Same code table as the video FOV dialog, for property 55045.
     */
    private void ShowPictureFOVDialog() {
        String[] ss = new String[]{"Super Wide", "Wide", "Medium",
                "Narrow"};
        int photoFOV = CameraProperties.getInstance()
                .getCurrentPropertyValue(55045);
        int photoFOVindex = 0;
        if (photoFOV == 1)
            photoFOVindex = 0;
        else if (photoFOV == 2)
            photoFOVindex = 1;
        else if (photoFOV == 3)
            photoFOVindex = 2;
        else if (photoFOV == 4)
            photoFOVindex = 3;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                int FovValue0 = 1;
                if (arg1 == 0)
                    FovValue0 = 1;
                else if (arg1 == 1)
                    FovValue0 = 2;
                else if (arg1 == 2)
                    FovValue0 = 3;
                else if (arg1 == 3)
                    FovValue0 = 4;
                if ((CameraProperties.getInstance()
                        .setPropertyValue(55045, FovValue0))) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtPictureFOV.setText(video_fov[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };

        showOptionDialog(getResources().getString(R.string.cx_photo_fov),
                video_fov, photoFOVindex, listener, true);
    }

    /**
     * ISO codes are the ISO numbers themselves, with 0 for Auto. The row is matched from the
     * current code, and an unknown code keeps the last isoIndex.
     */
    private void ShowISODialog() {
        final String[] ISOItem = {this.getString(R.string.cx_button_auto), "100", "200",
                "400", "800", "1600"};

        // 55041: ISO property
        int currentIso = CameraProperties.getInstance().getCurrentPropertyValue(55041);
        if (currentIso == 0) {
            isoIndex = 0;
        } else if (currentIso == 100) {
            isoIndex = 1;
        } else if (currentIso == 200) {
            isoIndex = 2;
        } else if (currentIso == 400) {
            isoIndex = 3;
        } else if (currentIso == 800) {
            isoIndex = 4;
        } else if (currentIso == 1600) {
            isoIndex = 5;
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            //0:auto
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Rows 0 to 5 map to 0, 100, 200, 400, 800 and 1600, so picking row 3 sends 400.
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
                if (CameraProperties.getInstance().setPropertyValue(
                        55041, isoValue)) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtISO.setText(ISOItem[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources()
                .getString(R.string.cx_effect_iso), ISOItem, isoIndex, listener, true);
    }

    /**
     * EV codes -2 to 2 correspond to rows 0 to 4, so the row is the code plus two and 0 checks row
     * 2.
     */
    private void ShowEVDialog() {
        final String[] EVItem = {"-2.0", "-1.0", "0.0",
                "+1.0", "+2.0"};

        int EVindex = 0;
        // 55054: exposure compensation property
        int EvValue = CameraProperties.getInstance().getCurrentPropertyValue(
                55054);
        if (EvValue == -2) {
            EVindex = 0;
        } else if (EvValue == -1) {
            EVindex = 1;
        } else if (EvValue == 0) {
            EVindex = 2;
        } else if (EvValue == 1) {
            EVindex = 3;
        } else if (EvValue == 2) {
            EVindex = 4;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                int setValue = 0;
                if (arg1 == 0) {
                    setValue = -2;
                } else if (arg1 == 1) {
                    setValue = -1;
                } else if (arg1 == 2) {
                    setValue = 0;
                } else if (arg1 == 3) {
                    setValue = 1;
                } else if (arg1 == 4) {
                    setValue = 2;
                }
                if (CameraProperties.getInstance().setPropertyValue(
                        55054, setValue)) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtEV.setText(EVItem[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources()
                .getString(R.string.cx_effect_ev), EVItem, EVindex, listener, true);
    }

    /**
     * AE metering codes start at 1, so the checked row is the code minus one and the listener
     * writes the row plus one; a code of 0 gives −1 and no row checked.
     */
    private void ShowAEMeterDialog() {
        final String[] DZAEItem = {"Center", "Average", "Spot"};
        // 55053: AE metering property, values start at 1
        final int valueIndex = CameraProperties.getInstance().getCurrentPropertyValue(
                55053);
        LogUtil.e("----valueIndex---" + valueIndex);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                if (CameraProperties.getInstance().setPropertyValue(
                        55053, arg1 + 1)) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtAEMeter.setText(ae_meter[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }

                arg0.dismiss();
            }
        };
        showOptionDialog(getResources()
                .getString(R.string.cx_effect_aemeter), ae_meter, valueIndex - 1, listener, true);
    }

    /**
     * LED codes 1 and 2 map to rows 0 and 1 of led_indica; any other code checks row 0.
     */
    private void ShowLEDDialog() {
        final String[] DZAEItem = {"Off", "Two"};
        int LEDindex = 0;
        // 55060: LED indicator property
        int LEDValue = CameraProperties.getInstance().getCurrentPropertyValue(
                55060);
        if (LEDValue == 1) {
            LEDindex = 0;
        } else if (LEDValue == 2) {
            LEDindex = 1;
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                int setValue = 0;
                if (arg1 == 0) {
                    setValue = 1;
                } else if (arg1 == 1) {
                    setValue = 2;
                }
                if (CameraProperties.getInstance().setPropertyValue(
                        55060, setValue)) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtLED.setText(led_indica[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources()
                .getString(R.string.cx_general_led), led_indica, LEDindex, listener, true);

    }

    /**
     * Quick record codes 1 to 4 map to rows 0 to 3; any other code checks row 0.
     */
    private void ShowQuickRECDialog() {

        final String[] RECItem = {getString(R.string.setting_off), getString(R.string.setting_time_lapse_interval_0s)
                , getString(R.string.setting_time_lapse_interval_3s), getString(R.string.setting_time_lapse_interval_5s)};
        int Quickindex = 0;

        // 55061: quick record property
        int QuickValue = CameraProperties.getInstance().getCurrentPropertyValue(
                55061);
        if (QuickValue == 1) {
            Quickindex = 0;
        } else if (QuickValue == 2) {
            Quickindex = 1;
        } else if (QuickValue == 3) {
            Quickindex = 2;
        } else if (QuickValue == 4) {
            Quickindex = 3;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                int setValue = 0;
                if (arg1 == 0) {
                    setValue = 1;
                } else if (arg1 == 1) {
                    setValue = 2;
                } else if (arg1 == 2) {
                    setValue = 3;
                } else if (arg1 == 3) {
                    setValue = 4;
                }
                if (CameraProperties.getInstance().setPropertyValue(
                        55061, setValue)) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtQuickREC.setText(RECItem[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources()
                .getString(R.string.cx_general_quick_rec), RECItem, Quickindex, listener, true);

    }

    /**
     * Screen lock codes 1 to 4 map to the Off, 5, 10 and 30 second rows.
     */
    private void ShowScreenLockDialog() {
        final String[] LockItem = {getString(R.string.setting_off), getString(R.string.setting_time_lapse_interval_5s)
                , getString(R.string.setting_time_lapse_interval_10s), getString(R.string.setting_time_lapse_interval_30s)};
        int LockIndex = 0;

        // 55065: screen lock property
        int LockValue = CameraProperties.getInstance().getCurrentPropertyValue(
                55065);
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
                int setValue = 1;
                if (arg1 == 0) {
                    setValue = 1;
                } else if (arg1 == 1) {
                    setValue = 2;
                } else if (arg1 == 2) {
                    setValue = 3;
                } else if (arg1 == 3) {
                    setValue = 4;
                }
                if (CameraProperties.getInstance().setPropertyValue(
                        55065, setValue)) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtScreenLock.setText(LockItem[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources()
                .getString(R.string.cx_general_screen_lock), LockItem, LockIndex, listener, true);

    }

    /**
     * Filter codes 1 to 11 map to rows 0 to 10 by subtracting one; a code of 0 gives −1 and no row
     * checked.
     */
    private void ShowFilterDialog() {
        final String[] DZAEItem = {"Off", "Black", "Sepia", "Vintage",
                "Natural", "Negative", "Warm", "Cool", "Red", "Green", "Blue"};
        // 55052: effect filter property, values start at 1
        int FilterValue = CameraProperties.getInstance().getCurrentPropertyValue(
                55052);
        int Filterindex = FilterValue - 1;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                int SetValue = arg1 + 1;
                if (CameraProperties.getInstance().setPropertyValue(
                        55052, SetValue)) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtFilter.setText(effcet_filter[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources()
                .getString(R.string.cx_effect_filter), effcet_filter, Filterindex, listener, true);
    }

    /**
     * Row 0 is On and sends 2, row 1 is Off and sends 1; a code other than 1 or 2 checks row 0.
     */
    private void ShowDISDialog() {
        final String[] DZAEItem = {getString(R.string.setting_on), getString(R.string.setting_off)};
        int disIndex = 0;
        // 55047: DIS property, 2 = on, 1 = off
        int value = CameraProperties.getInstance().getCurrentPropertyValue(55047);
        if (value == 1) {
            disIndex = 1;
        } else if (value == 2) {
            disIndex = 0;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                int value = 0;
                if (arg1 == 0) {
                    value = 2;
                } else if (arg1 == 1) {
                    value = 1;
                }

                if (CameraProperties.getInstance().setPropertyValue(55047,
                        value)) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtDIS.setText(video_dis[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources()
                .getString(R.string.cx_video_dis), video_dis, disIndex, listener, true);

    }


    /**
     * Shows sliders for three camera levels. Which of the speaker and brightness rows appear
     * depends on the LocalStorage camera-type flags, tested in order; the microphone row's
     * visibility is not changed here. Each slider snaps to 0, 25, 50, 75 or 100.
     */
    private void ShowControlDialog() {

        controlDlg = new AlertDialog.Builder(this).create();
        // Shown before its window content is set, for the same reason as in ShowAppInfoDialog.
        controlDlg.show();

        Window window = controlDlg.getWindow();
        window.setContentView(R.layout.cx_control);
        window.setDimAmount(0.7F);


        final TextView txtMic = (TextView) window.findViewById(R.id.textView2);
        final TextView txtSpeaker = (TextView) window.findViewById(R.id.textView3);
        final TextView txtBrightness = (TextView) window.findViewById(R.id.textView4);

        LinearLayout layoutSpeaker = (LinearLayout) window.findViewById(R.id.h2);
        LinearLayout layoutBrightness = (LinearLayout) window.findViewById(R.id.h3);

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

        // current levels of the three camera controls (properties 55056, 55057, 55058)
        int micValue = CameraProperties.getInstance().getCurrentPropertyValue(55056);
        int speakerValue = CameraProperties.getInstance().getCurrentPropertyValue(55057);
        int brightnessValue = CameraProperties.getInstance().getCurrentPropertyValue(55058);

        // setProgress runs before the listeners are attached, so the labels start with the
        // camera's raw levels rather than rounded steps.
        micBar.setProgress(micValue);
        speakerBar.setProgress(speakerValue);
        brightnessBar.setProgress(brightnessValue);
        txtMic.setText(micValue + "%  ");
        txtSpeaker.setText(speakerValue + "%  ");
        txtBrightness.setText(brightnessValue + "%  ");

        micBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rounds the released position down to a quarter step: 62 sends 50, 99 sends 75,
                // and only exactly 100 sends 100.
                int cmd = 0;
                int value = seekBar.getProgress();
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
                if (CameraProperties.getInstance().setPropertyValue(55056, cmd)) {
                    // Moving the thumb to the sent step fires onProgressChanged again, which
                    // refreshes txtMic. If the write fails, the thumb stays where it was released and
                    // the camera keeps its old level.
                    seekBar.setProgress(cmd);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same rounding as the release handler, so while dragging the label shows the step
                // that will be sent.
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

        speakerBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same rounding and write-back as the microphone slider, for property 55057.
                int cmd = 0;
                int value = seekBar.getProgress();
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
                if (CameraProperties.getInstance().setPropertyValue(55057, cmd)) {
                    seekBar.setProgress(cmd);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same label rounding as the microphone slider.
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

        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same rounding and write-back as the microphone slider, for property 55058.
                int cmd = 0;
                int value = seekBar.getProgress();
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
                if (CameraProperties.getInstance().setPropertyValue(55058, cmd)) {
                    seekBar.setProgress(cmd);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same label rounding as the microphone slider.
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
	 * Builds the list from the camera's own interval values. The listener writes the chosen row's
	 * position, so each row sets the interval it shows.
	 */
	private void showVideoTimeLapseIntervalDialog() {
		String[] videoTimeLapseIntervalString = currCamera.getTimeLapseVideoInterval().getValueStringList();
		if (videoTimeLapseIntervalString != null) {
			int length = videoTimeLapseIntervalString.length;
			int curIdx = 0;
			String curValue = currCamera.getTimeLapseVideoInterval().getCurrentValue();
			for (int i = 1; i < length; i++) {
				if (videoTimeLapseIntervalString[i].equals(curValue)) {
					curIdx = i;
				}
			}
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					AppProperties.getInstanse().getTimeLapseMode();
					boolean isSetSuccess = currCamera.getTimeLapseVideoInterval().setValueByPosition(which);
					if (isSetSuccess) {
						Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
						txtTimeLapseVideo.setText(currCamera.getTimeLapseVideoInterval().getCurrentValue());
					} else {
						Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
				}
			};
			showOptionDialog(getResources().getString(R.string.cx_video_timelapse), videoTimeLapseIntervalString, curIdx, listener, true);
		}
	}

	/**
	 * Interval seconds 0, 1, 3, 5, 10, 30 and 60 map to rows 0 to 6, and an unknown value checks
	 * Off.
	 */
	private void showVideoTimeLapseIntervalDialog0() {
		final String[] VideoTimeLapseItem = new String[]{getString(R.string.setting_off), "1 SEC", "3 SEC", "5 SEC", "10 SEC","30 SEC", "60 SEC"};
		int selectedIndex = 0;
		int currentValue  = CameraProperties.getInstance().getCurrentPropertyValue(54801);

		if(currentValue == 0) {
			selectedIndex = 0;
		} else if(currentValue == 1) {
			selectedIndex = 1;
		} else if(currentValue == 3) {
			selectedIndex = 2;
		} else if(currentValue == 5) {
			selectedIndex = 3;
		} else if(currentValue == 10) {
			selectedIndex = 4;
		} else if(currentValue == 30) {
			selectedIndex = 5;
		} else if(currentValue == 60) {
			selectedIndex = 6;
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
				if (CameraProperties.getInstance().setPropertyValue(54801,value)) {
					Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
					txtTimeLapseVideo.setText(VideoTimeLapseItem[which]);
				} else {
					Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			};
		};
		showOptionDialog(getResources().getString(R.string.cx_video_timelapse), VideoTimeLapseItem, selectedIndex, listener, true);
	}

	/**
	 * Labels come from the camera's duration list with its first entry renamed Off. The checked
	 * row is found from the numeric property instead of the list: minutes 0, 5, 10, 15, 20, 30 and
	 * 60 map to rows 0 to 6.
	 */
	private void showVideoTimeLapseDurationDialog() {
		CharSequence title = getResources().getString(R.string.setting_time_lapse_duration);
		String[] videoTimeLapseDurationString = currCamera.gettimeLapseDuration().getValueStringList();
		if (videoTimeLapseDurationString == null) {
			WriteLogToDevice.writeLog("[Error] -- SettingView: ",  "videoTimeLapseDurationString == null");
		} else {
			videoTimeLapseDurationString[0] = getString(R.string.setting_off);

			int curIdx = 0;
			int valueId = CameraProperties.getInstance().getCurrentPropertyValue(54802);
			// A stored 0xffff, the value the listener writes for Off, matches no case and so also
			// leaves row 0 checked.
			if(valueId == 0) {
				curIdx = 0;
			} else if(valueId == 5) {
				curIdx = 1;
			} else if(valueId == 10) {
				curIdx = 2;
			} else if(valueId == 15) {
				curIdx = 3;
			} else if(valueId == 20) {
				curIdx = 4;
			} else if(valueId == 30) {
				curIdx = 5;
			} else if(valueId == 60) {
				curIdx = 6;
			}

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					int value = 0;
					// 0xffff is sent for the "off" entry
					if (which == 0) {
						value = 0xffff;
					} else if (which == 1) {
						value = 5;
					} else if (which == 2) {
						value = 10;
					} else if (which == 3) {
						value = 15;
					} else if (which == 4) {
						value = 20;
					} else if (which == 5) {
						value = 30;
					} else if (which == 6) {
						value = 60;
					}
					if (CameraProperties.getInstance().setPropertyValue(54802, value)) {
						Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
						// Position which indexes the camera's list, so that list's order has to
						// match the value table above.
						txtTimeLapseDurationVideo.setText(videoTimeLapseDurationString[which]);
					} else {
						Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
				}
			};
			showOptionDialog(title, videoTimeLapseDurationString, curIdx, listener, true);
		}
	}

	/**
	 * Uses the camera's photo interval list (the one the row is read from), writes position which
	 * with no offset and shows the list's own label.
	 */
	private void showPhotoTimeLapseIntervalDialog() {
		String[] photoTimeLapseIntervalString = currCamera.getTimeLapseStillInterval().getValueStringList();
		if (photoTimeLapseIntervalString != null) {
			int length = photoTimeLapseIntervalString.length;
			int curIdx = 0;
			String curValue = currCamera.getTimeLapseStillInterval().getCurrentValue();
			for (int i = 0; i < length; i++) {
				if (photoTimeLapseIntervalString[i].equals(curValue)) {
					curIdx = i;
				}
			}
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					boolean isSetSuccess = currCamera.getTimeLapseStillInterval().setValueByPosition(which);
					if (isSetSuccess) {
						Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
						txtTimeLapsePhoto.setText(photoTimeLapseIntervalString[which]);
					} else {
						Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
				}
			};
			showOptionDialog(getResources().getString(R.string.cx_video_timelapse), photoTimeLapseIntervalString, curIdx, listener, true);
		}
	}

	/**
	 * Used by the photo duration row with isVideo false. The current value is matched before entry
	 * 0 is renamed, so a current value equal to the original first entry still checks row 0; entry
	 * 0 then shows the unlimit text for photo or Off for video.
	 */
	private void showTimeLapseDurationDialog(final boolean isVideo) {
		CharSequence title = getResources().getString(R.string.setting_time_lapse_duration);
		String[] timeLapseDurationString = currCamera.gettimeLapseDuration().getValueStringList();
		if (timeLapseDurationString == null) {
			WriteLogToDevice.writeLog("[Error] -- SettingView: ",  "videoTimeLapseDurationString == null");
		} else {
			int length = timeLapseDurationString.length;
			int curIdx = 0;
			String curValue = currCamera.gettimeLapseDuration().getCurrentValue();
			for (int i = 0; i < length; i++) {
				if (timeLapseDurationString[i].equals(curValue)) {
					curIdx = i;
				}
			}
			if(isVideo) {
				timeLapseDurationString[0] = getString(R.string.setting_off);
			} else {
				timeLapseDurationString[0] = getString(R.string.setting_time_lapse_duration_unlimit);
			}

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Written by position, and the label is the renamed list text at that
					// position.
					boolean isSetSuccess = currCamera.gettimeLapseDuration().setValueByPosition(which);
					if (isSetSuccess) {
						Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
						if (isVideo) {
							txtTimeLapseDurationVideo.setText(timeLapseDurationString[which]);
						} else {
							txtTimeLapseDurationPhoto.setText(timeLapseDurationString[which]);
						}
					} else {
						Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
				}
			};
			showOptionDialog(title, timeLapseDurationString, curIdx, listener, true);
		}
	}

	/**
	 * Self-timer options come from the camera object; both the match and the label use the preview
	 * text form.
	 */
	private void showDelayTimeOptionDialog() {
		String[] delayTimeUIString = currCamera.getCaptureDelay().getValueList();
		if (delayTimeUIString != null) {
			int length = delayTimeUIString.length;
			int curIdx = 0;
			String curUiString = currCamera.getCaptureDelay().getCurrentUiStringInPreview();

			for (int i = 0; i < length; i++) {
				if (delayTimeUIString[i].equals(curUiString)) {
					curIdx = i;
				}
			}
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					boolean isSetSuccess = currCamera.getCaptureDelay().setValueByPosition(which);
					if (isSetSuccess) {
						Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
						txtDelayPhoto.setText(currCamera.getCaptureDelay().getCurrentUiStringInPreview());
					} else {
						Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
				}
			};
			showOptionDialog(getResources().getString(R.string.cx_photo_selftimer), delayTimeUIString, curIdx, listener, true);
		}
	}

	private void showDelayTimeOptionDialog0() {
		final String[] delayTimeUIString =  new String[]{"OFF", "2 SEC", "10 SEC"};
		int curIdx = 0;
		int currentValue = CameraProperties.getInstance().getCurrentCaptureDelay();
		if (currentValue == 0) {
			curIdx = 0;
		} else if(currentValue == 2000) {
			curIdx = 1;
		} else if(currentValue == 10000) {
			curIdx = 2;
		}

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int value = 0;
				if(which == 0) {
					value = 0;
				} else if(which == 1) {
					value = 2000;
				} else if(which == 2) {
					value = 10000;
				}
				if(CameraProperties.getInstance().setCaptureDelay(value)) {
					Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
					txtDelayPhoto.setText(delayTimeUIString[which]);
				} else {
					Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_photo_selftimer), delayTimeUIString, curIdx, listener, true);
	}


	/**
	 * Loop lengths are stored in seconds: 0, 60 and 300 map to Off, "1 Min" and "5 Min", and any
	 * other value checks Off.
	 */
	private void showLoopingVideoDialog() {
		final String[] loopingItem = new String[] { getString(R.string.setting_off), "1 Min", "5 Min"};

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
		default:
			break;
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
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
				default:
					break;
				}
				if (CameraProperties.getInstance().setPropertyValue(55077, value)) {
					Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
					txtLoopingVideo.setText(loopingItem[which]);
				} else {
					Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			};
		};
		showOptionDialog(getResources().getString(R.string.cx_video_looping), loopingItem, curValueIndex, listener, true);
	}

	/**
	 * The 29-minute option is offered only when PlayVideoActivity.RemainTime is at least 2100.
	 * Codes 1 to 4 map to rows 0 to 3 in both lists.
	 */
	private void showAutoStopVideoDialog() {
		final String[] autoStopItems;
		if (PlayVideoActivity.RemainTime < 2100) {
			autoStopItems = new String[]{"1min","5min","10min"};
		} else {
			autoStopItems= new String[]{"1min","5min","10min","29min"};
		}
		// other values, 0 included, keep the previously selected index
		int propertyValue = CameraProperties.getInstance().getCurrentPropertyValue(55043);
		if(propertyValue==1)
			autoStopIndex=0;
		else if(propertyValue==2)
			autoStopIndex=1;
		else if(propertyValue==3)
			autoStopIndex=2;
		else if(propertyValue==4)
			autoStopIndex=3;

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				int value = 0;
				if (which == 0) {
					value = 1;
				} else if(which == 1) {
					value = 2;
				} else if(which == 2) {
					value = 3;
				} else if(which == 3) {
					value = 4;
				}
				if (CameraProperties.getInstance().setPropertyValue(55043, value)) {
					Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
					txtAutoStopVideo.setText(autoStopItems[which]);
				} else {
					Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_video_autostop), autoStopItems, autoStopIndex, listener, true);
	}

	private void showAutoStopVideoDialog0() {
		final String[] autoStopItems = new String[]{"1min" , "5min", "10min", "30min"};
		int autoStopIndex = 0;
		Condtant.VideoAutoStopTime = PreferenceUtil.getInt("videoautostop", 60);
		if (Condtant.VideoAutoStopTime == 60) {
			autoStopIndex = 0;
		} else if (Condtant.VideoAutoStopTime == 300) {
			autoStopIndex = 1;
		} else if (Condtant.VideoAutoStopTime == 600) {
			autoStopIndex = 2;
		} else if (Condtant.VideoAutoStopTime == 1800) {
			autoStopIndex = 3;
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				txtAutoStopVideo.setText(autoStopItems[which]);
				if (which == 0) {
					Condtant.VideoAutoStopTime = 60;
				} else if (which == 1) {
					Condtant.VideoAutoStopTime = 300;
				} else if (which == 2) {
					Condtant.VideoAutoStopTime = 600;
				} else if (which == 3) {
					Condtant.VideoAutoStopTime = 30 * 60;
				}
				PreferenceUtil.commitInt("videoautostop", Condtant.VideoAutoStopTime);
				dialog.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_video_autostop), autoStopItems, autoStopIndex, listener, true);
	}

	/**
	 * Opens one single-choice list at a time; while a previous one is still showing the call is
	 * ignored. Listeners receive the clicked position and dismiss the dialog themselves, and a
	 * checkedItem of −1 shows no row checked.
	 */
	private void showOptionDialog(CharSequence title, CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener, boolean cancelable) {
		if (optionDialog == null || (!optionDialog.isShowing())) {
			optionDialog = new AlertDialog.Builder(this).setTitle(title).setSingleChoiceItems(items, checkedItem, listener).create();
			optionDialog.setCancelable(cancelable);
			optionDialog.show();
		}
	}

	/**
	 * A non-cancelable confirmation, shown because the update disconnects the camera before
	 * anything is checked.
	 */
	private void checkForFirmwareUpdate(){

		AlertDialog.Builder updateFWBuilder = new AlertDialog.Builder(this);
		updateFWBuilder.setTitle(R.string.cx_general_update_fw);
		updateFWBuilder.setMessage(R.string.cx_general_disconnect_cur_camera);
		updateFWBuilder.setNegativeButton(R.string.setting_no, null);
		// Yes disconnects the camera and starts the update; No has no listener and just closes the
		// dialog.
		updateFWBuilder.setPositiveButton(R.string.setting_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				disconCurCamera();
			}
		});
		dialogFW = updateFWBuilder.create();
		dialogFW.setCancelable(false);
		dialogFW.show();
	}

	/**
	 * Writes 1 to property 55070, destroys the camera session and sets GlobalInfo.isConnect, then
	 * prepares the firmware folder and removes an earlier downloaded file. With network it starts
	 * the version check, otherwise it shows the retry dialog.
	 */
	private void disconCurCamera(){
		GlobalInfo.isConnect = true;
		CameraProperties.getInstance().setPropertyValue(55070, 1);
		GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
		Toast.makeText(SettingV50Activity.this, R.string.cx_general_dis_camera_success, Toast.LENGTH_SHORT).show();

		CX_FileTool.createDir(GlobalInfo.FW_PATH_IN_SDCARD);
		boolean isFWFileExists = FileTools.isFileExists("SPHOST.BRN");//判断本地是否有FW文件

		if (isFWFileExists){//本地有FW文件
			CX_FileTool.delete(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);
		}

		if (NetWorkUtils.isAvailable(getApplicationContext())){
			threadToObtainFWVersionByTxt();
		}else {
			dialogShowReconnectNet();
		}
	}

	/**
	 * 没有网络提示框
	 */
	private void dialogShowReconnectNet() {
		// Its single button retries the check, and it is not cancelable, so the dialog can only be
		// left that way. The handler also shows it when the version check fails.
		AlertDialog.Builder updateReConBuilder = new AlertDialog.Builder(this);
		updateReConBuilder.setTitle(R.string.cx_general_dialog_notice);
		updateReConBuilder
				.setMessage(R.string.cx_general_dis_network_state);
		updateReConBuilder
				.setNeutralButton(
						R.string.setting_yes,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 重新检测
								threadToObtainFWVersionByTxt();

							}
						});
		dialogFW = updateReConBuilder.create();
		dialogFW.setCancelable(false);
		dialogFW.show();
	}

	/**
	 * 获取服务器编辑txt文件中固件版本
	 */
	private void threadToObtainFWVersionByTxt() {
		// Also reused by the download: downloadFWFileThread later puts its own dialog in
		// progressDialog. The spinner is created here on the UI thread while the network read runs
		// on a new thread that reports through the handler.
		progressDialog = new ProgressDialog(this);
		progressDialog
				.setMessage(getString(R.string.cx_general_dialog_check_update));
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				getServerNewFWVersion();
			}
		}).start();
	}

	/**
	 * 读取服务器上的版本信息并与当前固件版本比较
	 */
	private boolean getServerNewFWVersion() {
		// The check's own dialog: on a newer version the UI thread puts the download dialog in
		// progressDialog while this thread runs on.
		ProgressDialog checkDialog = progressDialog;
		// Runs on the worker thread started by threadToObtainFWVersionByTxt and reports its
		// outcome only through handler messages.
		String urlStr = null;
		// The version file path is chosen by a model marker in the camera's firmware string; with
		// neither marker urlStr stays null.
		if(curCameraFWVersion.contains("T98")){
			urlStr= "https://updates.example/T98%2B/T98AddVersion.txt";
		}else if(curCameraFWVersion.contains("T66")){
			urlStr = "https://updates.example/T66/T66Version.txt";
		}else{
			LogUtil.e("-----没有检测到指定机型----");
		}
		try {
			URL url;
			url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Connect and read timeouts are 60 seconds each, so a stalled server holds the spinner
			// for about that long per phase.
			conn.setConnectTimeout(1000 * 60);
			conn.setReadTimeout(1000 * 60);
			InputStream input = conn.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(input));
			StringBuffer sb = new StringBuffer();
			String line = "";
			// Lines are joined with no separator. The text must parse as a JSON object with
			// cameraName and cameraVersion strings, or the JSONException branch runs.
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
			try {
				JSONObject jsonObject = new JSONObject(sb.toString());
				String name = jsonObject.getString("cameraName");
				String version = jsonObject.getString("cameraVersion");

				// 当前版本只取数字的最后三位进行比较
				String formatNewVer = StringUtil.getNumbers(version);
				String formatOldVer = StringUtil.getNumbers(curCameraFWVersion);

				int newVer = StringUtil.toInt(formatNewVer);
				// Only the last three characters of the current version's extracted string are
				// compared, so formatOldVer needs at least three characters. For example "66123"
				// gives 123, and a server value that converts to 124 leads to a download.
				int oldVer = StringUtil.toInt(formatOldVer.substring(
						formatOldVer.length() - 3, formatOldVer.length()));

				// 新版本大于当前版本时下载固件
				if (newVer > oldVer) {
					// A newer server version starts the download; otherwise
					// EVENT_CUR_FIRMWARE_NEWEST shows a toast and exits the app after 1.5 seconds.
					handler.obtainMessage(GlobalInfo.EVENT_DOWNLOAD_FIRMWARE)
							.sendToTarget();
				} else {
					handler.obtainMessage(GlobalInfo.EVENT_CUR_FIRMWARE_NEWEST)
							.sendToTarget();
				}
				LogUtil.e("-name- : " + name);
				LogUtil.e("-version- : " + version);
				LogUtil.e("-curCameraFWVersion- : " + curCameraFWVersion);
				LogUtil.e("-oldVer- : " + oldVer);
				LogUtil.e("-newVer- : " + newVer);
			} catch (JSONException e) {
				// Parse or network failures close the spinner and send EVENT_RE_DOWNLOAD_TXT,
				// whose case shows the retry dialog.
				checkDialog.dismiss();
				handler.obtainMessage(GlobalInfo.EVENT_RE_DOWNLOAD_TXT)
						.sendToTarget();
				e.printStackTrace();
				return false;
			}
			LogUtil.e(sb.toString());
		} catch (MalformedURLException e) {
			checkDialog.dismiss();
			handler.obtainMessage(GlobalInfo.EVENT_RE_DOWNLOAD_TXT)
					.sendToTarget();
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			checkDialog.dismiss();
			handler.obtainMessage(GlobalInfo.EVENT_RE_DOWNLOAD_TXT)
					.sendToTarget();
			e.printStackTrace();
			return false;
		}
		checkDialog.dismiss();
		return true;
	}

	/**
	 * 下载文件到SD卡
	 */
	private void downloadFWFileThread() {
		// Called from the handler's EVENT_DOWNLOAD_FIRMWARE case on the UI thread. The dialog is
		// shown before setContentView, and its views are looked up before download() starts
		// because downloadListener writes to them.
		LogUtil.e("------downloadFWFileThread------");
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.show();
		progressDialog.setContentView(R.layout.progress_dialog);
		dialogProbar = (ProgressBar) progressDialog
				.findViewById(R.id.dialog_progressbar);
		dialogTxtTitle = (TextView) progressDialog.findViewById(R.id.dialog_tile);
		dialogTxtSpeed = (TextView) progressDialog.findViewById(R.id.dialog_txt_speed);
		dialogTxtContent = (TextView) progressDialog
				.findViewById(R.id.dialog_txt_content);
		dialogTxtTitle.setText(R.string.cx_general_dialog_progress_downloading);
		download();
	}

	/**
	 * 下载文件完成
	 */
	private void downloadFileFinish() {
		// Checks the finished file by size alone. A match closes the dialog and exits the app 1.5
		// seconds later; a mismatch deletes the file and sends EVENT_DOWNLOAD_FIRMWARE, so the
		// whole download starts again.
		try {
			downloadFileSize = CX_FileTool
					.getFileSize(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.e("---------downloadFileSize----------" + downloadFileSize);
		LogUtil.e("---------fileSize----------" + fileSize);
		if (downloadFileSize == fileSize) {
			progressDialog.dismiss();
			Toast.makeText(getApplicationContext(),
					R.string.cx_general_toast_download_success,
					Toast.LENGTH_LONG).show();
			// 下载成功后延时退出应用
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					ExitApp.getInstance().exit();

				}
			}, 1500);
		} else {
			Toast.makeText(getApplicationContext(),
					R.string.cx_setting_toast_download_file_error,
					Toast.LENGTH_LONG).show();
			// 删除，文件大小异常文件
			CX_FileTool.delete(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);
			handler.obtainMessage(GlobalInfo.EVENT_DOWNLOAD_FIRMWARE)
					.sendToTarget();
		}
	}

	/**
	 * 使用NoHttp下载固件文件，正在下载时取消下载
	 */
	private void download() {
		// A running request is cancelled. With no request yet, or after the last one finished, a
		// new one is created and queued with what 0. A request that exists but has not started
		// matches neither branch, and nothing happens.
		if (mDownloadRequest != null && mDownloadRequest.isStarted()
				&& !mDownloadRequest.isFinished()) {
			mDownloadRequest.cancel();
		} else if (mDownloadRequest == null || mDownloadRequest.isFinished()) {
			String downloadFWUri = null;
			// The download path follows the same model marker test as the version check; the file
			// is saved as SPHOST.BRN in the firmware folder.
			if (curCameraFWVersion.contains("T98")) {
				downloadFWUri = "https://updates.example/T98%2B/SPHOST.BRN";
			} else if (curCameraFWVersion.contains("T66")) {
				downloadFWUri = "https://updates.example/T66/SPHOST.BRN";
			} else {
				LogUtil.e("-----没有检测到指定机型--固件下载--");
			}
			mDownloadRequest = NoHttp.createDownloadRequest(downloadFWUri,
					GlobalInfo.FW_PATH_IN_SDCARD, "SPHOST.BRN", true, true);
			NoHttp.getDownloadQueueInstance().add(0, mDownloadRequest, downloadListener);
		}
	}

	/**
	 * 多线程文件下载线程
	 * 
	 */
	class downloadTask extends Thread {
		private String downloadUrl;// 下载链接地址
		private int threadNum;// 开启的线程数
		private int blockSize;// 每一个线程的下载量
		private String filePath;// 保存路径
		
		public downloadTask(String downloadUrl, int threadNum,String filePath) {
			this.downloadUrl = downloadUrl;
			this.threadNum = threadNum;
			this.filePath = filePath;
		}

		@Override
		public void run() {
			FileDownloadThread[] threads = new FileDownloadThread[threadNum];
			try {
				URL url = new URL(downloadUrl);
				Log.e("SettingV50Activity", "download file http path:" + downloadUrl);
				URLConnection conn = url.openConnection();
				int fileSize = conn.getContentLength();// 根据响应获取文件大小
				if (fileSize <= 0) {
					System.out.println("读取文件失败");
					return;
				}
				// 计算每条线程下载的数据长度
				blockSize = (fileSize % threadNum) == 0 ? fileSize
						/ threadNum : fileSize / threadNum + 1;
				Log.e("SettingV50Activity", "fileSize:" + fileSize + "  blockSize:");
				File file = new File(filePath);
				for (int i = 0; i < threads.length; i++) {
					// 启动线程，分别下载每线程需要下载的部分
					threads[i] = new FileDownloadThread(url, file, blockSize,
							(i + 1));
					threads[i].setName("Thread:" + i);
					threads[i].start();
				}
				int downloadedAllSize = 0;
				while (!SettingV50Activity.this.isfinished) {
					SettingV50Activity.this.isfinished = true;
					downloadedAllSize = 0;
					for (int i = 0; i < threads.length; i++) {
						// 累计每个线程完成的大小
						downloadedAllSize += threads[i].getDownloadLength();
						// 所有线程都完成才算完成
						SettingV50Activity.this.isfinished = SettingV50Activity.this.isfinished
								&& threads[i].isCompleted();
						LogUtil.e("----1111----isfinished-------" + SettingV50Activity.this.isfinished);
					}
					LogUtil.e("-----threads---isfinished-------" + SettingV50Activity.this.isfinished);
					fileCurSize = downloadedAllSize;
					handler.obtainMessage(GlobalInfo.EVENT_DOWNLOAD_PROGRESS).sendToTarget();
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
	 * Handles both the SD format messages and the firmware update steps. It is created with the
	 * activity, so worker threads can post to it and these cases run on the thread that created
	 * it.
	 */
	private class SDFormatHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A spinner that cannot be cancelled stays up until a success or failure message
			// arrives.
			case GlobalInfo.MESSAGE_FORMAT_SD_START:// 显示格式化进度框
				dialogSDFormat = new ProgressDialog(SettingV50Activity.this);
				dialogSDFormat.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialogSDFormat.setMessage(getString(R.string.setting_format));
				dialogSDFormat.setCancelable(false);
				dialogSDFormat.show();
				break;

			case GlobalInfo.MESSAGE_FORMAT_SUCCESS:// 格式化成功
				if(dialogSDFormat != null){
					dialogSDFormat.dismiss();
				}
				Toast.makeText(SettingV50Activity.this,
						R.string.setting_formatted,
						Toast.LENGTH_SHORT).show();
				break;
			case GlobalInfo.MESSAGE_FORMAT_FAILED:// 格式化失败
				if(dialogSDFormat != null){
					dialogSDFormat.dismiss();
				}
				Toast.makeText(SettingV50Activity.this,
						R.string.dialog_failed,
						Toast.LENGTH_SHORT).show();
				break;

			// Already up to date: a toast is shown and the whole app exits 1.5 seconds later.
			case GlobalInfo.EVENT_CUR_FIRMWARE_NEWEST:
				Toast.makeText(SettingV50Activity.this,
						R.string.cx_general_toast_version,Toast.LENGTH_SHORT).show();
				// 已经是最新版本，延时退出应用
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						ExitApp.getInstance().exit();
					}
				}, 1500);

				break;

			case GlobalInfo.EVENT_DOWNLOAD_FIRMWARE:// 发现新版本，下载固件
				// progressDialog may hold the version-check spinner or a failed download's dialog
				// here; either is dismissed before a new download dialog replaces it.
				if(progressDialog!=null){
					progressDialog.dismiss();
				}	
				downloadFWFileThread();
				break;
			case GlobalInfo.EVENT_RE_DOWNLOAD_TXT:// 错误访问
				// A network or parse failure of the version check shows the retry dialog.
				dialogShowReconnectNet();
				break;

			// Acts only once isfinished is true; until then the message is just logged.
			case GlobalInfo.EVENT_DOWNLOAD_PROGRESS:// 下载进度更新
				LogUtil.e("-------isfinished------");
				if (isfinished) {
					LogUtil.e("-----isfinished-----");
					downloadFileFinish();
				}
				break;
			}
		}
	}

	/**
	 * 快拍间隔
	 * 
	 * @param index
	 */
	private void showPhotoTimeLapseInterval(int index) {
		// Interval codes are seconds, and 0 shows Off. Any other code leaves showText null, and
		// setting null empties the row.
		String showText = null;
		switch (index) {
		case 0:
			showText = getString(R.string.setting_off);
			break;
		case 1:
			showText = getString(R.string.setting_time_lapse_interval_1s);
			break;
		case 3:
			showText = getString(R.string.setting_time_lapse_interval_3s);
			break;
		case 5:
			showText = getString(R.string.setting_time_lapse_interval_5s);
			break;
		case 10:
			showText = getString(R.string.setting_time_lapse_interval_10s);
			break;
		case 30:
			showText = getString(R.string.setting_time_lapse_interval_30s);
			break;
		case 60:
			showText = getString(R.string.setting_time_lapse_interval_60s);
			break;
		default:
			break;
		}
		txtTimeLapsePhoto.setText(showText);
	}

	/**
	 * Codes are minutes: 5, 10, 15, 20, 30 and 60 get their labels, and anything else, 0 included,
	 * shows the unlimit label.
	 */
	private void showPhotoTimeLapseDuration(int index) {
		LogUtil.e("---index---" + index);
		String showText = null;
		switch (index) {
		case 5:
			showText = getString(R.string.setting_time_lapse_duration_5M);
			break;
		case 10:
			showText = getString(R.string.setting_time_lapse_duration_10M);
			break;
		case 15:
			showText = getString(R.string.setting_time_lapse_duration_15M);
			break;
		case 20:
			showText = getString(R.string.setting_time_lapse_duration_20M);
			break;
		case 30:
			showText = getString(R.string.setting_time_lapse_duration_30M);
			break;
		case 60:
			showText = getString(R.string.setting_time_lapse_duration_60M);
			break;
		default:
			showText = getString(R.string.setting_time_lapse_duration_unlimit);
			break;
		}
		txtTimeLapseDurationPhoto.setText(showText);
	}

	/**
	 * Same minute codes as the photo duration, but any other value shows Off.
	 */
	private void showVideoTimeLapseDuration(int index) {
		LogUtil.e("---index---" + index);
		String showText = null;
		switch (index) {
		case 5:
			showText = getString(R.string.setting_time_lapse_duration_5M);
			break;
		case 10:
			showText = getString(R.string.setting_time_lapse_duration_10M);
			break;
		case 15:
			showText = getString(R.string.setting_time_lapse_duration_15M);
			break;
		case 20:
			showText = getString(R.string.setting_time_lapse_duration_20M);
			break;
		case 30:
			showText = getString(R.string.setting_time_lapse_duration_30M);
			break;
		case 60:
			showText = getString(R.string.setting_time_lapse_duration_60M);
			break;
		default:
			showText = getString(R.string.setting_off);
			break;
		}
		txtTimeLapseDurationVideo.setText(showText);
	}

	/**
	 * 格式化白平衡文本
	 * 
	 * @param index
	 */
	private void formatWhiteBalanceText(int index) {
		// Codes 1 to 6 map to names; any other code leaves formatText null, which empties the row.
		String formatText = null;
		switch (index) {
		case 1:
			formatText = getString(R.string.wb_auto);
			break;
		case 2:
			formatText = getString(R.string.wb_v_daylight);
			break;
		case 3:
			formatText = getString(R.string.wb_v_shade);
			break;
		case 4:
			formatText = getString(R.string.wb_v_tungstenlight);
			break;
		case 5:
			formatText = getString(R.string.wb_v_fluorescent);
			break;
		case 6:
			formatText = getString(R.string.wb_v_underwater);
			break;
		default:
			break;
		}
		txtWhiteBalance.setText(formatText);
	}

}
