/*
 * Builds a custom one-button dialog: the setters only record choices in fields, and build()
 * inflates dialog_common_builder, applies them and wires the button and the close view, so every
 * build() or show() makes a new Dialog. Both click handlers dismiss unless a listener exists and
 * returns false, which lets a listener keep the dialog open, for example while it checks
 * something. show() is build() followed by show(), and it returns the dialog so the caller can
 * dismiss it later.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyvaza.cytetia.R;

/**
 * A one-button dialog on a background image, with a close button. A ClickListener returns true to
 * close the dialog.
 */
public class CommonDialogBuilder {

    private final Context mContext;
    private CharSequence mContent;
    private int mBackgroundRes;
    private String mButtonText;
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = true;
    private ClickListener mConfirmListener;
    private ClickListener mCloseListener;

    public CommonDialogBuilder(Context context) {
        mContext = context;
        // The button shows the localized OK text until setButtonText replaces it.
        mButtonText = context.getString(R.string.ok);
    }

    public CommonDialogBuilder setContent(CharSequence content) {
        mContent = content;
        return this;
    }

    public CommonDialogBuilder setBackgroundResource(@DrawableRes int resId) {
        mBackgroundRes = resId;
        return this;
    }

    public CommonDialogBuilder setButtonText(String text) {
        mButtonText = text;
        return this;
    }

    public CommonDialogBuilder setButtonText(@StringRes int text) {
        return setButtonText(mContext.getString(text));
    }

    public CommonDialogBuilder setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public CommonDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        return this;
    }

    public CommonDialogBuilder setOnConfirmListener(ClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public CommonDialogBuilder setOnCloseListener(ClickListener listener) {
        mCloseListener = listener;
        return this;
    }

    public Dialog build() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_common_builder);
        // A transparent window background removes the default dialog frame, so only the layout's
        // own background, or the image set below, shows.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        // 0 means no image was chosen, and the layout's background stays.
        if (mBackgroundRes != 0) {
            dialog.findViewById(R.id.dialog_container).setBackgroundResource(mBackgroundRes);
        }
        ((TextView) dialog.findViewById(R.id.content)).setText(mContent);
        TextView button = (TextView) dialog.findViewById(R.id.ok);
        button.setText(mButtonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set on the builder after
                // build() still applies to an already built dialog.
                if (mConfirmListener == null || mConfirmListener.onClick()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close behaves like the button: with no listener, or with one that returns true,
                // the dialog is dismissed.
                if (mCloseListener == null || mCloseListener.onClick()) {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    public Dialog show() {
        Dialog dialog = build();
        dialog.show();
        return dialog;
    }
}
