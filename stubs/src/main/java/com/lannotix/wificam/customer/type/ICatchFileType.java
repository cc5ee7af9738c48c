// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer.type;

/** What listFiles asks for, and what a listed file is (typed by its extension). */
public enum ICatchFileType {
    ICH_TYPE_ALL, ICH_TYPE_IMAGE, ICH_TYPE_VIDEO
}
