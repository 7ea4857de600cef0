/*
 * Binds and clears the web view field of BaseRequestWebViewActivity: the constructor looks the
 * view up by id in the given source view and assigns it, and unbind drops both that field and the
 * kept target, so each binding can be cleared once.
 */
package com.cyvaza.cytetia.ui.activitys.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

/**
 * Binds the web view of BaseRequestWebViewActivity; its subclasses reach it through ButterKnife's
 * superclass lookup.
 */
public class BaseRequestWebViewActivity_ViewBinding implements Unbinder {
  private BaseRequestWebViewActivity target;

  @UiThread
  public BaseRequestWebViewActivity_ViewBinding(BaseRequestWebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRequestWebViewActivity target = this.target;
    // A second unbind fails here instead of silently clearing a target that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
