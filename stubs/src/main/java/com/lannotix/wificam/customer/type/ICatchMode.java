// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer.type;

/** Camera modes, as listed by ICatchWificamProperty.getSupportedModes(). */
public enum ICatchMode {
    ICH_MODE_VIDEO
}
