// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer.type;

/** The mode a preview stream is started in; it also puts the camera in still or video mode. */
public enum ICatchPreviewMode {
    ICH_STILL_PREVIEW_MODE, ICH_VIDEO_PREVIEW_MODE
}
