package com.dalrario.tsixsix.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;

/**
 * Camera settings screen. Each row opens the dialog for one camera setting. Some rows are shown or
 * hidden based on the current video mode, photo mode or camera property values.
 */
public class SettingActivity extends BaseActivity {
	private RelativeLayout rlayoutBack;
	/**
	 * Property code that is read to pick between the NTSC and PAL video resolution dialogs.
	 */
	private int TV_OUT_Property = 55066;
	private RelativeLayout rlayoutRecordMode;
	private RelativeLayout rlayoutVideoReso;	
	private RelativeLayout rlayoutPhotoReso;
	private RelativeLayout rlayoutVideoQuality,rlayoutPictureQuality;
	private RelativeLayout rlayoutVideoFOV,rlayoutPictureFOV;
	private RelativeLayout rlayoutTakePicMode;
	private RelativeLayout rlayoutUpSideDown;
	private RelativeLayout rlayoutTimeStamp,rlayoutZoom;
	private RelativeLayout rlayoutWhiteBalance;
	private RelativeLayout rlayoutTVMode;
	private RelativeLayout rlayoutBeepSet;
	private RelativeLayout rlayoutAutoLCDOff,rlayoutAutoPowerOff;
	private RelativeLayout rlayoutISO,rlayoutEV,rlayoutAEMeter;
	private RelativeLayout rlayoutLED,rlayoutQuickREC,rlayoutScreenLock,rlayoutFilter,rlayoutDIS;
	private RelativeLayout rlayoutSDFormat,rlayoutTimeSetting,rlayoutDefault,rlayoutLanguage;
	private RelativeLayout rlayoutWifiSetup;
	private RelativeLayout rlayoutControl;
	private RelativeLayout rlayoutVersionInfo;

	private RelativeLayout rlayoutTimeLapseVideo,rlayoutLoopingVideo,rlayoutAutoStopVideo;
	private RelativeLayout rlayoutTimeLapsePhoto,rlayoutBurstPhoto,rlayoutDelayPhoto;

	private RelativeLayout rlayoutUpdateFW;
	private String curCameraFWVersion;
	
	/**
	 * Looks up every settings row and attaches its click handler. It also sets which mode-specific
	 * rows are visible. Visibility is decided once here, so a mode change made while this screen
	 * is open is not reflected until initView runs again.
	 */
	public void initView() {
		rlayoutBack=(RelativeLayout)findViewById(R.id.back);

		// The back row closes this screen.
		rlayoutBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rlayoutRecordMode =(RelativeLayout)findViewById(R.id.r01);
		rlayoutRecordMode.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowRecordingModeDialog();
			}
		});


		rlayoutTakePicMode =(RelativeLayout)findViewById(R.id.r09);
		rlayoutTakePicMode.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowCaputerModeDialog();
			}				
		});
		rlayoutUpSideDown =(RelativeLayout)findViewById(R.id.r15);
		rlayoutUpSideDown.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				showUpsideDialog();
			}
		});


		rlayoutPhotoReso =(RelativeLayout)findViewById(R.id.r10);
		rlayoutPhotoReso.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				showImageSizeOptionDialog();
			}
		});

		// The video resolution options depend on the TV out format, which is read on every tap
		// rather than cached. A change made through the TV mode row is picked up on the next tap.
		rlayoutVideoReso =(RelativeLayout)findViewById(R.id.r02);
		rlayoutVideoReso.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// TV out format: 1 = NTSC, 2 = PAL
				int  VIDEO_MODE= CameraProperties.getInstance().getCurrentPropertyValue(TV_OUT_Property);	
				// The video resolution dialog depends on the current TV out format. Any value
				// other than 1 or 2 opens no dialog, so the tap does nothing.
				if (VIDEO_MODE==1)
				{
					Show_Video_NTSC_Dialog();
				}
				else if(VIDEO_MODE==2)
				{
					Show_Video_PAL_Dialog();
				}
			}
		});

		rlayoutTimeStamp =(RelativeLayout)findViewById(R.id.r19);
		rlayoutTimeStamp.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				showDateStampOptionDialog0();
			}			
		});


		rlayoutZoom =(RelativeLayout)findViewById(R.id.r14);
		rlayoutZoom.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ZoomDialog();
			}
		});

		rlayoutWhiteBalance =(RelativeLayout)findViewById(R.id.r20);
		rlayoutWhiteBalance.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				showWhiteBalanceOptionDialog0();
			}
		});
		/*****************************VIDEO_TVOUT_NTSC_PAL/********************************/
		rlayoutTVMode =(RelativeLayout)findViewById(R.id.r28);
		rlayoutTVMode.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowTVOutDialog();
			}
		});
			  
		rlayoutBeepSet =(RelativeLayout)findViewById(R.id.r24);
		rlayoutBeepSet.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowBeepDialog();
			}
		});
			  
		rlayoutAutoLCDOff =(RelativeLayout)findViewById(R.id.r31);
		rlayoutAutoLCDOff.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowAutoLCDOffDialog();
			}
		});

		rlayoutAutoPowerOff =(RelativeLayout)findViewById(R.id.r32);
		// This row is hidden at once, but it still gets a listener. Making it visible again brings
		// back the auto power off dialog with no other change.
		rlayoutAutoPowerOff.setVisibility(View.GONE);
		rlayoutAutoPowerOff.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowAutoPowerOffDialog();
			}
		});
		rlayoutVideoQuality =(RelativeLayout)findViewById(R.id.r05);
		rlayoutVideoQuality.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowVideoQualityDialog();
			}
		});


		rlayoutPictureQuality =(RelativeLayout)findViewById(R.id.r12);
		rlayoutPictureQuality.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowPictureQualityDialog();
			}
		});

		rlayoutVideoFOV =(RelativeLayout)findViewById(R.id.r04);
		rlayoutVideoFOV.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowVideoFOVDialog();
			}
		});
		rlayoutPictureFOV =(RelativeLayout)findViewById(R.id.r11);
		rlayoutPictureFOV.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowPictureFOVDialog();
			}
		});

		rlayoutISO =(RelativeLayout)findViewById(R.id.r21);
		rlayoutISO.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowISODialog();
			}
		});

		rlayoutEV =(RelativeLayout)findViewById(R.id.r17);
		rlayoutEV.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowEVDialog();
			}
		});

		rlayoutAEMeter =(RelativeLayout)findViewById(R.id.r16);
		rlayoutAEMeter.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowAEMeterDialog();
			}
		});

		rlayoutLED =(RelativeLayout)findViewById(R.id.r25);
		// The LED row is hidden the same way and keeps its listener.
		rlayoutLED.setVisibility(View.GONE);
		rlayoutLED.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowLEDDialog();
			}
		});

		rlayoutQuickREC =(RelativeLayout)findViewById(R.id.r26);
		rlayoutQuickREC.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowQuickRECDialog();
			}
		});
		rlayoutScreenLock =(RelativeLayout)findViewById(R.id.r27);
		// The screen lock row is hidden the same way and keeps its listener.
		rlayoutScreenLock.setVisibility(View.GONE);
		rlayoutScreenLock.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowScreenLockDialog();
			}
		});
		rlayoutFilter =(RelativeLayout)findViewById(R.id.r18);
		rlayoutFilter.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowFilterDialog();
			}
		});
		rlayoutDIS =(RelativeLayout)findViewById(R.id.r07);
		rlayoutDIS.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowDISDialog();
			}
		});
		
		rlayoutTimeLapseVideo = (RelativeLayout) findViewById(R.id.r_tv_video_timelapse);
		rlayoutTimeLapseVideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showVideoTimeLapseIntervalDialog0();
			}
		});
		// The time-lapse video row starts hidden. It is shown only when the current video mode
		// held by PlayVideoActivity matches the time-lapse mode string.
		rlayoutTimeLapseVideo.setVisibility(View.GONE);
		// This check reads PlayVideoActivity.CurrentVideoMode, so the mode must be set there
		// before this screen is built.
		if (PlayVideoActivity.CurrentVideoMode == getString(R.string.video_mode_time_lapse)) {
			rlayoutTimeLapseVideo.setVisibility(View.VISIBLE);
		}

		rlayoutLoopingVideo = (RelativeLayout) findViewById(R.id.r_tv_video_looping);
		rlayoutLoopingVideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoopingVideoDialog();
			}
		});
		// The looping video row is hidden unless the current video mode matches the looping mode
		// string.
		rlayoutLoopingVideo.setVisibility(View.GONE);
		if (PlayVideoActivity.CurrentVideoMode == getString(R.string.video_mode_looping)) {
			rlayoutLoopingVideo.setVisibility(View.VISIBLE);
		}

		rlayoutAutoStopVideo = (RelativeLayout) findViewById(R.id.r_tv_video_autostop);
		rlayoutAutoStopVideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showAutoStopVideoDialog();
			}
		});
		// The auto stop row is hidden unless the current video mode matches the auto stop mode
		// string.
		rlayoutAutoStopVideo.setVisibility(View.GONE);
		if (PlayVideoActivity.CurrentVideoMode == getString(R.string.video_mode_auto_stop)) {
			rlayoutAutoStopVideo.setVisibility(View.VISIBLE);
		}

		rlayoutTimeLapsePhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_timelapse);
		rlayoutTimeLapsePhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPhotoTimeLapseIntervalDialog0();
			}
		});
		// The row starts hidden so it stays hidden for every capture mode value other than the one
		// checked below.
		rlayoutTimeLapsePhoto.setVisibility(View.GONE);
		// only shown when the camera's capture mode property is time-lapse photo
		if (CameraProperties.getInstance().getCurrentPropertyValue(55048) == 2) {
			rlayoutTimeLapsePhoto.setVisibility(View.VISIBLE);
		}

		rlayoutBurstPhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_burst);
		rlayoutBurstPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showBurstOptionDialog();
			}
		});
		// The burst row is always hidden here. Its listener is still attached, so it works if
		// something else makes the row visible.
		rlayoutBurstPhoto.setVisibility(View.GONE);

		rlayoutDelayPhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_delay);
		rlayoutDelayPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDelayTimeOptionDialog0();
			}
		});
		// The delay row is shown only when the current photo mode held by PlayVideoActivity
		// matches the self-timer mode string.
		rlayoutDelayPhoto.setVisibility(View.GONE);
		if (PlayVideoActivity.CurrentPhotoMode == getString(R.string.photo_mode_self_timer)) {
			rlayoutDelayPhoto.setVisibility(View.VISIBLE);
		}
		
		rlayoutWifiSetup = (RelativeLayout) findViewById(R.id.r34);
		rlayoutWifiSetup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowSSidDialog();
			}
		});
			  
		rlayoutSDFormat =(RelativeLayout)findViewById(R.id.r29);
		rlayoutSDFormat.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Formatting is offered only when the camera reports an SD card. Without a card,
				// an alert is shown and the confirm dialog never opens.
				if (CameraProperties.getInstance().isSDCardExist() == false) {
					sdCardIsNotReadyAlert();
				} 
				else {
					showFormatConfirmDialog();
				}
			}
		});
		rlayoutTimeSetting =(RelativeLayout)findViewById(R.id.r30);
		rlayoutTimeSetting.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowTimeSettingDialog();
			}
		});

		rlayoutDefault =(RelativeLayout)findViewById(R.id.r33);		
		rlayoutDefault.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowDefaultDialog();
			}	
		});

		rlayoutLanguage = (RelativeLayout) findViewById(R.id.r_language);
		rlayoutLanguage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowLanguageDialog();
			}
		});
		rlayoutControl =(RelativeLayout)findViewById(R.id.r23);		
		rlayoutControl.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShowCroDialog();
			}
		});

		/****************************Help*********************************/
		rlayoutVersionInfo= (RelativeLayout) findViewById(R.id.r35);
		rlayoutVersionInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowAppInfoDialog();
			}
		});

		rlayoutUpdateFW = (RelativeLayout) findViewById(R.id.rlayout_update_fw);
		rlayoutUpdateFW.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only firmware version strings containing "T98" or "T66" go on to the update
				// check; any other version only shows a toast. The version string must be set
				// before this row can be tapped.
				if(curCameraFWVersion.contains("T98")||curCameraFWVersion.contains("T66")){
					checkForFirmwareUpdate();
				}else {
					Toast.makeText(SettingActivity.this, R.string.cx_general_toast_version, Toast.LENGTH_SHORT).show();
				}
			}
		});

	}



}
