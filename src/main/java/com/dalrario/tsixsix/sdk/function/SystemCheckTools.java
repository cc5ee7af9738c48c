package com.dalrario.tsixsix.sdk.function;

import android.os.Environment;
import android.os.StatFs;

/**
 * Checks on the phone itself, made before files are downloaded to it.
 */
public class SystemCheckTools {

    /**
     * Free space on the phone's external storage, where downloads go, in whole MB (0 when the
     * storage is not mounted).
     */
    public static long getSDFreeSize() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return 0;
        }
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long freeBlocks = sf.getAvailableBlocks();
        // Rounded down: 1000 free blocks of 4096 bytes give 4,096,000 bytes, 3 MB. The product is
        // a long, so large storage does not overflow.
        return freeBlocks * blockSize / 1024 / 1024;
    }
}
