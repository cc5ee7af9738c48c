package com.lannotix.sbcapp.SdkApi;

import com.lannotix.sbcapp.Log.AppLog;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.wificam.customer.ICatchWificamVideoPlayback;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.type.ICatchAudioFormat;
import com.lannotix.wificam.customer.type.ICatchFile;
import com.lannotix.wificam.customer.type.ICatchVideoFormat;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;

/*
 * 视频回放
 */
public class VideoPlayback {

	/**
	 * Tag for this class's AppLog lines.
	 */
	private static final String TAG = "VideoPlayback";
	/**
	 * Created on first use and shared by all callers for the life of the process.
	 */
	private static VideoPlayback instance;
	// The client playing now: the current camera's for its files, or one given to
	// initVideoPlayback.
	private ICatchWificamVideoPlayback videoPlayback;

	/**
	 * Synchronized so two threads calling at once cannot each create an instance.
	 */
	public static synchronized VideoPlayback getInstance() {
		if (instance == null) {
			instance = new VideoPlayback();
		}
		return instance;
	}

	/**
	 * Plays with the given client from now on (e.g. a downloaded video on the phone).
	 */
	public void initVideoPlayback(ICatchWificamVideoPlayback videoPlayback) {
		this.videoPlayback = videoPlayback;
	}

	/**
	 * Plays a video on the current camera's card; the camera raises its caching events (70, 69)
	 * while it loads the file and 67 at its end.
	 */
	public boolean startPlaybackStream(ICatchFile file) {
		MyCamera camera = GlobalInfo.getInstance().getCurrentCamera();
		if (camera == null) {
			AppLog.e(TAG, "startPlaybackStream: no camera");
			return false;
		}
		// Replaces any client given to initVideoPlayback, so stop, pause and the getters that
		// follow act on the camera's client.
		videoPlayback = camera.getvideoPlaybackClient();
		try {
			boolean ret = videoPlayback.play(file);
			AppLog.i(TAG, "startPlaybackStream " + file.getFileName() + " ret=" + ret);
			return ret;
		} catch (IchInvalidSessionException e) {
			AppLog.e(TAG, "startPlaybackStream: " + e);
			return false;
		}
	}

	public boolean stopPlaybackStream() {
		// Before any client is set, stop, pause and resume do nothing and return false.
		return videoPlayback != null && videoPlayback.stop();
	}

	public boolean pausePlayback() {
		return videoPlayback != null && videoPlayback.pause();
	}

	public boolean resumePlayback() {
		return videoPlayback != null && videoPlayback.resume();
	}

	/**
	 * The playing video's length in hundredths of a second (the seek bar's unit).
	 */
	public int getVideoDuration() {
		// Rounded rather than truncated, so a length of 2.999 gives 300, not 299; 3.0 gives 300.
		return videoPlayback == null ? 0 : (int) Math.round(videoPlayback.getLength() * 100);
	}

	/**
	 * Frame size of the playing video, 0x0 while none plays; never null.
	 */
	public ICatchVideoFormat getVideoFormat() {
		return videoPlayback == null ? new ICatchVideoFormat(0, 0, 0) : videoPlayback.getVideoFormat();
	}

	public boolean containsAudioStream() {
		return videoPlayback != null && videoPlayback.containsAudioStream();
	}

	public ICatchAudioFormat getAudioFormat() {
		// Unlike getVideoFormat, this returns null while nothing plays.
		return videoPlayback == null ? null : videoPlayback.getAudioFormat();
	}
}
