/*
 * Drives the camera live-preview screen by forwarding lifecycle steps and taps to a
 * PreviewPresenter and applying the presenter's callbacks through the PreviewView interface. The
 * presenter reports the current mode through setCurMode, and that stored value gates the back key,
 * the back button, the scene dialogs, the shutter's timer handling and the photo/video toggle. Two
 * daemon java.util.Timer counters run off the UI thread: one counts recording seconds and one
 * counts the capture-delay countdown, which hops back to the UI thread to update a waiting dialog.
 * Scene choices are written straight to camera properties through CameraProperties, and the scene
 * icon changes only when a write succeeds.
 */
package com.lannotix.sbcapp.View.Activity;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannotix.sbcapp.AppDialog.AppToast;
import com.lannotix.sbcapp.ExtendComponent.MPreview;
import com.lannotix.sbcapp.Listener.OnDecodeTimeListener;
import com.lannotix.sbcapp.Log.AppLog;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.Presenter.PreviewPresenter;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.sbcapp.View.Interface.PreviewView;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.activity.CameraFilesNewActivity;
import com.dalrario.tsixsix.activity.SettingEX5000Activity;
import com.dalrario.tsixsix.activity.SettingV50Activity;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.sdk.function.ThumbnailOperation;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.storage.LocalStorage;
import com.dalrario.tsixsix.utils.LogUtil;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class PreviewActivity extends BaseActivity implements PreviewView {
    /**
     * Recording-seconds timer, created by startVideoRECTime and cancelled and nulled by
     * stopVideoRECTime, so null means no recording count is running.
     */
    private Timer videoCaptureTimer;
    /**
     * Countdown timer for delayed capture, created by startDelayCaptureTime and cleared by
     * stopDelayCaptureTime.
     */
    private Timer delayCaptureTimer;
    private static final String TAG = "PreviewActivity";
    private boolean isVideoMode = true;
    /**
     * Read from camera property 0xD725 in onStart; when it is 60 or 300 the recording counter
     * wraps back to 0 at that count.
     */
    private int curVideoLoopingValue = 0;
    private PreviewPresenter presenter;
    private long lastClickTime = 0;// 上次点击的时间
    /**
     * Local toggle used only by onClickPhotoVideoSwitch to choose which preview mode code to send
     * next. It is kept apart from curModeIndex, which the presenter sets.
     */
    private int modeIndex = 0; // 目前模式值，0-photoMode,1-videoMode
    /**
     * Written by the timer thread and reset on the UI thread by stopVideoRECTime.
     */
    private int curRecordingTime = 0;//视频已经录制时间     秒
    /**
     * Seconds counted since the delay countdown began; changeWaittingDialogText compares it with
     * photoDelayTimeValue.
     */
    private int curDelayCaptureTime = 0;
    /**
     * Minimum gap in milliseconds between two accepted shutter taps in onClickAction.
     */
    private static final int MIN_CLICK_DELAY_TIME = 2000;

    /**
     * Capture delay as a number string with its last character removed in onStart, or "OFF" when
     * no delay is set. setCaptureBtnEnability and changeWaittingDialogText rely on it being filled
     * in before the presenter's callbacks arrive.
     */
    private String photoDelayTimeValue;
    /**
     * Mode last reported through setCurMode. Values 2 and 4 block leaving the screen and switching
     * modes; 1 and 3 open the scene dialogs; 3 and 4 start and stop the recording counter.
     */
    private int curModeIndex;
    /**
     * Countdown dialog; each showWaittingDialog call replaces it, and dismissWaittingDialog closes
     * whichever one is stored here.
     */
    private AlertDialog dlg;
    private AlertDialog PhotoDlg;
    private AlertDialog VideoDlg;
    private View contentView;

    private PopupWindow pvModePopupWindow;

    @BindView(R.id.rlayout_back)
    RelativeLayout mRlayoutBack;
    // sd卡容量值
    @BindView(R.id.txt_sd_capacity)
    TextView mTxtSdCapacity;
    // 视频录制的时间值
    @BindView(R.id.txt_rec_time)
    TextView mTxtRecTime;
    @BindView(R.id.txt_cur_reso_info)
    TextView mTxtCurResoInfo;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.m_preview)
    MPreview mPreview;
    @BindView(R.id.rlayout_action)
    RelativeLayout mRlayoutAction;
    @BindView(R.id.line_1)
    View mLine1;
    // 电池电量，图像
    @BindView(R.id.img_battery_level)
    ImageView mImgBatteryLevel;
    @BindView(R.id.llayout_bottom_menu)
    LinearLayout mLlayoutBottomMenu;
    @BindView(R.id.rlayout_media_file)
    RelativeLayout mRlayoutMediaFile;
    @BindView(R.id.txt_battery_value)
    TextView mTxtBatteryValue;
    @BindView(R.id.llayout_topbar)
    LinearLayout mLlayoutTopbar;
    @BindView(R.id.txt_timelapse_mode_value)
    TextView mTxtTimelapseModeValue;
    @BindView(R.id.rlayout_timelapse_mode)
    RelativeLayout mRlayoutTimelapseMode;
    @BindView(R.id.rlayout_setting)
    RelativeLayout mRlayoutSetting;
    @BindView(R.id.img_sdcard)
    ImageView mImgSdcard;
    @BindView(R.id.rlayout_photo_video_switch)
    RelativeLayout mRlayoutPhotoVideoSwitch;
    @BindView(R.id.llayout_rec_time)
    LinearLayout mLlayoutRecTime;
    @BindView(R.id.img_photo_video_state)
    ImageView mImgPhotoVideoState;
    @BindView(R.id.img_action_state)
    ImageView mImgActionState;

    @BindView(R.id.img_btn_scenes)
    ImageView mImgBtnScenes;

    @BindView(R.id.v_line_1)
    View mVLine1;
    @BindView(R.id.v_line_2)
    View mVLine2;
    @BindView(R.id.v_line_3)
    View mVLine3;
    @BindView(R.id.v_line_4)
    View mVLine4;
    @BindView(R.id.v_line_5)
    View mVLine5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Binding must happen before the presenter is created, because the view callbacks below
        // touch the bound views.
        ButterKnife.bind(this);
        presenter = new PreviewPresenter(this);
        presenter.setView(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so UI setup and the loop and delay values are refreshed each time
        // the screen returns from the background.
        presenter.initUI();
        mLlayoutRecTime.setVisibility(View.GONE);
        curVideoLoopingValue = CameraProperties.getInstance().getCurrentPropertyValue(0xD725);

        LogUtil.e("--curVideoLoopingValue--" + curVideoLoopingValue);
        photoDelayTimeValue = GlobalInfo.getInstance().getCurrentCamera().getCaptureDelay().getCurrentUiStringInPreview();
        // Only a delay value that is not "OFF" loses its last character, so a value such as "10s"
        // becomes "10" for the Integer.valueOf call in changeWaittingDialogText.
        if (!photoDelayTimeValue.equalsIgnoreCase("OFF")) {
            photoDelayTimeValue = photoDelayTimeValue.substring(0, photoDelayTimeValue.length() - 1);
        }
        LogUtil.e("--photoDelayTimeValue--" + photoDelayTimeValue);
    }

    @Override
    protected void onResume() {
        AppLog.d(TAG, "1122 onResume");
        super.onResume();
        // These presenter steps run again on every resume; event registration comes last, after
        // data, preview and status are set up, and onDestroy undoes it with delEvent.
        presenter.initData();
        presenter.submitAppInfo();
        presenter.initPreview();
        presenter.initStatus();
        presenter.addEvent();

    }

    @Override
    protected void onStop() {
        AppLog.d(TAG, "1122 onStop");
        super.onStop();
        // Lets the presenter react to the screen no longer being visible; the preview itself is
        // not stopped here.
        presenter.isAppBackground();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AppLog.d("AppStart", "back");
                // While the mode is 2 or 4, back is consumed and a toast is shown instead of
                // finishing, matching onClickBack.
                if (curModeIndex == 2 || curModeIndex == 4) {
                    AppToast.show(this, R.string.stream_error_recording, 0);
                    return true;
                }
                finish();
                return true;
            case KeyEvent.KEYCODE_HOME:
                Log.d("AppStart", "home");
                LogUtil.e("\"AppStart\", \"home\"");

                // The home key is consumed here without any further action.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "1122 onDestroy");
        // Teardown runs through the presenter in a fixed order: stop preview and events, then the
        // stream, then the camera object, then the Wi-Fi receiver and connection check, and
        // finally the presenter state is reset.
        super.onDestroy();
        presenter.removeActivity();
        presenter.stopPreview();
        presenter.delEvent();
        presenter.stopMediaStream();
        presenter.destroyCamera();
        presenter.unregisterWifiSSReceiver();
        presenter.stopConnectCheck();
        presenter.resetState();
    }

    @OnClick(R.id.rlayout_back)
    public void onClickBack() {
        AppLog.i(TAG, "click the multi_pb");
        // Same guard as the back key: in modes 2 and 4 the screen cannot be left.
        if (curModeIndex == 2 || curModeIndex == 4) {
            AppToast.show(this, R.string.stream_error_recording, 0);
            return;
        }
        finish();
    }

    @OnClick(R.id.rlayout_media_file)
    public void onClickToMediaFile() {
        AppLog.i(TAG, "click the multi_pb");
        presenter.redirectToAnotherActivity(this, CameraFilesNewActivity.class);
    }

    @OnClick(R.id.rlayout_setting)
    public void onClickToSettingAct() {
        AppLog.i(TAG, "click the multi_pb");

        // The global camera-type flag picks which settings screen is opened.
        if (LocalStorage.isCamera_Normal) {
            presenter.redirectToAnotherActivity(this, SettingEX5000Activity.class);
        } else {
            presenter.redirectToAnotherActivity(this, SettingV50Activity.class);
        }

    }

    @OnClick(R.id.rlayout_action)
    public void onClickAction() {
        AppLog.i(TAG, "click the doCapture");
        // Debounce: with the last accepted tap at 1000 ms, a tap at 2500 ms (gap 1500) is ignored
        // and one at 3100 ms (gap 2100) is accepted and becomes the new reference. Because
        // lastClickTime starts at 0, the first tap always passes.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            // The local recording counter is started or stopped before the presenter is asked to
            // act. Mode 3 starts counting up from 0, mode 4 stops it, and every other mode only
            // forwards the tap.
            switch (curModeIndex) {
                case 1:
                    LogUtil.e("--------");
                    break;
                case 3:
                    startVideoRECTime(0, true);
                    break;
                case 4:
                    stopVideoRECTime();
                    break;
            }
            // Every tap that passes the debounce reaches the presenter, whatever the mode.
            presenter.startOrStopCapture();
        }
    }

    @OnClick(R.id.img_btn_scenes)
    public void onClickBtnScenes() {
        // Only modes 1 and 3 have a scene picker; tapping in any other mode does nothing.
        switch (curModeIndex) {
            case 1:
                showPhotoSenceDialog();
                break;
            case 3:
                showVideoSenceDialog();
                break;
            default:
                break;
        }
        LogUtil.e("-----curModeIndex---" + curModeIndex);
    }

    @OnClick(R.id.img_photo_video_state)
    public void onClickPhotoVideoSwitch() {
        AppLog.i(TAG, "click the doCapture");
        LogUtil.e("------curModeIndex--------" + curModeIndex);
        LogUtil.e("------modeIndex--------" + modeIndex);
        // Switching is refused while the mode is 2 or 4, the same states that block leaving the
        // screen.
        if (curModeIndex == 2 || curModeIndex == 4) {
            AppToast.show(this, R.string.stream_error_recording, 0);
            return;
        }
        // Alternates the codes sent to the presenter: from the initial modeIndex 0 the first tap
        // sends 4097, the next sends 4098, and so on. modeIndex flips whether or not the
        // presenter's switch succeeds.
        switch (modeIndex) {
            case 0:
                presenter.changePreviewMode(4097);
                modeIndex = 1;
                break;
            case 1:
                presenter.changePreviewMode(4098);
                modeIndex = 0;
                break;
        }
    }

    // 新开一个录影时间线程，视图显示
    // beginTime表示开始时间值，isTimeAdd为true表示增加，false表示减小
    private void startVideoRECTime(final int beginTime, final boolean isTimeAdd) {
        LogUtil.e("--------------");
        mLlayoutRecTime.setVisibility(View.VISIBLE);
        // Each call sets the counter to beginTime and schedules a new daemon timer, ticking once
        // per second after a one-second delay.
        curRecordingTime = beginTime;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                // Runs on the timer thread, not the UI thread.
                if (isTimeAdd) {
                    curRecordingTime++;
                } else {
                    curRecordingTime--;
                }
                runOnUiThread(new Runnable() { // UI thread
                    @Override
                    public void run() {
                    }
                });
                // With a loop value of 60, the count climbs to 60 and is then set back to 0, so it
                // restarts every minute. 300 works the same way, and any other loop value never
                // wraps.
                switch (curVideoLoopingValue) {
                    case 60://1min
                        if (curRecordingTime == 60) {
                            curRecordingTime = 0;

                        }
                        break;
                    case 300://5mins
                        if (curRecordingTime == 300) {
                            curRecordingTime = 0;
                        }

                        break;
                }
            }
        };
        videoCaptureTimer = new Timer(true);
        videoCaptureTimer.schedule(task, 1000, 1000);//延时1000ms后执行，1000ms执行一次
    }

    // 视频录影停止，录影时间线程中断
    private void stopVideoRECTime() {
        mLlayoutRecTime.setVisibility(View.GONE);
        // The null check lets callers such as setStopCaptureOrRecord call this when no recording
        // timer is running.
        if (videoCaptureTimer != null) {
            videoCaptureTimer.cancel();
            videoCaptureTimer = null;
        }
        curRecordingTime = 0;
    }

    // 延时拍照计时，每秒更新等待对话框中的数字
    private void startDelayCaptureTime() {
        LogUtil.e("--------------");
        // Each tick posts the current count to the UI thread for display and then increments it on
        // the timer thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() { // UI thread
                    @Override
                    public void run() {
                        changeWaittingDialogText(curDelayCaptureTime);

                    }
                });
                curDelayCaptureTime++;
                LogUtil.e("=--------" + curDelayCaptureTime);
            }
        };
        delayCaptureTimer = new Timer(true);
        delayCaptureTimer.schedule(task, 1000, 1000);//延时1000ms后执行，1000ms执行一次
    }

    private void stopDelayCaptureTime() {
        // Cancelling and resetting the count to 0 means the next countdown starts from zero.
        if (delayCaptureTimer != null) {
            delayCaptureTimer.cancel();
            delayCaptureTimer = null;
        }
        curDelayCaptureTime = 0;
    }

    private void checkCurrentState() {
    }


    @Override
    public void setmPreviewVisibility(int visibility) {
        mPreview.setVisibility(visibility);
    }

    @Override
    public void setBurstStatusVisibility(int visibility) {

    }

    @Override
    public void setBatteryStatusVisibility(int visibility) {
        // Shows or hides only the battery text; the icon keeps its visibility.
        mTxtBatteryValue.setVisibility(visibility);
    }

    @Override
    public void setBatteryIcon(int drawableId) {
        LogUtil.e("---------------------------------------");
        // Sets the ImageView background, while setCurBatteryLevelTxv sets its foreground image, so
        // the two calls draw on separate layers of the same view.
        mImgBatteryLevel.setBackgroundResource(drawableId);
    }

    // 设置场景按钮图标
    @Override
    public void setCameraScenesIcon(int mipmapId) {
        mImgBtnScenes.setImageResource(mipmapId);
    }


    @Override
    public void settimeLapseModeVisibility(int visibility) {

    }

    @Override
    public void settimeLapseModeIcon(int drawableId) {

    }

    @Override
    public void setSlowMotionVisibility(int visibility) {
        LogUtil.e("------visibility-----" + visibility);

    }

    @Override
    public void setCarModeVisibility(int visibility) {
        LogUtil.e("------visibility-----" + visibility);
    }

    @Override
    public void setRecordingTimeVisibility(int visibility) {
        LogUtil.e("------visibility-----" + visibility);
    }

    // 设置拍摄按钮背景
    @Override
    public void setCaptureBtnBackgroundResource(int id) {
        // The shutter icon is supplied by the presenter; this class does not pick it.
        mImgActionState.setImageResource(id);
    }

    @Override
    public void setRecordingTime(String laspeTime) {
        // Shows the presenter's formatted time string; the local curRecordingTime counter never
        // writes to this text.
        mTxtRecTime.setText(laspeTime);

        LogUtil.e("------laspeTime-----" + laspeTime);
    }

    @Override
    public void setDelayCaptureTextTime(String delayCaptureTime) {
        LogUtil.e("------delayCaptureTime-----" + delayCaptureTime);
    }

    // 开启预览
    @Override
    public void startMPreview(MyCamera myCamera) {
        AppLog.d(TAG, "startMPreview");
        // The preview view is made visible before starting, so decoded frames have somewhere to
        // appear.
        mPreview.setVisibility(View.VISIBLE);
        mPreview.start(myCamera, 2);

    }

    // 关闭预览
    @Override
    public void stopMPreview(MyCamera myCamera) {
        mPreview.stop();
    }

    // 延时拍照开启时，显示或关闭倒计时对话框
    @Override
    public void setCaptureBtnEnability(boolean enablity) {
        LogUtil.e("-----enablity-------" + enablity);

        // With the delay "OFF" this does nothing. Otherwise a disabled button means a delayed
        // capture is starting, so the countdown dialog opens and the timer begins, and re-enabling
        // closes the dialog.
        if (!photoDelayTimeValue.equalsIgnoreCase("OFF")) {
            if (enablity) {
                dismissWaittingDialog();
            } else {
                showWaittingDialog();
                startDelayCaptureTime();
            }
        }


    }

    // 预览界面中显示分辨率
    @Override
    public void setPreviewInfo(String info) {
        AppLog.i(TAG, "setPreviewInfo info=" + info);
        LogUtil.e("setPreviewInfo info=" + info);
        // info needs at least one "/": the part before it is the resolution text and the part
        // after it is the second value. For "A/B:C" the resolution reads "A", the capacity reads
        // "B:C", and because it contains ':' the mode label is set to video.
        String[] valueArray = info.split("/");
        mTxtCurResoInfo.setText(valueArray[0]);
        // Only for the normal camera type does the second value fill the SD capacity text; for the
        // other type it fills the mode label directly.
        if (LocalStorage.isCamera_Normal) {
            mTxtSdCapacity.setText(valueArray[1]);
            if (valueArray[1].contains(":")) {
                mTxtTimelapseModeValue.setText(R.string.video_mode_video);
            } else {
                mTxtTimelapseModeValue.setText(R.string.photo_mode_photo);
            }
        } else {
            mTxtTimelapseModeValue.setText(valueArray[1]);
        }
    }

    @Override
    public void setDecodeInfo(String info) {
        LogUtil.e("------info-----" + info);
    }

    @Override
    public void setOnDecodeTimeListener(OnDecodeTimeListener onDecodeTimeListener) {
        // The listener goes to MPreview, which reports decode timing through it.
        mPreview.setOnDecodeTimeListener(onDecodeTimeListener);
    }

    @Override
    public void setDecodeTimeLayoutVisibility(int visibility) {

    }

    @Override
    public void setDecodeTimeTxv(String value) {
        LogUtil.e("------value-----" + value);
    }

    @Override
    public void setSDCardCapacityTxv(String value) {
        // The normal camera type gets its capacity text from setPreviewInfo instead, so this
        // presenter update is ignored for it.
        if (!LocalStorage.isCamera_Normal) {
            mTxtSdCapacity.setText(value);
        }
    }

    @Override
    public void setCurBatteryLevelTxv(String value) {
        mTxtBatteryValue.setText(value);
        // The icon is looked up from ThumbnailOperation rather than taken from the value passed
        // in.
        mImgBatteryLevel.setImageResource(ThumbnailOperation.getBatteryLevelIcon());
    }

    @Override
    public void setCurMode(int mode) {
        // The stored mode drives the back guard, switch guard, scene button and shutter counter
        // handling above.
        curModeIndex = mode;
        if (curModeIndex == 1) {

        }

        LogUtil.e("----CurMode-----" + mode);
    }

    @Override
    public void runTimelapseRECTime(boolean isRun) {
        // Only shows or hides the time row; no counter is started here.
        if (isRun) {
            mLlayoutRecTime.setVisibility(View.VISIBLE);
        } else {
            mLlayoutRecTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStopCaptureOrRecord(int mode) {
        // The mode argument is not read; both timers are stopped whichever mode ended.
        stopVideoRECTime();
        stopDelayCaptureTime();

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLog.d(TAG, "onConfigurationChanged newConfig Orientation=" + newConfig.orientation);
        // Landscape makes both bars fully transparent and hides the divider lines with INVISIBLE,
        // so the layout keeps their space. Portrait restores the black bars and shows the lines
        // again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //布局为横屏
            Log.i("info", "landscape");
            mLlayoutTopbar.setBackgroundColor(0x00000000);
            mLlayoutBottomMenu.setBackgroundColor(0x00000000);
            mVLine1.setVisibility(View.INVISIBLE);
            mVLine2.setVisibility(View.INVISIBLE);
            mVLine3.setVisibility(View.INVISIBLE);
            mVLine4.setVisibility(View.INVISIBLE);
            mVLine5.setVisibility(View.INVISIBLE);
        } else {
            //设当前布局为竖屏
            Log.i("info", "portrait");

            mLlayoutTopbar.setBackgroundColor(getResources().getColor(R.color.app_main_background_black));
            mLlayoutBottomMenu.setBackgroundColor(getResources().getColor(R.color.app_main_background_black));
            mVLine1.setVisibility(View.VISIBLE);
            mVLine2.setVisibility(View.VISIBLE);
            mVLine3.setVisibility(View.VISIBLE);
            mVLine4.setVisibility(View.VISIBLE);
            mVLine5.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSupportPreviewTxvVisibility(int visibility) {
        LogUtil.e("------visibility-----" + visibility);
    }

    // view中的图表按钮，切换录影和拍摄
    @Override
    public void setPvModeBtnBackgroundResource(int drawableId) {
        mImgPhotoVideoState.setImageResource(drawableId);
        LogUtil.e("---------------");
    }


    public void refresh() {
        // Public delegates so code holding this activity can reach the presenter.
        presenter.refresh();
    }

    public void stopStream() {
        presenter.stopStream();
    }


    //photo_senscs
    private void showPhotoSenceDialog() {

        // The dialog is shown before its content view is set, because the window's content can
        // only be replaced once the dialog has been created by show().
        PhotoDlg = new AlertDialog.Builder(this).create();
        PhotoDlg.show();
        Window window = PhotoDlg.getWindow();
        window.setContentView(R.layout.cx_photo_scene_dialog);
        window.setDimAmount(0.7f);
        ImageView close = (ImageView) window.findViewById(R.id.imageView1);    //关闭
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                PhotoDlg.dismiss();
            }
        });

        //手动
        RelativeLayout manual = (RelativeLayout) window.findViewById(R.id.manual);
        manual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each option writes a value from 1 to 6 to camera property 0xD71C. The scene icon
                // changes only when the write returns true, and the dialog closes either way.
                if (CameraProperties.getInstance().setPropertyValue(0xD71C, 1)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_manual);
                }
                PhotoDlg.dismiss();
            }
        });
        //室外
        RelativeLayout outdoor = (RelativeLayout) window.findViewById(R.id.outdoor);
        outdoor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CameraProperties.getInstance().setPropertyValue(0xD71C, 2)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_outdoor);
                } else {
                    LogUtil.e("---------outdoor---------");
                }
                PhotoDlg.dismiss();
            }
        });
        //室内
        RelativeLayout indoor = (RelativeLayout) window.findViewById(R.id.indoor);
        indoor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CameraProperties.getInstance().setPropertyValue(0xD71C, 3)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_indoor);
                }
                PhotoDlg.dismiss();
            }
        });
        //竖向
        RelativeLayout portrait = (RelativeLayout) window.findViewById(R.id.protrait);
        portrait.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CameraProperties.getInstance().setPropertyValue(0xD71C, 4)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_portrait);
                }
                PhotoDlg.dismiss();
            }
        });
        //横向
        RelativeLayout landscape = (RelativeLayout) window.findViewById(R.id.landscape);
        landscape.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CameraProperties.getInstance().setPropertyValue(0xD71C, 5)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_landscape);
                }
                PhotoDlg.dismiss();
            }
        });
        //夜景
        RelativeLayout night = (RelativeLayout) window.findViewById(R.id.night);
        night.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CameraProperties.getInstance().setPropertyValue(0xD71C, 6)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_night);
                }
                PhotoDlg.dismiss();
            }
        });

    }


    //video_senscs
    public void showVideoSenceDialog() {

        // Same pattern as the photo dialog, but the options write values 1 to 8 to camera property
        // 0xD71D.
        VideoDlg = new AlertDialog.Builder(this).create();
        VideoDlg.show();
        Window window = VideoDlg.getWindow();
        window.setContentView(R.layout.cx_video_scene_dialog);
        window.setDimAmount(0.7f);
        ImageView close = (ImageView) window.findViewById(R.id.imageView1);    //关闭
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                VideoDlg.dismiss();
            }
        });

        RelativeLayout manual = (RelativeLayout) window.findViewById(R.id.manual);
        manual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A failed write leaves the current icon unchanged; the dialog still closes.
                if (CameraProperties.getInstance().setPropertyValue(0xD71D, 1)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_manual);
                }

                VideoDlg.dismiss();
            }
        });

        RelativeLayout water = (RelativeLayout) window.findViewById(R.id.water);
        water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(0xD71D, 2)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_water);
                }
                VideoDlg.dismiss();
            }
        });

        RelativeLayout riding = (RelativeLayout) window.findViewById(R.id.riding);
        riding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(0xD71D, 3)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_riding);
                }
                VideoDlg.dismiss();
            }
        });
        RelativeLayout winter = (RelativeLayout) window.findViewById(R.id.winter);
        winter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(0xD71D, 4)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_winter_sports);
                }
                VideoDlg.dismiss();
            }
        });
        RelativeLayout aqua = (RelativeLayout) window.findViewById(R.id.aqua);
        aqua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(0xD71D, 5)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_aqua);
                }
                VideoDlg.dismiss();
            }
        });
        RelativeLayout night = (RelativeLayout) window.findViewById(R.id.night);
        night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(0xD71D, 6)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_night);
                }
                VideoDlg.dismiss();
            }
        });
        RelativeLayout outdoor = (RelativeLayout) window.findViewById(R.id.outdoor);
        outdoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(0xD71D, 7)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_outdoor);
                }
                VideoDlg.dismiss();
            }
        });
        RelativeLayout indoor = (RelativeLayout) window.findViewById(R.id.indoor);
        indoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(0xD71D, 8)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_indoor);
                }
                VideoDlg.dismiss();
            }
        });

    }

    /**
     * Count label inside the current countdown dialog; it stays null until showWaittingDialog
     * first runs.
     */
    private TextView timeView;

    private void showWaittingDialog() {
        dlg = new AlertDialog.Builder(this).create();
        // Touching outside does not close the dialog, so it stays up until
        // setCaptureBtnEnability(true) dismisses it.
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.daojishi_dialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1;
        // A dim amount of 0 leaves the preview behind the dialog undimmed.
        lp.dimAmount = 0.00f; //设置黑暗度
        window.setAttributes(lp);
        timeView = (TextView) window.findViewById(R.id.textView1);
        // The placeholder text stays until the first timer tick, one second later, replaces it
        // with the count.
        timeView.setText("Capturing...");
    }

    private void changeWaittingDialogText(int text) {
        if (timeView != null) {
            timeView.setText(text + "");
        }
        // Only reached through startDelayCaptureTime, which runs only when the delay is not "OFF",
        // so photoDelayTimeValue holds a number here. With a delay of 3, the tick that shows 3
        // cancels the timer and resets the count; the dialog stays open until the presenter
        // re-enables the button.
        if (Integer.valueOf(photoDelayTimeValue) == text) {
            stopDelayCaptureTime();
        }

    }


    private void dismissWaittingDialog() {
        // Closes the dialog most recently stored in dlg by showWaittingDialog.
        dlg.dismiss();
    }
}
