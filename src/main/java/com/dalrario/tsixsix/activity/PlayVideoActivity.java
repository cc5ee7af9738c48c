/*
 * Shows a live preview from a Wi-Fi camera and drives its photo and video capture through the
 * camera SDK singletons. The static curMode integer works as a state machine: the click listeners,
 * the back key and the handlers all branch on it and move it between preview and capture states.
 * Camera modes are read and written as numeric property codes. changeCameraMode starts the media
 * stream and startPreview then shows it in the MJPG or H.264 view; in this class the preview view
 * is stopped before the stream wherever both are stopped. SDK events and one-second timer ticks
 * arrive on MainHandler, which updates the views on the UI thread.
 */
package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannotix.sbcapp.BaseItems.Tristate;
import com.lannotix.sbcapp.Model.Implement.SDKEvent;
import com.lannotix.sbcapp.SdkApi.CameraAction;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.sbcapp.SdkApi.CameraState;
import com.lannotix.sbcapp.SdkApi.FileOperation;
import com.lannotix.sbcapp.SdkApi.PreviewStream;
import com.lannotix.sbcapp.Tools.ConvertTools;
import com.lannotix.wificam.customer.ICatchWificamPreview;
import com.lannotix.wificam.customer.type.ICatchCustomerStreamParam;
import com.lannotix.wificam.customer.type.ICatchMJPGStreamParam;
import com.lannotix.wificam.customer.type.ICatchMode;
import com.lannotix.wificam.customer.type.ICatchPreviewMode;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.sdk.function.CameraCaptureThread;
import com.dalrario.tsixsix.sdk.global.app.AppInfo;
import com.dalrario.tsixsix.sdk.global.app.ExitApp;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.sdk.tool.ResolutionConvert;
import com.dalrario.tsixsix.sdk.widget.PreviewH264;
import com.dalrario.tsixsix.sdk.widget.PreviewMjpg;
import com.dalrario.tsixsix.storage.LocalStorage;
import com.dalrario.tsixsix.utils.LogUtil;
import com.dalrario.tsixsix.utils.PreferenceUtil;
import com.dalrario.tsixsix.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Activity lifecycle: onCreate binds views and listeners and puts the camera into plain video
 * preview, onStart restarts the stream and preview for the current state and registers the SDK
 * event listeners, and onResume reloads the auto-stop countdown from preferences.
 */
@SuppressWarnings("deprecation")
public class PlayVideoActivity extends AppCompatActivity {

    /**
     * Current UI state, holding one of the APP_STATE_* values below. Because it is static, it
     * outlives this instance and can be read as PlayVideoActivity.curMode; onCreate and initStatus
     * set it again for each new instance.
     */
    public static int curMode;

    /**
     * In the preview states a press of the action button starts a capture. In the capture states
     * the mode switch, settings, file browser, back button and back key all refuse with the
     * "Recording cannot switch" toast.
     */
    private static final int APP_STATE_STILL_PREVIEW = 1;
    private static final int APP_STATE_STILL_CAPTURE = 2;

    private static final int APP_STATE_VIDEO_PREVIEW = 3;
    private static final int APP_STATE_VIDEO_CAPTURE = 4;

    private static final int APP_STATE_TIMELAPSE_PREVIEW_STILL = 5;
    private static final int APP_STATE_TIMELAPSE_STILL_CAPTURE = 6;

    private static final int APP_STATE_TIMELAPSE_VIDEO_CAPTURE = 7;
    private static final int APP_STATE_TIMELAPSE_PREVIEW_VIDEO = 8;


    /**
     * Seconds shown in RecordingTimeView while recording; set to 0 when a recording starts or
     * stops and raised by one on each message 23 tick.
     */
    private int RecordingTime;
    /**
     * Computed once in onCreate from the remaining recording seconds and remaining image count;
     * see the arithmetic there.
     */
    public static int RemainTime;
    /**
     * Auto-stop countdown in seconds. onResume loads it from the "videoautostop" preference, a
     * recording start in auto-stop mode overwrites it from property 55043, and each tick lowers it
     * by one.
     */
    private int AutoStopTime;
    /**
     * Length in seconds of one looping segment; the tick handler wraps RecordingTime back to 0
     * when it reaches this value.
     */
    private int LOOPINGTime;
    /**
     * Labels of the selected photo and video sub-modes. Code here compares them with == against
     * the fields below, so a match needs the very string object that these fields hold, which is
     * what every assignment in this class stores.
     */
    public static String CurrentPhotoMode, CurrentVideoMode;
    /**
     * Localized labels read by initPhotoVideoMode; besides being shown in ModeFlagView they act as
     * the identifiers of the selected sub-mode.
     */
    private String videoModeVideo, videoModeLooping, videoModeAutoStop, videoModeTimeLapse;
    private String photoModePhoto, photoModeBurst, photoModeTimeLapse, photoModeSelfTimer;

    /**
     * Countdown or progress dialog from ShowDialog. Each call replaces the reference, and capture
     * completion or a time-lapse start or stop dismisses it.
     */
    private AlertDialog dlg;
    /**
     * Short sounds created once in onCreate and replayed with start() on record start and stop,
     * still capture completion and mode changes.
     */
    private MediaPlayer videoCaptureStartBeep, stillCaptureStartBeep, modeSwitchBeep;

    /**
     * Receives SDK events through SDKEvent and the recording ticks from videoCaptureTimer.
     */
    private MainHandler mainHandler;
    /**
     * videoCaptureTimer posts message 23 every second while recording, and PhotoCaptureTimer
     * drives mHandler every second during a self-timer countdown. Each is cancelled and replaced
     * by a new daemon Timer before rescheduling, because a cancelled java.util.Timer refuses new
     * tasks.
     */
    private Timer videoCaptureTimer;
    private Timer PhotoCaptureTimer;
    /**
     * The single worker thread runs CameraCaptureThread for self-timer shots so the capture call
     * stays off the UI thread; future keeps the handle of that task.
     */
    private Future<Object> future;
    private ExecutorService executor;
    private LinearLayout top_menu, button_menu;

    private TextView powerInfo, sdInfo, RecordingTimeView, viewInfo, ModeFlagView;
    private ImageView batteryStatus;
    private ImageView VideoOrPhoto, ActionView;

    /**
     * Countdown handler created at the end of onCreate; PhotoCaptureTimer sends it one empty
     * message per second.
     */
    public Handler mHandler;
    /**
     * Text view inside the dialog built by ShowDialog, so it can be used only after ShowDialog has
     * run at least once.
     */
    private TextView TimeView;
    /**
     * Kept so sdCardIsFullAlert can dismiss an earlier card-full dialog before showing a new one.
     */
    private AlertDialog SDFullDialog;

    private RelativeLayout ActionButton, VideoPhotoMode;
    private RelativeLayout back, Setting, CameraFile;
    private RelativeLayout mode_switch;
    private ImageView Sence;
    private LinearLayout RecordingLayout;
    private Boolean CaputerDelay = false;
    private AlertDialog VideoDlg, PhotoDlg;
    /**
     * Codec of the stream last passed through startPreview; stopPreview uses it to pick which view
     * to stop. It starts as 134, the MJPG value per startPreview.
     */
    private int currentCodec = 134;

    private CameraProperties cameraProperties;
    private CameraAction cameraAction;
    private CameraState cameraState;
    private GlobalInfo globalInfo;
    /**
     * Preview client taken from GlobalInfo in initClint and passed to every stream start, stop and
     * codec query in this class.
     */
    private ICatchWificamPreview cameraPreviewStreamClint;
    private PreviewStream previewStream;
    private SDKEvent sdkEvent;
    private FileOperation fileOperation;

    /**
     * Divider views hidden in landscape and shown again in portrait by onConfigurationChanged.
     */
    private View fgx0, fgx1, fgx2, fgx3, fgx4;
    private ImageView timeLapseIcon;
    private TextView timeLapseLabel;
    /**
     * Seconds left on the self-timer, derived from the capture delay in milliseconds divided by
     * 1000 and lowered by mHandler each second.
     */
    private int caputertime;
    /**
     * Field-of-view labels filled in onStart from properties 55045 and 55044 and shown after the
     * size in viewInfo; they stay empty on V50 cameras or when the property is outside 1 to 4.
     */
    private String PHOTOFOV = "";
    private String VIDEOFOV = "";
    private PreviewH264 previewH264;
    private PreviewMjpg previewMjpg;

    private LocalStorage localStorage = null;

    /**
     * Binds every view and listener, gets the SDK singletons, then starts the stream in video
     * preview mode, writes 1 to property 55062, sets curMode to video preview and resets the
     * sub-modes to plain photo and plain video. The preview view itself starts drawing later, in
     * onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cx_video_play_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Executor, handler and timers are created first: initStatus passes mainHandler into the
        // SDKEvent it builds, so mainHandler must exist before initStatus runs.
        executor = Executors.newSingleThreadExecutor();
        mainHandler = new MainHandler();
        videoCaptureTimer = new Timer(false);
        PhotoCaptureTimer = new Timer(false);
        localStorage = new LocalStorage(this);

        previewH264 = (PreviewH264) findViewById(R.id.cx_preview_h264_h);
        previewMjpg = (PreviewMjpg) findViewById(R.id.cx_preview_mjpg_h);

        VideoOrPhoto = (ImageView) findViewById(R.id.imageView8);
        ActionView = (ImageView) findViewById(R.id.imageView7);

        fgx0 = (View) findViewById(R.id.fgx000);
        fgx1 = (View) findViewById(R.id.fgx002);
        fgx2 = (View) findViewById(R.id.fgx003);
        fgx3 = (View) findViewById(R.id.fgx0);
        fgx4 = (View) findViewById(R.id.fgx1);
        top_menu = (LinearLayout) findViewById(R.id.top_bar);
        button_menu = (LinearLayout) findViewById(R.id.play_area);

        batteryStatus = (ImageView) findViewById(R.id.imageView2);
        powerInfo = (TextView) findViewById(R.id.textView1);

        timeLapseIcon = (ImageView) findViewById(R.id.imageView10);
        timeLapseLabel = (TextView) findViewById(R.id.textView4);
        // The time-lapse indicator starts hidden; onStart, the photo sub-mode menu and
        // switchPhotoOrVideoMode show it only for photo time-lapse.
        timeLapseIcon.setVisibility(View.INVISIBLE);
        timeLapseLabel.setVisibility(View.INVISIBLE);

        sdInfo = (TextView) findViewById(R.id.textView22);

        Sence = (ImageView) findViewById(R.id.imageView4);
        // The scene button opens the photo or video scene dialog only in the matching preview
        // state; in capture states a tap does nothing.
        Sence.setOnClickListener(new OnClickListener() {

            @Override

            public void onClick(View v) {
                if (curMode == APP_STATE_STILL_PREVIEW)
                    ShowPhotoSenceDialog();
                else if (curMode == APP_STATE_VIDEO_PREVIEW)
                    ShowVideoSenceDialog();
            }
        });

        RecordingTimeView = (TextView) findViewById(R.id.textView2);
        viewInfo = (TextView) findViewById(R.id.textView3);
        ModeFlagView = (TextView) findViewById(R.id.tv1);
        RecordingLayout = (LinearLayout) findViewById(R.id.reclayout);
        // Hidden until a recording starts; the action button, the tick handler and the video-off
        // event hide it again.
        RecordingLayout.setVisibility(View.GONE);

        videoCaptureStartBeep = MediaPlayer.create(this, R.raw.camera_timer);
        stillCaptureStartBeep = MediaPlayer.create(this, R.raw.captureburst);
        modeSwitchBeep = MediaPlayer.create(this, R.raw.focusbeep);

        mode_switch = (RelativeLayout) findViewById(R.id.photo_video_switch);
        // The photo/video toggle is refused during any capture state; otherwise
        // switchPhotoOrVideoMode restarts the stream in the other mode.
        mode_switch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (curMode == APP_STATE_VIDEO_CAPTURE
                        || curMode == APP_STATE_STILL_CAPTURE
                        || curMode == APP_STATE_TIMELAPSE_STILL_CAPTURE
                        || curMode == APP_STATE_TIMELAPSE_VIDEO_CAPTURE)
                    Toast.makeText(PlayVideoActivity.this, "Recording cannot switch", Toast.LENGTH_SHORT).show();
                else
                    switchPhotoOrVideoMode();
            }
        });

        ActionButton = (RelativeLayout) findViewById(R.id.action);
        // Shutter button. What a press does depends on curMode: in still preview it starts a shot
        // or time-lapse, in still capture it stops a time-lapse, in video preview it starts
        // recording and in video capture it stops it.
        ActionButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (curMode == APP_STATE_STILL_PREVIEW) {

                    // A missing card or fewer than one remaining image only shows an alert;
                    // curMode stays at still preview and nothing is captured.
                    if (!cameraProperties.isSDCardExist()) {
                        sdCardIsNotReadyAlert(getString(R.string.dialog_card_removed));
                    } else if (forbidePhotoCapture()) {
                        sdCardIsFullAlert();
                    } else {
                        ActionView.setImageResource(R.mipmap.cx_camera_start_h);
                        int captureMode = 0;
                        // V50 cameras skip the query, so captureMode stays 0 and the plain single-shot path
                        // runs.
                        if (!LocalStorage.isCamera_Normal_V50) {
                            // current photo capture mode
                            captureMode = CameraProperties.getInstance().getCurrentPropertyValue(55048);
                        }
                        LogUtil.e("----captureMode---" + captureMode);

                        if (captureMode == 2) // time-lapse photo mode
                        {
                            // The time-lapse start is posted 50 ms later so the dialog from
                            // ShowDialog appears first. On success curMode becomes still capture,
                            // so the next press goes to the stop branch; the dialog is dismissed
                            // on both outcomes.
                            ShowDialog();
                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!cameraAction.startTimeLapse()) {
                                        Toast.makeText(PlayVideoActivity.this, "timelapse capture failed", Toast.LENGTH_SHORT).show();
                                        curMode = APP_STATE_STILL_PREVIEW;
                                        if (dlg != null) {
                                            dlg.dismiss();
                                        }

                                    } else {
                                        curMode = APP_STATE_STILL_CAPTURE;
                                        if (dlg != null) {
                                            dlg.dismiss();
                                        }

                                    }
                                }
                            }, 50);

                        } else {
                            // Set before the shot begins, so the guards on the other buttons block
                            // mode changes while the capture is pending.
                            curMode = APP_STATE_STILL_CAPTURE;

                            if (captureMode == 4) // self-timer photo mode
                            {
                                ShowDialog();
                                // The delay is in milliseconds. Example: 5000 ms gives caputertime
                                // 5, shown at once; the first tick one second later shows 5 again
                                // and drops it to 4, so "Capturing..." appears from the sixth tick
                                // on.
                                caputertime = CameraProperties.getInstance().getCurrentCaptureDelay() / 1000;
                                TimeView.setText("" + caputertime);

                                TimerTask task0 = new TimerTask() {

                                    @Override
                                    public void run() {
                                        mHandler.sendEmptyMessage(0);
                                    }
                                };
                                if (PhotoCaptureTimer != null)
                                    PhotoCaptureTimer.cancel();

                                PhotoCaptureTimer = new Timer(true);
                                // The countdown ticks start one second after scheduling and repeat
                                // every second until the timer is cancelled at the next self-timer
                                // shot.
                                PhotoCaptureTimer.schedule(task0, 1000, 1000);

                                TimerTask task = new TimerTask() {

                                    @Override
                                    public void run() {
                                        if (stopPreview()) {
                                            if (previewStream.stopMediaStream(GlobalInfo.getInstance().getCurrentCamera()
                                                    .getpreviewStreamClient())) {
                                            }
                                        }
                                    }
                                };
                                // The preview view and stream are stopped 500 ms before the delay
                                // ends, e.g. a 3000 ms delay stops them at 2500 ms. Delays under
                                // 1000 ms stop them at once on the UI thread.
                                Timer timer = new Timer(true);
                                int delayTime = cameraProperties.getCurrentCaptureDelay();
                                if (delayTime >= 1000) {
                                    timer.schedule(task, delayTime - 500);
                                } else {
                                    stopPreview();
                                    previewStream.stopMediaStream(GlobalInfo.getInstance().getCurrentCamera()
                                            .getpreviewStreamClient());
                                }
                                // The shot itself runs on the executor thread through
                                // CameraCaptureThread, which is handed mainHandler to report back
                                // on.
                                future = executor.submit(new CameraCaptureThread(PlayVideoActivity.this, mainHandler), null);

                            } else {
                                // Single and burst shots: the dialog shows "Capturing...", and the
                                // posted task stops the preview view and stream 100 ms later
                                // before calling capturePhoto.
                                ShowDialog();
                                TimeView.setText("Capturing...");

                                Handler h = new Handler();
                                h.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        stopPreview();
                                        previewStream.stopMediaStream(GlobalInfo.getInstance().getCurrentCamera()
                                                .getpreviewStreamClient()
                                        );
                                        // The camera's capture event (33), listened for until it
                                        // comes, tells mainHandler to restart the preview.
                                        sdkEvent.addEventListener(33);
                                        CameraAction.getInstance().capturePhoto();

                                    }
                                }, 100);
                            }
                        }

                    }
                }
                else if (curMode == APP_STATE_STILL_CAPTURE)
                {
                    // A press during still capture only acts in time-lapse mode (captureMode == 2), where
                    // it ends the time-lapse run.
                    ShowDialog();
                    // The stop is posted 50 ms after the dialog opens. The mode is re-read from
                    // property 55048 instead of trusting CurrentPhotoMode.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {

                        @Override

                        public void run() {
                            int captureMode = 0;
                            captureMode = CameraProperties.getInstance().getCurrentPropertyValue(55048);
                            if (captureMode == 2) {
                                if (cameraAction.stopTimeLapse()) {
                                    ActionView.setImageResource(R.mipmap.cx_camera_start);
                                    // Refreshes the remaining image count on the photo side once
                                    // the time-lapse has ended.
                                    showSDCardCapacity(false);
                                    LogUtil.e("--------111");
                                    curMode = APP_STATE_STILL_PREVIEW;
                                    if (dlg != null) {
                                        dlg.dismiss();
                                    }
                                } else {
                                    if (dlg != null) {
                                        dlg.dismiss();
                                    }
                                    Toast.makeText(PlayVideoActivity.this, "Stop timelaps failed", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }, 50);
                }

                else if (curMode == APP_STATE_VIDEO_PREVIEW) {

                    // Recording is refused when the card is missing or the camera reports zero or
                    // fewer remaining recording seconds; curMode stays at video preview.
                    if (!cameraProperties.isSDCardExist()) {
                        sdCardIsNotReadyAlert("SD card is not inserted, cannot perform capture/recording");
                    } else if (cameraProperties.getRecordingRemainTime() <= 0) {
                        sdCardIsFullAlert();
                    } else {
                        // current video recording mode
                        int recordMode = CameraProperties.getInstance().getCurrentPropertyValue(55062);
                        if (recordMode == 4) // video time-lapse mode
                        {
                            // When property 54801 reads 0 the press only shows the
                            // timeLapse_not_allow toast and no recording starts.
                            int interval = CameraProperties.getInstance().getCurrentPropertyValue(54801);
                            if (interval == 0) {
                                Toast.makeText(PlayVideoActivity.this, R.string.timeLapse_not_allow, Toast.LENGTH_SHORT).show();
                            } else {
                                RecordingLayout.setVisibility(View.VISIBLE);
                                ActionView.setImageResource(R.mipmap.cx_video_record_h);
                                videoCaptureStartBeep.start();
                                if (!cameraAction.startTimeLapse()) {
                                    curMode = APP_STATE_VIDEO_PREVIEW;
                                } else {
                                    curMode = APP_STATE_VIDEO_CAPTURE;

                                    // Once the time-lapse has started, the one-second timer posts
                                    // message 23 so MainHandler advances RecordingTime.
                                    TimerTask task = new TimerTask() {

                                        @Override
                                        public void run() {
                                            mainHandler.obtainMessage(23).sendToTarget();
                                        }
                                    };
                                    if (videoCaptureTimer != null)
                                        videoCaptureTimer.cancel();
                                    videoCaptureTimer = new Timer(true);
                                    videoCaptureTimer.schedule(task, 1000, 1000);
                                }
                            }

                        } else {

                            // Normal, looping and auto-stop recordings all start through
                            // startMovieRecord; the sub-mode only changes how the on-screen timer
                            // is prepared below.
                            if (!startMoiveRecording()) {
                                curMode = APP_STATE_VIDEO_PREVIEW;
                            } else {
                                curMode = APP_STATE_VIDEO_CAPTURE;
                                videoCaptureStartBeep.start();
                                RecordingLayout.setVisibility(View.VISIBLE);
                                if (CurrentVideoMode == videoModeAutoStop) {
                                    // Listens for event 34 while an auto-stop recording runs. The
                                    // index from property 55043 maps to seconds: 0 to 0, 1 to 60,
                                    // 2 to 300, 3 to 600, 4 to 1800; any other index leaves time0
                                    // at 0.
                                    sdkEvent.addEventListener(34);

                                    int time0 = 0;
                                    int autoStopIndex = CameraProperties.getInstance().getCurrentPropertyValue(55043);
                                    if (autoStopIndex == 0)
                                        time0 = 0;
                                    else if (autoStopIndex == 1)
                                        time0 = 60;
                                    else if (autoStopIndex == 2)
                                        time0 = 300;
                                    else if (autoStopIndex == 3)
                                        time0 = 600;
                                    else if (autoStopIndex == 4)
                                        time0 = 1800;
                                    AutoStopTime = time0;
                                    RecordingTimeView.setText(StringUtil.timeformat(AutoStopTime));
                                } else if (CurrentVideoMode == videoModeLooping) {
                                    // Index 0 and 1 both map to 60 seconds, then 2 to 300, 3 to
                                    // 600 and 4 to 1800; any other index keeps the previous
                                    // LOOPINGTime. The shown time counts up from 0.
                                    int loopingIndex = CameraProperties.getInstance().getCurrentPropertyValue(55042);
                                    if (loopingIndex == 0)
                                        LOOPINGTime = 60;
                                    else if (loopingIndex == 1)
                                        LOOPINGTime = 60;
                                    else if (loopingIndex == 2)
                                        LOOPINGTime = 300;
                                    else if (loopingIndex == 3)
                                        LOOPINGTime = 600;
                                    else if (loopingIndex == 4)
                                        LOOPINGTime = 1800;
                                    RecordingTime = 0;
                                    RecordingTimeView.setText(StringUtil.timeformat(RecordingTime));
                                } else if (CurrentVideoMode == videoModeTimeLapse) {
                                    RecordingTime = 0;
                                    RecordingTimeView.setText(StringUtil.timeformat(RecordingTime));
                                } else if (CurrentVideoMode == videoModeVideo) {
                                    RecordingTime = 0;
                                    RecordingTimeView.setText(StringUtil.timeformat(RecordingTime));
                                }
                                ActionView.setImageResource(R.mipmap.cx_video_record_h);
                                // All normal recordings share this one-second tick; MainHandler
                                // decides per sub-mode whether to count up, wrap or count down.
                                TimerTask RecordingTask = new TimerTask() {

                                    @Override
                                    public void run() {
                                        mainHandler.obtainMessage(23).sendToTarget();
                                    }
                                };
                                if (videoCaptureTimer != null)
                                    videoCaptureTimer.cancel();

                                videoCaptureTimer = new Timer(true);
                                videoCaptureTimer.schedule(RecordingTask, 1000, 1000);
                            }
                        }
                    }
                }

                else if (curMode == APP_STATE_VIDEO_CAPTURE) {
                    // A press while recording stops it. The capacity text is refreshed first, then
                    // property 55062 is re-read to choose between stopping a time-lapse and
                    // stopping a normal recording.
                    showSDCardCapacity(true);
                    LogUtil.e("--------111");
                    if (CameraProperties.getInstance().getCurrentPropertyValue(55062) == 4) {
                        videoCaptureStartBeep.start();
                        // If stopTimeLapse fails nothing else changes, so curMode stays at video
                        // capture and the next press tries the stop again.
                        if (cameraAction.stopTimeLapse()) {
                            if (videoCaptureTimer != null)
                                videoCaptureTimer.cancel();
                            RecordingLayout.setVisibility(View.GONE);
                            RecordingTime = 0;
                            RecordingTimeView.setText(StringUtil.timeformat(RecordingTime));
                            ActionView.setImageResource(R.mipmap.cx_video_record);
                            RecordingLayout.setVisibility(View.GONE);
                            curMode = APP_STATE_VIDEO_PREVIEW;
                        }
                    }
                    else {

                        // The event 34 listener added at an auto-stop start is removed here,
                        // matching the removal in the video-off handler.
                        if (CurrentVideoMode == videoModeAutoStop)
                            sdkEvent.delEventListener(34);
                        videoCaptureStartBeep.start();
                        // On failure only a toast shows; the tick timer keeps running and curMode
                        // stays at video capture, so another press retries.
                        if (!stopMoiveRecording()) {
                            Toast.makeText(PlayVideoActivity.this, "stop failed", Toast.LENGTH_SHORT).show();
                        } else {

                            ActionView.setImageResource(R.mipmap.cx_video_record);
                            RecordingLayout.setVisibility(View.GONE);
                            RecordingTime = 0;
                            RecordingTimeView.setText(StringUtil.timeformat(RecordingTime));
                            if (videoCaptureTimer != null)
                                videoCaptureTimer.cancel();
                            curMode = APP_STATE_VIDEO_PREVIEW;
                        }

                    }
                }
            }
        });

        VideoPhotoMode = (RelativeLayout) findViewById(R.id.r_02);

        // The sub-mode menu opens only when the camera is not V50 and curMode is a preview state;
        // getCurrentCameraType also makes this view unclickable for V33 and normal cameras.
        VideoPhotoMode.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!LocalStorage.isCamera_Normal_V50) {
                    if (curMode == APP_STATE_STILL_PREVIEW) {
                        CaputerModePopupWindows(VideoPhotoMode);
                    } else if (curMode == APP_STATE_TIMELAPSE_PREVIEW_STILL)
                    {
                        CaputerModePopupWindows(VideoPhotoMode);

                    } else if (curMode == APP_STATE_VIDEO_PREVIEW)
                    {
                        showPopupWindows(VideoPhotoMode);
                    } else if (curMode == APP_STATE_TIMELAPSE_PREVIEW_VIDEO)
                    {
                        showPopupWindows(VideoPhotoMode);
                    }
                }
            }
        });

        back = (RelativeLayout) findViewById(R.id.r_title);

        // Leaving the screen is refused during a capture; otherwise ExitCamera stops the preview
        // view and stream and finishes.
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (curMode == APP_STATE_VIDEO_CAPTURE
                        || curMode == APP_STATE_STILL_CAPTURE
                        || curMode == APP_STATE_TIMELAPSE_STILL_CAPTURE
                        || curMode == APP_STATE_TIMELAPSE_VIDEO_CAPTURE)
                    Toast.makeText(PlayVideoActivity.this, "Recording cannot switch", Toast.LENGTH_SHORT).show();
                else
                    ExitCamera();
            }
        });
        Setting = (RelativeLayout) findViewById(R.id.r_04);
        // Outside photo time-lapse, the preview view and stream are stopped in a task posted 50 ms
        // after the click, so startActivity below runs first; picking photo time-lapse already
        // stopped both.
        Setting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (curMode == APP_STATE_VIDEO_CAPTURE
                        || curMode == APP_STATE_STILL_CAPTURE
                        || curMode == APP_STATE_TIMELAPSE_STILL_CAPTURE
                        || curMode == APP_STATE_TIMELAPSE_VIDEO_CAPTURE)
                    Toast.makeText(PlayVideoActivity.this, "Recording cannot switch", Toast.LENGTH_SHORT).show();

                else {
                    if (CurrentPhotoMode != photoModeTimeLapse) {
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (stopPreview()) {
                                    if (stopMediaStream()) {
                                    }
                                }
                            }
                        }, 50);
                    }

                    Intent intent = null;
                    // The settings screen is chosen by camera type flags, checked in order V33,
                    // V50, normal, with the generic SettingActivity as fallback.
                    if (LocalStorage.isCamera_Normal_V33) {
                        intent = new Intent(PlayVideoActivity.this, Setting2Activity.class);
                    } else if (LocalStorage.isCamera_Normal_V50) {
                        intent = new Intent(PlayVideoActivity.this, SettingV50Activity.class);
                    } else if (LocalStorage.isCamera_Normal) {
                        intent = new Intent(PlayVideoActivity.this, SettingEX5000Activity.class);
                    } else {
                        intent = new Intent(PlayVideoActivity.this, SettingActivity.class);
                    }
                    PlayVideoActivity.this.startActivity(intent);
                }
            }
        });


        CameraFile = (RelativeLayout) findViewById(R.id.media);
        // Before the file browser opens, the five SDK event listeners that onStart registered are
        // removed. Outside photo time-lapse this happens only if stopping the preview view and
        // then the stream both succeed; otherwise the click does nothing.
        CameraFile.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (curMode == APP_STATE_VIDEO_CAPTURE
                        || curMode == APP_STATE_STILL_CAPTURE
                        || curMode == APP_STATE_TIMELAPSE_STILL_CAPTURE
                        || curMode == APP_STATE_TIMELAPSE_VIDEO_CAPTURE)
                    Toast.makeText(PlayVideoActivity.this, "Recording cannot switch", Toast.LENGTH_SHORT).show();
                else {
                    if (CurrentPhotoMode == photoModeTimeLapse) {

                        sdkEvent.delEventListener(35);
                        sdkEvent.delEventListener(74);
                        sdkEvent.delEventListener(82);
                        sdkEvent.delEventListener(36);
                        sdkEvent.delEventListener(34);
                        Intent intent = new Intent(PlayVideoActivity.this, CameraFilesNewActivity.class);
                        PlayVideoActivity.this.startActivity(intent);

                    } else {
                        if (stopPreview()) {

                            if (stopMediaStream()) {

                                sdkEvent.delEventListener(35);
                                sdkEvent.delEventListener(74);
                                sdkEvent.delEventListener(82);
                                sdkEvent.delEventListener(36);
                                sdkEvent.delEventListener(34);
                                Intent intent = new Intent(PlayVideoActivity.this, CameraFilesNewActivity.class);
                                PlayVideoActivity.this.startActivity(intent);

                            }
                        }
                    }
                }
            }
        });

        // Order matters: initClint fills cameraProperties and the stream client that initStatus
        // and setBatteryLevelIcon read, and initStatus creates sdkEvent used by the listeners and
        // onStart.
        initClint();
        initStatus();
        setBatteryLevelIcon();
        initPhotoVideoMode();

        globalInfo = GlobalInfo.getInstance();
        globalInfo.setCurrentApp(this);

        // Starts the stream in video preview mode; the returned Tristate is not checked here, and
        // drawing starts in onStart.
        changeCameraMode(ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE);

        CameraProperties.getInstance().setPropertyValue(55062, 1);
        curMode = APP_STATE_VIDEO_PREVIEW;
        CurrentPhotoMode = photoModePhoto;
        CurrentVideoMode = videoModeVideo;
        ModeFlagView.setText(CurrentVideoMode);

        final int remainSeconds = CameraProperties.getInstance().getRecordingRemainTime();
        final int remainImages = CameraProperties.getInstance().getRemainImageNum();
        // Integer arithmetic: with 40 images and 3600 seconds left, 100 / 40 is 2, giving 7200.
        // With more than 100 images 100 / remainImages is 0, so RemainTime is 0. A zero in either
        // count also gives 0 and avoids dividing by zero.
        if (remainSeconds == 0 || remainImages == 0)
            RemainTime = 0;
        else
            RemainTime = ((100 / remainImages) * remainSeconds);

        // Bound to the UI thread that runs onCreate. Each message shows caputertime while it is
        // above 0, otherwise "Capturing...", then lowers it by one; e.g. at 1 it shows "1" and
        // becomes 0, and the next tick shows "Capturing...".
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (caputertime > 0)
                    TimeView.setText("" + caputertime);
                else
                    TimeView.setText("Capturing...");
                caputertime = caputertime - 1;
                super.handleMessage(msg);
            }


        };

        LogUtil.e("-----------------");

    }

    /**
     * Runs on rotation without recreating the activity (the manifest must declare the change for
     * this to be called). Landscape makes the bars and back button transparent and hides the
     * dividers; portrait restores the dark backgrounds and shows the dividers.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("info", "landscape");
            top_menu.setBackgroundColor(Color.TRANSPARENT);
            button_menu.setBackgroundColor(Color.TRANSPARENT);
            back.setBackgroundColor(Color.TRANSPARENT);
            fgx0.setVisibility(View.INVISIBLE);
            fgx1.setVisibility(View.INVISIBLE);
            fgx2.setVisibility(View.INVISIBLE);
            fgx3.setVisibility(View.INVISIBLE);
            fgx4.setVisibility(View.INVISIBLE);

        } else {
            Log.i("info", "portrait");
            top_menu.setBackgroundColor(getResources().getColor(R.color.app_main_background_black));
            button_menu.setBackgroundColor(getResources().getColor(R.color.app_main_background_black));
            back.setBackgroundColor(getResources().getColor(R.color.lyt_main_bg_color));
            fgx0.setVisibility(View.VISIBLE);
            fgx1.setVisibility(View.VISIBLE);
            fgx2.setVisibility(View.VISIBLE);
            fgx3.setVisibility(View.VISIBLE);
            fgx4.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Collects the SDK singletons into fields. GlobalInfo.initClint is called before
     * GlobalInfo.currentpreviewStreamClint is read, so the client field is taken after that setup.
     */
    private void initClint() {

        cameraProperties = CameraProperties.getInstance();
        cameraAction = CameraAction.getInstance();
        cameraState = CameraState.getInstance();
        GlobalInfo.getInstance().initClint();
        previewStream = PreviewStream.getInstance();
        fileOperation = FileOperation.getInstance();
        cameraPreviewStreamClint = GlobalInfo.currentpreviewStreamClint;


    }

    /**
     * Registers the activity with ExitApp, picks photo or video preview by whether the camera
     * supports video mode, sets the scene icon from property 55069, applies capture delay mode 1
     * when function 55280 is reported, creates the SDK event source and records the camera type.
     */
    private void initStatus() {

        ExitApp.getInstance().addActivity(this);

        globalInfo = GlobalInfo.getInstance();
        globalInfo.setCurrentApp(this);

        if (!cameraProperties.cameraModeSupport(ICatchMode.ICH_MODE_VIDEO)) {
            curMode = APP_STATE_STILL_PREVIEW;
            VideoOrPhoto.setImageResource(R.mipmap.cx_photo_d);
            ActionView.setImageResource(R.mipmap.cx_camera_start);
        } else {
            VideoOrPhoto.setImageResource(R.mipmap.cx_video_d);
            ActionView.setImageResource(R.mipmap.cx_video_record);
            curMode = APP_STATE_VIDEO_PREVIEW;
        }

        // video scene mode
        final int scene = CameraProperties.getInstance().getCurrentPropertyValue(55069);

        // Scene values outside 1 to 8 leave the icon from the layout unchanged; the same
        // value-to-icon table appears in switchPhotoOrVideoMode.
        switch (scene) {
            case 1:
                Sence.setImageResource(R.mipmap.cx_manual);
                break;
            case 2:
                Sence.setImageResource(R.mipmap.cx_water);
                break;
            case 3:
                Sence.setImageResource(R.mipmap.cx_riding);
                break;
            case 4:
                Sence.setImageResource(R.mipmap.cx_winter_sports);
                break;
            case 5:
                Sence.setImageResource(R.mipmap.cx_aqua);
                break;
            case 6:
                Sence.setImageResource(R.mipmap.cx_night);
                break;
            case 8:
                Sence.setImageResource(R.mipmap.cx_indoor);
                break;
            case 7:
                Sence.setImageResource(R.mipmap.cx_outdoor);
                break;
        }
        if (cameraProperties.hasFuction(55280)) {
            if (cameraProperties.setCaptureDelayMode(1))
                ;
            else
                ;
        }
        // SDKEvent delivers the camera events registered with addEventListener to mainHandler.
        sdkEvent = new SDKEvent(mainHandler);

        getCurrentCameraType();
    }

    /**
     * Maps the battery percentage to five icons in 20-point bands, e.g. 45 gives cx_battery_2. The
     * value 255 shows the charging icon and replaces the text with "CHG"; any other value outside
     * 0 to 100 keeps the numeric text and leaves the icon as it was.
     */
    public void setBatteryLevelIcon() {
        int current = 0;
        current = cameraProperties.getBatteryElectric();
        LogUtil.e("---current------" + current);
        powerInfo.setText(" " + current + "%  ");

        if (current >= 0 & current < 20) {
            batteryStatus.setImageResource(R.mipmap.cx_battery_0);
        } else if (current >= 20 & current < 40) {
            batteryStatus.setImageResource(R.mipmap.cx_battery_1);
        } else if (current >= 40 & current < 60) {
            batteryStatus.setImageResource(R.mipmap.cx_battery_2);
        } else if (current >= 60 & current < 80) {
            batteryStatus.setImageResource(R.mipmap.cx_battery_3);
        } else if (current >= 80 & current <= 100) {
            batteryStatus.setImageResource(R.mipmap.cx_battery_4);
        } else if (current == 255) {
            batteryStatus.setImageResource(R.mipmap.cx_battery_charge);

            powerInfo.setText(" " + "CHG" + "  ");
        }
    }

    /**
     * Loads the eight sub-mode labels once; their identity is what the == checks elsewhere compare
     * against.
     */
    private void initPhotoVideoMode() {
        videoModeVideo = getString(R.string.video_mode_video);
        videoModeLooping = getString(R.string.video_mode_looping);
        videoModeAutoStop = getString(R.string.video_mode_auto_stop);
        videoModeTimeLapse = getString(R.string.video_mode_time_lapse);

        photoModePhoto = getString(R.string.photo_mode_photo);
        photoModeBurst = getString(R.string.photo_mode_burst);
        photoModeTimeLapse = getString(R.string.photo_mode_time_lapse);
        photoModeSelfTimer = getString(R.string.photo_mode_self_timer);
    }

    private boolean startMoiveRecording() {
        return cameraAction.startMovieRecord();
    }

    private boolean stopMoiveRecording() {
        return cameraAction.stopVideoCapture();
    }

    /**
     * Queries the stream codec and shows the matching view while hiding the other, 134 for MJPG
     * and 41 for H.264. For any other codec neither view starts, yet currentCodec still records
     * it, so stopPreview afterwards returns false.
     */
    private void startPreview() {

        // codec 134 is MJPG, 41 is H.264
        if (previewStream.getCodec(cameraPreviewStreamClint) == 134) {
            previewMjpg.setVisibility(View.VISIBLE);
            previewMjpg.start(globalInfo.getCurrentCamera());
            if (previewH264 != null) {
                previewH264.setVisibility(View.GONE);
            }

        } else if (previewStream.getCodec(cameraPreviewStreamClint) == 41) {
            previewH264.setVisibility(View.VISIBLE);
            previewH264.start(globalInfo.getCurrentCamera());
            if (previewMjpg != null) {
                previewMjpg.setVisibility(View.GONE);
            }
        }
        currentCodec = previewStream.getCodec(cameraPreviewStreamClint);
    }

    /**
     * Refreshes the field-of-view labels, restarts the stream and preview for curMode, updates the
     * info line and card capacity, and registers the SDK event listeners. This runs on every
     * return to the screen, e.g. back from settings or the file browser, which stopped the
     * preview.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!LocalStorage.isCamera_Normal_V50) {
            final int photo_fov = CameraProperties.getInstance().getCurrentPropertyValue(55045);
            if (photo_fov == 1) {
                PHOTOFOV = getString(R.string.string_super_wide);
            } else if (photo_fov == 2) {
                PHOTOFOV = getString(R.string.string_wide);
            } else if (photo_fov == 3) {
                PHOTOFOV = getString(R.string.string_medium);
            } else if (photo_fov == 4) {
                PHOTOFOV = getString(R.string.string_narrow);
            }

            final int video_fov = CameraProperties.getInstance().getCurrentPropertyValue(55044);
            if (video_fov == 1) {
                VIDEOFOV = getString(R.string.string_super_wide);
            } else if (video_fov == 2) {
                VIDEOFOV = getString(R.string.string_wide);
            } else if (video_fov == 3) {
                VIDEOFOV = getString(R.string.string_medium);
            } else if (video_fov == 4) {
                VIDEOFOV = getString(R.string.string_narrow);
            }
        }

        if (curMode == APP_STATE_STILL_PREVIEW) {
            // In photo time-lapse the stream is not restarted and only the indicator is shown,
            // matching the stopped preview set up when that mode was picked.
            if (CameraProperties.getInstance().getCurrentPropertyValue(55048) == 2 && !LocalStorage.isCamera_Normal_V50) {
                timeLapseIcon.setVisibility(View.VISIBLE);
                timeLapseLabel.setVisibility(View.VISIBLE);
            } else {
                changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
                ModeFlagView.setText(CurrentPhotoMode);

                startPreview();
                timeLapseIcon.setVisibility(View.GONE);
                timeLapseLabel.setVisibility(View.GONE);
            }
        } else if (curMode == APP_STATE_VIDEO_PREVIEW) {

            changeCameraMode(ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE);
            ModeFlagView.setText(CurrentVideoMode);
            int recordMode = CameraProperties.getInstance().getCurrentPropertyValue(55062);
            Log.i("VideoMode", recordMode + "");

            startPreview();
        }
        if (curMode == APP_STATE_STILL_PREVIEW || curMode == APP_STATE_TIMELAPSE_PREVIEW_STILL) {
            viewInfo.setText(cameraProperties.getCurrentImageSize() + " / " + PHOTOFOV);
            ModeFlagView.setText(CurrentPhotoMode);
            showSDCardCapacity(false);
            LogUtil.e("--------111");
        }
        else if (curMode == APP_STATE_VIDEO_PREVIEW || curMode == APP_STATE_TIMELAPSE_PREVIEW_VIDEO) {
            // is4KRecord is cleared and then set for a 3840x2160 video size; showPopupWindows
            // hides the looping and time-lapse entries when it is set.
            is4KRecord = false;
            String videoSize = cameraProperties.getCurrentVideoSize();
            if (videoSize.contains("3840x2160")) {
                is4KRecord = true;
            }
            viewInfo.setText(videoSize + "fps / " + VIDEOFOV);
            ModeFlagView.setText(CurrentVideoMode);
            showSDCardCapacity(true);
            LogUtil.e("--------111");
        }

        // Registered on every start; the file browser path removes these same five before leaving
        // so they are added again on return.
        sdkEvent.addEventListener(36);
        sdkEvent.addEventListener(35);
        sdkEvent.addEventListener(74);
        sdkEvent.addEventListener(82);
        sdkEvent.addEventListener(34);

        // When the 4K init flag is set, the mode is toggled now and again 600 ms later, so if both
        // switches succeed the screen ends in its starting mode with the stream restarted in each
        // direction. The flag is then cleared so this happens once.
        if (localStorage.isCamera4KInit()) {
            LogUtil.e("-----isCamera4KInit------");
            switchPhotoOrVideoMode();
            Handler h = new Handler();
            h.postDelayed(new Runnable() {

                @Override
                public void run() {
                    switchPhotoOrVideoMode();


                }
            }, 600);
            localStorage.saveCamera4KInitState(false);
        }
    }

    /**
     * Starts the media stream in the given preview mode from the camera's stream info string. Null
     * falls back to changeCameraModeNormal; a string containing "MJPG" is parsed into width,
     * height and bitrate; anything else is passed with 554 as a custom parameter, converted first
     * when software decoding is on. FALSE shows a toast and ABNORMAL hides both preview views.
     */
    private Tristate changeCameraMode(ICatchPreviewMode previewMode) {
        String cmd = cameraProperties.getCurrentStreamInfo();
        Tristate ret = Tristate.FALSE;
        if (cmd == null) {
            ret = changeCameraModeNormal(previewMode);
        } else if (cmd.contains("MJPG")) {
            ICatchMJPGStreamParam param = new ICatchMJPGStreamParam(getResolutionWidth(cmd),
                    getResolutionHeigth(cmd), getResolutionBitrate(cmd), 50);
            ret = previewStream.startMediaStream(cameraPreviewStreamClint, param, previewMode, AppInfo.disableAudio);
            if (ret == Tristate.FALSE) {
                Toast.makeText(this, R.string.text_stream_launch_failed, Toast.LENGTH_LONG).show();
            } else
            {
                if (ret == Tristate.ABNORMAL) {
                    previewMjpg.setVisibility(View.GONE);
                    previewH264.setVisibility(View.GONE);
                }
            }
        } else {
            if (GlobalInfo.enableSoftwareDecoder) {
                cmd = ResolutionConvert.convert(cmd);
            }
            ICatchCustomerStreamParam param = new ICatchCustomerStreamParam(554, cmd);
            ret = previewStream.startMediaStream(cameraPreviewStreamClint, param, previewMode, AppInfo.disableAudio);
            if (ret == Tristate.FALSE) {
                Toast.makeText(this, R.string.stream_set_error, Toast.LENGTH_LONG).show();
            } else {
                if (ret == Tristate.ABNORMAL) {
                    previewMjpg.setVisibility(View.GONE);
                    previewH264.setVisibility(View.GONE);
                }
            }
        }
        return ret;
    }

    /**
     * Fallback used when the camera gives no stream info: default MJPG parameters, with the same
     * FALSE and ABNORMAL handling as changeCameraMode.
     */
    private Tristate changeCameraModeNormal(ICatchPreviewMode previewMode) {
        ICatchMJPGStreamParam param = new ICatchMJPGStreamParam();
        Tristate ret = Tristate.FALSE;

        ret = previewStream.startMediaStream(cameraPreviewStreamClint, param, previewMode,
                AppInfo.disableAudio);
        if (ret == Tristate.FALSE) {
            Toast.makeText(this, R.string.text_stream_launch_failed, Toast.LENGTH_LONG).show();
        } else
        {
            if (ret == Tristate.ABNORMAL) {
                previewMjpg.setVisibility(View.GONE);
                previewH264.setVisibility(View.GONE);
            }
        }
        return ret;
    }

    // stream info has the form "MJPG?W=<width>&H=<height>&BR=<bitrate>..."
    private int getResolutionWidth(String resolution) {
        // Example: "MJPG?W=1280&H=720&BR=4000000" becomes "1280 720 4000000", which splits into
        // three parts; element 0 is the width. Any further "&" parameters become extra elements, a
        // missing field throws ArrayIndexOutOfBoundsException and a non-numeric one
        // NumberFormatException.
        String[] spResolution = resolution.replace("MJPG?W=", "")
                .replace("&H=", " ").replace("&BR=", " ").replace("&", " ").
                        split(" ");
        return Integer.parseInt(spResolution[0]);
    }

    /**
     * Same split as getResolutionWidth; element 1 is the height.
     */
    private int getResolutionHeigth(String resolution) {
        String[] spResolution = resolution.replace("MJPG?W=", "")
                .replace("&H=", " ").replace("&BR=", " ").replace("&", " ").
                        split(" ");
        return Integer.parseInt(spResolution[1]);
    }

    /**
     * Same split as getResolutionWidth; element 2 is the bitrate.
     */
    private int getResolutionBitrate(String resolution) {
        String[] spResolution = resolution.replace("MJPG?W=", "")
                .replace("&H=", " ").replace("&BR=", " ").replace("&", " ").
                        split(" ");
        return Integer.parseInt(spResolution[2]);
    }

    /**
     * Stops the view matching currentCodec and returns its result; any codec other than 134 or 41
     * returns false, which makes switchPhotoOrVideoMode return early and the file browser click do
     * nothing.
     */
    private boolean stopPreview() {
        boolean retValue = false;
        if (currentCodec == 134) {
            retValue = previewMjpg.stop();
        } else if (currentCodec == 41) {
            retValue = previewH264.stop();
        }
        return retValue;
    }

    private boolean stopMediaStream() {
        return previewStream.stopMediaStream(cameraPreviewStreamClint);
    }

    /**
     * Stops the preview view, then the stream, then finishes; both results are ignored, so the
     * activity closes even if stopping fails.
     */
    public void ExitCamera() {
        stopPreview();
        stopMediaStream();
        finish();
    }

    /**
     * Builds the video sub-mode drop-down under the given view. Each entry writes property 55062
     * (1 video, 2 looping, 3 auto-stop, 4 time-lapse); only on success does it update
     * CurrentVideoMode, the label and scene visibility and play the beep, and the menu closes on
     * both outcomes.
     */
    private void showPopupWindows(View view) {
        // 一个自定义的布局，作为显示的内容
        View conentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.cx_videomodeselect_menu, null);

        final PopupWindow popupWindow = new PopupWindow(conentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        int h = getWindowManager().getDefaultDisplay().getHeight();
        int w = getWindowManager().getDefaultDisplay().getWidth();
        popupWindow.setContentView(conentView);
        // 宽度与锚点视图相同
        popupWindow.setWidth(view.getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 刷新状态
        popupWindow.update();
        // 透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);


        // 4K recording hides the looping and time-lapse entries, so only plain video and auto-stop
        // can be picked.
        if (is4KRecord) {
            conentView.findViewById(R.id.video_looping).setVisibility(View.GONE);
            conentView.findViewById(R.id.video_timelapse).setVisibility(View.GONE);
        }

        conentView.findViewById(R.id.video).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55062, 1)) {
                    Sence.setVisibility(View.VISIBLE);
                    curMode = APP_STATE_VIDEO_PREVIEW;
                    CurrentVideoMode = videoModeVideo;
                    ModeFlagView.setText(CurrentVideoMode);
                    modeSwitchBeep.start();
                } else {
                    Toast.makeText(PlayVideoActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });
        conentView.findViewById(R.id.video_looping).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (CameraProperties.getInstance().setPropertyValue(55062, 2)) {
                    Sence.setVisibility(View.GONE);
                    curMode = APP_STATE_VIDEO_PREVIEW;
                    CurrentVideoMode = videoModeLooping;
                    ModeFlagView.setText(CurrentVideoMode);
                    modeSwitchBeep.start();
                } else {
                    Toast.makeText(PlayVideoActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });
        conentView.findViewById(R.id.video_auto_stop).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55062, 3)) {
                    Sence.setVisibility(View.GONE);
                    curMode = APP_STATE_VIDEO_PREVIEW;
                    CurrentVideoMode = videoModeAutoStop;
                    ModeFlagView.setText(CurrentVideoMode);
                    modeSwitchBeep.start();
                } else {
                    Toast.makeText(PlayVideoActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });

        conentView.findViewById(R.id.video_timelapse).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55062, 4)) {
                    Sence.setVisibility(View.GONE);
                    curMode = APP_STATE_VIDEO_PREVIEW;
                    CurrentVideoMode = videoModeTimeLapse;
                    ModeFlagView.setText(CurrentVideoMode);
                    modeSwitchBeep.start();
                } else {
                    Toast.makeText(PlayVideoActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });

        if (!popupWindow.isShowing()) {
            // 如果没有显示，就显示出来
            popupWindow.showAsDropDown(view);
        } else {
            // 如果显示，就隐藏
            popupWindow.dismiss();
        }
    }


    /**
     * Builds the photo sub-mode drop-down; entries write property 55048 (1 photo, 2 time-lapse, 3
     * burst, 4 self-timer). Entries that leave time-lapse restart the still stream and preview
     * before the write, since choosing time-lapse stopped both.
     */
    private void CaputerModePopupWindows(View view) {
        // 一个自定义的布局，作为显示的内容
        View conentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.cx_caputermode_menu, null);

        final PopupWindow popupWindow = new PopupWindow(conentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        int h = getWindowManager().getDefaultDisplay().getHeight();
        int w = getWindowManager().getDefaultDisplay().getWidth();
        popupWindow.setContentView(conentView);
        // 宽度与锚点视图相同
        popupWindow.setWidth(view.getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 刷新状态
        popupWindow.update();
        // 透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        conentView.findViewById(R.id.caputer_photo).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // leaving time-lapse photo mode: restart the preview stream
                if (CameraProperties.getInstance().getCurrentPropertyValue(55048) == 2)
                {
                    changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
                    startPreview();
                }

                if (CameraProperties.getInstance().setPropertyValue(55048, 1)) {
                    Sence.setVisibility(View.VISIBLE);
                    curMode = APP_STATE_STILL_PREVIEW;
                    CurrentPhotoMode = photoModePhoto;
                    ModeFlagView.setText(CurrentPhotoMode);
                    modeSwitchBeep.start();
                    timeLapseIcon.setVisibility(View.INVISIBLE);
                    timeLapseLabel.setVisibility(View.INVISIBLE);
                } else {
                    Toast.makeText(PlayVideoActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });

        conentView.findViewById(R.id.caputer_lapse).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Choosing time-lapse while property 55048 is already 2 only closes the menu, so
                // the stream is not stopped a second time.
                if (CameraProperties.getInstance().getCurrentPropertyValue(55048) == 2)
                    popupWindow.dismiss();
                else {
                    // On success the preview view and then the stream are stopped, so photo
                    // time-lapse runs without a live preview and onStart skips restarting it.
                    if (CameraProperties.getInstance().setPropertyValue(55048, 2)) {
                        Sence.setVisibility(View.GONE);
                        curMode = APP_STATE_STILL_PREVIEW;
                        CurrentPhotoMode = photoModeTimeLapse;
                        ModeFlagView.setText(CurrentPhotoMode);
                        modeSwitchBeep.start();
                        stopPreview();
                        stopMediaStream();

                        timeLapseIcon.setVisibility(View.VISIBLE);
                        timeLapseLabel.setVisibility(View.VISIBLE);
                    } else
                        Toast.makeText(PlayVideoActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                }
            }
        });

        conentView.findViewById(R.id.caputer_brust).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same pattern as the plain photo entry: restart the preview when leaving
                // time-lapse, then write 3 for burst.
                if (CameraProperties.getInstance().getCurrentPropertyValue(55048) == 2)
                {
                    changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
                    startPreview();
                }
                if (CameraProperties.getInstance().setPropertyValue(55048, 3))
                {
                    Sence.setVisibility(View.GONE);
                    curMode = APP_STATE_STILL_PREVIEW;
                    CurrentPhotoMode = photoModeBurst;
                    ModeFlagView.setText(CurrentPhotoMode);
                    modeSwitchBeep.start();
                    timeLapseIcon.setVisibility(View.INVISIBLE);
                    timeLapseLabel.setVisibility(View.INVISIBLE);
                } else {
                    Toast.makeText(PlayVideoActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });

        conentView.findViewById(R.id.caputer_timer).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same pattern as the plain photo entry, writing 4 for self-timer; the action
                // button then runs the countdown path.
                if (CameraProperties.getInstance().getCurrentPropertyValue(55048) == 2)
                {
                    changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
                    startPreview();
                }
                if (CameraProperties.getInstance().setPropertyValue(55048, 4))
                {
                    Sence.setVisibility(View.GONE);
                    curMode = APP_STATE_STILL_PREVIEW;
                    CurrentPhotoMode = photoModeSelfTimer;
                    ModeFlagView.setText(CurrentPhotoMode);
                    modeSwitchBeep.start();
                    timeLapseIcon.setVisibility(View.INVISIBLE);
                    timeLapseLabel.setVisibility(View.INVISIBLE);
                } else {
                    Toast.makeText(PlayVideoActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });

        if (!popupWindow.isShowing()) {
            // 如果没有显示，就显示出来
            popupWindow.showAsDropDown(view);
        } else {
            // 如果显示，就隐藏
            popupWindow.dismiss();
        }
    }

    /**
     * Shows the video scene dialog. setContentView is called on the window after show(), once the
     * dialog's window exists. Each option writes values 1 to 8 to property 55069 and changes the
     * icon only if the camera accepts; the dialog closes on both outcomes.
     */
    public void ShowVideoSenceDialog() {
        VideoDlg = new AlertDialog.Builder(this).create();
        VideoDlg.show();
        Window window = VideoDlg.getWindow();
        window.setContentView(R.layout.cx_video_scene_dialog);
        window.setDimAmount(0.7f);

        ImageView close = (ImageView) window.findViewById(R.id.imageView1);

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                VideoDlg.dismiss();
            }
        });
        RelativeLayout manual = (RelativeLayout) window.findViewById(R.id.manual);
        manual.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55069, 1)) {
                    Sence.setImageResource(R.mipmap.cx_manual);
                }
                VideoDlg.dismiss();
            }
        });
        RelativeLayout water = (RelativeLayout) window.findViewById(R.id.water);
        water.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55069, 2)) {
                    Sence.setImageResource(R.mipmap.cx_water);
                }
                VideoDlg.dismiss();
            }
        });
        RelativeLayout riding = (RelativeLayout) window.findViewById(R.id.riding);
        riding.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55069, 3)) {
                    Sence.setImageResource(R.mipmap.cx_riding);
                }
                VideoDlg.dismiss();
            }
        });
        RelativeLayout winter = (RelativeLayout) window.findViewById(R.id.winter);
        winter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55069, 4)) {
                    Sence.setImageResource(R.mipmap.cx_winter_sports);
                }
                VideoDlg.dismiss();
            }
        });
        RelativeLayout aqua = (RelativeLayout) window.findViewById(R.id.aqua);
        aqua.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55069, 5)) {
                    Sence.setImageResource(R.mipmap.cx_aqua);
                }
                VideoDlg.dismiss();
            }
        });
        RelativeLayout night = (RelativeLayout) window.findViewById(R.id.night);
        night.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55069, 6)) {
                    Sence.setImageResource(R.mipmap.cx_night);
                }
                VideoDlg.dismiss();
            }
        });
        RelativeLayout outdoor = (RelativeLayout) window.findViewById(R.id.outdoor);
        outdoor.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55069, 7)) {
                    Sence.setImageResource(R.mipmap.cx_outdoor);
                }
                VideoDlg.dismiss();
            }
        });
        RelativeLayout indoor = (RelativeLayout) window.findViewById(R.id.indoor);
        indoor.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55069, 8)) {
                    Sence.setImageResource(R.mipmap.cx_indoor);
                }
                VideoDlg.dismiss();
            }
        });
    }

    /**
     * Photo counterpart of ShowVideoSenceDialog: options write values 1 to 6 to property 55068,
     * with the same icon table as the photo scene switch in switchPhotoOrVideoMode.
     */
    public void ShowPhotoSenceDialog() {
        PhotoDlg = new AlertDialog.Builder(this).create();
        PhotoDlg.show();
        Window window = PhotoDlg.getWindow();
        window.setContentView(R.layout.cx_photo_scene_dialog);
        window.setDimAmount(0.7f);

        ImageView close = (ImageView) window.findViewById(R.id.imageView1);

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PhotoDlg.dismiss();
            }
        });
        RelativeLayout manual = (RelativeLayout) window.findViewById(R.id.manual);
        manual.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55068, 1)) {
                    Sence.setImageResource(R.mipmap.cx_manual);
                }
                PhotoDlg.dismiss();
            }
        });
        RelativeLayout outdoor = (RelativeLayout) window.findViewById(R.id.outdoor);
        outdoor.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55068, 2)) {
                    Sence.setImageResource(R.mipmap.cx_outdoor);
                }
                PhotoDlg.dismiss();
            }
        });
        RelativeLayout indoor = (RelativeLayout) window.findViewById(R.id.indoor);
        indoor.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55068, 3)) {
                    Sence.setImageResource(R.mipmap.cx_indoor);
                }
                PhotoDlg.dismiss();
            }
        });
        RelativeLayout portrait = (RelativeLayout) window.findViewById(R.id.protrait);
        portrait.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55068, 4)) {
                    Sence.setImageResource(R.mipmap.cx_portrait);
                }
                PhotoDlg.dismiss();
            }
        });
        RelativeLayout landscape = (RelativeLayout) window.findViewById(R.id.landscape);
        landscape.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55068, 5)) {
                    Sence.setImageResource(R.mipmap.cx_landscape);
                }
                PhotoDlg.dismiss();
            }
        });
        RelativeLayout night = (RelativeLayout) window.findViewById(R.id.night);
        night.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55068, 6)) {
                    Sence.setImageResource(R.mipmap.cx_night);
                }
                PhotoDlg.dismiss();
            }
        });
    }

    /**
     * Plain alert with the given text; it can be dismissed with OK or by cancelling.
     */
    public void sdCardIsNotReadyAlert(final String errorInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(errorInfo);

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Only one card-full alert is shown at a time: an earlier one is dismissed first. It cannot be
     * cancelled, so it closes only through OK.
     */
    public void sdCardIsFullAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.dialog_recording_card_full_canceled));

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        if (SDFullDialog != null)
            SDFullDialog.dismiss();
        SDFullDialog = builder.create();
        SDFullDialog.setCancelable(false);
        SDFullDialog.show();
    }

    /**
     * True when the camera reports fewer than one remaining image, e.g. 0 or a negative count.
     */
    public boolean forbidePhotoCapture() {
        boolean isNoSpace = cameraProperties.getRemainImageNum() < 1 ? true
                : false;
        return isNoSpace;
    }

    /**
     * Creates a new dialog on each call that a touch outside does not close, sets its custom
     * layout after show() and points TimeView at its text view with empty text; callers set the
     * text right after.
     */
    public void ShowDialog() {

        dlg = new AlertDialog.Builder(this).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.daojishi_dialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;      //这句就是设置窗口里立即显示的这个view控件的透明度
        lp.dimAmount = 0.0f;  //这句就是设置昏暗度的值，0.0f是完全不黑，1.0f是除了alertDialog其他地方全黑
        window.setAttributes(lp);
        TimeView = (TextView) window.findViewById(R.id.textView1);
        TimeView.setText("");

    }


    /**
     * Set in onStart and switchPhotoOrVideoMode from the current video size; read by
     * showPopupWindows.
     */
    private boolean is4KRecord = false;

    /**
     * Reads camera type property 55071 and stores it in LocalStorage, then for V33 and normal
     * cameras disables the sub-mode button and hides the scene icon.
     */
    private void getCurrentCameraType() {
        final int type = CameraProperties.getInstance().getCurrentPropertyValue(55071);
        localStorage.saveCurCameraType(type);

        if (LocalStorage.isCamera_Normal_V33 || LocalStorage.isCamera_Normal) {
            VideoPhotoMode.setClickable(false);
            Sence.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggles between video and still preview: stop the view (return if that fails), stop the
     * stream, start it in the other mode (return on FALSE), then set curMode, write the sub-mode
     * property, update labels and icons, and start drawing only on NORMAL. Other curMode values
     * run only the final camera-type check.
     */
    private void switchPhotoOrVideoMode() {
        Tristate ret = Tristate.FALSE;
        if (curMode == APP_STATE_VIDEO_PREVIEW) {
            if (!stopPreview()) {
                return;
            }
            stopMediaStream();
            ret = changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
            if (ret == Tristate.FALSE) {
                return;
            }
            curMode = APP_STATE_STILL_PREVIEW;
            // Restores the remembered photo sub-mode on the camera by writing its code to property
            // 55048, the same codes the photo menu uses.
            if (CurrentPhotoMode == photoModePhoto) {
                Sence.setVisibility(View.VISIBLE);
                CameraProperties.getInstance().setPropertyValue(55048, 1);
            } else if (CurrentPhotoMode == photoModeTimeLapse) {
                Sence.setVisibility(View.GONE);
                CameraProperties.getInstance().setPropertyValue(55048, 2);
                timeLapseIcon.setVisibility(View.VISIBLE);
                timeLapseLabel.setVisibility(View.VISIBLE);
            } else if (CurrentPhotoMode == photoModeBurst) {
                Sence.setVisibility(View.GONE);
                CameraProperties.getInstance().setPropertyValue(55048, 3);
            } else if (CurrentPhotoMode == photoModeSelfTimer) {
                Sence.setVisibility(View.GONE);
                CameraProperties.getInstance().setPropertyValue(55048, 4);
            }

            ModeFlagView.setText(CurrentPhotoMode);

            viewInfo.setText(cameraProperties.getCurrentImageSize() + " / " + PHOTOFOV);

            VideoOrPhoto.setImageResource(R.mipmap.cx_photo_d);
            ActionView.setImageResource(R.mipmap.cx_camera_start);

            if (ret == Tristate.NORMAL) {
                startPreview();
            }
            modeSwitchBeep.start();

            // photo scene mode
            final int scene = CameraProperties.getInstance().getCurrentPropertyValue(55068);

            // Photo scene values outside 1 to 6 leave the current icon unchanged.
            switch (scene) {
                case 1:
                    Sence.setImageResource(R.mipmap.cx_manual);
                    break;
                case 2:
                    Sence.setImageResource(R.mipmap.cx_outdoor);
                    break;
                case 3:
                    Sence.setImageResource(R.mipmap.cx_indoor);
                    break;
                case 4:
                    Sence.setImageResource(R.mipmap.cx_portrait);
                    break;
                case 5:
                    Sence.setImageResource(R.mipmap.cx_landscape);
                    break;
                case 6:
                    Sence.setImageResource(R.mipmap.cx_night);
                    break;
            }

            // Photo time-lapse runs with no live preview, as when it is picked from the menu: the
            // preview view is stopped before the stream.
            if (CurrentPhotoMode == photoModeTimeLapse) {
                stopPreview();
                stopMediaStream();
            }
            showSDCardCapacity(false);
            LogUtil.e("--------111");
        } else if (curMode == APP_STATE_STILL_PREVIEW) {

            if (!stopPreview()) {
                return;
            }
            stopMediaStream();
            ret = changeCameraMode(ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE);
            if (ret == Tristate.FALSE) {
                return;
            }
            timeLapseIcon.setVisibility(View.INVISIBLE);
            timeLapseLabel.setVisibility(View.INVISIBLE);
            curMode = APP_STATE_VIDEO_PREVIEW;
            // Restores the remembered video sub-mode by writing its code to property 55062, the
            // same codes the video menu uses.
            if (CurrentVideoMode == videoModeVideo) {
                Sence.setVisibility(View.VISIBLE);
                CameraProperties.getInstance().setPropertyValue(55062, 1);
            } else if (CurrentVideoMode == videoModeLooping) {
                Sence.setVisibility(View.GONE);
                CameraProperties.getInstance().setPropertyValue(55062, 2);
            } else if (CurrentVideoMode == videoModeAutoStop) {
                Sence.setVisibility(View.GONE);
                CameraProperties.getInstance().setPropertyValue(55062, 3);
            } else if (CurrentVideoMode == videoModeTimeLapse) {
                Sence.setVisibility(View.GONE);
                CameraProperties.getInstance().setPropertyValue(55062, 4);
            }

            // Marks 4K so the video sub-mode menu hides the looping and time-lapse entries.
            String curVideoReso = cameraProperties.getCurrentVideoSize();
            if (curVideoReso.contains("3840x2160")) {
                is4KRecord = true;
            }

            ModeFlagView.setText(CurrentVideoMode);

            viewInfo.setText(curVideoReso + "fps" + " / " + VIDEOFOV);

            ActionView.setImageResource(R.mipmap.cx_video_record);

            VideoOrPhoto.setImageResource(R.mipmap.cx_video_d);
            if (ret == Tristate.NORMAL) {
                startPreview();
            }

            // Called after the preview has started in video mode.
            GlobalInfo.getInstance().getCurrentCamera().resetVideoSize();
            modeSwitchBeep.start();

            // video scene mode
            final int scene = CameraProperties.getInstance().getCurrentPropertyValue(55069);
            switch (scene) {
                case 1:
                    Sence.setImageResource(R.mipmap.cx_manual);
                    break;
                case 2:
                    Sence.setImageResource(R.mipmap.cx_water);
                    break;
                case 3:
                    Sence.setImageResource(R.mipmap.cx_riding);
                    break;
                case 4:
                    Sence.setImageResource(R.mipmap.cx_winter_sports);
                    break;
                case 5:
                    Sence.setImageResource(R.mipmap.cx_aqua);
                    break;
                case 6:
                    Sence.setImageResource(R.mipmap.cx_night);
                    break;
                case 7:
                    Sence.setImageResource(R.mipmap.cx_outdoor);
                    break;
                case 8:
                    Sence.setImageResource(R.mipmap.cx_indoor);
                    break;

            }
            showSDCardCapacity(true);
            LogUtil.e("--------111");
        }
        // Runs after either branch so that V33 and normal cameras keep the sub-mode button
        // disabled and the scene icon hidden after a switch.
        if (LocalStorage.isCamera_Normal_V33 || LocalStorage.isCamera_Normal) {
            VideoPhotoMode.setClickable(false);
            Sence.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the remaining-space text per camera type. V50 shows property 55080 with "%" and
     * writes remaining time or image count into ModeFlagView. Otherwise counts up to 100 get "%"
     * and larger ones are bare, e.g. 80 images give "80%" and 250 give "250"; non-V35 video mode
     * shows the seconds converted by secondsToMinuteOrHours.
     */
    private void showSDCardCapacity(boolean isVideoMode) {
        int n;
        String formatNum;
        if (LocalStorage.isCamera_Normal_V50) {
            n = CameraProperties.getInstance().getCurrentPropertyValue(55080);
            formatNum = n + "%";
            if (isVideoMode) {
                final String V50formatNum = ConvertTools.secondsToMinuteOrHours(cameraProperties.getRecordingRemainTime());
                ModeFlagView.setText(V50formatNum);
            } else {
                ModeFlagView.setText(cameraProperties.getRemainImageNum() + "");
            }
        } else if (LocalStorage.isCamera_Normal_V35) {
            LogUtil.e("---------");
            if (isVideoMode) {
                n = cameraProperties.getRecordingRemainTime();
                formatNum = n + "%";

                if (n > 100)
                    formatNum = n + "";
                LogUtil.e("----isVideoMode-----");
            } else {
                n = cameraProperties.getRemainImageNum();
                formatNum = n + "%";

                if (n > 100)
                    formatNum = n + "";
            }
        } else {
            if (isVideoMode) {
                formatNum = ConvertTools.secondsToMinuteOrHours(cameraProperties.getRecordingRemainTime());
            } else {
                n = cameraProperties.getRemainImageNum();
                formatNum = n + "%";

                if (n > 100)
                    formatNum = n + "";
            }
        }
        sdInfo.setText(" " + formatNum);
    }

    /**
     * Reloads the auto-stop countdown on every resume, default 60 seconds; starting an auto-stop
     * recording later overwrites it from property 55043.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AutoStopTime = PreferenceUtil.getInt("videoautostop", 60);
    }

    /**
     * Back exits through ExitCamera unless a capture state is active. It returns true for every
     * key, so no key event reaches the default handling.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (curMode == APP_STATE_VIDEO_CAPTURE
                    || curMode == APP_STATE_STILL_CAPTURE
                    || curMode == APP_STATE_TIMELAPSE_STILL_CAPTURE
                    || curMode == APP_STATE_TIMELAPSE_VIDEO_CAPTURE)
                Toast.makeText(PlayVideoActivity.this, "Recording cannot switch", Toast.LENGTH_SHORT).show();
            else
                ExitCamera();
        }
        return true;
    }

    /**
     * Created on the UI thread in onCreate, so it is bound to the main looper; timer tasks and SDK
     * callbacks reach the views through it.
     */
    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("---msg.what-----" + msg.what);
            switch (msg.what) {
                // Card-full and capture-start events are accepted but need no action here.
                case GlobalInfo.EVENT_SD_CARD_FULL:
                case GlobalInfo.EVENT_CAPTURE_START:
                    break;
                case GlobalInfo.EVENT_VIDEO_OFF: // video capture complete
                    // Resets the recording UI and curMode to video preview and cancels the tick
                    // timer; the event 34 listener is removed as at a manual stop.
                    sdkEvent.delEventListener(34);
                    showSDCardCapacity(true);
                    LogUtil.e("--------111");
                    ActionView.setImageResource(R.mipmap.cx_video_record);
                    RecordingLayout.setVisibility(View.GONE);
                    if (videoCaptureTimer != null) {
                        videoCaptureTimer.cancel();
                    }
                    curMode = APP_STATE_VIDEO_PREVIEW;
                    break;
                case 23: // recording timer tick
                    // Plain video and time-lapse count up. Looping wraps: with LOOPINGTime 60 a
                    // tick from 59 shows 60 and resets to 0, so the next tick shows 1. Auto-stop
                    // shows AutoStopTime and then lowers it; when it shows 0 the button, layout,
                    // timer and curMode return to video preview.
                    if (CurrentVideoMode == videoModeVideo || CurrentVideoMode == videoModeTimeLapse) {
                        RecordingTime++;
                        RecordingTimeView.setText(StringUtil.timeformat(RecordingTime));
                    } else if (CurrentVideoMode == videoModeLooping) {
                        RecordingTime++;
                        RecordingTimeView.setText(StringUtil.timeformat(RecordingTime));
                        if (RecordingTime == LOOPINGTime)
                            RecordingTime = 0;
                    } else if (CurrentVideoMode == videoModeAutoStop) {
                        RecordingTimeView.setText(StringUtil.timeformat(AutoStopTime));
                        if (AutoStopTime == 0) {

                            ActionView.setImageResource(R.mipmap.cx_video_record);
                            videoCaptureStartBeep.start();
                            RecordingLayout.setVisibility(View.GONE);
                            if (videoCaptureTimer != null)
                                videoCaptureTimer.cancel();
                            curMode = APP_STATE_VIDEO_PREVIEW;
                        }
                        AutoStopTime = AutoStopTime - 1;
                    }

                    break;
                // Lowers the self-timer count by one while it is not negative.
                case 24:
                    if (caputertime >= 0)
                        caputertime = caputertime - 1;
                    break;

                // Tells the settings screen, if one was opened, to react, then leaves.
                // GlobalInfo.isConnect is cleared before the exit.
                case GlobalInfo.EVENT_CONNECTION_FAILURE: // connection to camera lost
                    if (LocalStorage.isCamera_Normal_V50 && SettingV50Activity.mHandler != null)
                        SettingV50Activity.mHandler.sendEmptyMessage(0);
                    else if (!LocalStorage.isCamera_Normal_V50 && SettingActivity.mHandler != null)
                        SettingActivity.mHandler.sendEmptyMessage(0);
                    Toast.makeText(getApplicationContext(), "Connection to camera failed !",
                            Toast.LENGTH_SHORT).show();
                    GlobalInfo.isConnect = false;
                    ExitCamera();
                    break;
                // Re-reads the battery level and updates the icon and text.
                case GlobalInfo.EVENT_BATTERY_ELETRIC_CHANGED: // battery level changed
                    setBatteryLevelIcon();
                    break;

                // Capture finished: the camera's capture event (33) after a single or burst shot,
                // or CameraCaptureThread after a self-timer shot. Outside time-lapse the still
                // stream is restarted. If that returns FALSE, the dialog stays open and the icon
                // unchanged.
                case GlobalInfo.EVENT_CAPTURE_COMPLETED:
                case 1: // photo capture finished
                    sdkEvent.delEventListener(33);
                    if( CurrentPhotoMode != photoModeTimeLapse)
                    {
                        showSDCardCapacity(false);
                        LogUtil.e("--------111");
                        curMode = APP_STATE_STILL_PREVIEW;


                        // Restarts the still stream; on FALSE the handler leaves with the dialog
                        // open and the button icon unchanged, on NORMAL the preview view starts,
                        // and on ABNORMAL the views stay hidden.
                        Tristate ret = Tristate.FALSE;
                        ret = changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);

                        if (ret == Tristate.FALSE)
                            break;
                        if (ret == Tristate.NORMAL) {
                            startPreview();
                        }
                        curMode = APP_STATE_STILL_PREVIEW;
                        // Self-timer shots skip the capture sound; every other non-time-lapse shot
                        // plays it.
                        if (CurrentPhotoMode != photoModeSelfTimer) {
                            stillCaptureStartBeep.start();
                        }
                        if (dlg != null)
                            dlg.dismiss();
                        ActionView.setImageResource(R.mipmap.cx_camera_start);
                    }
                    break;
                // Codes not listed above go to the default Handler behaviour.
                default:
                    super.handleMessage(msg);
            }
        }

    }
}
