// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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
import com.lannotix.wificam.customer.type.ICatchFile;
import com.lannotix.wificam.customer.type.ICatchFrameBuffer;
import com.lannotix.wificam.customer.type.ICatchVideoFormat;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Plays a stored video (a stand-in container, see Device) by the file's path, so a camera file or
 * a downloaded copy on the phone. play() caches the file, raising 70 (intValue1 1 = caching
 * started), 69 (intValue1 = percent cached, doubleValue1 = fraction) and 70 (2 = caching ended).
 * Frames then come at the video's own rate as RGBA_8888 pixels with their time in seconds; when
 * they run out the camera raises 67 and the stream is closed. The videos carry no audio.
 */
public class ICatchWificamVideoPlayback {
    private final ICatchWificamSession session;
    private volatile Device.Video video;
    private volatile boolean paused;
    private volatile boolean ended;
    private int index;
    private long nextAt;

    ICatchWificamVideoPlayback(ICatchWificamSession session) {
        this.session = session;
    }

    public boolean play(ICatchFile file) throws IchInvalidSessionException {
        Device.check(session);
        stop();
        Device device = Device.get();
        File src = new File(file.getFilePath());
        byte[] data = new byte[(int) src.length()];
        device.raise(Device.EVENT_CACHE_STATE, 1, 0);
        int chunk = Math.max(1, (data.length + 3) / 4);
        try (DataInputStream in = new DataInputStream(new FileInputStream(src))) {
            for (int done = 0; done < data.length; ) {
                int n = Math.min(chunk, data.length - done);
                in.readFully(data, done, n);
                done += n;
                device.raise(Device.EVENT_CACHE_PROGRESS, (int) (done * 100L / data.length), done / (double) data.length);
            }
        } catch (IOException e) {
            data = null;
        }
        device.raise(Device.EVENT_CACHE_STATE, 2, 0);
        Device.Video v = data == null ? null : Device.readVideo(data);
        if (v == null) {
            return false;
        }
        synchronized (this) {
            index = 0;
            nextAt = System.nanoTime();
            paused = false;
            ended = false;
            video = v;
        }
        return true;
    }

    public boolean stop() {
        boolean wasPlaying = video != null;
        video = null;
        return wasPlaying;
    }

    public boolean pause() {
        if (video == null || paused) {
            return false;
        }
        paused = true;
        return true;
    }

    public synchronized boolean resume() {
        if (video == null || !paused) {
            return false;
        }
        nextAt = System.nanoTime();
        paused = false;
        return true;
    }

    /** Length of the playing video in seconds (0 when nothing plays). */
    public double getLength() {
        Device.Video v = video;
        return v == null ? 0 : v.frames.size() * v.frameMs / 1000.0;
    }

    /** Codec 134 (MJPG) and the frame size; 0x0 when nothing plays. */
    public ICatchVideoFormat getVideoFormat() {
        Device.Video v = video;
        return v == null ? new ICatchVideoFormat(Device.CODEC_MJPG, 0, 0) : new ICatchVideoFormat(Device.CODEC_MJPG, v.w, v.h);
    }

    public boolean containsAudioStream() {
        return false;
    }

    /** Null: the stand-in's videos have no audio stream. */
    public ICatchAudioFormat getAudioFormat() {
        return null;
    }

    /** Waits for the next frame's time and writes its RGBA pixels into the caller's own array. */
    public boolean getNextVideoFrame(ICatchFrameBuffer buffer)
            throws IchSocketException, IchBufferTooSmallException, IchCameraModeException, IchInvalidSessionException,
            IchTryAgainException, IchStreamNotRunningException, IchInvalidArgumentException,
            IchVideoStreamClosedException, IchPbStreamPausedException {
        Device.check(session);
        Device.Video v = video;
        if (v == null) {
            throw new IchStreamNotRunningException("nothing plays");
        }
        if (buffer == null || buffer.getBuffer() == null) {
            throw new IchInvalidArgumentException("no buffer");
        }
        if (buffer.getBuffer().length < v.w * v.h * 4) {
            throw new IchBufferTooSmallException("frames are " + v.w + "x" + v.h + " RGBA");
        }
        long wait;
        int i;
        synchronized (this) {
            wait = nextAt - System.nanoTime();
            nextAt = Math.max(nextAt, System.nanoTime()) + v.frameMs * 1000000L;
            i = index;
        }
        Device.sleepNanos(wait);
        if (paused) {
            throw new IchPbStreamPausedException("paused");
        }
        if (video != v) {
            throw new IchStreamNotRunningException("nothing plays");
        }
        if (i >= v.frames.size()) {
            if (!ended) {
                ended = true;
                Device.get().raise(Device.EVENT_PLAYBACK_END, 0, 0);
            }
            throw new IchVideoStreamClosedException("end of video");
        }
        byte[] jpeg = v.frames.get(i);
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null || bitmap.getWidth() != v.w || bitmap.getHeight() != v.h) {
            throw new IchVideoStreamClosedException("frame " + i + " does not decode to " + v.w + "x" + v.h);
        }
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        bitmap.copyPixelsToBuffer(ByteBuffer.wrap(buffer.getBuffer(), 0, v.w * v.h * 4));
        buffer.setFrameSize(v.w * v.h * 4);
        buffer.setPresentationTime(i * v.frameMs / 1000.0);
        synchronized (this) {
            if (index == i) {
                index = i + 1;
            }
        }
        return true;
    }

    /** There is never audio: the stream is reported as not running. */
    public boolean getNextAudioFrame(ICatchFrameBuffer buffer)
            throws IchSocketException, IchCameraModeException, IchInvalidSessionException, IchStreamNotRunningException,
            IchBufferTooSmallException, IchTryAgainException, IchInvalidArgumentException,
            IchAudioStreamClosedException, IchPbStreamPausedException {
        Device.check(session);
        throw new IchStreamNotRunningException("no audio stream");
    }
}
