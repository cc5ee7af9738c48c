/*
 * Plays a camera's MJPG playback stream on a SurfaceView, with video and audio each pulled by a
 * background thread. start() binds the playback object, waits for a non-zero frame size, then
 * creates the video thread. That thread starts at once if a surface exists; otherwise
 * surfaceCreated starts it. The audio thread feeds an AudioTrack. pixelBuf is shared: the video
 * thread's frame buffer is backed by it and bmpBuf wraps it, so each fetched frame is already
 * where copyPixelsFromBuffer reads it. stop(), also called from surfaceDestroyed, joins both
 * threads, and addVideoPbUpdateBarLitener must be called before frames arrive.
 */
package com.dalrario.tsixsix.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;

import com.lannotix.sbcapp.SdkApi.VideoPlayback;
import com.lannotix.sbcapp.Tools.ScaleTool;
import com.lannotix.wificam.customer.ICatchWificamVideoPlayback;
import com.lannotix.wificam.customer.exception.IchAudioStreamClosedException;
import com.lannotix.wificam.customer.exception.IchBufferTooSmallException;
import com.lannotix.wificam.customer.exception.IchCameraModeException;
import com.lannotix.wificam.customer.exception.IchInvalidArgumentException;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.exception.IchPbStreamPausedException;
import com.lannotix.wificam.customer.exception.IchSocketException;
import com.lannotix.wificam.customer.exception.IchStreamNotRunningException;
import com.lannotix.wificam.customer.exception.IchTryAgainException;
import com.lannotix.wificam.customer.exception.IchVideoStreamClosedException;
import com.lannotix.wificam.customer.type.ICatchAudioFormat;
import com.lannotix.wificam.customer.type.ICatchFrameBuffer;
import com.dalrario.tsixsix.sdk.log.WriteLogToDevice;

import java.nio.ByteBuffer;

public class LocalVideoPbMjpg extends SurfaceView implements
        SurfaceHolder.Callback {
    public final int ADJUST_LAYOUT_VIDEOPB = 1;
    /**
     * Set and cleared by the surface callbacks and destorySurface; start() checks it to decide
     * whether the new video thread may start immediately.
     */
    private boolean hasSurface = false;
    /**
     * True once init has sized the buffers and bitmap; stop() clears it so the next start() sizes
     * them again.
     */
    private boolean hasInit = false;
    /**
     * Written by the UI thread and read by the video thread, hence volatile; it ends the video
     * loop, and once true the layout listener may redraw because no thread is drawing.
     */
    private volatile boolean videoThreadDone = false;
    private SurfaceHolder holder;
    private VideoThread mySurfaceViewThread;
    private AudioThread audioThread;
    private ICatchWificamVideoPlayback videoPb;
    private AudioTrack audioTrack;

    /**
     * Frame size reported by the stream format; both are non-zero after init returns.
     */
    private int frameWidth;
    private int frameHeight;
    /**
     * Last view size the video thread reacted to; init zeroes them so the thread's first pass
     * treats the size as changed and redraws.
     */
    private int myWidth;
    private int myHeight;
    private Bitmap videoFrameBitmap;
    private Rect drawFrameRect;

    /**
     * RGBA pixels at 4 bytes each, so a 640x480 frame needs 640*480*4 = 1,228,800 bytes.
     */
    private byte[] pixelBuf;
    private ByteBuffer bmpBuf;

    private VideoPlayback videoPlayback = VideoPlayback.getInstance();
    private LocalMjpgVideoPbUpdateBarLitener videoPbUpdateBarLitener;

    /**
     * The view registers itself for surface events, so the surface callbacks below drive when the
     * video thread can draw, and it asks for a 32-bit RGBA surface.
     */
    public LocalVideoPbMjpg(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.RGBA_8888);

        // Redraw the last frame after a layout change once the video thread has stopped
        ViewTreeObserver observer = this.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (videoThreadDone) {
                    reDrawBitmap();
                    WriteLogToDevice.writeLog("[Normal] -- LocalVideoPbMjpg","addOnGlobalLayoutListener");
                }
            }
        });

    }

    /**
     * Polls the format every 33 ms until both dimensions are non-zero, blocking the caller of
     * start() until then; an interrupt only prints and the loop keeps polling.
     */
    private void init() {
        frameWidth = 0;
        frameHeight = 0;
        while (frameWidth == 0 || frameHeight == 0) {
            frameWidth = videoPlayback.getVideoFormat().getVideoW();
            frameHeight = videoPlayback.getVideoFormat().getVideoH();
            WriteLogToDevice.writeLog("[Normal] -- LocalVideoPbMjpg: ", "init preview," +
                    " VideoW =" + frameWidth);
            WriteLogToDevice.writeLog("[Normal] -- LocalVideoPbMjpg: ", "init preview," +
                    " VideoH =" + frameHeight);
            try {
                Thread.sleep(33);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The pixel array, its wrapper and the bitmap are all sized from the same frame size, so
        // copyPixelsFromBuffer finds exactly one frame of bytes.
        pixelBuf = new byte[frameWidth * frameHeight * 4];
        bmpBuf = ByteBuffer.wrap(pixelBuf);
        videoFrameBitmap = Bitmap.createBitmap(frameWidth, frameHeight,
                Bitmap.Config.ARGB_8888);

        // Initial rectangle only; every draw recomputes it from the current view size.
        drawFrameRect = new Rect(0, 0, frameWidth, frameHeight);
        hasInit = true;
        myWidth = 0;
        myHeight = 0;
    }

    /**
     * initVideoPlayback runs before init, and init reads the frame size through the same
     * videoPlayback object.
     */
    public void start(ICatchWificamVideoPlayback videoPlayBack) {
        Log.d("1111", "start preview   hasInit =" + hasInit);
        this.videoPb = videoPlayBack;
        videoPlayback.initVideoPlayback(videoPb);
        if (!hasInit) {
            init();
        }
        // Only one video thread exists at a time; stop() must null it before start() makes
        // another.
        if (mySurfaceViewThread == null) {
            Log.d("1111",
                    "mySurfaceViewThread == null) start new VideoThread!");
            mySurfaceViewThread = new VideoThread();
            WriteLogToDevice.writeLog("[Normal] -- LocalVideoPbMjpg: ", "hasSurface =" + hasSurface);
            // Without a surface the thread is created but left unstarted, and surfaceCreated
            // starts it later.
            if (hasSurface) {
                mySurfaceViewThread.start();
            }
        }

        // Audio starts regardless of the surface, since it never draws.
        if (audioThread == null) {
            audioThread = new AudioThread();
            audioThread.start();
        }
    }

    /**
     * Joins both threads before clearing them, so no frame fetch is in flight afterwards. The holder
     * callback stays, so surface events still reach this view and a later start() still learns
     * whether the surface exists; clearing hasInit makes the next start() re-read the frame size.
     */
    public boolean stop() {

        Log.d("1111", "stop preview");

        if (mySurfaceViewThread != null) {
            mySurfaceViewThread.requestExitAndWait();
            mySurfaceViewThread = null;
        }
        if (audioThread != null) {
            audioThread.requestExitAndWait();
            audioThread = null;
        }

        hasInit = false;
        Log.d("1111", "end preview");
        return true;
    }

    /**
     * Starts a video thread that start() created while no surface existed; an already running
     * thread is left alone.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("1111", "surfaceCreated");
        WriteLogToDevice.writeLog("test", "surfaceCreated");
        hasSurface = true;
        if (mySurfaceViewThread != null) {
            Log.d("1111", "surfaceCreated start mySurfaceViewThread");
            if (mySurfaceViewThread.isAlive() == false) {
                Log.d("1111",
                        "surfaceCreated mySurfaceViewThread.isAlive() == false");
                mySurfaceViewThread.start();
            }
        }
    }

    /**
     * Stops and joins both threads so the video thread does not lock a canvas on a surface that is
     * gone; playing again needs a new start().
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        WriteLogToDevice.writeLog("test", "surfaceDestroyed");
        Log.d("tigertiger", "surfaceDestroyed");
        Log.d("1111", " surfaceDestroyed");
        hasSurface = false;
        stop();
    }

    /**
     * Redraws the last bitmap scaled to the new size so the view shows a frame before the next one
     * is decoded.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Log.d("1111", " surfaceChanged");
        WriteLogToDevice.writeLog("test ", "surfaceChanged");
        Canvas canvas;
        if (videoFrameBitmap != null) {
            canvas = holder.lockCanvas();
            drawFrameRect = ScaleTool.getScaledPosition(frameWidth,
                    frameHeight, this.getWidth(), this.getHeight());
            canvas.drawBitmap(videoFrameBitmap, null, drawFrameRect, null);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Only clears the flag: running threads are not stopped, and a thread created by a later
     * start() then waits for surfaceCreated.
     */
    public void destorySurface() {
        hasSurface = false;
    }

    /**
     * Streams decoded audio frames into an AudioTrack until told to stop; when the stream has no
     * audio the thread ends at once.
     */
    private class AudioThread extends Thread {
        private volatile boolean done = false;

        @Override
        public void run() {
            WriteLogToDevice.writeLog("[Normal] -- PbVideoActivity", "start AudioThread.....");
            if (videoPlayback.containsAudioStream()) {
                ICatchAudioFormat audioFormat = videoPlayback.getAudioFormat();
                int channel;
                // This channel value feeds only getMinBufferSize; the track itself gets its own
                // channel choice below.
                if (audioFormat.getNChannels() == 2) {
                    channel = AudioFormat.CHANNEL_IN_STEREO;
                } else {
                    channel = AudioFormat.CHANNEL_OUT_MONO;
                }
                int audiobits;
                if (audioFormat.getSampleBits() == 16) {
                    audiobits = AudioFormat.ENCODING_PCM_16BIT;
                } else {
                    audiobits = AudioFormat.ENCODING_PCM_8BIT;
                }

                // The minimum size is used directly as the track's buffer size.
                int minBufSize = AudioTrack.getMinBufferSize(audioFormat.getFrequency(),
                        channel, audiobits);

                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                        audioFormat.getFrequency(),
                        (audioFormat.getNChannels() == 2) ? AudioFormat.CHANNEL_OUT_STEREO
                                : AudioFormat.CHANNEL_OUT_MONO,
                        audioFormat.getSampleBits() == 16 ? AudioFormat.ENCODING_PCM_16BIT
                                : AudioFormat.ENCODING_PCM_8BIT, minBufSize,
                        AudioTrack.MODE_STREAM);
                WriteLogToDevice.writeLog("1111", "start AudioTrack play");
                audioTrack.play();
                Log.d("1111", "audioTrack play");
                // Frames over 50 KiB raise IchBufferTooSmallException, which ends the thread.
                byte[] audiobuffer = new byte[50 * 1024];
                ICatchFrameBuffer buffer = new ICatchFrameBuffer();
                buffer.setBuffer(audiobuffer);
                WriteLogToDevice.writeLog("[Normal] -- getNextAudioFrame", "start getNextAudioFrame");
                // done is volatile, so the exit request from requestExitAndWait is seen here.
                while (!done) {
                    boolean tempGetNextAudioFrame = false;
                    try {
                        tempGetNextAudioFrame =
                                videoPb.getNextAudioFrame(buffer);
                    } catch (IchSocketException e) {
                        WriteLogToDevice.writeLog("[Error] -- AudioThread: ", "videoPb.getNextAudioFrame IchSocketException");
                        e.printStackTrace();
                        return;
                    } catch (IchCameraModeException e) {
                        WriteLogToDevice.writeLog("[Error] -- AudioThread: ", "videoPb.getNextAudioFrame IchCameraModeException");
                        e.printStackTrace();
                        return;
                    } catch (IchInvalidSessionException e) {
                        WriteLogToDevice.writeLog("[Error] -- AudioThread: ", "videoPb.getNextAudioFrame IchInvalidSessionException");
                        e.printStackTrace();
                        return;
                    } catch (IchStreamNotRunningException e) {
                        WriteLogToDevice.writeLog("[Error] -- AudioThread: ", "videoPb.getNextAudioFrame IchStreamNotRunningException");
                        e.printStackTrace();
                        return;
                    } catch (IchBufferTooSmallException e) {
                        WriteLogToDevice.writeLog("[Error] -- AudioThread: ", "videoPb.getNextAudioFrame IchBufferTooSmallException");
                        e.printStackTrace();
                        return;
                    } catch (IchTryAgainException e) {
                        e.printStackTrace();
                        continue;
                    } catch (IchInvalidArgumentException e) {
                        WriteLogToDevice.writeLog("[Error] -- AudioThread: ", "videoPb.getNextAudioFrame IchInvalidArgumentException");
                        e.printStackTrace();
                        return;
                    } catch (IchAudioStreamClosedException e) {
                        e.printStackTrace();
                    } catch (IchPbStreamPausedException e) {
                        e.printStackTrace();
                    }
                    if (tempGetNextAudioFrame) {
                        if (buffer == null) {
                            WriteLogToDevice.writeLog("[Normal] -- AudioThread", "buffer == null");
                            continue;
                        }
                        // In stream mode the write blocks until the track has taken the bytes,
                        // which paces the loop to playback speed.
                        audioTrack.write(buffer.getBuffer(), 0, buffer.getFrameSize());
                    }
                }
                // Reached only after done is set, so the track is released only on a requested
                // exit.
                audioTrack.stop();
                audioTrack.release();
                WriteLogToDevice.writeLog("[Normal] -- PreviewMjpg: ", "stop audio thread");
            }
        }

        /**
         * Sets the flag, then waits; join returns only once the pending getNextAudioFrame call
         * returns, and an interrupted join is swallowed, so the caller may go on before the thread
         * has ended.
         */
        public void requestExitAndWait() {
            done = true;
            try {
                join();
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Fetches frames into pixelBuf, copies them into the bitmap and draws them scaled, until
     * videoThreadDone is set.
     */
    private class VideoThread extends Thread {

        /**
         * The shared exit flag is cleared when the thread is constructed, not when it is started,
         * so a thread built after stop() runs normally.
         */
        VideoThread() {
            videoThreadDone = false;
        }

        @Override
        public void run() {
            WriteLogToDevice.writeLog("VideoPbMjpg", "start running VideoThread thread");
            Canvas canvas;
            SurfaceHolder holder2 = holder;

            // The buffer is then backed by pixelBuf, so the SDK writes pixels straight into the
            // array bmpBuf wraps.
            ICatchFrameBuffer buffer = new ICatchFrameBuffer(frameWidth
                    * frameHeight * 4);
            buffer.setBuffer(pixelBuf);

            while (!videoThreadDone) {
                // Redraws the last bitmap at the new scale when the view size changes; one
                // positive dimension is enough to trigger it.
                if ((myWidth != getWidth() || myHeight != getHeight())
                        && (getWidth() > 0 || getHeight() > 0)) {
                    myWidth = getWidth();
                    myHeight = getHeight();
                    WriteLogToDevice.writeLog("[Normal] -- LocalVideoPbMjpg: ", "videoFrameBitmap=" + videoFrameBitmap);
                    WriteLogToDevice.writeLog("[Normal] -- LocalVideoPbMjpg: ", "Width=" + getWidth() + " Height" + getHeight());
                    if (videoFrameBitmap != null) {
                        canvas = holder2.lockCanvas();
                        drawFrameRect = ScaleTool.getScaledPosition(
                                frameWidth, frameHeight, getWidth(),
                                getHeight());
                        canvas.drawBitmap(videoFrameBitmap, null, drawFrameRect, null);
                        holder2.unlockCanvasAndPost(canvas);
                    }
                }

                // Try-again and pause leave gotFrame false, so the loop simply polls again.
                boolean gotFrame = false;
                try {
                    gotFrame = videoPb.getNextVideoFrame(buffer);
                } catch (IchSocketException e) {
                    WriteLogToDevice.writeLog("[Error] -- LocalVideoPbMjpg: ", "IchSocketException");
                    e.printStackTrace();
                    return;
                } catch (IchBufferTooSmallException e) {
                    WriteLogToDevice.writeLog("[Error] -- LocalVideoPbMjpg: ", "IchBufferTooSmallException");
                    e.printStackTrace();
                    return;
                } catch (IchCameraModeException e) {
                    WriteLogToDevice.writeLog("[Error] -- LocalVideoPbMjpg: ", "IchCameraModeException");
                    e.printStackTrace();
                    return;
                } catch (IchInvalidSessionException e) {
                    WriteLogToDevice.writeLog("[Error] -- LocalVideoPbMjpg: ", "IchInvalidSessionException");
                    e.printStackTrace();
                    return;
                } catch (IchTryAgainException e) {
                    e.printStackTrace();
                } catch (IchStreamNotRunningException e) {
                    WriteLogToDevice.writeLog("[Error] -- LocalVideoPbMjpg: ", "IchStreamNotRunningException");
                    e.printStackTrace();
                    return;
                } catch (IchInvalidArgumentException e) {
                    WriteLogToDevice.writeLog("[Error] -- LocalVideoPbMjpg: ", "IchInvalidArgumentException");
                    e.printStackTrace();
                    return;
                } catch (IchVideoStreamClosedException e) {
                    WriteLogToDevice.writeLog("[Error] -- LocalVideoPbMjpg: ", "IchVideoStreamClosedException");
                    e.printStackTrace();
                    return;
                } catch (IchPbStreamPausedException e) {
                    WriteLogToDevice.writeLog("[Error] -- LocalVideoPbMjpg: ", "IchPbStreamPausedException");
                    e.printStackTrace();
                }
                if (gotFrame) {
                    if (buffer == null) {
                        WriteLogToDevice.writeLog("[Error] -- LocalVideoPbMjpg: ", "buffer == null\n");
                        Log.e("Preview", "break");
                        continue;
                    }
                    // copyPixelsFromBuffer advances the buffer position, so without the rewind the
                    // next frame would find no bytes remaining.
                    bmpBuf.rewind();
                    videoFrameBitmap.copyPixelsFromBuffer(bmpBuf);
                    canvas = holder2.lockCanvas();
                    drawFrameRect = ScaleTool.getScaledPosition(frameWidth,
                            frameHeight,
                            getWidth(), getHeight());
                    canvas.drawBitmap(videoFrameBitmap, null, drawFrameRect, null);
                    holder2.unlockCanvasAndPost(canvas);

                    // Each drawn frame reports its presentation time, so the listener must be set
                    // before the thread runs.
                    videoPbUpdateBarLitener.updateBar(buffer.getPresentationTime());
                }

            }
            Log.d("1111", "stop video thread");
        }

        /**
         * Same exit protocol as the audio thread: a blocked getNextVideoFrame delays the join.
         */
        public void requestExitAndWait() {
            videoThreadDone = true;
            try {
                join();
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Call this before start(); the video thread calls the listener on every drawn frame.
     */
    public void addVideoPbUpdateBarLitener(
            LocalMjpgVideoPbUpdateBarLitener videoPbUpdateBarLitener) {
        this.videoPbUpdateBarLitener = videoPbUpdateBarLitener;
    }


    /**
     * Receives the presentation time of each frame just drawn, on the video thread.
     */
    public interface LocalMjpgVideoPbUpdateBarLitener {
        void updateBar(double presentationTime);
    }

    /**
     * Draws the last decoded bitmap scaled into the current view size; does nothing before the
     * bitmap exists, nor while there is no surface to draw on (lockCanvas gives null then).
     */
    public void reDrawBitmap(){
        Canvas canvas;
        SurfaceHolder holder2 = holder;
        WriteLogToDevice.writeLog("test ", "reDrawBitmap videoFrameBitmap=" + videoFrameBitmap);
        WriteLogToDevice.writeLog("test ", "reDrawBitmap Width=" + getWidth() + " Height=" + getHeight());
        if (videoFrameBitmap != null) {
            canvas = holder2.lockCanvas();
            if (canvas == null) {
                return;
            }
            drawFrameRect = ScaleTool.getScaledPosition(frameWidth,
                    frameHeight, getWidth(), getHeight());
            canvas.drawBitmap(videoFrameBitmap, null, drawFrameRect, null);
            holder2.unlockCanvasAndPost(canvas);
        }
    }
}
