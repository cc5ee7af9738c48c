package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.storage.LocalStorage;
import com.dalrario.tsixsix.utils.LogUtil;

/**
 * Setting activity.
 */
public class SettingEX5000Activity extends BaseActivity{
	private String[] effcet_filter;
	private String[] video_dis;
	private String[] ae_meter;
	private String[] led_indica;

	AlertDialog croDlg;

	private TextView txtISO;
	private int isoIndex;
	private int isoValue;

	private TextView txtEV;
	private TextView txtAEMeter;
	private TextView txtLED;
	private TextView txtScreenLock;
	private TextView txtQuickREC;

	private TextView txtFilter;
	private TextView txtDIS;


	/**
	 * Shows the ISO choices, preselects the camera's current value and writes the picked one to
	 * property 55041.
	 */
	private void ShowISODialog(){
		final DialogInterface.OnClickListener listener;
		final String[] ISOItem =  new String[]{getString(R.string.cx_button_auto), "100", "200", "400","800","1600"};
		int IsoValue = CameraProperties.getInstance().getCurrentPropertyValue(55041);
		// ISO values: 0 (auto), 100, 200, 400, 800, 1600, 3200
		if(IsoValue == 0){
			isoIndex = 0;
		}else if(IsoValue == 100){
			isoIndex = 1;
		}else if(IsoValue == 200){
			isoIndex = 2;
		}else if(IsoValue == 400){
			isoIndex = 3;
		}else if(IsoValue == 800){
			isoIndex = 4;
		}
		else if(IsoValue == 1600){
			isoIndex = 5;
		}

		listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// List position is turned back into the numeric value sent to the camera; it is
				// the inverse of the mapping above.
				if (arg1 == 0) {
					isoValue = 0;
				} else if (arg1 == 1) {
					isoValue = 100;
				} else if (arg1 == 2) {
					isoValue = 200;
				} else if (arg1 == 3) {
					isoValue = 400;
				} else if (arg1 == 4) {
					isoValue = 800;
				} else if (arg1 == 5) {
					isoValue = 1600;
				} else if (arg1 == 6) {
					isoValue = 3200;
				}
				if (CameraProperties.getInstance().setPropertyValue(55041, isoValue)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					// The label changes only after the camera accepts the value, so on failure it
					// keeps showing the old setting.
					txtISO.setText(ISOItem[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				// The dialog closes whether or not the camera accepted the value.
				arg0.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_effect_iso), ISOItem, isoIndex, listener, true);
	}


	/**
	 * Shows EV steps -2..+2 and writes the picked step to property 55054 as a whole number.
	 */
	private void ShowEVDialog(){
		final DialogInterface.OnClickListener listener;
		final String[] EVItem =  new String[]{"-2.0", "-1.0", "0.0","+1.0","+2.0"};

		int EVindex =0;
		int EvValue = CameraProperties.getInstance().getCurrentPropertyValue(55054);

		// A value outside -2..2 leaves the index at 0, so the first entry is preselected.
		if(EvValue == -2){
			EVindex = 0;
		}else if(EvValue == -1){
			EVindex = 1;
		}else if(EvValue == 0){
			EVindex = 2;
		}else if(EvValue == 1){
			EVindex = 3;
		}else if(EvValue == 2){
			EVindex = 4;
		}


		listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// List positions 0..4 map to camera values -2..2, so entry 3 sends 1.
				int EvValue = 0;
				if (arg1 == 0) {
					EvValue = -2;
				} else if (arg1 == 1) {
					EvValue = -1;
				} else if (arg1 == 2) {
					EvValue = 0;
				} else if (arg1 == 3) {
					EvValue = 1;
				} else if (arg1 == 4) {
					EvValue = 2;
				}
				if (CameraProperties.getInstance().setPropertyValue(55054, EvValue)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtEV.setText(EVItem[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();

				}
				arg0.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_effect_ev), EVItem, EVindex, listener, true);
	}


	/**
	 * Shows the metering choices from ae_meter and stores the picked one as property 55053.
	 */
	private void ShowAEMeterDialog(){
		final DialogInterface.OnClickListener listener;
		int valueIndex;
		String[] aeMeterItem = new String[]{"Center", "Average", "Spot"};
		valueIndex = CameraProperties.getInstance().getCurrentPropertyValue(55053);

		LogUtil.e("----valueIndex---" + valueIndex);

		listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// List position 0..2 is sent as camera value 1..3.
				if (CameraProperties.getInstance().setPropertyValue(55053, arg1 + 1)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtAEMeter.setText(ae_meter[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		// The camera value is 1-based, so it is shifted down by one to preselect the list entry; a
		// reported 2 preselects entry 1.
		showOptionDialog(getResources().getString(R.string.cx_effect_aemeter), ae_meter, valueIndex-1, listener, true);
	}


   /**
    * Writes the LED choice from led_indica to property 55060, where camera values 1 and 2 map to
    * entries 0 and 1.
    */
   private void ShowLEDDialog(){
		final DialogInterface.OnClickListener listener;
	   int LEDindex = 0;
	   final String[] LED = new String[]{"Off", "Two"};
		int LEDValue = CameraProperties.getInstance().getCurrentPropertyValue(55060);
	   // Any other value leaves entry 0 preselected.
	   if(LEDValue == 1){
           LEDindex = 0;
		}else if(LEDValue == 2){
           LEDindex = 1;
		}


		listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int LedValue = 0;
				// Entry 0 sends 1 and entry 1 sends 2.
				if (arg1 == 0) {
					LedValue = 1;
				} else if (arg1 == 1) {
					LedValue = 2;
				}
				if (CameraProperties.getInstance().setPropertyValue(55060, LedValue)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtLED.setText(led_indica[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_general_led), led_indica, LEDindex, listener, true);
	}



	/**
	 * Writes the quick-record choice to property 55061, where camera values 1..4 map to list
	 * entries 0..3.
	 */
	private void ShowQuickRECDialog(){
		final DialogInterface.OnClickListener listener;
		final String[] RECItem =  new String[]{getString(R.string.setting_off),getString(R.string.setting_time_lapse_interval_0s), getString(R.string.setting_time_lapse_interval_3s), getString(R.string.setting_time_lapse_interval_5s)};
		int Quickindex =0;
		// A value outside 1..4 leaves entry 0 preselected.
		int QuickValue = CameraProperties.getInstance().getCurrentPropertyValue(55061);
		if(QuickValue == 1){
			Quickindex = 0;
		}else if(QuickValue == 2){
			Quickindex = 1;
		}else if(QuickValue == 3){
			Quickindex = 2;
		}else if(QuickValue == 4){
			Quickindex = 3;
		}


		listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int Quiclvalue = 0;
				// Position plus one is sent, so entry 2 sends 3.
				if (arg1 == 0) {
					Quiclvalue = 1;
				} else if (arg1 == 1) {
					Quiclvalue = 2;
				}else if (arg1 == 2) {
					Quiclvalue = 3;
				}else if (arg1 == 3) {
					Quiclvalue = 4;
				}
				if (CameraProperties.getInstance().setPropertyValue(55061, Quiclvalue)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtQuickREC.setText(RECItem[arg1]);
				} else {
                    Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_general_quick_rec), RECItem, Quickindex, listener, true);
	}


	/**
	 * Writes the screen-lock timeout to property 55065.
	 */
	private void ShowScreenLockDialog(){
		final DialogInterface.OnClickListener listener;
		final String[] LockItem =  new String[]{getString(R.string.setting_off),getString(R.string.setting_time_lapse_interval_5s), getString(R.string.setting_time_lapse_interval_10s), getString(R.string.setting_time_lapse_interval_30s)};
		int LockIndex =0;
		int LockValue = CameraProperties.getInstance().getCurrentPropertyValue(55065);
		// Camera values 1..4 map to list entries 0..3
		if(LockValue == 1){
			LockIndex = 0;
		}else if(LockValue == 2){
			LockIndex = 1;
		}else if(LockValue == 3){
			LockIndex = 2;
		}else if(LockValue == 4){
			LockIndex = 3;
		}

		listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Starts at 1, so a position outside 0..3 sends the value for the first entry.
				int lockvalue = 1;
				if (arg1 == 0) {
					lockvalue = 1;
				} else if (arg1 == 1) {
					lockvalue = 2;
				}else if (arg1 == 2) {
					lockvalue = 3;
				}else if (arg1 == 3) {
					lockvalue = 4;
				}
				if (CameraProperties.getInstance().setPropertyValue(55065, lockvalue)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtScreenLock.setText(LockItem[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_general_screen_lock), LockItem, LockIndex, listener, true);
	}



	/**
	 * Shows the filter choices from effcet_filter and stores the picked one as property 55052.
	 */
	private void ShowFilterDialog(){
		final DialogInterface.OnClickListener listener;
		final String[] FilterItem =  new String[]{"Off", "Black", "Sepia", "Vintage", "Natural","Negative","Warm","Cool","Red","Green","Blue"};
		int FilterValue =CameraProperties.getInstance().getCurrentPropertyValue(55052);
		int Filterindex = 0;
		// Camera values 1..11 map to list entries 0..10, so a reported 3 preselects entry 2.
		Filterindex = FilterValue -1;
		listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Sends the 1-based camera value, the inverse of the shift above; entry 2 sends 3.
				int SetValue = arg1 + 1;
				if (CameraProperties.getInstance().setPropertyValue(55052, SetValue)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtFilter.setText(effcet_filter[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_effect_filter), effcet_filter, Filterindex, listener, true);
	}



	/**
	 * Shows the choices from video_dis and stores the picked one as property 55047.
	 */
	private void ShowDISDialog(){
		final DialogInterface.OnClickListener listener;
		final String[] disItem =  new String[]{getString(R.string.setting_on), getString(R.string.setting_off)};
		int disIndex = 0;
		int value = CameraProperties.getInstance().getCurrentPropertyValue(55047);
		// The camera's order is the reverse of the list: value 1 maps to entry 1 and value 2 maps
		// to entry 0.
		if(value == 1){
			disIndex = 1;
		}else if(value == 2){
			disIndex = 0;
		}

		listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int value = 0;
				// Entry 0 sends 2 and entry 1 sends 1, the inverse of the mapping used for
				// preselection.
				if (arg1 == 0) {
					value = 2;
				} else if (arg1 == 1) {
					value = 1;
				}
				if (CameraProperties.getInstance().setPropertyValue(55047, value)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtDIS.setText(video_dis[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_video_dis), video_dis, disIndex, listener, true);
	}




	/**
	 * Builds the dialog holding three percentage sliders for properties 55056, 55057 and 55058 and
	 * sends each slider's value to the camera when the user releases it.
	 */
	private void ShowCroDialog() {


		croDlg = new AlertDialog.Builder(this).create();

		// show() runs before the custom layout is set, so the AlertDialog has already installed
		// its own content and setContentView below replaces it instead of being overwritten.
		croDlg.show();



		Window window = croDlg.getWindow();

		window.setContentView(R.layout.cx_control);

		window.setDimAmount(0.7f);

		TextView tv1 = (TextView) window.findViewById(R.id.textView2);

		TextView tv2 = (TextView) window.findViewById(R.id.textView3);

		TextView tv3 = (TextView) window.findViewById(R.id.textView4);

		LinearLayout layoutSpeaker =  (LinearLayout)window.findViewById(R.id.h2);

		LinearLayout layoutBrightness =  (LinearLayout)window.findViewById(R.id.h3);

		// Only one branch applies, checked in this order, so a device with the speaker flag set
		// shows the speaker row and hides brightness even if other flags are also true.
		if (LocalStorage.isCamera_Speaker) {

			layoutSpeaker.setVisibility(View.VISIBLE);

			layoutBrightness.setVisibility(View.GONE);

		} else if (LocalStorage.isCamera_Bl_Adj) {

			layoutBrightness.setVisibility(View.VISIBLE);

			layoutSpeaker.setVisibility(View.GONE);

		} else if (LocalStorage.isCamera_Normal_V35) {

			layoutBrightness.setVisibility(View.VISIBLE);

			layoutSpeaker.setVisibility(View.VISIBLE);

		} else {

			layoutSpeaker.setVisibility(View.GONE);

			layoutBrightness.setVisibility(View.GONE);

		}

		tv1.setMinWidth(100);

		tv2.setMinWidth(100);

		tv3.setMinWidth(100);

		SeekBar s1 = (SeekBar) window.findViewById(R.id.seekBar1);

		SeekBar s2 = (SeekBar) window.findViewById(R.id.seekBar2);

		SeekBar s3 = (SeekBar) window.findViewById(R.id.seekBar3);

		int v1 = CameraProperties.getInstance().getCurrentPropertyValue(55056);

		int v2 = CameraProperties.getInstance().getCurrentPropertyValue(55057);

		int v3 = CameraProperties.getInstance().getCurrentPropertyValue(55058);

		// The camera's stored value goes into the slider unsnapped, so a value such as 60 shows as
		// 60 here until the user moves the slider.
		s1.setProgress(v1);

		s2.setProgress(v2);

		s3.setProgress(v3);

		tv1.setText(v1+"%  ");

		tv2.setText(v2+"%  ");

		tv3.setText(v3+"%  ");

		s1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			// Releasing the slider sends the snapped value; the slider is moved to that value only
			// if the camera accepts it, so on failure it keeps the unsnapped position.
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Snap the value down to a 25% step before sending it
				int cmd = 0;
				int value = seekBar.getProgress();
				if(value<25)
					cmd = 0;
				else if(value>=25 &&value<50)
					cmd = 25;
				else if(value>=50 &&value<75)
					cmd = 50;
				else if(value>=75 &&value<100)
					cmd = 75;
				else if(value==100)
					cmd = 100;
				if(CameraProperties.getInstance().setPropertyValue(55056,cmd)){
					seekBar.setProgress(cmd);
				}else{
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed),Toast.LENGTH_SHORT).show();
				}

			}


			public void onStartTrackingTouch(SeekBar seekBar) {

			}


			// Only the label snaps while dragging, so it can read 50% while the thumb sits at 74;
			// the value sent on release is snapped the same way.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int pro = 0;
				if(progress<25)
					pro = 0;
				else if(progress>=25 &&progress<50)
					pro = 25;
				else if(progress>=50 &&progress<75)
					pro = 50;
				else if(progress>=75 &&progress<100)
					pro = 75;
				else if(progress==100)
					pro = 100;
				tv1.setText(pro+"% ");
			}
		});



		s2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
				int cmd = 0;
				int value = seekBar.getProgress();
				if(value<25)
					cmd = 0;
				else if(value>=25 &&value<50)
					cmd = 25;
				else if(value>=50 &&value<75)
					cmd = 50;
				else if(value>=75 &&value<100)
					cmd = 75;
				else if(value==100)
					cmd = 100;
				if(CameraProperties.getInstance().setPropertyValue(55057,cmd))
					seekBar.setProgress(cmd);
				else
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed),Toast.LENGTH_SHORT).show();

			}


			public void onStartTrackingTouch(SeekBar seekBar) {

			}


			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int pro = 0;
				if(progress<25)
					pro = 0;
				else if(progress>=25 &&progress<50)
					pro = 25;
				else if(progress>=50 &&progress<75)
					pro = 50;
				else if(progress>=75 &&progress<100)
					pro = 75;
				else if(progress==100)
					pro = 100;
				tv2.setText(pro+"% ");
			}
		});


		s3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
				int cmd = 0;
				int value = seekBar.getProgress();
				if(value<25)
					cmd = 0;
				else if(value>=25 &&value<50)
					cmd = 25;
				else if(value>=50 &&value<75)
					cmd = 50;
				else if(value>=75 &&value<100)
					cmd = 75;
				else if(value==100)
					cmd = 100;
				if(CameraProperties.getInstance().setPropertyValue(55058,cmd))
					seekBar.setProgress(cmd);
				else
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed),Toast.LENGTH_SHORT).show();

			}


			public void onStartTrackingTouch(SeekBar seekBar) {

			}


			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int pro = 0;
				if(progress<25)
					pro = 0;
				else if(progress>=25 &&progress<50)
					pro = 25;
				else if(progress>=50 &&progress<75)
					pro = 50;
				else if(progress>=75 &&progress<100)
					pro = 75;
				else if(progress==100)
					pro = 100;
				tv3.setText(pro+"% ");

			}
		});

	}

}
