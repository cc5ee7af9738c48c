package com.dalrario.tsixsix.sdk.function;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.sdk.log.WriteLogToDevice;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/*
 * 录音线程
 */
public class AudioRecordingThread extends Thread {

	private static final int SAMPLE_RATE = 8000;
	/** Where the recording goes: 8 kHz 16-bit mono PCM, in the app's folder on the phone. */
	private static final String RECORD_FILE = GlobalInfo.FW_PATH_IN_SDCARD + "record.pcm";
	private volatile boolean done = false;

	/**
	 * Records the phone's microphone into RECORD_FILE until stopThread. Without a microphone (or
	 * the permission for it) the thread logs that and ends.
	 */
	@Override
	public void run() {
		int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord audioRecord;
		try {
			// getMinBufferSize returns a negative error code for an unsupported format; the max
			// keeps the buffer at 2048 bytes or more either way.
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2048));
		} catch (RuntimeException e) {
			WriteLogToDevice.writeLog("[Error] -- AudioRecordingThread: ", "no microphone: " + e);
			return;
		}
		// Without the microphone permission the constructor can return an uninitialized recorder
		// instead of throwing; it still holds resources, hence release.
		if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			WriteLogToDevice.writeLog("[Error] -- AudioRecordingThread: ", "microphone not available");
			audioRecord.release();
			return;
		}
		byte[] buffer = new byte[Math.max(bufferSize, 2048)];
		// The file is opened before recording starts and is overwritten on each run.
		try (OutputStream out = new FileOutputStream(RECORD_FILE)) {
			audioRecord.startRecording();
			while (!done) {
				int n = audioRecord.read(buffer, 0, buffer.length);
				if (n > 0) {
					out.write(buffer, 0, n);
				}
			}
		} catch (IOException | IllegalStateException e) {
			WriteLogToDevice.writeLog("[Error] -- AudioRecordingThread: ", "recording stopped: " + e);
		} finally {
			// Only a started recorder is stopped; opening the file or startRecording may have
			// failed first.
			if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
				audioRecord.stop();
			}
			audioRecord.release();
		}
	}

	/**
	 * Ends the recording; the thread closes the file and leaves.
	 */
	public void stopThread() {
		done = true;
	}
}
