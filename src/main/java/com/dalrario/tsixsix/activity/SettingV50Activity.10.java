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
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.sdk.global.app.ExitApp;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.utils.CX_FileTool;
import com.dalrario.tsixsix.utils.FileDownloadThread;
import com.dalrario.tsixsix.utils.LogUtil;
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

public class SettingV50Activity extends BaseActivity {
	/* for download file */
	private ProgressBar dialogProbar;
	private TextView dialogTxtSpeed;
	private TextView dialogTxtContent;
	private TextView dialogTxtTitle;

	private Dialog dialogFW;

	private boolean isfinished = false;
	private int fileCurSize;
	private long fileSize;
	private long downloadFileSize;
	private String curCameraFWVersion;
	private TextView txtTimeLapsePhoto;
	private TextView txtTimeLapseDurationPhoto;
	private TextView txtWhiteBalance;
	private TextView txtTimeLapseDurationVideo;

	private ProgressDialog dialogSDFormat;

	private DownloadRequest mDownloadRequest;

	/**
	 * 处理handler消息
	 */
	private SDFormatHander handler = new SDFormatHander();
	/**
	 * 进度框
	 */
	private ProgressDialog progressDialog;

	/**
	 * 没有网络提示框
	 */
	private void dialogShowReconnectNet() {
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
		String urlStr = null;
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
			conn.setConnectTimeout(1000 * 60);
			conn.setReadTimeout(1000 * 60);
			InputStream input = conn.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(input));
			StringBuffer sb = new StringBuffer();
			String line = "";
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
				int oldVer = StringUtil.toInt(formatOldVer.substring(
						formatOldVer.length() - 3, formatOldVer.length()));

				// 新版本大于当前版本时下载固件
				if (newVer > oldVer) {
					handler.obtainMessage(12289)
							.sendToTarget();
				} else {
					handler.obtainMessage(12293)
							.sendToTarget();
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
			handler.obtainMessage(12290)
					.sendToTarget();
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			progressDialog.dismiss();
			handler.obtainMessage(12290)
					.sendToTarget();
			e.printStackTrace();
			return false;
		}
		progressDialog.dismiss();
		return true;
	}

	/**
	 * 下载文件到SD卡
	 */
	private void downloadFWFileThread() {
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
			handler.obtainMessage(12289)
					.sendToTarget();
		}
	}

	/**
	 * 使用NoHttp下载固件文件，正在下载时取消下载
	 */
	private void download() {
		if (mDownloadRequest != null && mDownloadRequest.isStarted()
				&& !mDownloadRequest.isFinished()) {
			mDownloadRequest.cancel();
		} else if (mDownloadRequest == null || mDownloadRequest.isFinished()) {
			String downloadFWUri = null;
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
		
		public downloadTask(String downloadUrl, int threadNum,String fileptah) {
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

	private class SDFormatHander extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8204:// 显示格式化进度框
				dialogSDFormat = new ProgressDialog(SettingV50Activity.this);
				dialogSDFormat.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialogSDFormat.setMessage(getString(R.string.setting_format));
				dialogSDFormat.setCancelable(false);
				dialogSDFormat.show();
				break;

			case 8202:// 格式化成功
				if(dialogSDFormat != null){
					dialogSDFormat.dismiss();
				}
				Toast.makeText(SettingV50Activity.this,
						R.string.setting_formatted,
						Toast.LENGTH_SHORT).show();
				break;
			case 8203:// 格式化失败
				if(dialogSDFormat != null){
					dialogSDFormat.dismiss();
				}
				Toast.makeText(SettingV50Activity.this,
						R.string.dialog_failed,
						Toast.LENGTH_SHORT).show();
				break;

			case 12293:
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

			case 12289:// 发现新版本，下载固件
				if(progressDialog!=null){
					progressDialog.dismiss();
				}	
				downloadFWFileThread();
				break;
			case 12290:// 错误访问
				dialogShowReconnectNet();
				break;

			case 12291:// 下载进度更新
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
