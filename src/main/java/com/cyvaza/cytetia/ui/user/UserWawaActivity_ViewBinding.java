/*
 * Binds the views of UserWawaActivity by resource id and wires the select and deliver clicks, in
 * the form Butter Knife generates. The constructor fills the activity's @BindView fields from a
 * source view and attaches debounced click listeners that call selectLayout and deliverWawa.
 * unbind reverses this one time: it nulls the fields and detaches both listeners.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserWawaActivity_ViewBinding implements Unbinder{
    private UserWawaActivity target;

    private View selectLayoutView;
    private View deliverLayoutView;

    /**
     * Each lookup is a required one. Butter Knife throws an exception naming the field if an id is
     * absent or the view has the wrong type, so the inflated hierarchy must contain all nine ids.
     */
    @UiThread
    public UserWawaActivity_ViewBinding(final UserWawaActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mSelectImg = Utils.findRequiredViewAsType(source, R.id.select_wawa, "field 'mSelectImg'", ImageView.class);
        target.mUnselectImg = Utils.findRequiredViewAsType(source, R.id.unselect_wawa, "field 'mUnselectImg'", ImageView.class);
        target.selectCount = Utils.findRequiredViewAsType(source, R.id.selectCount, "field 'selectCount'", TextView.class);
        // The same view fills the field and receives the click listener, and it is kept in
        // selectLayoutView so unbind can detach the listener later.
        View view = Utils.findRequiredView(source, R.id.select_layout, "field 'select_layout' and method 'selectLayout'");
        target.select_layout = Utils.castView(view, R.id.select_layout, "field 'select_layout'", RelativeLayout.class);
        selectLayoutView = view;
        // Debouncing drops repeat clicks that arrive before the click being handled has finished.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.deliver_layout, "field 'deliver_layout' and method 'deliverWawa'");
        target.deliver_layout = Utils.castView(view, R.id.deliver_layout, "field 'deliver_layout'", FrameLayout.class);
        deliverLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deliverWawa();
            }
        });
        target.deliver_Text = Utils.findRequiredViewAsType(source, R.id.deliver_Text, "field 'deliver_Text'", TextView.class);
        target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserWawaActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mSelectImg = null;
        target.mUnselectImg = null;
        target.selectCount = null;
        target.select_layout = null;
        target.deliver_layout = null;
        target.deliver_Text = null;
        target.hint = null;

        // Removing the listeners stops the retained views from calling into the activity after
        // unbinding.
        selectLayoutView.setOnClickListener(null);
        selectLayoutView = null;
        deliverLayoutView.setOnClickListener(null);
        deliverLayoutView = null;
    }
}
