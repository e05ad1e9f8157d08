/*
 * A full-screen activity that loads the service page in a WebView, passing every intent extra as a
 * query parameter; the back button finishes it.
 */
package com.brivania.service.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYResUtils;
import com.brivania.service.manager.FYSUrlManager;

/**
 * 客服页面：FYService 放进 intent 的参数拼在客服页面地址上，在 WebView 中打开；返回按钮关闭页面
 */
public class FYServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(FYResUtils.getLayoutId("fys_service_web"));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(FYResUtils.getId("btn_back")).setOnClickListener(view -> finish());
        WebView webView = findViewById(FYResUtils.getId("wb_content"));
        // JavaScript and DOM storage are both off in a WebView by default, so the page gets them
        // turned on here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // links open in this page, not in a browser
        webView.setWebViewClient(new WebViewClient());
        String url = pageUrl();
        FYLog.d(url);
        webView.loadUrl(url);
    }

    /** The service page's URL with each of the intent's parameters in its query. */
    private String pageUrl() {
        Uri.Builder url = Uri.parse(FYSUrlManager.getInstance().getServiceUrl()).buildUpon();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Bundle.getString returns null for an extra that is not a String. Keys come in
                // keySet order, which Bundle does not fix, so parameter order may vary;
                // appendQueryParameter encodes each key and value.
                url.appendQueryParameter(key, extras.getString(key));
            }
        }
        return url.build().toString();
    }
}
