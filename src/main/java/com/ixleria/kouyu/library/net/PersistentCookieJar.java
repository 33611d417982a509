/*
 * Connects OkHttp's CookieJar hooks to a PersistentCookieStore that each jar creates for itself.
 * Cookies from every response are added one by one under that response's URL. A request gets
 * whatever the store returns for its URL.
 */
package com.ixleria.kouyu.library.net;

import android.content.Context;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {

    private PersistentCookieStore cookieStore;
    private Context context;
    public PersistentCookieJar(Context context){
        this.context=context;
        if(null==cookieStore){
            cookieStore=new PersistentCookieStore(this.context);
        }
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

        // A null or empty cookie list leaves the store unchanged.
        if(null!=cookies && cookies.size()>0) {
            for (Cookie cookie : cookies) {
                cookieStore.add(url, cookie);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {

        return cookieStore.get(url);
    }
}
