// Small replacement for the NoHttp library (com.yanzhenjie.nohttp), which no registry serves.
// Only the members this app calls are provided.
package com.yanzhenjie.nohttp;

/**
 * Marker passed to NoHttp.Config.setNetworkExecutor. This replacement always uses
 * java.net.HttpURLConnection (which Android itself backs with OkHttp).
 */
public class OkHttpNetworkExecutor {
}
