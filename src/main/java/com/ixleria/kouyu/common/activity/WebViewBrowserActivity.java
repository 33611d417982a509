/*
 * Shows a web page inside a CustomWebView and keeps every followed link in that same view; the URL
 * comes from the intent extra "webview_url", with an optional "title". onCreate wires the title
 * bar, the chrome client, the PageWebViewClient and a no-network panel, then loads the URL. A
 * loading dialog is shown right before each load or reload and hidden when PageWebViewClient
 * reports the page finished. Whether the panel or the web view is shown depends on connectivity
 * when the activity is created and again after each page finishes. The back key steps through web
 * history before it closes the activity.
 */
package com.ixleria.kouyu.common.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import databinding.ActivityWebviewBrowserBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.library.net.NetworkUtils;
import com.ixleria.kouyu.utils.AppContextHolder;
import com.ixleria.kouyu.widget.CommonTitlebar;
import com.ixleria.kouyu.widget.webview.CustomWebChromeClient;
import com.ixleria.kouyu.widget.webview.CustomWebView;

/**
  封装WebView, 跳转到外部链接,
 */

public class WebViewBrowserActivity extends BaseActivity implements View.OnClickListener {

  private static final String TAG = "WebViewBrowserActivity";

  private CommonTitlebar titleBar;
  private CustomWebView webView;

  private ActivityWebviewBrowserBinding binding;
  /**
   * Panel shown in place of the web view when no network is available; it contains the refresh
   * button.
   */
  private View noNetView;


  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_webview_browser);
    titleBar = binding.commonTitlebar;
    titleBar.setLeftLayoutVisibility(View.VISIBLE);
    titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    webView = binding.customWebView;
    webView.setWebChromeClient(new CustomWebChromeClient(this));
    webView.setWebViewClient(new PageWebViewClient());

    noNetView = binding.noNetworkView;
    // The button is looked up inside the panel's own layout, and its clicks are handled by this
    // activity's onClick.
    Button refreshBtn = (Button) noNetView.findViewById(R.id.refresh_btn);
    refreshBtn.setOnClickListener(this);
    // Decided once from connectivity here; onPageFinished checks again after a reload.
    setDefaultNoNet();

    if (getIntent() != null) {
      String title = getIntent().getStringExtra("title");
      String webViewUrl = getIntent().getStringExtra("webview_url");
      if (!TextUtils.isEmpty(title)) {
        titleBar.setMiddleText(title);
      }
      // Runs even when the "webview_url" extra is missing, because loadUrl logs and skips a null
      // or empty URL.
      loadUrl(webViewUrl);
    }

  }


  private void loadUrl(String url) {


    if (TextUtils.isEmpty(url)) {
      Log.e(TAG, "url can't be null");
    } else if (url.startsWith("http:") || url.startsWith("https:")) {
      showLoadingDialog();
      webView.loadUrl(url);
    } else {
      Log.e(TAG, "url is illegal");
    }
  }

  /**
   * Public, so it can be called again. It reads the network state at the moment of the call and
   * does not keep watching it.
   */
  public void setDefaultNoNet() {
    boolean netWorkStatus = NetworkUtils.isNetworkAvailable(AppContextHolder.getAppContext());
    if (netWorkStatus) {
      noNetView.setVisibility(View.GONE);
      webView.setVisibility(View.VISIBLE);
    } else {
      noNetView.setVisibility(View.VISIBLE);
      webView.setVisibility(View.GONE);
    }
  }

  @Override public void onPointerCaptureChanged(boolean hasCapture) {

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.refresh_btn:
        // Paired with the hidenLoadingDialog call in onPageFinished.
        showLoadingDialog();
        webView.reload();
        break;
      default:
        break;
    }
  }

  /**
   * 需要在onCreate中配置
   */
  private class PageWebViewClient extends WebViewClient {
    // 链接在当前WebView中打开
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Log.d(TAG, "shouldOverrideUrlLoading...");
      // Loading the URL in this view and returning true keeps each navigation inside this activity
      // instead of passing it to another app.
      view.loadUrl(url);
      return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      Log.d(TAG, "onPageStarted...");
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      Log.d(TAG, "onPageFinished...");
      // Turns automatic image loading on once any page finishes, if it was off; the setting then
      // stays on for later pages.
      if (!view.getSettings().getLoadsImagesAutomatically()) {
        view.getSettings().setLoadsImagesAutomatically(true);
      }
      //页面加载完成隐藏loadingdialog
      hidenLoadingDialog();
      // Checking again after each finish lets the panel hide once a refresh succeeds with the
      // network back.
      setDefaultNoNet();
      super.onPageFinished(view, url);
    }

    // 这个事件就是开始加载资源调用的一个函数。
    @Override
    public void onLoadResource(WebView view, String url) {
      super.onLoadResource(view, url);
      Log.d(TAG, "onLoadResource...");
    }

    @Override public void onReceivedError(WebView view, WebResourceRequest request,
        WebResourceError error) {
      super.onReceivedError(view, request, error);
      Log.d(TAG, "onReceivedError...");
    }

    // 证书校验失败时取消加载
    @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      Log.d(TAG, "onReceivedSslError...");
      // The load is aborted on any certificate error; the user is offered no way to proceed.
      handler.cancel();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the back key is intercepted; all other keys keep their default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      Log.d(TAG, "onKeyDown KEYCODE_BACK");
      goBackOrFinish();
      // 这里要return true，否则会直接调用finish()导致浏览器关闭
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  /**
   * With history, the back key goes one page back; on the first page it closes the activity.
   */
  private void goBackOrFinish() {
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      finish();
    }
  }


  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }
}
