// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer;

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
import com.lannotix.wificam.customer.type.ICatchPreviewMode;
import com.lannotix.wificam.customer.type.ICatchStreamParam;
import com.lannotix.wificam.customer.type.ICatchVideoFormat;

/** The camera's live preview: an MJPG stream of JPEG frames at a steady rate (about 15 a second). */
public class ICatchWificamPreview {
    private final ICatchWificamSession session;

    ICatchWificamPreview(ICatchWificamSession session) {
        this.session = session;
    }

    /** Starts (or restarts) the stream; the mode also switches the camera to still or video mode. */
    public boolean start(ICatchStreamParam param, ICatchPreviewMode mode, boolean disableAudio)
            throws IchInvalidSessionException {
        Device.check(session);
        return Device.get().startPreview(param, mode);
    }

    public boolean stop() {
        return Device.get().stopPreview();
    }

    /** Codec 134 (MJPG) and the stream's frame size. */
    public ICatchVideoFormat getVideoFormat() {
        return Device.get().previewFormat();
    }

    /** Waits for the next frame and puts its JPEG bytes at the start of the caller's buffer. */
    public boolean getNextVideoFrame(ICatchFrameBuffer buffer)
            throws IchSocketException, IchBufferTooSmallException, IchCameraModeException, IchInvalidSessionException,
            IchTryAgainException, IchStreamNotRunningException, IchInvalidArgumentException,
            IchVideoStreamClosedException, IchPbStreamPausedException {
        Device.check(session);
        return Device.get().nextPreviewFrame(buffer);
    }
}
