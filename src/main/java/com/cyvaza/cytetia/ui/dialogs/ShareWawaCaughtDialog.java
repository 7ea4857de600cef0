/*
 * Bottom dialog with share, view-detail and cancel actions. The share and detail taps run
 * whichever callback has been set and then dismiss, while cancel only dismisses. Callbacks can be
 * attached after construction through the chained setters, because the click handlers read the
 * fields only when tapped.
 */
package com.cyvaza.cytetia.ui.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.dialog.BaseBottomDialog;

import unnamed.ClickListener;

/**
 * 抓中娃娃，分享弹框的dialog
 */
public class ShareWawaCaughtDialog extends BaseBottomDialog {

    private TextView mShareCaughtView, mViewDetailView;
    /**
     * Either callback may stay null; its tap then only closes the dialog.
     */
    private ClickListener mViewDetailClick, mShareViewClick;

    public ShareWawaCaughtDialog(@NonNull Context context) {
        super(context);
        mShareCaughtView = (TextView) findViewById(R.id.share_wawa_caught);
        mViewDetailView = (TextView) findViewById(R.id.view_wawa_detail);

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mShareCaughtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareViewClick != null) {
                    mShareViewClick.onClick();
                }
                // Dismisses after the callback has run, so the callback sees the dialog still
                // open.
                dismiss();
            }
        });

        mViewDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewDetailClick != null) {
                    mViewDetailClick.onClick();
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_share_wawa_caught;
    }

    /**
     * Returns this so both setters can be chained before show().
     */
    public ShareWawaCaughtDialog shareListener(ClickListener shareListener) {
        mShareViewClick = shareListener;
        return this;
    }

    public ShareWawaCaughtDialog viewDetailListener(ClickListener detailListener) {
        mViewDetailClick = detailListener;
        return this;
    }
}
