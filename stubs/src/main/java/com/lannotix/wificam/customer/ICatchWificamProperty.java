// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer;

import com.lannotix.wificam.customer.exception.IchCameraModeException;
import com.lannotix.wificam.customer.exception.IchDevicePropException;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.exception.IchSocketException;
import com.lannotix.wificam.customer.type.ICatchMode;

import java.util.Arrays;
import java.util.List;

/**
 * The camera's device properties (codes and defaults are listed in Device). A read returns the
 * value last written, else the camera's default. A code the camera does not have throws
 * IchDevicePropException; a value the property does not take is refused with false.
 */
public class ICatchWificamProperty {
    private final ICatchWificamSession session;

    ICatchWificamProperty(ICatchWificamSession session) {
        this.session = session;
    }

    public int getCurrentPropertyValue(int code) throws IchInvalidSessionException, IchDevicePropException {
        Device.check(session);
        return Device.get().intValue(code);
    }

    public boolean setPropertyValue(int code, int value)
            throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException {
        Device.check(session);
        return Device.get().setInt(code, value);
    }

    /** The values an int property takes, in the camera's order; empty for a read-only one. */
    public List<Integer> getSupportedPropertyValues(int code) throws IchInvalidSessionException, IchDevicePropException {
        Device.check(session);
        return Device.get().intChoices(code);
    }

    public String getCurrentStringPropertyValue(int code) throws IchInvalidSessionException, IchDevicePropException {
        Device.check(session);
        return Device.get().stringValue(code);
    }

    public boolean setStringPropertyValue(int code, String value)
            throws IchInvalidSessionException, IchDevicePropException {
        Device.check(session);
        return Device.get().setString(code, value);
    }

    /** The values a string property takes, in the camera's order; empty for free text. */
    public List<String> getSupportedStringPropertyValues(int code)
            throws IchInvalidSessionException, IchDevicePropException {
        Device.check(session);
        return Device.get().stringChoices(code);
    }

    /** Every int and string property code the camera has. */
    public List<Integer> getSupportedProperties() throws IchInvalidSessionException {
        Device.check(session);
        return Device.supportedProperties();
    }

    public List<ICatchMode> getSupportedModes() throws IchInvalidSessionException {
        Device.check(session);
        return Arrays.asList(ICatchMode.values());
    }

    /** "MJPG?W=<w>&H=<h>&BR=<bits per second>&" of the camera's preview stream. */
    public String getCurrentStreamingInfo() throws IchInvalidSessionException {
        Device.check(session);
        return Device.get().streamingInfo();
    }
}
