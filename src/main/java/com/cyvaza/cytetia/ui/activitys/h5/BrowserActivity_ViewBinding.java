/*
 * Binds a BrowserActivity's mWebView to the WebView with id web_view and its mProgressBar to the
 * MaterialProgressBar with id web_view_progress, then nulls both in unbind. Both lookups happen in
 * the constructor in order, and unbind works only once because it clears the stored activity
 * first.
 */
package com.cyvaza.cytetia.ui.activitys.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class BrowserActivity_ViewBinding implements Unbinder {
    private BrowserActivity browserActivity;

    @UiThread
    public BrowserActivity_ViewBinding(BrowserActivity browserActivity, View view) {
        this.browserActivity = browserActivity;
        // If this lookup fails, the constructor stops here and mProgressBar is never assigned.
        browserActivity.mWebView = Utils.findRequiredViewAsType(view, R.id.web_view, "field 'mWebView'", WebView.class);
        browserActivity.mProgressBar = Utils.findRequiredViewAsType(view, R.id.web_view_progress, "field 'mProgressBar'", MaterialProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowserActivity browserActivity = this.browserActivity;
        if (browserActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.browserActivity = null;

        // Both view fields are nulled so the activity no longer holds the inflated WebView and
        // progress bar after unbinding.
        browserActivity.mWebView = null;
        browserActivity.mProgressBar = null;
    }
}
