package com.solrario.android.bombvote.webview;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.solrario.android.bombvote.ui.BaseFragmentActivity;
import com.solrario.android.bombvote.view.BackView;

/**
 * 网页：打开Intent中URL指向的页面
 */
public class WebView extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        BackView backView = new BackView(this);
        root.addView(backView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        android.webkit.WebView webView = new android.webkit.WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new android.webkit.WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String url = getIntent().getStringExtra("URL");
        backView.setTitle(url);
        webView.loadUrl(url);
    }
}
