/*
 * Base screen that gets a text entity from a request each subclass supplies and shows it as HTML
 * in a WebView. onCreate configures the WebView, registers a retry action and starts the first
 * load. reload shows the loading state and calls requestData, whose callback lands in onSuccess or
 * onError. Success shows the content state and renders the text. Failure shows the error state,
 * from which retry calls reload again.
 */
package com.cyvaza.cytetia.ui.activitys.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.core.bo.TextEntity;

import unnamed.HttpCallback;

/**
 * Subclasses pass this activity as the HttpCallback of their request, so the result arrives at
 * onSuccess or onError.
 */
public abstract class BaseRequestWebViewActivity extends BaseLayoutActivity implements HttpCallback<TextEntity> {

    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view_common;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reads mWebView, so the view must already be bound when super.onCreate returns.
        configureWebSettings();
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        reload();
    }

    private void reload(){
        showLoading();
        requestData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings(){
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
    }

    /**
     * Must start a request that finishes by calling onSuccess or onError on this activity;
     * otherwise the loading state stays on screen.
     */
    protected abstract void requestData();

    @Override
    public void onSuccess(int code, String message, TextEntity data) {
        showContent();
        loadHtml(data.getText());
    }

    @Override
    public void onError(Throwable throwable) {
        showError();
    }

    protected void loadHtml(String data) {
        // With a null base URL, relative links in the HTML have no base to resolve against.
        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

}
