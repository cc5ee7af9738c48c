package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.utils.PreferenceUtil;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This class is used to implement set events for related hardware .When
 * corresponding button is clicked on ,it will pop up the option selecting list
 * to set the related parameters. The list are as follows:<br>
 * 1.Beep<br>
 * 2.Auto LCD Off<br>
 * 3.Auto Power Off<br>
 * 4.Language<br>
 * 5.TV Mode<br>
 * 6.Default Set<br> 7.Time Setting<br>
 * 
 */
public class SettingActivity extends BaseActivity {
	/**Beep property*/
	private int BEEP_Property = 55059;
	/**Auto LCD off property*/
	private int AUTO_LCD_OFF_Property = 55063;
	/**Auto power off property*/
	private int AUTO_POWER_OFF_Property = 55064;
	/**TV Mode Property*/
	private int TV_OUT_Property = 55066;
	/**Default Set Property*/
	private int DEFAULT_Property = 55067;
	/**Default setting dialog*/
	private AlertDialog dialog;

	/*
	*used for converted to different strings for photo shoot mode
	 */
	private String[] photo_mode;
	private String[] videomode;

	private RelativeLayout rlayoutAutoStopVideo;
	private RelativeLayout rlayoutDelayPhoto;
	private RelativeLayout rlayoutLoopingVideo;
	private RelativeLayout rlayoutTimeLapsePhoto;
	private RelativeLayout rlayoutTimeLapseVideo;
	private TextView txtAutoLCDOff;
	private TextView txtAutoPowerOff;
	private TextView txtBeepSet;
	private TextView txtRecordMode;
	private TextView txtTVMode;
	private TextView txtTakePicMode;
	private TextView txtVideoReso;
	
	
	/**
	 * show TV OUT mode dialog
	 */
	public void ShowTVOutDialog() {
		// Entry order must match the property values 1 and 2 used below and in the click listener.
		final String[] TVModeItem = new String[] { "NTSC", "PAL" };
		// Any value other than 1 or 2 preselects the first entry, NTSC.
		int TVmodeindex = 0;
		int tvvalue = CameraProperties.getInstance().getCurrentPropertyValue(
				TV_OUT_Property);
		if (tvvalue == 1) {
			TVmodeindex = 0;
		} else if (tvvalue == 2) {
			TVmodeindex = 1;
		}
		AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				updateAlertDialogUI(position);
				// Dialog positions map to property values as index + 1, so position 0 is 1 (NTSC)
				// and position 1 is 2 (PAL).
				int tvValue = 1;
				if (position == 0) {
					tvValue = 1;
				} else if (position == 1) {
					tvValue = 2;
				}
				if (CameraProperties.getInstance().setPropertyValue(
						TV_OUT_Property, tvValue)) {
					txtTVMode.setText(TVModeItem[position]);
					String FBL = CameraProperties.getInstance()
							.getCurrentVideoSize();
					// switch the frame rate of the current video size to the NTSC or PAL variant
					String fbl = FBL;
					// Values 1 and 2 map to NTSC and PAL. The current video size is switched to
					// the matching frame rate of that standard, so 50 becomes 60 for NTSC and 60
					// becomes 50 for PAL. For example, "1280x720 100" becomes "1280x720 120". A
					// size not listed here is passed on unchanged.
					if (tvValue == 1) {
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
					// The video size is written even when fbl equals FBL. If this write fails, the
					// TV mode is already stored on the camera and its label already updated, yet
					// the failure toast is shown.
					if (CameraProperties.getInstance().setVideoSize(fbl)) {
						Toast.makeText(SettingActivity.this,
								getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();

						String FBL_V0 = "";
						String CurrentFBL = CameraProperties.getInstance()
								.getCurrentVideoSize();
						// The size is read back from the camera rather than taken from fbl, so the
						// label shows what the camera accepted. A size not in this list leaves the
						// label empty.
						if (CurrentFBL.equals("1920x1080 60")) {
							FBL_V0 = "1080P 60fps";
						} else if (CurrentFBL.equals("1920x1080 50")) {
							FBL_V0 = "1080P 50fps";
						} else if (CurrentFBL.equals("1920x1080 30")) {
							FBL_V0 = "1080P 30fps";
						} else if (CurrentFBL.equals("1920x1080 25")) {
							FBL_V0 = "1080P 25fps";
						} else if (CurrentFBL.equals("1280x720 120")) {
							FBL_V0 = "720P 120fps";
						} else if (CurrentFBL.equals("1280x720 100")) {
							FBL_V0 = "720P 100fps";
						} else if (CurrentFBL.equals("1280x720 60")) {
							FBL_V0 = "720P 60fps";
						} else if (CurrentFBL.equals("1280x720 50")) {
							FBL_V0 = "720P 50fps";
						} else if (CurrentFBL.equals("848x480 240")) {
							FBL_V0 = "480P 240fps";
						} else if (CurrentFBL.equals("848x480 200")) {
							FBL_V0 = "480P 200fps";
						}
						txtVideoReso.setText(FBL_V0);
					} else {
						Toast.makeText(SettingActivity.this,
								getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(SettingActivity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		showCustomAlertDialog(getResources().getString(R.string.cx_general_tv_out), TVModeItem, TVmodeindex, alertListener, true);
	}

	/**
	 * show the dialog of beep to select between on/off
	 */
	public void ShowBeepDialog() {
		final String[] BeepItem = new String[] {
				getString(R.string.setting_off),
				getString(R.string.setting_on),
		};
		int BeepIndex = 0;
		int Beepvalue = CameraProperties.getInstance().getCurrentPropertyValue(
				BEEP_Property);
		// Values 1 and 2 map to Off and On. Any other value preselects Off.
		if (Beepvalue == 1) {
			BeepIndex = 0;
		} else if (Beepvalue == 2) {
			BeepIndex = 1;
		}
		AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				updateAlertDialogUI(position);
				// A position outside 0..1 leaves 0, which is sent to the camera unchanged.
				int BepValue = 0;
				if (position == 0) {
					BepValue = 1;
				} else if (position == 1) {
					BepValue = 2;
				}
				if (CameraProperties.getInstance().setPropertyValue(
						BEEP_Property, BepValue)) {
					Toast.makeText(SettingActivity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtBeepSet.setText(BeepItem[position]);
				} else {
					Toast.makeText(SettingActivity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		showCustomAlertDialog(getResources().getString(R.string.cx_general_beep), BeepItem, BeepIndex, alertListener, true);
	}

	/**
	 * Auto LCD off dialog
	 */
	private void ShowAutoLCDOffDialog() {
		// Entry order must follow the property values 1 to 4, in the same order used when reading
		// the value and when writing it.
		final String[] LCDItem = new String[] {
				getString(R.string.setting_time_lapse_interval_off),
				getString(R.string.setting_time_lapse_interval_30s),
				getString(R.string.setting_time_lapse_interval_1M),
				getString(R.string.setting_time_lapse_interval_5M) };
		int LCDOffIndex = 0;
		int LCDOFFValue = CameraProperties.getInstance()
				.getCurrentPropertyValue(AUTO_LCD_OFF_Property);
		// Any value outside 1 to 4 preselects the first entry.
		if (LCDOFFValue == 1) {
			LCDOffIndex = 0;
		} else if (LCDOFFValue == 2) {
			LCDOffIndex = 1;
		} else if (LCDOFFValue == 3) {
			LCDOffIndex = 2;
		} else if (LCDOFFValue == 4) {
			LCDOffIndex = 3;
		}
		AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				updateAlertDialogUI(position);
				int OFFValue = 0;
				if (position == 0) {
					OFFValue = 1;
				} else if (position == 1) {
					OFFValue = 2;
				} else if (position == 2) {
					OFFValue = 3;
				} else if (position == 3) {
					OFFValue = 4;
				}
				if (CameraProperties.getInstance().setPropertyValue(
						AUTO_LCD_OFF_Property, OFFValue)) {
					Toast.makeText(SettingActivity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtAutoLCDOff.setText(LCDItem[position]);
				} else {
					Toast.makeText(SettingActivity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		showCustomAlertDialog(getResources().getString(R.string.cx_general_lcd_off), LCDItem, LCDOffIndex, alertListener, true);
	}

	/**
	 * Auto Power off dialog
	 */
	private void ShowAutoPowerOffDialog() {
		// Entry order must follow the property values 1 to 4.
		final String[] PowerItem = new String[] {
				getString(R.string.setting_off),
				getString(R.string.setting_time_lapse_interval_5M),
				getString(R.string.setting_time_lapse_interval_10M),
				getString(R.string.setting_time_lapse_interval_30M) };
		int poweroffindex = 0;
		int poweroffvalue = CameraProperties.getInstance()
				.getCurrentPropertyValue(AUTO_POWER_OFF_Property);
		if (poweroffvalue == 1) {
			poweroffindex = 0;
		} else if (poweroffvalue == 2) {
			poweroffindex = 1;
		} else if (poweroffvalue == 3) {
			poweroffindex = 2;
		} else if (poweroffvalue == 4) {
			poweroffindex = 3;
		}
		// This dialog uses a DialogInterface listener through showOptionDialog, unlike the others,
		// so it must dismiss itself after a choice.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// Starts at 1, so an unexpected index writes the Off value.
				int Poweroffvalue = 1;
				if (which == 0) {
					Poweroffvalue = 1;
				} else if (which == 1) {
					Poweroffvalue = 2;
				} else if (which == 2) {
					Poweroffvalue = 3;
				} else if (which == 3) {
					Poweroffvalue = 4;
				}
				if (CameraProperties.getInstance().setPropertyValue(
						AUTO_POWER_OFF_Property, Poweroffvalue)) {
					Toast.makeText(SettingActivity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtAutoPowerOff.setText(PowerItem[which]);
				} else {
					Toast.makeText(SettingActivity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				dialogInterface.dismiss();
			}
		};
		showOptionDialog(getResources()
				.getString(R.string.cx_general_power_off), PowerItem,
				poweroffindex, listener, true);
	}

	/**
	 * Default setting dialog
	 */
	private void ShowDefaultDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(
				R.string.cx_general_default_set));
		builder.setNegativeButton(R.string.setting_no,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.setPositiveButton(R.string.setting_yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Writing 2 to the default property resets the camera. The video and photo
						// modes are then read back, because the reset can change them.
						if (CameraProperties.getInstance().setPropertyValue(
								DEFAULT_Property, 2)) {

							// read back the video mode after the reset
							int kk = CameraProperties.getInstance()
									.getCurrentPropertyValue(55062);
							if (kk == 1) {
								// The mode is also stored in PlayVideoActivity's static fields so
								// that screen shows the reset mode. A value outside 1 to 4 leaves
								// both the field and the label unchanged.
								PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_video);
								txtRecordMode.setText(videomode[0]);
							} else if (kk == 2) {
								PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_looping);
								txtRecordMode.setText(videomode[1]);
							} else if (kk == 3) {
								PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_auto_stop);
								txtRecordMode.setText(videomode[2]);
							} else if (kk == 4) {
								PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_time_lapse);
								txtRecordMode.setText(videomode[3]);
							}

							// read back the photo mode after the reset
							int kk1 = CameraProperties.getInstance()
									.getCurrentPropertyValue(55048);

							// Same rule for the photo mode. Indexes into photo_mode assume it
							// holds at least four entries.
							if (kk1 == 1) {
								PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_photo);
								txtTakePicMode.setText(photo_mode[0]);
							} else if (kk1 == 2) {
								PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_time_lapse);
								txtTakePicMode.setText(photo_mode[1]);
							} else if (kk1 == 3) {
								PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_burst);
								txtTakePicMode.setText(photo_mode[2]);
							} else if (kk1 == 4) {
								PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_self_timer);
								txtTakePicMode.setText(photo_mode[3]);
							}

							// All mode-specific rows are hidden before initResultView rebuilds the
							// visible rows from the values just read.
							rlayoutLoopingVideo.setVisibility(View.GONE);
							rlayoutAutoStopVideo.setVisibility(View.GONE);
							rlayoutTimeLapseVideo.setVisibility(View.GONE);
							rlayoutTimeLapsePhoto.setVisibility(View.GONE);
							rlayoutDelayPhoto.setVisibility(View.GONE);

							initResultView();

							Toast.makeText(
									SettingActivity.this,
									getString(R.string.toast_set_success),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(SettingActivity.this,
									getString(R.string.toast_set_failed),
									Toast.LENGTH_SHORT).show();
						}
						// Dismissed in both the success and failure cases.
						dialog.dismiss();
					}
				});
		// Kept in a field so the dialog stays reachable after it is shown.
		dialog = builder.create();
		dialog.show();
	}

	private void ShowLanguageDialog() {
		// Entry order must match the language codes below, both when choosing the preselected
		// index and in the switch cases.
		final String[] LanItem = new String[] { "English", "Español", "français", "Deutsche", "italiano", "Nederlands", "Norska", "svenska", "Dansk", "suomalainen", "中文", "한국어"};
		int index = 0;
		// The default is "en". A stored code not listed here preselects English.
		String langu = PreferenceUtil.getString("language", "en");
		if (langu.equals("en")) {
			index = 0;
		} else if (langu.equals("es")) {
			index = 1;
		} else if (langu.equals("fr")) {
			index = 2;
		} else if (langu.equals("de")) {
			index = 3;
		} else if (langu.equals("it")) {
			index = 4;
		} else if (langu.equals("nl")) {
			index = 5;
		} else if (langu.equals("no")) {
			index = 6;
		} else if (langu.equals("sv")) {
			index = 7;
		} else if (langu.equals("da")) {
			index = 8;
		} else if (langu.equals("fi")) {
			index = 9;
		} else if (langu.equals("zh")) {
			index = 10;
		} else if (langu.equals("ko")) {
			index = 11;
		}

		AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				updateAlertDialogUI(position);
				// A position outside 0..11 stores nothing, but the activity still restarts.
				switch (position) {
					case 0:
						switchLanguage("en");
						break;
					case 1:
						switchLanguage("es");
						break;
					case 2:
						switchLanguage("fr");
						break;
					case 3:
						switchLanguage("de");
						break;
					case 4:
						switchLanguage("it");
						break;
					case 5:
						switchLanguage("nl");
						break;
					case 6:
						switchLanguage("no");
						break;
					case 7:
						switchLanguage("sv");
						break;
					case 8:
						switchLanguage("da");
						break;
					case 9:
						switchLanguage("fi");
						break;
					case 10:
						switchLanguage("zh");
						break;
					case 11:
						switchLanguage("ko");
						break;
				}
				// restart the activity so the new language is applied
				SettingActivity.this.finish();
				// The activity is finished and a new instance started so the new language is
				// applied when it is created.
				Intent it = new Intent(SettingActivity.this, SettingActivity.class);
				startActivity(it);
			}
		};
		showCustomAlertDialog(getResources().getString(R.string.cx_general_language), LanItem, index, alertListener, true);
	}

	/**
	 * The date callback fills these fields and the time callback reads them. The time dialog is
	 * opened only from onDateSet, so the date parts are set before the time string is built.
	 */
	private String Syear, Smon, Sday, Shour, Smin;

	/**
	 * Time setting dialog
	 */
	private void ShowTimeSettingDialog() {
		Calendar c = Calendar.getInstance();
		DatePickerDialog PickerDialog = new DatePickerDialog(this,
				DatePickerDialog.THEME_HOLO_LIGHT,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month,
							int day) {
						Syear = year + "";
						// DatePicker months are zero-based, so 1 is added. Month 0 becomes "01"
						// and month 11 becomes "12".
						if (month + 1 < 10) {
							Smon = "0" + (month + 1);
						} else {
							Smon = month + 1 + "";
						}
						// Day and month are padded to two digits so the string keeps a fixed
						// yyyyMMdd width.
						if (day < 10) {
							Sday = "0" + day;
						} else {
							Sday = day + "";
						}
						gettime();
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DATE));
		// Cancel only closes the picker, and nothing is sent to the camera.
		PickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
				getString(R.string.gallery_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		// This button skips the pickers and sends the phone's current time instead.
		PickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(R.string.cx_button_auto),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						long time = System.currentTimeMillis();
						Date date = new Date(time);
						SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMdd HHmmss");
						// The space between the date and time parts becomes "T" and ".0" is
						// appended. This gives the same yyyyMMddTHHmmss.0 layout that gettime
						// builds.
						String temp = myFmt.format(date).replaceAll(" ", "T");
						temp += ".0";
						if (CameraProperties.getInstance().setCameraDate(temp)) {
							Toast.makeText(SettingActivity.this,
									getString(R.string.toast_set_success),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(SettingActivity.this,
									getString(R.string.toast_set_failed),
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		PickerDialog.show();
	}

	/**
	 * Opened after a date is chosen. It combines the stored date parts with the chosen hour and
	 * minute and sends the result to the camera.
	 */
	private void gettime() {
		Calendar calendar = Calendar.getInstance();
		TimePickerDialog timePickerDialog = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hour,
							int minute) {
						// Hour and minute are padded to two digits. For example, 9:05 gives
						// "0905".
						if (hour < 10) {
							Shour = "0" + hour;
						} else {
							Shour = hour + "";
						}
						if (minute < 10) {
							Smin = "0" + minute;
						} else {
							Smin = minute + "";
						}
						// Seconds are always "00". For example, hour 9 and minute 5 give
						// "...T090500.0".
						String time = Syear + Smon + Sday + "T" + Shour + Smin
								+ "00" + ".0";
						if (CameraProperties.getInstance().setCameraDate(time)) {
							Toast.makeText(SettingActivity.this,
									getString(R.string.toast_set_success),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(SettingActivity.this,
									getString(R.string.toast_set_failed),
									Toast.LENGTH_SHORT).show();
						}
					}
				}, calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), true);
		timePickerDialog.show();
	}
}
