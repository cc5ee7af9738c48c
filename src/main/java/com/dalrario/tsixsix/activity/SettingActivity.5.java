package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraAction;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.sdk.function.FormatSDCard;
import com.dalrario.tsixsix.sdk.global.app.AppProperties;
import com.dalrario.tsixsix.utils.LogUtil;

/**
 * Settings screen that reads and writes camera properties and mirrors the chosen values into its
 * TextViews and into PlayVideoActivity's static mode strings.
 */
public class SettingActivity extends BaseActivity {

    private MyCamera currCamera;
    private AlertDialog dialog;
    private TextView txtZoom;
    private TextView txtWhiteBalance;
    private TextView txtTakePicMode;
    private TextView txtRecordMode;
    private TextView txtBurstPhoto;

    private AlertDialog InfoDlg;

    private String[] photo_mode;
    private RelativeLayout rlayoutLoopingVideo;
    private RelativeLayout rlayoutAutoStopVideo;
    private RelativeLayout rlayoutTimeLapseVideo;
    private RelativeLayout rlayoutTimeLapsePhoto;
    private int recordID;
    private int takePicID;
    private RelativeLayout rlayoutDelayPhoto;
    private TextView txtLoopingVideo;
    private TextView txtAutoStopVideo;
    private TextView txtTimeLapseVideo;
    private TextView txtTimeLapsePhoto;

    private SDFormatHander handler = new SDFormatHander();

    private int LOOPING_Property = 55042;
    private int AUTOSTOP_Property = 55043;
    private int VIDEO_TIMELAPSE_Property = 54801;
    private int PHOTO_TIMELAPSE_Property = 20507;
    private boolean is4KRecord = false;
    private boolean isTimelapseLooping = false;

    private void showWhiteBalanceOptionDialog() {
        String[] WhiteBalanceUIString = currCamera.getWhiteBalance().getValueList();
        if (WhiteBalanceUIString != null) {
            int length = WhiteBalanceUIString.length;
            int curIdx = 0;

            // There is no break, so if labels repeat, the last match wins. If nothing matches, row
            // 0 stays selected.
            for (int i = 0; i < length; i++) {
                // The current label is fetched again on every pass of the loop.
                if (WhiteBalanceUIString[i].equals(currCamera.getWhiteBalance().getCurrentUiStringInSetting())) {
                    curIdx = i;
                }
            }

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    if (currCamera.getWhiteBalance().setValueByPosition(arg1)) {
                        txtWhiteBalance.setText(currCamera.getWhiteBalance().getCurrentUiStringInSetting());
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                    arg0.dismiss();
                }
            };

            showOptionDialog("White Balance", WhiteBalanceUIString, curIdx, listener, true);
        }
    }

    private void showWhiteBalanceOptionDialog0() {
        final String[] BWItem = new String[]{getString(R.string.wb_auto),
                getString(R.string.wb_daylight),
                getString(R.string.wb_cloudy),
                getString(R.string.wb_fluorescent)};

        int BWValue = CameraProperties.getInstance().getCurrentWhiteBalance();
        // The camera's white-balance value is treated as 1-based against this four-item list, so a
        // value of 1 selects row 0 ("auto").
        int BWIndex = BWValue - 1;
        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg1, long id) {
                updateAlertDialogUI(arg1);
                if (currCamera.getWhiteBalance().setValueByPosition(arg1)) {
                    Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtWhiteBalance.setText(
                            currCamera.getWhiteBalance().getCurrentUiStringInSetting()
                    );
                } else {
                    Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
            }
        };

        showCustomAlertDialog(getString(R.string.cx_effect_whitebalance), BWItem, BWIndex, alertListener, true);
    }

    public void sdCardIsNotReadyAlert() {

        // A simple notice with a single OK button that can also be dismissed by cancelling.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_no_sd);

        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    private void showFormatConfirmDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.cx_formatSD);
        builder.setNegativeButton(R.string.setting_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.setting_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Formatting runs on a FormatSDCard thread, and its results come back through
                // handler.
                FormatSDCard formatSDCard = new FormatSDCard(handler);
                formatSDCard.start();
            }
        });

        // This replaces the dialog field, so only the most recent confirm dialog is held.
        dialog = builder.create();
        dialog.show();
    }

    private void ShowAppInfoDialog() {

        // The dialog must be shown before setContentView on its window; otherwise the builder
        // would create its own content.
        InfoDlg = new AlertDialog.Builder(this).create();
        InfoDlg.show();
        Window window = InfoDlg.getWindow(); // 得到对话框
        window.setContentView(R.layout.cx_version_info);
        window.setDimAmount(0.7f);
        Button close = (Button) window.findViewById(R.id.button1);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                InfoDlg.dismiss();
            }
        });

        TextView appVer = (TextView) window.findViewById(R.id.textViewa);
        String Appver = getVersion();
        appVer.setText(getString(R.string.cx_string_app_version) + Appver);

        String fwver = getCurCameraFWVersion();
        TextView fw = (TextView) window.findViewById(R.id.textViewb);
        fw.setText(getString(R.string.cx_string_fw) + fwver);

        String Pname = null;
        // If the session is invalid, Pname stays null and the label shows the text "null".
        try {
            Pname = currCamera.getCameraInfoClint().getCameraProductName();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }

        TextView name = (TextView) window.findViewById(R.id.textViewc);
        name.setText(getString(R.string.cx_string_product_name) + Pname);

    }

    // 获取本地软件版本号
    private String getVersion() {
        String version = "";
        try {
            PackageManager manager = this.getPackageManager();
            // If the lookup fails, the fallback text is "1.0.0" without the "Ver " prefix that the
            // success path adds.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
            version = "Ver " + version;
        } catch (Exception e) {
            version = "1.0.0";

            e.printStackTrace();
        }
        return version;
    }


    private void showBurstOptionDialog() {
        String[] burstUIString = currCamera.getBurst().getValueList();
        if (burstUIString != null) {
            int length = burstUIString.length;
            int curIdx = 0;
            for (int i = 0; i < length; i++) {
                if (burstUIString[i].equals(currCamera.getBurst().getCurrentUiStringInSetting())) {
                    curIdx = i;
                }
            }

            AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int arg1, long id) {
                    updateAlertDialogUI(arg1);
                    // The result of the set call is ignored, and the label is refreshed from
                    // whatever the camera reports afterwards.
                    currCamera.getBurst().setValueByPosition(arg1);
                    txtBurstPhoto.setText(currCamera.getBurst().getCurrentUiStringInSetting());
                }
            };

            showCustomAlertDialog(getString(R.string.setting_burst), burstUIString, curIdx, alertListener, true);
        }
    }

    public void ZoomDialog() {
        final String[] ZoomItem = new String[]{"1X", "2X", "3X", "4X"};
        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg1, long id) {
                updateAlertDialogUI(arg1);
                // Positions 0..3 map to ratios 10..40, so the ratio is ten times the "NX" label.
                // For example, position 2 gives 30, which is shown as "3X".
                int zoom = 0;
                if (arg1 == 0) {
                    zoom = 10;
                } else if (arg1 == 1) {
                    zoom = 20;
                } else if (arg1 == 2) {
                    zoom = 30;
                } else if (arg1 == 3) {
                    zoom = 40;
                }
                // Zoom is stepped one zoomIn/zoomOut call at a time, re-reading the ratio after
                // each call, until it reaches the target. If the camera never lands exactly on the
                // target, these loops do not end.
                int currentZoom = CameraProperties.getInstance().getCurrentZoomRatio();
                if (zoom > currentZoom) {
                    while (zoom > currentZoom) {
                        CameraAction.getInstance().zoomIn();
                        currentZoom = CameraProperties.getInstance().getCurrentZoomRatio();
                    }
                } else {
                    while (zoom < currentZoom) {
                        CameraAction.getInstance().zoomOut();
                        currentZoom = CameraProperties.getInstance().getCurrentZoomRatio();
                    }
                }
                // The label comes from the ratio the camera actually reached, which may not be the
                // one requested.
                txtZoom.setText(CameraProperties.getInstance().getCurrentZoomRatio() / 10 + "X");
            }
        };

        // The preselected row is ratio / 10 - 1. A ratio of 20 selects row 1 ("2X"). A ratio below
        // 10 gives -1, which means no row is selected.
        int kk = CameraProperties.getInstance().getCurrentZoomRatio() / 10;
        showCustomAlertDialog(getString(R.string.cx_effect_zoom), ZoomItem, kk - 1, alertListener, true);
    }

    private void showTimeLapseModeDialog() {
        String[] timeLapseModeString = currCamera.getTimeLapseMode().getValueList();
        if (timeLapseModeString != null) {
            int length = timeLapseModeString.length;
            int curIdx = 0;

            for (int i = 0; i < length; i++) {
                if (timeLapseModeString[i].equals(currCamera.getTimeLapseMode().getCurrentUiStringInSetting())) {
                    curIdx = i;
                }
            }

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // This only stores the choice in AppProperties, and nothing is sent to the
                    // camera here.
                    AppProperties.getInstanse().setTimeLapseMode(arg1);
                    arg0.dismiss();
                }
            };

            showOptionDialog("timeLapse_mode(缩时模式)", timeLapseModeString, curIdx, listener, true);
        }
    }

    public void ShowRecordingModeDialog() {
        LogUtil.e("----is4KRecord----" + is4KRecord);
        String[] VideoModeItem;
        // In 4K mode only manual and auto-stop are offered, so rows 0/1 map to a different switch
        // than rows 0..3 in the non-4K list.
        if (is4KRecord) {
            VideoModeItem = new String[]{getString(R.string.cx_video_mode_manual),
                    getString(R.string.cx_video_mode_auto_stop)
            };
        } else {
            VideoModeItem = new String[]{getString(R.string.cx_video_mode_manual),
                    getString(R.string.cx_video_mode_looping),
                    getString(R.string.cx_video_mode_auto_stop),
                    getString(R.string.cx_video_mode_time_lapse),
            };
        }
        final String[] ss = VideoModeItem;
        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg1, long id) {
                updateAlertDialogUI(arg1);
                // The flag is reset on every choice and set again only for the looping and
                // time-lapse rows.
                isTimelapseLooping = false;
                if (is4KRecord) {
                    switch (arg1) {
                        case 0:
                            recordingModeVideo();
                            break;

                        case 1:
                            recordingModeAutoStop();
                            break;

                        default:
                            break;
                    }

                } else {
                    switch (arg1) {
                        case 0:
                            recordingModeVideo();
                            break;

                        case 1:
                            recordingModeLooping();
                            isTimelapseLooping = true;
                            break;

                        case 2:
                            recordingModeAutoStop();
                            break;

                        case 3:
                            recordingModeTimeLapse();
                            isTimelapseLooping = true;
                            break;
                        default:
                            break;
                    }
                }
                // recordID is the row in whichever list was shown. The 4K list has only two rows,
                // so an index saved from the four-row list may not match a row there.
                recordID = arg1;
                txtRecordMode.setText(ss[arg1]);
            }
        };

        // The dialog reopens on the last row chosen in this activity (recordID), not on a value
        // read from the camera.
        showCustomAlertDialog(getResources().getString(R.string.cx_video_mode), VideoModeItem, recordID, alertListener, true);
    }

    // 0xD716: video recording mode property
    private void recordingModeVideo() {
        // 0xD716 takes 1 = manual video, 2 = looping, 3 = auto-stop, 4 = time-lapse, as set by the
        // four recordingMode methods. The sub-setting rows change only when the write succeeds.
        if (CameraProperties.getInstance().setPropertyValue(0xD716, 1)) {
            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
            PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_video);
            rlayoutLoopingVideo.setVisibility(View.GONE);
            rlayoutAutoStopVideo.setVisibility(View.GONE);
            rlayoutTimeLapseVideo.setVisibility(View.GONE);
        } else
            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
    }

    private void recordingModeLooping() {
        if (CameraProperties.getInstance().setPropertyValue(0xD716, 2)) {
            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
            PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_looping);

            rlayoutLoopingVideo.setVisibility(View.VISIBLE);
            rlayoutAutoStopVideo.setVisibility(View.GONE);
            rlayoutTimeLapseVideo.setVisibility(View.GONE);

            // Stored looping values 1..4 show as 1/5/10/30 min, and 0 shows as empty. Any other
            // value leaves the previous text in place.
            int loopvalue = CameraProperties.getInstance().getCurrentPropertyValue(LOOPING_Property);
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
            // The value that was just read is written back to the camera unchanged.
            CameraProperties.getInstance().setPropertyValue(LOOPING_Property, loopvalue);

        } else
            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
    }

    private void recordingModeAutoStop() {
        if (CameraProperties.getInstance().setPropertyValue(0xD716, 3)) {
            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
            PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_auto_stop);

            rlayoutLoopingVideo.setVisibility(View.GONE);
            rlayoutAutoStopVideo.setVisibility(View.VISIBLE);
            rlayoutTimeLapseVideo.setVisibility(View.GONE);

            // Values 1..4 show as 1/5/10/29 min, and 0 shows as empty. Unlisted values keep the
            // old text.
            int autostopvalue = CameraProperties.getInstance().getCurrentPropertyValue(AUTOSTOP_Property);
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

        } else
            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
    }

    private void recordingModeTimeLapse() {
        if (CameraProperties.getInstance().setPropertyValue(0xD716, 4)) {
            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
            PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_time_lapse);

            rlayoutLoopingVideo.setVisibility(View.GONE);
            rlayoutAutoStopVideo.setVisibility(View.GONE);
            rlayoutTimeLapseVideo.setVisibility(View.VISIBLE);

            // The raw value is a count of seconds, except that both -2 and 0 show as 0.5 s. Values
            // outside the listed set leave the text unchanged.
            int Value1 = CameraProperties.getInstance().getCurrentPropertyValue(VIDEO_TIMELAPSE_Property);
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
        } else
            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
    }

    // 0xD708: photo capture mode property
    @SuppressWarnings("deprecation")
    public void ShowCaputerModeDialog() {
        String[] ss = new String[]{
                getString(R.string.cx_photo_mode_manual),
                getString(R.string.cx_photo_mode_time_lapse),
                getString(R.string.cx_photo_mode_burst),
                getString(R.string.cx_photo_mode_self_timer),};
        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg1, long id) {
                updateAlertDialogUI(arg1);
                // The label is taken from photo_mode, not from the local ss array, and it updates
                // before the camera write, so it changes even if the write fails.
                txtTakePicMode.setText(photo_mode[arg1]);
                if (arg1 == 0) {
                    // 0xD708 takes 1 = single photo, 2 = time-lapse, 3 = burst, 4 = self-timer,
                    // which is the row index plus one.
                    if (CameraProperties.getInstance().setPropertyValue(0xD708, 1)) {
                        PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_photo);
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                } else if (arg1 == 1) {
                    if (CameraProperties.getInstance().setPropertyValue(0xD708, 2)) {
                        PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_time_lapse);
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                } else if (arg1 == 2) {
                    if (CameraProperties.getInstance().setPropertyValue(0xD708, 3)) {
                        PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_burst);
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                } else if (arg1 == 3) {
                    if (CameraProperties.getInstance().setPropertyValue(0xD708, 4)) {
                        PlayVideoActivity.CurrentPhotoMode = getString(R.string.photo_mode_self_timer);
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                }
                // The visibility of the time-lapse and delay rows follows the chosen row, even if
                // the camera write above failed.
                if (arg1 == 1) {
                    rlayoutTimeLapsePhoto.setVisibility(View.VISIBLE);

                    int Value1 = CameraProperties.getInstance().getCurrentPropertyValue(PHOTO_TIMELAPSE_Property);
                    // As with video time-lapse, -2 and 0 both show as 0.5 SEC, and unlisted values
                    // keep the old text.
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

                if (arg1 == 3) rlayoutDelayPhoto.setVisibility(View.VISIBLE);
                else rlayoutDelayPhoto.setVisibility(View.GONE);
                takePicID = arg1;
            }
        };

        // The list passed here is photo_mode, and the preselected row is takePicID from the last
        // choice in this activity.
        showCustomAlertDialog(getResources().getString(R.string.cx_photo_mode), photo_mode, takePicID, alertListener, true);
    }

}
