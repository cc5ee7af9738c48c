package com.dalrario.tsixsix.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;

public class SettingEX5000Activity extends BaseActivity {
	private TextView txtTVMode;
	private TextView txtBeepSet;
	private TextView txtShutterSound;
	private TextView txtLightFreq;
	private MyCamera currCamera;

	private TextView txtVideoReso;

	private int takePicID;
	private TextView txtTakePicMode;
	private String[] photo_mode;

	private TextView txtTimeLapsePhoto;
	private RelativeLayout rlayoutTimeLapsePhoto;

	private RelativeLayout rlayoutDelayPhoto;

	private TextView txtAutoStopVideo;

	private TextView txtTimeLapseVideo;
	private TextView txtAutoLCDOff;
	private TextView txtAutoPowerOff;

	private RelativeLayout rlayoutLoopingVideo;
	private RelativeLayout rlayoutAutoStopVideo;
	private RelativeLayout rlayoutTimeLapseVideo;

	private void recordingModeAutoStop() {
		// Code 3 selects AutoStop on property 55062. Only the AutoStop row is left visible.
		if (CameraProperties.getInstance().setPropertyValue(
				55062,
				3))// changed to AutoStop mode
		{
			Toast.makeText(SettingEX5000Activity.this,
					getString(R.string.toast_set_success),
					Toast.LENGTH_SHORT).show();
			// The shared static mode text is updated only after the camera accepts the change.
			PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_auto_stop);
			rlayoutLoopingVideo.setVisibility(View.GONE);
			rlayoutAutoStopVideo.setVisibility(View.VISIBLE);
			rlayoutTimeLapseVideo.setVisibility(View.GONE);

			// Codes 0..4 map to off, 1, 5, 10 and 29 minutes. Code 0 shows an empty label, and an
			// unknown code keeps the old text.
			int autostopvalue = CameraProperties.getInstance().getCurrentPropertyValue(55041);
			if (autostopvalue == 0) {
				txtAutoStopVideo.setText(""); // off
			} else if (autostopvalue == 1) {
				txtAutoStopVideo.setText("1min");
			} else if (autostopvalue == 2) {
				txtAutoStopVideo.setText("5min");
			} else if (autostopvalue == 3) {
				txtAutoStopVideo.setText("10min");
			} else if (autostopvalue == 4) {
				txtAutoStopVideo.setText("29min");
			}
		} else {
			Toast.makeText(SettingEX5000Activity.this,
					getString(R.string.toast_set_failed),
					Toast.LENGTH_SHORT).show();
		}
	}

	// TIME_LAPSE:
	private void recordingModeTimeLapse() {
		// Code 4 selects time lapse on property 55062. Only the time-lapse row is left visible.
		if (CameraProperties.getInstance().setPropertyValue(
				55062,
				4)) // changed to TIME_LAPSE mode
		{
			Toast.makeText(SettingEX5000Activity.this,
					getString(R.string.toast_set_success),
					Toast.LENGTH_SHORT).show();
			PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_time_lapse);
			rlayoutLoopingVideo.setVisibility(View.GONE);
			rlayoutAutoStopVideo.setVisibility(View.GONE);
			rlayoutTimeLapseVideo.setVisibility(View.VISIBLE);

			int Value1 = CameraProperties.getInstance().getCurrentPropertyValue(54801);

			// As with photo time lapse, -2 and 0 both mean 0.5 s per frame. Unmatched values leave
			// the label unchanged.
			if (Value1 == -2) // 0.5S/frame
			{
				txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_05s));
			} else if (Value1 == 0) // 0.5S/frame
			{
				txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_05s));
			} else if (Value1 == 1) // 1S/frame
			{
				txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_1s));
			} else if (Value1 == 3) // 3S/frame
			{
				txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_3s));
			} else if (Value1 == 5) // 5S/frame
			{
				txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_5s));
			} else if (Value1 == 10) // 10S/frame
			{
				txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_10s));
			} else if (Value1 == 30) // 30S/frame
			{
				txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_30s));
			} else if (Value1 == 60) // 60S/frame
			{
				txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_60s));
			}
		} else {
			Toast.makeText(SettingEX5000Activity.this,
					getString(R.string.toast_set_failed),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void ShowCaputerModeDialog() {
		String[] ss = new String[] {
				getString(R.string.cx_photo_mode_manual),
				getString(R.string.cx_photo_mode_time_lapse),
				getString(R.string.cx_photo_mode_burst),
				getString(R.string.cx_photo_mode_self_timer) };
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// The label is set before the camera write, so it changes even when the write
				// fails.
				txtTakePicMode.setText(photo_mode[arg1]);
				// Dialog rows 0..3 are written as codes 1..4 to property 55048. The order of
				// photo_mode has to match this mapping.
				if (arg1 == 0) {
					if (CameraProperties
							.getInstance()
							.setPropertyValue(
									55048,
									1)) {
						PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_photo);
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
				} else if (arg1 == 1) {
					if (CameraProperties
							.getInstance()
							.setPropertyValue(
									55048,
									2)) {
						PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_time_lapse);
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
				} else if (arg1 == 2) {
					if (CameraProperties
							.getInstance()
							.setPropertyValue(
									55048,
									3)) {
						PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_burst);
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
				} else if (arg1 == 3) {
					if (CameraProperties
							.getInstance()
							.setPropertyValue(
									55048,
									4)) {
						PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_self_timer);
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
				}

				// The time-lapse and delay rows are shown or hidden by the chosen index whether or
				// not the write succeeded.
				if (arg1 == 1) {
					rlayoutTimeLapsePhoto.setVisibility(View.VISIBLE);

					// Both -2 and 0 are shown as 0.5 seconds. Any value not listed leaves the
					// previous text in place.
					int Value1 = CameraProperties.getInstance().getCurrentPropertyValue(20507);
					if (Value1 == -2) // 0.5S/frame
					{
						txtTimeLapsePhoto.setText("0.5 SEC");
					} else if (Value1 == 0) // 0.5S/frame
					{
						txtTimeLapsePhoto.setText("0.5 SEC");

					} else if (Value1 == 1) // 1S/frame
					{
						txtTimeLapsePhoto.setText("1 SEC");
					} else if (Value1 == 3) // 3S/frame
					{
						txtTimeLapsePhoto.setText("3 SEC");
					} else if (Value1 == 5) // 5S/frame
					{
						txtTimeLapsePhoto.setText("5 SEC");
					} else if (Value1 == 10) // 10S/frame
					{
						txtTimeLapsePhoto.setText("10 SEC");
					} else if (Value1 == 30) // 30S/frame
					{
						txtTimeLapsePhoto.setText("30 SEC");
					} else if (Value1 == 60) // 60S/frame
					{
						txtTimeLapsePhoto.setText("60 SEC");
					}
				} else {
					rlayoutTimeLapsePhoto.setVisibility(View.GONE);
				}
				// The delay row is visible only for row 3, the self timer entry.
				if (arg1 == 3) {
					rlayoutDelayPhoto.setVisibility(View.VISIBLE);
				} else {
					rlayoutDelayPhoto.setVisibility(View.GONE);
				}
				// The index is remembered so the next dialog opens with this row checked.
				takePicID = arg1;
				arg0.dismiss();
			}
		};

		// The dialog lists photo_mode, while ss is built but never passed to it.
		showOptionDialog(getResources().getString(R.string.cx_photo_mode),
				photo_mode, takePicID, listener, true);
	}

	public void ShowTVOutDialog() {
		final String[] TVModeItem = { "NTSC", "PAL" };

		int tvvalue = CameraProperties.getInstance().getCurrentPropertyValue(
				54789);
		// Any stored value other than 1 or 2 falls back to row 0 (NTSC).
		int TVmodeindex = 0;
		if (tvvalue == 1) {
			TVmodeindex = 0;
		} else if (tvvalue == 2) {
			TVmodeindex = 1;
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int tvValue = 1;
				if (arg1 == 0) {
					tvValue = 1;
				} else if (arg1 == 1) {
					tvValue = 2;
				}
				// The TV standard is written first, and the video size is only adjusted after that
				// write succeeds. If the size write then fails, the TV mode label has already
				// changed while a failure toast is shown.
				if (CameraProperties.getInstance().setPropertyValue(
						54789, tvValue)) {
					txtTVMode.setText(TVModeItem[arg1]);
					// switch the video frame rate to match the chosen TV standard
					String FBL = CameraProperties.getInstance()
							.getCurrentVideoSize();
					String fbl = FBL;
					if (tvValue == 1) {
						// NTSC (tvValue 1) moves each 50/25/100/200 fps size to its 60/30/120/240
						// counterpart at the same resolution. For example, "1280x720 100" becomes
						// "1280x720 120". Sizes not listed are sent back unchanged.
						if (FBL.equals("1920x1080 50")) {
							fbl = "1920x1080 60";
						} else if (FBL.equals("1920x1080 25")) {
							fbl = "1920x1080 30";
						} else if (FBL.equals("1280x720 100")) {
							fbl = "1280x720 120";
						} else if (FBL.equals("1280x720 50")) {
							fbl = "1280x720 60";
						} else if (FBL.equals("848x480 200")) {
							fbl = "848x480 240";
						}
					} else if (tvValue == 2) {
						// PAL (tvValue 2) is the reverse mapping. For example, "848x480 240"
						// becomes "848x480 200".
						if (FBL.equals("1920x1080 60")) {
							fbl = "1920x1080 50";
						} else if (FBL.equals("1920x1080 30")) {
							fbl = "1920x1080 25";
						} else if (FBL.equals("1280x720 120")) {
							fbl = "1280x720 100";
						} else if (FBL.equals("1280x720 60")) {
							fbl = "1280x720 50";
						} else if (FBL.equals("848x480 240")) {
							fbl = "848x480 200";
						}
					}

					if (CameraProperties.getInstance().setVideoSize(fbl)) {
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();

						String FBL_V0 = "";
						// The label is built from the size read back from the camera, not from
						// fbl, so the text shows what the camera actually accepted.
						FBL = CameraProperties.getInstance()
								.getCurrentVideoSize();
						if (FBL.equals("1920x1080 60")) {
							FBL_V0 = "1080P 60fps";
						} else if (FBL.equals("1920x1080 50")) {
							FBL_V0 = "1080P 50fps";
						} else if (FBL.equals("1920x1080 30")) {
							FBL_V0 = "1080P 30fps";
						} else if (FBL.equals("1920x1080 25")) {
							FBL_V0 = "1080P 25fps";
						} else if (FBL.equals("1280x720 120")) {
							FBL_V0 = "720P 120fps";
						} else if (FBL.equals("1280x720 100")) {
							FBL_V0 = "720P 100fps";
						} else if (FBL.equals("1280x720 60")) {
							FBL_V0 = "720P 60fps";
						} else if (FBL.equals("1280x720 50")) {
							FBL_V0 = "720P 50fps";
						} else if (FBL.equals("848x480 240")) {
							FBL_V0 = "480P 240fps";
						} else if (FBL.equals("848x480 200")) {
							FBL_V0 = "480P 200fps";
						}

						// Any size outside the ten known strings leaves FBL_V0 empty, which blanks
						// the resolution label.
						txtVideoReso.setText(FBL_V0);
					} else {
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(
				getResources().getString(R.string.cx_general_tv_out),
				TVModeItem, TVmodeindex, listener, true);
	}

	private void showBeepDialog() {
		final String[] valueList = { getString(R.string.setting_off),
				getString(R.string.setting_on) };
		int value = CameraProperties.getInstance().getCurrentPropertyValue(
				55059);// 1 off;2 on
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Row index plus one gives the stored value: row 0 (off) writes 1 and row 1 (on)
				// writes 2. This relies on valueList keeping the off, on order.
				if (CameraProperties.getInstance().setPropertyValue(
						55059, arg1 + 1))
				{
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtBeepSet.setText(valueList[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		// value - 1 turns the stored 1/2 back into row 0/1. A stored value outside 1..2 gives a
		// row index outside the list.
		showOptionDialog(
				getResources().getString(R.string.cx_general_beep),
				valueList, value - 1, listener, true);
	}

	private void showShutterSoundDialog() {
		final String[] uiStringList = { getString(R.string.setting_off),
				getString(R.string.setting_on) };
		int value = CameraProperties.getInstance().getCurrentPropertyValue(
				55061); // 1 off;2 on
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Same scheme as the beep setting: row 0 writes 1 (off) and row 1 writes 2 (on).
				if (CameraProperties.getInstance().setPropertyValue(
						55061, arg1 + 1))
				{
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtShutterSound.setText(uiStringList[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		// value - 1 maps the stored 1/2 back to rows 0/1.
		showOptionDialog(
				getResources().getString(R.string.setting_shutter_sound),
				uiStringList, value - 1, listener, true);
	}

	private void showLightFreqDialog() {
		final String[] eleFreUIString = currCamera.getElectricityFrequency()
				.getValueList();
		if (null != eleFreUIString) {
			int length = eleFreUIString.length;
			int curIdx = 0;
			// The loop does not break, so if the current UI string appears more than once the last
			// match wins. If there is no match, the dialog opens with row 0 checked.
			for (int i = 0; i < length; i++) {
				if (eleFreUIString[i].equals(currCamera
						.getElectricityFrequency()
						.getCurrentUiStringInSetting())) {
					curIdx = i;
				}
			}
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if (currCamera.getElectricityFrequency()
							.setValueByPosition(arg1)) {
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
						txtLightFreq.setText(eleFreUIString[arg1]);
					} else {
						// setValueByPosition takes the dialog row index directly, so the order of
						// eleFreUIString must match the positions the camera property expects.
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
					arg0.dismiss();
				}
			};
			showOptionDialog(
					getResources().getString(R.string.setting_light_freq),
					eleFreUIString, curIdx, listener, true);
		}
	}

	private void ShowAutoLCDOffDialog() {
		final String[] LCDItem = new String[] {
				getString(R.string.setting_time_lapse_interval_off),
				getString(R.string.setting_time_lapse_interval_1M),
				getString(R.string.setting_time_lapse_interval_3M),
				getString(R.string.setting_time_lapse_interval_5M) };

		int LCDOffIndex = 0;
		// The stored value is in seconds: 0, 60, 180 or 300. Any other value leaves row 0 (off)
		// checked.
		int LCDOFFValue = CameraProperties.getInstance().getCurrentPropertyValue(55072);

		if (LCDOFFValue == 0) {
			LCDOffIndex = 0; // off
		} else if (LCDOFFValue == 60) {
			LCDOffIndex = 1; // 1 min
		} else if (LCDOFFValue == 180) {
			LCDOffIndex = 2; // 3 mins
		} else if (LCDOFFValue == 300) {
			LCDOffIndex = 3; // 5 mins
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Rows map to seconds, so row 2 writes 180, which is 3 minutes. The order of
				// LCDItem must stay in step with this mapping.
				int OFFValue = 0;
				if (arg1 == 0) {
					OFFValue = 0; // off
				} else if (arg1 == 1) {
					OFFValue = 60; // 1 min
				} else if (arg1 == 2) {
					OFFValue = 180; // 3 min
				} else if (arg1 == 3) {
					OFFValue = 300; // 5 min
				}

				if (CameraProperties.getInstance().setPropertyValue(
						55072, OFFValue))
				{
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtAutoLCDOff.setText(LCDItem[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};

		showOptionDialog(
				getResources().getString(R.string.cx_general_lcd_off),
				LCDItem, LCDOffIndex, listener, true);
	}

	private void ShowAutoPowerOffDialog() {
		final String[] PowerItem = new String[] {
				getString(R.string.setting_off),
				getString(R.string.setting_time_lapse_interval_5M),
				getString(R.string.setting_time_lapse_interval_10M),
				getString(R.string.setting_time_lapse_interval_30M) };

		int poweroffindex = 0;
		int poweroffvalue = CameraProperties.getInstance().getCurrentPropertyValue(
				55073);

		// The stored value is a 1-based code, not minutes: 1 is off, 4 is 30 min. An unknown code
		// shows row 0.
		if (poweroffvalue == 1) {
			poweroffindex = 0; // off
		} else if (poweroffvalue == 2) {
			poweroffindex = 1; // 5 min
		} else if (poweroffvalue == 3) {
			poweroffindex = 2; // 10 mins
		} else if (poweroffvalue == 4) {
			poweroffindex = 3; // 30 mins
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Row index plus one gives the code, with the same order as PowerItem.
				int Poweroffvalue = 1;
				if (arg1 == 0) {
					Poweroffvalue = 1; // off
				} else if (arg1 == 1) {
					Poweroffvalue = 2; // 5 min
				} else if (arg1 == 2) {
					Poweroffvalue = 3; // 10 min
				} else if (arg1 == 3) {
					Poweroffvalue = 4; // 30 min
				}

				if (CameraProperties.getInstance().setPropertyValue(
						55073,
						Poweroffvalue))
				{
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtAutoPowerOff.setText(PowerItem[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};

		showOptionDialog(
				getResources().getString(R.string.cx_general_power_off),
				PowerItem, poweroffindex, listener, true);
	}
}
