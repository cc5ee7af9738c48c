// Small replacement for the NoHttp library (com.yanzhenjie.nohttp), which no registry serves.
// Only the members this app calls are provided.
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;

import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * Cookie store used by download requests. Cookies are kept in memory only (the original kept
 * them in a database). When disabled, no cookies are accepted.
 */
public class DBCookieStore extends CookieManager {
    public DBCookieStore(Context context) {
        super(null, CookiePolicy.ACCEPT_ALL);
    }

    public DBCookieStore setEnable(boolean enable) {
        setCookiePolicy(enable ? CookiePolicy.ACCEPT_ALL : CookiePolicy.ACCEPT_NONE);
        return this;
    }
}
