// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer.type;

import java.io.File;

/** A file on the camera (or, for local playback, on the phone): path, type, size in bytes. */
public class ICatchFile {
    private final ICatchFileType type;
    private final String path;
    private final long size;

    public ICatchFile(ICatchFileType type, String path, long size) {
        this.type = type;
        this.path = path;
        this.size = size;
    }

    public ICatchFileType getFileType() {
        return type;
    }

    public String getFilePath() {
        return path;
    }

    /** The bare name, without any folder. */
    public String getFileName() {
        return new File(path).getName();
    }

    public long getFileSize() {
        return size;
    }
}
