/*
 * Drives the account screens end to end against the test backend. The flows covered are splash
 * routing, phone login with its local checks, SMS-code registration and its countdown, password
 * reset, unbinding, the invite-code step, the agreement pages and the three ways to log out. Each
 * test starts signed out with an empty started-activity queue, creates users through signUp and
 * taps the real views. It then waits on toasts, started intents or server state. The login helper
 * returns either the screen a login leads to or null when only a toast answered.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.BackendTest;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.invite.SetInviteSuccessEntity;
import com.cyvaza.cytetia.ui.activitys.WelcomeActivity;
import com.cyvaza.cytetia.ui.activitys.common.PrivateProtocolActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;
import com.cyvaza.cytetia.ui.user.SetInviteCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.backend.BackendServer;

import unnamed.AccountManager;
import unnamed.AppInitializer;
import unnamed.DebugConfig;
import unnamed.HttpCallback;
import unnamed.LogoutHelper;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountsTest extends BackendTest {

    @Before
    public void noSession() {
        // Each test starts signed out with no queued starts, so nextName sees only screens this
        // test opened.
        LogoutHelper.clearLogin(null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    private static String nextName() {
        Intent i = next();
        // Null when nothing was started, so a test can tell a tap that stayed on its screen.
        return i == null ? null : i.getComponent().getClassName();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private String splash() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Two seconds covers the splash delay, after which the screen it routes to is queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return nextName();
    }

    @Test
    public void splashRoutesBySession() {
        signUp("13800000301");
        // With the session signUp saved, the splash goes to the home screen instead of the login
        // screen.
        assertEquals(MainActivity.class.getName(), splash());
    }

    @Test
    public void loginEntryOpensAccountScreens() {
        LoginActivity a = open(LoginActivity.class);
        int[] ids = {R.id.btn_mobile_login, R.id.btn_register, R.id.btn_agreement, R.id.btn_private_protocol};
        Class<?>[] screens = {MobileLoginActivity.class, MobileRegisterActivity.class, RegisterAgreementActivity.class,
                PrivateProtocolActivity.class};
        // Each tap's started intent is consumed, so every iteration checks only its own screen.
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), nextName());
        }
    }

    /** Logs in on the phone login screen; answers the screen it leads to. */
    private Intent login(String mobile, String password) {
        MobileLoginActivity a = open(MobileLoginActivity.class);
        type(a, R.id.mobile, mobile);
        type(a, R.id.password, password);
        // The toast count is taken before the tap so an earlier toast is not mistaken for this
        // login's answer.
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.btn_login).performClick();
        Intent[] to = new Intent[1];
        // The lambda stores the started intent while polling; it stays null when a toast came and
        // nothing started.
        waitUntil(() -> (to[0] = next()) != null || ShadowToast.shownToastCount() > toasts);
        return to[0];
    }

    private void getCode(Activity a) {
        a.findViewById(R.id.btn_get_mobile_code).performClick();
        // The button shows the 60-second countdown label once the server has accepted the code
        // request.
        waitUntil(() -> text(a, R.id.btn_get_mobile_code).equals("重新获取(60)"));
    }

    @Test
    public void phoneLoginOpensInviteStep() {
        signUp("13800000302");
        LogoutHelper.clearLogin(null);
        // The login screen fills in the mobile of the account signUp saved, even after clearLogin.
        assertEquals("13800000302", text(open(MobileLoginActivity.class), R.id.mobile));
        Intent to = login("13800000302", PASSWORD);
        // An account without an invite code goes to the invite step with the jump extra set, and
        // its token is already stored.
        assertEquals(SetInviteCodeActivity.class.getName(), to.getComponent().getClassName());
        assertTrue(to.getBooleanExtra("jump", false));
        assertFalse(UserSession.getInstance().getToken().isEmpty());
    }

    @Test
    public void loginChecksInputAndPassword() {
        signUp("13800000303");
        LogoutHelper.clearLogin(null);
        int calls = server.calls().size();
        // A ten-digit number and a three-character password are refused by the screen itself; the
        // call count check shows neither reached the server.
        assertNull(login("2380000030", PASSWORD));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(login("13800000303", "123"));
        assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, server.calls().size());
        // A well-formed but wrong password is sent and refused by the server.
        assertNull(login("13800000303", "1234567"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitedUserLoginEntersApp() {
        int inviter = signUp("13800000304").getUId();
        signUp("13800000305");
        // setInviteCode applies to the session just stored by signUp, which is the second user's.
        setInviteCode(inviter);
        LogoutHelper.clearLogin(null);
        // The entry screen is kept to check that a successful login finishes it too.
        ActivityController<LoginActivity> entry = Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(MainActivity.class.getName(), login("13800000305", PASSWORD).getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.get().isFinishing());
        assertTrue(UserSession.getInstance().isLogin());
        // The nickname comes from the server at login and ends in the mobile's last four digits.
        assertEquals("娃娃0305", AccountManager.getInstance().getNickname());
    }

    private void setInviteCode(int inviter) {
        Object[] done = new Object[1];
        // The code is 10000000 plus the inviter's uid; a uid of 7 gives "10000007".
        AppInitializer.setInviteCode(String.valueOf(10000000 + inviter), new HttpCallback<SetInviteSuccessEntity>() {
            @Override
            public void onSuccess(int code, String msg, SetInviteSuccessEntity data) {
                done[0] = data;
            }
        });
        // Only onSuccess sets done, so a refused code makes this wait fail.
        waitUntil(() -> done[0] != null);
    }

    @Test
    public void registerWithSmsCode() {
        MobileRegisterActivity a = open(MobileRegisterActivity.class);
        type(a, R.id.mobile, "13800000306");
        getCode(a);
        // The code button stays disabled while the countdown runs.
        assertFalse(a.findViewById(R.id.btn_get_mobile_code).isEnabled());
        type(a, R.id.mobile_code, server.smsCode("13800000306", LogoutHelper.CODE_REGISTER));
        type(a, R.id.password, PASSWORD);
        a.findViewById(R.id.btn_register).performClick();
        // Registration leads to the invite step, and the new account starts with 100 coins on the
        // server.
        waitUntil(() -> SetInviteCodeActivity.class.getName().equals(nextName()));
        assertEquals(100, server.user("13800000306").get("money").getAsInt());
    }

    @Test
    public void registerCodeCountdownAndRefusals() {
        signUp("13800000307");
        MobileRegisterActivity a = open(MobileRegisterActivity.class);
        type(a, R.id.mobile, "13800000307");
        a.findViewById(R.id.btn_get_mobile_code).performClick();
        // An already registered mobile is refused before any countdown starts, leaving the button
        // enabled.
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.findViewById(R.id.btn_get_mobile_code).isEnabled());
        type(a, R.id.mobile, "13800000308");
        getCode(a);
        // 59 s into the 60-second countdown the label shows 1 left; one more second restores the
        // plain label and re-enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("重新获取(1)", text(a, R.id.btn_get_mobile_code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新获取", text(a, R.id.btn_get_mobile_code));
        assertTrue(a.findViewById(R.id.btn_get_mobile_code).isEnabled());
        type(a, R.id.mobile_code, "12345");
        type(a, R.id.password, PASSWORD);
        // A code the server did not issue is refused, and no account is created for the mobile.
        a.findViewById(R.id.btn_register).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.user("13800000308"));
    }

    @Test
    public void resetPassword() {
        signUp("13800000309");
        LogoutHelper.clearLogin(null);
        open(MobileLoginActivity.class).findViewById(R.id.btn_forget_password).performClick();
        // Built from the intent the forget-password tap started, which carries the mobile the
        // screen shows.
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class, next()).setup().get();
        assertEquals("13800000309", text(a, R.id.mobile));
        getCode(a);
        type(a, R.id.mobile_code, server.smsCode("13800000309", LogoutHelper.CODE_RESET_PASSWORD));
        type(a, R.id.password, "654321");
        a.findViewById(R.id.btn_complete).performClick();
        waitUntil(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After the reset the old password is refused, and the new one logs in to the invite step.
        assertNull(login("13800000309", PASSWORD));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(SetInviteCodeActivity.class.getName(), login("13800000309", "654321").getComponent().getClassName());
    }

    @Test
    public void unbindPhone() {
        signUp("13800000310");
        MobileUnbindActivity a = open(MobileUnbindActivity.class);
        assertEquals("13800000310", text(a, R.id.mobile));
        getCode(a);
        type(a, R.id.mobile_code, server.smsCode("13800000310", LogoutHelper.CODE_UNBIND));
        // Unbinding clears the locally saved mobile and removes the account from the server.
        a.findViewById(R.id.btn_bind).performClick();
        waitUntil(a::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", AccountManager.getInstance().getMobile());
        assertNull(server.user("13800000310"));
    }

    private SetInviteCodeActivity inviteStep(String mobile) {
        signUp(mobile);
        LogoutHelper.clearLogin(null);
        // signUp sets no invite code, so login returns the invite-step intent, and the screen is
        // built from it with its extras.
        return Robolectric.buildActivity(SetInviteCodeActivity.class, login(mobile, PASSWORD)).setup().get();
    }

    @Test
    public void inviteCodeAfterLogin() {
        int inviter = signUp("13800000311").getUId();
        SetInviteCodeActivity a = inviteStep("13800000312");
        type(a, R.id.invite_code, String.valueOf(10000000 + inviter));
        a.findViewById(R.id.submit_text).performClick();
        // The success dialog appears only after the server answers, so the test waits for its ok
        // button to exist.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(MainActivity.class.getName(), nextName());
        assertTrue(a.isFinishing());
        assertTrue(UserSession.getInstance().isLogin());
        // Both balances rise from the starting 100: 120 for the new user, 150 for the inviter.
        assertEquals(120, server.user("13800000312").get("money").getAsInt());
        assertEquals(150, server.user("13800000311").get("money").getAsInt());
    }

    @Test
    public void inviteCodeRulesAndSkip() {
        int inviter = signUp("13800000313").getUId();
        SetInviteCodeActivity a = inviteStep("13800000314");
        int calls = server.calls().size();
        // Seven digits are refused locally; the call count shows no request was sent.
        type(a, R.id.invite_code, "1234567");
        a.findViewById(R.id.submit_text).performClick();
        assertEquals("邀请码不能少于8位", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, server.calls().size());
        // Once this user's code is set through the API, the screen's submission of the same code
        // is refused.
        setInviteCode(inviter);
        type(a, R.id.invite_code, String.valueOf(10000000 + inviter));
        a.findViewById(R.id.submit_text).performClick();
        waitUntil(() -> "邀请码提交失败".equals(ShadowToast.getTextOfLatestToast()));
        // Back does not leave the invite step; the action bar text skips it to the home screen
        // with the user still logged in.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.action_bar_text).performClick();
        assertEquals(MainActivity.class.getName(), nextName());
        assertTrue(a.isFinishing());
        assertTrue(UserSession.getInstance().isLogin());
    }

    private static String html(Activity a) {
        WebView web = a.findViewById(R.id.web_view);
        // The data of the last loadDataWithBaseURL call, or null while none has been made.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void agreementPages() {
        RegisterAgreementActivity a = open(RegisterAgreementActivity.class);
        waitUntil(() -> html(a) != null);
        assertTrue(html(a).contains("用户注册协议"));
        assertTrue(a.findViewById(R.id.web_view).isShown());
    }

    @Test
    public void agreementRetryAfterFailure() {
        // With the server down the page load fails and the retry view appears.
        server.stop();
        PrivateProtocolActivity a = open(PrivateProtocolActivity.class);
        waitUntil(() -> a.findViewById(R.id.base_retry) != null && a.findViewById(R.id.base_retry).isShown());
        // Replacing the field as well as the host means stopBackend stops this new server.
        server = BackendServer.start(0);
        DebugConfig.getInstance().setHostUrl(server.baseUrl());
        a.findViewById(R.id.base_retry).performClick();
        waitUntil(() -> html(a) != null);
        assertTrue(html(a).contains("隐私政策"));
        assertFalse(a.findViewById(R.id.base_retry).isShown());
    }

    private void logsOut(ActivityController<MainActivity> c, Intent logout) {
        // Every logout path reaches MainActivity as an intent with the logout extra; delivered to
        // the running home screen, it must start login, finish home and empty the session.
        assertTrue(logout.getBooleanExtra("logout", false));
        c.newIntent(logout);
        assertEquals(LoginActivity.class.getName(), nextName());
        assertTrue(c.get().isFinishing());
        assertFalse(UserSession.getInstance().isLogin());
        assertEquals("", UserSession.getInstance().getToken());
        assertEquals("", AccountManager.getInstance().getNickname());
    }

    @Test
    public void logoutFromMine() {
        signUp("13800000315");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.home_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        c.get().findViewById(R.id.mine_logout).performClick();
        // Cleared just before confirming, so next() returns the logout intent rather than screens
        // started while opening the mine tab.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        logsOut(c, next());
        // The server's logout call may arrive after the local logout, so it is awaited last.
        waitUntil(() -> server.calls().contains("user/logout"));
    }

    @Test
    public void homeCreatedWithLogoutStartsNothing() {
        signUp("13800000317");
        Intent logout = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("logout", true);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, logout).setup();
        // Created with the logout extra, the home screen routes to login at once, and the
        // started-service queue stays empty.
        assertEquals(LoginActivity.class.getName(), nextName());
        assertTrue(c.get().isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void rejectedTokenLogsOut() {
        signUp("13800000316");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The server rejects the unknown token during the user-info refresh, and the app answers
        // by restarting the home screen with the logout extra.
        UserSession.getInstance().setToken("expired");
        AppInitializer.refreshUserInfo();
        Intent[] to = new Intent[1];
        // Intents without the logout extra are consumed and skipped while polling.
        waitUntil(() -> (to[0] = next()) != null && to[0].getBooleanExtra("logout", false));
        logsOut(c, to[0]);
    }
}
