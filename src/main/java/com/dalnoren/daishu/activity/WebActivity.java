package com.dalnoren.daishu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalnoren.daishu.R;

/**
 * Shows the web page of the "url" extra, under the shared top bar unless "hidetopbar" is true;
 * the top bar's back arrow finishes the screen.
 */
public class WebActivity extends BaseActivity {

    private WebView mWebview_web_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        initTopBar("");
        if (intent.getBooleanExtra("hidetopbar", false)) {
            findViewById(R.id.rl_topbar_manage_fragment_car_control).setVisibility(View.GONE);
        }
        initWebView(intent.getStringExtra("url"));
    }

    private void initWebView(String url) {
        mWebview_web_activity = (WebView) findViewById(R.id.webview_web_activity);
        mWebview_web_activity.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in another browser.
        mWebview_web_activity.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(url)) {
            mWebview_web_activity.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        mWebview_web_activity.destroy();
        super.onDestroy();
    }
}
