package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraAction;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.sdk.function.FormatSDCard;
import com.dalrario.tsixsix.sdk.global.app.AppProperties;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.utils.LogUtil;

public class SettingEX5000Activity extends BaseActivity {
	private MyCamera currCamera;
	private TextView txtTimeLapsePhoto;
	private TextView txtBurstPhoto;
	private TextView txtRecordMode;
	private TextView txtLoopingVideo;
	private TextView txtZoom;
	private TextView txtWhiteBalance;
	private AlertDialog dialog;
	private TextView txtUpSide;
	private RelativeLayout rlayoutTimeLapseVideo;
	private RelativeLayout rlayoutAutoStopVideo;
	private RelativeLayout rlayoutLoopingVideo;
	private SDFormatHander handler = new SDFormatHander();
	private AlertDialog InfoDlg;
	private TextView txtTimeStamp;
	private TextView txtDateStamp;
	private TextView txtWindNoiseRedution;
	private boolean is4KRecord=false;
	private void showWindNoiseRedutionDialog()
	{ 
		final String[] slowMoUIString = new String[]{getString(R.string.setting_on),
				getString(R.string.setting_off)};
		// The current value is used directly as the row index, so it must be 0 for On or 1 for
		// Off. The row picked is written back to property 55079 unchanged.
		int value = CameraProperties.getInstance().getCurrentPropertyValue(55079);
		android.content.DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			
			@Override
			public void	onClick(DialogInterface dialogInterface, int i) {
				if (CameraProperties.getInstance().setPropertyValue(55079, i)) {
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtWindNoiseRedution.setText(slowMoUIString[i]);				
				} else {
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();					
				}
				dialogInterface.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.setting_wind_noise_redution), slowMoUIString,
				value, listener, true);

	}
	private void showUpsideDialog() {
		String[] upsideUIString = currCamera.getUpside().getValueList();
		if (upsideUIString != null) {
			int curIdx = 0;
			int length = upsideUIString.length;
			// If no entry matches the current setting, row 0 is preselected. If several match, the
			// last one wins. This holds for the other list dialogs below as well.
			for (int i = 0; i < length; i++) {
				if (upsideUIString[i].equals(currCamera.getUpside().getCurrentUiStringInSetting())) {
					curIdx = i;
				}
			}
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					if (currCamera.getUpside().setValueByPosition(i)) {
						Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
						txtUpSide.setText(currCamera.getUpside().getCurrentUiStringInSetting());
					} else {
						Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
					dialogInterface.dismiss();
				}

			};
			showOptionDialog(getString(R.string.upside), upsideUIString, curIdx, listener, true);
		}
	}
	private void showDateStampOptionDialog() {
		String[] dateStampUIString = GlobalInfo.getInstance().getCurrentCamera().getDateStamp().getValueList();
		if (dateStampUIString != null) {
			int length = dateStampUIString.length;
			int curIdx = 0;
			for (int i = 0; i < length; i++) {
				if (dateStampUIString[i].equals(GlobalInfo.getInstance().getCurrentCamera().getDateStamp()
						.getCurrentUiStringInSetting())) {
					curIdx = i;
				}
			}
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					if (currCamera.getDateStamp().setValueByPosition(i)) {
						txtDateStamp.setText(currCamera.getDateStamp()
								.getCurrentUiStringInSetting());
						Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
					dialogInterface.dismiss();
				}

			};
			showOptionDialog(getString(R.string.setting_date_stamp), dateStampUIString, curIdx, listener, true);
		}
	}
	private void showDateStampOptionDialog0() {
		final String[] StampItem = new String[]{
			getString(R.string.setting_off),
			getString(R.string.setting_on)
		};
		int Stampindex = 0;
 		// Property 0xD607 reads 2 as off, and 1 or 3 as on. Any other value leaves the Off row
 		// selected.
 		int value = CameraProperties.getInstance().getCurrentPropertyValue(0xD607);
		if(value == 2)
			Stampindex = 0;
		else if(value == 1)
			Stampindex = 1;
		else if(value == 3)
			Stampindex = 1;
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// Choosing On always writes 1, even when the camera reported 3, so a camera in
				// state 3 ends up in state 1 after the user confirms On.
				int stValue;
				if(i==0)
					stValue = 2;
				else if(i==1)
					stValue = 1;
				else
					stValue = 1;
				if (CameraProperties.getInstance().setDateStamp(stValue)) {
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
					txtTimeStamp.setText(StampItem[i]);
				} else {
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
				}
				dialogInterface.dismiss(); 
			}
    		
    	};
    	showOptionDialog(getString(R.string.cx_effect_timestamp), StampItem, Stampindex, listener, true);
	}	

	private void showWhiteBalanceOptionDialog() {
		String[] WhiteBalanceUIString = currCamera.getWhiteBalance().getValueList();
		if (WhiteBalanceUIString != null) {
			int length = WhiteBalanceUIString.length;
			int curIdx = 0;
			for (int i = 0; i < length; i++) {
				if (WhiteBalanceUIString[i].equals(currCamera.getWhiteBalance().getCurrentUiStringInSetting())) {
					curIdx = i;
				}
			}
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					if (currCamera.getWhiteBalance().setValueByPosition(i)) {
						txtWhiteBalance.setText(currCamera.getWhiteBalance().getCurrentUiStringInSetting());
						Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
					}
					dialogInterface.dismiss();
				}

			};
		showOptionDialog("White Balance", WhiteBalanceUIString, curIdx, listener, true);
		}
	}	
	private void showWhiteBalanceOptionDialog0() {
		final String[] bwItem = new String[] {getString(R.string.wb_auto),getString(R.string.wb_v_daylight),
				getString(R.string.wb_v_shade),getString(R.string.wb_v_tungstenlight),getString(R.string.wb_v_fluorescent)};
    	
		int valueIndex = CameraProperties.getInstance().getCurrentWhiteBalance();
		// The current white balance value is one-based and the rows here are zero-based, so a
		// value of 1 selects "auto" at row 0. A value of 0 gives -1.
		int listIndex = valueIndex-1;
		LogUtil.e("----valueIndex---"+valueIndex);
		int wbValue = CameraProperties.getInstance().getCurrentPropertyValue(0x5005);
		LogUtil.e("----wbValue---"+wbValue);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// A picked row goes to setValueByPosition unchanged. The label then comes from
				// bwItem, which holds the camera's values only if its list has the same five
				// entries in the same order.
				int setValue = i + 0;
				LogUtil.e("----setValue---"+setValue);
				if(currCamera.getWhiteBalance().setValueByPosition(setValue))
				{
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
					txtWhiteBalance.setText(bwItem[i]);
				}else {
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
				}					
				
				dialogInterface.dismiss();
			}
    		
    	};
    	showOptionDialog(getString(R.string.cx_effect_whitebalance), bwItem, listIndex, listener, true);
	}
	public void sdCardIsNotReadyAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_no_sd);
        builder.setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
              });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }
	private void showFormatConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.cx_formatSD);
		builder.setNegativeButton(R.string.setting_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.setPositiveButton(R.string.setting_yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Formatting runs in FormatSDCard, which reports back through handler rather than
				// returning a result here.
				FormatSDCard formatSDCard = new FormatSDCard(handler);
				formatSDCard.start();
			}
		});
		dialog = builder.create();
		dialog.show();
	}
	private void ShowAppInfoDialog() {
		// The dialog is shown before setContentView, so its window is in place when the custom
		// layout is set. The views below are looked up in that layout.
		InfoDlg = new AlertDialog.Builder(this).create();
		InfoDlg.show();
		Window window = InfoDlg.getWindow();
		window.setContentView(R.layout.cx_version_info);
		window.setDimAmount(0.7F);

		Button close = (Button) window.findViewById(R.id.button1);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InfoDlg.dismiss();
			}
		});

		String appver = getVersion();
		TextView appVer = (TextView) window.findViewById(R.id.textViewa);
		appVer.setText(getString(R.string.cx_string_app_version)+appver);

		String fwver = getCurCameraFWVersion();
		TextView fw = (TextView) window.findViewById(R.id.textViewb);
		fw.setText(getString(R.string.cx_string_fw)+fwver);

		// If the session is invalid, Pname stays null and the label reads the prefix followed by
		// "null".
		String Pname = null;
		try {
			Pname = currCamera.getCameraInfoClint().getCameraProductName();
		} catch (IchInvalidSessionException e) {
			e.printStackTrace();
		}
        TextView name = (TextView) window.findViewById(R.id.textViewc);
        name.setText(getString(R.string.cx_string_product_name)+Pname);
		
	}
	private String getVersion() {
		// A null versionName comes out as the text "null" because of the string concatenation.
		String s = "";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			String version = pi.versionName;
			s = "" + version;
		} catch (Exception e) {
			// If the package info cannot be read, "1.0.0" is shown instead.
			s = "1.0.0";
			e.printStackTrace();
		}
		return s;
	}
	private void showBurstOptionDialog() {
		String[] burstUIString = currCamera.getBurst().getValueList();
		if (burstUIString != null) {
			int length = burstUIString.length;
			LogUtil.e("-----burstUIString------"+burstUIString.toString());
			LogUtil.e("-----length------"+length);
			int curIdx = 0;
			for (int i = 0; i < length; i++) {
				if (burstUIString[i].equals(currCamera.getBurst().getCurrentUiStringInSetting())) {   
					curIdx = i;
				}
			}
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) { // which key on Dialog
					boolean isSetSuccess = currCamera.getBurst().setValueByPosition(i);
					if (isSetSuccess) {
						Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
						txtBurstPhoto.setText(currCamera.getBurst().getCurrentUiStringInSetting());
						// Any row except the first turns the time-lapse photo label to burst_off.
						// refreshResultView then updates the rest of the screen from the new
						// state.
						if (i != 0) {
							txtTimeLapsePhoto.setText(getString(R.string.burst_off));
						}
						refreshResultView();
					} else {
						Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
					dialogInterface.dismiss();
				}

			};
			showOptionDialog(getString(R.string.setting_burst), burstUIString, curIdx, listener, true);
		}
	}	
	
	public void ZoomDialog() {
		final String[] ZoomItem = new String[]{"1X","2X","3X","4X"};
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				int zoom = 0;
				if(i==0)
					zoom = 10;
				else if(i==1)
					zoom = 20;
				else if(i==2)
					zoom = 30;
				else if(i==3)
					zoom = 40;
				// The ratio is in tenths, so 10 is 1X and 40 is 4X. Each zoomIn or zoomOut call
				// moves one step, and the value is read again after every call. If a call leaves
				// the ratio where it was, or steps past the target without reaching it exactly,
				// the loop does not end.
				int currentZoom = CameraProperties.getInstance().getCurrentZoomRatio();
				// 调整Zoom值
				if (zoom > currentZoom) {
					while (zoom > currentZoom) {
						CameraAction.getInstance().zoomIn();							
						currentZoom = CameraProperties.getInstance().getCurrentZoomRatio();
					}
				} else {
					while (zoom < currentZoom) {
						CameraAction.getInstance().zoomOut();
						currentZoom = CameraProperties.getInstance().getCurrentZoomRatio();
					}
				}	
				txtZoom.setText((CameraProperties.getInstance().getCurrentZoomRatio())/10+"X");
				dialogInterface.dismiss();
			}
		
		};
		// The preselected row is ratio/10 - 1, so a ratio of 20 selects "2X" at index 1. A ratio
		// below 10 gives -1, and a ratio of 50 or more gives an index past the four rows.
		int kk = CameraProperties.getInstance().getCurrentZoomRatio();
		kk = kk/10;
		showOptionDialog(getString(R.string.cx_effect_zoom), ZoomItem, (kk-1), listener, true); 
	}	
	private void showTimeLapseModeDialog() {
		String[] timeLapseModeString = currCamera.getTimeLapseMode().getValueList();
		if (timeLapseModeString != null) {
			int length = timeLapseModeString.length;
			int curIdx = 0;
			for (int i = 0; i < length; i++) {
				if (timeLapseModeString[i].equals(currCamera.getTimeLapseMode().getCurrentUiStringInSetting())) {
					curIdx = i;
				}
			}
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// This only stores the choice in AppProperties. Nothing is sent to the camera
					// here, and no label is updated.
					AppProperties.getInstanse().setTimeLapseMode(i);
					dialogInterface.dismiss();
				}

			};
			showOptionDialog("timeLapse_mode(缩时模式)", timeLapseModeString, curIdx, listener, true);
		}
	}	
	/**
	 * The last row chosen in the recording-mode dialog, used to preselect that row the next time.
	 * It starts at 0, which is the manual mode.
	 */
	private int recordID;
	private boolean isTimelapseLooping = false;
	public void ShowRecordingModeDialog() {
		LogUtil.e("----is4KRecord----"+is4KRecord);
		// In 4K recording only manual and auto-stop are offered. The row numbers therefore mean
		// different modes in the two lists, and the switch below has to match whichever list is
		// shown.
		final String[] VideoModeItem;
		if(is4KRecord==true)
		{
			VideoModeItem = new String[] {getString(R.string.cx_video_mode_manual),
										getString(R.string.cx_video_mode_auto_stop)};
		}
		else {
			VideoModeItem = new String[] {getString(R.string.cx_video_mode_manual),getString(R.string.cx_video_mode_looping),
					getString(R.string.cx_video_mode_auto_stop),getString(R.string.cx_video_mode_time_lapse)};
		}
		final String[] ss = VideoModeItem;
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// This flag is set only for looping and time-lapse, and only in the non-4K list.
				isTimelapseLooping = false;
				if(is4KRecord==true)
				{
					switch (i) {
					case 0:
						recordingModeVideo();
						break;
					case 1:
						recordingModeAutoStop();
						break;
					}									
				}
				else{
					switch (i) {
					case 0:
						recordingModeVideo();
						break;
					case 1:
						recordingModeLooping();
						isTimelapseLooping = true;
						break;
					case 2:
						recordingModeAutoStop();
						break;
					case 3:
						recordingModeTimeLapse();
						isTimelapseLooping = true;
						break;
					}					
				}
				// The row is saved and the label is set even if the mode call failed. The label
				// always shows the row picked, not the camera's actual mode.
				recordID = i;
				txtRecordMode.setText(ss[i]);
				dialogInterface.dismiss();
			}
		};
		// If recordID was saved from the longer list and 4K is now on, it can point past the end
		// of the two-row list.
		showOptionDialog(getResources().getString(R.string.cx_video_mode), VideoModeItem, 
				recordID, listener, true);
	}
	private void recordingModeVideo() {
		// Mode 1 on property 0xD716 is plain video. Once it is set, every sub-setting row is
		// hidden.
		if (CameraProperties.getInstance().setPropertyValue(0xD716, 1)) {
			Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
			PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_video);
			rlayoutLoopingVideo.setVisibility(View.GONE);
			rlayoutAutoStopVideo.setVisibility(View.GONE);
			rlayoutTimeLapseVideo.setVisibility(View.GONE);
		} else {
			Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
		}
	}

	private void recordingModeLooping() {
		// Mode 2 on property 0xD701 is looping, and it shows only the looping row.
		if (CameraProperties.getInstance().setPropertyValue(0xD716, 2)) {
			Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
			PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_looping);
			rlayoutLoopingVideo.setVisibility(View.VISIBLE);
			rlayoutAutoStopVideo.setVisibility(View.GONE);
			rlayoutTimeLapseVideo.setVisibility(View.GONE);
			 // Property 0xD701 stores the loop length: 1 is 1min, 2 is 5min, 3 is 10min and 4 is
			 // 30min. A value of 0 clears the label. Any other value leaves the old text in place.
			 int loopvalue = CameraProperties.getInstance().getCurrentPropertyValue(0xD701);
			if(loopvalue == 0)
				txtLoopingVideo.setText("");
			else if(loopvalue == 1)
				txtLoopingVideo.setText("1min");
			else if(loopvalue == 2)
				txtLoopingVideo.setText("5min");
			else if(loopvalue == 3)
				txtLoopingVideo.setText("10min");
			else if(loopvalue == 4)
				txtLoopingVideo.setText("30min");
			// The loop length just read is written back unchanged, and the result of that write is
			// ignored.
			CameraProperties.getInstance().setPropertyValue(0xD701, loopvalue);	
		} else {
			Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
		}
	}
	


}
