package com.ixleria.kouyu.widget.webview;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * Chrome client of WebViewBrowserActivity, made with the activity that shows the page.
 */
public class CustomWebChromeClient extends WebChromeClient {

    public CustomWebChromeClient(Activity activity) {
    }
}
