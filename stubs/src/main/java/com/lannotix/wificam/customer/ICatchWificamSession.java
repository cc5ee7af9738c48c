// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer;

/**
 * A session with the camera; it hands out the clients. The camera is in process, so preparing a
 * session always reaches it. Every client call made while the session is not prepared (or after it
 * was destroyed) throws IchInvalidSessionException.
 */
public class ICatchWificamSession {
    volatile boolean open;
    private final ICatchWificamProperty property = new ICatchWificamProperty(this);
    private final ICatchWificamControl control = new ICatchWificamControl(this);
    private final ICatchWificamState state = new ICatchWificamState(this);
    private final ICatchWificamInfo info = new ICatchWificamInfo(this);
    private final ICatchWificamPreview preview = new ICatchWificamPreview(this);
    private final ICatchWificamPlayback playback = new ICatchWificamPlayback(this);
    private final ICatchWificamVideoPlayback videoPlayback = new ICatchWificamVideoPlayback(this);

    public boolean prepareSession() {
        open = true;
        return true;
    }

    public boolean checkConnection() {
        return open;
    }

    /** Ends the session; its preview stream and video playback stop with it. */
    public boolean destroySession() {
        if (!open) {
            return false;
        }
        open = false;
        Device.get().stopPreview();
        videoPlayback.stop();
        return true;
    }

    /**
     * The Wi-Fi link to the camera goes away (the camera is switched off or out of range): the
     * session ends as with destroySession, and event 74 (connection lost) goes to the listeners.
     */
    public void linkLost() {
        if (destroySession()) {
            Device.get().raise(Device.EVENT_CONNECTION_LOST, 0, 0);
        }
    }

    public ICatchWificamProperty getPropertyClient() {
        return property;
    }

    public ICatchWificamControl getControlClient() {
        return control;
    }

    public ICatchWificamState getStateClient() {
        return state;
    }

    public ICatchWificamInfo getInfoClient() {
        return info;
    }

    public ICatchWificamPreview getPreviewClient() {
        return preview;
    }

    public ICatchWificamPlayback getPlaybackClient() {
        return playback;
    }

    public ICatchWificamVideoPlayback getVideoPlaybackClient() {
        return videoPlayback;
    }
}
