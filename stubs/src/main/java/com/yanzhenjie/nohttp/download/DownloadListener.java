// Small replacement for the NoHttp library (com.yanzhenjie.nohttp), which no registry serves.
// Only the members this app calls are provided.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;

/** Download callbacks, all delivered on the main thread. */
public interface DownloadListener {
    /** The exception is one of com.yanzhenjie.nohttp.error.*, or another exception as is. */
    void onDownloadError(int what, Exception exception);

    /** @param rangeSize bytes already on disk when resuming; @param allCount total size, 0 if unknown */
    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    /** @param progress 0-100; @param fileCount bytes on disk; @param speed bytes per second */
    void onProgress(int what, int progress, long fileCount, long speed);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
