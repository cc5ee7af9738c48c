// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer;

/** The camera's state client; the app only holds it. */
public class ICatchWificamState {
    ICatchWificamState(ICatchWificamSession session) {
    }
}
