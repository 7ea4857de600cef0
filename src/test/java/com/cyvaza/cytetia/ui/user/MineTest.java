/*
 * Robolectric tests for the home screen's mine tab and the screens it opens: profile editing,
 * messages, the about and debug screens, contact service, the notification switch, cache clearing
 * and logout. mine() signs up, builds MainActivity and switches to the tab, keeping the controller
 * in `home` and the user id in `uid` for later steps. tap() clicks a view and then drains the main
 * looper, so work posted by the click has run before the next assertion. open() takes the intent
 * an entry started and builds that activity, so chained screens can be driven in turn. Results are
 * checked against both the views and the backend's stored user via server.
 */
package com.cyvaza.cytetia.ui.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.BackendTest;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.service.AppService;
import com.cyvaza.cytetia.ui.activitys.account.DebugActivity;
import com.cyvaza.cytetia.ui.activitys.account.LoginActivity;
import com.cyvaza.cytetia.ui.activitys.game.GameRecordListActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import unnamed.AccountManager;
import unnamed.ConfigLoader;
import unnamed.DebugConfig;
import unnamed.UserSession;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends BackendTest {

    /**
     * Kept so that the logout test can hand the intent started by logout back to the same
     * MainActivity through newIntent.
     */
    private ActivityController<MainActivity> home;
    /**
     * The signed-up user's id, used in the ID label check and in the push payload.
     */
    private int uid;

    /** Signs up, opens the home screen and its mine tab. */
    private MainActivity mine(String mobile) {
        uid = signUp(mobile).getUId();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        tap(home.get().findViewById(R.id.home_mine));
        return home.get();
    }

    private void tap(View v) {
        v.performClick();
        // Idling the main looper runs the handler messages the click posted; without it the
        // assertions could run before a dialog or label update appears.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(View entry) throws Exception {
        tap(entry);
        Intent i = next();
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    private void pickItem(int position) {
        // Taps the row at that child index of the latest MaterialDialog's list, so position counts
        // only rows already laid out.
        tap(materialDialog().getRecyclerView().getChildAt(position));
    }

    private static MaterialDialog materialDialog() {
        return latest(MaterialDialog.class);
    }

    /** The newest dialog of that type: the home's ad popup may open over it once its image arrives. */
    private static <T extends Dialog> T latest(Class<T> type) {
        // Scans from the end so that the newest dialog of the type wins; failing with the type
        // name makes a missing dialog obvious in the test report.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return type.cast(shown.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private String coins(String mobile) {
        // Formats the server's money the way the mine tab shows it; for example 100 becomes "100
        // 娃币".
        return server.user(mobile).get("money").getAsInt() + " 娃币";
    }

    @Test
    public void mineTabShowsUserAndRefreshesWhenShownAgain() throws Exception {
        uid = signUp("13800000901").getUId();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = home.get();
        // Waiting for the first user/info call means the coin change from the game below must come
        // from a later refresh.
        waitUntil(() -> server.calls().contains("user/info"));
        server.playGame("13800000901", 1);
        tap(a.findViewById(R.id.home_mine));
        assertEquals("娃娃0901", text(a, R.id.mine_nickname));
        assertEquals("ID：" + uid, text(a, R.id.mine_uid));
        waitUntil(() -> text(a, R.id.mine_coin).equals(coins("13800000901")));

        server.playGame("13800000901", 1);
        // Switching to another tab and back to mine makes the tab fetch the user again, so the
        // label follows the second game's new balance.
        tap(a.findViewById(R.id.home_single_game));
        tap(a.findViewById(R.id.home_mine));
        waitUntil(() -> text(a, R.id.mine_coin).equals(coins("13800000901")));

        assertTrue(open(a.findViewById(R.id.mine_about)) instanceof com.cyvaza.cytetia.ui.activitys.home.AboutActivity);
    }

    @Test
    public void notificationSwitchClearCacheAndLogout() throws Exception {
        MainActivity a = mine("13800000902");
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Broadcast shaped like a push message and addressed to this package, with an extra that
        // carries the current uid.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, "{\"uId\":" + uid + "}");
        tap(a.findViewById(R.id.mine_notification_switch));
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        // With the switch turned off, the push posts nothing; after the switch is turned back on,
        // the same broadcast posts exactly one notification.
        assertEquals(0, shadowOf(nm).size());
        tap(a.findViewById(R.id.mine_notification_switch));
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(nm).size());

        // A 5000-byte file in the cache dir; after the tab is switched away and back, the size
        // label shows it in kB.
        Files.write(new File(a.getCacheDir(), "cached").toPath(), new byte[5000]);
        tap(a.findViewById(R.id.home_single_game));
        tap(a.findViewById(R.id.home_mine));
        assertTrue(text(a, R.id.mine_cache_size).contains("kB"));
        tap(a.findViewById(R.id.mine_clear_cache));
        assertEquals("0 B", text(a, R.id.mine_cache_size));
        assertFalse(new File(a.getCacheDir(), "cached").exists());

        tap(a.findViewById(R.id.mine_logout));
        tap(materialDialog().getActionButton(DialogAction.POSITIVE));
        // Logout starts an intent back to the home screen; delivering it through newIntent makes
        // MainActivity go on to start LoginActivity.
        home.newIntent(next());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(UserSession.getInstance().isLoggedIn());
        waitUntil(() -> server.calls().contains("user/logout"));
    }

    @Test
    public void editProfile() throws Exception {
        EditUserInfoActivity a = open(mine("13800000903").findViewById(R.id.mine_edit_info));
        // The placeholder 选择性别 ("choose gender") shows while no gender is set.
        assertEquals("选择性别", text(a, R.id.gender));

        tap(a.findViewById(R.id.change_avatar));
        // Item 1 of the photo-source list starts a pick for result; the test registers a
        // three-byte stream for the returned content URI.
        pickItem(1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(a.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // The avatar is done once AccountManager holds the server's uploaded-file URL. The last
        // path segment names the stored file, whose bytes must be 1, 2, 3.
        waitUntil(() -> AccountManager.getInstance().getAvatar().contains("/files/"));
        String avatar = server.user("13800000903").get("avatar").getAsString();
        assertEquals(avatar, AccountManager.getInstance().getAvatar());
        assertArrayEquals(new byte[]{1, 2, 3}, server.file(avatar.substring(avatar.lastIndexOf('/') + 1)));

        tap(a.findViewById(R.id.gender_layout));
        // Item 1 of the gender list is 女 (female), stored on the server as gender 2.
        pickItem(1);
        waitUntil(() -> text(a, R.id.gender).equals("女"));
        assertEquals(2, server.user("13800000903").get("gender").getAsInt());

        tap(a.findViewById(R.id.birthday_layout));
        DatePickerDialog picker = latest(DatePickerDialog.class);
        // DatePicker months are zero-based, so month 2 is March and the saved date is 2000-03-07.
        picker.updateDate(2000, 2, 7);
        tap(picker.getButton(Dialog.BUTTON_POSITIVE));
        waitUntil(() -> text(a, R.id.birthday).equals("2000-03-07"));
        assertEquals("2000-03-07", server.user("13800000903").get("birthday").getAsString());

        Activity name = open(a.findViewById(R.id.nickname_layout));
        ((TextView) name.findViewById(R.id.nickname_edit)).setText("一二三四五六七八九十一二三四五六");
        tap(name.findViewById(R.id.btn_save));
        waitUntil(() -> text(a, R.id.nickname).equals("一二三四五六七八九十一二三四五六"));
        assertTrue(name.isFinishing());
        assertEquals(text(a, R.id.nickname), server.user("13800000903").get("nickName").getAsString());
    }

    @Test
    public void refusedPhotosAndEmptyNicknameChangeNothing() throws Exception {
        EditUserInfoActivity a = open(mine("13800000904").findViewById(R.id.mine_edit_info));
        String avatar = AccountManager.getInstance().getAvatar();

        tap(a.findViewById(R.id.change_avatar));
        pickItem(0);
        // Item 0's result comes back OK but with no data, giving the toast 读取图片失败 (failed to read
        // image) and no upload call.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("读取图片失败", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls().contains("upload/image"));

        tap(a.findViewById(R.id.change_avatar));
        pickItem(1);
        Uri image = Uri.parse("content://media/external/images/media/8");
        // An empty stream from the picked image gives 请选择图片 (please choose an image) and leaves
        // the avatar as it was.
        shadowOf(a.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[0]));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(image));
        waitUntil(() -> "请选择图片".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(avatar, AccountManager.getInstance().getAvatar());

        Activity name = open(a.findViewById(R.id.nickname_layout));
        ((TextView) name.findViewById(R.id.nickname_edit)).setText("  ");
        tap(name.findViewById(R.id.btn_save));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        assertFalse(server.calls().contains("user/update"));
    }

    @Test
    public void messagesAreListedAndMarkedRead() throws Exception {
        MainActivity a = mine("13800000905");
        // Runs the service that the home screen started; after its start command, both unread
        // badges read 1.
        Robolectric.buildService(AppService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        waitUntil(() -> text(a, R.id.mine_message_unread).equals("1") && text(a, R.id.mine_unread_num_text).equals("1"));

        Activity m = open(a.findViewById(R.id.mine_message));
        RecyclerView list = m.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 1);
        // The single message is the welcome text, which starts with 欢迎 (welcome).
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString().startsWith("欢迎"));
        // Opening the list marks the message read on the server (message/setRead), and both badges
        // on the mine tab are hidden.
        waitUntil(() -> a.findViewById(R.id.mine_message_unread).getVisibility() == View.GONE);
        assertEquals(View.GONE, a.findViewById(R.id.mine_unread_num_text).getVisibility());
        assertTrue(server.calls().contains("message/setRead"));
    }

    @Test
    public void aboutShowsVersionAndFiveLogoTapsSwitchHost() throws Exception {
        Activity a = open(mine("13800000906").findViewById(R.id.mine_about));
        assertEquals("版本 1.0", text(a, R.id.app_version));
        // Four logo taps start nothing, so next() is null; the fifth tap opens DebugActivity.
        for (int i = 0; i < 4; i++) {
            tap(a.findViewById(R.id.logo));
        }
        assertNull(next());

        DebugActivity d = open(a.findViewById(R.id.logo));
        // The debug screen shows the current host labelled 外网 (external network).
        assertEquals("外网：" + server.baseUrl(), text(d, R.id.host_url));
        // Each tap of the switch toggles the host: first to the internal-network host, then back
        // to HOST_PROD.
        tap(d.findViewById(R.id.change_host_url));
        assertEquals("内网：https://dev-api.host.example/", text(d, R.id.host_url));
        assertEquals("https://dev-api.host.example/", DebugConfig.getInstance().getHostUrl());
        tap(d.findViewById(R.id.change_host_url));
        assertEquals(DebugConfig.HOST_PROD, DebugConfig.getInstance().getHostUrl());
    }

    @Test
    public void contactServiceCopiesOpensQuestionsAndAppeal() throws Exception {
        MainActivity home = mine("13800000907");
        // String.valueOf turns a not-yet-loaded null into "null", so the wait simply keeps polling
        // until the config arrives from the server.
        waitUntil(() -> String.valueOf(ConfigLoader.getConfig().getUrlHelp()).startsWith(server.baseUrl()));
        Activity a = open(home.findViewById(R.id.mine_contact));
        tap(a.findViewById(R.id.copy_service_qq));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the contact string resource on the clipboard.
        assertEquals(a.getString(R.string.contact_service_qq), clipboard.getPrimaryClip().getItemAt(0).getText());

        tap(a.findViewById(R.id.common_question));
        // Common questions open a dialog whose WebView loads the help page under the server's base
        // URL.
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.principle_web_view);
        assertEquals(server.baseUrl() + "web/help", shadowOf(web).getLastLoadedUrl());

        tap(a.findViewById(R.id.game_appeal));
        Intent appeal = next();
        assertEquals(GameRecordListActivity.class.getName(), appeal.getComponent().getClassName());
        // Appeal opens the game record list with the appeal flag set to true.
        assertTrue(appeal.getBooleanExtra("appeal", false));
    }
}
