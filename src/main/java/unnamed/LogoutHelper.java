/*
 * Builds the account requests and moves the local session between logged-out and logged-in. Login
 * and register go through SessionCallback, which stores the token and the mobile before the caller
 * sees the answer. The caller then calls onLoginSuccess or enterAppAfterInvite, which both end in
 * enterApp. logout and clearLogin undo that state through UserSession and AccountManager.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.events.LoginSuccessEvent;
import com.cyvaza.cytetia.core.events.LogoutEvent;
import com.cyvaza.cytetia.core.http.ApiClient;
import com.cyvaza.cytetia.core.http.ApiPaths;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;

/**
 * Account requests and the session transitions around them. A login or register answer carries
 * the user with its token: the token is kept at once (the invite steps that follow need it), the
 * session counts as logged in from onLoginSuccess / enterApp on.
 */
public class LogoutHelper {

    /** Values of the "type" field of user/sendCode. */
    public static final String CODE_REGISTER = "register";
    public static final String CODE_RESET_PASSWORD = "reset";
    public static final String CODE_UNBIND = "unbind";

    public static void loginByMobile(final String mobile, String password, final HttpCallback<UserInfoEntity> callback) {
        HttpParam params = new HttpParam.Builder()
                .addString("mobile", mobile)
                .addString("password", password)
                .build();
        // Wrapping the caller's callback means the token is stored before the caller's onResult
        // runs, even if the caller ignores the result.
        ApiClient.post(ApiPaths.USER_LOGIN, params, UserInfoEntity.class, new SessionCallback(mobile, callback));
    }

    public static void register(String mobile, String password, String code, HttpCallback<UserInfoEntity> callback) {
        HttpParam params = new HttpParam.Builder()
                .addString("mobile", mobile)
                .addString("password", password)
                .addString("code", code)
                .build();
        // Registration uses the same wrapper, so its answer is handled exactly like a login
        // answer.
        ApiClient.post(ApiPaths.USER_REGISTER, params, UserInfoEntity.class, new SessionCallback(mobile, callback));
    }

    public static void getRegisterCode(String mobile, HttpCallback<String> callback) {
        sendCode(mobile, CODE_REGISTER, callback);
    }

    public static void sendMobileCode(String mobile, HttpCallback<String> callback) {
        sendCode(mobile, CODE_RESET_PASSWORD, callback);
    }

    public static void getUnbindCode(String mobile, HttpCallback<String> callback) {
        sendCode(mobile, CODE_UNBIND, callback);
    }

    /**
     * The three code requests differ only in the type value, and the answer is parsed as a plain
     * String.
     */
    private static void sendCode(String mobile, String type, HttpCallback<String> callback) {
        HttpParam params = new HttpParam.Builder()
                .addString("mobile", mobile)
                .addString("type", type)
                .build();
        ApiClient.post(ApiPaths.USER_SEND_CODE, params, String.class, callback);
    }

    public static void resetPassword(String mobile, String password, String code, HttpCallback<UserInfoEntity> callback) {
        HttpParam params = new HttpParam.Builder()
                .addString("mobile", mobile)
                .addString("password", password)
                .addString("code", code)
                .build();
        // Not wrapped in SessionCallback, so a returned user does not change the stored token or
        // the remembered mobile.
        ApiClient.post(ApiPaths.USER_RESET_PASSWORD, params, UserInfoEntity.class, callback);
    }

    public static void unbindMobile(String mobile, String code, HttpCallback<UserInfoEntity> callback) {
        HttpParam params = new HttpParam.Builder()
                .addString("mobile", mobile)
                .addString("code", code)
                .build();
        // Also sent without the session wrapper; any returned user is left for the caller to
        // handle.
        ApiClient.post(ApiPaths.USER_UNBIND_MOBILE, params, UserInfoEntity.class, callback);
    }

    public static void onLoginSuccess(Activity activity, UserInfoEntity userInfo) {
        // Forwards unchanged to enterApp, as enterAppAfterInvite does.
        enterApp(activity, userInfo);
    }

    public static void enterAppAfterInvite(Activity activity, UserInfoEntity userInfo) {
        enterApp(activity, userInfo);
    }

    /**
     * Saves the user (null keeps what is stored), marks the session logged in, closes the account
     * screens and opens the home screen.
     */
    public static void enterApp(Activity activity, UserInfoEntity userInfo) {
        if (userInfo != null) {
            // An empty token in the user does not overwrite the token that SessionCallback already
            // kept.
            if (!TextUtils.isEmpty(userInfo.getToken())) {
                UserSession.getInstance().setToken(userInfo.getToken());
            }
            AccountManager.getInstance().save(userInfo);
        }
        // The flag is set even when userInfo is null, so a null user enters the app with whatever
        // account is already stored.
        UserSession.getInstance().setLogin(true);
        // Event listeners hear about the login before the home screen is started.
        EventBusHelper.post(new LoginSuccessEvent());
        MainActivity.start(activity);
    }

    /**
     * Ends the session: tells the server (when there is a token), clears the local session and
     * account, stops push and posts LogoutEvent.
     */
    public static void logout(Activity activity) {
        if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
            // The empty anonymous callback discards both success and failure of the server logout.
            ApiClient.post(ApiPaths.USER_LOGOUT, new HttpParam.Builder().build(), String.class, new HttpCallback<String>() {
            });
        }
        // The local session is cleared here whatever the server call does.
        clearLogin(activity);
        PushManager.getInstance().stop();
        EventBusHelper.post(new LogoutEvent());
    }

    /**
     * Local clear only: session and account data.
     */
    public static void clearLogin(Activity activity) {
        UserSession.getInstance().clear();
        AccountManager.getInstance().clear();
    }

    /**
     * Keeps the token (and the mobile for the next login screen) as soon as the server accepts a
     * login or registration.
     */
    private static class SessionCallback implements HttpCallback<UserInfoEntity> {
        private final String mobile;
        private final HttpCallback<UserInfoEntity> callback;

        SessionCallback(String mobile, HttpCallback<UserInfoEntity> callback) {
            this.mobile = mobile;
            this.callback = callback;
        }

        @Override
        public void onResult(int code, String msg, UserInfoEntity data) {
            // An answer without data, or with an empty token, leaves the stored token as it was.
            if (data != null && !TextUtils.isEmpty(data.getToken())) {
                UserSession.getInstance().setToken(data.getToken());
            }
            // The mobile is remembered for every answer that reaches onResult, whatever its code.
            DebugConfig.getInstance().setLastMobile(mobile);
            // The caller gets the unchanged answer after the session has been updated.
            callback.onResult(code, msg, data);
        }

        @Override
        public void onFailure(Throwable error) {
            // Failures change nothing that is stored and pass straight through.
            callback.onFailure(error);
        }
    }
}
