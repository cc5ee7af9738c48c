package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.lannotix.sbcapp.Log.AppLog;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.sdk.baseitems.TimeLapseInterval;
import com.dalrario.tsixsix.sdk.global.app.AppProperties;
import com.dalrario.tsixsix.sdk.log.WriteLogToDevice;
import com.dalrario.tsixsix.utils.Condtant;
import com.dalrario.tsixsix.utils.LogUtil;
import com.dalrario.tsixsix.utils.PreferenceUtil;

public class SettingEX5000Activity extends BaseActivity {
    private int autoStopIndex;
    private MyCamera currCamera;
    private TextView txtDelayPhoto;
    private TextView txtTimeLapsePhoto;
    private TextView txtTimeLapseDurationPhoto;
    private TextView txtBurstPhoto;
    private TextView txtTimeLapseVideo;
    private TextView txtTimeLapseDurationVideo;
    private TextView txtLoopingVideo;
    private TextView txtAutoStopVideo;
    private AlertDialog optionDialog = null;
    private void showTimeLapseDurationDialog(boolean isVideo) {
        CharSequence title = getResources().getString(R.string.setting_time_lapse_duration);
        String videoTimeLapseDurationString[] = currCamera.gettimeLapseDuration().getValueStringList();
        if (videoTimeLapseDurationString == null) {
            WriteLogToDevice.writeLog("[Error] -- SettingView: ", "videoTimeLapseDurationString == null");
        } else {
            int length = videoTimeLapseDurationString.length;
            int curIdx = 0;
            String temp = currCamera.gettimeLapseDuration().getCurrentValue();
            // The last matching entry wins; if none matches, row 0 stays checked.
            for (int i = 0; i < length; i++) {
                if (videoTimeLapseDurationString[i].equals(temp)) {
                    curIdx = i;
                }
            }
            // Entry 0 is relabelled in place after the current index is found, so the match above
            // still compares against the camera's original string.
            if (isVideo) {
                videoTimeLapseDurationString[0] = getString(R.string.setting_off);
            } else {
                videoTimeLapseDurationString[0] = getString(R.string.setting_time_lapse_duration_unlimit);
            }
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    boolean isSetSuccess;
                    // Positions map one to one onto the list rows, so which is passed unchanged;
                    // the label shown on success is read back from the same relabelled array.
                    isSetSuccess =  currCamera.gettimeLapseDuration().setValueByPosition(which);
                    if (isSetSuccess) {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        if (isVideo) {
                            txtTimeLapseDurationVideo.setText(videoTimeLapseDurationString[which]);
                        } else {
                            txtTimeLapseDurationPhoto.setText(videoTimeLapseDurationString[which]);
                        }
                    } else {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            };
            showOptionDialog(title, videoTimeLapseDurationString, curIdx, listener, true);
        }
    }

    private void showVideoTimeLapseIntervalDialog() {
        String videoTimeLapseIntervalString[] = currCamera.getTimeLapseVideoInterval().getValueStringList();
        if (videoTimeLapseIntervalString != null) {
            int length = videoTimeLapseIntervalString.length;
            int curIdx = 0;
            String temp = currCamera.getTimeLapseVideoInterval().getCurrentValue();
            // The search starts at 1, so a current value equal to entry 0 leaves row 0 checked
            // anyway, and no entry can be matched at index 0.
            for (int i = 1; i < length; i++) {
                if (videoTimeLapseIntervalString[i].equals(temp)) {
                    curIdx = i;
                }
            }
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The return value is not used; the call has no effect on what this listener
                    // writes.
                    AppProperties.getInstanse().getTimeLapseMode();
                    // The dialog's row 0 maps to camera position 1, so the written position is
                    // which + 1. For example picking row 2 sets position 3.
                    if (currCamera.getTimeLapseVideoInterval().setValueByPosition(which + 1)) {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        txtTimeLapseVideo.setText(currCamera.getTimeLapseVideoInterval().getCurrentValue());
                    } else {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            };
            showOptionDialog(getResources().getString(R.string.cx_video_timelapse), videoTimeLapseIntervalString, curIdx, listener, true);
        }
    }

    private void showVideoTimeLapseIntervalDialog0() {
        final String videoTimeLapseItems[] = {getString(R.string.setting_off),"1 SEC","3 SEC","5 SEC","10 SEC","30 SEC","60 SEC"};
        int index0=0;
        // Reads 54801 and maps seconds to rows: 0,1,3,5,10,30,60 become rows 0 to 6. An unknown
        // value checks row 0, which is "off".
        int currentValue = CameraProperties.getInstance().getCurrentPropertyValue(54801);
        if (currentValue == 0) {
            index0=0;
        }else if (currentValue == 1) {
            index0=1;
        }else if (currentValue == 3) {
            index0=2;
        }else if (currentValue == 5) {
            index0=3;
        }else if (currentValue == 10) {
            index0=4;
        }else if (currentValue == 30) {
            index0=5;
        }else if (currentValue == 60) {
            index0=6;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rows map back to the same seconds. For example row 4 writes 10.
                int value = 0;
                if (which == 0) {
                    value = 0;
                } else if (which == 1) {
                    value = 1;
                } else if (which == 2) {
                    value = 3;
                } else if (which == 3) {
                    value = 5;
                } else if (which == 4) {
                    value = 10;
                } else if (which == 5) {
                    value = 30;
                } else if (which == 6) {
                    value = 60;
                }
                if (CameraProperties.getInstance().setPropertyValue(54801, value)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtTimeLapseVideo.setText(videoTimeLapseItems[which]);
                    // Picking any interval other than "off" turns looping (55077) off, mirroring
                    // the looping dialog which turns time-lapse off.
                    if (which != 0) {
                        CameraProperties.getInstance().setPropertyValue(55077, 0);
                        txtLoopingVideo.setText(getString(R.string.setting_off));
                    }
                    refreshResultView();

                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };
        showOptionDialog(getResources().getString(R.string.cx_video_timelapse), videoTimeLapseItems, index0, listener, true);
    }

    private void showVideoTimeLapseDurationDialog() {
        CharSequence title = getResources().getString(R.string.setting_time_lapse_duration);

        String videoTimeLapseDurationString[] = currCamera.gettimeLapseDuration().getValueStringList();
        if (videoTimeLapseDurationString == null) {
            WriteLogToDevice.writeLog("[Error] -- SettingView: ", "videoTimeLapseDurationString == null");
        } else {
            int curIdx = 0;
            // Maps the raw property value to a row: 0,5,10,15,20,30,60 become rows 0 to 6. Any
            // other value leaves row 0 checked.
            int valueId = CameraProperties.getInstance().getCurrentPropertyValue(54802);
            if (valueId == 0) {
                curIdx = 0;
            }else if(valueId == 5){
                curIdx = 1;
            }else if(valueId == 10){
                curIdx = 2;
            }else if(valueId == 15){
                curIdx = 3;
            }else if(valueId == 20){
                curIdx = 4;
            }else if(valueId == 30){
                curIdx = 5;
            }else if(valueId == 60){
                curIdx = 6;
            }
            // Index 0 of the camera's string list is overwritten with the "off" label, so the
            // labels shown come from the camera list but the values written come from the fixed
            // table below; the two must stay in step by position.
            videoTimeLapseDurationString[0] = getString(R.string.setting_off);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int value = 0;
                    if (which == 0) {
                        // The "off" row writes 65535 rather than 0, while reading treats 0 as
                        // index 0; 65535 falls through every branch when read back, so the dialog
                        // then opens on index 0 only because curIdx starts there.
                        value = 65535;
                    } else if (which == 1) {
                        value = 5;
                    } else if (which == 2) {
                        value = 10;
                    }else if (which == 3) {
                        value = 15;
                    }else if (which == 4) {
                        value = 20;
                    }else if (which == 5) {
                        value = 30;
                    }else if (which == 6) {
                        value = 60;
                    }
                    if (CameraProperties.getInstance().setPropertyValue(54802, value)) {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        txtTimeLapseDurationVideo.setText(videoTimeLapseDurationString[which]);
                        // Same exclusion as for the interval: a non-off duration forces looping
                        // (55077) to 0.
                        if (which != 0) {
                            CameraProperties.getInstance().setPropertyValue(55077, 0);
                            txtLoopingVideo.setText(getString(R.string.setting_off));
                        }
                    } else {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            };
            showOptionDialog(title, videoTimeLapseDurationString, curIdx, listener, true);
        }
    }

    private void showPhotoTimeLapseIntervalDialog() {
        final TimeLapseInterval timeLapseInterval = currCamera.getTimeLapseStillInterval();
        LogUtil.e("-----getTimeLapseStillInterval------");
        String timeLapseIntervalString[] = timeLapseInterval.getValueStringList();
        if (timeLapseIntervalString == null) {
            AppLog.e("SettingV50Activity", "timeLapseIntervalString == null");
        } else {
            int length = timeLapseIntervalString.length;
            int curIdx = 0;
            String temp = timeLapseInterval.getCurrentValue();
            for (int i = 0; i < length; i++) {
                if (timeLapseIntervalString[i].equals(temp)) {
                    curIdx = i;
                }
            }
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The interval object is captured before the dialog opens, so the write goes
                    // to that same object; the label is then refreshed from currCamera.
                    boolean isSetSuccess =timeLapseInterval.setValueByPosition(which);
                    if (isSetSuccess) {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        txtTimeLapsePhoto.setText(currCamera.getTimeLapseStillInterval().getCurrentValue());
                        refreshResultView();
                    } else {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            };
            showOptionDialog(getResources().getString(R.string.cx_video_timelapse), timeLapseIntervalString, curIdx, listener, true);
        }
    }

    private void showDelayTimeOptionDialog() {
        String delayTimeUIString[] = currCamera.getCaptureDelay().getValueList();
        if (delayTimeUIString != null) {
            int length = delayTimeUIString.length;
            int curIdx = 0;
            // The current value is compared with the preview UI string, so the entries from
            // getValueList() must use the same wording for a row to be preselected.
            String temp = currCamera.getCaptureDelay().getCurrentUiStringInPreview();
            for (int i = 0; i < length; i++) {
                if (delayTimeUIString[i].equals(temp)) {
                    curIdx = i;
                }
            }
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    boolean isSetSuccess =currCamera.getCaptureDelay().setValueByPosition(which);
                    if (isSetSuccess) {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        txtDelayPhoto.setText(currCamera.getCaptureDelay().getCurrentUiStringInPreview());
                        // A non-zero self-timer row sets the burst label to off; only the label is
                        // changed here, no burst property is written.
                        if (which != 0) {
                            txtBurstPhoto.setText(getString(R.string.burst_off));
                        }
                        refreshResultView();
                    } else {
                        Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            };
            showOptionDialog(getResources().getString(R.string.cx_photo_selftimer), delayTimeUIString, curIdx, listener, true);
        }
    }

    private void showDelayTimeOptionDialog0() {
        final String delayTimeUIString[] = {"OFF", "2 SEC", "10 SEC"};
        int curIdx = 0;
        // The capture delay is in milliseconds: 0, 2000 and 10000 map to rows 0 to 2. Any other
        // value checks row 0.
        int currentValue = CameraProperties.getInstance().getCurrentCaptureDelay();
        if (currentValue == 0) {
            curIdx = 0;
        }else if (currentValue == 2000) {
            curIdx = 1;
        } else if (currentValue == 10000) {
            curIdx = 2;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int value = 0;
                if (which == 0) {
                    value = 0;
                } else if (which == 1) {
                    value = 2000;
                } else if (which == 2) {
                    value = 10000;
                }
                if (CameraProperties.getInstance().setCaptureDelay(value)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtDelayPhoto.setText(delayTimeUIString[which]);
                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };
        showOptionDialog(getResources().getString(R.string.cx_photo_selftimer), delayTimeUIString, curIdx, listener, true);
    }

    private void showLoopingVideoDialog() {
        final String loopingItem[] = {getString(R.string.setting_off), "1 Min", "5 Min"};
        int curValue = CameraProperties.getInstance().getCurrentPropertyValue(55077);
        int curValueIndex = 0;
        // Looping length is in seconds: 0 is off, 60 is one minute, 300 is five minutes. Other
        // values check row 0.
        switch (curValue) {
            case 0:
                curValueIndex = 0;
                break;
            case 60:
                curValueIndex = 1;
                break;
            case 300:
                curValueIndex = 2;
                break;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int value = 0;
                switch (which) {
                    case 0:
                        value = 0;
                        break;
                    case 1:
                        value = 60;
                        break;
                    case 2:
                        value = 300;
                        break;
                }
                if (CameraProperties.getInstance().setPropertyValue(55077, value)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtLoopingVideo.setText(loopingItem[which]);
                    // Looping and video time-lapse exclude each other here: turning looping on
                    // writes 0 to 54801 and 65535 to 54802, the same values the time-lapse dialogs
                    // use for "off", and updates both labels to match.
                    if (value != 0) {
                        CameraProperties.getInstance().setPropertyValue(54801, 0);
                        CameraProperties.getInstance().setPropertyValue(54802, 65535);
                        txtTimeLapseDurationVideo.setText(getString(R.string.setting_off));
                        txtTimeLapseVideo.setText(getString(R.string.setting_off));
                    }
                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };
        showOptionDialog(getResources().getString(R.string.cx_video_looping), loopingItem, curValueIndex, listener, true);
    }

    private void showAutoStopVideoDialog() {
        final String[] autoStopItems;
        // The 29min row is offered only when PlayVideoActivity.RemainTime is at least 2100;
        // otherwise the list has three rows and values 1 to 3.
        if (PlayVideoActivity.RemainTime < 2100) {
            autoStopItems = new String[]{"1min", "5min", "10min"};
        } else {
            autoStopItems = new String[]{"1min", "5min", "10min", "29min"};
        }
        // 55041 holds 1 to 4 for rows 0 to 3. autoStopIndex is a field, so an unmatched value
        // keeps the row chosen the previous time the dialog opened. If that row was 3 and the list
        // now has only three rows, the checked index points past the last row.
        int propertyValue = CameraProperties.getInstance().getCurrentPropertyValue(55041);
        switch (propertyValue){
            case 1:
                autoStopIndex = 0;
                break;
            case 2:
                autoStopIndex = 1;
                break;
            case 3:
                autoStopIndex = 2;
                break;
            case 4:
                autoStopIndex = 3;
                break;
        }

        final String[] autoStopLabels = autoStopItems;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Row n writes n + 1. For example row 1 writes 2.
                int value = 0;
                if (which == 0) {
                    value = 1;
                } else if (which == 1) {
                    value = 2;
                } else if (which == 2) {
                    value = 3;
                } else if (which == 3) {
                    value = 4;
                }
                if (CameraProperties.getInstance().setPropertyValue(55041, value)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtAutoStopVideo.setText(autoStopLabels[which]);
                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };
        showOptionDialog(getResources().getString(R.string.cx_video_autostop), autoStopItems, autoStopIndex, listener, true);
    }

    private void showAutoStopVideoDialog0() {
        final String autoStopItems[] = {"1min", "5min", "10min", "30min"};
        // The stored value is in seconds and defaults to 60 when nothing is saved. 60, 300, 600
        // and 1800 map to rows 0 to 3; other values check row 0.
        Condtant.VideoAutoStopTime = PreferenceUtil.getInt("videoautostop", 60);
        int autoStopIndex0=0;
        if (Condtant.VideoAutoStopTime == 60) {
            autoStopIndex0 = 0;
        }else if (Condtant.VideoAutoStopTime == 300) {
            autoStopIndex0 = 1;
        }else if (Condtant.VideoAutoStopTime == 600) {
            autoStopIndex0 = 2;
        }else if (Condtant.VideoAutoStopTime == 1800) {
            autoStopIndex0 = 3;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This dialog writes no camera property. The choice is kept only in
                // Condtant.VideoAutoStopTime and in preferences under "videoautostop", and the
                // label is set before the value is stored.
                txtAutoStopVideo.setText(autoStopItems[which]);
                if(which==0) {
                    Condtant.VideoAutoStopTime = 60;
                }else if(which==1) {
                    Condtant.VideoAutoStopTime = 300;
                }else if(which==2) {
                    Condtant.VideoAutoStopTime = 600;
                }else if(which==3) {
                    Condtant.VideoAutoStopTime = 1800;
                }
                PreferenceUtil.commitInt("videoautostop", Condtant.VideoAutoStopTime);
                dialog.dismiss();
            }
        };
        showOptionDialog(getResources().getString(R.string.cx_video_autostop), autoStopItems, autoStopIndex0, listener, true);
    }

    /**
     * Only one option dialog is shown at a time: a new one is built only when none exists or the
     * previous one is no longer showing, so a second tap while a dialog is open is ignored rather
     * than stacking dialogs.
     */
    private void showOptionDialog(CharSequence title, CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener, boolean cancelable) {
        // optionDialog keeps the last dialog even after dismissal; isShowing() is what decides
        // reuse, so the field is never cleared.
        if (optionDialog == null || !optionDialog.isShowing()) {
            optionDialog = new AlertDialog.Builder(this).setTitle(title).setSingleChoiceItems(items, checkedItem, listener).create();
            optionDialog.setCancelable(cancelable);
            optionDialog.show();
        }
    }
}
