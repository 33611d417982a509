/*
 * Keeps one lazily created GsonHelper whose default Gson does every JSON conversion made through
 * it.
 */
package com.ixleria.kouyu.utils;

import com.google.gson.Gson;

public class GsonHelper {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile GsonHelper instance;
    private Gson gson;
    public static GsonHelper getInstance() {
        // The unlocked test skips locking once the instance is set; the second test inside the
        // lock stops two racing threads from each building one.
        if(null == instance) {
            synchronized (GsonHelper.class) {
                if (null == instance) {
                    instance = new GsonHelper();
                }
            }
        }
        return instance;
    }
    private GsonHelper() {
        this.gson = new Gson();
    }
    public <T> T fromJson(String jsonString, Class<T> claxx ) {
        return gson.fromJson(jsonString,claxx);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
    public Gson getGson() {
        return gson;
    }
}
