package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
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
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.utils.LogUtil;

/**
 * Settings screen for the connected camera. Each option dialog reads the current camera value,
 * maps it to a list position, writes the chosen item back and updates its label only when the
 * camera accepts it.
 */
public class SettingV50Activity extends BaseActivity {


	private AlertDialog dialog;
	private MyCamera currCamera;
	private AlertDialog InfoDlg;// 信息
	/**
	 * Receives the results of the SD card formatting thread.
	 */
	private SDFormatHander handler = new SDFormatHander();
	/**
	 * Position of the last chosen recording mode, used as the checked item.
	 */
	private int recordID;

	private TextView txtDateStamp;
	private TextView txtFastMotion;
	private TextView txtWindNoiseRedution;
	private TextView txtUpSide;
	private TextView txtRecordMode;
	private TextView txtBurstPhoto;
	private TextView txtWhiteBalance;
	private TextView txtTimeStamp;
	private TextView txtZoom;
	
	private RelativeLayout rlayoutLoopingVideo;
	private RelativeLayout rlayoutAutoStopVideo;
	private RelativeLayout rlayoutTimeLapseVideo;
	/**
	 * Selects the shorter recording mode list that has only manual and auto stop.
	 */
	private boolean is4KRecord = false;

	/**
	 * True only after looping or time-lapse recording was chosen.
	 */
	private boolean isTimelapseLooping = false;
	
	private void showVideoFastMotionDialog() {
		final String[] fastMoUIString = { getString(R.string.setting_off),
				"2X", "4X", "6X", "10X", "15X" };
		// Property 55078 holds the multiplier itself (0, 2, 4, 6, 10 or 15), which is mapped to
		// its list position.
		int value = CameraProperties.getInstance().getCurrentPropertyValue(55078);
		// unknown values are passed on unchanged as the checked item
		int index = value;
		switch (value) {
		case 0:
			index = 0;
			break;
		case 2:
			index = 1;
			break;
		case 4:
			index = 2;
			break;
		case 6:
			index = 3;
			break;
		case 10:
			index = 4;
			break;
		case 15:
			index = 5;
			break;
		default:
			break;
		}

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// Reverse of the read mapping, from position back to multiplier, e.g. position 3
				// writes 6; an unexpected position writes 0 (off).
				int setValue = 0;
				switch (which) {
				case 0:
					setValue = 0;
					break;
				case 1:
					setValue = 2;
					break;
				case 2:
					setValue = 4;
					break;
				case 3:
					setValue = 6;
					break;
				case 4:
					setValue = 10;
					break;
				case 5:
					setValue = 15;
					break;
				default:
					break;
				}
				if (CameraProperties
						.getInstance()
						.setPropertyValue(
								55078,
								setValue)) {
					// Duration 0 is Toast.LENGTH_SHORT.
					Toast.makeText(SettingV50Activity.this,
									getString(R.string.toast_set_success), 0)
							.show();
					// The label shows the list text for the chosen position, e.g. position 2 shows
					// "4X".
					txtFastMotion.setText(fastMoUIString[which]);
				} else {
					Toast.makeText(SettingV50Activity.this,
									getString(R.string.toast_set_failed), 0)
							.show();
				}
				dialogInterface.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.setting_fast_motion),
				fastMoUIString, index, listener, true);
	}

	private void showWindNoiseRedutionDialog() {
		final String[] slowMoUIString = { getString(R.string.setting_on),
				getString(R.string.setting_off) };
		// The raw value of property 55079 is used directly as the list position, so the list order
		// must match the camera values: 0 is on, 1 is off.
		int index = CameraProperties.getInstance().getCurrentPropertyValue(55079);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				if (CameraProperties
						.getInstance()
						.setPropertyValue(
								55079,
								which)) {
					Toast.makeText(SettingV50Activity.this,
									getString(R.string.toast_set_success), 0)
							.show();
					txtWindNoiseRedution.setText(slowMoUIString[which]);
				} else {
					Toast.makeText(SettingV50Activity.this,
									getString(R.string.toast_set_failed), 0)
							.show();
				}
				dialogInterface.dismiss();
			}
		};
		showOptionDialog(
				getResources().getString(R.string.setting_wind_noise_redution),
				slowMoUIString, index, listener, true);
	}

	private void showUpsideDialog() {
		String[] upsideUIString = currCamera.getUpside().getValueList();
		if (upsideUIString == null) {
			return;
		}
		int index = 0;
		int length = upsideUIString.length;
		// If several entries match, the last one wins; if none match, the first item stays
		// checked.
		for (int i = 0; i < length; i++) {
			if (upsideUIString[i].equals(currCamera.getUpside()
					.getCurrentUiStringInSetting())) {
				index = i;
			}
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				if (currCamera.getUpside().setValueByPosition(which)) {
					Toast.makeText(SettingV50Activity.this,
									getString(R.string.toast_set_success), 0)
							.show();
					txtUpSide.setText(currCamera.getUpside()
							.getCurrentUiStringInSetting());
				} else {
					Toast.makeText(SettingV50Activity.this,
									getString(R.string.toast_set_failed), 0)
							.show();
				}
				dialogInterface.dismiss();
			}
		};
		showOptionDialog(getString(R.string.upside), upsideUIString, index,
				listener, true);
	}
	
	private void showDateStampOptionDialog() {
		String[] dateStampUIString = GlobalInfo.getInstance().getCurrentCamera()
				.getDateStamp().getValueList();
		if (dateStampUIString == null) {
			return;
		}
		int index = 0;
		int length = dateStampUIString.length;
		for (int i = 0; i < length; i++) {
			if (dateStampUIString[i].equals(GlobalInfo.getInstance()
					.getCurrentCamera().getDateStamp()
					.getCurrentUiStringInSetting())) {
				index = i;
			}
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				if (currCamera.getDateStamp().setValueByPosition(which)) {
					txtDateStamp.setText(currCamera.getDateStamp()
							.getCurrentUiStringInSetting());
					Toast.makeText(SettingV50Activity.this,
							getString(R.string.toast_set_success), 0).show();
				} else {
					Toast.makeText(SettingV50Activity.this,
							getString(R.string.toast_set_failed), 0).show();
				}
				dialogInterface.dismiss();
			}
		};
		showOptionDialog(getString(R.string.setting_date_stamp),
				dateStampUIString, index, listener, true);
	}
	
	private void showDateStampOptionDialog0()
	{
		final String[] StampItem =
		{ getString(R.string.setting_off), getString(R.string.setting_on) };
		int Stampindex = 0;
		int value = CameraProperties.getInstance().getCurrentPropertyValue(
				54791);

		// Camera values 1 and 3 both show as on, and 2 as off; any other value leaves the off item
		// checked. Only 1 and 2 are ever written back.
		if (value == 2)
			Stampindex = 0;
		else if (value == 1)
			Stampindex = 1;
		else if (value == 3)
			Stampindex = 1;
		
	
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int which)
			{

				int stValue = 1;
				if (which == 0) {
					stValue = 2;
				}
				else if (which == 1) {
					stValue = 1;

				}
				// The date stamp is written through setDateStamp rather than the generic property
				// setter used for reading.
				if (CameraProperties.getInstance().setDateStamp(stValue))
				{
					Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
					txtTimeStamp.setText(StampItem[which]);
				}
				else
				{
					Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
				}
				dialogInterface.dismiss();
			}
		};
		showOptionDialog(getString(R.string.cx_effect_timestamp), StampItem, Stampindex, listener, true);

	}
	
	private void showWhiteBalanceOptionDialog() {
		String[] WhiteBalanceUIString = currCamera.getWhiteBalance()
				.getValueList();
		if (WhiteBalanceUIString == null) {
			return;
		}
		int index = 0;
		int length = WhiteBalanceUIString.length;
		for (int i = 0; i < length; i++) {
			if (WhiteBalanceUIString[i].equals(currCamera.getWhiteBalance()
					.getCurrentUiStringInSetting())) {
				index = i;
			}
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				if (currCamera.getWhiteBalance().setValueByPosition(which)) {
					txtWhiteBalance.setText(currCamera.getWhiteBalance()
							.getCurrentUiStringInSetting());
					Toast.makeText(SettingV50Activity.this,
							getString(R.string.toast_set_success), 0).show();
				} else {
					Toast.makeText(SettingV50Activity.this,
							getString(R.string.toast_set_failed), 0).show();
				}
				dialogInterface.dismiss();
			}
		};
		showOptionDialog("White Balance", WhiteBalanceUIString, index, listener,
				true);
	}
	
	
	private void showWhiteBalanceOptionDialog0() {

		final String[] bwItem = { getString(R.string.wb_auto), getString(R.string.wb_v_daylight), getString(R.string.wb_v_shade),
					getString(R.string.wb_v_tungstenlight),
					getString(R.string.wb_v_fluorescent) };

			int valueIndex = CameraProperties.getInstance().getCurrentWhiteBalance();
			// The camera's white balance value starts at 1, so it is shifted down to a list
			// position, e.g. 1 becomes 0 (auto).
			int listIndex = valueIndex-1;
			LogUtil.e("----valueIndex---"+valueIndex);
			int wbValue = CameraProperties.getInstance().getCurrentPropertyValue(20485);
			LogUtil.e("----wbValue---"+wbValue);
			
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which)
				{
					// Writing uses the list position directly, without the offset applied when
					// reading.
					int setValue = which+0;
					LogUtil.e("----setValue---"+setValue);
					if (currCamera.getWhiteBalance().setValueByPosition(setValue)) {
						Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
						txtWhiteBalance.setText(bwItem[which]);
					}
					else {
						Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
					}
					dialogInterface.dismiss();
				}
			};
			showOptionDialog(getString(R.string.cx_effect_whitebalance), bwItem, listIndex, listener, true);

	}
	
	public void sdCardIsNotReadyAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.dialog_no_sd);

		builder.setPositiveButton(getString(R.string.ok),
				new android.content.DialogInterface.OnClickListener() {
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

			builder.setNegativeButton(R.string.setting_no,
					new android.content.DialogInterface.OnClickListener() {
						// AlertDialog buttons dismiss the dialog themselves, so an empty handler
						// just closes it.
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.setPositiveButton(R.string.setting_yes,
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The confirm dialog closes first; formatting runs on its own thread
							// and reports back through handler.
							dialog.dismiss();

							// ---------------开启线程去格式化
							FormatSDCard formatSDCard = new FormatSDCard(handler);
							formatSDCard.start();
						}
					});
			dialog = builder.create();
			dialog.show();

	}

	
	private void ShowAppInfoDialog()  //  信息框
	{ 
		// The dialog is shown before its window content is replaced, because AlertDialog builds
		// its own layout on the first show and would overwrite a layout set earlier.
		InfoDlg = new AlertDialog.Builder(this).create(); 
		InfoDlg.show(); 
		Window window = InfoDlg.getWindow(); 
		window.setContentView(R.layout.cx_version_info);
		
		window.setDimAmount(0.7f); //设置透明度
		Button close = (Button)window.findViewById(R.id.button1);
		close.setOnClickListener(new View.OnClickListener() 
		{ 
			@Override 
			public void onClick(View v) 
			{ 
			InfoDlg.dismiss();  
		}        
	}); 
		
		TextView appVer = (TextView) window.findViewById(R.id.textViewa);
		String appVersion = getVersion();
		appVer.setText(getString(R.string.cx_string_app_version)+appVersion);
		
		String fwver =getCurCameraFWVersion();
		TextView fw = (TextView) window.findViewById(R.id.textViewb);
		fw.setText(getString(R.string.cx_string_fw)+fwver);
		
		// If the session is invalid, Pname stays null and the label ends with the text "null".
		String Pname = null;
		try {
			Pname = currCamera.getCameraInfoClint().getCameraProductName();
		} catch (IchInvalidSessionException e) {
			e.printStackTrace();
		}
		TextView name = (TextView) window.findViewById(R.id.textViewc);
		name.setText(getString(R.string.cx_string_product_name)+Pname);	
	}
	
	private String getVersion()
	{
		String version;

		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String texts = info.versionName;
			version = "Ver " + texts;
		  } catch (Exception e) {
			e.printStackTrace();
			// The fallback has no "Ver " prefix, unlike the normal result.
			version = "1.0.0";
		  }
		return version;
	}
	
	private void showBurstOptionDialog() {
			String[] burstUIString = {
					getString(R.string.burst_off),
					getString(R.string.burst_3)
			};
			if (burstUIString == null) {
				return;
			}
			int index = 0;
			int length = burstUIString.length;
			LogUtil.e("-----burstUIString------"+burstUIString.toString() );
			LogUtil.e("-----length------"+length );
			for (int i = 0; i < length; i++) {
				if (burstUIString[i].equals(currCamera.getBurst()
						.getCurrentUiStringInSetting())) {
					index = i;
				}
			}
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					boolean isSetSuccess = currCamera.getBurst().setValueByPosition(which);
					if (isSetSuccess) {
						Toast.makeText(SettingV50Activity.this,
								getString(R.string.toast_set_success), 0).show();
						txtBurstPhoto.setText(currCamera.getBurst()
								.getCurrentUiStringInSetting());
					} else {
						Toast.makeText(SettingV50Activity.this,
								getString(R.string.toast_set_failed), 0).show();
					}
					dialogInterface.dismiss();
				}
			};
			showOptionDialog(getString(R.string.setting_burst), burstUIString, index,
					listener, true);
	}
	
	public void ZoomDialog() 
	{
		final String[] ZoomItem =
		{ "1X", "2X", "3X", "4X"};
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int which) 
			{
			
				// Zoom ratios are in tenths, so 2X is 20 and 4X is 40.
				int zoom = 0;
				
				if (which == 0)
					zoom = 10;
				else if (which ==1)
					zoom =20;
					else if (which ==2)
						zoom =30;
					else if (which ==3)
						zoom =40;

				int currentZoom = CameraProperties.getInstance()
						.getCurrentZoomRatio();
				// Zooms one step at a time and re-reads the ratio after each step, stopping once
				// the ratio reaches or passes the target.
				if(zoom >currentZoom)
					 while(zoom >currentZoom)
					 {
						 CameraAction.getInstance().zoomIn();
						 currentZoom = CameraProperties.getInstance().getCurrentZoomRatio();
					 }
				else
					while(zoom <currentZoom)	 
					{
						CameraAction.getInstance().zoomOut();
						currentZoom = CameraProperties.getInstance().getCurrentZoomRatio();
					
					}
				
                   // Integer division turns the ratio back into a whole multiplier, e.g. 30 gives
                   // "3X" and 25 gives "2X".
                   txtZoom.setText(String.valueOf(CameraProperties.getInstance().getCurrentZoomRatio()/10)+"X");  
				dialogInterface.dismiss();
				
			}
		};
			// Ratio 10 (1X) maps to position 0.
			int kk=	CameraProperties.getInstance().getCurrentZoomRatio()/10;		
		showOptionDialog(getString(R.string.cx_effect_zoom),ZoomItem, kk-1, listener, true);
	}

	
	private void showTimeLapseModeDialog() {
		String[] timeLapseModeString = currCamera.getTimeLapseMode()
				.getValueList();
		if (timeLapseModeString == null) {
			return;
		}
		int index = 0;
		int length = timeLapseModeString.length;
		for (int i = 0; i < length; i++) {
			if (timeLapseModeString[i].equals(currCamera.getTimeLapseMode()
					.getCurrentUiStringInSetting())) {
				index = i;
			}
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int which) 
			{
				// The choice is only stored in AppProperties; nothing is sent to the camera and no
				// label changes.
				AppProperties.getInstanse().setTimeLapseMode(which);
				dialogInterface.dismiss();
			}
		};
		showOptionDialog("timeLapse_mode(缩时模式)", timeLapseModeString, index, listener, true);
	}

	
	public void ShowRecordingModeDialog()
	{
		String[] VideoModeItem;
		LogUtil.e("----is4KRecord----"+is4KRecord);
		// The 4K list has only two entries, so the same position means different modes: in 4K, 1
		// is auto stop; otherwise 1 is looping and 2 is auto stop.
		if (is4KRecord)
		{
			VideoModeItem= new String[]{ getString(R.string.cx_video_mode_manual),  getString(R.string.cx_video_mode_auto_stop)};
		}
		else
		{
			VideoModeItem = new String[]
					{
							getString(R.string.cx_video_mode_manual),
							getString(R.string.cx_video_mode_looping),
							getString(R.string.cx_video_mode_auto_stop),
							getString(R.string.cx_video_mode_time_lapse) };
		}
		
		final String[] ss = VideoModeItem;
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() 
		{
			// 0：手动录像 1：轮循录像 2：自动停止 3：缩时录像
			@Override
			public void onClick(DialogInterface dialogInterface, int which) 
			{
				// Reset on every choice; only looping and time-lapse set it back to true.
				isTimelapseLooping = false;
				if (is4KRecord) // 4K：只有手动录像和自动停止
				{
					switch (which) 
					{
					case 0:// 手动录像模式
						recordingModeVideo();
						break;
					case 1:// 自动停止
						recordingModeAutoStop();
						break;
					}
				} 
				else 
				{
					
					switch (which) 
					{
					case 0:// 手动录像模式
						recordingModeVideo();
						break;
					case 1:
							recordingModeLooping();isTimelapseLooping = true;
						break;
					case 2:
						recordingModeAutoStop();
						break;
					case 3:
						recordingModeTimeLapse();isTimelapseLooping = true;
						break;
					}
				}
				// recordID keeps the list position, not the mode, and becomes the checked item
				// next time, so its meaning depends on is4KRecord when the dialog reopens.
				recordID = which;
				// The label changes whatever the mode setters report; they show their own success
				// or failure toast.
				txtRecordMode.setText(ss[which]);
				dialogInterface.dismiss();
			}
		};
		showOptionDialog(getResources().getString(R.string.cx_video_mode), VideoModeItem,
				recordID, listener, true);
	}
	
	
    //手动录像模式
	private void recordingModeVideo() 
	{
		// On success, the looping, auto-stop and time-lapse rows are hidden because manual
		// recording has no sub-settings, and the mode name is shared with PlayVideoActivity.
		if(CameraProperties.getInstance().setPropertyValue(55062, 1))
		{
			Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
			PlayVideoActivity.CurrentVideoMode = getString(R.string.video_mode_video);
			
			rlayoutLoopingVideo.setVisibility(View.GONE);
			rlayoutAutoStopVideo.setVisibility(View.GONE);
			rlayoutTimeLapseVideo.setVisibility(View.GONE);			
		}
		else
		{
			Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
		}
	}


}
