package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.sdk.global.app.ExitApp;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.sdk.tool.FileTools;
import com.dalrario.tsixsix.utils.CX_FileTool;
import com.dalrario.tsixsix.utils.FileDownloadThread;
import com.dalrario.tsixsix.utils.LogUtil;
import com.dalrario.tsixsix.utils.NetWorkUtils;
import com.dalrario.tsixsix.utils.StringUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadRequest;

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

public class SettingEX5000Activity extends BaseActivity {

	private ProgressDialog progressDialog;
	private DownloadRequest mDownloadRequest;
	private long downloadFileSize;
	private Dialog dialogFW;
	private ProgressBar dialogProbar;
	private TextView dialogTxtTitle;
	private TextView dialogTxtSpeed;
	private TextView dialogTxtContent;
	private long fileSize;
	private SDFormatHander handler = new SDFormatHander();
	private String curCameraFWVersion;
	private int fileCurSize;
	private boolean isfinished = false;
	private TextView txtTimeLapsePhoto,txtWhiteBalance,txtTimeLapseDurationPhoto,txtTimeLapseDurationVideo;
	private ProgressDialog dialogSDFormat;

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
		// The order matters. The camera property is set and the camera destroyed before any
		// network check, so the phone can leave the camera link and reach the internet.
		GlobalInfo.isConnect = true;
		CameraProperties.getInstance().setPropertyValue(55070, 1);
		GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
		Toast.makeText(this, R.string.cx_general_dis_camera_success, Toast.LENGTH_SHORT).show();
		CX_FileTool.createDir(GlobalInfo.FW_PATH_IN_SDCARD);

		// The existence check uses the bare file name while the delete uses the full SD card path,
		// so any stale firmware file is removed before the new download writes to the same name.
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
	 * 当前没有网络，弹出对话框
	 */
	private void dialogShowReconnectNet() {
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
			// When the camera string contains neither "T98" nor "T66", urlStr stays null, new URL
			// throws MalformedURLException, and the handler is sent 12290, the same path as a
			// network failure.
			url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(1000 * 60);
			conn.setReadTimeout(1000 * 60);
			InputStream input = conn.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(input));
			String line = "";
			StringBuffer sb = new StringBuffer();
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
				int newVer = StringUtil.toInt(formatNewVer);
				// Only the last three digits of the camera version are compared, while the whole
				// digit run of the server version is used; the server value must be written as a
				// three-digit number. For example, a camera string whose digits end in 112 gives
				// oldVer 112, and a server "V1.13" gives newVer 113, so an update is offered.
				// Fewer than three digits in the camera string makes substring throw.
				int oldVer = StringUtil.toInt(formatOldVer
						.substring(formatOldVer.length() - 3,
								formatOldVer.length()));

				if (newVer > oldVer) {
					handler.obtainMessage(12289).sendToTarget();
				}else {
					handler.obtainMessage(12293).sendToTarget();
				}
				LogUtil.e("-name- : " + name);
				LogUtil.e("-version- : " + version);
				LogUtil.e("-curCameraFWVersion- : " + curCameraFWVersion);
				LogUtil.e("-oldVer- : " + oldVer);
				LogUtil.e("-newVer- : " + newVer);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			LogUtil.e(sb.toString());
		} catch (MalformedURLException e) {
			progressDialog.dismiss();
			handler.obtainMessage(12290).sendToTarget();
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			progressDialog.dismiss();
			handler.obtainMessage(12290).sendToTarget();
			e.printStackTrace();
			return false;
		}
		// Dismiss is reached from a worker thread on both the success and the error paths.
		progressDialog.dismiss();
		return true;
	}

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

	private void downloadFileFinish() {
		try {
			downloadFileSize = CX_FileTool.getFileSize(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);
		} catch (Exception e) {
			e.printStackTrace();
		}

		LogUtil.e("---------downloadFileSize----------" + downloadFileSize);
		LogUtil.e("---------fileSize----------" + fileSize);
		// Success depends only on an exact size match with fileSize. A mismatch deletes the
		// partial file and sends 12289, which starts the download again, so repeated failures loop
		// without a limit.
		if (downloadFileSize == fileSize) {
			progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), R.string.cx_general_toast_download_success,
					Toast.LENGTH_LONG).show();

			// The delay gives the toast time to show before every activity is closed.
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
			handler.obtainMessage(12289).sendToTarget();
		}
	}

	private void download() {
		// Calling this while a request is running cancels it instead of starting a new one. A new
		// request is made only when none exists or the last one has finished.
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

			// With the camera string unrecognised, the URI passed here is null.
			mDownloadRequest = NoHttp.createDownloadRequest(
					downloadFWUri,
					GlobalInfo.FW_PATH_IN_SDCARD, "SPHOST.BRN", true, true);

			// Index 0 is the what value the queue hands back to the listener for this request.
			NoHttp.getDownloadQueueInstance().add(0, mDownloadRequest,
					downloadListener);
		}
	}

	private class SDFormatHander extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 12289:
				// A new progress dialog replaces any old one, so the old one is dismissed first to
				// avoid leaving it on screen.
				if (SettingEX5000Activity.this.progressDialog != null){
					progressDialog.dismiss();
				}
				downloadFWFileThread();
				break;
			case 12290:
				dialogShowReconnectNet();
				break;
			case 12291:
				LogUtil.e("-------isfinished------");
				// 12291 arrives about once a second with progress. The finish step runs only after
				// the poll loop has set isfinished to true.
				if (isfinished) {
					LogUtil.e("-----isfinished-----");
					downloadFileFinish();
				}
				break;
			case 12293:
				Toast.makeText(SettingEX5000Activity.this,
						R.string.cx_general_toast_version, Toast.LENGTH_SHORT).show();

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ExitApp.getInstance().exit();
					}
				}, 1500);
				break;
			case 8203:
				if (dialogSDFormat != null) {
					dialogSDFormat.dismiss();
				}
				Toast.makeText(SettingEX5000Activity.this, R.string.dialog_failed, Toast.LENGTH_SHORT).show();
				break;
			case 8202:
				if (dialogSDFormat != null) {
					dialogSDFormat.dismiss();
				}
				Toast.makeText(SettingEX5000Activity.this, R.string.setting_formatted, Toast.LENGTH_SHORT).show();
				break;
			case 8204:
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
			this.downloadUrl = downloadUrl;
			this.threadNum = threadNum;
			this.filePath = fileptah;
		}

		@Override
		public void run() {
			FileDownloadThread[] threads = new FileDownloadThread[threadNum];
			try {
				URL url = new URL(downloadUrl);
				Log.e("SettingV50Activity", "download file http path:" + downloadUrl);
				URLConnection conn = url.openConnection();
				// 读取下载文件总大小
				int fileSize = conn.getContentLength();
				// A missing or zero Content-Length ends the task with no handler message, so the
				// UI is never told.
				if (fileSize <= 0) {
					System.out.println("读取文件失败");
					return;
				}

				// 计算每个线程下载的文件大小，避免除于线程数时,所得结果带小数，将得到的结果加1
				blockSize = (fileSize % threadNum) == 0 ? fileSize / threadNum
						: fileSize / threadNum + 1;
				Log.e("SettingV50Activity", "fileSize:" + fileSize + "  blockSize:");
				File file = new File(filePath);
				for (int i = 0; i < threads.length; i++) {
					// 启动线程，分别下载每个线程需要下载的部分
					threads[i] = new FileDownloadThread(url, file, blockSize,
							(i + 1));
					threads[i].setName("Thread:" + i);
					threads[i].start();
				}

				int downloadedAllSize = 0;
				// isfinished is reset to true on each pass and cleared by any thread that is not
				// yet complete, so the loop ends only when every thread reports completion.
				while (!isfinished) {
					isfinished = true;
					// 当前所有线程下载总量
					downloadedAllSize = 0;
					for (int i = 0; i < threads.length; i++) {
						downloadedAllSize += threads[i].getDownloadLength();
						isfinished = isfinished && threads[i].isCompleted();
						LogUtil.e("----1111----isfinished-------" + isfinished);
					}
					LogUtil.e("-----threads---isfinished-------" + isfinished);
					fileCurSize = downloadedAllSize;
					handler.obtainMessage(12291).sendToTarget();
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

	private void showPhotoTimeLapseInterval(int tmpValue) {
		String timeLapseIntervalStr = null;
		// Values other than the listed seconds leave the text null, which shows an empty label.
		switch (tmpValue) {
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

	private void showPhotoTimeLapseDuration(int index) {
		LogUtil.e("---index---" + index);
		String duration = null;
		// An unknown index falls back to the unlimited text, the same as 0.
		switch (index) {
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

	private void showVideoTimeLapseDuration(int index) {
		LogUtil.e("---index---" + index);
		String duration = null;
		// In video mode 0 and unknown values show "off", not "unlimited" as in photo mode.
		switch (index) {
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

	private void formatWhiteBalanceText(int index) {
		String str = null;
		// White balance codes start at 1. Any other value, including 0, clears the label.
		switch (index) {
			case 1:
				str = getString(R.string.wb_auto);
				break;
			case 2:
				str = getString(R.string.wb_v_daylight);
				break;
			case 3:
				str = getString(R.string.wb_v_shade);
				break;
			case 4:
				str = getString(R.string.wb_v_tungstenlight);
				break;
			case 5:
				str = getString(R.string.wb_v_fluorescent);
				break;
			case 6:
				str = getString(R.string.wb_v_underwater);
				break;
			default:
				break;
		}
		txtWhiteBalance.setText(str);
	}

}
