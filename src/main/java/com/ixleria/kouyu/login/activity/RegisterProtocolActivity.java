/*
 * Shows a web page in a WebView under a title supplied by the caller; RegisterNewActivity uses it
 * for the registration agreement. Callers pass the title and address through the EXTRA_TITLE and
 * EXTRA_URL extras. onCreate reads both, configures and loads the WebView, and when no network is
 * active it only warns with a toast and still attempts the load. A main-frame load error swaps the
 * WebView for no_data_layout.
 */
package com.ixleria.kouyu.login.activity;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.databinding.RegisterProtocolActivityBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.utils.AppUtils;

public class RegisterProtocolActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys; RegisterNewActivity fills both when it opens the agreement.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    private RegisterProtocolActivityBinding binding;

    private WebView webView;
    private TextView titleView;
    private String title;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.register_protocol_activity);
        webView = binding.webView;
        titleView = binding.titleText;

        title = this.getIntent().getStringExtra(EXTRA_TITLE);
        url = this.getIntent().getStringExtra(EXTRA_URL);
        titleView.setText(title);

        initWebView();
        // This check runs after loadUrl has been issued, so it only adds a warning and does not
        // stop the load.
        if (!AppUtils.isActiveNetworkAvailable()) {
            showToast(this.getString(R.string.please_check_net));
        }
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        //支持javascript
        settings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        settings.setBuiltInZoomControls(true);
        // 不显示缩放工具
        settings.setDisplayZoomControls(false);
        //滚动条风格
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient());
        // On a main-frame load error the WebView is hidden and no_data_layout is shown. This overload is only
        // called on API 23 and later.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors for images, scripts and other subresources are ignored, so one failed
                // asset does not hide the whole page.
                if (!request.isForMainFrame()) {
                    return;
                }
                webView.setVisibility(View.GONE);
                findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
            }
        });
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setBlockNetworkImage(false);

        // setMixedContentMode exists only from API 21 on; with ALWAYS_ALLOW an HTTPS page may also
        // load HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The page is loaded only after every setting and client is in place, so the error handler
        // and text encoding already apply to this first load.
        webView.loadUrl(url);

        binding.llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back://点击返回按钮
                finish();
                break;
            default:
                break;
        }
    }
}
