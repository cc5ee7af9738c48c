// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer.type;

/** An MJPG preview stream: frame size, bitrate (accepted, not used) and JPEG quality. */
public class ICatchMJPGStreamParam extends ICatchStreamParam {
    public ICatchMJPGStreamParam() {
        super(0, 0, 0);
    }

    public ICatchMJPGStreamParam(int width, int height, int bitrate, int quality) {
        super(width, height, quality);
    }
}
