/*
 * Drives the home screen of a Wi-Fi camera app. One button both connects to the camera and
 * disconnects from it, and its background color stands for the connection state; other widgets
 * open the live view or playback, the local photo wall and a web page. Connecting runs connectCam
 * on a worker thread under a progress dialog, which posts CONNECT_SUCCESS or CONNECT_FAIL to
 * appStartHandler so the widgets change only on the main thread. The click handlers, lifecycle
 * callbacks and handlers share the static GlobalInfo.isConnect flag, the camera held in
 * GlobalInfo, and the fields currentCamera and connectIndex. After a connect, a firmware file
 * found on the phone leads to an update prompt, an UpdateFW thread and MyHandler, which reports
 * the outcome and then exits the app.
 */
package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannotix.sbcapp.AppDialog.AppDialog;
import com.lannotix.sbcapp.ExtendComponent.MyProgressDialog;
import com.lannotix.sbcapp.Model.Implement.SDKEvent;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.sbcapp.View.Activity.PreviewActivity;
import com.lannotix.wificam.customer.exception.IchCameraModeException;
import com.lannotix.wificam.customer.exception.IchDevicePropException;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.exception.IchSocketException;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.sdk.function.UpdateFW;
import com.dalrario.tsixsix.sdk.global.app.ExitApp;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.sdk.log.WriteLogToDevice;
import com.dalrario.tsixsix.sdk.tool.FileTools;
import com.dalrario.tsixsix.storage.LocalStorage;
import com.dalrario.tsixsix.utils.CX_FileTool;
import com.dalrario.tsixsix.utils.LogUtil;
import com.dalrario.tsixsix.utils.PreferenceUtil;

import java.io.File;

public class MainActivity extends BaseActivity {

	private RelativeLayout play; 
	private RelativeLayout Album; 
	private ImageView connectView;
	private TextView txtConnect;
	private Button Discon;
	private ImageView Web;
	/**
	 * Created in onCreate; it stores the Wi-Fi change state and the 4K init state. Its static
	 * camera-type flags choose between the two camera families throughout this class.
	 */
	private LocalStorage localStorage = null;
	private CameraProperties cameraProperties;
	private Dialog dialog;
	private ProgressDialog progressDialog;
	private UpdateFW updateFWThread;
	private SDKEvent sdkEvent;
	/**
	 * 0 means the next connect press forces isConnect to true. Any other value lets the press
	 * follow the flag as it stands, and onRestart sets 3 to get that second behaviour.
	 */
	private int connectIndex = 0;
	public final static int CONNECT_SUCCESS = 0;
	public final static int CONNECT_FAIL = 1;
	private String language;
	private ProgressBar probarLoading;
	private TextView txtAppVersion;

	private static final String TAG = "MainActivity";
	/**
	 * Written by the worker thread in connectCam and cleared there or in onRestart's thread on
	 * failure. While it is null, the play tile starts a new connection instead of opening the
	 * preview.
	 */
	public MyCamera currentCamera;

	public static final int SETTING_OPTION_CAMERA_UPDATE_FW = 19;
	AlertDialog VideoDlg;

	/**
	 * Receives the firmware messages from the UpdateFW thread and from the event listeners that
	 * checkFWUpdate adds, plus the delayed completion message that disconCamera posts.
	 */
	private MyHandler handler = new MyHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored here so onResume can tell whether the language preference changed while another
		// screen was on top.
		language = PreferenceUtil.getString("language", "en");
		GlobalInfo.isConnect = false;
		// requestWindowFeature must run before setContentView, or the framework rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cx_activity_main);
		GlobalInfo.getInstance().setCurrentApp(this);
		localStorage = new LocalStorage(this);

		connectView = (ImageView) this.findViewById(R.id.connect);
		txtConnect = (TextView) this.findViewById(R.id.textView3);
		txtAppVersion = (TextView) this.findViewById(R.id.textView7);
		probarLoading = (ProgressBar) this.findViewById(R.id.probar_loading);

		// The background color is the state: lyt_green means "connect camera", and
		// lyt_main_bg_color means connected, with the button showing the disconnect text.
		Discon = (Button) this.findViewById(R.id.imageView3);
		Discon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On a first press, connectIndex 0 forces isConnect to true so a green button
				// tries to connect. For example, after a failed connect, appStartHandler leaves
				// isConnect false and connectIndex at 1, so the next press opens Wi-Fi settings
				// instead.
				localStorage.saveWifiChangeState(0);
				if (connectIndex == 0) {
					GlobalInfo.isConnect = true;
					connectIndex++;
				}
				Drawable background = Discon.getBackground();
				// The cast requires the background to be a plain ColorDrawable, as
				// setBackgroundColor installs; the layout must give this button a color
				// background.
				ColorDrawable colorDrawable = (ColorDrawable) background;
				int widgetColor = colorDrawable.getColor();

				// The color is read once before any branch runs, so a single press either connects
				// (green) or disconnects (main color), never both.
				if (GlobalInfo.isConnect) {
					if (widgetColor == getResources().getColor(R.color.lyt_green)) {
						threadToConnectCam();
					}
				} else {
					Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
					startActivity(intent);
				}

				LogUtil.e("------connectIndex------" + connectIndex);
				// 当前的状态为已连接
				if (widgetColor == getResources().getColor(R.color.lyt_main_bg_color)) {
					LogUtil.e("---------lyt_main_bg_color---------");
					// Property 55070 is written only for cameras that are neither Normal_V50 nor
					// Normal. It goes out before destroyCamera because it needs the live session.
					if (GlobalInfo.isConnect && !LocalStorage.isCamera_Normal_V50 && !LocalStorage.isCamera_Normal) {
						CameraProperties.getInstance().setPropertyValue(55070, 1);
					}
					if (GlobalInfo.isConnect) {
						GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
					}
					// After the session is closed, the state is reset in full, including
					// connectIndex back to 0, so the next press again counts as a first press.
					ExitApp.getInstance().exitDisconnect();
					connectIndex = 0;
					GlobalInfo.isConnect = false;
					connectView.setImageResource(R.drawable.btn_bg_normal);
					txtConnect.setTextColor(getResources().getColor(R.color.gray));
					Discon.setBackgroundColor(getResources().getColor(R.color.lyt_green));
					Discon.setText(R.string.cx_connect_camera);
				}
			}
		});

		// 创建文件夹
		String LocalFilePath = Environment.getExternalStorageDirectory().toString() + "/DCIM/Bear Grylls Action Camera/";
		File folder = new File(LocalFilePath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		play = (RelativeLayout) findViewById(R.id.menu1);
		play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isConnect can be true with no camera, for instance after onRestart sets the flag
				// or drops a dead camera. In that case the tile connects first rather than opening
				// the preview.
				if (GlobalInfo.isConnect) {
					if (currentCamera != null) {
						redirectToMain();
					} else {
						threadToConnectCam();
					}
				} else {
					Toast.makeText(MainActivity.this, getString(R.string.cx_connect_tip), Toast.LENGTH_SHORT).show();
				}
			}
		});

		Album = (RelativeLayout) this.findViewById(R.id.menu2);
		Album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the local photo wall whether or not a camera is connected.
				Intent intent = new Intent(MainActivity.this, CXLocalPhotoWallNewActivity.class);
				startActivity(intent);
			}
		});
		
		Web = (ImageView) this.findViewById(R.id.imageView1);
		Web.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a fixed web address in whichever app handles ACTION_VIEW.
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://www.vendor.example/");
				intent.setData(content_url);
				startActivity(intent);
			}
		});

		String version = getVersion();
		txtAppVersion.setText(version);
	}

	private void connectCam() {
		LogUtil.e("--------");
		// Any camera still held in GlobalInfo is destroyed before a new MyCamera is created, so
		// two sessions are never open together.
		if (GlobalInfo.getInstance().getCurrentCamera() != null) {
			GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
		}
		currentCamera = new MyCamera();
		// Runs on a worker thread, so results go back through appStartHandler; UI is touched only
		// there. A failed prepareSession and a failed Wi-Fi check both drop the camera (closing a
		// session that was opened), so the play button connects anew, and end in the same timeout
		// dialog.
		if (!(currentCamera.getSDKsession().prepareSession())) {
			LogUtil.e(" prepareSession ");
			currentCamera = null;
			appStartHandler.obtainMessage(CONNECT_FAIL).sendToTarget();
		} else if (currentCamera.getSDKsession().checkWifiConnection()) {
			LogUtil.e(" checkWifiConnection == true ");
			// The camera is registered in GlobalInfo and initialised before the success message is
			// posted, so connectWifiSuccess and later screens reach a ready camera through
			// getCurrentCamera.
			GlobalInfo.getInstance().addCamera(currentCamera);
			GlobalInfo.getInstance().setCurrentCamera(currentCamera);
			currentCamera.initContext(this);
			currentCamera.initCamera();
			currentCamera.setMyMode(1);
			appStartHandler.obtainMessage(CONNECT_SUCCESS).sendToTarget();
		} else {
			LogUtil.e(" checkWifiConnection  ");
			currentCamera.destroyCamera();
			currentCamera = null;
			appStartHandler.obtainMessage(CONNECT_FAIL).sendToTarget();
		}

	}

	// 跳转到预览或者视频回放
	private void redirectToMain() {
		WifiManager mWifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = mWifi.getConnectionInfo();
		// The SSID of the current Wi-Fi link is saved in GlobalInfo for the screens started next.
		GlobalInfo.getInstance().setSsid(wifiInfo.getSSID());

		Intent intent = null;
		// The camera-type flags pick the screen: Normal and Normal_V50 cameras get
		// PreviewActivity, and all others get PlayVideoActivity.
		if (LocalStorage.isCamera_Normal_V50 || LocalStorage.isCamera_Normal) {
			intent = new Intent(this, PreviewActivity.class);
		} else {
			intent = new Intent(this, PlayVideoActivity.class);
		}
		startActivity(intent);
	}

	private void connectWifiSuccess() {
		// Runs on the main thread through appStartHandler, after connectCam has already registered
		// the camera.
		GlobalInfo.getInstance().setCurrentCamera(currentCamera);
		connectView.setImageResource(R.drawable.btn_bg_green);
		txtConnect.setTextColor(getResources().getColor(R.color.lyt_main_bg_color));
		GlobalInfo.isConnect = true;
		Discon.setBackgroundColor(getResources().getColor(R.color.lyt_main_bg_color));
		Discon.setText(R.string.cx_disconnect_exit);
		Discon.setVisibility(View.VISIBLE);
		// Its listener reports to nHandler, whose one handled case resets the widgets.
		// checkFWUpdate, called next, may replace this sdkEvent object.
		sdkEvent = new SDKEvent(nHandler);
		sdkEvent.addEventListener(74);
		checkFWUpdate();
		// The 4K init state is cleared on each connect and set to true only when the video size is
		// forced down below.
		localStorage.saveCamera4KInitState(false);
		String currentVideoSize = CameraProperties.getInstance().getCurrentVideoSize();
		// "3840x2160" always triggers the reset. "2704x1524" triggers it only when the camera is
		// not Normal_V50. For example, a V50 camera at "2704x1524 60" keeps its size, while any
		// other camera is set to "1920x1080 60". The non-short-circuit & evaluates both sides, but
		// the result is the same.
		if (currentVideoSize.contains("3840x2160")
				|| (currentVideoSize.contains("2704x1524") & (LocalStorage.isCamera_Normal_V50 ? false : true))) {
			String defaultSize = "1920x1080 60";
			boolean vid = CameraProperties.getInstance().setVideoSize(defaultSize);
			localStorage.saveCamera4KInitState(true);
			LogUtil.e("-----is4KRecord------" + vid);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reference comparison: a different String instance from preferences counts as a language
		// change, and the activity restarts itself to reload resources, dropping the camera first
		// if there is one (onRestart sets isConnect even when no camera was ever connected).
		if (language != PreferenceUtil.getString("language", "en")) {
			if (GlobalInfo.isConnect && GlobalInfo.getInstance().getCurrentCamera() != null) {
				GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
			}
			finish();
			Intent it = new Intent(this, MainActivity.class);
			startActivity(it);
		}
	}

	private void threadToConnectCam() {
		// The dialog is shown on the main thread before the worker starts. appStartHandler closes
		// it on both success and failure.
		MyProgressDialog.showProgressDialog(this, getResources().getString(R.string.action_processing));

		new Thread(new Runnable() {
			@Override
			public void run() {
				connectCam();
			}
		}).start();
	}

	/**
	 * The no-argument Handler binds to the thread that builds the activity, the main thread, so
	 * both cases can touch the views.
	 */
	private final Handler appStartHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CONNECT_SUCCESS:
				connectWifiSuccess();
				MyProgressDialog.closeProgressDialog();
				break;
			case CONNECT_FAIL:
				// The failure path resets the widgets the same way a disconnect does, but leaves
				// connectIndex as it is, so the next button press follows isConnect (now false).
				Discon.setBackgroundColor(getResources().getColor(R.color.lyt_green));
				Discon.setText(R.string.cx_connect_camera);
				connectView.setImageResource(R.drawable.btn_bg_normal);
				txtConnect.setTextColor(getResources().getColor(R.color.gray));
				GlobalInfo.isConnect = false;
				MyProgressDialog.closeProgressDialog();
				AppDialog.showDialogWarn(MainActivity.this, R.string.dialog_timeout);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.e("----onStart----");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back from another screen, the app assumes it is still connected, and connectIndex
		// 3 keeps the connect button's first-press branch from running. The thread then checks the
		// link. If the camera is gone, it is dropped and CONNECT_FAIL shows the timeout dialog and
		// turns the button green.
		GlobalInfo.isConnect = true;
		connectIndex = 3;
		LogUtil.e("----onRestart----");
		new Thread() {
			@Override
			public void run() {
				if (currentCamera != null) {
					if (!(currentCamera.getSDKsession().checkWifiConnection())) {
						currentCamera.destroyCamera();
						currentCamera = null;
						appStartHandler.obtainMessage(CONNECT_FAIL).sendToTarget();
					}
				}
			}
		}.start();
	}

	/**
	 * Bound to the main thread like appStartHandler. Messages from SDKEvent with
	 * EVENT_CONNECTION_FAILURE reset the connection widgets without touching the camera object.
	 */
	Handler nHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GlobalInfo.EVENT_CONNECTION_FAILURE:
				GlobalInfo.isConnect = false;
				connectView.setImageResource(R.drawable.btn_bg_normal);
				txtConnect.setTextColor(getResources().getColor(R.color.gray));
				Discon.setBackgroundColor(getResources().getColor(R.color.lyt_green));
				Discon.setText(R.string.cx_connect_camera);
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home consume the key by returning true; any other key is left to the
		// superclass.
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Log.d("AppStart", "back");
			// Back reuses the connect button's color check. When connected, property 55070 is
			// written (except for Normal and Normal_V50 cameras) and the camera is destroyed.
			// ExitApp.exit then runs whether or not a camera was connected.
			Drawable background = Discon.getBackground();
			ColorDrawable colorDrawable = (ColorDrawable) background;
			int widgetColor = colorDrawable.getColor();
			if (widgetColor == getResources().getColor(R.color.lyt_main_bg_color)) {
				if (GlobalInfo.isConnect && !LocalStorage.isCamera_Normal_V50 && !LocalStorage.isCamera_Normal) {
					CameraProperties.getInstance().setPropertyValue(55070, 1);
				}
				if (GlobalInfo.isConnect) {
					GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
				}
			}
			ExitApp.getInstance().exit();
			break;
		case KeyEvent.KEYCODE_HOME:
			Log.d("AppStart", "home");
			finish();
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	// -------------------固件自动更新-------------------//

	private void checkFWUpdate() {
		// When the firmware file is absent, nothing happens and the listener for event 74 stays in
		// place.
		boolean isFWFileExists = FileTools.isFileExists("SPHOST.BRN");
		if (!isFWFileExists) {
		} else {
			// Replaces the event-74 listener object; events 97 and 98 report firmware-update
			// progress to handler (MyHandler).
			sdkEvent = new SDKEvent(handler);
			sdkEvent.addEventListener(97);
			sdkEvent.addEventListener(98);
			// A prompt is shown only when the camera reports an SD card; otherwise the user just
			// gets the no-card alert, and no update starts.
			if (!CameraProperties.getInstance().isSDCardExist()) {
				sdCardIsNotReadyAlert();
			} else {
				showUpdateFWDialog();
			}

		}
	}

	/**
	 * The three dialog cases are non-cancelable, and the only button in each exits the app.
	 * MESSAGE_SEND_FW_SUCCESS leads through disconCamera to a delayed EVENT_FW_UPDATE_COMPLETED on
	 * this same handler.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			LogUtil.e("msg.what:      " + msg.what);
			switch (msg.what) {
				case GlobalInfo.MESSAGE_UPDATE_FW_FAILED:
						WriteLogToDevice.writeLog("[Normal] -- SettingView: ", "receive MESSAGE_UPDATE_FW_FAILED");
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					AlertDialog.Builder updateFWFailedBuilder = new AlertDialog.Builder(MainActivity.this);
					updateFWFailedBuilder.setMessage(R.string.setting_updatefw_failedInfo);
					updateFWFailedBuilder.setNegativeButton(R.string.dialog_btn_exit, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.d("1111", "update FW has failed,App quit");
							ExitApp.getInstance().exit();
						}
					});
					dialog = updateFWFailedBuilder.create();
					dialog.setCancelable(false);
					dialog.show();
					break;

				case GlobalInfo.EVENT_FW_UPDATE_COMPLETED:
						WriteLogToDevice.writeLog("[Normal] -- SettingView: ", "receive EVENT_FW_UPDATE_COMPLETED");
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					AlertDialog.Builder builder2 = new AlertDialog.Builder(MainActivity.this);
					builder2.setMessage(R.string.cx_setting_updatefw_close_app);
					builder2.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.d("1111", "update FW completed!");
							ExitApp.getInstance().exit();
						}
					});
					dialog = builder2.create();
					dialog.setCancelable(false);
					dialog.show();
					break;

				case GlobalInfo.EVENT_FW_UPDATE_POWEROFF:
						WriteLogToDevice.writeLog("[Normal] -- SettingView: ", "receive EVENT_FW_UPDATE_POWEROFF");
					// Both firmware listeners are removed before the power-off notice. The
					// progress dialog is not dismissed in this case.
					sdkEvent.delEventListener(97);
					sdkEvent.delEventListener(98);
					AlertDialog.Builder builder3 = new AlertDialog.Builder(MainActivity.this);
					builder3.setMessage(R.string.setting_updatefw_closeAppInfo);
					builder3.setNegativeButton(R.string.dialog_btn_exit, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.d("1111", "App quit");
							ExitApp.getInstance().exit();
						}
					});
					dialog = builder3.create();
					dialog.setCancelable(false);
					dialog.show();
					break;

				case GlobalInfo.MESSAGE_SEND_FW_SUCCESS:
					disconCamera();
					break;
			}

		}
	}

	/**
	 * 询问是否更新固件
	 */
	private void showUpdateFWDialog() {
		// "No" closes the prompt with no action. "Yes" shows a non-cancelable spinner and starts
		// UpdateFW with handler, so the result arrives in MyHandler, which dismisses the spinner.
		WriteLogToDevice.writeLog("[Normal] -- SettingView: ", "showUpdateFWDialog");
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setMessage(R.string.setting_updateFW_prompt);
		builder.setNegativeButton(R.string.setting_no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setPositiveButton(R.string.setting_yes, new DialogInterface.OnClickListener() {

			@SuppressWarnings("static-access")
			@Override
			public void onClick(DialogInterface dialog, int which) {
				progressDialog = new ProgressDialog(MainActivity.this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage(getString(R.string.setting_updatefw_start));
				progressDialog.setTitle(R.string.setting_updatefw_title);
				progressDialog.setCancelable(false);
				progressDialog.show();
				updateFWThread = new UpdateFW(handler);
				updateFWThread.start();
			}
		});
		dialog = builder.create();
		dialog.show();
	}

	/** SD卡不可用时提示信息 */
	private void sdCardIsNotReadyAlert() {
		// The local dialog hides the dialog field, so this alert never replaces the firmware
		// dialogs kept there.
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setMessage(R.string.dialog_no_sd);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(true);
		dialog.show();
	}

	// 更新完毕后，断开连接
	private void disconCamera() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		Toast.makeText(MainActivity.this, R.string.cx_toast_trans_fw_finish, Toast.LENGTH_LONG).show();
		// Each SDK exception is only printed, so the teardown below still runs if this property
		// write fails.
		try {
			currentCamera.getCameraPropertyClint().setPropertyValue(55213, 1);
		} catch (IchInvalidSessionException e) {
			e.printStackTrace();
		} catch (IchSocketException e) {
			e.printStackTrace();
		} catch (IchCameraModeException e) {
			e.printStackTrace();
		} catch (IchDevicePropException e) {
			e.printStackTrace();
		}
		// isConnect is set to true before the shared property write and destroyCamera, matching
		// the condition the disconnect paths use. After that, the update file is deleted from the
		// SD card.
		GlobalInfo.isConnect = true;
		CameraProperties.getInstance().setPropertyValue(55070, 1);
		GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
		CX_FileTool.delete(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);
		// Called from MyHandler on the main thread, so this new Handler posts there as well. After
		// 1500 ms it sends EVENT_FW_UPDATE_COMPLETED, which shows the close-app dialog.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				handler.obtainMessage(GlobalInfo.EVENT_FW_UPDATE_COMPLETED).sendToTarget();
			}
		}, 1500);
	}

	public void ShowVideoSenceDialog() {
		// setContentView on the window comes after show(), because the dialog's window content
		// exists only once it is shown. The custom layout then replaces the default alert view,
		// under a 0.7 dim.
		VideoDlg = new android.app.AlertDialog.Builder(this).create();
		VideoDlg.show();
		Window window = VideoDlg.getWindow();
		window.setContentView(R.layout.cx_video_scene_dialog);
		window.setDimAmount(0.7f);
	}

	/**
	 * Prefixes the manifest versionName, so "2.1" gives "Ver 2.1". On any exception, it returns
	 * "1.0.0" with no prefix.
	 */
	private String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			return "Ver " + version;
		} catch (Exception e) {
			e.printStackTrace();
			return "1.0.0";
		}
	}

	private void getCurrentCameraType() {
		// The type read from property 55071 is saved first. The button text then depends on
		// LocalStorage.isCamera_Normal_V33.
		int type = CameraProperties.getInstance().getCurrentPropertyValue(55071);
		LogUtil.e("相机类型：" + type);
		localStorage.saveCurCameraType(type);
		if (LocalStorage.isCamera_Normal_V33) {
			Discon.setText("EXIT");
		}
	}

	private void getColorFromWidget() {
	}
}
