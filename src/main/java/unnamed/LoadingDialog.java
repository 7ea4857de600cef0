/*
 * Tracks at most one progress dialog in a static field. show finds an Activity from the context,
 * closes the previous dialog, then stores and shows a new non-cancelable one; dismiss clears the
 * field before closing. All the string and resource overloads end in show(Context, String).
 * createAvatarPreview is separate and returns a fullscreen image dialog that the caller must show.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.dialog.CustomProgressDialog;
import com.cyvaza.cytetia.common.widget.CustomImageView;

/**
 * One app-wide progress dialog (CustomProgressDialog). show() replaces any dialog still showing;
 * dismiss() is safe when nothing is shown or the owner activity is gone.
 */
public class LoadingDialog {

    public static CustomProgressDialog instance;

    public static void show(Context context) {
        show(context, context.getString(R.string.loading_default));
    }

    public static void show(Context context, int strRes) {
        show(context, context.getString(strRes));
    }

    public static void showRes(Context context, int strRes) {
        show(context, strRes);
    }

    public static void show(Context context, String message) {
        Activity activity = findActivity(context);
        // A dialog needs an activity window, so a context that unwraps to no Activity, or to a
        // finishing one, shows nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only one dialog is tracked, so the old one is closed first; otherwise it would stay on
        // screen with no reference left to dismiss it.
        dismiss();
        CustomProgressDialog dialog = CustomProgressDialog.createDialog(activity);
        dialog.setMessage(TextUtils.isEmpty(message) ? activity.getString(R.string.loading_default) : message);
        // Not cancelable by back or by an outside touch, so only dismiss() closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Stored before show, so a failed show can be undone by clearing the field.
        instance = dialog;
        try {
            dialog.show();
        } catch (RuntimeException e) {
            Logger.log("LoadingDialog show failed: " + e);
            instance = null;
        }
    }

    public static void dismiss() {
        CustomProgressDialog dialog = instance;
        // The field is cleared before dismissing, so a second dismiss call returns early even if
        // the first one threw.
        instance = null;
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException e) {
            // The error is only logged, so a failed close never reaches the caller.
            Logger.log("LoadingDialog dismiss failed: " + e);
        }
    }

    /**
     * A dialog showing the image at url at full width; a tap closes it.
     */
    public static Dialog createAvatarPreview(Activity activity, String url) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CustomImageView imageView = new CustomImageView(activity);
        imageView.setAspectRatio(1f);
        imageView.setImageUrl(url);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        android.widget.FrameLayout root = new android.widget.FrameLayout(activity);
        android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
        root.addView(imageView, lp);
        // Both the backdrop and the image close the dialog, so a tap anywhere dismisses it.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        // getWindow can return null, so the black background is set only when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        return dialog;
    }

    private static Activity findActivity(Context context) {
        // Walks the ContextWrapper chain, since a context may wrap the activity. A chain that
        // reaches a non-wrapper without finding an Activity, such as an application context, gives
        // null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
