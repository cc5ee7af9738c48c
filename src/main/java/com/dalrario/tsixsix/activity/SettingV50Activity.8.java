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
 * Camera settings screen. Each Show*Dialog method reads one numbered camera property, preselects
 * the matching list entry, and writes the choice back on tap. The row label is updated only when
 * the camera accepts the write.
 */
public class SettingV50Activity extends BaseActivity {

    private TextView txtISO;
    private TextView txtDIS;
    private TextView txtEV;
    private TextView txtAEMeter;
    private TextView txtFilter;
    private TextView txtLED;
    private TextView txtQuickREC;
    private TextView txtScreenLock;
    private int isoValue;
    private int isoIndex;
    private String[] video_dis;
    private String[] effcet_filter;
    private String[] ae_meter;
    private String[] led_indica;


    AlertDialog croDlg;

    private void ShowISODialog() {
        final String[] ISOItem = {this.getString(R.string.cx_button_auto), "100", "200",
                "400", "800", "1600"};

        // 55041: ISO property
        int IsoValue = CameraProperties.getInstance().getCurrentPropertyValue(55041);
        // Maps the camera's ISO number to its list position, with 0 meaning auto. For example 400
        // gives index 3. isoIndex is a field, so a value not in this chain keeps the index from
        // the previous call.
        if (IsoValue == 0) {
            isoIndex = 0;
        } else if (IsoValue == 100) {
            isoIndex = 1;
        } else if (IsoValue == 200) {
            isoIndex = 2;
        } else if (IsoValue == 400) {
            isoIndex = 3;
        } else if (IsoValue == 800) {
            isoIndex = 4;
        } else if (IsoValue == 1600) {
            isoIndex = 5;
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            //0:auto
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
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
                // On success the row text takes the chosen list entry. On failure the text keeps
                // its previous value, so it still reflects the camera.
                if (CameraProperties.getInstance().setPropertyValue(
                        55041, isoValue)) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtISO.setText(ISOItem[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                // The dialog closes whether or not the write succeeded.
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources()
                .getString(R.string.cx_effect_iso), ISOItem, isoIndex, listener, true);
    }

    private void ShowEVDialog() {
        final String[] EVItem = {"-2.0", "-1.0", "0.0",
                "+1.0", "+2.0"};

        int EVindex = 0;
        // 55054: exposure compensation property
        int EvValue = CameraProperties.getInstance().getCurrentPropertyValue(
                55054);
        // Index is the step value plus 2, so -2 gives 0 and +1 gives 3. A value outside -2..2
        // leaves -2.0 preselected.
        if (EvValue == -2) {
            EVindex = 0;
        } else if (EvValue == -1) {
            EVindex = 1;
        } else if (EvValue == 0) {
            EVindex = 2;
        } else if (EvValue == 1) {
            EVindex = 3;
        } else if (EvValue == 2) {
            EVindex = 4;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                // This is the reverse of the mapping above: index 4 sends 2 and index 0 sends -2.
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
                if (CameraProperties.getInstance().setPropertyValue(
                        55054, EvValue)) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtEV.setText(EVItem[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources()
                .getString(R.string.cx_effect_ev), EVItem, EVindex, listener, true);
    }

    private void ShowAEMeterDialog() {
        final String[] DZAEItem = {"Center", "Average", "Spot"};
        // 55053: AE metering property, values start at 1
        final int valueIndex = CameraProperties.getInstance().getCurrentPropertyValue(
                55053);
        LogUtil.e("----valueIndex---" + valueIndex);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                // Writes index plus 1, so tapping index 2 sends 3.
                if (CameraProperties.getInstance().setPropertyValue(
                        55053, arg1 + 1)) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtAEMeter.setText(ae_meter[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }

                arg0.dismiss();
            }
        };
        // Index is the reported value minus 1, so a reported 2 preselects the second entry of
        // ae_meter. The labels come from ae_meter, which must follow the camera's value order.
        showOptionDialog(getResources()
                .getString(R.string.cx_effect_aemeter), ae_meter, valueIndex - 1, listener, true);
    }

    private void ShowLEDDialog() {
        final String[] DZAEItem = {"Off", "Two"};
        int LEDindex = 0;
        // 55060: LED indicator property
        int LEDValue = CameraProperties.getInstance().getCurrentPropertyValue(
                55060);
        // The camera uses 1 and 2, not 0 and 1. A reported 2 preselects the second entry of
        // led_indica, and any other value preselects the first.
        if (LEDValue == 1) {
            LEDindex = 0;
        } else if (LEDValue == 2) {
            LEDindex = 1;
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                int LedValue = 0;
                // Writes list position plus 1, so the led_indica labels must stay in the camera's
                // value order.
                if (arg1 == 0) {
                    LedValue = 1;
                } else if (arg1 == 1) {
                    LedValue = 2;
                }
                if (CameraProperties.getInstance().setPropertyValue(
                        55060, LedValue)) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtLED.setText(led_indica[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources()
                .getString(R.string.cx_general_led), led_indica, LEDindex, listener, true);

    }

    private void ShowQuickRECDialog() {

        final String[] RECItem = {getString(R.string.setting_off), getString(R.string.setting_time_lapse_interval_0s)
                , getString(R.string.setting_time_lapse_interval_3s), getString(R.string.setting_time_lapse_interval_5s)};
        int Quickindex = 0;

        // 55061: quick record property
        int QuickValue = CameraProperties.getInstance().getCurrentPropertyValue(
                55061);
        // The camera counts from 1, so the index is the value minus 1. For example 3 preselects
        // the third entry. An unlisted value preselects "off".
        if (QuickValue == 1) {
            Quickindex = 0;
        } else if (QuickValue == 2) {
            Quickindex = 1;
        } else if (QuickValue == 3) {
            Quickindex = 2;
        } else if (QuickValue == 4) {
            Quickindex = 3;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                int Quiclvalue = 0;
                // Writes list position plus 1. Tapping the third entry sends 3.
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
                        55061, Quiclvalue)) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtQuickREC.setText(RECItem[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources()
                .getString(R.string.cx_general_quick_rec), RECItem, Quickindex, listener, true);

    }

    private void ShowScreenLockDialog() {
        final String[] LockItem = {getString(R.string.setting_off), getString(R.string.setting_time_lapse_interval_5s)
                , getString(R.string.setting_time_lapse_interval_10s), getString(R.string.setting_time_lapse_interval_30s)};
        int LockIndex = 0;

        // 55065: screen lock property
        int LockValue = CameraProperties.getInstance().getCurrentPropertyValue(
                55065);
        // Same offset of one as quick record: a reported 4 preselects the last entry, and an
        // unlisted value preselects "off".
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
                // Starts at 1, the value for "off", so an index outside 0..3 would write "off".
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
                        55065, lockvalue)) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    txtScreenLock.setText(LockItem[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources()
                .getString(R.string.cx_general_screen_lock), LockItem, LockIndex, listener, true);

    }

    private void ShowFilterDialog() {
        final String[] DZAEItem = {"Off", "Black", "Sepia", "Vintage",
                "Natural", "Negative", "Warm", "Cool", "Red", "Green", "Blue"};
        // 55052: effect filter property, values start at 1
        int FilterValue = CameraProperties.getInstance().getCurrentPropertyValue(
                55052);
        // A reported 3 preselects index 2. A tap on index 4 sends 5 back, keeping the same offset
        // of one.
        int Filterindex = FilterValue - 1;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                int SetValue = arg1 + 1;
                if (CameraProperties.getInstance().setPropertyValue(
                        55052, SetValue)) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    // The label is taken from effcet_filter, so that array must be ordered the
                    // same as the camera's values 1, 2, 3 and so on.
                    txtFilter.setText(effcet_filter[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources()
                .getString(R.string.cx_effect_filter), effcet_filter, Filterindex, listener, true);
    }

    private void ShowDISDialog() {
        final String[] DZAEItem = {getString(R.string.setting_on), getString(R.string.setting_off)};
        int disIndex = 0;
        // 55047: DIS property, 2 = on, 1 = off
        int value = CameraProperties.getInstance().getCurrentPropertyValue(55047);
        // The list puts "on" first, so a reported 1 preselects index 1 and a reported 2 preselects
        // index 0. Any other value leaves index 0 ("on") preselected.
        if (value == 1) {
            disIndex = 1;
        } else if (value == 2) {
            disIndex = 0;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                int value = 0;
                if (arg1 == 0) {
                    value = 2;
                } else if (arg1 == 1) {
                    value = 1;
                }

                if (CameraProperties.getInstance().setPropertyValue(55047,
                        value)) {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_success),
                            Toast.LENGTH_SHORT).show();
                    // video_dis must list its labels in the same order, on then off, or the label
                    // will not match the value written.
                    txtDIS.setText(video_dis[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this,
                            getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources()
                .getString(R.string.cx_video_dis), video_dis, disIndex, listener, true);

    }


    private void ShowCroDialog() {

        // The field is overwritten on every call, so it only refers to the most recently opened
        // control dialog.
        croDlg = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because AlertDialog builds its own content on first
        // show. A layout set earlier would be replaced, so the cx_control views must be looked up
        // only after this call.
        croDlg.show();

        Window window = croDlg.getWindow();
        window.setContentView(R.layout.cx_control);
        window.setDimAmount(0.7F);


        final TextView tv1 = (TextView) window.findViewById(R.id.textView2);
        final TextView tv2 = (TextView) window.findViewById(R.id.textView3);
        final TextView tv3 = (TextView) window.findViewById(R.id.textView4);

        LinearLayout layoutSpeaker = (LinearLayout) window.findViewById(R.id.h2);
        LinearLayout layoutBrightness = (LinearLayout) window.findViewById(R.id.h3);

        // The flags are checked in order, so a speaker camera hides the brightness row even if
        // isCamera_Bl_Adj is also set. Only isCamera_Normal_V35 shows both rows, and any other
        // camera shows neither.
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

        // The minimum width is in pixels and keeps each label from resizing as its text changes,
        // for example between "0%" and "100%".
        tv1.setMinWidth(100);
        tv2.setMinWidth(100);
        tv3.setMinWidth(100);


        SeekBar s1 = (SeekBar) window.findViewById(R.id.seekBar1);
        SeekBar s2 = (SeekBar) window.findViewById(R.id.seekBar2);
        SeekBar s3 = (SeekBar) window.findViewById(R.id.seekBar3);

        // current levels of the three camera controls (properties 55056, 55057, 55058)
        int v1 = CameraProperties.getInstance().getCurrentPropertyValue(55056);
        int v2 = CameraProperties.getInstance().getCurrentPropertyValue(55057);
        int v3 = CameraProperties.getInstance().getCurrentPropertyValue(55058);

        // The bars start at the camera's raw levels and are not snapped. The labels below show
        // those raw numbers until the user first moves a bar.
        s1.setProgress(v1);
        s2.setProgress(v2);
        s3.setProgress(v3);
        tv1.setText(v1 + "%  ");
        tv2.setText(v2 + "%  ");
        tv3.setText(v3 + "%  ");

        s1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int cmd = 0;
                int value = seekBar.getProgress();
                // Snaps the released position down to a 25 step before sending, so the camera only
                // ever receives 0, 25, 50, 75 or 100. For example 62 sends 50 and 99 sends 75.
                // Only exactly 100 reaches the top step, and a progress outside 0..100 matches no
                // branch and sends 0.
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
                if (CameraProperties.getInstance().setPropertyValue(55056, cmd)) {
                    // Moving the thumb to the sent step fires onProgressChanged again, which
                    // refreshes tv1. If the write fails, the thumb stays where it was released and
                    // the camera keeps its old level.
                    seekBar.setProgress(cmd);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int pro = 0;
                // Uses the same buckets as onStopTrackingTouch, so while dragging the label shows
                // the level that will be sent on release, not the raw position.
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

        s2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same 25 step snapping as the first bar, written to property 55057.
                int cmd = 0;
                int value = seekBar.getProgress();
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
                if (CameraProperties.getInstance().setPropertyValue(55057, cmd)) {
                    seekBar.setProgress(cmd);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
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

        s3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same 25 step snapping as the first bar, written to property 55058.
                int cmd = 0;
                int value = seekBar.getProgress();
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
                if (CameraProperties.getInstance().setPropertyValue(55058, cmd)) {
                    seekBar.setProgress(cmd);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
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
}
