package com.dalrario.tsixsix.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;

/**
 * Camera settings screen. Each row in the layout opens its own option dialog, and some rows are
 * hidden when the view is built.
 */
public class SettingV50Activity extends BaseActivity {

    /**
     * Firmware version of the connected camera, read by the update row's tap handler. It must be
     * set before that row is tapped, or the tap throws.
     */
    private String curCameraFWVersion;

    /**
     * One field per settings row. Several names do not match their layout ids; for example,
     * rlayoutRecordMode is r01 and rlayoutBeepSet is r24. Go by the id when editing the layout.
     */
    private RelativeLayout rlayoutBack, rlayoutRecordMode, rlayoutUpSideDown,
            rlayoutPhotoReso, rlayoutVideoReso, rlayoutTimeStamp,
            rlayoutWhiteBalance, rlayoutTVMode, rlayoutBeepSet,
            rlayoutAutoLCDOff, rlayoutVideoQuality, rlayoutPictureQuality,
            rlayoutVideoFOV, rlayoutZoom, rlayoutPictureFOV, rlayoutISO,
            rlayoutFilter, rlayoutDIS, rlayoutEV, rlayoutAEMeter, rlayoutLED,
            rlayoutQuickREC, rlayoutScreenLock, rlayoutTimeLapseVideo,
            rlayoutLoopingVideo, rlayoutAutoStopVideo, rlayoutTimeLapsePhoto,
            rlayoutBurstPhoto, rlayoutWifiSetup, rlayoutSDFormat,
            rlayoutTimeSetting, rlayoutDefault, rlayoutVersionInfo,
            rlayoutDelayPhoto, rlayoutControl, rlayoutTakePicMode,
            rlayoutTimeLapseDurationVideo, rlayoutTimeLapseDurationPhoto,
            rlayoutAutoPowerOff, rlayoutUpdateFW, rlayoutShutterSound,
            rlayoutLightFreq, rlayoutLanguage, rlayoutVideoEIS,
            rlayoutSlowMotion, rlayoutFastMotion, rlayoutWindNoiseRedution,
            rlayoutDateStamp;

    /**
     * Looks up every settings row and attaches its tap handler. It must run after the layout
     * holding these ids is in place. Each findViewById result is used at once, so an id missing
     * from the layout gives null and a NullPointerException on the very next line.
     */
    public void initView() {
        rlayoutBack = (RelativeLayout) findViewById(R.id.back);
        rlayoutBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the activity below it on the back stack.
                finish();

            }
        });

        rlayoutRecordMode = (RelativeLayout) findViewById(R.id.r01);
        // A row set to GONE takes no space and receives no taps. Its listener only fires if the
        // row is made visible again later. The same holds for every row hidden below.
        rlayoutRecordMode.setVisibility(View.GONE);
        rlayoutRecordMode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ShowRecordingModeDialog();

            }
        });

        rlayoutTakePicMode = (RelativeLayout) findViewById(R.id.r09);
        rlayoutTakePicMode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Capture mode has its own row here, while the record mode row above is hidden.
                ShowCaputerModeDialog();

            }
        });

        rlayoutUpSideDown = (RelativeLayout) findViewById(R.id.r15);
        rlayoutUpSideDown.setVisibility(View.GONE);
        rlayoutUpSideDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showUpsideDialog();
            }
        });

        rlayoutPhotoReso = (RelativeLayout) findViewById(R.id.r10);
        rlayoutPhotoReso.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showImageSizeOptionDialog();
            }
        });

        rlayoutVideoReso = (RelativeLayout) findViewById(R.id.r02);
        rlayoutVideoReso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideoSizeOptionDialog();
            }
        });

        rlayoutVideoEIS = (RelativeLayout) findViewById(R.id.rlayout_eis);
        rlayoutVideoEIS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideoEISDialog();
            }
        });

        rlayoutTimeStamp = (RelativeLayout) findViewById(R.id.r19);
        // This hidden row calls showDateStampOptionDialog0, while the date stamp row near the end
        // calls showDateStampOptionDialog. The two are separate handlers on separate rows.
        rlayoutTimeStamp.setVisibility(View.GONE);
        rlayoutTimeStamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateStampOptionDialog0();
            }
        });

        rlayoutZoom = (RelativeLayout) findViewById(R.id.r14);
        rlayoutZoom.setVisibility(View.GONE);
        rlayoutZoom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ZoomDialog();

            }
        });

        rlayoutWhiteBalance = (RelativeLayout) findViewById(R.id.r20);
        rlayoutWhiteBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWhiteBalanceOptionDialog0();
            }
        });

        rlayoutTVMode = (RelativeLayout) findViewById(R.id.r28);
        rlayoutTVMode.setVisibility(View.GONE);

        rlayoutTVMode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowTVOutDialog();
            }
        });

        rlayoutBeepSet = (RelativeLayout) findViewById(R.id.r24);
        rlayoutBeepSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showBeepDialog();
            }
        });

        rlayoutShutterSound = (RelativeLayout) findViewById(R.id.rlayout_shutter_sound);
        rlayoutShutterSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShutterSoundDialog();
            }
        });

        rlayoutLightFreq = (RelativeLayout) findViewById(R.id.rlayout_light_freq);
        rlayoutLightFreq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLightFreqDialog();
            }
        });

        rlayoutAutoLCDOff = (RelativeLayout) findViewById(R.id.r31);
        rlayoutAutoLCDOff.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowAutoLCDOffDialog();
            }
        });

        rlayoutAutoPowerOff = (RelativeLayout) findViewById(R.id.r32);
        rlayoutAutoPowerOff.setVisibility(View.GONE);
        rlayoutAutoPowerOff.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowAutoPowerOffDialog();
            }
        });

        rlayoutVideoQuality = (RelativeLayout) findViewById(R.id.r05);
        rlayoutVideoQuality.setVisibility(View.GONE);
        rlayoutVideoQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowVideoQualityDialog();
            }
        });

        rlayoutPictureQuality = (RelativeLayout) findViewById(R.id.r12);
        rlayoutPictureQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureQualityDialog();
            }
        });

        rlayoutVideoFOV = (RelativeLayout) findViewById(R.id.r04);
        rlayoutVideoFOV.setVisibility(View.GONE);
        rlayoutVideoFOV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowVideoFOVDialog();
            }
        });

        rlayoutPictureFOV = (RelativeLayout) findViewById(R.id.r11);
        rlayoutPictureFOV.setVisibility(View.GONE);
        rlayoutPictureFOV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPictureFOVDialog();
            }
        });

        rlayoutISO = (RelativeLayout) findViewById(R.id.r21);
        rlayoutISO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowISODialog();
            }
        });

        rlayoutEV = (RelativeLayout) findViewById(R.id.r17);
        rlayoutEV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowEVDialog();
            }
        });

        rlayoutAEMeter = (RelativeLayout) findViewById(R.id.r16);
        rlayoutAEMeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowAEMeterDialog();
            }
        });

        rlayoutLED = (RelativeLayout) findViewById(R.id.r25);
        rlayoutLED.setVisibility(View.GONE);
        rlayoutLED.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowLEDDialog();

            }
        });

        rlayoutQuickREC = (RelativeLayout) findViewById(R.id.r26);
        rlayoutQuickREC.setVisibility(View.GONE);
        rlayoutQuickREC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowQuickRECDialog();
            }
        });

        rlayoutScreenLock = (RelativeLayout) findViewById(R.id.r27);
        rlayoutScreenLock.setVisibility(View.GONE);
        rlayoutScreenLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowScreenLockDialog();
            }
        });

        rlayoutFilter = (RelativeLayout) findViewById(R.id.r18);
        rlayoutFilter.setVisibility(View.GONE);
        rlayoutFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowFilterDialog();
            }
        });

        rlayoutDIS = (RelativeLayout) findViewById(R.id.r07);
        rlayoutDIS.setVisibility(View.GONE);
        rlayoutDIS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDISDialog();
            }
        });

        // lapse video setting
        rlayoutTimeLapseVideo = (RelativeLayout) findViewById(R.id.r_tv_video_timelapse);
        rlayoutTimeLapseVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Video time lapse interval and duration are separate rows, each with its own
                // dialog.
                showVideoTimeLapseIntervalDialog0();
            }
        });

        rlayoutTimeLapseDurationVideo = (RelativeLayout) findViewById(R.id.r_tv_video_timelapse_duration);
        rlayoutTimeLapseDurationVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showVideoTimeLapseDurationDialog();
            }
        });

        // looping video
        rlayoutLoopingVideo = (RelativeLayout) findViewById(R.id.r_tv_video_looping);
        rlayoutLoopingVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoopingVideoDialog();
            }
        });

        // auto stop video
        rlayoutAutoStopVideo = (RelativeLayout) findViewById(R.id.r_tv_video_autostop);
        rlayoutAutoStopVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showAutoStopVideoDialog();
            }
        });
        // only shown while the auto stop video mode is active
        rlayoutAutoStopVideo.setVisibility(View.GONE);

        // The string resource is the receiver of equals, so a null CurrentVideoMode compares false
        // and the row stays hidden. The choice is made once, here, from whatever the static field
        // holds when this method runs.
        if (getString(R.string.video_mode_auto_stop).equals(PlayVideoActivity.CurrentVideoMode)) {
            rlayoutAutoStopVideo.setVisibility(View.VISIBLE);

        }

        // lapse photo
        rlayoutTimeLapsePhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_timelapse);
        rlayoutTimeLapsePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPhotoTimeLapseIntervalDialog();
            }
        });

        rlayoutTimeLapseDurationPhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_timelapse_duration);
        rlayoutTimeLapseDurationPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Passes false. The video time lapse duration row above calls
                // showVideoTimeLapseDurationDialog rather than this method.
                showTimeLapseDurationDialog(false);
            }
        });

        // Burst photo
        rlayoutBurstPhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_burst);
        rlayoutBurstPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showBurstOptionDialog();

            }
        });

        // Delay photo
        rlayoutDelayPhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_delay);
        rlayoutDelayPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showDelayTimeOptionDialog();

            }
        });

        rlayoutWifiSetup = (RelativeLayout) findViewById(R.id.r34);
        rlayoutWifiSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowSSidDialog();

            }
        });

        rlayoutSDFormat = (RelativeLayout) findViewById(R.id.r29);
        rlayoutSDFormat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The card check runs on each tap rather than at setup. Inserting or removing a
                // card while this screen is open is therefore seen on the next tap. Without a
                // card, an alert is shown and the format confirmation is never opened.
                if (!CameraProperties.getInstance().isSDCardExist()) {

                    sdCardIsNotReadyAlert();
                } else {
                    // Reached only when the camera reports that an SD card is present.
                    showFormatConfirmDialog();
                }

            }
        });

        rlayoutTimeSetting = (RelativeLayout) findViewById(R.id.r30);
        rlayoutTimeSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowTimeSettingDialog();
            }
        });

        rlayoutDefault = (RelativeLayout) findViewById(R.id.r33);
        rlayoutDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDefaultDialog();

            }
        });

        rlayoutLanguage = (RelativeLayout) findViewById(R.id.r_language);
        rlayoutLanguage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowLanguageDialog();
            }
        });

        rlayoutControl = (RelativeLayout) findViewById(R.id.r23);
        rlayoutControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowCroDialog();
            }
        });

        rlayoutVersionInfo = (RelativeLayout) findViewById(R.id.r35);
        rlayoutVersionInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowAppInfoDialog();
            }
        });

        rlayoutUpdateFW = (RelativeLayout) findViewById(R.id.rlayout_update_fw);
        // The tap dereferences curCameraFWVersion, so it must hold a value before this row can be
        // tapped. The match is a plain substring test anywhere in the string, so a version such as
        // "XT660" would also pass. Any other version only gets a short toast.
        rlayoutUpdateFW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // firmware update is only offered for T98 and T66 cameras
                if (curCameraFWVersion.contains("T98") || curCameraFWVersion.contains("T66"))
                    checkForFirmwareUpdate();
                else
                    Toast.makeText(SettingV50Activity.this,
                            R.string.cx_general_toast_version,
                            Toast.LENGTH_SHORT).show();
            }
        });

        rlayoutSlowMotion = (RelativeLayout) findViewById(R.id.rlayout_slow_motion);
        rlayoutSlowMotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideoSlowMotionDialog();
            }
        });

        rlayoutFastMotion = (RelativeLayout) findViewById(R.id.rlayout_fast_motion);
        rlayoutFastMotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideoFastMotionDialog();
            }
        });

        rlayoutWindNoiseRedution = (RelativeLayout) findViewById(R.id.rlayout_noise_redu);
        rlayoutWindNoiseRedution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWindNoiseRedutionDialog();
            }
        });

        rlayoutDateStamp = (RelativeLayout) findViewById(R.id.rlayout_date_stamp);
        rlayoutDateStamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateStampOptionDialog();
            }
        });
    }
}
