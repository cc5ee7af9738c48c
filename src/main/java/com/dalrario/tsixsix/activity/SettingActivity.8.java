package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.sdk.global.app.AppProperties;
import com.dalrario.tsixsix.storage.LocalStorage;

public class SettingActivity extends BaseActivity{
	private MyCamera currCamera;

	private TextView txtDelayPhoto;
	private TextView txtTimeLapseVideo;
	private TextView txtTimeLapsePhoto;
	private TextView txtLoopingVideo;
	private TextView txtFilter;
	
	private TextView txtDIS;
	private String[] video_dis;
	private String[] effcet_filter;
	AlertDialog croDlg;
	// Camera property codes
	private int LOOPING_Property = 0xd702;
	private int VIDEO_TIMELAPSE_Property = 0xD611;
	private int VIDEO_DIS_Property = 0xD707;
	private int PHOTO_TIMELAPSE_Property = 0x501B;
	private int FILTER_Property = 0xD70C;
	private int MIC_Property = 0xD710;
	private int SPEAKER_Property = 0xD711;
	private int LCD_BRIGHTNESS_Property = 0xD712;
	/**
	 * This field is kept between looping dialogs; see its use in showLoopingVideoDialog.
	 */
	private int loopingIndex;
	
	private void ShowFilterDialog(){
		String[] ss = { "Off", "Black", "Sepia", "Vintage", "Natural", "Negative", "Warm", "Cool", "Red", "Green", "Blue"};
		int FilterValue=	CameraProperties.getInstance().getCurrentPropertyValue(FILTER_Property);
		// Camera filter values start at 1 and list positions start at 0. For example, value 3
		// preselects entry 2, and clicking position 2 sends 3.
		int Filterindex=FilterValue-1;
		OnItemClickListener  alertListener=new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				updateAlertDialogUI(position);
				// Shift back from list position to camera value, e.g. position 0 becomes 1.
				int SetValue=position+1;
				if (CameraProperties.getInstance().setPropertyValue(FILTER_Property,SetValue)) {
					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtFilter.setText(effcet_filter[position]);
					
				} else {
			
					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}

		
			}
		
		};
		
		showCustomAlertDialog(getResources().getString(R.string.cx_effect_filter), effcet_filter, Filterindex,alertListener, true);
	
	}
	
	private void ShowDISDialog(){
		String[] ss = { getString(R.string.setting_on), getString(R.string.setting_off)};
		int disIndex=0;
		int Value=	CameraProperties.getInstance().getCurrentPropertyValue(VIDEO_DIS_Property);
		// The camera and the list order this pair oppositely. Camera value 2 is list entry 0
		// ("on") and value 1 is entry 1 ("off"). Any other value preselects entry 0.
		if(Value==1){
			disIndex=1;
		}else if(Value==2){
			disIndex=0;
		}

		OnItemClickListener  alertListener=new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				updateAlertDialogUI(position);
				// This is the inverse of the preselect mapping: position 0 sends 2 and position 1
				// sends 1. The caption changes only after the camera accepts the value.
				int value = 0;
				if (position == 0) {
					value =2;
				} else if (position == 1) {
					value = 1;
				} 
				if (CameraProperties.getInstance().setPropertyValue(VIDEO_DIS_Property,value)) {
					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtDIS.setText(video_dis[position]);
					
				} else {
			
					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}

		
			}
		
		};
		
		showCustomAlertDialog(getResources().getString(R.string.cx_video_dis), video_dis, disIndex,alertListener, true);
	
	}
	
	private void ShowCroDialog(){
		// The dialog is shown before its window content is replaced. The custom layout and dim
		// amount are applied to the window of the visible dialog.
		croDlg = new AlertDialog.Builder(this).create();
		croDlg.show();
		Window window = croDlg.getWindow();
		window.setContentView(R.layout.cx_control);
		window.setDimAmount((float) 0.7);
		TextView tv1 = (TextView) window.findViewById(R.id.textView2) ;
		TextView tv2 = (TextView) window.findViewById(R.id.textView3) ;
		TextView tv3 = (TextView) window.findViewById(R.id.textView4) ;
		LinearLayout layout_Speaker=(LinearLayout)window.findViewById(R.id.h2);
		// Which seek bar rows appear depends on the camera type flags, checked in this order. A
		// speaker model shows only the speaker row, a brightness-adjust model only brightness, and
		// a V35 model both. Any other model shows neither, leaving only the microphone row.
		LinearLayout layout_Brightness=(LinearLayout)window.findViewById(R.id.h3);
		if(LocalStorage.isCamera_Speaker){
			layout_Speaker.setVisibility(View.VISIBLE);
			layout_Brightness.setVisibility(View.GONE);
		}else if(LocalStorage.isCamera_Bl_Adj){
			layout_Brightness.setVisibility(View.VISIBLE);
			layout_Speaker.setVisibility(View.GONE);
		}else if(LocalStorage.isCamera_Normal_V35){
			layout_Brightness.setVisibility(View.VISIBLE);
			layout_Speaker.setVisibility(View.VISIBLE);
		}else{
			layout_Speaker.setVisibility(View.GONE);
			layout_Brightness.setVisibility(View.GONE);
		}
		tv1.setMinWidth(100);
		tv2.setMinWidth(100);
		tv3.setMinWidth(100);
		SeekBar s1 = (SeekBar) window.findViewById(R.id.seekBar1) ;
		SeekBar s2 = (SeekBar) window.findViewById(R.id.seekBar2) ;
		SeekBar s3 = (SeekBar) window.findViewById(R.id.seekBar3) ;
		// The three levels are read back from the camera so the bars open at their current values.
		// The labels show the raw value until the user moves a bar.
		int v1 = CameraProperties.getInstance().getCurrentPropertyValue(MIC_Property);
		int v2 = CameraProperties.getInstance().getCurrentPropertyValue(SPEAKER_Property);
		int v3 = CameraProperties.getInstance().getCurrentPropertyValue(LCD_BRIGHTNESS_Property);
		s1.setProgress(v1);
		s2.setProgress(v2);
		s3.setProgress(v3);
		tv1.setText(v1+"%  ");
		tv2.setText(v2+"%  ");
		tv3.setText(v3+"%  ");
		
		s1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int value = seekBar.getProgress();
				int cmd = 0;

				// Snap the released position down to a multiple of 25. For example, 74 sends 50
				// and only 100 sends 100. The bar jumps to the snapped value only when the camera
				// accepts it.
				if (value < 25) {
					cmd = 0;
				} else if (value >= 25 && value < 50) {
					cmd = 25;
				} else if (value >= 50 && value < 75) {
					cmd = 50;
				} else if (value >= 75 && value < 100) {
					cmd = 75;
				} else if (value == 100) {
					cmd = 100;

				}
				if (CameraProperties.getInstance().setPropertyValue(MIC_Property, cmd)) {
					seekBar.setProgress(cmd);
					
					} else {
						Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int pro = 0;
				// The label follows the same 25-step snapping as the value sent on release, so the
				// text matches what will be applied.
				if (progress < 25) {
					pro = 0;
				} else if (progress >= 25 && progress < 50) {
					pro = 25;
				} else if (progress >= 50 && progress < 75) {
					pro = 50;
				} else if (progress >= 75 && progress < 100) {
					pro = 75;
				} else if (progress == 100) {
					pro = 100;

				}
				tv1.setText(pro + "% ");
			}
		});
		
		s2.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int value = seekBar.getProgress();
				int cmd = 0;

				// Same 25-step snapping as the microphone bar, applied to the speaker level.
				if (value < 25) {
					cmd = 0;
				} else if (value >= 25 && value < 50) {
					cmd = 25;
				} else if (value >= 50 && value < 75) {
					cmd = 50;
				} else if (value >= 75 && value < 100) {
					cmd = 75;
				} else if (value == 100) {
					cmd = 100;

				}
				if (CameraProperties.getInstance().setPropertyValue(SPEAKER_Property, cmd)) {
					seekBar.setProgress(cmd);
					
					} else {
						Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int pro = 0;
				if (progress < 25) {
					pro = 0;
				} else if (progress >= 25 && progress < 50) {
					pro = 25;
				} else if (progress >= 50 && progress < 75) {
					pro = 50;
				} else if (progress >= 75 && progress < 100) {
					pro = 75;
				} else if (progress == 100) {
					pro = 100;

				}
				tv2.setText(pro + "% ");
			}
		});
		
		s3.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int value = seekBar.getProgress();
				int cmd = 0;

				// Same 25-step snapping as the microphone bar, applied to LCD brightness.
				if (value < 25) {
					cmd = 0;
				} else if (value >= 25 && value < 50) {
					cmd = 25;
				} else if (value >= 50 && value < 75) {
					cmd = 50;
				} else if (value >= 75 && value < 100) {
					cmd = 75;
				} else if (value == 100) {
					cmd = 100;

				}
				if (CameraProperties.getInstance().setPropertyValue(LCD_BRIGHTNESS_Property, cmd)) {
					seekBar.setProgress(cmd);
					
					} else {
						Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int pro = 0;
				if (progress < 25) {
					pro = 0;
				} else if (progress >= 25 && progress < 50) {
					pro = 25;
				} else if (progress >= 50 && progress < 75) {
					pro = 50;
				} else if (progress >= 75 && progress < 100) {
					pro = 75;
				} else if (progress == 100) {
					pro = 100;

				}
				tv3.setText(pro + "% ");
			}
		});
	}


	private void showVideoTimeLapseIntervalDialog() {

		// The interval choices come from the camera object. A null list means no dialog is shown.
		String[] videoTimeLapseIntervalString = currCamera.getTimeLapseVideoInterval().getValueStringList();
		if (videoTimeLapseIntervalString != null) {
			int length = videoTimeLapseIntervalString.length;
			int curIdx = 0;
			String temp = currCamera.getTimeLapseVideoInterval().getCurrentValue();
			for (int i = 1; i < length; i++) {
				if (videoTimeLapseIntervalString[i].equals(temp)) {
					curIdx = i;
				}
			}

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					AppProperties.getInstanse().getTimeLapseMode();

					// The setter receives which + 1 rather than the tapped index. The caption is
					// then re-read from the camera, not from the list.
					if (currCamera.getTimeLapseVideoInterval().setValueByPosition(which+1)) {
						Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
						txtTimeLapseVideo.setText(currCamera.getTimeLapseVideoInterval().getCurrentValue());
					} else {
						Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
			
					dialog.dismiss();
				}
			};
			showOptionDialog(getResources().getString(R.string.cx_video_timelapse), videoTimeLapseIntervalString, curIdx, listener,
					true);
		}
	}
	
	
	private void showVideoTimeLapseIntervalDialog0() {
		String[] VideoTimeLapseItem = { "0.5 SEC", "1 SEC", "3 SEC", "5 SEC", "10 SEC", "30 SEC", "60 SEC" };
		int index0 = 0;
		// The camera reports the 0.5 second interval as -2. The other values are whole seconds, so
		// 10 maps to list entry 4. An unlisted value preselects entry 0.
		int Value = CameraProperties.getInstance().getCurrentPropertyValue(VIDEO_TIMELAPSE_Property);
		if (Value == -2) {
			index0 = 0;
		} else if (Value == 1) {
			index0 = 1;
		} else if (Value == 3) {
			index0 = 2;
		} else if (Value == 5) {
			index0 = 3;
		} else if (Value == 10) {
			index0 = 4;
		} else if (Value == 30) {
			index0 = 5;
		} else if (Value == 60) {
			index0 = 6;
		}
		OnItemClickListener alertListener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				updateAlertDialogUI(position);
				// Reverse table of the preselect mapping: the position picks the value sent, so
				// entry 0 sends -2 and entry 5 sends 30.
				int value = 0;
				if (position == 0) {
					value = -2;
				} else if (position == 1) {
					value = 1;
				} else if (position == 2) {
					value = 3;
				} else if (position == 3) {
					value = 5;
				} else if (position == 4) {
					value = 10;
				} else if (position == 5) {
					value = 30;
				} else if (position == 6) {
					value = 60;
				}
				if (CameraProperties.getInstance().setPropertyValue(VIDEO_TIMELAPSE_Property, value)) {
					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
							.show();
					txtTimeLapseVideo.setText(VideoTimeLapseItem[position]);
				} else {

					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT)
							.show();
				}

			}

		};

		showCustomAlertDialog(getResources().getString(R.string.cx_video_timelapse), VideoTimeLapseItem, index0,
				alertListener, true);

	}
	
	private void showPhotoTimeLapseIntervalDialog0() {
		String[] VideoTimeLapseItem = { "0.5 SEC", "1 SEC", "3 SEC", "5 SEC", "10 SEC", "30 SEC", "60 SEC" };
		int index0 = 0;
		// This uses the same -2 and whole-second encoding as the video time-lapse table, but reads
		// and writes the photo time-lapse property.
		int Value = CameraProperties.getInstance().getCurrentPropertyValue(PHOTO_TIMELAPSE_Property);
		if (Value == -2) {
			index0 = 0;
		} else if (Value == 1) {
			index0 = 1;
		} else if (Value == 3) {
			index0 = 2;
		} else if (Value == 5) {
			index0 = 3;
		} else if (Value == 10) {
			index0 = 4;
		} else if (Value == 30) {
			index0 = 5;
		} else if (Value == 60) {
			index0 = 6;
		}
		OnItemClickListener alertListener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				updateAlertDialogUI(position);
				int value = 0;
				if (position == 0) {
					value = -2;
				} else if (position == 1) {
					value = 1;
				} else if (position == 2) {
					value = 3;
				} else if (position == 3) {
					value = 5;
				} else if (position == 4) {
					value = 10;
				} else if (position == 5) {
					value = 30;
				} else if (position == 6) {
					value = 60;
				}
				if (CameraProperties.getInstance().setPropertyValue(PHOTO_TIMELAPSE_Property, value)) {
					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
							.show();
					txtTimeLapsePhoto.setText(VideoTimeLapseItem[position]);
				} else {

					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT)
							.show();
				}

			}

		};

		showCustomAlertDialog(getResources().getString(R.string.cx_video_timelapse), VideoTimeLapseItem, index0,
				alertListener, true);

	}
	
	private void showPhotoTimeLapseIntervalDialog() {

		String[] videoTimeLapseIntervalString = currCamera.getTimeLapseStillInterval().getValueStringList();
		if (videoTimeLapseIntervalString != null) {
			int length = videoTimeLapseIntervalString.length;
			int curIdx = 0;
			String temp = currCamera.getTimeLapseStillInterval().getCurrentValue();
			// The scan keeps the last matching entry. With no match, entry 0 is preselected.
			for (int i = 0; i < length; i++) {
				if (videoTimeLapseIntervalString[i].equals(temp)) {
					curIdx = i;
				}
			}

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					AppProperties.getInstanse().getTimeLapseMode();

					// The result of the setter is not checked, and no toast is shown. The caption
					// is re-read from the camera after the call.
					currCamera.getTimeLapseStillInterval().setValueByPosition(which);
					txtTimeLapsePhoto.setText(currCamera.getTimeLapseStillInterval().getCurrentValue());
					dialog.dismiss();
				}
			};
			showOptionDialog(getResources().getString(R.string.cx_photo_timelapse), videoTimeLapseIntervalString, curIdx, listener,
					true);
		}
	}
	
	private void showDelayTimeOptionDialog() {
		String[] delayTimeUIString = currCamera.getCaptureDelay().getValueList();
		if (delayTimeUIString != null) {
			int length = delayTimeUIString.length;
			int curIdx = 0;
			String temp = currCamera.getCaptureDelay().getCurrentUiStringInPreview();
			// The current UI string is matched against the list to preselect an entry. With no
			// match, entry 0 is preselected.
			for (int i = 0; i < length; i++) {
				if (delayTimeUIString[i].equals(temp)) {
					curIdx = i;
				}
			}

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The caption is re-read from the camera after setting, so it shows whatever
					// the camera now reports.
					currCamera.getCaptureDelay().setValueByPosition(which);
					txtDelayPhoto.setText(currCamera.getCaptureDelay().getCurrentUiStringInPreview());
					dialog.dismiss();
				}
			};
			showOptionDialog(getResources().getString(R.string.cx_photo_selftimer), delayTimeUIString, curIdx, listener,
					true);
		}
	}
	
	

	private void showDelayTimeOptionDialog0() {
		String[] delayTimeUIString = { "5 SEC", "10 SEC", "15 SEC" };
		int curIdx = 0;
		// The capture delay is held in milliseconds. For example, 10000 is "10 SEC", entry 1. Any
		// other value preselects entry 0.
		int Value = CameraProperties.getInstance().getCurrentCaptureDelay();
		if (Value == 5000) {
			curIdx = 0;
		} else if (Value == 10000) {
			curIdx = 1;
		} else if (Value == 15000) {
			curIdx = 2;
		}

		OnItemClickListener alertListener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				updateAlertDialogUI(position);
				// Map the position back to milliseconds, e.g. position 2 sends 15000.
				int value = 0;
				if (position == 0) {
					value = 5000;
				} else if (position == 1) {
					value = 10000;
				} else if (position == 2) {
					value = 15000;
				}
				if (CameraProperties.getInstance().setCaptureDelay(value)) {
					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
							.show();
					txtDelayPhoto.setText(delayTimeUIString[position]);
				} else {

					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT)
							.show();
				}

			}

		};

		showCustomAlertDialog(getResources().getString(R.string.cx_photo_selftimer), delayTimeUIString, curIdx,
				alertListener, true);
	}
	
	

	private void showLoopingVideoDialog() {
		String[] LoopingItem = null;
		// The 30min entry is offered only while PlayVideoActivity.RemainTime is 2100 or more.
		// Below that, the list stops at 10min, so position 3 cannot be picked.
		if (PlayVideoActivity.RemainTime < 2100) {
			LoopingItem = new String[] { "1min", "5min", "10min" };
		} else {
			LoopingItem = new String[] { "1min", "5min", "10min", "30min" };
		}

		int PropertyValue = CameraProperties.getInstance().getCurrentPropertyValue(LOOPING_Property);
	
		// A camera value of 0 leaves loopingIndex unchanged. Because it is a field, it keeps the
		// index from the last time this dialog ran, or 0 on first use.
		if (PropertyValue == 0) {
			
		} else if (PropertyValue == 1) {
			loopingIndex = 0;
		} else if (PropertyValue == 2) {
			loopingIndex = 1;
		} else if (PropertyValue == 3) {
			loopingIndex = 2;
		} else if (PropertyValue == 4) {
			loopingIndex = 3;
		}

		// The listener needs a final copy of the chosen array, so the caption it writes matches
		// the list that was actually shown.
		final String[] ss = LoopingItem;
		OnItemClickListener alertListener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				updateAlertDialogUI(position);
				// Dialog positions 0 to 3 map to camera values 1 to 4, the reverse of the mapping
				// used to preselect above. For example, 10min is position 2 and is sent as 3.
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
				if (CameraProperties.getInstance().setPropertyValue(LOOPING_Property, value)) {
					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
							.show();
					txtLoopingVideo.setText(ss[position]);
				} else {

					Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT)
							.show();
				}

			}

		};

		showCustomAlertDialog(getResources().getString(R.string.cx_video_looping), LoopingItem, loopingIndex, alertListener,
				true);
	}
	
	
}
