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

/*
 * Settings screen. Among others it holds the dialogs that let the user change
 * camera options: defaults, language, date and time, Wi-Fi name and password,
 * and video or photo quality and field of view.
 */
public class SettingV50Activity extends BaseActivity {
    private TextView txtRecordMode;
    private TextView txtTakePicMode;
    private TextView txtVideoQuality;
    private TextView txtPictureQuality;
    private TextView txtVideoFOV;
    private TextView txtPictureFOV;

    private RelativeLayout rlayoutLoopingVideo;
    private RelativeLayout rlayoutAutoStopVideo;
    private RelativeLayout rlayoutTimeLapseVideo;
    private RelativeLayout rlayoutTimeLapsePhoto;
    private RelativeLayout rlayoutDelayPhoto;
    private AlertDialog dialog;

    private String[] photo_mode;
    private String[] videomode;
    private String[] video_quality;
    private String[] video_fov;
    /**
     * These hold the date chosen in the first picker until the time picker finishes. Month, day,
     * hour and minute are kept as two-digit, zero-padded strings.
     */
    private String Smon;
    private String Sday;
    private String Syear;
    private String Shour;
    private String Smin;
    /**
     * Kept in a field so the OK and Cancel listeners can dismiss this dialog.
     */
    AlertDialog ssidDlg;

    private LocalStorage localStorage = null;
    private MyCamera currCamera;
    private String productName = null;

    private void ShowLanguageDialog() {
        String[] LanItem = new String[] { "English", "Español", "français",
                "Deutsche", "italiano", "Nederlands", "Norska", "svenska",
                "Dansk", "suomalainen", "中文", "한국어" };
        int index = 0;
        String langu = PreferenceUtil.getString("language", "en");
        // Each stored code maps to its position in LanItem. An unknown code leaves index 0, so
        // English is preselected.
        if (langu.equals("en"))
            index = 0;
        else if (langu.equals("es"))
            index = 1;
        else if (langu.equals("fr"))
            index = 2;
        else if (langu.equals("de"))
            index = 3;
        else if (langu.equals("it"))
            index = 4;
        else if (langu.equals("nl"))
            index = 5;
        else if (langu.equals("no"))
            index = 6;
        else if (langu.equals("sv"))
            index = 7;
        else if (langu.equals("da"))
            index = 8;
        else if (langu.equals("fi"))
            index = 9;
        else if (langu.equals("zh"))
            index = 10;
        else if (langu.equals("ko"))
            index = 11;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The cases must follow the same order as LanItem: the clicked position selects
                // the code at that position.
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
                // Restarting the activity rebuilds the screen, so its text is loaded again after
                // the language change.
                finish();
                Intent it = new Intent(SettingV50Activity.this,
                        SettingV50Activity.class);
                startActivity(it);
                arg0.dismiss();
            }
        };
        showOptionDialog(
                getResources().getString(R.string.cx_general_language),
                LanItem, index, listener, true);

    }

    private void ShowDefaultDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(
                R.string.cx_general_default_set));
        // The No button does nothing beyond the dialog's own dismissal.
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
                        // Restore the camera defaults, then show the modes the camera now reports
                        if ((CameraProperties.getInstance()
                                .setPropertyValue(55067, 1))) {
                            int kk = CameraProperties.getInstance()
                                    .getCurrentPropertyValue(55062);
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
                                    .getCurrentPropertyValue(55048);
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
                            // All mode-specific option rows are hidden after a reset.
                            rlayoutLoopingVideo.setVisibility(View.GONE);
                            rlayoutAutoStopVideo.setVisibility(View.GONE);
                            rlayoutTimeLapseVideo.setVisibility(View.GONE);
                            rlayoutTimeLapsePhoto.setVisibility(View.GONE);
                            rlayoutDelayPhoto.setVisibility(View.GONE);
                            initResultView();
                            Toast.makeText(SettingV50Activity.this,
                                    getString(R.string.toast_set_success),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SettingV50Activity.this,
                                    getString(R.string.toast_set_failed),
                                    Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                });
        // The field is replaced by each new confirmation dialog.
        dialog = builder.create();
        dialog.show();

    }

    private void ShowTimeSettingDialog() {
        Calendar c = Calendar.getInstance();
        // Confirming the date triggers onDateSet, which then opens the time picker.
        DatePickerDialog PickerDialog = new DatePickerDialog(this,
                AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                Syear = year + "";
                // monthOfYear counts from 0, so 1 is added first. For example, a value of 2 gives
                // "03", and day 7 gives "07". The camera string needs fixed two-digit fields.
                if ((monthOfYear + 1) < 10)
                    Smon = "0" + (monthOfYear + 1);
                else
                    Smon = (monthOfYear + 1) + "";
                if (dayOfMonth < 10)
                    Sday = "0" + dayOfMonth;
                else
                    Sday = dayOfMonth + "";
                // The camera date is sent only after the time picker also completes. Until then
                // Syear, Smon and Sday just hold the chosen date.
                getTime();

            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));

        // Cancel has an empty handler, so the dialog just closes without changing the camera.
        PickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                getString(R.string.gallery_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        // Sets the camera clock to the phone's current time, as yyyyMMddTHHmmss.0
        PickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.cx_button_auto),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        long time = System.currentTimeMillis();
                        Date date = new Date(time);
                        SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMdd HHmmss");
                        // The picker's own format gives a space between date and time; the camera
                        // string needs a "T" there and a ".0" suffix, so a phone time of 13:05:09
                        // ends in "T130509.0".
                        String temp = myFmt.format(date).replaceAll(" ", "T");
                        temp += ".0";
                        if (CameraProperties.getInstance().setCameraDate(temp)) {
                            Toast.makeText(SettingV50Activity.this,
                                    getString(R.string.toast_set_success),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SettingV50Activity.this,
                                    getString(R.string.toast_set_failed),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        PickerDialog.show();
    }

    private void getTime() {
        final Calendar calendar = Calendar.getInstance();
        // The final argument selects the 24-hour view, so hourOfDay is already 0 to 23.
        new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        if (hourOfDay < 10)
                            Shour = "0" + hourOfDay;
                        else
                            Shour = hourOfDay + "";
                        if (minute < 10)
                            Smin = "0" + minute;
                        else
                            Smin = minute + "";
                        // The result is yyyyMMdd, "T", HHmm, then fixed "00.0": the seconds are
                        // always zero. For example, hour 9 and minute 5 give "T090500.0".
                        String time = Syear + Smon + Sday + "T" + Shour + Smin + "00.0";
                        if (CameraProperties.getInstance().setCameraDate(time)) {
                            Toast.makeText(SettingV50Activity.this,
                                    getString(R.string.toast_set_success),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SettingV50Activity.this,
                                    getString(R.string.toast_set_failed),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar
                .get(Calendar.MINUTE), true).show();

    }

    private void ShowSSidDialog() {
        // If the session is invalid, productName keeps its previous value. Before any successful
        // read it is null, and the label and SSID then start with "null".
        try {
            productName = currCamera.getCameraInfoClint().getCameraProductName();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }
        ssidDlg = new AlertDialog.Builder(this).create();
        // An EditText view makes the dialog window accept the soft keyboard. Without it the input
        // fields in the custom layout below could not bring up the keyboard.
        ssidDlg.setView(new EditText(this));
        ssidDlg.show();
        Window window = ssidDlg.getWindow();
        // This must come after show(), which installs the standard AlertDialog layout. Setting the
        // content afterwards replaces that layout with the custom one.
        window.setContentView(R.layout.cx_ssid_set_dialog);
        window.setDimAmount(0.7f);
        final EditText ssid = (EditText) ssidDlg.findViewById(R.id.editText1);
        final EditText pwd = (EditText) ssidDlg.findViewById(R.id.editText2);
        TextView wifiSsid = (TextView) ssidDlg.findViewById(R.id.txt_ssid);
        wifiSsid.setText("SSID: " + productName + "_");
        String str = CameraProperties.getInstance().getCameraSsid();
        str.substring(
                str.indexOf("_") + 1, str.length());
        RelativeLayout OK = (RelativeLayout) ssidDlg.findViewById(R.id.rlayout_btn_ok);
        OK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Boolean b1, b2;
                String SSID = productName + "_" + ssid.getText().toString();
                String PSWD = pwd.getText().toString();
                // The length limit covers the whole SSID, including the product name and "_". The
                // full string must be at most 14 characters. The password must be 8 to 10
                // characters.
                if (SSID != ""
                        && SSID.length() < 15
                        && !PSWD.equals("")
                        && PSWD.length() > 7
                        && PSWD.length() < 11
                        ) {
                    // Both setters always run. If only one succeeds, the failure toast is shown,
                    // but the other change stays on the camera.
                    b1 = CameraProperties.getInstance().setCameraSsid(SSID);
                    b2 = CameraProperties.getInstance().setCameraPassword(PSWD);
                    if (b1 && b2) {
                        Toast.makeText(SettingV50Activity.this,
                                getString(R.string.toast_set_success),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingV50Activity.this,
                                getString(R.string.toast_set_failed),
                                Toast.LENGTH_SHORT).show();
                    }
                    ssidDlg.dismiss();
                    // This is recorded for every attempt that passed the length checks, whether or
                    // not the camera accepted the values.
                    localStorage.saveWifiChangeState(1);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            "Password length must between 8 and 10, SSID length must Less than 10 !",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        RelativeLayout CANCEL = (RelativeLayout) ssidDlg.findViewById(R.id.rlayout_btn_cancel);
        CANCEL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ssidDlg.dismiss();

            }
        });

    }

    private void ShowVideoQualityDialog() {
        String[] ss = new String[]{getString(R.string.photo_quality_super_fine), getString(R.string.photo_quality_fine),
                getString(R.string.photo_quality_normal)};

        CameraProperties.getInstance()
                .getCurrentPropertyValue(55046);
        int index = 0;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                int QualityValue = 0;
                // List positions 0, 1 and 2 map to camera values 1, 2 and 3.
                if (arg1 == 0)
                    QualityValue = 1;
                else if (arg1 == 1)
                    QualityValue = 2;
                else if (arg1 == 2)
                    QualityValue = 3;
                // The position is stored before the camera call, so it is saved even when the
                // camera rejects the value.
                PreferenceUtil.commitInt("txtVideoQuality", arg1);
                if (CameraProperties.getInstance().setPropertyValue(55046,
                        QualityValue)) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtVideoQuality.setText(video_quality[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        // The preselected entry comes from the stored position, not from the camera. It defaults
        // to the first entry when nothing is stored.
        index = PreferenceUtil.getInt("txtVideoQuality", 0);
        showOptionDialog(getResources().getString(R.string.cx_video_quality),
                video_quality, index, listener, true);
    }

    private void showPictureQualityDialog() {
        String[] picQualityItem = {getString(R.string.photo_quality_super_fine),
                getString(R.string.photo_quality_fine),
                getString(R.string.photo_quality_normal)
        };
        // The camera values for each list position, in order: position 0 sends 5, 1 sends 8, 2
        // sends 12.
        final int[] picQuaValue = {5, 8, 12};
        int curIndex = 0;
        int curValue = CameraProperties.getInstance().getCurrentPropertyValue(55051);
        // A camera value not in picQuaValue leaves the first entry preselected.
        for (int i = 0; i < picQuaValue.length; i++) {
            if (picQuaValue[i] == curValue) {
                curIndex = i;
            }
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                if (CameraProperties.getInstance().setPropertyValue(55051,
                        picQuaValue[arg1])) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtPictureQuality.setText(video_quality[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }

                arg0.dismiss();

            }
        };
        showOptionDialog(getResources().getString(R.string.cx_photo_quality),
                picQualityItem, curIndex, listener, true);
    }

    private void ShowVideoFOVDialog() {
        String[] ss = new String[]{"Super Wide", "Wide", "Medium",
                "Narrow"};

        int videoFOV = CameraProperties.getInstance()
                .getCurrentPropertyValue(55044);
        int videoFOVindex = 0;
        // Camera values 1 to 4 map to list positions 0 to 3. Any other value preselects the first
        // entry.
        if (videoFOV == 1)
            videoFOVindex = 0;
        else if (videoFOV == 2)
            videoFOVindex = 1;
        else if (videoFOV == 3)
            videoFOVindex = 2;
        else if (videoFOV == 4)
            videoFOVindex = 3;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Positions 0 to 3 send camera values 1 to 4. Any other position sends 1.
                int FovValue = 1;
                if (arg1 == 0)
                    FovValue = 1;
                else if (arg1 == 1)
                    FovValue = 2;
                else if (arg1 == 2)
                    FovValue = 3;
                else if (arg1 == 3)
                    FovValue = 4;

                if ((CameraProperties.getInstance()
                        .setPropertyValue(55044, FovValue))) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtVideoFOV.setText(video_fov[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }

                arg0.dismiss();

            }
        };

        showOptionDialog(getResources().getString(R.string.cx_video_fov),
                video_fov, videoFOVindex, listener, true);
    }

    private void ShowPictureFOVDialog() {
        String[] ss = new String[]{"Super Wide", "Wide", "Medium",
                "Narrow"};
        int photoFOV = CameraProperties.getInstance()
                .getCurrentPropertyValue(55045);
        int photoFOVindex = 0;
        // Same mapping as the video field of view: camera values 1 to 4 map to positions 0 to 3,
        // and other values preselect the first entry.
        if (photoFOV == 1)
            photoFOVindex = 0;
        else if (photoFOV == 2)
            photoFOVindex = 1;
        else if (photoFOV == 3)
            photoFOVindex = 2;
        else if (photoFOV == 4)
            photoFOVindex = 3;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Positions 0 to 3 send camera values 1 to 4. Any other position sends 1.
                int FovValue0 = 1;
                if (arg1 == 0)
                    FovValue0 = 1;
                else if (arg1 == 1)
                    FovValue0 = 2;
                else if (arg1 == 2)
                    FovValue0 = 3;
                else if (arg1 == 3)
                    FovValue0 = 4;
                if ((CameraProperties.getInstance()
                        .setPropertyValue(55045, FovValue0))) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtPictureFOV.setText(video_fov[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };

        showOptionDialog(getResources().getString(R.string.cx_photo_fov),
                video_fov, photoFOVindex, listener, true);
    }

}
