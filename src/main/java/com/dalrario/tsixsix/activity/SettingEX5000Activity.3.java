package com.dalrario.tsixsix.activity;

import android.widget.TextView;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.utils.LogUtil;
import com.dalrario.tsixsix.utils.PreferenceUtil;

/**
 * Settings screen that shows the camera's current values. Each row's text comes from a property
 * value or a UI string read from the camera or from local preferences.
 */
public class SettingEX5000Activity extends BaseActivity {

    /**
     * Must be assigned before initResultView runs, because that method reads image size, video
     * size, upside, burst, capture delay, slow motion and date stamp from it.
     */
    private MyCamera currCamera;

    /**
     * Index into photo_mode of the photo mode shown, from 0 to 3. If no mode matches, it keeps its
     * previous value.
     */
    private int takePicID;
    private TextView txtTimeStamp;
    private TextView txtWhiteBalance;
    private TextView txtUpSide;
    private TextView txtAutoLCDOff;
    private TextView txtAutoPowerOff;
    private TextView txtPhotoReso;
    private TextView txtVideoReso;
    private TextView txtVideoEIS;
    private TextView txtLoopingVideo;
    private TextView txtZoom;
    private TextView txtTakePicMode;
    private TextView txtTVMode;
    private TextView txtVideoFOV;
    private TextView txtPictureQuality;
    private TextView txtVideoQuality;
    private TextView txtPictureFOV;
    private TextView txtISO;
    private TextView txtAEMeter;
    private TextView txtEV;
    private TextView txtFilter;
    private TextView txtRecordMode;
    /**
     * Index into videomode of the record mode shown, from 0 to 3. If no mode matches, it keeps its
     * previous value.
     */
    private int recordID;
    private TextView txtDIS;
    private TextView txtBeepSet;
    private TextView txtLED;
    private TextView txtQuickREC;
    private TextView txtScreenLock;
    private TextView txtTimeLapseVideo;
    private TextView txtTimeLapseDurationVideo;
    private TextView txtTimeLapsePhoto;
    private TextView txtTimeLapseDurationPhoto;
    private TextView txtSlowMotion;
    private TextView txtFastMotion;
    private TextView txtBurstPhoto;
    private TextView txtDelayPhoto;
    private TextView txtDateStamp;
    private TextView txtAutoStopVideo;
    private TextView txtWindNoiseRedution;
    private TextView txtShutterSound;
    private TextView txtLightFreq;


    /**
     * True only when the record mode shown is looping or time lapse.
     */
    private boolean isTimelapseLooping = false;

    /**
     * These label arrays must be filled before initResultView runs. It indexes them directly, so a
     * shorter array throws ArrayIndexOutOfBoundsException.
     */
    private String[] photo_mode;
    private String[] videomode;
    private String[] ae_meter;
    private String[] effcet_filter;
    private String[] video_dis;
    private String[] led_indica;
    private String[] video_quality;
    private String[] video_fov;

    /**
     * Reads each setting once and writes its label into the matching TextView. When a value
     * matches none of the listed cases, that view keeps whatever text it already had.
     */
    public void initResultView() {
        txtTimeStamp = (TextView) findViewById(R.id.textView19);
        // 1 and 3 both display "On" and 2 displays "Off". Any other value leaves the text as it
        // was.
        int Tvalue = CameraProperties.getInstance().getCurrentPropertyValue(54791);
        if (Tvalue == 2) {
            txtTimeStamp.setText("Off");
        } else if (Tvalue == 1) {
            txtTimeStamp.setText("On");
        } else if (Tvalue == 3) {
            txtTimeStamp.setText("On");
        }

        txtWhiteBalance = (TextView) findViewById(R.id.textView20);
        int wbIndex = CameraProperties.getInstance().getCurrentWhiteBalance();
        formatWhiteBalanceText(wbIndex);
        String cruImageSize = currCamera.getImageSize().getCurrentUiStringInSetting();
        // This changes the displayed label only. The camera's size setting is not touched.
        if (cruImageSize.equalsIgnoreCase("9M(3600x2400)")) {
            cruImageSize = "8M(3600x2400)";
        }
        LogUtil.e("-----cruImageSize-----" + cruImageSize);
        txtPhotoReso = (TextView) findViewById(R.id.textView10);
        txtPhotoReso.setText(cruImageSize);
        txtVideoReso = (TextView) findViewById(R.id.textView02);
        String uiVideoSizeString = currCamera.getVideoSize().getCurrentUiStringInSetting();
        txtVideoReso.setText(uiVideoSizeString);
        txtVideoEIS = (TextView) findViewById(R.id.txt_value_eis);

        int eisValue = CameraProperties.getInstance().getCurrentPropertyValue(55076);
        // Any positive value shows On. Zero or a negative value shows Off.
        txtVideoEIS.setText(eisValue > 0 ? getString(R.string.setting_on) : getString(R.string.setting_off));
        LogUtil.e("--eisValue----" + eisValue);
        txtUpSide = (TextView) findViewById(R.id.textView15);
        txtUpSide.setText(currCamera.getUpside().getCurrentUiStringInSetting());


        txtRecordMode = (TextView) findViewById(R.id.textView01);
        // Reset before matching so that a true value from an earlier call does not carry over when
        // the mode is video, auto stop or unmatched.
        isTimelapseLooping = false;
        if (PlayVideoActivity.CurrentVideoMode == getString(R.string.video_mode_video)) {
            txtRecordMode.setText(videomode[0]);
            recordID = 0;
        } else if (PlayVideoActivity.CurrentVideoMode == getString(R.string.video_mode_looping)) {
            txtRecordMode.setText(videomode[1]);
            recordID = 1;
            isTimelapseLooping = true;
        } else if (PlayVideoActivity.CurrentVideoMode == getString(R.string.video_mode_auto_stop)) {
            txtRecordMode.setText(videomode[2]);
            recordID = 2;
        } else if (PlayVideoActivity.CurrentVideoMode == getString(R.string.video_mode_time_lapse)) {
            txtRecordMode.setText(videomode[3]);
            recordID = 3;
            isTimelapseLooping = true;
        }

        txtTakePicMode = (TextView) findViewById(R.id.textView09);
        if (PlayVideoActivity.CurrentPhotoMode == getString(R.string.photo_mode_photo)) {
            txtTakePicMode.setText(photo_mode[0]);
            takePicID = 0;
        } else if (PlayVideoActivity.CurrentPhotoMode == getString(R.string.photo_mode_time_lapse)) {
            txtTakePicMode.setText(photo_mode[1]);
            takePicID = 1;
        } else if (PlayVideoActivity.CurrentPhotoMode == getString(R.string.photo_mode_burst)) {
            txtTakePicMode.setText(photo_mode[2]);
            takePicID = 2;
        } else if (PlayVideoActivity.CurrentPhotoMode == getString(R.string.photo_mode_self_timer)) {
            txtTakePicMode.setText(photo_mode[3]);
            takePicID = 3;
        }


        txtZoom = (TextView) findViewById(R.id.textView14);
        // Integer division drops the fraction. For example, a ratio of 25 displays "2X" and 10
        // displays "1X".
        txtZoom.setText((CameraProperties.getInstance().getCurrentZoomRatio()) / 10 + "X");

        txtTVMode = (TextView) findViewById(R.id.textView28);
        int tvoutalue = CameraProperties.getInstance().getCurrentPropertyValue(54789);
        if (tvoutalue == 1) {
            txtTVMode.setText("NTSC");
        } else if (tvoutalue == 2) {
            txtTVMode.setText("PAL");
        }


        //Beep value
        txtBeepSet = (TextView) findViewById(R.id.textView24);
        int BeepValue = CameraProperties.getInstance().getCurrentPropertyValue(55059);
        // The threshold is greater than 1, so a value of 1 shows Off. This differs from the
        // greater-than-0 checks used for EIS and fast motion.
        txtBeepSet.setText(BeepValue > 1 ? getString(R.string.setting_on) : getString(R.string.setting_off));

        //Shutter Sound
        txtShutterSound = (TextView) findViewById(R.id.txt_value_shutter_sound);
        int ssValue = CameraProperties.getInstance().getCurrentPropertyValue(55061);
        // Like beep, only values above 1 show On.
        txtShutterSound.setText(ssValue > 1 ? getString(R.string.setting_on) : getString(R.string.setting_off));

        //Light Frequency
        txtLightFreq = (TextView) findViewById(R.id.txt_value_light_freq);
        int lfValue = CameraProperties.getInstance().getCurrentPropertyValue(54790);
        // Any positive value shows 60Hz. Zero or a negative value shows 50Hz.
        txtLightFreq.setText(lfValue > 0 ? getString(R.string.frequency_60HZ) : getString(R.string.frequency_50HZ));

        txtAutoLCDOff = (TextView) findViewById(R.id.textView31);
        int lcdValue = CameraProperties.getInstance().getCurrentPropertyValue(55072);
        // Values are in seconds: 60 shows the 1M label, 180 shows 3M and 300 shows 5M.
        if (lcdValue == 0) {
            txtAutoLCDOff.setText(getString(R.string.setting_off));
        } else if (lcdValue == 60) {
            txtAutoLCDOff.setText(getString(R.string.setting_time_lapse_interval_1M));
        } else if (lcdValue == 180) {
            txtAutoLCDOff.setText(getString(R.string.setting_time_lapse_interval_3M));
        } else if (lcdValue == 300) {
            txtAutoLCDOff.setText(getString(R.string.setting_time_lapse_interval_5M));
        }

        txtAutoPowerOff = (TextView) findViewById(R.id.textView32);
        int powerOffValue = CameraProperties.getInstance().getCurrentPropertyValue(55073);
        // Values 1 to 4 map to fixed English labels, not string resources.
        if (powerOffValue == 1) {
            txtAutoPowerOff.setText("OFF");
        } else if (powerOffValue == 2) {
            txtAutoPowerOff.setText("5min");
        } else if (powerOffValue == 3) {
            txtAutoPowerOff.setText("10min");
        } else if (powerOffValue == 4) {
            txtAutoPowerOff.setText("29min");
        }
        txtVideoQuality = (TextView) findViewById(R.id.textView05);

        // Video quality comes from local preferences, not from the camera. It defaults to 0, which
        // shows the first label.
        int quality = PreferenceUtil.getInt("txtVideoQuality", 0);
        if (quality == 0) {
            txtVideoQuality.setText(video_quality[0]);
        } else if (quality == 1) {
            txtVideoQuality.setText(video_quality[1]);
        } else if (quality == 2) {
            txtVideoQuality.setText(video_quality[2]);
        }

        txtVideoFOV = (TextView) findViewById(R.id.textView04);
        int videoFov = CameraProperties.getInstance().getCurrentPropertyValue(55044);
        if (videoFov == 1) {
            txtVideoFOV.setText(video_fov[0]);
        } else if (videoFov == 2) {
            txtVideoFOV.setText(video_fov[1]);
        } else if (videoFov == 3) {
            txtVideoFOV.setText(video_fov[2]);
        } else if (videoFov == 4) {
            txtVideoFOV.setText(video_fov[3]);
        }

        txtPictureQuality = (TextView) findViewById(R.id.textView12);
        int PhotoQualityValue0 = CameraProperties.getInstance().getCurrentPropertyValue(55051);
        LogUtil.e("----PhotoQualityValue0----" + PhotoQualityValue0);
        // Photo quality values 5, 8 and 12 reuse the video_quality labels at indexes 0, 1 and 2.
        if (PhotoQualityValue0 == 5) {
            txtPictureQuality.setText(video_quality[0]);
        } else if (PhotoQualityValue0 == 8) {
            txtPictureQuality.setText(video_quality[1]);
        } else if (PhotoQualityValue0 == 12) {
            txtPictureQuality.setText(video_quality[2]);
        }

        txtPictureFOV = (TextView) findViewById(R.id.textView11);
        int photoFov = CameraProperties.getInstance().getCurrentPropertyValue(55045);
        // Photo FOV reuses the video_fov labels. The 1-based value maps to a 0-based index, so 4
        // shows video_fov[3].
        if (photoFov == 1) {
            txtPictureFOV.setText(video_fov[0]);
        } else if (photoFov == 2) {
            txtPictureFOV.setText(video_fov[1]);
        } else if (photoFov == 3) {
            txtPictureFOV.setText(video_fov[2]);
        } else if (photoFov == 4) {
            txtPictureFOV.setText(video_fov[3]);
        }

        txtISO = (TextView) findViewById(R.id.textView21);
        // Zero shows "Auto". Any other value is shown as the raw number, which means the property
        // is read a second time.
        if (CameraProperties.getInstance().getCurrentPropertyValue(55041) == 0) {
            txtISO.setText("Auto");
        } else {
            txtISO.setText(CameraProperties.getInstance().getCurrentPropertyValue(55041) + "");
        }

        txtAEMeter = (TextView) findViewById(R.id.textView16);
        int aeValue = CameraProperties.getInstance().getCurrentPropertyValue(55053);
        if (aeValue == 1) {
            txtAEMeter.setText(ae_meter[0]);
        } else if (aeValue == 2) {
            txtAEMeter.setText(ae_meter[1]);
        } else if (aeValue == 3) {
            txtAEMeter.setText(ae_meter[2]);
        }

        txtEV = (TextView) findViewById(R.id.textView17);
        int EvValue0 = CameraProperties.getInstance().getCurrentPropertyValue(55054);
        // Only -2 to 2 are shown, each with one decimal place and a sign on positive values.
        if (EvValue0 == -2) {
            txtEV.setText("-2.0");
        } else if (EvValue0 == -1) {
            txtEV.setText("-1.0");
        } else if (EvValue0 == 0) {
            txtEV.setText("0.0");
        } else if (EvValue0 == 1) {
            txtEV.setText("+1.0");
        } else if (EvValue0 == 2) {
            txtEV.setText("+2.0");
        }

        //LED INDICATOR
        txtLED = (TextView) findViewById(R.id.textView25);
        int ledvalue = CameraProperties.getInstance().getCurrentPropertyValue(55060);
        if (ledvalue == 1) {
            txtLED.setText(led_indica[0]);
        } else if (ledvalue == 2) {
            txtLED.setText(led_indica[1]);
        }


        //Quick REC
        txtQuickREC = (TextView) findViewById(R.id.textView26);
        // Values 1 to 4 map to Off, 0s, 3s and 5s.
        int quickValue = CameraProperties.getInstance().getCurrentPropertyValue(55061);
        if (quickValue == 1) {
            txtQuickREC.setText(getString(R.string.setting_off));
        } else if (quickValue == 2) {
            txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_0s));
        } else if (quickValue == 3) {
            txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_3s));
        } else if (quickValue == 4) {
            txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_5s));
        }

        //Screen Lock
        txtScreenLock = (TextView) findViewById(R.id.textView27);
        // Values 1 to 4 map to Off, 5s, 10s and 30s.
        int lockValue = CameraProperties.getInstance().getCurrentPropertyValue(55065);
        if (lockValue == 1) {
            txtScreenLock.setText(getString(R.string.setting_off));
        } else if (lockValue == 2) {
            txtScreenLock.setText(getString(R.string.setting_time_lapse_interval_5s));
        } else if (lockValue == 3) {
            txtScreenLock.setText(getString(R.string.setting_time_lapse_interval_10s));
        } else if (lockValue == 4) {
            txtScreenLock.setText(getString(R.string.setting_time_lapse_interval_30s));
        }


        txtFilter = (TextView) findViewById(R.id.textView18);
        int filterValue = CameraProperties.getInstance().getCurrentPropertyValue(55052);
        // Value n from 1 to 11 shows effcet_filter[n - 1], so the array needs 11 entries.
        if (filterValue == 1) {
            txtFilter.setText(effcet_filter[0]);
        } else if (filterValue == 2) {
            txtFilter.setText(effcet_filter[1]);
        } else if (filterValue == 3) {
            txtFilter.setText(effcet_filter[2]);
        } else if (filterValue == 4) {
            txtFilter.setText(effcet_filter[3]);
        } else if (filterValue == 5) {
            txtFilter.setText(effcet_filter[4]);
        } else if (filterValue == 6) {
            txtFilter.setText(effcet_filter[5]);
        } else if (filterValue == 7) {
            txtFilter.setText(effcet_filter[6]);
        } else if (filterValue == 8) {
            txtFilter.setText(effcet_filter[7]);
        } else if (filterValue == 9) {
            txtFilter.setText(effcet_filter[8]);
        } else if (filterValue == 10) {
            txtFilter.setText(effcet_filter[9]);
        } else if (filterValue == 11) {
            txtFilter.setText(effcet_filter[10]);
        }

        txtDIS = (TextView) findViewById(R.id.textView07);

        int disValue = CameraProperties.getInstance().getCurrentPropertyValue(55047);
        // The mapping is crossed: value 1 shows video_dis[1] and value 2 shows video_dis[0].
        if (disValue == 1) {
            txtDIS.setText(video_dis[1]);
        } else if (disValue == 2) {
            txtDIS.setText(video_dis[0]);
        }

        //Time Lapse
        txtTimeLapseVideo = (TextView) findViewById(R.id.textView_video_timelapse);
        int Value1 = CameraProperties.getInstance().getCurrentPropertyValue(54801);
        // Values are the interval in seconds, and 0 shows Off.
        if (Value1 == 0) {
            txtTimeLapseVideo.setText(getString(R.string.setting_off));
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

        txtTimeLapsePhoto = (TextView) findViewById(R.id.textView_photo_timelapse);
        int photoTimeLapseIntervalValue = CameraProperties.getInstance().getCurrentPropertyValue(20507);
        showPhotoTimeLapseInterval(photoTimeLapseIntervalValue);


        //Time Lapse Duration Photo
        txtTimeLapseDurationPhoto = (TextView) findViewById(R.id.textView_photo_timelapse_duration);
        int photoTimeLapseDurationValue = CameraProperties.getInstance().getCurrentPropertyValue(20506);
        showPhotoTimeLapseDuration(photoTimeLapseDurationValue);

        //Time Lapse Duration Video
        txtTimeLapseDurationVideo = (TextView) findViewById(R.id.textView_video_timelapse_duration);
        int videoTimeLapseDurationValue = CameraProperties.getInstance().getCurrentPropertyValue(54802);
        showVideoTimeLapseDuration(videoTimeLapseDurationValue);

        //Looping interval
        txtLoopingVideo = (TextView) findViewById(R.id.textView_video_looping);
        int loopValue = CameraProperties.getInstance().getCurrentPropertyValue(55077);
        // 0, 60 and 300 are in seconds, while 3 and 4 select the 10M and 30M labels.
        if (loopValue == 0) {
            txtLoopingVideo.setText(getString(R.string.setting_off));
        } else if (loopValue == 60) {
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_1M));
        } else if (loopValue == 300) {
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_5M));
        } else if (loopValue == 3) {
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_10M));
        } else if (loopValue == 4) {
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_30M));
        }


        //AutoStop
        txtAutoStopVideo = (TextView) findViewById(R.id.textView_video_autostop);
        int autoStopValue = CameraProperties.getInstance().getCurrentPropertyValue(55041);
        if (autoStopValue == 0) {
            // Zero clears the text instead of showing an Off label.
            txtAutoStopVideo.setText("");
        } else if (autoStopValue == 1) {
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_1M));
        } else if (autoStopValue == 2) {
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_5M));
        } else if (autoStopValue == 3) {
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_10M));
        } else if (autoStopValue == 4) {
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_29M));
        }


        //Burst
        txtBurstPhoto = (TextView) findViewById(R.id.textView_photo_burst);
        txtBurstPhoto.setText(currCamera.getBurst().getCurrentUiStringInSetting());
        //Capture delay
        txtDelayPhoto = (TextView) findViewById(R.id.textView_photo_delay);
        // Uses the preview form of the UI string, whereas the other camera-backed rows use the
        // setting form.
        txtDelayPhoto.setText(currCamera.getCaptureDelay().getCurrentUiStringInPreview());

        //Slow Motion
        txtSlowMotion = (TextView) findViewById(R.id.txt_value_slow_motion);
        txtSlowMotion.setText(currCamera.getSlowMotion().getCurrentUiStringInSetting());

        //Fast Motion
        txtFastMotion = (TextView) findViewById(R.id.txt_value_fast_motion);
        int fastMoValue = CameraProperties.getInstance().getCurrentPropertyValue(55078);
        // A positive value is shown as a multiplier, for example 4 displays "4X". Zero or a
        // negative value shows Off.
        txtFastMotion.setText(fastMoValue > 0 ? fastMoValue + "X" : getString(R.string.setting_off));

        //Wind Noise Reduction
        txtWindNoiseRedution = (TextView) findViewById(R.id.txt_value_noise_redu);
        int noiseReValue = CameraProperties.getInstance().getCurrentPropertyValue(55079);
        // The mapping is inverted relative to the other switches: a positive value shows Off, and
        // zero or a negative value shows On.
        txtWindNoiseRedution.setText(noiseReValue > 0 ? getString(R.string.setting_off) : getString(R.string.setting_on));

        //Date / TimeStamp
        txtDateStamp = (TextView) findViewById(R.id.txt_value_date_stamp);
        txtDateStamp.setText(currCamera.getDateStamp().getCurrentUiStringInSetting());
    }
}
