/*
 * Serves as the app's Application class and as a shared holder of app-wide state. onCreate sets up
 * the NoHttp networking library once for the process. The static constants hold the storage paths,
 * download URLs and numeric event and message codes that other classes pass around. The static SDK
 * client fields are filled from the current camera by initClint, so setCurrentCamera must come
 * before initClint. Instance state such as the camera list, current camera, file list, download
 * flag, SSID and current activity is reached through getInstance. setCurrentApp must run before
 * startScreenListener or showProgressDialog, because both build their objects from the stored
 * activity.
 */
package com.dalrario.tsixsix.sdk.global.app;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.Tools.ConnectCheckTimer;
import com.lannotix.wificam.customer.ICatchWificamControl;
import com.lannotix.wificam.customer.ICatchWificamInfo;
import com.lannotix.wificam.customer.ICatchWificamPlayback;
import com.lannotix.wificam.customer.ICatchWificamPreview;
import com.lannotix.wificam.customer.ICatchWificamProperty;
import com.lannotix.wificam.customer.ICatchWificamSession;
import com.lannotix.wificam.customer.ICatchWificamState;
import com.lannotix.wificam.customer.ICatchWificamVideoPlayback;
import com.lannotix.wificam.customer.type.ICatchFile;
import com.dalrario.tsixsix.sdk.function.AudioRecordingThread;
import com.dalrario.tsixsix.sdk.function.ScreenListener;
import com.dalrario.tsixsix.sdk.log.WriteLogToDevice;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

import java.util.LinkedList;
import java.util.List;

/**
 * 全局信息
 */

public class GlobalInfo extends Application {

    /**
     * 基础路径
     */
    public static final String BASE_URL = "https://s3-ap-southeast-1.amazonaws.com/";

    public static final double THRESHOLD_TIME = 0.1;

    /**
     * 摄像头过滤字符串
     */
    public static final String CAMERA_FILTER = "WDV8000";
    /**
     * 密码
     */
    public static final String CAMERA_PASSWORD = "1234567890";
    /**
     * 自动下载路径
     */
    public static final String AUTO_DOWNLOAD_PATH = "/DCIM/WCMapp3/";
    /**
     * 下载路径
     */
    public static final String DOWNLOAD_PATH = "/DCIM/Bear Grylls Action Camera/";
    /**
     * 更新文件存放路径
     */
    public static final String UPDATEFW_FILENAME = "/sdcard/SportCamResoure/sphost.BRN";
    /**
     * 属性文件配置地址
     */
    public static final String PROPERTY_CFG = "/SportCamResoure/netconfig.properties";
    /**
     * Wifi列表排序字符串
     */
    public static final String WIFILIST_SORT_WITH_STARTSTRING = "SBC";
    /**
     * 更新文件
     */
    public static final String UPDATE_FW_NAME = "SPHOST.BRN";
    /**
     * T66更新包路径
     */
    public static final String URL_T66_UPDATE_FW_PATH = "https://s3-ap-southeast-1.amazonaws.com/sample-vendor/T66/SPHOST.BRN";
    /**
     * T98addd更新包路径
     */
    public static final String URL_T98ADD_UPDATE_FW_PATH = "https://s3-ap-southeast-1.amazonaws.com/sample-vendor/T98%2B/SPHOST.BRN";
    /**
     * t66更新文件路径
     */
    public static final String URL_T66_UPDATE_TXT_PATH = "https://s3-ap-southeast-1.amazonaws.com/sample-vendor/T66/T66Version.txt";
    /**
     * t98addd更新文件路径
     */
    public static final String URL_T98ADD_UPDATE_TXT_PATH = "https://s3-ap-southeast-1.amazonaws.com/sample-vendor/T98%2B/T98AddVersion.txt";
    /**
     * t98addd TXT文件名
     */
    public static final String UPDATE_TXT_NAME = "T98AddVersion.txt";
    /**
     * t66 TXT文件名
     */
    public static final String UPDATE_T66_TXT_NAME = "T66Version.txt";
    /**
     * Schema version and file name for the camera connection-info SQLite database; a different
     * name opens a separate database file.
     */
    public static final int CAMERA_SLOTSQLITE_VERSION = 1;
    public static final String CAMERA_CONNECTINFO_DATEBASE_NAME = "camerainfo_db42.db";
    /**
     * 相机事件消息
     */
    public static final int EVENT_BATTERY_ELETRIC_CHANGED = 0x1001;
    /**
     * Camera events run from 0x1001 to 0x100b; receivers tell events apart only by these int
     * values, so each code must stay distinct.
     */
    public static final int EVENT_SD_CARD_FULL = 0x1002;
    public static final int EVENT_VIDEO_OFF = 0x1003;
    public static final int EVENT_CAPTURE_COMPLETED = 0x1004;
    public static final int EVENT_CAPTURE_START = 0x1005;
    public static final int EVENT_FILE_ADDED = 0x1006;
    public static final int EVENT_VIDEO_ON = 0x1007;
    public static final int EVENT_CONNECTION_FAILURE = 0x1008;
    public static final int EVENT_TIME_LAPSE_STOP = 0x1009;
    public static final int EVENT_SERVER_STREAM_ERROR = 0x100a;
    public static final int EVENT_VIDEO_RECORDING_TIME = 0x100b;

    /**
     * wificamSdk事件消息
     */
    public static final int EVENT_FILE_DOWNLOAD = 0x110c;
    /**
     * SDK events go on from 0x110c to 0x110f, a separate block from the camera events above.
     */
    public static final int EVENT_FW_UPDATE_COMPLETED = 0x110d;
    public static final int EVENT_FW_UPDATE_POWEROFF = 0x110e;
    public static final int EVENT_NO_SD_CARD = 0x110f;


    /**
     * Firmware-download codes use the 0x3000 block, apart from the camera, SDK and Handler blocks.
     */
    public static final int EVENT_DOWNLOAD_FIRMWARE = 0x3001;


    /**
     * downloadtxt 消息
     */
    public static final int EVENT_RE_DOWNLOAD_TXT = 0x3002;
    /**
     * These values are not in declaration order: 0x3004 is MESSAGE_SEND_FW_SUCCESS, declared after
     * 0x3005.
     */
    public static final int EVENT_DOWNLOAD_PROGRESS = 0x3003;
    public static final int EVENT_CUR_FIRMWARE_NEWEST = 0x3005;
    public static final int MESSAGE_SEND_FW_SUCCESS = 0x3004;

    /**
     * Handler 消息
     */
    public static final int MESSAGE_AWAKE_ONE_CAMERA = 0x2001;
    /**
     * Handler message codes use the 0x2000 block; 0x2001 to 0x2004 wake or remove one camera or
     * all cameras.
     */
    public static final int MESSAGE_REMOVE_CAMERA = 0x2002;
    public static final int MESSAGE_REMOVE_ALL_CAMERA = 0x2003;
    public static final int MESSAGE_AWAKE_ALL_CAMERA = 0x2004;
    //UI操作
    public static final int MESSAGE_UPDATE_UI_BURST_ICON = 0x2005;
    public static final int MESSAGE_UPDATE_UI_WHITE_BALANCE_ICON = 0x2006;
    public static final int MESSAGE_UPDATE_UI_IMAGE_SIZE = 0x2007;
    public static final int MESSAGE_UPDATE_UI_VIDEO_SIZE = 0x2008;
    public static final int MESSAGE_UPDATE_UI_CAPTURE_DELAY = 0x2009;
    public static final int MESSAGE_FORMAT_SUCCESS = 0x200a;
    public static final int MESSAGE_FORMAT_FAILED = 0x200b;
    public static final int MESSAGE_FORMAT_SD_START = 0x200c;
    public static final int MESSAGE_SETTING_TIMELAPSE_STILL_MODE = 0x200f;
    public static final int MESSAGE_SETTING_TIMELAPSE_VIDEO_MODE = 0x2010;
    public static final int MESSAGE_ZOOM_COMPLETED = 0x2011;
    public static final int MESSAGE_GET_NEW_CAMERA = 0x2012;
    public static final int MESSAGE_UPDATE_UI_SLOW_MOTION = 0x2013;
    public static final int MESSAGE_UPDATE_UI_UPSIDE_DOWN = 0x2014;
    public static final int MESSAGE_AUTO_DOWNLOAD_COMPLETED = 0x2015;
    public static final int MESSAGE_UPDATE_FW_SUCCESS = 0x2016;
    public static final int MESSAGE_UPDATE_FW_FAILED = 0x2017;
    public static final int MESSAGE_UPDATE_FW_POWEROFF = 0x2018;
    public static final int MESSAGE_RETURN_LOCAL_PHOTO_VIEW = 0x2019;
    public static final int MESSAGE_DELETE_CAMERA = 0x201a;
    public static final int MESSAGE_CAMERA_SEARCH_SELECTED = 0x2025;
    public static final int MESSAGE_CAMERA_SCAN_TIME_OUT = 0x2027;
    public static final int MESSAGE_UPDATE_VIDEOPB_BAR = 0x2019;
    /**
     * Static and shared by every caller; starts at mode 0 until some other code changes it.
     */
    public static int currentMode = 0;
    /**
     * These static client references start as null; initClint fills the current* ones from the
     * current camera, and the local* ones are not set in this class.
     */
    public static ICatchWificamControl currentActionClint;
    public static ICatchWificamProperty currentPropertiesClint;
    public static ICatchWificamControl localControlClint;
    public static ICatchWificamState currentStateClint;
    public static ICatchWificamPreview currentpreviewStreamClint;
    public static ICatchWificamPlayback currentphotoPlaybackClint;
    public static ICatchWificamVideoPlayback currentPlaybackClint;
    public static ICatchWificamPlayback localPlaybackClint;
    public static ICatchWificamVideoPlayback localVideoPlaybackClint;
    public static ICatchWificamInfo currentInfoClint;
    public static ICatchWificamSession localPlaySDKSession;
    /**
     * 是否允许自动下载
     */
    public static boolean autoDownloadAllow = false;
    public static float autoDownloadSizeLimit = 1f;
    public static boolean forbidAudioOutput = false;
    /**
     * Starts at -1, a value no real playback position can take, so it marks that no position has
     * been stored yet.
     */
    public static double videoPbCurrentTime = -1;
    public static boolean isSdCardExist = true;
    public static String CurrentLocalPreviewPhotoPath = "";
    public static boolean isSupportAutoReconnection = false;
    public static boolean isSupportAudio = true;
    public static boolean isFirstInMainActivity = true;
    public static boolean isSupportBroadcast = false;
    public static boolean isSupportSetting = false;
    public static boolean saveSDKLog = false;
    public static boolean saveAPPLog = false;
    public static boolean enableSoftwareDecoder = false;
    public static boolean isConnect = false;
    /**
     * 固件文件存放目录
     */
    public static final String FW_PATH_IN_SDCARD = Environment.getExternalStorageDirectory().toString()
            + "/SportCamResoure/";
    /**
     * 更新文件地址
     */
    public static final String UPDATEFW_FILENAME_IN_SDCARD = FW_PATH_IN_SDCARD + "SPHOST.BRN";
    public static boolean isReconnecting = false;
    /**
     * Default frame rate of 30 until a real value is stored.
     */
    public static double curFps = 30;
    public static int videoCacheNum = 0;
    public static boolean isNeedGetBTClient = true;
    public static int curSlotId =0;
    /**
     * Built eagerly when the class loads, so getInstance returns this object from the first call.
     */
    private static GlobalInfo instance = new GlobalInfo();
    public String hotSpotName;
    private Activity activity;
    /**
     * A LinkedList that keeps insertion order and accepts duplicate entries.
     */
    private List<MyCamera> cameraList = new LinkedList<>();
    private MyCamera currentCamera;
    private List<ICatchFile> fileList;
    private boolean isDownloading = false;
    private String ssid;
    private ProgressDialog progressDialog;
    public AudioRecordingThread audioRecordingThread;
    private int reconnectTime;
    private Context context;
    private SQLiteDatabase db;

    /**
     * Hands back the same object on every call; the null check builds a new one only if the field
     * has been cleared.
     */
    public static GlobalInfo getInstance() {
        if (instance == null) {
            instance = new GlobalInfo();
        }
        return instance;
    }

    /**
     * Returns the activity stored by setCurrentApp, or null before it is set, rather than the
     * Application context.
     */
    public Context getAppContext() {
        return activity;
    }

    public void setCurrentApp(Activity activity) {
        this.activity = activity;
    }

    public Activity getCurrentApp() {
        return activity;
    }

    /**
     * Appends with no duplicate check, so adding the same camera twice leaves two entries.
     */
    public void addCamera(MyCamera mCamera) {
        cameraList.add(mCamera);
    }

    /**
     * List.remove(Object) drops only the first element equal to the argument and does nothing if
     * there is no match.
     */
    public void delCamera(MyCamera mCamera) {
        cameraList.remove(mCamera);
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes show up here.
     */
    public List<MyCamera> getCameraList() {
        return cameraList;
    }

    /**
     * Swaps in the caller's list object; later addCamera, delCamera and clearCameraList calls act
     * on that same object.
     */
    public void setCameraList(List<MyCamera> cameraList) {
        this.cameraList = cameraList;
    }

    public void clearCameraList() {
        cameraList.clear();
    }

    /**
     * Accepts null; initClint then does nothing until a non-null camera is set.
     */
    public void setCurrentCamera(MyCamera currentCamera) {
        Log.d("1111", "currentCamera ====" + currentCamera);
        this.currentCamera = currentCamera;
    }

    public MyCamera getCurrentCamera() {
        return currentCamera;
    }

    /**
     * Returns the stored list, or null if setFileList has not been called.
     */
    public List<ICatchFile> getFileList() {
        return fileList == null ? null : fileList;
    }

    /**
     * Always returns true; it stores the reference and does not copy the list.
     */
    public boolean setFileList(List<ICatchFile> fileList) {
        this.fileList = fileList;
        return true;
    }

    /**
     * Clears the stored list in place, so a list passed to setFileList is emptied for its caller
     * too.
     */
    public void resetFileList() {
        fileList.clear();
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloadStatus(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * Copies six client references (property, action, state, preview, photo playback and info)
     * from the current camera into the static fields. With no current camera it leaves the earlier
     * values unchanged. It does not set currentPlaybackClint or the local* fields.
     */
    public void initClint() {
        if (currentCamera != null) {
            currentPropertiesClint = currentCamera.getCameraPropertyClint();
            currentActionClint = currentCamera.getcameraActionClient();
            currentStateClint = currentCamera.getCameraStateClint();
            currentpreviewStreamClint = currentCamera.getpreviewStreamClient();
            currentphotoPlaybackClint = currentCamera.getplaybackClient();
            currentInfoClint = currentCamera.getCameraInfoClint();
            currentInfoClint = currentCamera.getCameraInfoClint();
        }
    }

    /**
     * Each call starts a new thread and overwrites the field, so only the latest thread can be
     * reached for stopAudioRecordingThread.
     */
    public void startAudioRecordingThread() {
        audioRecordingThread = new AudioRecordingThread();
        audioRecordingThread.start();
    }

    /**
     * The null check lets this run before any thread was started; the field keeps pointing at the
     * stopped thread.
     */
    public void stopAudioRecordingThread() {
        if (audioRecordingThread != null) {
            audioRecordingThread.stopThread();
        }
    }

    /**
     * Reuses one dialog: an existing one is dismissed and shown again with the new message. It is
     * created from the activity current on the first call only. Since it can't be cancelled, the
     * user can't dismiss it, so code must close it.
     */
    private void showProgressDialog(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        } else {
            progressDialog = new ProgressDialog(getCurrentApp());
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Creates a listener tied to the current activity; screen-on and user-present events are only
     * logged, while screen-off ends the app.
     */
    public void startScreenListener() {
        ScreenListener screenListener = new ScreenListener(
                getCurrentApp());
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {
                Log.e("1111", "onUserPresent");
                WriteLogToDevice.writeLog("[Normal] -- GlobalInfo: ", "onUserPresent");
            }

            @Override
            public void onScreenOn() {
                Log.e("1111", "onScreenOn");
                WriteLogToDevice.writeLog("[Normal] -- GlobalInfo: ", "onScreenOn");
            }

            @Override
            public void onScreenOff() {
                // Turning the screen off calls ExitApp.exitWhenScreenOff, so the app closes
                // instead of pausing.
                WriteLogToDevice.writeLog("[Normal] -- GlobalInfo: ", "onScreenOff,need to close app!");
                Log.e("1111", "onScreenOff");
                ExitApp.getInstance().exitWhenScreenOff();
            }
        });
    }

    /**
     * Runs once when the process starts, before other components use NoHttp. Both timeouts are 30
     * * 1000 = 30000 ms. Cache and cookies are kept in NoHttp's database stores, and requests go
     * through an OkHttp executor.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Turns off NoHttp's debug logging; the tag below only labels log lines that are still
        // written.
        Logger.setDebug(false);// 关闭nohttp的debug模式
        Logger.setTag("NoHttpSample");// 设置nohttp日志的tag
        NoHttp.initialize(this, new NoHttp.Config()
                .setConnectTimeout(30 * 1000)// 设置全局连接超时时间，单位毫秒
                .setReadTimeout(30 * 1000)// 设置全局服务器响应超时时间，单位毫秒
                .setCacheStore(
                        // 配置缓存，保存到数据库DBCacheStore。
                        new DBCacheStore(this).setEnable(true)
                )
                .setCookieStore(
                        // 配置Cookie，保存到数据库DBCookieStore。
                        new DBCookieStore(this).setEnable(true)
                )
                .setNetworkExecutor(
                        // 网络层使用OkHttp
                        new OkHttpNetworkExecutor()
                )
        );
    }

    /**
     * Delegates to the static ConnectCheckTimer.stopCheck, so no instance state is needed and it
     * can be called on any GlobalInfo object.
     */
    public void stopConnectCheck() {
        ConnectCheckTimer.stopCheck();
    }

}
