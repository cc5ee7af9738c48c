// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer.type;

import java.io.File;

/** A file on the camera (or, for local playback, on the phone): handle, path, type, size in bytes. */
public class ICatchFile {
    private final int handle;
    private final ICatchFileType type;
    private final String path;
    private final long size;

    public ICatchFile(int handle, ICatchFileType type, String path, long size) {
        this.handle = handle;
        this.type = type;
        this.path = path;
        this.size = size;
    }

    public int getFileHandle() {
        return handle;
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
