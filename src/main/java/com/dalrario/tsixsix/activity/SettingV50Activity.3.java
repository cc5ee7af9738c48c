package com.dalrario.tsixsix.activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.utils.LogUtil;
import com.dalrario.tsixsix.utils.PreferenceUtil;

/*
 * Reads the camera's current property values and shows them in the settings views.
 */
public class SettingV50Activity extends BaseActivity {
    /**
     * This layout is used in initResultView without being looked up there, so it must be assigned
     * before that method runs, or the slow-motion visibility toggle throws.
     */
    private RelativeLayout rlayoutSlowMotion;


    private TextView txtRecordMode, txtTakePicMode, txtFilter, txtTimeStamp, txtWhiteBalance, txtVideoReso, txtPhotoReso, txtDIS, txtUpSide, txtTVMode,
            txtISO, txtAEMeter, txtEV, txtBeepSet, txtShutterSound, txtLightFreq, txtAutoLCDOff, txtAutoPowerOff, txtVideoQuality, txtVideoFOV,
            txtPictureQuality, txtPictureFOV, txtZoom, txtLED, txtQuickREC, txtScreenLock;
    private TextView txtTimeLapseVideo, txtTimeLapsePhoto, txtTimeLapseDurationPhoto, txtTimeLapseDurationVideo, txtLoopingVideo, txtAutoStopVideo, txtBurstPhoto, txtDelayPhoto;
    private TextView txtSlowMotion, txtFastMotion, txtWindNoiseRedution, txtDateStamp, txtVideoEIS;

    /**
     * initResultView indexes these arrays directly, so they must be filled first with at least
     * this many entries: videomode and photo_mode 4, effcet_filter 11, video_fov 4, video_quality
     * 3, ae_meter 3, led_indica 2, video_dis 2.
     */
    private String[] videomode, photo_mode, effcet_filter, video_dis, video_quality, video_fov, ae_meter, led_indica;
    /**
     * These keep their previous value when the current mode matches none of the branches below.
     */
    private int recordID, takePicID;

    /**
     * True only after initResultView finds the looping or time-lapse record mode.
     */
    private boolean isTimelapseLooping = false;

    private MyCamera currCamera;

    /**
     * Looks up each view and shows the camera's current value in it. A value that matches no
     * branch leaves that view's text as it was, so unknown camera values never blank a field. The
     * one exception is that the photo size shown as "9M(3600x2400)" is relabelled.
     */
    public void initResultView() {
        int Tvalue;
        txtTimeStamp = (TextView) findViewById(R.id.textView19);
        Tvalue = CameraProperties.getInstance().getCurrentPropertyValue(54791);
        // Values 1 and 3 both read On and 2 reads Off. Any other value leaves the text unchanged.
        if (Tvalue == 2) {
            txtTimeStamp.setText("Off");
        } else if (Tvalue == 1) {
            txtTimeStamp.setText("On");
        }else if (Tvalue == 3){
            txtTimeStamp.setText("On");
        }


        int wbIndex;
        txtWhiteBalance = (TextView) findViewById(R.id.textView20);

        wbIndex = CameraProperties.getInstance().getCurrentWhiteBalance();
        formatWhiteBalanceText(wbIndex);

        String cruImageSize = currCamera.getImageSize().getCurrentUiStringInSetting();
        // Only this exact size string, ignoring case, is shown as "8M(3600x2400)". Every other
        // size is shown as the camera reports it.
        if(cruImageSize.equalsIgnoreCase("9M(3600x2400)")){
            cruImageSize = "8M(3600x2400)";
        }
        LogUtil.e("-----cruImageSize-----"+cruImageSize);

        txtPhotoReso = (TextView) findViewById(R.id.textView10);
        txtPhotoReso.setText(cruImageSize);

        txtVideoReso = (TextView) findViewById(R.id.textView02);
        String uiVideoSizeString = currCamera.getVideoSize().getCurrentUiStringInSetting();
        txtVideoReso.setText(uiVideoSizeString);

        // Slow motion is only offered at 720p
        if(uiVideoSizeString.contains("1280x720")){
            rlayoutSlowMotion.setVisibility(View.VISIBLE);
        }else {
            rlayoutSlowMotion.setVisibility(View.GONE);
        }

        txtVideoEIS = (TextView) findViewById(R.id.txt_value_eis);
        int eisValue = CameraProperties.getInstance().getCurrentPropertyValue(55076);
        // Any positive value reads On. Zero or a negative value reads Off.
        txtVideoEIS.setText(eisValue>0? getString(R.string.setting_on):getString(R.string.setting_off));
        LogUtil.e("--eisValue----"+eisValue);

        txtUpSide = (TextView) findViewById(R.id.textView15);
        txtUpSide.setText(currCamera.getUpside().getCurrentUiStringInSetting());


        txtRecordMode = (TextView) findViewById(R.id.textView01);
        // Reset on every call so that leaving looping or time-lapse mode does not leave the flag
        // stuck at true from an earlier call.
        isTimelapseLooping = false;
        if (PlayVideoActivity.CurrentVideoMode == this.getString(R.string.video_mode_video)) {
            txtRecordMode.setText(videomode[0]);
            recordID = 0;
        } else if (PlayVideoActivity.CurrentVideoMode == this.getString(R.string.video_mode_looping)) {
            txtRecordMode.setText(videomode[1]);
            recordID = 1;
            isTimelapseLooping =true;
        } else if (PlayVideoActivity.CurrentVideoMode == this.getString(R.string.video_mode_auto_stop)) {
            txtRecordMode.setText(videomode[2]);
            recordID = 2;
        } else if (PlayVideoActivity.CurrentVideoMode == this.getString(R.string.video_mode_time_lapse)) {
            txtRecordMode.setText(videomode[3]);
            recordID = 3;
            isTimelapseLooping =true;
        }


        txtTakePicMode = (TextView) findViewById(R.id.textView09);
        if (PlayVideoActivity.CurrentPhotoMode == this.getString(R.string.photo_mode_photo)) {
            txtTakePicMode.setText(photo_mode[0]);
            takePicID = 0;
        } else if (PlayVideoActivity.CurrentPhotoMode == this.getString(R.string.photo_mode_time_lapse)) {
            txtTakePicMode.setText(photo_mode[1]);
            takePicID = 1;
        } else if (PlayVideoActivity.CurrentPhotoMode == this.getString(R.string.photo_mode_burst)) {
            txtTakePicMode.setText(photo_mode[2]);
            takePicID = 2;
        } else if (PlayVideoActivity.CurrentPhotoMode == this.getString(R.string.photo_mode_self_timer)) {
            txtTakePicMode.setText(photo_mode[3]);
            takePicID = 3;
        }


        txtZoom = (TextView) findViewById(R.id.textView14);
        // Integer division drops the fraction, so a ratio of 25 shows "2X" and 15 shows "1X".
        txtZoom.setText((CameraProperties.getInstance().getCurrentZoomRatio() / 10) + "X");

        txtTVMode = (TextView) findViewById(R.id.textView28);
        int tvoutalue = CameraProperties.getInstance().getCurrentPropertyValue(54789);
        if (tvoutalue == 1) {
            txtTVMode.setText("NTSC");
        } else if (tvoutalue == 2) {
            txtTVMode.setText("PAL");
        }


        txtBeepSet = (TextView) findViewById(R.id.textView24);
        int BeepValue = CameraProperties.getInstance().getCurrentPropertyValue(55059);

        // Only values above 1 read On, so 1 reads Off, as does 0.
        txtBeepSet.setText(BeepValue>1? getString(R.string.setting_on):getString(R.string.setting_off));

        txtShutterSound = (TextView) findViewById(R.id.txt_value_shutter_sound);
        int ssValue = CameraProperties.getInstance().getCurrentPropertyValue(55061);
        txtShutterSound.setText(ssValue>1? getString(R.string.setting_on):getString(R.string.setting_off));


        txtLightFreq = (TextView) findViewById(R.id.txt_value_light_freq);
        int lfValue = CameraProperties.getInstance().getCurrentPropertyValue(54790);
        // Any positive value shows 60 Hz. Zero or a negative value shows 50 Hz.
        txtLightFreq.setText(lfValue>0? getString(R.string.frequency_60HZ):getString(R.string.frequency_50HZ));


        txtAutoLCDOff = (TextView) findViewById(R.id.textView31);
        int lcdValue = CameraProperties.getInstance().getCurrentPropertyValue(55072);
        // Only 0, 60, 180 and 300 are matched, shown as Off, 1, 3 and 5 minute labels.
        if(lcdValue == 0){
            txtAutoLCDOff.setText(getString(R.string.setting_off));
        }else if(lcdValue == 60){
            txtAutoLCDOff.setText(getString(R.string.setting_time_lapse_interval_1M));
        }else if(lcdValue == 180){
            txtAutoLCDOff.setText(getString(R.string.setting_time_lapse_interval_3M));
        }else if(lcdValue == 300){
            txtAutoLCDOff.setText(getString(R.string.setting_time_lapse_interval_5M));
        }


        txtAutoPowerOff = (TextView) findViewById(R.id.textView32);
        int powerOffValue = CameraProperties.getInstance().getCurrentPropertyValue(55073);
        // Only values 1 to 4 are matched. These labels are fixed English text, unlike the string
        // resources used for most other fields.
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
        // Video quality comes from local preferences, not from the camera. With nothing stored,
        // the default 0 selects video_quality[0].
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
        LogUtil.e("----PhotoQualityValue0----"+PhotoQualityValue0);
        // Picture quality reuses the video_quality labels: 5, 8 and 12 map to entries 0, 1 and 2.
        if (PhotoQualityValue0== 5) {
            txtPictureQuality.setText(video_quality[0]);
        } else if (PhotoQualityValue0 == 8) {
            txtPictureQuality.setText(video_quality[1]);
        } else if (PhotoQualityValue0 == 12) {
            txtPictureQuality.setText(video_quality[2]);
        }


        txtPictureFOV = (TextView) findViewById(R.id.textView11);
        int photoFov = CameraProperties.getInstance().getCurrentPropertyValue(55045);
        // Picture field of view reuses the video_fov labels, with the same 1 to 4 mapping as the
        // video field of view.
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
        int ISOValue = CameraProperties.getInstance().getCurrentPropertyValue(55041);
        // Zero reads "Auto". Any other value is shown as the raw number the camera returns.
        if (ISOValue == 0) {
            txtISO.setText("Auto");
        } else {
            txtISO.setText(""+CameraProperties.getInstance().getCurrentPropertyValue(55041));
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
        // Only whole steps from -2 to +2 are matched. Any other value leaves the previous text in
        // place.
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


        txtLED = (TextView) findViewById(R.id.textView25);
        int ledvalue = CameraProperties.getInstance().getCurrentPropertyValue(55060);
        if (ledvalue == 1) {
            txtLED.setText(led_indica[0]);
        } else if (ledvalue == 2) {
            txtLED.setText(led_indica[1]);
        }

        txtQuickREC = (TextView) findViewById(R.id.textView26);
        int quickValue = CameraProperties.getInstance().getCurrentPropertyValue(55061);
        if(quickValue == 1){
            txtQuickREC.setText(getString(R.string.setting_off));
        }else if(quickValue == 2){
            txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_0s));
        }else if(quickValue == 3){
            txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_3s));
        }else if(quickValue == 4){
            txtQuickREC.setText(getString(R.string.setting_time_lapse_interval_5s));
        }




        txtScreenLock = (TextView) findViewById(R.id.textView27);
        int lockValue = CameraProperties.getInstance().getCurrentPropertyValue(55065);
        if(lockValue == 1){
            txtScreenLock.setText(getString(R.string.setting_off));
        }else if(lockValue == 2){
            txtScreenLock.setText(getString(R.string.setting_time_lapse_interval_5s));
        }else if(lockValue == 3){
            txtScreenLock.setText(getString(R.string.setting_time_lapse_interval_10s));
        }else if(lockValue == 4){
            txtScreenLock.setText(getString(R.string.setting_time_lapse_interval_30s));
        }


        txtFilter = (TextView) findViewById(R.id.textView18);
        int filterValue = CameraProperties.getInstance().getCurrentPropertyValue(55052);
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
        if (disValue == 1) {
            txtDIS.setText(video_dis[1]);
        } else if (disValue == 2) {
            txtDIS.setText(video_dis[0]);
        }

        txtTimeLapseVideo = (TextView) findViewById(R.id.textView_video_timelapse);
        // The matched values 1, 3, 5, 10, 30 and 60 each pair with the label of the same number. 0
        // reads Off.
        int Value1 = CameraProperties.getInstance().getCurrentPropertyValue(54801);
        if (Value1 == 0) {
            txtTimeLapseVideo.setText(getString(R.string.setting_off));
        } else if (Value1 == 1) {
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_1s));
        }else if( Value1== 3){
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_3s));
        }else if( Value1== 5){
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_5s));
        }else if( Value1== 10){
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_10s));
        }else if( Value1== 30){
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_30s));
        }else if( Value1== 60){
            txtTimeLapseVideo.setText(getString(R.string.setting_time_lapse_interval_60s));
        }

        txtTimeLapsePhoto = (TextView) findViewById(R.id.textView_photo_timelapse);
        int photoTimeLapseIntervalValue = CameraProperties.getInstance().getCurrentPropertyValue(20507);
        showPhotoTimeLapseInterval(photoTimeLapseIntervalValue);

        txtTimeLapseDurationPhoto = (TextView) findViewById(R.id.textView_photo_timelapse_duration);
        int photoTimeLapseDurationValue = CameraProperties.getInstance().getCurrentPropertyValue(20506);
        showPhotoTimeLapseDuration(photoTimeLapseDurationValue);

        txtTimeLapseDurationVideo = (TextView) findViewById(R.id.textView_video_timelapse_duration);
        int videoTimeLapseDurationValue = CameraProperties.getInstance().getCurrentPropertyValue(54802);
        showVideoTimeLapseDuration(videoTimeLapseDurationValue);

        txtLoopingVideo = (TextView)findViewById(R.id.textView_video_looping);
        int loopValue = CameraProperties.getInstance().getCurrentPropertyValue(55077);
        if (loopValue == 0) {
            txtLoopingVideo.setText(getString(R.string.setting_off));
        } else if ( loopValue == 60) {
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_1M));
        }else if( loopValue == 300){
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_5M));
        }else if( loopValue == 3){
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_10M));
        }else if( loopValue == 4){
            txtLoopingVideo.setText(getString(R.string.setting_time_lapse_interval_30M));
        }

        txtAutoStopVideo = (TextView) findViewById(R.id.textView_video_autostop);
        int autoStopValue = CameraProperties.getInstance().getCurrentPropertyValue(55041);
        if( autoStopValue == 0){
            txtAutoStopVideo.setText("");
        }else if( autoStopValue == 1){
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_1M));
        }else if( autoStopValue == 2){
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_5M));
        }else if( autoStopValue == 3){
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_10M));
        }else if( autoStopValue == 4){
            txtAutoStopVideo.setText(getString(R.string.setting_time_lapse_interval_29M));
        }

        txtBurstPhoto = (TextView) findViewById(R.id.textView_photo_burst);
        txtBurstPhoto.setText(currCamera.getBurst().getCurrentUiStringInSetting());

        txtDelayPhoto = (TextView) findViewById(R.id.textView_photo_delay);
        txtDelayPhoto.setText(currCamera.getCaptureDelay().getCurrentUiStringInPreview());

        txtSlowMotion = (TextView) findViewById(R.id.txt_value_slow_motion);
        txtSlowMotion.setText(currCamera.getSlowMotion().getCurrentUiStringInSetting());

        txtFastMotion = (TextView) findViewById(R.id.txt_value_fast_motion);
        int fastMoValue = CameraProperties.getInstance().getCurrentPropertyValue(55078);
        // A positive value is shown as a multiplier, so 4 reads "4X". Zero or a negative value
        // reads Off.
        txtFastMotion.setText(fastMoValue>0? (fastMoValue+"X"):getString(R.string.setting_off));

        txtWindNoiseRedution = (TextView) findViewById(R.id.txt_value_noise_redu);
        int noiseReValue = CameraProperties.getInstance().getCurrentPropertyValue(55079);
        txtWindNoiseRedution.setText(noiseReValue>0? getString(R.string.setting_off):getString(R.string.setting_on));

        txtDateStamp = (TextView) findViewById(R.id.txt_value_date_stamp);
        txtDateStamp.setText(currCamera.getDateStamp().getCurrentUiStringInSetting());
    }

    /**
     * Returns null when the session is invalid. The exception is only printed, so callers must
     * handle null.
     */
    private String getCurCameraFWVersion(){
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
