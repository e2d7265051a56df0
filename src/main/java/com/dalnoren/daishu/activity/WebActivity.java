package com.dalnoren.daishu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnoren.daishu.R;

/**
 * Shows the web page of the "url" extra, under the shared top bar unless "hidetopbar" is true.
 * The top bar takes the page's title; its back arrow finishes the screen.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout mRl_topbar_manage_fragment_car_control;
    public TextView mTv_title_topbar_fragment_car_control;
    public ImageView mIv_return_topbar_fragment_car_control;
    public WebView mWebview_web_activity;
    public String mUrl;
    public boolean mHideTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initIntent();
        initTopBar();
        initWebView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        mHideTopBar = intent.getBooleanExtra("hidetopbar", false);
    }

    private void initTopBar() {
        mRl_topbar_manage_fragment_car_control = (RelativeLayout) findViewById(R.id.rl_topbar_manage_fragment_car_control);
        mTv_title_topbar_fragment_car_control = (TextView) findViewById(R.id.tv_title_topbar_fragment_car_control);
        mIv_return_topbar_fragment_car_control = (ImageView) findViewById(R.id.iv_return_topbar_fragment_car_control);
        findViewById(R.id.iv_add_topbar_fragment_car_control).setVisibility(View.INVISIBLE);
        mIv_return_topbar_fragment_car_control.setOnClickListener(this);
        if (mHideTopBar) {
            mRl_topbar_manage_fragment_car_control.setVisibility(View.GONE);
        }
    }

    private void initWebView() {
        mWebview_web_activity = (WebView) findViewById(R.id.webview_web_activity);
        mWebview_web_activity.getSettings().setJavaScriptEnabled(true);
        mWebview_web_activity.getSettings().setDomStorageEnabled(true);
        // Links open in this view rather than in another browser.
        mWebview_web_activity.setWebViewClient(new WebViewClient());
        mWebview_web_activity.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTv_title_topbar_fragment_car_control.setText(title);
            }
        });
        if (!TextUtils.isEmpty(mUrl)) {
            mWebview_web_activity.loadUrl(mUrl);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return_topbar_fragment_car_control:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        mWebview_web_activity.destroy();
        super.onDestroy();
    }
}
