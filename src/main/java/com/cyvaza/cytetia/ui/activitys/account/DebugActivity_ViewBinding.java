/*
 * Connects DebugActivity's host label and its change button to the activity in the constructor,
 * and undoes both in unbind; a second unbind throws IllegalStateException.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class DebugActivity_ViewBinding implements Unbinder {
    private DebugActivity target;

    private View changeHostUrlView;

    @UiThread
    public DebugActivity_ViewBinding(final DebugActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is absent or the view has the wrong type, naming the
        // field in the message.
        target.mHostUrlView = Utils.findRequiredViewAsType(source, R.id.host_url, "field 'mHostUrlView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.change_host_url, "method 'onClickChangeHostUrl'");
        changeHostUrlView = view;
        // The debouncing listener ignores taps that arrive before its earlier click is re-enabled,
        // so a quick double tap toggles the host only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChangeHostUrl();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DebugActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHostUrlView = null;

        // The view is kept only so its listener can be removed here.
        changeHostUrlView.setOnClickListener(null);
        changeHostUrlView = null;
    }
}
