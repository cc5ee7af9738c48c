package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.storage.LocalStorage;
import com.dalrario.tsixsix.utils.PreferenceUtil;

/**
 * Settings screen for the connected camera. Each Show*Dialog method reads one camera property,
 * maps its raw value to a list index for the initial selection, and on a pick maps the index back
 * to a raw value and writes it. The label TextView changes only when the write reports success.
 */
public class SettingActivity extends BaseActivity {

    private MyCamera currCamera;
    private LocalStorage localStorage = null;

    private int ISO_Property = 0xD701;
    private int AE_METER_Property = 0xD70D;
    private int VIDEO_FOV_Property = 0xD704;
    private int PHOTO_FOV_Property = 0xD705;
    private int VIDEO_QUALITY_Property = 0xD706;
    private int STILL_QUALITY_Property = 0xD70B;
    private int EV_Property = 0xD70E;

    private int LED_INDICATOR_Property = 0xD714;
    private int QUICK_REC_Property = 0xD715;
    private int SCREEN_LOCK_Property = 0xD719;

    private TextView txtVideoQuality;
    private TextView txtPictureQuality;
    private TextView txtVideoFOV;
    private TextView txtPictureFOV;
    private TextView txtISO;
    private TextView txtEV;
    private TextView txtAEMeter;

    private TextView txtLED;
    private TextView txtQuickREC;
    private TextView txtScreenLock;

    private String[] video_quality;
    private String[] video_fov;

    private String[] ae_meter;
    private String[] led_indica;

    private String productName = null;

    /**
     * Builds the Wi-Fi SSID/password dialog. The SSID sent to the camera is always productName +
     * "_" + the typed suffix. For example, product "CAM" and entry "abc" give "CAM_abc".
     */
    private void ShowSSidDialog() {
        // If this lookup throws, productName keeps whatever it held before. On the first call that
        // is null, so the prefix text becomes "null_".
        try {
            productName = currCamera.getCameraInfoClint().getCameraProductName();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }
        ssidDlg = new AlertDialog.Builder(this).create();
        // A dummy EditText is set before show() so the dialog window allows keyboard focus.
        // Without it, the EditTexts in the custom content view may not open the soft keyboard.
        ssidDlg.setView(new EditText(this));
        ssidDlg.show();
        Window window = ssidDlg.getWindow();

        // The window exists only after show(), so the content view and every findViewById below
        // must come after that call.
        window.setContentView(R.layout.cx_ssid_set_dialog);
        window.setDimAmount(0.7f);
        final EditText ssid = (EditText) ssidDlg.findViewById(R.id.editText1);
        final EditText pwd = (EditText) ssidDlg.findViewById(R.id.editText2);

        TextView wifiSsid = (TextView) ssidDlg.findViewById(R.id.txt_ssid);

        wifiSsid.setText("SSID: " + productName + "_");
        String str = CameraProperties.getInstance().getCameraSsid();
        // This keeps the text after the first underscore. With no underscore, indexOf gives -1, so
        // the whole string is kept. For example, "CAM_abc" gives "abc".
        String ssid1 = str.substring(str.indexOf("_") + 1, str.length());

        RelativeLayout OK = (RelativeLayout) ssidDlg
                .findViewById(R.id.rlayout_btn_ok);

        OK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String SSID = productName + "_" + ssid.getText().toString();
                String PSWD = pwd.getText().toString();

                // The length limits apply to the full SSID, including the prefix and underscore,
                // which must be under 15 characters. The password must be 8 to 10 characters. For
                // example, "CAM_" plus a 10-character suffix is 14 and passes, while an
                // 11-character suffix fails.
                if (SSID != "" && SSID.length() < 15 && PSWD != ""
                        && PSWD.length() > 7 && PSWD.length() < 11) {
                    // The SSID and password are set as two separate calls. Success is reported
                    // only when both return true, but the first may have been applied even if the
                    // second fails.
                    Boolean b1 = CameraProperties.getInstance().setCameraSsid(
                            SSID);
                    Boolean b2 = CameraProperties.getInstance()
                            .setCameraPassword(PSWD);
                    if (b1 && b2) {
                        Toast.makeText(SettingActivity.this,
                                getString(R.string.toast_set_success),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this,
                                getString(R.string.toast_set_failed),
                                Toast.LENGTH_SHORT).show();
                    }
                    // The dialog closes and the change flag is stored whenever the input passes
                    // validation, whether or not the camera accepted the values.
                    ssidDlg.dismiss();
                    localStorage.saveWifiChangeState(1);

                } else {
                    Toast.makeText(SettingActivity.this,
                            "Password length must between 8 and 10, SSID length must Less than 10 !",
                            Toast.LENGTH_LONG).show();
                }
            }

        });
        RelativeLayout CANCEL = (RelativeLayout) ssidDlg
                .findViewById(R.id.rlayout_btn_cancel);
        CANCEL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ssidDlg.dismiss();
            }

        });
    }

    /**
     * Holds the SSID dialog so the click listeners created in ShowSSidDialog can dismiss it.
     */
    AlertDialog ssidDlg = null;

    /**
     * Video quality. List index 0..2 is sent as raw value 1..3.
     */
    private void ShowVideoQualityDialog() {

        String[] ss = {"Superfine", "Fine", "Normal"};
        int QualityValue = CameraProperties.getInstance()
                .getCurrentPropertyValue(
                        VIDEO_QUALITY_Property);

        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int arg1, long id) {
                updateAlertDialogUI(arg1);

                // An index outside 0..2 leaves the value at 0.
                int Quality_value = 0;
                if (arg1 == 0) {
                    Quality_value = 1;
                } else if (arg1 == 1) {
                    Quality_value = 2;
                } else if (arg1 == 2) {
                    Quality_value = 3;
                }

                // The chosen index is saved before the camera write and is kept even if the write
                // fails.
                PreferenceUtil.commitInt("txtVideoQuality", arg1);

                if (CameraProperties.getInstance().setPropertyValue(
                        VIDEO_QUALITY_Property, Quality_value)) {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtVideoQuality.setText(video_quality[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The initial selection comes from the saved preference, not from the camera's current
        // value. The two can differ after a failed write or a change made on the camera.
        int index = PreferenceUtil.getInt("txtVideoQuality", 0);
        showCustomAlertDialog(
                getResources().getString(R.string.cx_video_quality),
                video_quality, index, alertListener, true);
    }

    /**
     * Photo quality. Raw values 5, 8 and 12 correspond to indices 0, 1 and 2.
     */
    private void ShowPictureQualityDialog() {
        String[] ss = {"Superfine", "Fine", "Normal"};
        int PhotoqualityIndex = 0;
        int PhotoQualityValue = CameraProperties.getInstance()
                .getCurrentPropertyValue(
                        STILL_QUALITY_Property);
        // Any other raw value leaves the initial selection at index 0.
        if (PhotoQualityValue == 5) {
            PhotoqualityIndex = 0;
        } else if (PhotoQualityValue == 8) {
            PhotoqualityIndex = 1;
        } else if (PhotoQualityValue == 12) {
            PhotoqualityIndex = 2;
        }

        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int arg1, long id) {
                updateAlertDialogUI(arg1);
                int cmdValue = 0;

                // This is the reverse of the mapping above, so a pick always writes one of 5, 8 or
                // 12.
                if (arg1 == 0) {
                    cmdValue = 5;
                } else if (arg1 == 1) {
                    cmdValue = 8;
                } else if (arg1 == 2) {
                    cmdValue = 12;
                }
                if (CameraProperties.getInstance().setPropertyValue(
                        STILL_QUALITY_Property, cmdValue)) {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtPictureQuality.setText(video_quality[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };

        showCustomAlertDialog(
                getResources().getString(R.string.cx_photo_quality),
                video_quality, PhotoqualityIndex, alertListener, true);
    }

    /**
     * Video field of view. Raw values 1..4 correspond to indices 0..3, and anything else shows
     * index 0.
     */
    private void ShowVideoFOVDialog() {
        String[] ss = {"Super Wide", "Wide", "Medium", "Narrow"};
        int videoFOVindex = 0;
        int videoFOV = CameraProperties.getInstance()
                .getCurrentPropertyValue(VIDEO_FOV_Property);
        if (videoFOV == 1) {
            videoFOVindex = 0;
        } else if (videoFOV == 2) {
            videoFOVindex = 1;
        } else if (videoFOV == 3) {
            videoFOVindex = 2;
        } else if (videoFOV == 4) {
            videoFOVindex = 3;
        }

        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int arg1, long id) {

                updateAlertDialogUI(arg1);
                // Defaults to 1, so an index outside 0..3 writes raw value 1.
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
                        VIDEO_FOV_Property, FovValue)) {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtVideoFOV.setText(video_fov[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };

        showCustomAlertDialog(
                getResources().getString(R.string.cx_video_fov), video_fov,
                videoFOVindex, alertListener, true);
    }

    /**
     * Photo field of view. It uses the same 1..4 ↔ 0..3 mapping as video FOV and a separate
     * property.
     */
    private void ShowPictureFOVDialog() {
        String[] ss = {"Super Wide", "Wide", "Medium", "Narrow"};

        int photoFOVindex = 0;
        int photoFOV = CameraProperties.getInstance().getCurrentPropertyValue(
                PHOTO_FOV_Property);
        if (photoFOV == 1) {
            photoFOVindex = 0;
        } else if (photoFOV == 2) {
            photoFOVindex = 1;
        } else if (photoFOV == 3) {
            photoFOVindex = 2;
        } else if (photoFOV == 4) {
            photoFOVindex = 3;
        }
        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int arg1, long id) {

                updateAlertDialogUI(arg1);
                // Defaults to 1, so an index outside 0..3 writes raw value 1.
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
                        PHOTO_FOV_Property, FovValue0)) {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtPictureFOV.setText(video_fov[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }

            }
        };
        showCustomAlertDialog(
                getResources().getString(R.string.cx_photo_fov), video_fov,
                photoFOVindex, alertListener, true);
    }

    /**
     * These are fields, not locals, so they keep their values between dialog openings. An
     * unrecognised ISO value therefore reuses the last index shown.
     */
    private int isoIndex;
    private int isoValue;

    private void ShowISODialog() {
        // The list order must match the raw mapping below. Index 0 is auto (raw 0), and indices
        // 1..5 are 100, 200, 400, 1600 and 3200.
        String[] ISOItem = {getString(R.string.cx_button_auto), "100",
                "200", "400", "1600", "3200",};

        int IsoValue = CameraProperties.getInstance().getCurrentPropertyValue(
                ISO_Property);
        if (IsoValue == 0) {
            isoIndex = 0;
        } else if (IsoValue == 100) {
            isoIndex = 1;
        } else if (IsoValue == 200) {
            isoIndex = 2;
        } else if (IsoValue == 400) {
            isoIndex = 3;
        } else if (IsoValue == 1600) {
            isoIndex = 4;
        } else if (IsoValue == 3200) {
            isoIndex = 5;
        }
        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int arg1, long id) {

                updateAlertDialogUI(arg1);

                // An index outside 0..5 leaves isoValue at its previous value, and that value is
                // written again.
                if (arg1 == 0) {
                    isoValue = 0;
                } else if (arg1 == 1) {
                    isoValue = 100;
                } else if (arg1 == 2) {
                    isoValue = 200;
                } else if (arg1 == 3) {
                    isoValue = 400;
                } else if (arg1 == 4) {
                    isoValue = 1600;
                } else if (arg1 == 5) {
                    isoValue = 3200;
                }

                if (CameraProperties.getInstance().setPropertyValue(
                        ISO_Property, isoValue)) {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtISO.setText(ISOItem[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
        showCustomAlertDialog(getResources().getString(R.string.cx_effect_iso),
                ISOItem, isoIndex, alertListener, true);
    }

    /**
     * Exposure compensation. Raw values are hundredths of a stop, so -200 is shown as "-2.0" and
     * 100 as "+1.0".
     */
    private void ShowEVDialog() {
        String[] EVItem = {"-2.0", "-1.0", "0.0", "+1.0", "+2.0"};
        int EVindex = 0;
        int EvValue = CameraProperties.getInstance().getCurrentPropertyValue(
                EV_Property);
        // A raw value outside the five steps, for example 50, falls back to index 0 ("-2.0").
        if (EvValue == -200) {
            EVindex = 0;
        } else if (EvValue == -100) {
            EVindex = 1;
        } else if (EvValue == 0) {
            EVindex = 2;
        } else if (EvValue == 100) {
            EVindex = 3;
        } else if (EvValue == 200) {
            EVindex = 4;
        }
        AdapterView.OnItemClickListener alertlistener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int arg1, long id) {

                updateAlertDialogUI(arg1);

                int EvValue = 0;
                if (arg1 == 0) {
                    EvValue = -200;
                } else if (arg1 == 1) {
                    EvValue = -100;
                } else if (arg1 == 2) {
                    EvValue = 0;
                } else if (arg1 == 3) {
                    EvValue = 100;
                } else if (arg1 == 4) {
                    EvValue = 200;
                }

                if (CameraProperties.getInstance().setPropertyValue(EV_Property,
                        EvValue)) {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtEV.setText(EVItem[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
        showCustomAlertDialog(getResources().getString(R.string.cx_effect_ev),
                EVItem, EVindex, alertlistener, true);
    }

    private int aeIndex;
    private int aeValue;

    private void ShowAEMeterDialog() {
        String[] ss = {"Center", "Average", "Spot"};
        // A raw value of 0 or any value outside 1..3 leaves aeIndex at its previous value. The
        // property is read again for each comparison.
        if (CameraProperties.getInstance().getCurrentPropertyValue(
                AE_METER_Property) != 0) {
            if (CameraProperties.getInstance().getCurrentPropertyValue(
                    AE_METER_Property) == 1) {
                aeIndex = 0;
            } else if (CameraProperties.getInstance().getCurrentPropertyValue(
                    AE_METER_Property) == 2) {
                aeIndex = 1;
            } else if (CameraProperties.getInstance().getCurrentPropertyValue(
                    AE_METER_Property) == 3) {
                aeIndex = 2;
            }
        }
        AdapterView.OnItemClickListener alertlistener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int arg1, long id) {

                updateAlertDialogUI(arg1);

                // Index 0..2 is written as raw 1..3. Any other index resends the last aeValue.
                if (arg1 == 0) {
                    aeValue = 1;
                } else if (arg1 == 1) {
                    aeValue = 2;
                } else if (arg1 == 2) {
                    aeValue = 3;
                }

                if (CameraProperties.getInstance().setPropertyValue(
                        AE_METER_Property, aeValue)) {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtAEMeter.setText(ae_meter[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
        showCustomAlertDialog(
                getResources().getString(R.string.cx_effect_aemeter), ae_meter,
                aeIndex, alertlistener, true);
    }

    /**
     * LED indicator. Raw 1 and 2 correspond to indices 0 and 1, and any other value shows index 0.
     */
    private void ShowLEDDialog() {

        String[] ss = new String[]{"Off",
                "Two", null};

        int LEDindex = 0;
        int LEDValue = CameraProperties.getInstance()
                .getCurrentPropertyValue(
                        LED_INDICATOR_Property);
        if (LEDValue == 1) {
            LEDindex = 0;
        } else if (LEDValue == 2) {
            LEDindex = 1;
        }

        // This uses a DialogInterface listener with showOptionDialog instead of the list listener.
        // It therefore has to dismiss the dialog itself and does not call updateAlertDialogUI.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Only indices 0 and 1 map to a raw value. Any other index writes 0.
                int LedValue = 0;
                if (arg1 == 0) {
                    LedValue = 1;
                } else if (arg1 == 1) {
                    LedValue = 2;
                }
                if (CameraProperties.getInstance().setPropertyValue(
                        LED_INDICATOR_Property, LedValue)) {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    // The label text comes from led_indica, so arg1 must be a valid index into
                    // that array.
                    txtLED.setText(led_indica[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
                // Dismissal happens after the write whatever its result, so a failed write closes
                // the dialog after the failure toast.
                arg0.dismiss();
            }
        };

        showOptionDialog(getResources()
                        .getString(R.string.cx_general_led), led_indica, LEDindex,
                listener,true);
    }

    /**
     * Quick record. Indices 0..3 (off, 0s, 3s, 5s) correspond to raw values 1..4, and the label is
     * taken from RECItem.
     */
    private void ShowQuickRECDialog() {
        String[] RECItem = {getString(R.string.setting_off),
                getString(R.string.setting_time_lapse_interval_0s),
                getString(R.string.setting_time_lapse_interval_3s),
                getString(R.string.setting_time_lapse_interval_5s)};
        int Quickindex = 0;
        int QuickValue = CameraProperties.getInstance()
                .getCurrentPropertyValue(QUICK_REC_Property);
        if (QuickValue == 1) {
            Quickindex = 0;
        } else if (QuickValue == 2) {
            Quickindex = 1;
        } else if (QuickValue == 3) {
            Quickindex = 2;
        } else if (QuickValue == 4) {
            Quickindex = 3;
        }

        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int arg1, long id) {

                updateAlertDialogUI(arg1);

                // An index outside 0..3 writes 0.
                int Quiclvalue = 0;

                if (arg1 == 0) {
                    Quiclvalue = 1;
                } else if (arg1 == 1) {
                    Quiclvalue = 2;
                } else if (arg1 == 2) {
                    Quiclvalue = 3;
                } else if (arg1 == 3) {
                    Quiclvalue = 4;
                }

                if (CameraProperties.getInstance().setPropertyValue(
                        QUICK_REC_Property, Quiclvalue)) {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtQuickREC.setText(RECItem[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };

        showCustomAlertDialog(getResources().

                        getString(R.string.cx_general_quick_rec), RECItem, Quickindex,
                alertListener, true);
    }

    /**
     * Screen lock. Indices 0..3 (off, 5s, 10s, 30s) correspond to raw values 1..4, and an unknown
     * raw value shows index 0.
     */
    private void ShowScreenLockDialog() {
        String[] LockItem = {getString(R.string.setting_off),
                getString(R.string.setting_time_lapse_interval_5s),
                getString(R.string.setting_time_lapse_interval_10s),
                getString(R.string.setting_time_lapse_interval_30s)};
        int LockIndex = 0;
        int LockValue = CameraProperties.getInstance()
                .getCurrentPropertyValue(SCREEN_LOCK_Property);
        if (LockValue == 1) {
            LockIndex = 0;
        } else if (LockValue == 2) {
            LockIndex = 1;
        } else if (LockValue == 3) {
            LockIndex = 2;
        } else if (LockValue == 4) {
            LockIndex = 3;
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Defaults to 1, so an index outside 0..3 writes raw 1, the same value as "off".
                int lockvalue = 1;
                if (arg1 == 0) {
                    lockvalue = 1;
                } else if (arg1 == 1) {
                    lockvalue = 2;
                } else if (arg1 == 2) {
                    lockvalue = 3;
                } else if (arg1 == 3) {
                    lockvalue = 4;
                }
                if (CameraProperties.getInstance().setPropertyValue(
                        SCREEN_LOCK_Property, lockvalue)) {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtScreenLock.setText(LockItem[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.toast_set_failed),
                            Toast.LENGTH_SHORT).show();
                }
                // This dialog is dismissed here after the write, whatever its result, as in the
                // LED dialog.
                arg0.dismiss();
            }
        };

        showOptionDialog(getResources().getString(
                R.string.cx_general_screen_lock), LockItem, LockIndex,
                listener,true);
    }

}
