// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor: persistent cookies kept in
// SharedPreferences, one entry per cookie, stored as a Set-Cookie header line.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor implements CookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        this(context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE));
    }

    public SharedPrefsCookiePersistor(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private static String key(Cookie c) {
        return (c.secure() ? "https" : "http") + "://" + c.domain() + c.path() + "|" + c.name();
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            String k = e.getKey();
            // Skips values that are not strings, while the library's persistor casts every value
            // to String.
            if (!(e.getValue() instanceof String)) continue;
            int sep = k.indexOf("://");
            int slash = sep < 0 ? -1 : k.indexOf('/', sep + 3);
            if (sep < 0 || slash < 0) continue;
            HttpUrl url = HttpUrl.parse(k.substring(0, sep) + "://" + k.substring(sep + 3, slash) + "/");
            if (url == null) continue;
            Cookie c = Cookie.parse(url, (String) e.getValue());
            if (c != null) cookies.add(c);
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the Set-Cookie text, so the expiry is kept only to the second; the library stores
        // a hex-encoded serialized Cookie instead.
        for (Cookie c : cookies) editor.putString(key(c), c.toString());
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : cookies) editor.remove(key(c));
        editor.apply();
    }

    @Override
    public void clear() {
        prefs.edit().clear().apply();
    }
}
