/*
 * Connects WebGameActivity's annotated fields and click handlers to views from its layout, on top
 * of the base browser bindings. The constructor looks up each required view, stores it on the
 * activity and attaches debounced listeners for the back, refresh and share buttons. unbind
 * reverses this by nulling the activity's fields, removing the listeners and then clearing the
 * base bindings, and it refuses a second call.
 */
package com.cyvaza.cytetia.ui.activitys.h5;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.MaxHeightLinearLayout;

public class WebGameActivity_ViewBinding extends BrowserActivity_ViewBinding {
    /**
     * Set to null by unbind, which is also how a repeated unbind is detected.
     */
    private WebGameActivity target;

    /**
     * Button views are kept only so their listeners can be removed in unbind.
     */
    private View btnBackView;

    private View btnRefreshView;

    private View btnShareView;

    @UiThread
    public WebGameActivity_ViewBinding(final WebGameActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, so every one of these views must exist in
        // activity_web_game.
        target.btnLayout = Utils.findRequiredView(source, R.id.btn_layout, "field 'btnLayout'");
        target.mShareLayout = Utils.findRequiredView(source, R.id.share_invite_code_layout, "field 'mShareLayout'");
        target.mShareName = Utils.findRequiredViewAsType(source, R.id.share_invite_name, "field 'mShareName'", TextView.class);
        target.mShareCode = Utils.findRequiredViewAsType(source, R.id.share_invite_code, "field 'mShareCode'", TextView.class);
        target.mShareTextTitle = Utils.findRequiredViewAsType(source, R.id.share_text_title, "field 'mShareTextTitle'", TextView.class);
        target.mShareTipListLayout = Utils.findRequiredViewAsType(source, R.id.share_tip_list, "field 'mShareTipListLayout'", MaxHeightLinearLayout.class);
        target.mShareQrcode = Utils.findRequiredViewAsType(source, R.id.share_qrcode, "field 'mShareQrcode'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
        btnBackView = view;
        // The debouncing listener ignores rapid repeat taps, which keeps a double tap from
        // starting two share or refresh actions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClickRefresh'");
        btnRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRefresh();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClickShare'");
        btnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare();
            }
        });
    }

    @Override
    public void unbind() {
        WebGameActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so any later call fails the null check
        // above.
        this.target = null;

        // Nulling these fields is what makes the activity's null check on mShareQrcode take its
        // dismiss-only branch after teardown.
        target.btnLayout = null;
        target.mShareLayout = null;
        target.mShareName = null;
        target.mShareCode = null;
        target.mShareTextTitle = null;
        target.mShareTipListLayout = null;
        target.mShareQrcode = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnRefreshView.setOnClickListener(null);
        btnRefreshView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;

        // Base bindings are cleared last, after this class has released its own views.
        super.unbind();
    }
}
