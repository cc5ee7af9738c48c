package com.dalrario.tsixsix.activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;

/*
 * Camera settings screen: finds each row layout, hides the rows that are not
 * offered, and attaches click listeners that open the matching option dialog.
 */
public class SettingEX5000Activity extends BaseActivity {
	/**
	 * Each field's trailing comment gives the layout id that initView looks up for that row.
	 */
	private RelativeLayout rlayoutBack;// back
	private RelativeLayout rlayoutRecordMode;// r01
	private RelativeLayout rlayoutVideoReso;// r02
	private RelativeLayout rlayoutVideoQuality;// r05
	private RelativeLayout rlayoutVideoFOV;// r04
	private RelativeLayout rlayoutVideoEIS;// rlayout_eis
	private RelativeLayout rlayoutSlowMotion;//slow motion
	private RelativeLayout rlayoutFastMotion;//fast motion
	private RelativeLayout rlayoutWindNoiseRedution;//Wind Noise Redution
	private RelativeLayout rlayoutPhotoReso;// r10
	private RelativeLayout rlayoutPictureQuality;// r12
	private RelativeLayout rlayoutPictureFOV;// r11
	private RelativeLayout rlayoutTakePicMode;// r09
	private RelativeLayout rlayoutTimeStamp;// r19
	private RelativeLayout rlayoutDateStamp;//Date Stamp
	private RelativeLayout rlayoutWhiteBalance;// r20
	private RelativeLayout rlayoutISO;// r21
	private RelativeLayout rlayoutEV;// r17
	private RelativeLayout rlayoutAEMeter;// r16
	private RelativeLayout rlayoutDIS;// r07
	private RelativeLayout rlayoutFilter;// r18
	private RelativeLayout rlayoutZoom;// r14
	private RelativeLayout rlayoutUpSideDown;// r15
	private RelativeLayout rlayoutLED;// r25
	private RelativeLayout rlayoutQuickREC;// r26
	private RelativeLayout rlayoutTimeLapseVideo;// r_tv_video_timelapse
	private RelativeLayout rlayoutTimeLapseDurationVideo;//Time Lapse Duration
	private RelativeLayout rlayoutLoopingVideo;// r_tv_video_looping
	private RelativeLayout rlayoutAutoStopVideo;
	
	private RelativeLayout rlayoutBeepSet;// r24
	private RelativeLayout rlayoutShutterSound;
	private RelativeLayout rlayoutScreenLock;// r27
	private RelativeLayout rlayoutAutoLCDOff;// r31
	private RelativeLayout rlayoutAutoPowerOff;// r32

	private RelativeLayout rlayoutTimeLapsePhoto;// r_tv_photo_timelapse
	private RelativeLayout rlayoutTimeLapseDurationPhoto;//Time Lapse Duration
	private RelativeLayout rlayoutBurstPhoto;// r_tv_photo_burst
	private RelativeLayout rlayoutDelayPhoto;

	private RelativeLayout rlayoutTVMode;// r28
	private RelativeLayout rlayoutSDFormat;// r29
	private RelativeLayout rlayoutTimeSetting;// r30
	private RelativeLayout rlayoutDefault;// r33

	private RelativeLayout rlayoutLanguage;
	private RelativeLayout rlayoutControl;// r23
	private RelativeLayout rlayoutWifiSetup;// r34
	private RelativeLayout rlayoutVersionInfo;// r35
	private RelativeLayout rlayoutUpdateFW;// rlayout_update_fw
	private RelativeLayout rlayoutLightFreq;// rlayout_light_freq
	private String curCameraFWVersion;

	/**
	 * Each row is looked up by id and then used at once, so every id must exist in the current
	 * layout, or findViewById returns null and the next call throws.
	 */
	public void initView() {
		// The back row only closes this activity, so no setting is saved here; each dialog has to
		// apply its own change.
		rlayoutBack = (RelativeLayout) findViewById(R.id.back);
		rlayoutBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rlayoutRecordMode = (RelativeLayout) findViewById(R.id.r01);
		// Hidden rows take no space in the RelativeLayout list; rows positioned relative to a GONE
		// row are placed as if it had no size.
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
		rlayoutTimeStamp.setVisibility(View.GONE);
		rlayoutTimeStamp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The hidden r19 row and the visible date stamp row at line 430 both handle date
				// stamps but open different dialog methods, showDateStampOptionDialog0 here and
				// showDateStampOptionDialog there.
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
		// The video and photo time lapse rows have separate interval dialogs,
		// showVideoTimeLapseIntervalDialog0 and showPhotoTimeLapseIntervalDialog, so a change to
		// one leaves the other as it was.
		rlayoutTimeLapseVideo = (RelativeLayout) findViewById(R.id.r_tv_video_timelapse);
		rlayoutTimeLapseVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
		rlayoutLoopingVideo = (RelativeLayout) findViewById(R.id.r_tv_video_looping);
		rlayoutLoopingVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoopingVideoDialog();
			}
		});
		// The auto stop listener is attached before the visibility check, so the row works
		// whenever the mode check below makes it visible.
		rlayoutAutoStopVideo = (RelativeLayout) findViewById(R.id.r_tv_video_autostop);
		rlayoutAutoStopVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAutoStopVideoDialog();
			}
		});
		// the auto stop row is only shown while the camera is in auto stop video mode
		rlayoutAutoStopVideo.setVisibility(View.GONE);
		// The literal goes first in the equals call, so a null PlayVideoActivity.CurrentVideoMode
		// compares as false and the row stays hidden instead of throwing.
		if (getString(R.string.video_mode_auto_stop).equals(PlayVideoActivity.CurrentVideoMode)) {
			rlayoutAutoStopVideo.setVisibility(View.VISIBLE);
		}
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
				// The photo duration row passes false to the shared duration dialog, while the
				// video duration row at line 291 uses its own dialog method.
				showTimeLapseDurationDialog(false);
			}
		});
		rlayoutBurstPhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_burst);
		rlayoutBurstPhoto.setVisibility(View.GONE);
		rlayoutBurstPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBurstOptionDialog();
			}
		});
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
				// An SD card check runs before the format confirmation, so a missing card raises
				// an alert instead of a format request.
				if (!CameraProperties.getInstance().isSDCardExist()) {
					sdCardIsNotReadyAlert();
				} else {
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
		rlayoutUpdateFW.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// firmware updates are only offered for T98 and T66 cameras
				if (!curCameraFWVersion.contains("T98")
						&& !curCameraFWVersion.contains("T66")) {
					// The toast uses R.string.cx_general_toast_version and closes no dialog; the
					// update check is simply skipped.
					Toast.makeText(SettingEX5000Activity.this,
							R.string.cx_general_toast_version, Toast.LENGTH_SHORT).show();
				} else {
					checkForFirmwareUpdate();
				}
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
