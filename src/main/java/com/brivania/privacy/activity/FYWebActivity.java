/*
 * Full-screen activity that shows one web page, taken from the "url" intent extra, in an
 * FYDWebView with JavaScript and DOM storage on and caching off. The back views close it and the
 * refresh button reloads the page. Cookies are wiped when it is destroyed. PageViewClient keeps
 * some navigations inside the same view, and the other client callbacks defer to the default
 * behaviour.
 */
package com.brivania.privacy.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYResUtils;
import com.brivania.core.webview.FYDWebView;

public class FYWebActivity extends Activity implements View.OnClickListener {

    private ImageView backButton;
    private RelativeLayout backLayout;
    private Button refreshButton;
    FYDWebView webView;
    String url;
    private RelativeLayout networkErrorLayout;
    private boolean pendingReload;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or Android throws; it removes the
        // title bar, and the window is then made full-screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(FYResUtils.getLayoutId("fy_privice_web"));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // View ids are resolved by name at runtime through FYResUtils, so the layout must define
        // these exact names.
        backLayout = findViewById(FYResUtils.getId("iv_back_relayout"));
        backButton = findViewById(FYResUtils.getId("iv_back"));
        backButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        networkErrorLayout = findViewById(FYResUtils.getId("netwronglayout"));
        refreshButton = findViewById(FYResUtils.getId("refreshBtn"));
        refreshButton.setOnClickListener(this);
        webView = findViewById(FYResUtils.getId("wb_content"));
        initWebView();
        url = getIntent().getStringExtra("url");
        if (url == null || "".equals(url)) {
            finish();
        }

        FYLog.d(url);
        // Loading is posted to the main thread's queue, so it runs after onCreate returns rather
        // than during it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        // LOAD_NO_CACHE makes each load go to the network, so the page reflects the current server
        // content.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new PageViewClient());
        webView.setWebChromeClient(new JsAlertChromeClient());
        // On API 11 to 18 the platform WebView adds these named JavaScript interfaces itself;
        // removing them leaves only the interfaces the app adds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.removeJavascriptInterface("accessibility");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cookies are cleared for all of the app's WebViews, not only this page. From Lollipop on,
        // CookieManager handles this directly; older versions need CookieSyncManager created
        // before removal and a sync to persist it.
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
            CookieManager.getInstance().removeAllCookies(null);
        } else {
            CookieSyncManager.createInstance(FYWebActivity.this);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Ids are resolved through FYResUtils on each click, so they match the ones bound in
        // onCreate.
        if (resId == FYResUtils.getId("iv_back_relayout") || resId == FYResUtils.getId("iv_back")) {
            finish();
        } else if(resId==FYResUtils.getId("refreshBtn")){
            webView.reload();
            pendingReload = false;
        }
    }


    final class JsAlertChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    final class PageViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WebView.HitTestResult result = view.getHitTestResult();
            // When the URL is non-empty and getHitTestResult returns null, the view loads the URL
            // itself and returns true to claim the navigation; otherwise the default client
            // decides.
            if (!TextUtils.isEmpty(url) && result == null) {
                view.loadUrl(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Same rule for the request-based callback; the extracted URL string is passed to the
            // older string overload of the default.
            String url = request.getUrl().toString();
            WebView.HitTestResult result = view.getHitTestResult();
            if (!TextUtils.isEmpty(url) && result == null) {
                view.loadUrl(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }


    }

}
