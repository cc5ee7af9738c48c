// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer.type;

/** Codec (134 = MJPG, 41 = H.264) and frame size of a video stream; 0x0 while nothing plays. */
public class ICatchVideoFormat {
    private final int codec;
    private final int videoW;
    private final int videoH;

    public ICatchVideoFormat(int codec, int videoW, int videoH) {
        this.codec = codec;
        this.videoW = videoW;
        this.videoH = videoH;
    }

    public int getCodec() {
        return codec;
    }

    public int getVideoW() {
        return videoW;
    }

    public int getVideoH() {
        return videoH;
    }
}
