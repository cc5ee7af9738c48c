package com.lannotix.sbcapp.ExtendComponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.lannotix.sbcapp.Listener.OnDecodeTimeListener;
import com.lannotix.sbcapp.Log.AppLog;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.Tools.ScaleTool;
import com.lannotix.wificam.customer.ICatchWificamPreview;
import com.lannotix.wificam.customer.exception.IchBufferTooSmallException;
import com.lannotix.wificam.customer.exception.IchCameraModeException;
import com.lannotix.wificam.customer.exception.IchInvalidArgumentException;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.exception.IchPbStreamPausedException;
import com.lannotix.wificam.customer.exception.IchSocketException;
import com.lannotix.wificam.customer.exception.IchStreamNotRunningException;
import com.lannotix.wificam.customer.exception.IchTryAgainException;
import com.lannotix.wificam.customer.exception.IchVideoStreamClosedException;
import com.lannotix.wificam.customer.type.ICatchFrameBuffer;
import com.lannotix.wificam.customer.type.ICatchVideoFormat;

/*
 * 实时预览：显示相机预览流（MJPG）的画面
 */
public class MPreview extends View {

	private static final String TAG = "MPreview";
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	// The last frame decoded, drawn scaled into the view; set by the preview thread.
	private volatile Bitmap frameBitmap;
	private PreviewThread previewThread;
	private OnDecodeTimeListener onDecodeTimeListener;

	public MPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the camera's preview stream, which the caller has started (PreviewStream
	 * .startMediaStream), until stop. A preview already showing is stopped first.
	 */
	public void start(MyCamera myCamera, int previewLaunchMode) {
		AppLog.d(TAG, "start previewLaunchMode=" + previewLaunchMode);
		// Stopping first keeps one thread at most reading the preview client and writing
		// frameBitmap.
		stop();
		previewThread = new PreviewThread(myCamera.getpreviewStreamClient());
		previewThread.start();
	}

	/**
	 * Stops taking frames; returns once the preview thread has ended. The last frame stays shown.
	 * Safe when nothing is showing.
	 */
	public void stop() {
		PreviewThread thread = previewThread;
		// The field is cleared before the join, so a second stop during the wait finds nothing to
		// stop.
		previewThread = null;
		if (thread != null) {
			thread.done = true;
			try {
				// Blocks the caller until the thread's current getNextVideoFrame returns and the
				// loop sees done.
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			AppLog.d(TAG, "stop");
		}
	}

	public void setOnDecodeTimeListener(OnDecodeTimeListener onDecodeTimeListener) {
		this.onDecodeTimeListener = onDecodeTimeListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Reads the field once, so the bitmap cannot change between measuring and drawing it.
		Bitmap bitmap = frameBitmap;
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, null,
					ScaleTool.getScaledPosition(bitmap.getWidth(), bitmap.getHeight(), getWidth(), getHeight()), paint);
		}
	}

	// Takes the stream's JPEG frames one by one, decodes them and has the view drawn with each.
	private class PreviewThread extends Thread {
		private final ICatchWificamPreview previewClient;
		private volatile boolean done;

		PreviewThread(ICatchWificamPreview previewClient) {
			super("MPreview");
			this.previewClient = previewClient;
		}

		@Override
		public void run() {
			// A JPEG frame is never larger than its pixels would be.
			ICatchVideoFormat format = previewClient.getVideoFormat();
			// The size is width × height × 4 bytes. For example, 640 × 360 gives 921,600 bytes.
			// The max of 1 keeps the buffer non-empty when the format reports 0 × 0.
			ICatchFrameBuffer buffer = new ICatchFrameBuffer(Math.max(1, format.getVideoW() * format.getVideoH() * 4));
			while (!done) {
				try {
					previewClient.getNextVideoFrame(buffer);
				} catch (IchTryAgainException | IchStreamNotRunningException e) {
					// The stream is being restarted; wait for it.
					SystemClock.sleep(33);
					continue;
				} catch (IchBufferTooSmallException e) {
					// The dropped frame is not decoded. The loop asks again with twice the room,
					// and there is no upper limit.
					buffer = new ICatchFrameBuffer(buffer.getBuffer().length * 2);
					continue;
				} catch (IchSocketException | IchCameraModeException | IchInvalidSessionException
						| IchInvalidArgumentException | IchVideoStreamClosedException | IchPbStreamPausedException e) {
					AppLog.e(TAG, "getNextVideoFrame: " + e);
					// Any of these ends the thread for good: the last frame stays shown until
					// start is called again.
					break;
				}
				long start = SystemClock.uptimeMillis();
				// Only getFrameSize bytes belong to this frame; the rest of the buffer may hold an
				// older, larger one.
				Bitmap bitmap = BitmapFactory.decodeByteArray(buffer.getBuffer(), 0, buffer.getFrameSize());
				final long decodeTime = SystemClock.uptimeMillis() - start;
				// A frame that does not decode is skipped. After stop, a frame decoded late is not
				// shown either.
				if (bitmap == null || done) {
					continue;
				}
				frameBitmap = bitmap;
				// invalidate and the listener must run on the UI thread, so they are posted from
				// here.
				post(new Runnable() {
					@Override
					public void run() {
						invalidate();
						if (onDecodeTimeListener != null) {
							onDecodeTimeListener.decodeTime(decodeTime);
						}
					}
				});
			}
			AppLog.d(TAG, "preview thread ends");
		}
	}
}
