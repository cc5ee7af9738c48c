// Small replacement for the NoHttp library (com.yanzhenjie.nohttp), which no registry serves.
// Only the members this app calls are provided.
package com.yanzhenjie.nohttp.error;

/** Reported to DownloadListener.onDownloadError; the app only tests it with instanceof. */
public class ServerError extends Exception {
    public ServerError(String message) {
        super(message);
    }
}
