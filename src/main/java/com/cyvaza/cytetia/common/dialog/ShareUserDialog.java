/*
 * Bottom sheet that offers to share the user either as an image or as a link. The constructor
 * replaces the container's contents with one inflated view that shows the given link text and the
 * current account avatar. Each option dismisses the dialog before calling the matching
 * ShareUserClickListener method.
 */
package com.cyvaza.cytetia.common.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

import unnamed.AccountManager;

public class ShareUserDialog extends BaseBottomDialog {
    private ShareUserClickListener mClickListener;

    public ShareUserDialog(@NonNull Context context, String shareUrl, ShareUserClickListener listener) {
        super(context);
        mClickListener = listener;
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Reuses share_dialog_layout from the share sheet and clears its item container before
        // adding the user view.
        LinearLayout layout = (LinearLayout) findViewById(R.id.item_container);
        layout.removeAllViews();
        View shareUserView = LayoutInflater.from(context).inflate(R.layout.share_user_layout, layout, false);
        layout.addView(shareUserView);
        shareUserView.findViewById(R.id.share_user_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mClickListener.onShareImageClick();
            }
        });
        shareUserView.findViewById(R.id.share_user_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mClickListener.onShareLinkClick();
            }
        });
        CustomImageView avatarView = (CustomImageView) shareUserView.findViewById(R.id.share_user_link_avatar);
        TextView shareLinkView = (TextView) shareUserView.findViewById(R.id.share_user_link_text);
        shareLinkView.setText(shareUrl);
        // The avatar comes from the account singleton when the dialog is built, not from a
        // parameter.
        String avatarUrl = AccountManager.getInstance().getAvatarUrl();
        avatarView.setImageUrl(avatarUrl);
    }

    @Override
    public int getContentLayout() {
        return R.layout.share_dialog_layout;
    }


    public interface ShareUserClickListener {
        void onShareImageClick();

        void onShareLinkClick();
    }
}
