package com.lannotix.sbcapp.View.Interface;

import com.lannotix.sbcapp.Listener.OnDecodeTimeListener;
import com.lannotix.sbcapp.MyCamera.MyCamera;

/*
 * 预览界面：PreviewPresenter 通过它更新界面（在 UI 线程调用）
 */
public interface PreviewView {

	void setmPreviewVisibility(int visibility);

	void setBurstStatusVisibility(int visibility);

	void setBatteryStatusVisibility(int visibility);

	/**
	 * Takes a drawable resource id; setCameraScenesIcon takes a mipmap id instead.
	 */
	void setBatteryIcon(int drawableId);

	void setCameraScenesIcon(int mipmapId);

	void settimeLapseModeVisibility(int visibility);

	void settimeLapseModeIcon(int drawableId);

	void setSlowMotionVisibility(int visibility);

	void setCarModeVisibility(int visibility);

	void setRecordingTimeVisibility(int visibility);

	/**
	 * A resource id for the capture button's background.
	 */
	void setCaptureBtnBackgroundResource(int id);

	void setRecordingTime(String laspeTime);

	void setDelayCaptureTextTime(String delayCaptureTime);

	/**
	 * Starts the live picture for the given camera; stopMPreview ends it for the same camera.
	 */
	void startMPreview(MyCamera myCamera);

	void stopMPreview(MyCamera myCamera);

	/**
	 * false while a photo is being taken (with a capture delay set, the countdown shows), true
	 * when it is done.
	 */
	void setCaptureBtnEnability(boolean enablity);

	/**
	 * "resolution/second part": on Normal cameras the second part is the SD capacity (a time with
	 * ':' in video mode, a photo count in photo mode), otherwise the mode label.
	 */
	void setPreviewInfo(String info);

	void setDecodeInfo(String info);

	void setOnDecodeTimeListener(OnDecodeTimeListener onDecodeTimeListener);

	void setDecodeTimeLayoutVisibility(int visibility);

	void setDecodeTimeTxv(String value);

	void setSDCardCapacityTxv(String value);

	void setCurBatteryLevelTxv(String value);

	/**
	 * 1 photo preview, 2 taking a photo, 3 video preview, 4 recording.
	 */
	void setCurMode(int mode);

	void runTimelapseRECTime(boolean isRun);

	void setStopCaptureOrRecord(int mode);

	void setSupportPreviewTxvVisibility(int visibility);

	/**
	 * A drawable resource id for the photo/video mode button.
	 */
	void setPvModeBtnBackgroundResource(int drawableId);
}
