// Small replacement for the NoHttp library (com.yanzhenjie.nohttp), which no registry serves.
// Only the members this app calls are provided.
package com.yanzhenjie.nohttp;

/** Response headers handed to DownloadListener.onStart; the app does not read them. */
public class Headers {
}
