package com.elvera.yunlianshangjia.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.base.BaseActivity;

/**
 * Shows the page handed over in "web_url" under the title from "web_title". Links open in the
 * same view, and back steps through the page history before closing the screen.
 */
public class WebX5Activity extends BaseActivity {

    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.view_webview;
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra(Constant.WebKey.KEY_WEB_TITLE));
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(Constant.WebKey.KEY_WEB_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
