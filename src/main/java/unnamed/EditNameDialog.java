/*
 * Builds an AlertDialog around a single-line EditText on every show(); only the confirm button
 * reads the field, and the listener receives the trimmed text.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Small dialog with one text field, pre-filled with the current text. A non-empty, trimmed entry is
 * handed to the listener on confirm.
 */
public class EditNameDialog {

    public interface OnNameConfirmListener {
        void onNameConfirm(String name);
    }

    private final Context context;
    private final String initial;
    private final OnNameConfirmListener listener;

    public EditNameDialog(Context context, String initial, OnNameConfirmListener listener) {
        this.context = context;
        this.initial = initial;
        this.listener = listener;
    }

    public void show() {
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setHint("请输入");
        // The cursor goes after the pre-filled text so typing continues at its end; a null or
        // empty initial value leaves the field blank with only the hint.
        if (!TextUtils.isEmpty(initial)) {
            input.setText(initial);
            input.setSelection(initial.length());
        }
        // Cancel has no listener and only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("请输入")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = input.getText().toString().trim();
                        // Blank or whitespace-only input, or a null listener, is dropped silently;
                        // the dialog still closes, because AlertDialog buttons dismiss after their
                        // listener runs.
                        if (!TextUtils.isEmpty(name) && listener != null) {
                            listener.onNameConfirm(name);
                        }
                    }
                })
                .show();
    }
}
