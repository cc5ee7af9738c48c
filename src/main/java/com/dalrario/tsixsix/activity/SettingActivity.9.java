package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.adapter.AlertAdapter;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.sdk.global.app.ExitApp;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.sdk.tool.FileTools;
import com.dalrario.tsixsix.utils.CX_FileTool;
import com.dalrario.tsixsix.utils.Condtant;
import com.dalrario.tsixsix.utils.FileDownloadThread;
import com.dalrario.tsixsix.utils.LogUtil;
import com.dalrario.tsixsix.utils.NetWorkUtils;
import com.dalrario.tsixsix.utils.PreferenceUtil;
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

public class SettingActivity extends BaseActivity {
	private DownloadRequest mDownloadRequest;
	private AlertAdapter mAlertAdapter;
	private Dialog mAlertListDialog;

	private SDFormatHander handler = new SDFormatHander();
	private TextView txtAutoStopVideo;

	private int autoStopIndex;

	private int AUTOSTOP_Property = 55043;
	private AlertDialog optionDialog = null;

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

	private void showAutoStopVideoDialog0() {
		final String[] itemLabels = new String[] { "1min", "5min", "10min", "30min" };
		int checkedItem = 0;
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

	private void showOptionDialog(CharSequence title, CharSequence[] itemLabels, int checkedItem,
			DialogInterface.OnClickListener onclick, boolean isCanselected) {
		if (optionDialog == null || !optionDialog.isShowing()) {
			optionDialog = new AlertDialog.Builder(this).setTitle(title)
					.setSingleChoiceItems(itemLabels, checkedItem, onclick).create();
			optionDialog.setCancelable(isCanselected);
			optionDialog.show();
		}
	}

	private class SDFormatHander extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8204:
				dialogSDFormat = new ProgressDialog(SettingActivity.this);
				dialogSDFormat.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialogSDFormat.setMessage(getString(R.string.setting_format));
				dialogSDFormat.setCancelable(false);
				dialogSDFormat.show();
				break;
			case 8202:
				if (dialogSDFormat != null) {
					dialogSDFormat.dismiss();
				}
				Toast.makeText(SettingActivity.this, R.string.setting_formatted, Toast.LENGTH_SHORT).show();
				break;
			case 8203:
				if (dialogSDFormat != null) {
					dialogSDFormat.dismiss();
				}
				Toast.makeText(SettingActivity.this, R.string.dialog_failed, Toast.LENGTH_SHORT).show();
				break;
			case 12289:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				downloadFWFileThread();
				break;
			case 12290:
				dialogShowReconnectNet();
				break;
			case 12291:
				LogUtil.e("-------isfinished------");
				if (isfinished) {
					LogUtil.e("-----isfinished-----");
					downloadFileFinish();
				}
				break;

			case 12293:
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

	private void showCustomAlertDialog(CharSequence title, CharSequence[] itemLabels, int checkedItem,
			AdapterView.OnItemClickListener alertListener, boolean isCanselected) {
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
		mAlertListDialog.setCancelable(isCanselected);
		mAlertListDialog.show();
		mAlertListDialog.getWindow().setContentView(v);

		listView.setOnItemClickListener(alertListener);
	}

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

	private String curCameraFWVersion;
	private TextView dialogTxtTitle;
	private TextView dialogTxtSpeed;
	private TextView dialogTxtContent;
	private Dialog dialogFW;
	private ProgressBar dialogProbar;
	private long fileSize, downloadFileSize;
	private int fileCurSize;
	private boolean isfinished = false;
	private ProgressDialog progressDialog;
	private ProgressDialog dialogSDFormat;

	private void disconCurCamera() {
		GlobalInfo.isConnect = true;
		CameraProperties.getInstance().setPropertyValue(55070, 1);
		GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
		Toast.makeText(this, R.string.cx_general_dis_camera_success, Toast.LENGTH_SHORT).show();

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
			conn.setConnectTimeout(60 * 1000);
			conn.setReadTimeout(60 * 1000);
			InputStream input = conn.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(input));
			StringBuffer sb = new StringBuffer();
			String str;
			while ((str = in.readLine()) != null) {
				sb.append(str);
			}

			try {
				JSONObject jsonObject = new JSONObject(sb.toString());
				String name = jsonObject.getString("cameraName");
				String version = jsonObject.getString("cameraVersion");
				String formatNewVer = StringUtil.getNumbers(version);
				String formatOldVer = StringUtil.getNumbers(curCameraFWVersion);
				int newVer = StringUtil.toInt(formatNewVer);
				int oldVer = StringUtil.toInt(formatOldVer.substring(formatOldVer.length() - 3, formatOldVer.length()));
				if (newVer > oldVer) {
					handler.obtainMessage(12289).sendToTarget();
				} else {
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
		progressDialog.dismiss();
		return true;
	}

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
			handler.obtainMessage(12289).sendToTarget();
		}
	}

	class downloadTask extends Thread {
		private String downloadUrl;
		private String filePath;
		private int blockSize;
		private int threadNum;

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
				int fileSize = conn.getContentLength();
				if (fileSize <= 0) {
					System.out.println("读取文件失败");
				} else {
					blockSize = fileSize % threadNum == 0 ? fileSize / threadNum : fileSize / threadNum + 1;
					Log.e("SettingActivity", "fileSize:" + fileSize + "  blockSize:");
					File file = new File(filePath);
					for (int i = 0; i < fds.length; i++) {
						fds[i] = new FileDownloadThread(url, file, blockSize, (i + 1));
						fds[i].setName("Thread:" + i);
						fds[i].start();
					}
					int downloadedAllSize = 0;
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
						handler.obtainMessage(12291).sendToTarget();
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
			NoHttp.getDownloadQueueInstance().add(0, mDownloadRequest, downloadListener);
		}
	}
}
