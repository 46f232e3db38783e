/*
 * An OkHttp CookieJar that keeps cookies in memory, keyed by request host, as one lazily created
 * shared instance. saveFromResponse replaces any stored cookie with the same name, path and
 * domain, and loadForRequest returns the stored cookies that match the url while pruning expired
 * ones. Both methods are synchronized on the instance because OkHttp calls them from its worker
 * threads.
 */
package com.calnolor.framework.core.net.cookie;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 按 host 在内存里保存 cookie
 */
public final class CookieStore implements CookieJar {

    private static CookieStore sInstance = null;

    private final HashMap<String, List<Cookie>> COOKIES = new HashMap<>();

    private CookieStore() {
    }

    public static synchronized CookieStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CookieStore();
        }
        return sInstance;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Keys are the exact host, so cookies saved under one host are never consulted for another
        // host, subdomains included.
        List<Cookie> stored = COOKIES.get(url.host());
        if (stored == null) {
            stored = new ArrayList<>();
            COOKIES.put(url.host(), stored);
        }
        final long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            final Iterator<Cookie> iterator = stored.iterator();
            while (iterator.hasNext()) {
                final Cookie old = iterator.next();
                // Example: a stored cookie with name a, path / and domain d is removed when a new
                // cookie with the same three values arrives; a new one with path /x is stored
                // beside it.
                if (old.name().equals(cookie.name()) && old.path().equals(cookie.path())
                        && old.domain().equals(cookie.domain())) {
                    iterator.remove();
                }
            }
            // 过期的 cookie 表示删除
            if (cookie.expiresAt() > now) {
                stored.add(cookie);
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        final List<Cookie> result = new ArrayList<>();
        final List<Cookie> stored = COOKIES.get(url.host());
        if (stored == null) {
            return result;
        }
        final long now = System.currentTimeMillis();
        final Iterator<Cookie> iterator = stored.iterator();
        while (iterator.hasNext()) {
            final Cookie cookie = iterator.next();
            if (cookie.expiresAt() <= now) {
                iterator.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
