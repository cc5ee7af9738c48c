// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer.type;

/** What a preview stream is started with. A width or height of 0 means the camera's own size. */
public abstract class ICatchStreamParam {
    private final int width;
    private final int height;
    private final int quality;

    ICatchStreamParam(int width, int height, int quality) {
        this.width = width;
        this.height = height;
        this.quality = quality > 0 && quality <= 100 ? quality : 80;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** JPEG quality of the frames, 1..100. */
    public int getQuality() {
        return quality;
    }
}
