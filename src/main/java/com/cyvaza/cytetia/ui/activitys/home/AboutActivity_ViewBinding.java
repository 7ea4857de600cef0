/*
 * Binds an AboutActivity's mAppVersionView to the TextView with id app_version and routes clicks
 * on the view with id logo to onClickLogo. The logo view is kept in a field because unbind must
 * later remove the click listener from it. Unbind clears the activity reference first, so it can
 * run only once.
 */
package com.cyvaza.cytetia.ui.activitys.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity aboutActivity;

    /**
     * Held only so unbind can detach the listener it set; the activity has no field for this view.
     */
    private View logoView;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity aboutActivity, View view) {
        this.aboutActivity = aboutActivity;
        aboutActivity.mAppVersionView = Utils.findRequiredViewAsType(view, R.id.app_version, "field 'mAppVersionView'", TextView.class);
        logoView = Utils.findRequiredView(view, R.id.logo, "method 'onClickLogo'");
        // Butter Knife's debouncing listener filters rapid repeat clicks before calling doClick.
        logoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                aboutActivity.onClickLogo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity aboutActivity = this.aboutActivity;
        if (aboutActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.aboutActivity = null;

        aboutActivity.mAppVersionView = null;

        // The anonymous listener captures aboutActivity, so removing it stops the logo view from
        // keeping the activity reachable.
        logoView.setOnClickListener(null);
        logoView = null;
    }
}
