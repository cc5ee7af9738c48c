// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer;

import com.lannotix.wificam.customer.exception.IchInvalidSessionException;

/**
 * Camera actions. Each action is refused (false) when there is no storage card or the camera is
 * busy with it already; it finishes on a camera thread and then raises its event (ids in Device).
 */
public class ICatchWificamControl {
    private final ICatchWificamSession session;

    ICatchWificamControl(ICatchWificamSession session) {
        this.session = session;
    }

    /** Takes a photo (a burst when the photo mode is burst) after the capture delay. */
    public boolean capturePhoto() throws IchInvalidSessionException {
        Device.check(session);
        return Device.get().capture();
    }

    public boolean startMovieRecord() throws IchInvalidSessionException {
        Device.check(session);
        return Device.get().startRecorder(Device.Recorder.MOVIE);
    }

    /** Returns once the video file is written. */
    public boolean stopMovieRecord() throws IchInvalidSessionException {
        Device.check(session);
        return Device.get().stopRecorder(false);
    }

    /** A video time-lapse in video mode, a photo time-lapse in still mode. */
    public boolean startTimeLapse() throws IchInvalidSessionException {
        Device.check(session);
        Device d = Device.get();
        return d.startRecorder(d.videoMode() ? Device.Recorder.VIDEO_LAPSE : Device.Recorder.PHOTO_LAPSE);
    }

    public boolean stopTimeLapse() throws IchInvalidSessionException {
        Device.check(session);
        return Device.get().stopRecorder(true);
    }

    /** One zoom step (0.1X); false at the end of the range. */
    public boolean zoomIn() throws IchInvalidSessionException {
        Device.check(session);
        return Device.get().zoom(1);
    }

    public boolean zoomOut() throws IchInvalidSessionException {
        Device.check(session);
        return Device.get().zoom(-1);
    }

    /** Empties the storage card (refused while recording). */
    public boolean formatStorage() throws IchInvalidSessionException {
        Device.check(session);
        return Device.get().format();
    }

    /**
     * Sends a firmware file (a path on this machine) to the camera; returns once it is on the card,
     * false without a card. The camera then raises 97 (update done) and 98 (powering off).
     */
    public boolean updateFW(String fileName) throws IchInvalidSessionException {
        Device.check(session);
        return Device.get().updateFW(new java.io.File(fileName));
    }

    public boolean isSDCardExist() throws IchInvalidSessionException {
        Device.check(session);
        return Device.get().hasCard();
    }

    /** How many more photos of the current image size fit on the card. */
    public int getFreeSpaceInImages() throws IchInvalidSessionException {
        Device.check(session);
        return Device.get().freeImages();
    }

    /** How many seconds of video at the current video size fit on the card. */
    public int getRemainRecordingTime() throws IchInvalidSessionException {
        Device.check(session);
        return Device.get().remainSeconds();
    }

    /** Registers a listener for one event id; the same listener twice is kept once. */
    public boolean addEventListener(int eventId, ICatchWificamListener listener) {
        return Device.get().addListener(eventId, listener);
    }

    public boolean delEventListener(int eventId, ICatchWificamListener listener) {
        return Device.get().delListener(eventId, listener);
    }
}
