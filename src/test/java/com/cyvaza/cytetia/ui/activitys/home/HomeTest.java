/*
 * Drives the home screen and the app-wide parts around it against the backend stub. It covers tab
 * switching and the double back-press exit, routing of launch and deep-link intents, and the
 * startup sequence of config, daily punch card, tips, ad and push. It also covers the machine
 * list, the message sync service, front-activity tracking, push notifications and network events.
 * Each test starts from a cleared account and session, usually signs up and builds MainActivity
 * through home(), then checks started screens, shown dialogs or toasts, and how often the stub
 * received each path. Any live home activity is torn down after each test.
 */
package com.cyvaza.cytetia.ui.activitys.home;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.BackendTest;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardAddEntity;
import com.cyvaza.cytetia.core.events.NetworkChangeEvent;
import com.cyvaza.cytetia.core.events.UpdateMachineStatusEvent;
import com.cyvaza.cytetia.core.service.AppService;
import com.cyvaza.cytetia.ui.activitys.account.LoginActivity;
import com.cyvaza.cytetia.ui.activitys.common.BaseGameActivity;
import com.cyvaza.cytetia.ui.activitys.game.RechargeActivity;
import com.cyvaza.cytetia.ui.activitys.game.SingleGameActivity;
import com.cyvaza.cytetia.ui.activitys.h5.BrowserActivity;
import com.cyvaza.cytetia.ui.activitys.h5.WebGameActivity;
import com.cyvaza.cytetia.ui.dialogs.AdInfoDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import stubs.backend.BackendServer;
import stubs.backend.BackendStore;
import unnamed.AccountManager;
import unnamed.ConfigLoader;
import unnamed.DebugConfig;
import unnamed.PunchCardApi;
import unnamed.PunchCardCallback;
import unnamed.PunchCardDialog;
import unnamed.UserSession;
import unnamed.UserSettings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * next() and text() used below come from BackendTest, along with signUp, waitUntil and the server
 * stub.
 */
public class HomeTest extends BackendTest {

    private Application app;
    /**
     * Set by home() or directly by a test; closeHome() tears it down only while the activity is
     * still alive.
     */
    private ActivityController<MainActivity> home;

    /**
     * Clears the stored account and session so that a login left by an earlier test cannot leak
     * into this one.
     */
    @Before
    public void freshDevice() {
        app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance().clear();
        UserSession.getInstance().clear();
    }

    /**
     * Pauses, stops and destroys a home that is still running so its listeners and timers end
     * before the next test; skipped when no home was built or it is already destroyed.
     */
    @After
    public void closeHome() {
        if (home != null && !home.get().isDestroyed()) {
            home.pause().stop().destroy();
        }
    }

    /**
     * Signs up, builds home with the given launch intent (null for a plain launch) and returns
     * only after the machine list was requested, so tests begin with home loaded.
     */
    private MainActivity home(String mobile, Intent intent) {
        signUp(mobile);
        home = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitUntil(() -> server.calls().contains("home/dolls"));
        return home.get();
    }

    /**
     * Counts how often the stub received the path, repeats included; for example two message/sync
     * requests give 2.
     */
    private int count(String path) {
        return Collections.frequency(server.calls(), path);
    }

    /**
     * Runs the main looper's queued tasks after the click so that posted UI work is done before
     * the next assertion.
     */
    private void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns the first dialog in the shadow's shown list that is of the given type or a subtype,
     * or null when none matches.
     */
    private <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d)) {
                return type.cast(d);
            }
        }
        return null;
    }

    /**
     * Measures and lays the view out at exactly 720 by 4000 pixels so a RecyclerView sizes and
     * positions item views for the positions the tests look up.
     */
    private static void lay(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 4000);
    }

    @Test
    public void tabsSwitchFragmentsWebGameBadgeAndDoubleBack() {
        MainActivity a = home("13800000401", null);
        View single = a.findViewById(R.id.home_single_game), mine = a.findViewById(R.id.home_mine);
        // Clicking a tab selects it alone and hides the other tab's fragment rather than removing
        // it.
        click(mine);
        assertTrue(mine.isSelected() && !single.isSelected());
        assertFalse(a.getSupportFragmentManager().findFragmentByTag("mine").isHidden());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("single_game").isHidden());
        click(single);
        // Clicking the already selected single-game tab again reloads the list, seen as one more
        // home/dolls request.
        int refreshes = count("home/dolls");
        click(single);
        waitUntil(() -> count("home/dolls") > refreshes);

        // The web game tab uses the configured home URL, so wait for a config that points at the
        // stub.
        waitUntil(() -> ConfigLoader.getConfig().getAppHomeUrl().startsWith(server.baseUrl()));
        click(a.findViewById(R.id.home_web_game));
        Intent web = next();
        assertEquals(WebGameActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "web/game", web.getStringExtra("url"));

        TextView badge = a.findViewById(R.id.mine_unread_num_text);
        // The badge follows the unread count directly: 3 shows "3", and 0 hides the badge.
        AccountManager.getInstance().setUnreadNum(3);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        AccountManager.getInstance().setUnreadNum(0);
        assertEquals(View.GONE, badge.getVisibility());

        // The first back press only shows a toast and keeps the activity; a second press right
        // after finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void launchIntentsRouteToScreens() {
        // A cytetia: link in the launch intent opens the matching screen, here recharge.
        MainActivity a = home("13800000402", new Intent(Intent.ACTION_VIEW, Uri.parse("cytetia://recharge")));
        assertEquals(RechargeActivity.class.getName(), next().getComponent().getClassName());
        // A web link goes to the in-app browser, passed on as its url extra.
        home.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "web/help")));
        Intent browser = next();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(server.baseUrl() + "web/help", browser.getStringExtra("url"));
        WawaEntity wawa = new WawaEntity();
        // startSingleGame and startWithLogout start MainActivity with an intent; feeding that
        // intent back through newIntent makes home forward to the game or to login.
        MainActivity.startSingleGame(a, wawa, null);
        home.newIntent(next());
        Intent game = next();
        assertEquals(SingleGameActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(game.hasExtra("game_info"));
        MainActivity.startWithLogout(a);
        home.newIntent(next());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // Logging out also finishes home.
        assertTrue(a.isFinishing());
    }

    @Test
    public void unknownPagesGoHomeAndForeignSchemesAreIgnored() {
        // An unknown cytetia page falls back to MainActivity opened on the single-game tab.
        home("13800000406", new Intent(Intent.ACTION_VIEW, Uri.parse("cytetia://nowhere")));
        Intent intent = next();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("single_game_tab", false));
        // A link with any other scheme starts nothing at all.
        home.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("other://recharge")));
        assertNull(next());
    }

    @Test
    public void withoutSessionHomeOpensLogin() {
        // Without a session, home forwards to login and finishes before making a single request.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals(0, server.calls().size());
    }

    @Test
    public void startupLoadsConfigPunchesCardShowsTipsAndStartsPush() {
        // The stub queues one tip, whose title must show in a MaterialDialog next to the punch
        // card dialog.
        server.addTip("维护通知", "今晚维护", null);
        MainActivity a = home("13800000403", null);
        waitUntil(() -> shown(PunchCardDialog.class) != null && shown(MaterialDialog.class) != null);
        assertEquals("已连续打卡1天", text(shown(PunchCardDialog.class).getWindow().getDecorView(), R.id.punch_card_days));
        assertEquals("维护通知", shown(MaterialDialog.class).getTitleView().getText().toString());
        // Punching the card credits the account on the stub; the balance is checked as a literal.
        assertEquals(105, server.user("13800000403").get("money").getAsInt());
        assertTrue(AccountManager.getInstance().isPunchedCardToday());
        waitUntil(() -> a.findViewById(R.id.pk_entry).getVisibility() == View.VISIBLE);
        assertFalse(JPushInterface.isPushStopped(a));
        // All of these startup requests must have gone out, in any order.
        assertTrue(server.calls().containsAll(Arrays.asList("config/system", "user/info", "invite/info", "pk/lastParticipate")));
    }

    @Test
    public void punchDoneElsewhereTodayIsSilent() {
        signUp("13800000407");
        boolean[] done = {false};
        // Punching the card straight through the API and then clearing the local account leaves
        // home to learn from the stub that today is already done.
        PunchCardApi.addPunchCard(false, new PunchCardCallback<PunchCardAddEntity>() {
            @Override
            public void onSuccess(int code, String msg, PunchCardAddEntity data) {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
        AccountManager.getInstance().clear();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> AccountManager.getInstance().isPunchedCardToday());
        // Drains the looper so that any dialog or toast posted would be visible to the checks
        // below.
        shadowOf(getMainLooper()).idle();
        assertNull(shown(PunchCardDialog.class));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutBackendHomeShowsLoadFailedAndPunchFailure() {
        signUp("13800000408");
        // Port 0 lets the stub pick a free port; stopping it at once leaves a base URL where
        // nothing answers, so every request fails.
        BackendServer dead = BackendServer.start(0);
        dead.stop();
        DebugConfig.getInstance().setHostUrl(dead.baseUrl());
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView empty = a.findViewById(R.id.empty_view);
        // Both failures surface: the empty view shows its retry text, a punch failure toast
        // appears, and the day is not marked as punched.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("加载失败，下拉重试", empty.getText().toString());
        waitUntil(() -> "打卡失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.getInstance().isPunchedCardToday());
    }

    @Test
    public void machineListShowsBannersGridAnnouncementsAndAd() {
        server.setAdShown(true);
        MainActivity a = home("13800000404", null);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Six items are expected; position 0 is the banner, 2 the first machine card and 5 a
        // machine under maintenance, as used below.
        waitUntil(() -> list.getAdapter().getItemCount() == 6 && shown(AdInfoDialog.class) != null);
        click(shown(AdInfoDialog.class).findViewById(R.id.close));
        // Closing the ad reports ad/close to the stub.
        waitUntil(() -> server.calls().contains("ad/close"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.announcement_layout).getVisibility());
        lay(list);
        View first = list.findViewHolderForAdapterPosition(2).itemView;
        View broken = list.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("皮卡丘公仔", text(first, R.id.wawa_name));
        assertEquals("20币/次", text(first, R.id.wawa_origin_price));
        View banner = list.findViewHolderForAdapterPosition(0).itemView;
        // The banner spans the whole row while machine cards share one, so it is more than 1.5
        // times as wide as a card.
        assertTrue(banner.getWidth() > 1.5 * first.getWidth());
        ViewPager pager = (ViewPager) ((ViewGroup) banner.findViewById(R.id.banner)).getChildAt(0);
        // The visible banner page is the child whose left edge equals the pager's scroll offset;
        // only that one is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                click(pager.getChildAt(i));
            }
        }
        // The banner and the announcement open their pages in a dialog's WebView instead of a new
        // screen.
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.principle_web_view);
        assertEquals(server.baseUrl() + "web/activity", shadowOf(page).getLastLoadedUrl());
        click(a.findViewById(R.id.announcement_layout));
        page = ShadowDialog.getLatestDialog().findViewById(R.id.principle_web_view);
        assertEquals(server.baseUrl() + "web/notice", shadowOf(page).getLastLoadedUrl());
        // A machine under maintenance only shows a toast and starts nothing.
        click(broken.findViewById(R.id.card_view));
        assertEquals("该娃娃机正在维护中", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        click(first.findViewById(R.id.card_view));
        assertEquals(SingleGameActivity.class.getName(), next().getComponent().getClassName());

        // A status event for machine 1 dims the card at position 2 to alpha 0.5, seen after laying
        // the list out again.
        WawaEntity update = new WawaEntity();
        update.setDmId(1);
        EventBus.getDefault().post(new UpdateMachineStatusEvent(update));
        lay(list);
        assertEquals(0.5f, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.card_view).getAlpha(), 0);
    }

    @Test
    public void syncStoresUnreadAndToastsOtherPlayersCatches() throws Exception {
        // With every catch succeeding, another player's two games leave catch records for the sync
        // to report.
        server.setCatchMode(BackendStore.CatchMode.ALWAYS);
        signUp("13800000409");
        server.playGame("13800000409", 1);
        server.playGame("13800000409", 2);
        MainActivity a = home("13800000405", null);
        // Machine 2 is set as current during the sync, and only one catch toast is expected from
        // the two games; it is reset to 0 afterwards.
        BaseGameActivity.currentDmId = 2;
        ServiceController<AppService> sync = Robolectric.buildService(AppService.class, AppService.createSyncIntent(a)).create().startCommand(0, 1);
        waitUntil(() -> AccountManager.getInstance().getUnreadMsgNum() == 1);
        BaseGameActivity.currentDmId = 0;
        assertEquals("1", text(a.getWindow().getDecorView(), R.id.mine_unread_num_text));
        List<String> catches = new ArrayList<>();
        // Only toasts with a custom view count as catch notices; plain text toasts are skipped.
        for (Toast t : shadowOf(app).getShownToasts()) {
            if (t.getView() != null) {
                catches.add(text(t.getView(), R.id.text));
            }
        }
        assertEquals(Collections.singletonList("娃娃0409 抓中了皮卡丘公仔"), catches);
        // Advancing time lets a repeat sync run; after the service is destroyed, further time must
        // bring no third request, so the count stays at 2.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        sync.destroy();
        waitUntil(() -> count("message/sync") == 2);
        Thread.sleep(300);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(300);
        assertEquals(2, count("message/sync"));
    }

    @Test
    public void appTracksFrontActivityAndBackgroundAndPostsAppToFront() {
        MainActivity a = home("13800000410", null);
        // The app records which activity is in front and flags background once home is paused and
        // stopped.
        assertEquals(a, App.getApp().getFrontActivity());
        home.pause().stop();
        assertTrue(App.getApp().isAppBackground());
        // The loop drains every started-service intent queued so far, so the one read after resume
        // must have been started by returning to the foreground.
        Robolectric.buildService(AppService.class, AppService.createSyncIntent(a)).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idle();
        while (shadowOf(app).getNextStartedService() != null) ;
        home.restart().resume();
        assertFalse(App.getApp().isAppBackground());
        // Returning to the foreground starts the sync action, yet no message/sync request has gone
        // out by then.
        assertEquals("com.cyvaza.cytetia.syncdata", shadowOf(app).getNextStartedService().getAction());
        assertEquals(0, count("message/sync"));
    }

    /**
     * Keeps the last NetworkChangeEvent posted on the default EventBus; the class and method are
     * public so EventBus can call the subscriber.
     */
    public static class NetListener {
        NetworkChangeEvent event;

        @Subscribe
        public void on(NetworkChangeEvent e) {
            event = e;
        }
    }

    /**
     * Builds a JPush custom-message broadcast aimed at the app's package; the extra JSON names the
     * target uid and the url a tap should open.
     */
    private Intent push(int uid, String url) {
        return new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, "发货通知").putExtra(JPushInterface.EXTRA_MESSAGE, "您的娃娃已发货")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"uId\":" + uid + ",\"url\":\"" + url + "\"}");
    }

    /**
     * Runs pending main looper work first, since posting a notification may be queued.
     */
    private List<Notification> notifications() {
        shadowOf(getMainLooper()).idle();
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void pushNotifiesAndItsTapOpensTheUrlNetworkChangesArePosted() throws Exception {
        signUp("13800000411");
        // A push addressed to the signed-in uid shows up as a notification with the push title.
        app.sendBroadcast(push(AccountManager.getInstance().getUid(), "cytetia://userWawa"));
        Notification n = notifications().get(0);
        assertEquals("发货通知", shadowOf(n).getContentTitle().toString());
        Thread.sleep(1000);
        // The second push becomes a separate notification, giving two in all.
        app.sendBroadcast(push(AccountManager.getInstance().getUid(), "cytetia://home"));
        assertEquals(2, notifications().size());
        // The notification's content intent starts AppService, which opens MainActivity with the
        // push url as its data.
        Robolectric.buildService(AppService.class, shadowOf(n.contentIntent).getSavedIntent()).create().startCommand(0, 1);
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("cytetia://userWawa", main.getDataString());

        NetListener listener = new NetListener();
        EventBus.getDefault().register(listener);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertTrue(listener.event.isNetworkAvailable());
        // A network that went away before its info was read counts as not connected.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).clearAllNetworks();
        // Network 7 is added with null info, the case the comment above describes.
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(7), null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        // Unregisters before asserting so a failed check does not leave the listener on the shared
        // bus.
        EventBus.getDefault().unregister(listener);
        assertFalse(listener.event.isNetworkAvailable());
    }

    @Test
    public void pushIgnoredForOtherUsersAndWhenNotificationsAreOff() {
        signUp("13800000412");
        int uid = AccountManager.getInstance().getUid();
        // A push for another uid is dropped, and so is one for this user once notifications are
        // turned off in their settings, so none are posted.
        app.sendBroadcast(push(uid + 1, ""));
        UserSettings.get(AccountManager.getInstance().getSettingsKey()).setNotificationEnabled(false);
        app.sendBroadcast(push(uid, ""));
        assertEquals(0, notifications().size());
    }
}
