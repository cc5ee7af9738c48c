package com.dalrario.tsixsix.sdk.widget;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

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
import com.lannotix.wificam.customer.type.ICatchVideoFormat;
import com.dalrario.tsixsix.sdk.log.WriteLogToDevice;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The camera's live H.264 preview (codec 41): a PreviewThread feeds each H.264 frame of the
 * preview stream to the platform's AVC decoder, which draws the pictures on this view's surface.
 * The caller starts the stream (PreviewStream.startMediaStream) and stops it after stop(); start()
 * creates the thread, which waits for the surface, and stop() joins it.
 */
public class PreviewH264 extends SurfaceView implements
        SurfaceHolder.Callback {
    private static final String MIME_AVC = "video/avc";
    // One H.264 frame of the preview (a key frame is the largest).
    private static final int FRAME_BUFFER_SIZE = 1024 * 1024;
    /**
     * Set on the UI thread by the surface callbacks and read by PreviewThread, so it is volatile.
     */
    private volatile Surface surface;
    private PreviewThread previewThread;

    public PreviewH264(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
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
     * Stops showing frames and waits for the thread (and its decoder) to end, so the stream can be
     * stopped right after. May be called from any thread; true once no frame is fetched any more.
     */
    public boolean stop() {
        PreviewThread thread;
        // The field is taken and cleared under the lock, and the join happens outside it, so
        // start() never waits on a dying thread. A second stop() finds null and returns at once.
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

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder.getSurface();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The decoder draws on this surface, so it is stopped before the surface goes.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Joining here ends the decoder's use of the surface before the surface goes; afterwards a
        // new start() is needed.
        stop();
        surface = null;
    }

    private class PreviewThread extends Thread {
        private final ICatchWificamPreview previewClient;
        private volatile boolean done = false;

        PreviewThread(ICatchWificamPreview previewClient) {
            this.previewClient = previewClient;
        }

        @Override
        public void run() {
            WriteLogToDevice.writeLog("[Normal] -- PreviewH264: ", "start PreviewThread");
            // Checks every 33 ms until surfaceCreated supplies a surface, or until stop() is
            // called.
            while (!done && surface == null) {
                pause();
            }
            if (done) {
                return;
            }
            // The decoder is sized from the stream's format as it is at this moment.
            ICatchVideoFormat format = previewClient.getVideoFormat();
            MediaCodec decoder;
            try {
                decoder = MediaCodec.createDecoderByType(MIME_AVC);
                decoder.configure(MediaFormat.createVideoFormat(MIME_AVC, format.getVideoW(), format.getVideoH()),
                        surface, null, 0);
                decoder.start();
            } catch (IOException e) {
                WriteLogToDevice.writeLog("[Error] -- PreviewH264: ", "decoder: " + e);
                return;
            }
            try {
                decode(decoder);
            } finally {
                decoder.stop();
                decoder.release();
            }
            WriteLogToDevice.writeLog("[Normal] -- PreviewH264: ", "stop PreviewThread");
        }

        @SuppressWarnings("deprecation")
        private void decode(MediaCodec decoder) {
            // One buffer is reused for every frame.
            ICatchFrameBuffer buffer = new ICatchFrameBuffer(FRAME_BUFFER_SIZE);
            // The indexes returned by dequeueInputBuffer point into this array.
            ByteBuffer[] inputBuffers = decoder.getInputBuffers();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (!done) {
                boolean gotFrame = false;
                try {
                    gotFrame = previewClient.getNextVideoFrame(buffer);
                } catch (IchStreamNotRunningException | IchTryAgainException | IchPbStreamPausedException e) {
                    // The stream is being started or restarted (a mode change): wait for its
                    // frames.
                    pause();
                    continue;
                } catch (IchSocketException | IchBufferTooSmallException | IchCameraModeException
                        | IchInvalidSessionException | IchInvalidArgumentException | IchVideoStreamClosedException e) {
                    WriteLogToDevice.writeLog("[Error] -- PreviewH264: ", e.toString());
                    return;
                }
                if (gotFrame) {
                    // Waits at most 10 ms (10000 µs) for an input buffer; when none comes, the
                    // frame is dropped.
                    int in = decoder.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        // clear() puts the position back to 0, so put() writes from the start.
                        inputBuffers[in].clear();
                        inputBuffers[in].put(buffer.getBuffer(), 0, buffer.getFrameSize());
                        // The code takes the stream's time as seconds and turns it into
                        // microseconds: 0.5 gives 500000.
                        decoder.queueInputBuffer(in, 0, buffer.getFrameSize(),
                                (long) (buffer.getPresentationTime() * 1000000), 0);
                    }
                }
                // Every picture the decoder has ready goes to the surface.
                for (int out = decoder.dequeueOutputBuffer(info, 0); out >= 0
                        || out == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED
                        || out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED; out = decoder.dequeueOutputBuffer(info, 0)) {
                    // The two INFO codes only keep the loop going. INFO_TRY_AGAIN_LATER means
                    // nothing is ready, and with a timeout of 0 it ends the loop without waiting.
                    if (out >= 0) {
                        // true renders the picture to the surface and then hands the buffer back.
                        decoder.releaseOutputBuffer(out, true);
                    }
                }
            }
        }

        private void pause() {
            try {
                Thread.sleep(33);
            } catch (InterruptedException e) {
                // An interrupt ends the thread just as stop() does.
                done = true;
            }
        }

        /**
         * Sets the flag, then waits until run() returns; the frame being fetched is the last.
         */
        void requestExitAndWait() {
            // done is checked between frames, so the join waits at most for the current fetch and
            // decode step.
            done = true;
            try {
                join();
            } catch (InterruptedException ex) {
            }
        }
    }
}
