// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer.type;

/**
 * A stream described by a camera's own stream-info string. This camera always reports an MJPG
 * stream, so it streams its own MJPG size here too; the port is ignored (no sockets).
 */
public class ICatchCustomerStreamParam extends ICatchStreamParam {
    public ICatchCustomerStreamParam(int port, String streamInfo) {
        super(0, 0, 0);
    }
}
