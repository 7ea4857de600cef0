/*
 * Collects the title, message, button texts and listeners through chained setters; build then
 * creates the Android Dialog from R.layout.dialog_confirm once, and show displays it. After the
 * first build the dialog is fixed: later text or listener setters change only the fields, while
 * setCancelable and setCanceledOnTouchOutside also reach the live dialog. The self-typed parameter
 * T lets each setter return the subclass, so subclass methods can be chained after base ones.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyvaza.cytetia.R;

/**
 * A two-button message dialog with a chained builder API. A button's ClickListener returns true
 * to close the dialog. The neutral text is another name for the negative button's text.
 */
public abstract class BaseConfirmDialog<T extends BaseConfirmDialog<T>> {

    protected final Context mContext;
    /**
     * Set once by the subclass; when false the title stays hidden even if setTitle was called.
     */
    private final boolean mShowTitle;
    private Dialog mDialog;
    private String mTitle;
    private CharSequence mMessage;
    private String mPositiveText;
    private String mNegativeText;
    private ClickListener mPositiveListener;
    private ClickListener mNegativeListener;
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = true;

    public BaseConfirmDialog(Context context, boolean showTitle) {
        mContext = context;
        mShowTitle = showTitle;
        // Default button texts, replaced by the text setters.
        mPositiveText = context.getString(R.string.ok);
        mNegativeText = context.getString(R.string.cancel);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        // The cast is unchecked, but it holds when a subclass passes itself as T, as in class X
        // extends BaseConfirmDialog<X>.
        return (T) this;
    }

    public T setTitle(String title) {
        mTitle = title;
        return self();
    }

    public T setMessage(CharSequence message) {
        mMessage = message;
        return self();
    }

    public T setMessage(@StringRes int message) {
        return setMessage(mContext.getString(message));
    }

    public T setPositiveText(String text) {
        mPositiveText = text;
        return self();
    }

    public T setPositiveText(@StringRes int text) {
        return setPositiveText(mContext.getString(text));
    }

    public T setNegativeText(String text) {
        mNegativeText = text;
        return self();
    }

    public T setNegativeText(@StringRes int text) {
        return setNegativeText(mContext.getString(text));
    }

    public T setNeutralText(String text) {
        return setNegativeText(text);
    }

    public T setNeutralText(@StringRes int text) {
        return setNegativeText(text);
    }

    public T setPositiveListener(ClickListener listener) {
        mPositiveListener = listener;
        return self();
    }

    public T setNegativeListener(ClickListener listener) {
        mNegativeListener = listener;
        return self();
    }

    public T setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        // Also applied to an already built dialog, unlike the text and listener setters.
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
        return self();
    }

    public T setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
        return self();
    }

    /**
     * Creates the dialog without showing it.
     */
    public T build() {
        // A second build returns the existing dialog, so show can call build every time without
        // recreating the views.
        if (mDialog != null) {
            return self();
        }
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        if (dialog.getWindow() != null) {
            // Replaces the default window background with a transparent one, so only the layout
            // draws the frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);

        TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
        // The title is shown only when mShowTitle is set and the title is non-empty; otherwise it
        // is GONE and takes no space.
        title.setVisibility(mShowTitle && !TextUtils.isEmpty(mTitle) ? View.VISIBLE : View.GONE);
        title.setText(mTitle);
        ((TextView) dialog.findViewById(R.id.content)).setText(mMessage);

        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        ok.setText(mPositiveText);
        // Listeners are wrapped at build time, so a listener set after build is never used.
        ok.setOnClickListener(new ButtonClick(mPositiveListener));
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        cancel.setText(mNegativeText);
        cancel.setOnClickListener(new ButtonClick(mNegativeListener));
        mDialog = dialog;
        return self();
    }

    public T show() {
        build();
        mDialog.show();
        return self();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        // Nothing happens when the dialog was never built or is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window is already gone with its activity
            }
        }
    }

    private class ButtonClick implements View.OnClickListener {
        private final ClickListener listener;

        ButtonClick(ClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // A missing listener always closes the dialog; otherwise it closes only when the
            // listener returns true, so returning false keeps it open.
            if (listener == null || listener.onClick()) {
                dismiss();
            }
        }
    }
}
