package com.solrario.android.bombvote.webview;

import android.os.Bundle;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.ui.BaseFragmentActivity;
import com.solrario.android.bombvote.view.BackView;

/**
 * 网页：打开Intent中URL指向的页面（标题为WEBTITLE，没有则为URL）
 */
public class WebView extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String url = getIntent().getStringExtra("URL");
        String title = getIntent().getStringExtra("WEBTITLE");
        ((BackView) findViewById(R.id.back)).setTitle(title == null ? url : title);
        android.webkit.WebView webView = (android.webkit.WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new android.webkit.WebViewClient());
        webView.loadUrl(url);
    }
}
