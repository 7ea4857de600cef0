/*
 * Each check validates one account-form field in two steps, empty and then format. It shows the
 * matching toast and returns false at the first failure, so callers can chain checks with && and
 * stop at the first bad field.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.cyvaza.cytetia.R;

/**
 * Input checks of the account screens. A failed check shows a toast and returns false.
 */
public class InputValidator {

    public static boolean checkMobile(Context context, String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(context, context.getString(R.string.input_mobile_empty));
            return false;
        }
        // Requires exactly 11 digits starting with 1. For example, 12345678901 passes, while a
        // 10-digit value or one containing spaces fails.
        if (!mobile.matches("^1\\d{10}$")) {
            ToastUtils.show(context, context.getString(R.string.input_mobile_invalid));
            return false;
        }
        return true;
    }

    public static boolean checkMobileCode(Context context, String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(context, context.getString(R.string.input_mobile_code_empty));
            return false;
        }
        // Requires 4 to 6 digits, so 1234 and 123456 pass, while 123 and 12a4 fail.
        if (!code.matches("^\\d{4,6}$")) {
            ToastUtils.show(context, context.getString(R.string.input_mobile_code_invalid));
            return false;
        }
        return true;
    }

    public static boolean checkPassword(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(context, context.getString(R.string.input_password_empty));
            return false;
        }
        // Only the length is checked, 6 to 16 characters inclusive; any characters are allowed.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.show(context, context.getString(R.string.input_password_invalid));
            return false;
        }
        return true;
    }
}
