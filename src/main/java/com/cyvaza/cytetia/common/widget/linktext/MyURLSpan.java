/*
 * URL span whose click finds the hosting activity behind the view's context and opens the link
 * there through PrincipleDialogHelper, or through BrowserActivity when no activity is found.
 */
package com.cyvaza.cytetia.common.widget.linktext;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.style.URLSpan;
import android.view.View;

import com.cyvaza.cytetia.ui.activitys.h5.BrowserActivity;

import unnamed.PrincipleDialogHelper;

/**
 * A link that opens in the app rather than in an outside browser.
 */
public class MyURLSpan extends URLSpan {

    public MyURLSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        // View contexts may wrap the activity in several ContextWrapper layers; unwrapping stops
        // at the first Activity or the first non-wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            PrincipleDialogHelper.openUrl((Activity) context, getURL());
        } else {
            // Falls back to the view's own context, not the unwrapped one.
            BrowserActivity.start(widget.getContext(), getURL());
        }
    }
}
