// Small replacement for the NoHttp library (com.yanzhenjie.nohttp), which no registry serves.
// Only the members this app calls are provided.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

/** Entry point: global configuration, download requests and the shared download queue. */
public final class NoHttp {
    private static volatile Config config;
    private static DownloadQueue downloadQueue;

    public static void initialize(Context context, Config initConfig) {
        // The context is ignored in this stub, whereas NoHttp itself keeps the context it is
        // given.
        config = initConfig == null ? new Config() : initConfig;
    }

    /** The configuration passed to initialize, or defaults if initialize was not called. */
    public static Config getInitializeConfig() {
        Config c = config;
        return c == null ? new Config() : c;
    }

    /**
     * @param isRange     resume a partial earlier download of the same file (HTTP Range)
     * @param isDeleteOld replace an existing file; if false an existing file is reported finished
     */
    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String fileName,
                                                       boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, fileName, isRange, isDeleteOld);
    }

    public static synchronized DownloadQueue getDownloadQueueInstance() {
        if (downloadQueue == null) downloadQueue = new DownloadQueue(3);
        return downloadQueue;
    }

    /**
     * Global settings; setters return this for chaining. Timeouts are in milliseconds. The cache
     * store and the network executor have no effect here.
     */
    public static final class Config {
        private int connectTimeout = 10 * 1000;
        private int readTimeout = 10 * 1000;
        private DBCookieStore cookieStore;

        public Config setConnectTimeout(int millis) {
            connectTimeout = millis;
            return this;
        }

        public Config setReadTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        public Config setCacheStore(DBCacheStore store) {
            return this;
        }

        public Config setCookieStore(DBCookieStore store) {
            cookieStore = store;
            return this;
        }

        public Config setNetworkExecutor(OkHttpNetworkExecutor executor) {
            return this;
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public int getReadTimeout() {
            return readTimeout;
        }

        /** May be null (no cookies sent or kept). */
        public DBCookieStore getCookieStore() {
            return cookieStore;
        }
    }
}
