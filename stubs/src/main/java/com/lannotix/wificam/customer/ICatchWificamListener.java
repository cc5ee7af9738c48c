// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer;

import com.lannotix.wificam.customer.type.ICatchEvent;

/** Told of a camera event it was registered for, on the camera's event thread (not the UI thread). */
public interface ICatchWificamListener {
    void eventNotify(ICatchEvent event);
}
