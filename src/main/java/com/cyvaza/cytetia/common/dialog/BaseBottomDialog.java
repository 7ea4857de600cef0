/*
 * Abstract base for dialogs that open as a full-width strip along the bottom of the window. The
 * constructor does all the window setup and asks the subclass for its content layout before any
 * subclass field is assigned, so subclasses bind their views only after calling super.
 */
package com.cyvaza.cytetia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.cyvaza.cytetia.R;

/**
 * Base dialog shown at the bottom of the screen.
 */
public abstract class BaseBottomDialog extends Dialog {
    public BaseBottomDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Called from the superclass constructor, so getContentLayout must not rely on subclass
        // fields, which are still unset here.
        setContentView(getContentLayout());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        // A transparent window background lets the content layout's own background and shape show.
        // The next call makes the window span the screen width and size itself to its content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
    }

    /**
     * Get the layout resource id of the dialog content.
     *
     * @return Resource id
     */
    @LayoutRes
    protected abstract int getContentLayout();
}
