/*
 * WebView subclass that only passes the code constructor and the XML-inflation constructor on to
 * WebView, adding no behavior.
 */
package com.brivania.core.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * SDK 页面使用的 WebView
 */
public class FYDWebView extends WebView {
    public FYDWebView(Context context) {
        super(context);
    }

    public FYDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
