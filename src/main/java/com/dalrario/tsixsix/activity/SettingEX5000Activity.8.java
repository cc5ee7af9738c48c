package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.storage.LocalStorage;
import com.dalrario.tsixsix.utils.PreferenceUtil;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SettingEX5000Activity extends BaseActivity{

	private TextView txtRecordMode; 
	private TextView txtTakePicMode;
	private TextView txtVideoQuality;
	private TextView txtPictureQuality;	
	private TextView txtVideoFOV;
	private TextView txtPictureFOV;
	
	private String[] videomode;
	private String[] photo_mode;
	private String[] video_quality;
	private String[] video_fov;
	
	private AlertDialog dialog;
	private MyCamera currCamera;
	private String Syear;
	private String Smon;
	private String Sday;
	private String Shour;
	private String Smin;
   	
   	
   	private LocalStorage localStorage = null;
	private String productName = null;
	
	/**
	 * Asks for confirmation before a camera reset. On success it refreshes the mode labels and
	 * shows a toast either way.
	 */
	private void ShowDefaultDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(SettingEX5000Activity.this);
		builder.setMessage(getResources().getString(R.string.cx_general_default_set));
		builder.setNegativeButton(R.string.setting_no,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.setPositiveButton(R.string.setting_yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						// Writing 1 to 0xD71B resets the camera. On success, record mode (0xD716)
						// and photo mode (0xD708) are read back so the labels and
						// PlayVideoActivity's static current modes match the camera. A value
						// outside 1 to 4 leaves both unchanged.
						if (CameraProperties.getInstance().setPropertyValue(0xD71B, 1)) {
							
							int kk = CameraProperties.getInstance()
									.getCurrentPropertyValue(0xD716);
							if (kk == 1) {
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
							int kk1 = CameraProperties.getInstance()
									.getCurrentPropertyValue(0xD708);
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

							initResultView();
							
							Toast.makeText(SettingEX5000Activity.this,
									getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
									.show();

						} else {
							Toast.makeText(SettingEX5000Activity.this,
									getString(R.string.toast_set_failed), Toast.LENGTH_SHORT)
									.show();
						}

						dialog.dismiss();
					}
				});

		dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Shows the language list. Choosing a language finishes this screen and starts a new instance
	 * so the new language is applied.
	 */
	private void ShowLanguageDialog() {
		String[] LanItem = { "English", "Español", "français", "Deutsche",
				"italiano", "Nederlands", "Norska", "svenska", "Dansk",
				"suomalainen", "中文", "한국어" };
		int index = 0;
		// The stored language code picks the preselected row, and an unknown code falls back to
		// row 0. LanItem, this chain and the switch below must keep the same order.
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
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				// The row position picks the language code. An unexpected position switches no
				// language but still restarts the screen.
				switch (arg1) {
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
				// restart the screen so the new language takes effect
				finish();
				Intent it = new Intent(SettingEX5000Activity.this, SettingEX5000Activity.class);
				startActivity(it);
				arg0.dismiss();

			}
		};
		showOptionDialog(getResources().getString(R.string.cx_general_language), LanItem, index, listener, true);
	}
	
	
	 /**
	  * Date dialog with three actions. Cancel does nothing, auto sends the phone's current time,
	  * and a chosen date leads on to the time dialog.
	  */
	 private void ShowTimeSettingDialog() {
	        Calendar c = Calendar.getInstance();
	        DatePickerDialog PickerDialog = new DatePickerDialog(SettingEX5000Activity.this, 
	                                                           DatePickerDialog.THEME_HOLO_LIGHT,
	                                                           new DatePickerDialog.OnDateSetListener() {
	            public void onDateSet(DatePicker view, int year, int month, int day) {

	                Syear = year+"";
	                // DatePicker months are zero-based, so one is added. Month and day are
	                // zero-padded so each field is two characters, e.g. month index 2 becomes
	                // "03".
	                int i = month+1;
	                if(i<10){
	                    Smon = "0"+i;
	                }else{
	                    Smon = i+"";
	                }

	                if(day<10){
	                    Sday = "0"+day;
	                }else{
	                    Sday = day+"";
	                }

	                // The time dialog opens only after a date is set, because its listener joins
	                // Syear, Smon and Sday into the camera date string. Keep this order.
	                getTime();
	            }
	        }, 
	        c.get(Calendar.YEAR),
	        c.get(Calendar.MONTH), 
	        c.get(Calendar.DAY_OF_MONTH));

	        PickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.gallery_cancel), new DialogInterface.OnClickListener() {  
	            public void onClick(DialogInterface dialog, int which) {  
	  
	            }  
	        });

	        PickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cx_button_auto), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                long time = System.currentTimeMillis(); 
	                Date  date= new Date(time);  
	                // camera date format: yyyyMMddTHHmmss.0
	                SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMdd HHmmss");
	                // The formatter puts a space between date and time. It is replaced by "T" and
	                // ".0" is added so the result has the same shape getTime sends, e.g.
	                // "yyyyMMddTHHmmss.0".
	                String temp = myFmt.format(date).replaceAll(" ", "T");
	                temp = temp+".0";
	                if(CameraProperties.getInstance().setCameraDate(temp)){
	                    Toast.makeText(SettingEX5000Activity.this,
	                            getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
	                            .show();
	                }else{
	                    Toast.makeText(SettingEX5000Activity.this,
	                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT)
	                            .show();
	                }
	            }
	        });

	        PickerDialog.show();
	    }

	    /**
	     * Time dialog in 24-hour format. It combines the chosen time with the stored date fields
	     * and sends the result to the camera.
	     */
	    private void getTime(){
	        Calendar  calendar=Calendar.getInstance();
	        TimePickerDialog PickerDialog1 = new TimePickerDialog(
	                          SettingEX5000Activity.this,
	                          new TimePickerDialog.OnTimeSetListener(){
	            @Override
	            public void onTimeSet(TimePicker view, int hourOfDay,
	                    int minute) {
	                if(hourOfDay<10){
	                    Shour = "0"+hourOfDay;
	                }else{
	                    Shour = hourOfDay+"";
	                }

	                if(minute<10){
	                    Smin = "0"+minute;
	                }else{
	                    Smin = minute+"";
	                }
	                
	                // The date fields come from the date dialog, so this string is only complete
	                // after a date was picked. For example, month 3, day 5, hour 9 and minute 7
	                // give "0305T090700.0" after the year. Seconds are always sent as "00.0".
	                String time = Syear+Smon+Sday+"T"+Shour+Smin+"00.0";
	                if(CameraProperties.getInstance().setCameraDate(time)){
	                    Toast.makeText(SettingEX5000Activity.this,
	                            getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
	                            .show();
	                }else{
	                    Toast.makeText(SettingEX5000Activity.this,
	                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT)
	                            .show();
	                }

	            }
	        }, 
	        calendar.get(Calendar.HOUR_OF_DAY),
	        calendar.get(Calendar.MINUTE),true);

	        PickerDialog1.show();
	    }
	    
	    
	
	AlertDialog ssidDlg;
	/**
	 * SSID and password dialog. productName stays as it was if reading it throws
	 * IchInvalidSessionException.
	 */
	private void ShowSSidDialog() {
		try {
			productName = currCamera.getCameraInfoClint()
					.getCameraProductName();
		} catch (IchInvalidSessionException e) {
			e.printStackTrace();
		}

		// The dialog gets an EditText view before show() so the soft keyboard can appear for the
		// edit fields added later. The content layout is set only after show(), because the window
		// exists by then.
		ssidDlg = new AlertDialog.Builder(this).create();
		ssidDlg.setView(new EditText(this));
		ssidDlg.show();

		Window window = ssidDlg.getWindow();
		window.setContentView(R.layout.cx_ssid_set_dialog);
		window.setDimAmount((float) 0.7);
		final EditText ssid = (EditText) ssidDlg.findViewById(R.id.editText1);
		final EditText pwd = (EditText) ssidDlg.findViewById(R.id.editText2);
		final TextView wifiSsid = (TextView) ssidDlg.findViewById(R.id.txt_ssid);

		wifiSsid.setText("SSID: " + productName + "_");
		String str = CameraProperties.getInstance().getCameraSsid();
		// This keeps the part after the first underscore. With no underscore, indexOf returns -1
		// and the whole string is kept.
		str = str.substring(str.indexOf("_") + 1, str.length());
		
		final RelativeLayout OK = (RelativeLayout) ssidDlg
				.findViewById(R.id.rlayout_btn_ok);
		OK.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// The typed text is appended to the product name and "_". The full SSID must stay
				// under 15 characters, and the password must be 8 to 10 characters.
				String SSID = productName + "_" + ssid.getText().toString();
				String PSWD = pwd.getText().toString();
				if (SSID != "" && SSID.length() < 15 && PSWD != ""
						&& PSWD.length() > 7 && PSWD.length() < 11) {
					Boolean b1 = CameraProperties.getInstance().setCameraSsid(
							SSID);
					Boolean b2 = CameraProperties.getInstance()
							.setCameraPassword(PSWD);
					if (b1 && b2) {
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_success),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingEX5000Activity.this,
								getString(R.string.toast_set_failed),
								Toast.LENGTH_SHORT).show();
					}

					ssidDlg.dismiss();
					// The change state is saved whenever the input passed the length checks, even
					// if the camera rejected the SSID or password.
					localStorage.saveWifiChangeState(1);
				} else {
					Toast.makeText(
							SettingEX5000Activity.this,
							"Password length must between 8 and 10, SSID length must Less than 10 !",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		final RelativeLayout CANCEL = (RelativeLayout) ssidDlg
				.findViewById(R.id.rlayout_btn_cancel);
		CANCEL.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ssidDlg.dismiss();
			}

		});
	}
	
	/**
	 * Video quality dialog. The label updates only when the camera accepts the value.
	 */
	private void ShowVideoQualityDialog() {
		final String[] ss = {getString(R.string.photo_quality_super_fine),getString(R.string.photo_quality_fine),getString(R.string.photo_quality_normal) };
		CameraProperties.getInstance()
				.getCurrentPropertyValue(0xD706);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int QualityValue = 0;
				// List positions 0 to 2 are sent to the camera as values 1 to 3.
				if (arg1 == 0) {
					QualityValue = 1;
				} else if (arg1 == 1) {
					QualityValue = 2;
				} else if (arg1 == 2) {
					QualityValue = 3;
				}
				// The preference stores the list position, not the camera value. It is written
				// before the camera call, so it changes even if the camera rejects the value.
				PreferenceUtil.commitInt("txtVideoQuality", arg1);
				if (CameraProperties.getInstance().setPropertyValue(
						0xD706, QualityValue)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtVideoQuality.setText(video_quality[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}

		};
		// The preselected row comes from the saved preference, not from the camera's current
		// value. A fresh install starts at row 0.
		int index = PreferenceUtil.getInt("txtVideoQuality", 0);
		showOptionDialog(getResources().getString(R.string.cx_video_quality), video_quality, index, listener, true);
	}
	
	
	/**
	 * Picture quality dialog. The preselected row is read from the camera's 0xD70B value.
	 */
	private void showPictureQualityDialog() {
		String[] picQualityItem = {getString(R.string.photo_quality_super_fine),getString(R.string.photo_quality_fine),getString(R.string.photo_quality_normal)};
		// Each entry is the camera value for the list row at the same position, so row 1 sends 8.
		final int[] picQuaValue = { 5, 8, 12 };
		int curIndex = 0;
		int curValue = CameraProperties.getInstance().getCurrentPropertyValue(0xD70B);
		// If the camera reports a value not in picQuaValue, row 0 stays preselected.
		for (int i = 0; i < picQuaValue.length; i++) {
			if (picQuaValue[i] == curValue) {
				curIndex = i;
			}
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				if (CameraProperties.getInstance().setPropertyValue(0xD70B, picQuaValue[arg1])) {
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
					txtPictureQuality.setText(video_quality[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}

		};
		showOptionDialog(getResources().getString(R.string.cx_photo_quality), picQualityItem, curIndex, listener, true);
	}
	
	
	
	/**
	 * Video FOV dialog. It reads 0xD704 to preselect a row and writes the chosen value back to it.
	 */
	private void ShowVideoFOVDialog() {
		final String[] ss = { "Super Wide", "Wide", "Medium", "Narrow" };
		int videoFOVindex = 0;
		int videoFOV = CameraProperties.getInstance()
				.getCurrentPropertyValue(0xD704);
		// Camera FOV values 1 to 4 map to list rows 0 to 3. Any other value preselects row 0.
		if (videoFOV == 1) {
			videoFOVindex = 0;
		} else if (videoFOV == 2) {
			videoFOVindex = 1;
		} else if (videoFOV == 3) {
			videoFOVindex = 2;
		} else if (videoFOV == 4) {
			videoFOVindex = 3;
		}

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Starts at 1, so a row outside 0 to 3 sends the first FOV value.
				int FovValue = 1;
				if (arg1 == 0) {
					FovValue = 1;
				} else if (arg1 == 1) {
					FovValue = 2;
				} else if (arg1 == 2) {
					FovValue = 3;
				} else if (arg1 == 3) {
					FovValue = 4;
				}
				if (CameraProperties.getInstance().setPropertyValue(
						0xD704, FovValue)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtVideoFOV.setText(video_fov[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}

		};
		showOptionDialog(getResources().getString(R.string.cx_video_fov), video_fov, videoFOVindex, listener, true);
	}
	
	/**
	 * Picture FOV dialog. It works like the video one but uses property 0xD705 and the picture FOV
	 * label.
	 */
	private void ShowPictureFOVDialog() {
		final String[] ss = { "Super Wide", "Wide", "Medium", "Narrow" };
		int photoFOVindex = 0;
		int photoFOV = CameraProperties.getInstance()
				.getCurrentPropertyValue(0xD705);
		// Same mapping as the video FOV dialog: camera values 1 to 4 select rows 0 to 3, and other
		// values select row 0.
		if (photoFOV == 1) {
			photoFOVindex = 0;
		} else if (photoFOV == 2) {
			photoFOVindex = 1;
		} else if (photoFOV == 3) {
			photoFOVindex = 2;
		} else if (photoFOV == 4) {
			photoFOVindex = 3;
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Starts at 1, so a row outside 0 to 3 sends the first FOV value.
				int FovValue0 = 1;
				if (arg1 == 0) {
					FovValue0 = 1;
				} else if (arg1 == 1) {
					FovValue0 = 2;
				} else if (arg1 == 2) {
					FovValue0 = 3;
				} else if (arg1 == 3) {
					FovValue0 = 4;
				}
				if (CameraProperties.getInstance().setPropertyValue(
						0xD705, FovValue0)) {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_success),
							Toast.LENGTH_SHORT).show();
					txtPictureFOV.setText(video_fov[arg1]);
				} else {
					Toast.makeText(SettingEX5000Activity.this,
							getString(R.string.toast_set_failed),
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}

		};
		showOptionDialog(getResources().getString(R.string.cx_photo_fov), video_fov, photoFOVindex, listener, true);
	}

}
