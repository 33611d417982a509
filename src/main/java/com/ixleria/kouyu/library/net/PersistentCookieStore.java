/*
 * Keeps cookies in a host-to-key map of OkHttp cookies and mirrors every add into
 * SharedPreferences under the key "host|key", with each cookie stored as Base64 of its Java
 * serialized wrapper. The constructor rebuilds the map from all stored entries, skipping any that
 * fail to parse. get returns a host's live cookies and removes expired ones from both memory and
 * storage. add and get are synchronized and share the in-memory map.
 */
package com.ixleria.kouyu.library.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.log.ErrorLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies by host, kept in memory and in SharedPreferences (each cookie serialized through
 * SerializableOkHttpCookies), so they outlive the process. Expired cookies are dropped on read.
 */
public class PersistentCookieStore {

    private static final String PREFS_NAME = "cookie_prefs";

    private final SharedPreferences prefs;
    /**
     * The outer key is the URL host and the inner key is name@domain plus path, so a new cookie
     * with the same name, domain and path replaces the old one.
     */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            int split = entry.getKey().indexOf('|');
            // The cast expects every stored value to be a String. decode returns null for bad
            // data, and that entry is then skipped.
            Cookie cookie = decode((String) entry.getValue());
            if (split > 0 && cookie != null) {
                hostCookies(entry.getKey().substring(0, split)).put(entry.getKey().substring(split + 1), cookie);
            }
        }
    }

    public synchronized void add(HttpUrl url, Cookie cookie) {
        String key = cookie.name() + "@" + cookie.domain() + cookie.path();
        hostCookies(url.host()).put(key, cookie);
        // The memory map is updated first, so a get right after add sees the cookie before apply
        // finishes writing to disk.
        prefs.edit().putString(url.host() + "|" + key, encode(cookie)).apply();
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> byName = cookies.get(url.host());
        if (byName != null) {
            // Iterates over a copy, so removing expired entries from byName does not throw
            // ConcurrentModificationException.
            for (Map.Entry<String, Cookie> entry : new ArrayList<>(byName.entrySet())) {
                // Compares the expiry time in epoch milliseconds with the wall clock. A cookie
                // past its expiry is dropped from both the map and the preferences.
                if (entry.getValue().expiresAt() < System.currentTimeMillis()) {
                    byName.remove(entry.getKey());
                    prefs.edit().remove(url.host() + "|" + entry.getKey()).apply();
                } else {
                    result.add(entry.getValue());
                }
            }
        }
        // An unknown host yields an empty list, never null.
        return result;
    }

    /**
     * Creates the inner map on first use, so add and the constructor never see a null map for a
     * host.
     */
    private Map<String, Cookie> hostCookies(String host) {
        Map<String, Cookie> byName = cookies.get(host);
        if (byName == null) {
            byName = new HashMap<>();
            cookies.put(host, byName);
        }
        return byName;
    }

    private String encode(Cookie cookie) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the ObjectOutputStream, which flushes its buffer before
        // toByteArray reads the bytes. On an IOException it logs and encodes whatever was written.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new SerializableOkHttpCookies(cookie));
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    private Cookie decode(String text) {
        // Uses NO_WRAP to match encode, so stored strings decode without line breaks.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return ((SerializableOkHttpCookies) in.readObject()).getCookies();
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }
}
