/*
 * Opens a web page inside the app with JavaScript and DOM storage on, shows load progress and the
 * page title, and exposes an XcjsiBridge to page scripts under JS_BRIDGE_NAME. onCreate configures
 * the WebView and its two clients, then loads getStartUrl. The WebViewClient sends every link
 * through overrideUrlLoading, and the WebChromeClient drives the progress bar and the title.
 * Subclasses can change the start URL, link handling, title bar and what happens when a page
 * finishes. The lifecycle methods pass resume, pause, back and destroy on to the WebView.
 */
package com.cyvaza.cytetia.ui.activitys.h5;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.core.webviewbridge.XcjsiBridge;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import unnamed.PrincipleDialogHelper;

/**
 * In-app browser: shows the "url" extra in a WebView with a progress bar and the XcjsiBridge JS
 * interface (window.XcjsiBridge.postMessage(json)). http(s) links open in place, other links go
 * to the app's URL router.
 */
public class BrowserActivity extends BaseLayoutActivity {

    /** The name pages reach the bridge by: window.XcjsiBridge.postMessage(json). */
    public static final String JS_BRIDGE_NAME = "XcjsiBridge";

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.web_view_progress)
    MaterialProgressBar mProgressBar;

    XcjsiBridge mJsBridge;

    /**
     * Starting an activity from a context that is not an activity, such as the application,
     * requires FLAG_ACTIVITY_NEW_TASK; from an activity the new screen joins that activity's task.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    /**
     * Subclasses override this single switch, which decides both whether the title bar is shown
     * and whether page titles are copied into it.
     */
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return showTitleBar();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays pages out at their declared width and zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mJsBridge = new XcjsiBridge(mWebView);
        // The bridge is attached before any loadUrl, so the first page already finds
        // window.XcjsiBridge.
        mWebView.addJavascriptInterface(mJsBridge, JS_BRIDGE_NAME);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself; returning false
                // lets it navigate in place.
                return overrideUrlLoading(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoaded();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is checked for null before use. It hides at 100, so it stays visible
                // from onPageStarted until loading completes.
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, so the bar keeps its previous text.
                if (showTitleBar() && !TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });
        String url = getStartUrl();
        // With no start URL the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * http(s) pages load in the WebView; any other scheme goes to the URL router.
     */
    protected boolean overrideUrlLoading(String url) {
        // A null URL is left to the WebView.
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return false;
        }
        if (url.startsWith(getString(R.string.scheme) + "://")) {
            PrincipleDialogHelper.openUrl(this, url);
            return true;
        }
        // Any other scheme, such as tel: or mailto:, goes to the system. When no app handles it
        // the exception is dropped and true is still returned, so the WebView never tries to load
        // the link itself.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app handles this link
        }
        return true;
    }

    /**
     * Called when a page has finished loading.
     */
    protected void onPageLoaded() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    protected void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    protected String getStartUrl() {
        return getIntent().getStringExtra("url");
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the activity only when there is no
        // earlier page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The WebView is paused before super.onPause, the reverse of onResume, where it resumes
        // after super.onResume.
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Held in a local so the same view is detached and destroyed after super.onDestroy,
        // whatever the base class does with the field.
        WebView webView = mWebView;
        super.onDestroy();
        if (webView != null) {
            // Detached from its parent before destroy, so the destroyed view is no longer part of
            // the layout.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }
}
