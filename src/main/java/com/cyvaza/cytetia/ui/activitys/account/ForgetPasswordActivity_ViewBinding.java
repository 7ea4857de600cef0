/*
 * Wires ForgetPasswordActivity's three text fields, the code button, the clear icon and three
 * click handlers when constructed, and releases them all in unbind. The code button and the clear
 * icon are each looked up once and serve both as a bound field and a click target. The complete
 * button is only a click target. unbind clears the activity fields first, then removes each
 * listener, and a second call throws IllegalStateException.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.MobileCodeTextView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    private View getMobileCodeView;
    private View clearPwdView;
    private View completeView;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.mMobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
        target.mMobileCodeView = Utils.findRequiredViewAsType(source, R.id.mobile_code, "field 'mMobileCodeView'", EditText.class);
        target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView' and method 'onClickGetMobileCode'");
        // castView checks that the view already found is a MobileCodeTextView, naming the field in
        // any error.
        target.mMobileCodeGetView = Utils.castView(view, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView'", MobileCodeTextView.class);
        getMobileCodeView = view;
        // Each listener is debounced, so a repeated tap before re-enable does not send a second
        // code or reset request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGetMobileCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_pwd, "field 'mClearPwd' and method 'onClickClearPwd'");
        target.mClearPwd = Utils.castView(view, R.id.clear_pwd, "field 'mClearPwd'", ImageView.class);
        clearPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearPwd();
            }
        });
        // There is no field for btn_complete; only its view is kept, so the listener can be
        // removed later.
        view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onClickComplete'");
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickComplete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the null check above.
        this.target = null;

        target.mMobileView = null;
        target.mMobileCodeView = null;
        target.mPasswordView = null;
        target.mMobileCodeGetView = null;
        target.mClearPwd = null;

        // Listeners are dropped so the views no longer hold the activity through the click
        // handlers.
        getMobileCodeView.setOnClickListener(null);
        getMobileCodeView = null;
        clearPwdView.setOnClickListener(null);
        clearPwdView = null;
        completeView.setOnClickListener(null);
        completeView = null;
    }
}
