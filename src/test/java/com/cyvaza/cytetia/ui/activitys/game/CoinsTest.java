/*
 * Robolectric tests for the coin, recharge, bill, game-ticket, punch-card and invite screens, run
 * against the backend that BackendTest provides (server, signUp, waitUntil, next). Each test first
 * builds server state (sign-up, punches, clock shifts, orders), then opens the screen and checks
 * what it shows. The helpers work as a set. text flattens visible texts so see() can poll for a
 * substring. find and tap click a view by its exact label, then advance the main looper. call
 * turns a callback-style API into a blocking return value.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.cytetia.BackendTest;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.ui.user.InviteRecordActivity;
import com.cyvaza.cytetia.ui.user.InviteRewardActivity;
import com.cyvaza.cytetia.ui.user.SetInviteCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Consumer;

import unnamed.AccountManager;
import unnamed.AppInitializer;
import unnamed.ConfigLoader;
import unnamed.DebugConfig;
import unnamed.LoadMoreAdapter;
import unnamed.LogoutHelper;
import unnamed.PayHelper;
import unnamed.PkApi;
import unnamed.PunchCardApi;
import unnamed.PunchCardCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoinsTest extends BackendTest {

    /**
     * Hidden views add "" and skip their whole subtree. A visible TextView adds its text plus "|",
     * and a visible ViewGroup appends its children depth-first. For example, a visible row holding
     * TextViews "¥12" and "支付成功" yields "¥12|支付成功|", the pattern matched in
     * orderPaidOnlyByTestShowsSuccess.
     */
    private static String text(View v) {
        String s = v.getVisibility() != View.VISIBLE ? "" : v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; s != null && v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += text(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /**
     * Depth-first search for the first TextView whose text equals s exactly. Unlike text(), it
     * also searches invisible views, and it returns null when nothing matches.
     */
    private static View find(View v, String s) {
        View f = v instanceof TextView && s.contentEquals(((TextView) v).getText()) ? v : null;
        for (int i = 0; f == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            f = find(((ViewGroup) v).getChildAt(i), s);
        }
        return f;
    }

    /**
     * A null activity means the label is looked up in the latest dialog's window. The loop climbs
     * from the labelled TextView to the nearest ancestor with a click listener, because a label
     * often sits inside a clickable row. With no match, v is null and the loop throws.
     */
    private void tap(Activity a, String s) {
        View v = find(a == null ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : a.getWindow().getDecorView(), s);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle(100);
    }

    /**
     * Advances the paused main looper's clock by ms, running every task that comes due in that
     * window.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Because text() separates views with "|", a pattern such as "a|b|" requires two adjacent
     * visible texts.
     */
    private void see(Activity a, String s) {
        waitUntil(() -> text(a.getWindow().getDecorView()).contains(s));
    }

    /**
     * setup() drives the activity through create, start and resume, with a bare intent.
     */
    private <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /**
     * The single-element array lets the anonymous callback hand its result back. Null success data
     * becomes "" so that waitUntil still ends. Errors come back as the Throwable instead of being
     * thrown, so a caller that casts the result fails at the cast.
     */
    @SuppressWarnings("unchecked")
    private Object call(Consumer<PunchCardCallback> c) {
        final Object[] r = new Object[1];
        c.accept(new PunchCardCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                r[0] = data == null ? "" : data;
            }

            @Override
            public void onError(Throwable e) {
                r[0] = e;
            }
        });
        waitUntil(() -> r[0] != null);
        return r[0];
    }

    /**
     * Each punch is followed by advancing the server clock by 86400 seconds (one day), so n
     * punches land on n consecutive days. After advanceTime(-6 days), punchDays(7) punches days -6
     * to 0 and leaves the clock one day ahead.
     */
    private void punchDays(int days) {
        for (int i = 0; i < days; i++) {
            call(cb -> PunchCardApi.addPunchCard(false, cb));
            server.advanceTime(86400);
        }
    }

    private void login(String mobile) {
        // Makes the logged-in user the current account, so screens opened afterwards act as that
        // user.
        AccountManager.getInstance().save((UserInfoEntity) call(cb -> LogoutHelper.loginByMobile(mobile, PASSWORD, cb)));
    }

    @Test
    public void rechargeStaysUnpaid() {
        // A fresh sign-up starts with 100 coins, as the final assertion shows. Tapping "¥6" opens
        // a dialog, so the next tap passes null to search that dialog. The cancelled payment must
        // leave the balance untouched.
        signUp("13800001201");
        RechargeActivity a = open(RechargeActivity.class);
        see(a, "60娃币");
        see(a, "当前余额：100币");
        tap(a, "¥6");
        tap(null, "微信支付");
        see(a, "已取消");
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(100, server.user("13800001201").get("money").getAsInt());
    }

    @Test
    public void orderPaidOnlyByTestShowsSuccess() {
        signUp("13800001208");
        // The balance stays at 100 until the server marks the order paid, then rises by 120 to
        // 220. Only after that does the recharge screen list the ¥12 order as paid.
        call(cb -> AppInitializer.createPayOrder(2, PayHelper.PAY_TYPE_ALIPAY, cb));
        assertEquals(100, server.user("13800001208").get("money").getAsInt());
        assertTrue(server.markOrderPaid(server.lastOrderCode()));
        assertEquals(220, server.user("13800001208").get("money").getAsInt());
        RechargeActivity a = open(RechargeActivity.class);
        see(a, "¥12|支付成功|");
    }

    @Test
    public void coinBills() {
        signUp("13800001202");
        WawaBillListActivity a = open(WawaBillListActivity.class);
        // The idle lets the first page request run before the sign-up reward entry is awaited.
        idle(500);
        see(a, "注册奖励");
        see(a, "100 娃币");
        see(a, "+100");
    }

    @Test
    public void billsDebitPagingAndRetry() {
        signUp("13800001209");
        punchDays(19);
        // PkApi.signUp needs an Activity, so a plain one is opened just to supply it. The checks
        // below expect a -50 debit entry.
        call(cb -> PkApi.signUp(open(Activity.class), 1, cb));
        String host = DebugConfig.getInstance().getHostUrl();
        // Appending "none/" to the host makes the first bill request fail, which must show the
        // retry view. The host is restored before retry is clicked, so the reload succeeds.
        DebugConfig.getInstance().setHostUrl(host + "none/");
        WawaBillListActivity a = open(WawaBillListActivity.class);
        idle(500);
        waitUntil(() -> a.findViewById(R.id.base_retry) != null && a.findViewById(R.id.base_retry).isShown());
        DebugConfig.getInstance().setHostUrl(host);
        a.findViewById(R.id.base_retry).performClick();
        idle(300);
        see(a, "-50");
        RecyclerView list = a.findViewById(R.id.recycler_view);
        LoadMoreAdapter adapter = (LoadMoreAdapter) list.getAdapter();
        // The first page holds 20 entries. Scrolling to position 20 must load exactly one more,
        // for 21 in total.
        assertEquals(20, adapter.getData().size());
        list.scrollToPosition(20);
        idle(100);
        waitUntil(() -> adapter.getData().size() == 21 && adapter.getItemCount() == 21);
    }

    @Test
    public void tickets() {
        signUp("13800001203");
        // Moving the clock back seven days first makes the seven-day streak end today. The streak
        // must show a 20-coin continuous-punch ticket marked usable.
        server.advanceTime(-7 * 86400);
        punchDays(7);
        MyGameTickActivity a = open(MyGameTickActivity.class);
        see(a, "连续打卡奖励券|20|");
        see(a, "可使用");
    }

    @Test
    public void ticketStatesAndEmpty() {
        signUp("13800001210");
        see(open(MyGameTickActivity.class), "暂时无游戏券");
        // Clock trace: -30 days, punch days -30 to -24 (clock at -23), then +30 to day +7, punch
        // days +7 to +13. One streak's ticket must show as expired and the other as not yet in
        // effect.
        server.advanceTime(-30 * 86400);
        punchDays(7);
        server.advanceTime(30 * 86400);
        punchDays(7);
        MyGameTickActivity a = open(MyGameTickActivity.class);
        see(a, "未生效");
        see(a, "已过期");
    }

    @Test
    public void punchHistory() {
        signUp("13800001204");
        // The config is loaded here because the rules dialog needs its punch-card URL. The wait
        // before tapping ensures that URL already points at the test server.
        ConfigLoader.load();
        server.advanceTime(-6 * 86400);
        punchDays(7);
        RecordHistoryActivity a = open(RecordHistoryActivity.class);
        // Punches fall on days -6 to 0, but the calendar marks only the current month. On the 3rd,
        // only 3 dates are selected; from the 7th on, all 7.
        waitUntil(() -> a.mCalendar.getSelectedDates().size() == Math.min(7, java.time.LocalDate.now().getDayOfMonth()));
        see(a, "已连续打卡7天|获得游戏券1张(共20币)|");
        waitUntil(() -> String.valueOf(ConfigLoader.getConfig().getUrlPunchCard()).startsWith(server.baseUrl()));
        tap(a, "奖励规则");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void punchHistoryLoadsShownMonth() {
        signUp("13800001211");
        int day = java.time.LocalDate.now().getDayOfMonth();
        // Going back dayOfMonth days lands on the last day of the previous month. On the 5th, for
        // example, the punch lands on the last day of last month, so the current month shows none
        // until goToPrevious loads the earlier one.
        server.advanceTime(-day * 86400L);
        punchDays(1);
        RecordHistoryActivity a = open(RecordHistoryActivity.class);
        idle(500);
        assertEquals(0, a.mCalendar.getSelectedDates().size());
        a.mCalendar.goToPrevious();
        idle(1000);
        waitUntil(() -> a.mCalendar.getSelectedDates().size() == 1);
        assertEquals(java.time.LocalDate.now().minusDays(day).getDayOfMonth(), a.mCalendar.getSelectedDates().get(0).getDay());
    }

    @Test
    public void inviteReward() {
        // The invite code is 10000000 plus the inviter's uid. The invitee, signed up second, is
        // the current account when the screens open.
        int code = 10000000 + signUp("13800001205").getUId();
        signUp("13800001206");
        InviteRewardActivity a = open(InviteRewardActivity.class);
        see(a, "填写邀请码");
        tap(a, "填写邀请码");
        // The invite screen launched SetInviteCodeActivity, and next() returns that intent so the
        // activity can be built from it.
        SetInviteCodeActivity s = Robolectric.buildActivity(SetInviteCodeActivity.class, next()).setup().get();
        ((TextView) s.findViewById(R.id.invite_code)).setText("" + code);
        s.findViewById(R.id.submit_text).performClick();
        // The action bar text hides once the code is accepted. A share intent (ACTION_SEND) must
        // then start on its own, and other queued intents are skipped.
        waitUntil(() -> a.findViewById(R.id.action_bar_text).getVisibility() == View.GONE);
        idle(1000);
        waitUntil(() -> {
            Intent i = next();
            return i != null && Intent.ACTION_SEND.equals(i.getAction());
        });
        tap(a, "查看邀请记录");
        assertEquals(InviteRecordActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheAutoShareSharesNothing() throws Exception {
        signUp("13800001215");
        ActivityController<InviteRewardActivity> c = Robolectric.buildActivity(InviteRewardActivity.class).setup();
        see(c.get(), "填写邀请码");
        // The screen is destroyed right after it appears. The idle and the real sleep give any
        // delayed share request time to reach the server, and none may arrive.
        c.pause().stop().destroy();
        idle(1500);
        Thread.sleep(300);
        assertFalse(server.calls().contains("share/user"));
    }

    @Test
    public void inviteRecords() {
        int code = 10000000 + signUp("13800001207").getUId();
        for (String m : new String[]{"13800001213", "13800001214"}) {
            signUp(m);
            // Each invitee enters the code while it is the current account. The records screen
            // opened right after still belongs to the last invitee, so it shows no successful
            // invites until the inviter logs in.
            call(cb -> AppInitializer.setInviteCode("" + code, cb));
        }
        see(open(InviteRecordActivity.class), "还没有邀请成功的好友");
        login("13800001207");
        InviteRecordActivity a = open(InviteRecordActivity.class);
        see(a, "共成功邀请2人");
        see(a, "娃娃1213");
        see(a, "娃娃1214");
    }
}
