/*
 * Centered loading dialog built through createDialog, which applies the CustomProgressDialog style
 * and the dialog_progress layout. The constructors are protected, so outside code gets the dialog
 * from that factory, and the setters return this for chaining.
 */
package com.cyvaza.cytetia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.cyvaza.cytetia.R;

public class CustomProgressDialog extends Dialog{

    private TextView mTxvMsg;

    protected CustomProgressDialog(Context context) {
        super(context);
    }

    protected CustomProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog progressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        progressDialog.setContentView(R.layout.dialog_progress);
        progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return progressDialog;
    }

    public CustomProgressDialog setTitile(String strTitle) {
        return this;
    }

    /**
     * Looks up the message view once and caches it. The lookup finds the view only after a layout
     * containing that id has been set, as createDialog does.
     */
    public CustomProgressDialog setMessage(String strMessage) {
        if (mTxvMsg == null) {
            mTxvMsg = findViewById(R.id.id_tv_loadingmsg);
        }
        mTxvMsg.setText(strMessage);
        return this;
    }

}
