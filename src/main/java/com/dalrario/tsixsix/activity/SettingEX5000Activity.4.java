package com.dalrario.tsixsix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.utils.LogUtil;
import com.dalrario.tsixsix.utils.PreferenceUtil;

public class SettingEX5000Activity  extends BaseActivity {
	private String[] videomode, photo_mode, led_indica, effcet_filter, video_dis, video_fov, video_quality, ae_meter;
	private TextView txtRecordMode, txtTakePicMode, txtTimeStamp, txtZoom, txtTVMode, txtBeepSet, txtShutterSound, txtLightFreq,
			txtAutoLCDOff, txtAutoPowerOff, txtVideoQuality, txtVideoFOV, txtPictureQuality, txtPictureFOV, txtISO, txtPhotoReso,
			txtVideoReso, txtAEMeter, txtEV, txtLED, txtQuickREC, txtScreenLock, txtFilter, txtDIS, txtTimeLapseVideo,
			txtLoopingVideo, txtAutoStopVideo, txtBurstPhoto, txtDelayPhoto, txtSlowMotion, txtFastMotion, txtWindNoiseRedution,
			txtDateStamp, txtVideoEIS, txtUpSide;
	private RelativeLayout rlayoutTitleGeneral, rlayoutTitleVideo, rlayoutTitlePhoto, rlayoutTitleEffect, rlayoutSlowMotion;
	private LinearLayout llayoutGeneralMenu, llayoutVideoMenu, llayoutPhotoMenu, llayoutEffectMenu;
	private ImageView imgGeneral, imgVideo, imgPhoto, imgEffect;
	private MyCamera currCamera;
	@SuppressWarnings("unused")
	private boolean isTimelapseLooping = false;
	private int recordID;
	@SuppressWarnings("unused")
	private int takePicID;

	/**
	 * Reads each current camera property and writes its label into the matching settings row. For
	 * most properties, an unmatched value leaves the row's earlier text unchanged. The views and
	 * label arrays must be set up before this runs.
	 */
	private void refreshResultView() {
		// Time Stamp
		int Tvalue = CameraProperties.getInstance().getCurrentPropertyValue(54791);
		// Property 54791 values 1 and 3 both show "On" and 2 shows "Off". Any other value leaves
		// the earlier text in place.
		if (Tvalue == 2) {
			txtTimeStamp.setText("Off");
		} else if (Tvalue == 1) {
			txtTimeStamp.setText("On");
		} else if (Tvalue == 3) {
			txtTimeStamp.setText("On");
		}

		int wbIndex = CameraProperties.getInstance().getCurrentWhiteBalance();
		formatWhiteBalanceText(wbIndex);

		// Photo RESO
		String cruImageSize = currCamera.getImageSize().getCurrentUiStringInSetting();
		// The camera reports this size as "9M(3600x2400)", but the label shows "8M(3600x2400)".
		// The comparison ignores case, so "9m(3600x2400)" is relabelled too.
		if (cruImageSize.equalsIgnoreCase("9M(3600x2400)")) {
			cruImageSize = "8M(3600x2400)";
		}
		LogUtil.e("-----cruImageSize-----" + cruImageSize);
		txtPhotoReso.setText(cruImageSize);
		// Video RESO
		String uiVideoSizeString = currCamera.getVideoSize().getCurrentUiStringInSetting();
		txtVideoReso.setText(uiVideoSizeString);
		// The slow-motion row is shown only when the current video size string contains
		// "1280x720", so it hides and shows again as the size changes.
		if (uiVideoSizeString.contains("1280x720")) {
			rlayoutSlowMotion.setVisibility(View.VISIBLE);
		} else {
			rlayoutSlowMotion.setVisibility(View.GONE);
		}

		// EIS
		int eisValue = CameraProperties.getInstance().getCurrentPropertyValue(55076);
		txtVideoEIS.setText(eisValue > 0 ? getString(R.string.setting_on) : getString(R.string.setting_off));
		LogUtil.e("--eisValue----" + eisValue);
		// Upside down
		txtUpSide.setText(currCamera.getUpside().getCurrentUiStringInSetting());
		// Record Mode
		isTimelapseLooping = false;
		// The record-mode label and recordID are set only when CurrentVideoMode matches one of
		// these four strings; otherwise both keep their earlier values. The video_mode strings map
		// to videomode indices 0 to 3 in this order.
		if (PlayVideoActivity.CurrentVideoMode == getString(R.string.video_mode_video)) {

			txtRecordMode.setText(videomode[0]);
			recordID = 0;

		} else if (PlayVideoActivity.CurrentVideoMode == getString(R.string.video_mode_looping)) {

			txtRecordMode.setText(videomode[1]);
			recordID = 1;
			// Only the looping and time-lapse record modes set this flag; it is reset to false
			// just before the checks.
			isTimelapseLooping = true;
		} else if (PlayVideoActivity.CurrentVideoMode == getString(R.string.video_mode_auto_stop)) {

			txtRecordMode.setText(videomode[2]);
			recordID = 2;

		} else if (PlayVideoActivity.CurrentVideoMode == getString(R.string.video_mode_time_lapse)) {

			txtRecordMode.setText(videomode[3]);
			recordID = 3;
			isTimelapseLooping = true;
		}

		// Take PIc Mode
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

		// Zoom
		txtZoom.setText(CameraProperties.getInstance().getCurrentZoomRatio() / 10 + "X");

		// tvout
		int tvoutalue = CameraProperties.getInstance().getCurrentPropertyValue(54789);
		if (tvoutalue == 1) {
			txtTVMode.setText("NTSC");
		} else if (tvoutalue == 2) {
			txtTVMode.setText("PAL");
		}

		// Beep
		int BeepValue = CameraProperties.getInstance().getCurrentPropertyValue(55059);
		// Beep and shutter sound count as on only above 1, so a value of 1 shows off. EIS, fast
		// motion and light frequency below use "> 0" instead.
		txtBeepSet.setText(BeepValue > 1 ? getString(R.string.setting_on) : getString(R.string.setting_off));
		// shutter sound
		int ssValue = CameraProperties.getInstance().getCurrentPropertyValue(55061);
		txtShutterSound.setText(ssValue > 1 ? getString(R.string.setting_on) : getString(R.string.setting_off));

		// light frequency
		int lfValue = CameraProperties.getInstance().getCurrentPropertyValue(54790);
		// Any value above zero shows 60 Hz; zero or a negative value shows 50 Hz.
		txtLightFreq.setText(lfValue > 0 ? getString(R.string.frequency_60HZ) : getString(R.string.frequency_50HZ));

		// auto LCD off
		int lcdValue = CameraProperties.getInstance().getCurrentPropertyValue(55072);
		// This property is read as seconds: 60, 180 and 300 show the 1, 3 and 5 minute labels.
		// Other values leave the text unchanged.
		if (lcdValue == 0) {
			txtAutoLCDOff.setText(getString(R.string.setting_off));
		} else if (lcdValue == 60) {
			txtAutoLCDOff.setText(getString(R.string.setting_time_lapse_interval_1M));
		} else if (lcdValue == 180) {
			txtAutoLCDOff.setText(getString(R.string.setting_time_lapse_interval_3M));
		} else if (lcdValue == 300) {
			txtAutoLCDOff.setText(getString(R.string.setting_time_lapse_interval_5M));
		}
		// auto power off
		int powerOffValue = CameraProperties.getInstance().getCurrentPropertyValue(55073);
		if (powerOffValue == 1) {
			txtAutoPowerOff.setText("OFF");
		} else if (powerOffValue == 2) {
			txtAutoPowerOff.setText("5min");
		} else if (powerOffValue == 3) {
			txtAutoPowerOff.setText("10min");
		} else if (powerOffValue == 4) {
			txtAutoPowerOff.setText("29min");
		}
		// video quality

		int quality = PreferenceUtil.getInt("txtVideoQuality", 0);
		if (quality == 0) {
			txtVideoQuality.setText(video_quality[0]);
		} else if (quality == 1) {
			txtVideoQuality.setText(video_quality[1]);
		} else if (quality == 2) {
			txtVideoQuality.setText(video_quality[2]);
		}

		// Video FOV
		int videoFov = CameraProperties.getInstance().getCurrentPropertyValue(55044);
		// Camera values 1 to 4 map to video_fov indices 0 to 3, one below the property value.
		if (videoFov == 1) {
			txtVideoFOV.setText(video_fov[0]);
		} else if (videoFov == 2) {
			txtVideoFOV.setText(video_fov[1]);
		} else if (videoFov == 3) {
			txtVideoFOV.setText(video_fov[2]);
		} else if (videoFov == 4) {
			txtVideoFOV.setText(video_fov[3]);
		}

		// Photo quality
		int PhotoQualityValue0 = CameraProperties.getInstance().getCurrentPropertyValue(55051);
		LogUtil.e("----PhotoQualityValue0----" + PhotoQualityValue0);
		// Photo quality values 5, 8 and 12 map to the three video_quality labels in that order.
		// Any other value leaves the label as it was.
		if (PhotoQualityValue0 == 5) {
			txtPictureQuality.setText(video_quality[0]);
		} else if (PhotoQualityValue0 == 8) {
			txtPictureQuality.setText(video_quality[1]);
		} else if (PhotoQualityValue0 == 12) {
			txtPictureQuality.setText(video_quality[2]);
		}
		// Photo FOV
		int photoFov = CameraProperties.getInstance().getCurrentPropertyValue(55045);
		if (photoFov == 1) {
			txtPictureFOV.setText(video_fov[0]);
		} else if (photoFov == 2) {
			txtPictureFOV.setText(video_fov[1]);
		} else if (photoFov == 3) {
			txtPictureFOV.setText(video_fov[2]);
		} else if (photoFov == 4) {
			txtPictureFOV.setText(video_fov[3]);
		}

		// ISO
		if (CameraProperties.getInstance().getCurrentPropertyValue(55041) == 0) {
			txtISO.setText("Auto");
		} else {
			txtISO.setText("" + CameraProperties.getInstance().getCurrentPropertyValue(55041));
		}

		// AE METERING
		int aeValue = CameraProperties.getInstance().getCurrentPropertyValue(55053);
		if (aeValue == 1) {
			txtAEMeter.setText(ae_meter[0]);
		} else if (aeValue == 2) {
			txtAEMeter.setText(ae_meter[1]);
		} else if (aeValue == 3) {
			txtAEMeter.setText(ae_meter[2]);
		}
		// EV
		int EvValue0 = CameraProperties.getInstance().getCurrentPropertyValue(55054);
		// Only the whole steps -2 to +2 get a label; the sign and one decimal are written out by
		// hand.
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
		// LED
		int ledvalue = CameraProperties.getInstance().getCurrentPropertyValue(55060);
		if (ledvalue == 1) {
			txtLED.setText(led_indica[0]);
		} else if (ledvalue == 2) {
			txtLED.setText(led_indica[1]);
		}

		// Quick Record Video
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

		// Screen Lock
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

		// Filter
		int filterValue = CameraProperties.getInstance().getCurrentPropertyValue(55052);
		// Filter values 1 to 11 map to effcet_filter indices 0 to 10, so the array needs at least
		// 11 entries.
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

		// DIS
		int disValue = CameraProperties.getInstance().getCurrentPropertyValue(55047);
		// The mapping is reversed here: value 1 shows video_dis[1] and value 2 shows video_dis[0].
		if (disValue == 1) {
			txtDIS.setText(video_dis[1]);
		} else if (disValue == 2) {
			txtDIS.setText(video_dis[0]);
		}

		// Time Lapse video
		int Value1 = CameraProperties.getInstance().getCurrentPropertyValue(54801);
		// These values are seconds: 0 shows off, and 1, 3, 5, 10, 30 and 60 show the matching
		// interval. Other values leave the text unchanged.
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

		// Photo Time Lapse Interval / Duration, Video Time Lapse Duration
		int photoTimeLapseIntervalValue = CameraProperties.getInstance().getCurrentPropertyValue(20507);
		// Interval and duration formatting is handed to the show* helpers, which receive the raw
		// property values.
		showPhotoTimeLapseInterval(photoTimeLapseIntervalValue);
		int photoTimeLapseDurationValue = CameraProperties.getInstance().getCurrentPropertyValue(20506);
		showPhotoTimeLapseDuration(photoTimeLapseDurationValue);
		int videoTimeLapseDurationValue = CameraProperties.getInstance().getCurrentPropertyValue(54802);
		showVideoTimeLapseDuration(videoTimeLapseDurationValue);

		// Looping Video
		int loopValue = CameraProperties.getInstance().getCurrentPropertyValue(55077);
		// Values 0, 60 and 300 are read as seconds, but 3 and 4 select the 10 and 30 minute
		// labels, so both scales are in use.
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

		// Video Auto Stop Time
		int autoStopValue = CameraProperties.getInstance().getCurrentPropertyValue(55041);
		// A value of 0 clears the text rather than showing an off label.
		if (autoStopValue == 0) {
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

		// Burst Photo
		txtBurstPhoto.setText(currCamera.getBurst().getCurrentUiStringInSetting());
		// Delay Photo
		txtDelayPhoto.setText(currCamera.getCaptureDelay().getCurrentUiStringInPreview());
		// Slow Motion
		txtSlowMotion.setText(currCamera.getSlowMotion().getCurrentUiStringInSetting());
		// fast Motion
		int fastMoValue = CameraProperties.getInstance().getCurrentPropertyValue(55078);
		// A positive value is shown as a multiplier, for example 4 shows "4X"; zero or below shows
		// off.
		txtFastMotion.setText(fastMoValue > 0 ? fastMoValue + "X" : getString(R.string.setting_off));

		// Wind Noise Redution
		int noiseReValue = CameraProperties.getInstance().getCurrentPropertyValue(55079);
		// The mapping is inverted: a value above zero shows off, and zero or below shows on.
		txtWindNoiseRedution.setText(noiseReValue > 0 ? getString(R.string.setting_off) : getString(R.string.setting_on));
		// Date Stamp
		txtDateStamp.setText(currCamera.getDateStamp().getCurrentUiStringInSetting());

	}

	/**
	 * Returns null when the session is invalid; the exception is only printed, so callers must
	 * handle null.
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

	/**
	 * Binds the four section headers, their menu bodies and their indicator icons. It must run
	 * after the content view is set, or findViewById returns null.
	 */
	private void initMenuViews() {
		rlayoutTitleGeneral = (RelativeLayout) findViewById(R.id.rlayout_general);
		llayoutGeneralMenu = (LinearLayout) findViewById(R.id.ll_general_setting);
		imgGeneral = (ImageView) findViewById(R.id.img_general_menu);

		rlayoutTitleVideo = (RelativeLayout) findViewById(R.id.rlayout_video);
		llayoutVideoMenu = (LinearLayout) findViewById(R.id.ll_video_setting);
		imgVideo = (ImageView) findViewById(R.id.img_video_menu);

		rlayoutTitlePhoto = (RelativeLayout) findViewById(R.id.rlayout_photo);
		llayoutPhotoMenu = (LinearLayout) findViewById(R.id.ll_photo_setting);
		imgPhoto = (ImageView) findViewById(R.id.img_photo_menu);

		rlayoutTitleEffect = (RelativeLayout) findViewById(R.id.rlayout_effects);
		llayoutEffectMenu = (LinearLayout) findViewById(R.id.ll_effect_setting);
		imgEffect = (ImageView) findViewById(R.id.img_effect_menu);
	}
}
