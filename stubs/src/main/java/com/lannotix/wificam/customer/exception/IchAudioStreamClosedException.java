// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer.exception;

/** Checked, and not a subclass of any other Ich exception: callers catch each one by name. */
public class IchAudioStreamClosedException extends Exception {
}
