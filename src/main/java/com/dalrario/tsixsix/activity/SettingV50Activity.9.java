package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.sdk.global.app.AppProperties;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.sdk.log.WriteLogToDevice;
import com.dalrario.tsixsix.sdk.tool.FileTools;
import com.dalrario.tsixsix.utils.CX_FileTool;
import com.dalrario.tsixsix.utils.Condtant;
import com.dalrario.tsixsix.utils.NetWorkUtils;
import com.dalrario.tsixsix.utils.PreferenceUtil;

/**
 * Settings screen for the camera's time-lapse, self-timer, looping and auto-stop options, plus the
 * firmware-update entry point. Each option opens a single-choice dialog, writes the picked value
 * to the camera, and updates its TextView only when the write reports success.
 */
public class SettingV50Activity extends BaseActivity {
	private MyCamera currCamera;
	private TextView txtTimeLapseVideo;
	private TextView txtTimeLapseDurationVideo;
	private TextView txtTimeLapsePhoto;
	private TextView txtTimeLapseDurationPhoto;
	private TextView txtDelayPhoto;
	private TextView txtLoopingVideo;
	private TextView txtAutoStopVideo;
	private AlertDialog optionDialog = null;
	private Dialog dialogFW;
	/**
	 * Kept as a field so the auto-stop dialog reopens on the last chosen row when the camera
	 * reports a value outside 1 to 4.
	 */
	private int autoStopIndex;


	/**
	 * Builds the list from the camera's own interval values. The listener writes position which +
	 * 1, so row 0 of the dialog maps to camera position 1.
	 */
	private void showVideoTimeLapseIntervalDialog() {
		String[] videoTimeLapseIntervalString = currCamera.getTimeLapseVideoInterval().getValueStringList();
		if (videoTimeLapseIntervalString != null) {
			int length = videoTimeLapseIntervalString.length;
			int curIdx = 0;
			String temp = currCamera.getTimeLapseVideoInterval().getCurrentValue();
			// The search starts at 1, so row 0 is preselected only by default, never by a match.
			for (int i = 1; i < length; i++) {
				if (videoTimeLapseIntervalString[i].equals(temp)) {
					curIdx = i;
				}
			}
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					AppProperties.getInstanse().getTimeLapseMode();
					boolean isSetSuccess = currCamera.getTimeLapseVideoInterval().setValueByPosition(which + 1);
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
	 * Row order must match both value tables below: row n reads and writes the same number of
	 * seconds, for example row 4 is "10 SEC" and 10.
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
	 * Rows come from the camera list, but reads and writes go through fixed numbers for property
	 * 54802. Row 0 is relabelled as "off".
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
			// A read value of 0 selects the "off" row, even though choosing that row writes
			// 0xffff. Unlisted values also fall back to row 0.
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
	 * Uses the same camera interval list as the video dialog, but writes position which with no
	 * offset and shows the list's own label.
	 */
	private void showPhotoTimeLapseIntervalDialog() {
		String[] videoTimeLapseIntervalString = currCamera.getTimeLapseVideoInterval().getValueStringList();
		if (videoTimeLapseIntervalString != null) {
			int length = videoTimeLapseIntervalString.length;
			int curIdx = 0;
			String temp = currCamera.getTimeLapseVideoInterval().getCurrentValue();
			for (int i = 0; i < length; i++) {
				if (videoTimeLapseIntervalString[i].equals(temp)) {
					curIdx = i;
				}
			}
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					boolean isSetSuccess = currCamera.getTimeLapseVideoInterval().setValueByPosition(which);
					if (isSetSuccess) {
						Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
						txtTimeLapsePhoto.setText(videoTimeLapseIntervalString[which]);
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
	 * Shared by video and photo. isVideo picks which TextView to update and how row 0 is labelled.
	 */
	private void showTimeLapseDurationDialog(final boolean isVideo) {
		CharSequence title = getResources().getString(R.string.setting_time_lapse_duration);
		String[] videoTimeLapseDurationString = currCamera.gettimeLapseDuration().getValueStringList();
		if (videoTimeLapseDurationString == null) {
			WriteLogToDevice.writeLog("[Error] -- SettingView: ",  "videoTimeLapseDurationString == null");
		} else {
			int length = videoTimeLapseDurationString.length;
			int curIdx = 0;
			String temp = currCamera.gettimeLapseDuration().getCurrentValue();
			// The current value is matched before row 0 is relabelled. Doing it after would stop a
			// current value equal to the original first entry from matching.
			for (int i = 0; i < length; i++) {
				if (videoTimeLapseDurationString[i].equals(temp)) {
					curIdx = i;
				}
			}
			if(isVideo) {
				videoTimeLapseDurationString[0] = getString(R.string.setting_off);
			} else {
				videoTimeLapseDurationString[0] = getString(R.string.setting_time_lapse_duration_unlimit);
			}

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					boolean isSetSuccess = currCamera.gettimeLapseDuration().setValueByPosition(which);
					if (isSetSuccess) {
						Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
						if (isVideo) {
							txtTimeLapseDurationVideo.setText(videoTimeLapseDurationString[which]);
						} else {
							txtTimeLapseDurationPhoto.setText(videoTimeLapseDurationString[which]);
						}
					} else {
						Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
				}
			};
			showOptionDialog(title, videoTimeLapseDurationString, curIdx, listener, true);
		}
	}

	private void showDelayTimeOptionDialog() {
		String[] delayTimeUIString = currCamera.getCaptureDelay().getValueList();
		if (delayTimeUIString != null) {
			int length = delayTimeUIString.length;
			int curIdx = 0;
			String temp = currCamera.getCaptureDelay().getCurrentUiStringInPreview();

			// If labels repeat, the last matching row is selected.
			for (int i = 0; i < length; i++) {
				if (delayTimeUIString[i].equals(temp)) {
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

	/**
	 * Values are milliseconds kept parallel to the labels: "2 SEC" is 2000 and "10 SEC" is 10000.
	 * Anything else shows row 0.
	 */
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
	 * Values are seconds: "1 Min" is 60 and "5 Min" is 300. An unlisted value shows row 0.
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
	 * The camera value is the 1-based row number: row 0 writes 1 and row 3 writes 4.
	 */
	private void showAutoStopVideoDialog() {
		final String[] autoStopItems;
		// The "29min" row is offered only when PlayVideoActivity.RemainTime is at least 2100.
		if (PlayVideoActivity.RemainTime < 2100) {
			autoStopItems = new String[]{"1min","5min","10min"};
		} else {
			autoStopItems= new String[]{"1min","5min","10min","29min"};
		}
		// other values, 0 included, keep the previously selected index
		int propertyValue = CameraProperties.getInstance().getCurrentPropertyValue(55041);
		if(propertyValue==1)
			autoStopIndex=0;
		else if(propertyValue==2)
			autoStopIndex=1;
		else if(propertyValue==3)
			autoStopIndex=2;
		else if(propertyValue==4)
			autoStopIndex=3;

		final String[] autoStopItemsForDialog = autoStopItems;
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
				if (CameraProperties.getInstance().setPropertyValue(55041, value)) {
					Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
					txtAutoStopVideo.setText(autoStopItemsForDialog[which]);
				} else {
					Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_video_autostop), autoStopItems, autoStopIndex, listener, true);
	}

	/**
	 * Stored only in preferences under "videoautostop" as seconds, defaulting to 60. Nothing is
	 * sent to the camera here, so there is no failure path.
	 */
	private void showAutoStopVideoDialog0() {
		final String[] autoStopItems = new String[]{"1min" , "5min", "10min", "30min"};
		final String[] autoStopItemsForDialog = autoStopItems;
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
				// The label is set before the value is resolved. Both come from the same which, so
				// they stay in step.
				txtAutoStopVideo.setText(autoStopItemsForDialog[which]);
				if (which == 0) {
					Condtant.VideoAutoStopTime = 60;
				} else if (which == 1) {
					Condtant.VideoAutoStopTime = 300;
				} else if (which == 2) {
					Condtant.VideoAutoStopTime = 600;
				} else if (which == 3) {
					// 30 * 60 = 1800 seconds, matching the 1800 checked above.
					Condtant.VideoAutoStopTime = 30 * 60;
				}
				PreferenceUtil.commitInt("videoautostop", Condtant.VideoAutoStopTime);
				dialog.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_video_autostop), autoStopItems, autoStopIndex, listener, true);
	}

	/**
	 * Opens at most one option dialog at a time. A call made while one is showing is dropped
	 * without notice. Listeners must dismiss the dialog themselves.
	 */
	private void showOptionDialog(CharSequence title, CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener, boolean cancelable) {
		if (optionDialog == null || (!optionDialog.isShowing())) {
			optionDialog = new AlertDialog.Builder(this).setTitle(title).setSingleChoiceItems(items, checkedItem, listener).create();
			optionDialog.setCancelable(cancelable);
			optionDialog.show();
		}
	}

	private void checkForFirmwareUpdate(){

		AlertDialog.Builder updateFWBuilder = new AlertDialog.Builder(this);
		updateFWBuilder.setTitle(R.string.cx_general_update_fw);
		updateFWBuilder.setMessage(R.string.cx_general_disconnect_cur_camera);
		updateFWBuilder.setNegativeButton(R.string.setting_no, null);
		updateFWBuilder.setPositiveButton(R.string.setting_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				disconCurCamera();
			}
		});
		// Not cancelable, so the user has to answer yes or no. No just closes the dialog.
		dialogFW = updateFWBuilder.create();
		dialogFW.setCancelable(false);
		dialogFW.show();
	}

	/**
	 * Ends the camera session and then starts the firmware fetch. Only the yes button of
	 * checkForFirmwareUpdate calls this.
	 */
	private void disconCurCamera(){
		GlobalInfo.isConnect = true;
		// Property 55070 is written before destroyCamera, while the current camera object is still
		// live.
		CameraProperties.getInstance().setPropertyValue(55070, 1);
		GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
		Toast.makeText(SettingV50Activity.this, R.string.cx_general_dis_camera_success, Toast.LENGTH_SHORT).show();

		// The firmware directory is created first so that the later delete and download have a
		// place to work in.
		CX_FileTool.createDir(GlobalInfo.FW_PATH_IN_SDCARD);
		boolean isFWFileExists = FileTools.isFileExists("SPHOST.BRN");//判断本地是否有FW文件

		if (isFWFileExists){//本地有FW文件
			CX_FileTool.delete(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);
		}

		// The firmware version is requested only when a network is available. Otherwise the user
		// is asked to reconnect.
		if (NetWorkUtils.isAvailable(getApplicationContext())){
			threadToObtainFWVersionByTxt();
		}else {
			dialogShowReconnectNet();
		}
	}
}
