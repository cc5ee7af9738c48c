package com.lannotix.sbcapp.SdkApi;

import com.lannotix.sbcapp.Log.AppLog;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.wificam.customer.ICatchWificamPlayback;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.exception.IchNoSuchPathException;
import com.lannotix.wificam.customer.type.ICatchFile;
import com.lannotix.wificam.customer.type.ICatchFrameBuffer;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;

/*
 * 相机文件操作：删除，下载，缩略图
 */
public class FileOperation {

	private static final String TAG = "FileOperation";
	private static FileOperation instance;

	public static synchronized FileOperation getInstance() {
		if (instance == null) {
			instance = new FileOperation();
		}
		return instance;
	}

	// The current camera's playback client, looked up on every call.
	private ICatchWificamPlayback playbackClient() {
		MyCamera camera = GlobalInfo.getInstance().getCurrentCamera();
		return camera == null ? null : camera.getplaybackClient();
	}

	/**
	 * Deletes the file from the camera's card. Runs on a worker thread.
	 */
	public boolean deleteFile(ICatchFile file) {
		ICatchWificamPlayback client = playbackClient();
		try {
			boolean ret = client != null && client.deleteFile(file);
			// Logged whether or not a camera was there; ret is false without one.
			AppLog.i(TAG, "deleteFile " + file.getFileName() + " ret=" + ret);
			return ret;
		} catch (IchInvalidSessionException e) {
			AppLog.e(TAG, "deleteFile: " + e);
			return false;
		}
	}

	/**
	 * Copies the file to localPath on the phone (the file grows there as it comes). Blocks until
	 * done, so runs on a worker thread; false when it failed or cancelDownload stopped it.
	 */
	public boolean downloadFile(ICatchFile file, String localPath) {
		ICatchWificamPlayback client = playbackClient();
		try {
			// Without a camera, false comes back at once and nothing is written to localPath.
			boolean ret = client != null && client.downloadFile(file, localPath);
			AppLog.i(TAG, "downloadFile " + file.getFileName() + " to " + localPath + " ret=" + ret);
			return ret;
		} catch (IchInvalidSessionException e) {
			AppLog.e(TAG, "downloadFile: " + e);
			return false;
		}
	}

	/**
	 * Stops a running downloadFile, which then returns false; may be called from any thread.
	 */
	public boolean cancelDownload() {
		ICatchWificamPlayback client = playbackClient();
		// With no camera there is nothing to stop, and false comes back.
		boolean ret = client != null && client.cancelFileDownload();
		AppLog.i(TAG, "cancelDownload ret=" + ret);
		return ret;
	}

	/**
	 * The file's thumbnail as JPEG bytes (for a video, its first picture); an empty buffer when
	 * it cannot be read, never null.
	 */
	public ICatchFrameBuffer getThumbnail(ICatchFile file) {
		ICatchWificamPlayback client = playbackClient();
		try {
			if (client != null) {
				return client.getThumbnail(file);
			}
		} catch (IchInvalidSessionException | IchNoSuchPathException e) {
			AppLog.e(TAG, "getThumbnail " + file.getFileName() + ": " + e);
		}
		// Reached with no camera or after a caught error. The zero-size buffer keeps the
		// never-null rule.
		return new ICatchFrameBuffer(0);
	}

	/**
	 * The picture to show for the file as JPEG bytes (for a video, its first picture); an empty
	 * buffer when it cannot be read, never null.
	 */
	public ICatchFrameBuffer getQuickview(ICatchFile file) {
		ICatchWificamPlayback client = playbackClient();
		try {
			if (client != null) {
				return client.getQuickview(file);
			}
		} catch (IchInvalidSessionException | IchNoSuchPathException e) {
			AppLog.e(TAG, "getQuickview " + file.getFileName() + ": " + e);
		}
		return new ICatchFrameBuffer(0);
	}
}
