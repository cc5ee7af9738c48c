package com.dalrario.tsixsix.activity;

import android.widget.TextView;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.utils.LogUtil;
import com.dalrario.tsixsix.utils.PreferenceUtil;

// Fills the setting text views from the camera's current property values
// and reads the camera firmware version.
public class SettingActivity extends BaseActivity {

    private MyCamera currCamera;
    private TextView txtVideoReso;
    private TextView txtPhotoReso;
    private TextView txtQuickREC;
    private TextView txtVideoQuality;
    private TextView txtBeepSet;
    private TextView txtLED;
    private TextView txtWhiteBalance;
    private TextView txtISO;
    private TextView txtEV;
    private TextView txtAEMeter;
    private TextView txtTimeStamp;
    private TextView txtVideoFOV;
    private TextView txtRecordMode;
    private TextView txtTakePicMode;
    private TextView txtUpSide;
    private TextView txtPictureFOV;
    private TextView txtDelayPhoto;
    private TextView txtAutoStopVideo;
    private TextView txtLoopingVideo;
    private TextView txtPictureQuality;
    private TextView txtFilter;
    private TextView txtScreenLock;
    private TextView txtTimeLapsePhoto;
    private TextView txtBurstPhoto;
    private TextView txtDIS;
    private TextView txtTimeLapseVideo;
    private TextView txtZoom;
    private TextView txtTVMode;
    private TextView txtAutoLCDOff;
    private TextView txtAutoPowerOff;

    private String[] video_quality;
    private String[] video_fov;
    private String[] video_dis;
    private String[] photo_mode;
    private String[] effcet_filter;
    private String[] ae_meter;
    private String[] videomode;
    private String[] led_indica;
    private int recordID;
    private int takePicID;

    // /////////Get current camera item/////////////////////
    private int ISO_Property = 0xd701;
    private int AE_METER_Property = 0xd70D;
    private int LOOPING_Property = 0xd702;
    private int AUTOSTOP_Property = 0xd703;
    private int VIDEO_TIMELAPSE_Property = 0xD611;
    private int VIDEO_FOV_Property = 0xD704;
    private int PHOTO_FOV_Property = 0xD705;
    private int VIDEO_DIS_Property = 0xD707;
    private int PHOTO_TIMELAPSE_Property = 0x501B;
    private int STILL_QUALITY_Property = 0xD70B;

    private int EV_Property = 0xd70E;
    private int FILTER_Property = 0xd70C;

    private int BEEP_Property = 0xd713;
    private int LED_INDICATOR_Property = 0xd714;
    private int QUICK_REC_Property = 0xd715;

    private int AUTO_LCD_OFF_Property = 0xd717;
    private int AUTO_POWER_OFF_Property = 0xd718;
    private int SCREEN_LOCK_Property = 0xd719;
    private int TV_OUT_Property = 0xd71A;

    private boolean is4KRecord = false;
    private boolean isTimelapseLooping = false;

    /**
     * Reads each setting from the camera or preferences and writes its label; a value that no
     * branch matches leaves that view's text unchanged. Every array used here (videomode,
     * photo_mode, video_quality, video_fov, ae_meter, led_indica, effcet_filter, video_dis) must
     * be filled before this runs, and each must hold at least as many entries as the highest index
     * read from it.
     */
    public void initResultView() {
        // Current time stamp mode
        txtTimeStamp = (TextView) findViewById(R.id.textView19);
        int Tvalue = CameraProperties.getInstance().getCurrentPropertyValue(54791);
        if (Tvalue == 2) {
            txtTimeStamp.setText("Off");
        } else if (Tvalue == 1) {
            txtTimeStamp.setText("On");
        } else if (Tvalue == 3) {
            txtTimeStamp.setText("On");
        }
        txtWhiteBalance = (TextView) findViewById(R.id.textView20);
        txtWhiteBalance.setText(currCamera.getWhiteBalance()
                .getCurrentUiStringInSetting());
        String cruImageSize = currCamera.getImageSize()
                .getCurrentUiStringInSetting();
        // The camera's "9M(3600x2400)" entry is shown as "8M(3600x2400)". The match ignores case,
        // and every other size string passes through unchanged.
        if (cruImageSize.equalsIgnoreCase("9M(3600x2400)")) {
            cruImageSize = "8M(3600x2400)";
        }
        LogUtil.e("-----cruImageSize-----" + cruImageSize);
        txtPhotoReso = (TextView) findViewById(R.id.textView10);
        txtPhotoReso.setText(cruImageSize);
        // Current video resolution and frame rate
        txtVideoReso = (TextView) findViewById(R.id.textView02); // FBL
        String FBL_V = "";
        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
        LogUtil.e("-------CurrentFBL-----" + CurrentFBL);
        // This matching is exact, on width x height, a space, then frame rate. Any other string,
        // including an empty one, leaves FBL_V empty, so the view is blanked. is4KRecord is only
        // ever set to true here and never cleared in this method.
        if (CurrentFBL.equals("3840x2160 25")) {
            FBL_V = "4K 25fps";
            is4KRecord = true;
        } else if (CurrentFBL.equals("1920x1080 60")) {
            FBL_V = "1080P 60fps";
        } else if (CurrentFBL.equals("1920x1080 50")) {
            FBL_V = "1080P 50fps";
        } else if (CurrentFBL.equals("1920x1080 30")) {
            FBL_V = "1080P 30fps";
        } else if (CurrentFBL.equals("1920x1080 25")) {
            FBL_V = "1080P 25fps";
        } else if (CurrentFBL.equals("1280x720 120")) {
            FBL_V = "720P 120fps";
        } else if (CurrentFBL.equals("1280x720 100")) {
            FBL_V = "720P 100fps";
        } else if (CurrentFBL.equals("1280x720 60")) {
            // This label has two spaces before the frame rate, unlike the other 720P labels.
            FBL_V = "720P  60fps";
        } else if (CurrentFBL.equals("1280x720 50")) {
            FBL_V = "720P 50fps";
        } else if (CurrentFBL.equals("848x480 240")) {
            FBL_V = "480P 240fps";
        } else if (CurrentFBL.equals("848x480 200")) {
            FBL_V = "480P 200fps";
        }
        txtVideoReso.setText(FBL_V);

        // The result of this read is discarded. The TV mode label uses the second read of the same
        // property further down.
        CameraProperties.getInstance().getCurrentPropertyValue(TV_OUT_Property);
        // Current orientation of camera
        txtUpSide = (TextView) findViewById(R.id.textView15);
        txtUpSide.setText(currCamera.getUpside().getCurrentUiStringInSetting());
        // Current video mode
        txtRecordMode = (TextView) findViewById(R.id.textView01);
        // This is reset before the branches so a stale true from an earlier call cannot survive;
        // only the looping and time-lapse branches set it again.
        isTimelapseLooping = false;
        // These compare string references with ==, not equals, so a branch matches only when
        // CurrentVideoMode is the very same String object that getString returns. An equal string
        // built elsewhere falls through, and then the view, recordID and isTimelapseLooping keep
        // their old values.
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

        // Current photo mode
        txtTakePicMode = (TextView) findViewById(R.id.textView09);
        // This has the same reference-equality rule as the video mode branches. With no match,
        // takePicID keeps its previous value.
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
        // This is integer division by 10, so the fractional part is dropped. For example, a ratio
        // of 25 shows "2X" and 10 shows "1X".
        txtZoom.setText(CameraProperties.getInstance().getCurrentZoomRatio() / 10
                + "X");
        txtTVMode = (TextView) findViewById(R.id.textView28);
        int tvoutalue = CameraProperties.getInstance().getCurrentPropertyValue(
                TV_OUT_Property);
        if (tvoutalue == 1) {
            txtTVMode.setText("NTSC");
        } else if (tvoutalue == 2) {
            txtTVMode.setText("PAL");
        }
        txtBeepSet = (TextView) findViewById(R.id.textView24);
        int BeepValue = CameraProperties.getInstance().getCurrentPropertyValue(
                BEEP_Property);
        if (BeepValue == 1) {
            txtBeepSet.setText("Off");
        } else if (BeepValue == 2) {
            txtBeepSet.setText("On");
        }

        txtAutoLCDOff = (TextView) findViewById(R.id.textView31);
        int lcdValue = CameraProperties.getInstance().getCurrentPropertyValue(
                AUTO_LCD_OFF_Property);
        if (lcdValue == 1) {
            txtAutoLCDOff.setText("OFF");
        } else if (lcdValue == 2) {
            txtAutoLCDOff.setText("30sec");
        } else if (lcdValue == 3) {
            txtAutoLCDOff.setText("1min");
        } else if (lcdValue == 4) {
            txtAutoLCDOff.setText("5min");
        }
        txtAutoPowerOff = (TextView) findViewById(R.id.textView32);
        int powerOffValue = CameraProperties.getInstance()
                .getCurrentPropertyValue(AUTO_POWER_OFF_Property);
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
        // Video quality comes from local preferences, not from the camera, and defaults to index 0
        // when the key is absent.
        int quality = PreferenceUtil.getInt("txtVideoQuality", 0);
        if (quality == 0) {
            txtVideoQuality.setText(video_quality[0]);
        } else if (quality == 1) {
            txtVideoQuality.setText(video_quality[1]);
        } else if (quality == 2) {
            txtVideoQuality.setText(video_quality[2]);
        }
        // Current recorded video fov
        txtVideoFOV = (TextView) findViewById(R.id.textView04);
        int videoFov = CameraProperties.getInstance().getCurrentPropertyValue(
                VIDEO_FOV_Property);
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
        int PhotoQualityValue0 = CameraProperties.getInstance()
                .getCurrentPropertyValue(STILL_QUALITY_Property);
        // Still quality values 5, 8 and 12 map to positions 0, 1 and 2 of the video_quality
        // labels, the same array the video quality uses.
        if (PhotoQualityValue0 == 5) {
            txtPictureQuality.setText(video_quality[0]);
        } else if (PhotoQualityValue0 == 8) {
            txtPictureQuality.setText(video_quality[1]);
        } else if (PhotoQualityValue0 == 12) {
            txtPictureQuality.setText(video_quality[2]);
        }
        txtPictureFOV = (TextView) findViewById(R.id.textView11);
        int photoFov = CameraProperties.getInstance().getCurrentPropertyValue(
                PHOTO_FOV_Property);
        // Photo FOV shares the video_fov labels, with camera values 1 to 4 mapping to indices 0 to
        // 3.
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
        // ISO 0 means Auto. Any other value is shown as its number. The property is read twice, so
        // the two reads could differ if the camera changes in between.
        if (CameraProperties.getInstance().getCurrentPropertyValue(ISO_Property) == 0)
            txtISO.setText("Auto");
        else
            txtISO.setText(""
                    + CameraProperties.getInstance().getCurrentPropertyValue(
                    ISO_Property));
        txtAEMeter = (TextView) findViewById(R.id.textView16);
        int aeValue = CameraProperties.getInstance().getCurrentPropertyValue(
                AE_METER_Property);
        // AE value 0 blanks the view. Values 1 to 3 map to ae_meter indices 0 to 2.
        if (aeValue == 0) {
            txtAEMeter.setText("");
        } else if (aeValue == 1) {
            txtAEMeter.setText(ae_meter[0]);
        } else if (aeValue == 2) {
            txtAEMeter.setText(ae_meter[1]);
        } else if (aeValue == 3) {
            txtAEMeter.setText(ae_meter[2]);
        }
        txtEV = (TextView) findViewById(R.id.textView17);
        int EvValue0 = CameraProperties.getInstance().getCurrentPropertyValue(
                EV_Property);
        // EV is held in hundredths, so -200 shows "-2.0" and 100 shows "+1.0". Values between the
        // listed steps, such as 50, leave the text unchanged.
        if (EvValue0 == -200) {
            txtEV.setText("-2.0");
        } else if (EvValue0 == -100) {
            txtEV.setText("-1.0");
        } else if (EvValue0 == 0) {
            txtEV.setText("0.0");
        } else if (EvValue0 == 100) {
            txtEV.setText("+1.0");
        } else if (EvValue0 == 200) {
            txtEV.setText("+2.0");
        }
        txtLED = (TextView) findViewById(R.id.textView25);
        int ledvalue = CameraProperties.getInstance().getCurrentPropertyValue(
                LED_INDICATOR_Property);
        if (ledvalue == 1) {
            txtLED.setText(led_indica[0]);
        } else if (ledvalue == 2) {
            txtLED.setText(led_indica[1]);
        }
        txtQuickREC = (TextView) findViewById(R.id.textView26);
        int quickValue = CameraProperties.getInstance().getCurrentPropertyValue(
                QUICK_REC_Property);
        // Quick REC values 2 to 4 reuse the time-lapse interval strings for 0s, 3s and 5s.
        if (quickValue == 1) {
            txtQuickREC.setText(getString(R.string.setting_off));
        } else if (quickValue == 2) {
            txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_0s));
        } else if (quickValue == 3) {
            txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_3s));
        } else if (quickValue == 4) {
            txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_5s));
        }

        txtScreenLock = (TextView) findViewById(R.id.textView27);
        int lockValue = CameraProperties.getInstance().getCurrentPropertyValue(
                SCREEN_LOCK_Property);
        // Screen lock values 2 to 4 reuse the 5s, 10s and 30s interval strings.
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
        int filterValue = CameraProperties.getInstance().getCurrentPropertyValue(
                FILTER_Property);
        // Filter value n maps to effcet_filter[n - 1] for n from 1 to 11, so that array needs at
        // least 11 entries.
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
        int disValue = CameraProperties.getInstance().getCurrentPropertyValue(
                VIDEO_DIS_Property);
        // This order is inverted: value 1 shows video_dis[1] and value 2 shows video_dis[0].
        if (disValue == 1) {
            txtDIS.setText(video_dis[1]);
        } else if (disValue == 2) {
            txtDIS.setText(video_dis[0]);
        }
        txtTimeLapseVideo = (TextView) findViewById(R.id.textView_video_timelapse);
        int Value1 = CameraProperties.getInstance().getCurrentPropertyValue(VIDEO_TIMELAPSE_Property);
        // -2 stands for the half-second interval. The other values are whole seconds shown with
        // the matching interval string.
        if (Value1 == -2) {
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
        txtTimeLapsePhoto = (TextView) findViewById(R.id.textView_photo_timelapse);
        // Photo time-lapse uses the same value-to-interval table as video time-lapse.
        int Value2 = CameraProperties.getInstance().getCurrentPropertyValue(PHOTO_TIMELAPSE_Property);
        if (Value2 == -2) {
            txtTimeLapsePhoto.setText(getString(R.string.setting_time_lapse_interval_05s));
        } else if (Value2 == 1) {
            txtTimeLapsePhoto.setText(getString(R.string.setting_time_lapse_interval_1s));
        } else if (Value2 == 3) {
            txtTimeLapsePhoto.setText(getString(R.string.setting_time_lapse_interval_3s));
        } else if (Value2 == 5) {
            txtTimeLapsePhoto.setText(getString(R.string.setting_time_lapse_interval_5s));
        } else if (Value2 == 10) {
            txtTimeLapsePhoto.setText(getString(R.string.setting_time_lapse_interval_10s));
        } else if (Value2 == 30) {
            txtTimeLapsePhoto.setText(getString(R.string.setting_time_lapse_interval_30s));
        } else if (Value2 == 60) {
            txtTimeLapsePhoto.setText(getString(R.string.setting_time_lapse_interval_60s));
        }
        txtLoopingVideo = (TextView) findViewById(R.id.textView_video_looping);
        int loopValue = CameraProperties.getInstance().getCurrentPropertyValue(
                LOOPING_Property);
        // Looping value 0 shows an empty label, and values 1 to 4 show 1, 5, 10 and 30 minutes.
        if (loopValue == 0) {
            txtLoopingVideo.setText("");//Off
        } else if (loopValue == 1) {
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_1M));//1min
        } else if (loopValue == 2) {
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_5M));//5min
        } else if (loopValue == 3) {
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_10M));//10min
        } else if (loopValue == 4) {
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_30M));//30min
        }
        txtAutoStopVideo = (TextView) findViewById(R.id.textView_video_autostop);
        int autoStopValue = CameraProperties.getInstance()
                .getCurrentPropertyValue(AUTOSTOP_Property);
        // This mirrors the looping table, except that value 4 shows 29 minutes here instead of 30.
        if (autoStopValue == 0) {
            txtAutoStopVideo.setText("");//Off
        } else if (autoStopValue == 1) {
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_1M));//1min
        } else if (autoStopValue == 2) {
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_5M));//5min
        } else if (autoStopValue == 3) {
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_10M));//10min
        } else if (autoStopValue == 4) {
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_29M));//29min
        }
        txtBurstPhoto = (TextView) findViewById(R.id.textView_photo_burst);

        txtBurstPhoto.setText(currCamera.getBurst().getCurrentUiStringInSetting());
        txtDelayPhoto = (TextView) findViewById(R.id.textView_photo_delay);
        // The capture delay is in milliseconds, so 5000 shows 5s. A delay of 0 also shows the 5s
        // label.
        int Value3 = CameraProperties.getInstance().getCurrentCaptureDelay();
        if (Value3 == 0) {
            txtDelayPhoto.setText(getString(R.string.setting_time_lapse_interval_5s));
        } else if (Value3 == 5000) {
            txtDelayPhoto.setText(getString(R.string.setting_time_lapse_interval_5s));
        } else if (Value3 == 10000) {
            txtDelayPhoto.setText(getString(R.string.setting_time_lapse_interval_10s));
        } else if (Value3 == 15000) {
            txtDelayPhoto.setText(getString(R.string.setting_time_lapse_interval_15s));
        }
    }

    /**
     * Returns null when the session is invalid, because the exception is printed and not rethrown.
     * Callers must handle a null version.
     */
    private String getCurCameraFWVersion() {
        String fwver = null;
        try {
            fwver = currCamera.getCameraInfoClint().getCameraFWVersion();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }
        LogUtil.e("=----fwver-----" + fwver);
        return fwver;
    }

}
