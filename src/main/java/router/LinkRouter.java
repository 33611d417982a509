package router;

import android.content.Context;
import android.content.Intent;

import com.ixleria.kouyu.common.activity.WebViewBrowserActivity;

/**
 * Opens a link (banner, reading share page) in the app's web page screen with its title.
 */
public class LinkRouter {

    public static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewBrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("webview_url", url);
        context.startActivity(intent);
    }
}
