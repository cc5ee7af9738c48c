// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer.type;

/**
 * A caller-owned byte array the SDK fills from offset 0: encoded JPEG bytes (preview, thumbnail,
 * quickview) or RGBA_8888 pixels (stored-video playback). The frame size is the count of valid
 * bytes; the presentation time is in seconds.
 */
public class ICatchFrameBuffer {
    private byte[] buffer;
    private int frameSize;
    private double presentationTime;

    public ICatchFrameBuffer() {
    }

    public ICatchFrameBuffer(int size) {
        buffer = new byte[size];
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getFrameSize() {
        return frameSize;
    }

    public void setFrameSize(int frameSize) {
        this.frameSize = frameSize;
    }

    public double getPresentationTime() {
        return presentationTime;
    }

    public void setPresentationTime(double presentationTime) {
        this.presentationTime = presentationTime;
    }
}
