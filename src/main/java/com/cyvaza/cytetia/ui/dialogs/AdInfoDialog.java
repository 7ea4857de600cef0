/*
 * Shows one ad bitmap in a centred dialog sized to the screen. Tapping the image dismisses the
 * dialog and opens the ad's URL, and the close button only dismisses. Every dismissal, whether
 * from a tap, the close button, back or an outside touch, goes through one dismiss listener that
 * reports the ad's code as closed.
 */
package com.cyvaza.cytetia.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.gcssloop.widget.RCRelativeLayout;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.ad.AdInfoEntity;

import unnamed.AdManager;
import unnamed.DensityUtils;
import unnamed.PrincipleDialogHelper;
import unnamed.ScreenUtils;

public class AdInfoDialog extends Dialog {

    /**
     * Kept for the click and dismiss callbacks, which read the URL and code at the moment they
     * fire.
     */
    private AdInfoEntity mAdInfo;

    public AdInfoDialog(@NonNull final Activity activity, AdInfoEntity adInfoEntity, Bitmap bitmap) {
        super(activity);
        mAdInfo = adInfoEntity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ad_info_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        getWindow().setGravity(Gravity.CENTER);
        // A fully transparent colour, so only the layout's own container shows and not the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Written straight into the window attributes, so the enter and exit animations apply when
        // the dialog is shown.
        getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;

        RCRelativeLayout imageContainer = (RCRelativeLayout) findViewById(R.id.ad_image_container);
        ViewGroup.LayoutParams containerParams = imageContainer.getLayoutParams();
        int bitmapWidth = bitmap.getWidth();
        // Width is capped at the screen width minus 40dp. With a 1080px screen at density 3, the
        // cap is 1080 - 120 = 960, so a 1200px-wide bitmap is drawn 960px wide.
        int maxWidth = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(activity, 40.0F);
        int width = bitmapWidth > maxWidth ? maxWidth : bitmapWidth;
        // Height is scaled by the same ratio, multiplying before dividing to keep integer
        // precision. For example, 600 * 960 / 1200 = 480.
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        int maxHeight = ScreenUtils.getScreenHeight() - DensityUtils.dp2px(activity, 100.0F);
        // Height is capped at the screen height minus 100dp, and the width is not reduced again
        // when this cap applies.
        containerParams.height = height > maxHeight ? maxHeight : height;
        containerParams.width = width;
        imageContainer.setLayoutParams(containerParams);

        ImageView imageView = (ImageView) findViewById(R.id.ad_image);
        imageView.setImageBitmap(bitmap);

        imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                PrincipleDialogHelper.openUrl(activity, mAdInfo.getUrl());
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Runs after every dismiss path, including the two click handlers above, so the close
        // report is sent once per dismissal.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AdManager.getInstance().reportAdClosed(mAdInfo.getCode());
            }
        });
    }
}
