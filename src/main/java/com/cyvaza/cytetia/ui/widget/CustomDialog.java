/*
 * Dialog that calls an optional listener each time dismiss is called, before the normal dismissal
 * runs.
 */
package com.cyvaza.cytetia.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class CustomDialog extends Dialog {

    /**
     * Null means no callback.
     */
    private DismissListener mListener;

    public interface DismissListener {
        void onDismiss();
    }

    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CustomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void dismiss() {
        // The listener runs before super.dismiss, so the dialog is still showing when it is
        // called. It runs on every dismiss call, even if the dialog is already dismissed.
        if (mListener != null) {
            mListener.onDismiss();
        }
        super.dismiss();
    }

    public void setCustomDialogDismissListener(DismissListener listener) {
        this.mListener = listener;
    }
}
