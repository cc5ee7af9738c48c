/*
 * Checks a remote server for new camera firmware and lets the user download it. When the activity
 * starts, it waits two seconds and then checks for a connected network. If one is found and the
 * version file is not already present, a worker thread fetches a JSON version descriptor and
 * compares its version with the one in LocalStorage. A mismatch posts a message to MyHandler on
 * the main thread, which asks whether to download. Confirming streams the firmware into
 * saveFilePath, while the update button queues the same file through the system DownloadManager.
 */
package com.dalrario.tsixsix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.Toast;

import com.lannotix.sbcapp.Model.Implement.SDKEvent;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.sdk.global.app.ExitApp;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.sdk.log.WriteLogToDevice;
import com.dalrario.tsixsix.sdk.tool.FileTools;
import com.dalrario.tsixsix.storage.LocalStorage;
import com.dalrario.tsixsix.utils.CX_FileTool;
import com.dalrario.tsixsix.utils.LogUtil;
import com.dalrario.tsixsix.utils.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 测试管理
 */

public class SettingTestActivity extends AppCompatActivity {
    /**
     * Remote locations of the version descriptor and the firmware image, each paired with the bare
     * file name that FileTools checks on the device.
     */
    public static final String UPDATEFW_FILE_NUM = "https://firmware.example/updates/T96SVersion.txt";
    public static final String UPDATEFW_FILE_TXT = "T96SVersion.txt";
    public static final String UPDATEFW_FILE_FW = "https://firmware.example/updates/SPHOST.BRN";
    public static final String UPDATEFW_FILENAME = "SPHOST.BRN";

    /**
     * Message codes dispatched by MyHandler. MESSAGE_HAS_LATEST_VERSION is posted by
     * getServerVersion, and the other three select the completion, power-off and failure dialogs.
     */
    private static final int EVENT_FW_UPDATE_COMPLETED = 4365;
    private static final int EVENT_FW_UPDATE_POWEROFF = 4366;
    private static final int MESSAGE_UPDATE_FW_FAILED = 8215;
    private static final int MESSAGE_HAS_LATEST_VERSION = 12289;

    private HttpsURLConnection urlConnection;
    private MyCamera currCamera;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and lets worker threads hand UI work back.
     */
    private MyHandler handler = new MyHandler();
    /**
     * Holds whichever alert was shown last; every dialog-building path overwrites it.
     */
    private Dialog dialog;
    private SDKEvent sdkEvent;
    /**
     * Shared between downloadFileThread and MyHandler, which is why the handler checks it for null
     * before dismissing.
     */
    private ProgressDialog progressDialog;
    private String saveFilePath = null;
    private LocalStorage mStorage = null;
    int newVersion;

    private Button btnUpdate;
    private ContentLoadingProgressBar loadingProBar;
    private CookieManager cookieManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_test);
        mStorage = new LocalStorage(this);
        // The folder name matches the public directory passed to DownloadManager below, so the
        // button download and the dialog download land in the same folder.
        saveFilePath = Environment.getExternalStorageDirectory().toString() +
                "/SportCamResoure/";

        loadingProBar = findViewById(R.id.probar_loading);
        btnUpdate = findViewById(R.id.btn_update_fw);
        // This path is independent of the version check and downloads without asking.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 通过地址下载固件
                 */
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(UPDATEFW_FILE_FW));
                request.setDestinationInExternalPublicDir("/SportCamResoure/", "SPHOST.BRN");
                DownloadManager download = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                // enqueue returns at once and the system service downloads in the background, so
                // this activity neither waits for the download nor observes its completion.
                download.enqueue(request);



                // The toast and logs show what StringUtil.getNumbers extracts from fixed sample
                // version strings, with and without a model prefix, and what StringUtil.toInt
                // makes of each.
                Toast.makeText(SettingTestActivity.this, StringUtil
                        .getNumbers("T98+ VER:0.0.6_app_test"),Toast.LENGTH_SHORT).show();
                String forNum = StringUtil.getNumbers("T98+ VER:0.0.6_app_test");
                String forNum1 = StringUtil.getNumbers("VER:0.0.6_app_test");
                LogUtil.e("----------ver----------"+forNum);
                LogUtil.e("----------ver1----------"+forNum1);
                LogUtil.e("----------ver----------"+StringUtil.toInt(forNum));
                LogUtil.e("----------ver1----------"+StringUtil.toInt(forNum1));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running the check in onStart repeats it each time the activity becomes visible again,
        // for example after the user turns on Wi-Fi elsewhere and returns.
        checkNetworkState();
    }

    private boolean checkForUpdateFW() {
        boolean update = false;
        boolean exists = FileTools.isFileExists(UPDATEFW_FILENAME);
        if(exists){
            update = true;
        }
        LogUtil.e("----------update---------"+update);
        return update;
    }

    private void checkFWVersion() {
        // Prepares saveFilePath through CX_FileTool before any download can target it.
        CX_FileTool.createDir(saveFilePath);
        //判断文件是否存在
        boolean exists = FileTools.isFileExists(UPDATEFW_FILE_TXT);
        //如果不存在直接查询版本信息
        String updateVersion = null;
        // The query is skipped when FileTools reports the descriptor file present. The network
        // call runs on its own thread because Android rejects network I/O on the main thread.
        if (!exists) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getServerVersion();
                }
            }).start();
        }
        LogUtil.e("--------updateVersion--------"+updateVersion);
    }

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

    private void disconnectCamera() {
        GlobalInfo.isConnect = true;
        CameraProperties.getInstance().setPropertyValue(0xD71E, 1);
        GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
        Toast.makeText(this, "断开相机成功，请链接互联网！", Toast.LENGTH_SHORT).show();
    }

    private void checkNetworkState() {
        // The spinner is shown at once so the screen is not idle during the two-second wait.
        loadingProBar.setVisibility(View.VISIBLE);
        // This Handler is created in onStart on the main thread, so after 2000 ms the toasts and
        // checkFWVersion run there; checkFWVersion then moves the network call off that thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isNetworkAvailable(SettingTestActivity.this)) {
                    Toast.makeText(getApplicationContext(), "当前有可用网络！", Toast.LENGTH_LONG).show();
                    checkFWVersion();
                } else {
                    Toast.makeText(getApplicationContext(), "当前没有可用网络！", Toast.LENGTH_LONG).show();
                }
            }
        }, 2000);

    }

    /**
     * Shows the progress dialog, downloads netUri into the folder filePath under the URL's file
     * name on a worker thread, then closes the dialog. A failed download is only printed.
     */
    private void downloadFileThread(final String netUri, final String filePath) {
        LogUtil.e("-----downloadFileThread----");
        // A non-cancelable progress dialog keeps the user from dismissing it in the middle of a
        // download.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.cx_general_dialog_progress_downloading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(netUri);
                    InputStream input = url.openStream();
                    // The file name is the last segment of the URL path, so a path ending in
                    // /updates/SPHOST.BRN writes SPHOST.BRN into filePath and replaces any
                    // existing file of that name.
                    OutputStream output = new FileOutputStream(new File(filePath, new File(url.getPath()).getName()));
                    byte[] buffer = new byte[8192];
                    int len;
                    // Copies up to 8192 bytes per read until read returns -1 at the end of the
                    // stream.
                    while ((len = input.read(buffer)) != -1) {
                        output.write(buffer, 0, len);
                    }
                    output.close();
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Dismissal is posted back to the UI thread because views may only be touched
                // there. It sits after the try/catch, so the dialog closes whether or not the copy
                // failed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * Reports whether any network the device knows about is currently connected, by scanning every
     * NetworkInfo entry.
     */
    public boolean isNetworkAvailable(Activity activity) {
        boolean isFlag = false;
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // getAllNetworkInfo lists each network type, connected or not; the state and type of
            // each are logged until a match is found.
            NetworkInfo[] networkInfo = connectivity.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    LogUtil.e(String.valueOf(i) + "===状态===" + networkInfo[i].getState());
                    LogUtil.e(String.valueOf(i) + "===类型===" + networkInfo[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        // Reached with false when there is no connectivity service, the list is empty, or no entry
        // is connected.
        return isFlag;
    }

    //查询升级版本信息
    private boolean getServerVersion() {
        // Runs on a worker thread. It returns true once the response body has been read, even if
        // JSON parsing then fails, and returns false only when the URL is malformed or the I/O
        // fails.
        boolean hasLatestVersion = false;
        try {
            String line;
            URL url = new URL(UPDATEFW_FILE_NUM);
            HttpURLConnection conn;
            conn = (HttpURLConnection) url.openConnection();
            // Both the connect and read waits are capped at one minute (60 000 ms).
            conn.setConnectTimeout(1000 * 60);
            conn.setReadTimeout(1000 * 60);
            InputStream input = conn.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            // Lines are joined without separators, which is harmless for JSON because newlines are
            // only whitespace there.
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
            try {
                // Expects an object with cameraName and cameraVersion strings. Bad JSON or a
                // missing key throws JSONException, which is printed, and no prompt appears.
                JSONObject jsonObject = new JSONObject(buffer.toString());
                String name = jsonObject.getString("cameraName");
                String version  = jsonObject.getString("cameraVersion");
                String oldVer = mStorage.getFWVersion();
                // Any difference other than letter case triggers the prompt, not only a newer
                // version: stored "V1.2" against "v1.2" stays quiet, but "1.2" against "1.3", in
                // either direction, prompts. The message goes through the handler so the dialog is
                // built on the main thread.
                if (!oldVer.equalsIgnoreCase(version)){
                    handler.obtainMessage(MESSAGE_HAS_LATEST_VERSION).sendToTarget();
                }
                LogUtil.e("-name- : "+name);
                LogUtil.e("-version- : "+version);
                LogUtil.e("-oldVer- : "+oldVer);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.e(buffer.toString());
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return hasLatestVersion;
    }


    //显示版本更新通知对话框
    private void showDownloadDialog(){
        // Asks whether to download the firmware and starts the streamed download only on
        // confirmation.
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingTestActivity.this);
        builder.setTitle("提示");
        builder.setMessage("是否下载固件？");
        // A null listener means the cancel button just closes the dialog and downloads nothing.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Reuses saveFilePath, so the file lands in the folder prepared by checkFWVersion.
                downloadFileThread(UPDATEFW_FILE_FW, saveFilePath);
            }
        });
        dialog = builder.create();

        // Non-cancelable, so back presses and taps outside are ignored and the user must pick a
        // button.
        dialog.setCancelable(false);
        dialog.show();
    }

    private HttpsURLConnection getConnection(String request) throws MalformedURLException {
        URL request_url = new URL(request);
        try {
            urlConnection = (HttpsURLConnection) request_url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setReadTimeout(95000);
            urlConnection.setConnectTimeout(95000);
            urlConnection.setDoInput(true);
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestProperty("X-Environment", "android");
            cookieManager = CookieManager.getInstance();
            String cookie = cookieManager.getCookie(urlConnection.getURL().toString());
            if (null != cookie)
                urlConnection.setRequestProperty("Cookie", cookie);

            List<String> cookieList = urlConnection.getHeaderFields().get("Set-Cookie");
            if (cookieList != null) {
                for (String cookieTemp : cookieList) {
                    cookieManager.setCookie(urlConnection.getURL().toString(), cookieTemp);
                }
            }
            urlConnection.setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
            urlConnection.connect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return urlConnection;
    }

    public class GetExample {
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper, so each branch may build and show dialogs directly.
            switch (msg.what) {
                case MESSAGE_HAS_LATEST_VERSION:
                    showDownloadDialog();
                    break;
                case EVENT_FW_UPDATE_COMPLETED:
                    WriteLogToDevice.writeLog("[Normal] -- SettingView: ", "receive EVENT_FW_UPDATE_COMPLETED");
                    // 移除更新进度条
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingTestActivity.this);
                    builder.setMessage(R.string.setting_updatefw_closeAppInfo);
                    // The OK button only logs; the dialog closes and the app keeps running.
                    builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("1111", "update FW completed!");
                        }
                    });
                    dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                case EVENT_FW_UPDATE_POWEROFF:
                    WriteLogToDevice.writeLog("[Normal] -- SettingView: ", "receive EVENT_FW_UPDATE_POWEROFF");
                    sdkEvent.delEventListener(97);
                    sdkEvent.delEventListener(98);

                    // After the power-off event the only button is exit, which calls ExitApp to
                    // quit the app.
                    AlertDialog.Builder newbuilder = new AlertDialog.Builder(SettingTestActivity.this);
                    newbuilder.setMessage(R.string.setting_updatefw_closeAppInfo);
                    newbuilder.setNegativeButton(R.string.dialog_btn_exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("1111", "App quit");
                            ExitApp.getInstance().exit();
                        }
                    });
                    dialog = newbuilder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                // On failure the progress dialog is closed and, as with power-off, exiting is the
                // only choice offered.
                case MESSAGE_UPDATE_FW_FAILED:
                    WriteLogToDevice.writeLog("[Normal] -- SettingView: ", "receive MESSAGE_UPDATE_FW_FAILED");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    AlertDialog.Builder buildersorry = new AlertDialog.Builder(SettingTestActivity.this);
                    buildersorry.setMessage(R.string.setting_updatefw_failedInfo);
                    buildersorry.setNegativeButton(R.string.dialog_btn_exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("1111", "update FW has failed,App quit");
                            ExitApp.getInstance().exit();
                        }
                    });
                    dialog = buildersorry.create();
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                // Any other message code is ignored.
                default:
                    break;
            }
        }
    }
}
