// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer.type;

/** What the camera hands to an ICatchWificamListener: the event's values. */
public class ICatchEvent {
    private final int intValue1;
    private final double doubleValue1;

    public ICatchEvent(int intValue1, double doubleValue1) {
        this.intValue1 = intValue1;
        this.doubleValue1 = doubleValue1;
    }

    public int getIntValue1() {
        return intValue1;
    }

    public double getDoubleValue1() {
        return doubleValue1;
    }
}
