package com.dalrario.tsixsix.sdk.function;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Makes a file saved on the phone visible to the gallery.
 */
public class MediaRefresh {

    /**
     * Asks the media scanner to add the file; returns at once, the scan runs in the background.
     */
    public static void scanFileAsync(Context ctx, String filePath) {
        // No MIME type, so the scanner goes by the file name; no callback reports the end.
        MediaScannerConnection.scanFile(ctx, new String[]{filePath}, null, null);
    }
}
