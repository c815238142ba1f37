/*
 * Shows a web page inside the app, with a heading and a back button. Both the page's address and
 * its heading come from the launching Intent's extras, so the caller must put them there.
 */
package com.garnolin.lexunuser.ui.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.ui.BaseActivity;

/**
 * Shows the web page given as extra "url" under the heading given as extra "title".
 */
public class WebActivity extends BaseActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        // Back only closes this screen; it does not step back through the page's history.
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        WebView webView = findViewById(R.id.webView);
        // With a plain WebViewClient set, links tapped in the page open in this WebView and are
        // not handed to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
