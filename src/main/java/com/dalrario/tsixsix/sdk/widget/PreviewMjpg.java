package com.dalrario.tsixsix.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.lannotix.sbcapp.MyCamera.MyCamera;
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
import com.dalrario.tsixsix.sdk.log.WriteLogToDevice;

/**
 * The camera's live MJPG preview (codec 134): a PreviewThread takes each JPEG frame of the preview
 * stream, decodes it and shows it in this view, scaled to fit. The caller starts the stream
 * (PreviewStream.startMediaStream) and stops it after stop(); start() creates the thread and stop()
 * joins it. The last frame stays on screen after stop().
 */
public class PreviewMjpg extends ImageView {
    // One JPEG frame of the preview; the camera streams 640 pixels wide, far below this.
    private static final int FRAME_BUFFER_SIZE = 1024 * 1024;
    private PreviewThread previewThread;

    public PreviewMjpg(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the frame's aspect ratio inside the view.
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Shows the preview stream of camera. A preview already showing goes on, so the caller may
     * restart the stream (a mode change) and call start() again.
     */
    public synchronized void start(MyCamera camera) {
        Log.d("1111", "start preview");
        // Only one thread at a time; a second start() leaves the running one alone.
        if (previewThread == null) {
            previewThread = new PreviewThread(camera.getpreviewStreamClient());
            previewThread.start();
        }
    }

    /**
     * Stops showing frames and waits for the thread to end, so the stream can be stopped right
     * after. May be called from any thread; true once no frame is fetched any more.
     */
    public boolean stop() {
        PreviewThread thread;
        // The field is taken and cleared under the lock, and the join happens outside it; a second
        // stop() finds null and returns at once.
        synchronized (this) {
            thread = previewThread;
            previewThread = null;
        }
        if (thread != null) {
            thread.requestExitAndWait();
        }
        Log.d("1111", "end preview");
        return true;
    }

    private class PreviewThread extends Thread {
        private final ICatchWificamPreview previewClient;
        private volatile boolean done = false;

        PreviewThread(ICatchWificamPreview previewClient) {
            this.previewClient = previewClient;
        }

        @Override
        public void run() {
            WriteLogToDevice.writeLog("[Normal] -- PreviewMjpg: ", "start PreviewThread");
            // One buffer is reused for every frame. Each Bitmap is decoded into its own memory, so
            // the next fetch cannot change a picture that is waiting to be drawn.
            ICatchFrameBuffer buffer = new ICatchFrameBuffer(FRAME_BUFFER_SIZE);
            while (!done) {
                boolean gotFrame = false;
                try {
                    gotFrame = previewClient.getNextVideoFrame(buffer);
                } catch (IchStreamNotRunningException | IchTryAgainException | IchPbStreamPausedException e) {
                    // The stream is being started or restarted (a mode change): wait for its
                    // frames.
                    try {
                        // About one frame time at 30 fps.
                        Thread.sleep(33);
                    } catch (InterruptedException ie) {
                        // An interrupt ends the thread.
                        return;
                    }
                    continue;
                } catch (IchSocketException | IchBufferTooSmallException | IchCameraModeException
                        | IchInvalidSessionException | IchInvalidArgumentException | IchVideoStreamClosedException e) {
                    WriteLogToDevice.writeLog("[Error] -- PreviewMjpg: ", e.toString());
                    return;
                }
                if (gotFrame) {
                    // decodeByteArray gives null for data it cannot decode, and that frame is
                    // skipped.
                    final Bitmap frame = BitmapFactory.decodeByteArray(buffer.getBuffer(), 0, buffer.getFrameSize());
                    if (frame != null) {
                        // Views are changed on the UI thread only.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // Frames posted before stop() but run after it are dropped, so the
                                // screen keeps the last frame that was drawn before stop().
                                if (!done) {
                                    setImageBitmap(frame);
                                }
                            }
                        });
                    }
                }
            }
            WriteLogToDevice.writeLog("[Normal] -- PreviewMjpg: ", "stop PreviewThread");
        }

        /**
         * Sets the flag, then waits until run() returns; the frame being fetched is the last.
         */
        void requestExitAndWait() {
            // done is volatile, so run() and the posted tasks see it at once.
            done = true;
            try {
                join();
            } catch (InterruptedException ex) {
            }
        }
    }
}
