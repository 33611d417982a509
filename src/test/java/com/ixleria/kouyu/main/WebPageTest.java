/*
 * Robolectric tests of WebViewBrowserActivity, opened by open() with the title and webview_url
 * extras after a freshApp reset. They check that an http page on the local stub server is loaded
 * under its title, that a file: URL is not loaded, and that with no active network the no-network
 * view replaces the web view.
 */
package com.ixleria.kouyu.main;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.account.AccountTestSupport;
import com.ixleria.kouyu.common.activity.WebViewBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static com.ixleria.kouyu.account.AccountTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Web pages: WebViewBrowserActivity loads http(s) pages under the given title, or shows its no-network view. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Before
    public void setUp() {
        AccountTestSupport.freshApp();
    }

    private static WebViewBrowserActivity open(String title, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewBrowserActivity.class)
                .putExtra("title", title).putExtra("webview_url", url);
        return Robolectric.buildActivity(WebViewBrowserActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageUnderItsTitle() {
        // The stub server's port comes from the kouyu.stub.port system property, defaulting to
        // 8731.
        String url = "http://127.0.0.1:" + System.getProperty("kouyu.stub.port", "8731") + "/h5/banner-1.html";
        WebViewBrowserActivity page = open("口语特训", url);
        assertEquals("口语特训", text(page, R.id.tv_titlebar_middle));
        WebView web = page.findViewById(R.id.custom_web_view);
        // The shadow records the URL passed to loadUrl; this checks what was asked for, not a real
        // page load.
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.no_network_view).getVisibility());
        page.findViewById(R.id.back_layout).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherSchemesAreNotLoaded() {
        // A scheme other than http(s) must never reach loadUrl, so the shadow's last loaded URL
        // stays null.
        WebViewBrowserActivity page = open("x", "file:///etc/passwd");
        assertNull(Shadows.shadowOf((WebView) page.findViewById(R.id.custom_web_view)).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsTheNoNetworkViewInsteadOfThePage() {
        // Clearing the active network makes the device look offline. This must happen before
        // open(), because the check runs when the activity starts.
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebViewBrowserActivity page = open("x", "http://127.0.0.1:1/");
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_network_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.custom_web_view).getVisibility());
    }
}
