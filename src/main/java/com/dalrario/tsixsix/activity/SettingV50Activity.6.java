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

/**
 * Settings screen: recording-mode handlers and option dialogs for camera settings.
 */
public class SettingV50Activity extends BaseActivity {
    /**
     * These rows hold the sub-settings of each mode. The recording-mode handlers make exactly one
     * of the three video rows visible.
     */
    private RelativeLayout rlayoutLoopingVideo;
    private RelativeLayout rlayoutAutoStopVideo;
    private RelativeLayout rlayoutTimeLapseVideo;
    private RelativeLayout rlayoutTimeLapsePhoto;
    private RelativeLayout rlayoutDelayPhoto;
    private TextView txtTakePicMode;
    private TextView txtLoopingVideo;
    private TextView txtAutoStopVideo;
    private TextView txtTimeLapseVideo;
    private TextView txtTimeLapsePhoto;
    private TextView txtBeepSet;
    private TextView txtShutterSound;
    private int takePicID;
    private String[] photo_mode;
    private TextView txtVideoReso;
    private TextView txtLightFreq;
    private TextView txtTVMode;
    private TextView txtAutoLCDOff;
    private TextView txtAutoPowerOff;
    private MyCamera currCamera;

    /**
     * The camera stores this option 1-based, matching valueList: 1 is off and 2 is on. The dialog
     * therefore preselects value - 1, so a stored 1 checks row 0.
     */
    private void showBeepDialog() {
        String[] valueList = {getString(R.string.setting_off), getString(R.string.setting_on)};
        int value = CameraProperties.getInstance().getCurrentPropertyValue(0xD713);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The row index goes back to the camera's 1-based value, so row 1 ("on") sends 2.
                // The label changes only if the camera accepts the write.
                if (CameraProperties.getInstance().setPropertyValue(0xD713, (arg1 + 1))) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtBeepSet.setText(valueList[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                // The dialog closes after either outcome. On failure, the label keeps its old
                // text.
                arg0.dismiss();
            }
        };
        showOptionDialog(this.getResources().getString(R.string.cx_general_beep), valueList, value - 1, listener, true);
    }

    /**
     * Uses the same 1-based off/on mapping as the beep dialog, but for its own property.
     */
    private void showShutterSoundDialog() {
        String[] uiStringList = {getString(R.string.setting_off), getString(R.string.setting_on)};
        int value = CameraProperties.getInstance().getCurrentPropertyValue(0xD715);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (CameraProperties.getInstance().setPropertyValue(0xD715, (arg1 + 1))) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtShutterSound.setText(uiStringList[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(this.getResources().getString(R.string.setting_shutter_sound), uiStringList, value - 1, listener, true);
    }

    /**
     * The choices come from the camera's own list for this setting. When that list is null, no
     * dialog is shown.
     */
    private void showLightFreqDialog() {
        final String[] eleFreUIString = currCamera.getElectricityFrequency().getValueList();
        if (eleFreUIString != null) {
            int length = eleFreUIString.length;
            // If no entry matches the current setting string, row 0 stays preselected. If several
            // entries match, the last one wins.
            int curIdx = 0;
            for (int i = 0; i < length; i++) {
                if (eleFreUIString[i].equals(currCamera.getElectricityFrequency().getCurrentUiStringInSetting()))
                    curIdx = i;
            }
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // The position is passed through unchanged, and the label is taken from the
                    // same array at that position. The list order therefore decides both.
                    if (currCamera.getElectricityFrequency().setValueByPosition(arg1)) {
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        txtLightFreq.setText(eleFreUIString[arg1]);
                    } else {
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                    arg0.dismiss();
                }
            };
            showOptionDialog(this.getResources().getString(R.string.setting_light_freq), eleFreUIString, curIdx, listener, true);
        }
    }

    /**
     * Recording mode 2 is written first. The rows and labels are touched only if the camera
     * accepts it, so a refused mode leaves the screen as it was.
     */
    private void recordingModeLooping() {
        if (CameraProperties.getInstance().setPropertyValue(0xD716, 2)) {
            Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
            PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_looping);
            rlayoutLoopingVideo.setVisibility(View.VISIBLE);
            rlayoutAutoStopVideo.setVisibility(View.GONE);
            rlayoutTimeLapseVideo.setVisibility(View.GONE);
            // The duration is read from a shared property: 0 clears the label and 1-4 show 1, 5,
            // 10 and 30 min. Any other value keeps whatever text was there before.
            int loopvalue = CameraProperties.getInstance().getCurrentPropertyValue(0xD701);
            if (loopvalue == 0) {
                txtLoopingVideo.setText("");
            } else if (loopvalue == 1) {
                txtLoopingVideo.setText("1min");
            } else if (loopvalue == 2) {
                txtLoopingVideo.setText("5min");
            } else if (loopvalue == 3) {
                txtLoopingVideo.setText("10min");
            } else if (loopvalue == 4) {
                txtLoopingVideo.setText("30min");
            }
            CameraProperties.getInstance().setPropertyValue(0xD701, loopvalue);
        } else {
            Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Recording mode 3 uses the same pattern as the looping handler, with only the auto-stop row
     * visible.
     */
    private void recordingModeAutoStop() {
        if (CameraProperties.getInstance().setPropertyValue(0xD716, 3)) {
            Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
            PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_auto_stop);
            rlayoutLoopingVideo.setVisibility(View.GONE);
            rlayoutAutoStopVideo.setVisibility(View.VISIBLE);
            rlayoutTimeLapseVideo.setVisibility(View.GONE);
            // Same property and codes as the looping handler, but code 4 is labelled "29min" here.
            // Unlisted values keep the previous text.
            int autostopvalue = CameraProperties.getInstance().getCurrentPropertyValue(0xD701);
            if (autostopvalue == 0) {
                txtAutoStopVideo.setText("");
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
            Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Recording mode 4 shows only the time-lapse row.
     */
    private void recordingModeTimeLapse() {
        if (CameraProperties.getInstance().setPropertyValue(0xD716, 4)) {
            Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
            PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_time_lapse);
            rlayoutLoopingVideo.setVisibility(View.GONE);
            rlayoutAutoStopVideo.setVisibility(View.GONE);
            rlayoutTimeLapseVideo.setVisibility(View.VISIBLE);
            // The interval is read from its own property as a number of seconds. Both -2 and 0
            // show the 0.5 s label. A value not listed, such as 2, leaves the previous text in
            // place.
            int Value1 = CameraProperties.getInstance().getCurrentPropertyValue(0xD611);

            if (Value1 == -2) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_05s));
            } else if (Value1 == 0) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_05s));
            } else if (Value1 == 1) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_1s));
            } else if (Value1 == 3) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_3s));
            } else if (Value1 == 5) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_5s));
            } else if (Value1 == 10) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_10s));
            } else if (Value1 == 30) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_30s));
            } else if (Value1 == 60) {
                txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_60s));
            }
        } else {
            Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rows 0-3 send camera values 1-4 and set the photo mode to photo, time lapse, burst and self
     * timer in that order. The labels come from photo_mode, so it needs at least four entries in
     * that order.
     */
    public void ShowCaputerModeDialog() {
        final String[] takePicWayItem = {getString(R.string.cx_photo_mode_manual), getString(R.string.cx_photo_mode_time_lapse)
                , getString(R.string.cx_photo_mode_burst), getString(R.string.cx_photo_mode_self_timer)};
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                txtTakePicMode.setText(photo_mode[arg1]);
                if (arg1 == 0) {
                    if (CameraProperties.getInstance().setPropertyValue(0xD708, 1)) {
                        PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_photo);
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                } else if (arg1 == 1) {
                    if (CameraProperties.getInstance().setPropertyValue(0xD708, 2)) {
                        PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_time_lapse);
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                } else if (arg1 == 2) {
                    if (CameraProperties.getInstance().setPropertyValue(0xD708, 3)) {
                        PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_burst);
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                } else if (arg1 == 3) {
                    if (CameraProperties.getInstance().setPropertyValue(0xD708, 4)) {
                        PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_self_timer);
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }

                // Row visibility follows the chosen row: row 1 shows the interval row and row 3
                // shows the delay row. Every other row hides both.
                if (arg1 == 1) {
                    rlayoutTimeLapsePhoto.setVisibility(View.VISIBLE);
                    // Same seconds mapping as the video interval, but read from a different
                    // property and with fixed English labels. Both -2 and 0 show "0.5 SEC".
                    int Value1 = CameraProperties.getInstance().getCurrentPropertyValue(0x501b);
                    if (Value1 == -2) {
                        txtTimeLapsePhoto.setText("0.5 SEC");
                    } else if (Value1 == 0) {
                        txtTimeLapsePhoto.setText("0.5 SEC");
                    } else if (Value1 == 1) {
                        txtTimeLapsePhoto.setText("1 SEC");
                    } else if (Value1 == 3) {
                        txtTimeLapsePhoto.setText("3 SEC");
                    } else if (Value1 == 5) {
                        txtTimeLapsePhoto.setText("5 SEC");
                    } else if (Value1 == 10) {
                        txtTimeLapsePhoto.setText("10 SEC");
                    } else if (Value1 == 30) {
                        txtTimeLapsePhoto.setText("30 SEC");
                    } else if (Value1 == 60) {
                        txtTimeLapsePhoto.setText("60 SEC");
                    }
                } else {
                    rlayoutTimeLapsePhoto.setVisibility(View.GONE);
                }

                if (arg1 == 3) {
                    rlayoutDelayPhoto.setVisibility(View.VISIBLE);
                } else {
                    rlayoutDelayPhoto.setVisibility(View.GONE);
                }

                // This becomes the preselected row the next time the dialog opens.
                takePicID = arg1;
                arg0.dismiss();
            }
        };
        showOptionDialog(this.getResources().getString(R.string.cx_photo_mode), photo_mode, takePicID, listener, true);
    }

    /**
     * The camera stores 1 for NTSC and 2 for PAL. Any other value preselects NTSC.
     */
    public void ShowTVOutDialog() {
        final String[] TVModeItem = {"NTSC", "PAL"};
        int TVmodeindex = 0, tvvalue = CameraProperties.getInstance().getCurrentPropertyValue(0xd605);
        if (tvvalue == 1) { //NTSC
            TVmodeindex = 0;
        } else if (tvvalue == 2) { //PAL
            TVmodeindex = 1;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The default of 1 means any row other than 0 or 1 is treated as NTSC.
                int tvValue = 1;
                if (arg1 == 0) { //NTSC
                    tvValue = 1;
                } else if (arg1 == 1) { //PAL
                    tvValue = 2;
                }

                if (CameraProperties.getInstance().setPropertyValue(0xd605, tvValue)) {
                    txtTVMode.setText(TVModeItem[arg1]);
                    // Under the new standard, the current video size is swapped for its
                    // counterpart rate. NTSC raises 50/25/100/200 fps to 60/30/120/240 fps, so
                    // "1280x720 100" becomes "1280x720 120". PAL does the reverse. A size not
                    // listed passes through unchanged.
                    String FBL = CameraProperties.getInstance().getCurrentVideoSize();
                    String fbl = FBL;
                    if (tvValue == 1) {//NTSC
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
                    } else if (tvValue == 2) {//PAL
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

                    // The size is written even when no swap took place. If this write fails, the
                    // TV mode change already made stays in place and only the failure toast is
                    // shown.
                    boolean reso = CameraProperties.getInstance().setVideoSize(fbl);
                    if (reso) {
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        String FBL_V0 = "";
                        // The label comes from the size the camera reports after the write, not
                        // from fbl. A size outside the ten listed gives an empty label.
                        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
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
                        Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                arg0.dismiss();
            }
        };
        showOptionDialog(this.getResources().getString(R.string.cx_general_tv_out), TVModeItem, TVmodeindex, listener, true);
    }

    private void ShowAutoLCDOffDialog() {
        String[] LCDItem = {getString(R.string.setting_time_lapse_interval_off), getString(R.string.setting_time_lapse_interval_1M)
                , getString(R.string.setting_time_lapse_interval_3M), getString(R.string.setting_time_lapse_interval_5M)};
        // This setting is stored in seconds: 0 is off, and 60, 180 and 300 are 1, 3 and 5 minutes.
        // Any other value preselects off.
        int LCDOffIndex = 0, LCDOFFValue = CameraProperties.getInstance().getCurrentPropertyValue(0xD720);
        if (LCDOFFValue == 0) {//off
            LCDOffIndex = 0;
        } else if (LCDOFFValue == 60) {//1min
            LCDOffIndex = 1;
        } else if (LCDOFFValue == 180) {//3min
            LCDOffIndex = 2;
        } else if (LCDOFFValue == 300) {//5min
            LCDOffIndex = 3;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The row is converted back to seconds with an explicit table because the steps
                // are uneven: row 2 sends 180, not 120.
                int OFFValue = 0;
                if (arg1 == 0) {//off
                    OFFValue = 0;
                } else if (arg1 == 1) {//1min
                    OFFValue = 60;
                } else if (arg1 == 2) {//3min
                    OFFValue = 180;
                } else if (arg1 == 3) {//5min
                    OFFValue = 300;
                }
                if (CameraProperties.getInstance().setPropertyValue(0xD720, OFFValue)) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtAutoLCDOff.setText(LCDItem[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(this.getResources().getString(R.string.cx_general_lcd_off), LCDItem, LCDOffIndex, listener, true);
    }

    private void ShowAutoPowerOffDialog() {
        String[] PowerItem = {getString(R.string.setting_off), getString(R.string.setting_time_lapse_interval_5M)
                , getString(R.string.setting_time_lapse_interval_10M), getString(R.string.setting_time_lapse_interval_30M)};
        // This setting uses codes 1-4 for off, 5, 10 and 30 minutes, one above the row index.
        // Unknown codes preselect off.
        int poweroffindex = 0, poweroffvalue = CameraProperties.getInstance().getCurrentPropertyValue(0xD721);
        if (poweroffvalue == 1) {//off
            poweroffindex = 0;
        } else if (poweroffvalue == 2) {//5min
            poweroffindex = 1;
        } else if (poweroffvalue == 3) {//10min
            poweroffindex = 2;
        } else if (poweroffvalue == 4) {//30min
            poweroffindex = 3;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // This is the inverse of the table above, so row 3 sends 4. Any unexpected row
                // falls back to 1 (off).
                int Poweroffvalue = 1;
                if (arg1 == 0) {//off
                    Poweroffvalue = 1;
                } else if (arg1 == 1) {//5min
                    Poweroffvalue = 2;
                } else if (arg1 == 2) {//10min
                    Poweroffvalue = 3;
                } else if (arg1 == 3) {//30min
                    Poweroffvalue = 4;
                }
                if (CameraProperties.getInstance().setPropertyValue(0xD721, Poweroffvalue)) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtAutoPowerOff.setText(PowerItem[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(this.getResources().getString(R.string.cx_general_power_off), PowerItem, poweroffindex, listener, true);
    }
}
