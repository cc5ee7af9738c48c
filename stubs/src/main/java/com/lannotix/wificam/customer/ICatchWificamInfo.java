// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer;

import com.lannotix.wificam.customer.exception.IchInvalidSessionException;

/** Who the camera is. */
public class ICatchWificamInfo {
    private final ICatchWificamSession session;

    ICatchWificamInfo(ICatchWificamSession session) {
        this.session = session;
    }

    public String getCameraProductName() throws IchInvalidSessionException {
        Device.check(session);
        return Device.PRODUCT_NAME;
    }

    public String getCameraFWVersion() throws IchInvalidSessionException {
        Device.check(session);
        return Device.FW_VERSION;
    }
}
