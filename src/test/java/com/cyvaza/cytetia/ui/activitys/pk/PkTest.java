/*
 * Drives the PK contest screens end to end under Robolectric against the backend set up by
 * BackendTest. The screens covered are the contest list, the detail screen, sign-up with and
 * without enough coins, the waiting room, the multi-player game turns, resuming into a pending
 * contest, and the result share dialog. Helpers chain in a fixed order: home() signs up and builds
 * MainActivity, list() opens the contest list from it, and detail() opens one contest. open()
 * checks that the next started intent names the expected class and builds that activity from it.
 * join() signs other users up over plain HTTP so contests fill. The helpers share the home
 * controller and last, so viaHome and shareDialog need home set first.
 */
package com.cyvaza.cytetia.ui.activitys.pk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvaza.cytetia.BackendTest;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.pk.PkParticipateEntity;
import com.cyvaza.cytetia.core.bo.pk.PkRecordEntity;
import com.cyvaza.cytetia.core.events.CountDownFinishEvent;
import com.cyvaza.cytetia.core.events.GetLastGameInfoEvent;
import com.cyvaza.cytetia.core.events.SharePKGameResultEvent;
import com.cyvaza.cytetia.core.service.RecordService;
import com.cyvaza.cytetia.ui.activitys.game.GameRecordListActivity;
import com.cyvaza.cytetia.ui.activitys.game.MultiPKGameActivity;
import com.cyvaza.cytetia.ui.activitys.game.RechargeActivity;
import com.cyvaza.cytetia.ui.activitys.game.WaitForGameStartActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;
import com.cyvaza.cytetia.ui.activitys.home.PkGameActivity;
import com.cyvaza.cytetia.ui.user.InviteRewardActivity;
import com.cyvaza.cytetia.ui.user.UserWawaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.backend.BackendStore;
import unnamed.AccountManager;
import unnamed.EventBusHelper;
import unnamed.GameRecordVideoManager;
import unnamed.HttpCallback;
import unnamed.LoadMoreAdapter;
import unnamed.PkApi;
import unnamed.PkGameLauncher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PkTest extends BackendTest {

    /**
     * Set by home() or directly by a test; viaHome and shareDialog deliver to and cycle this
     * controller, so it must exist before they run.
     */
    private ActivityController<MainActivity> home;
    /**
     * Replaced on every open(); the game test copies it before opening the waiting room so it can
     * later destroy the game screen.
     */
    private ActivityController<?> last;

    /**
     * Only peeks, so the queued intent stays in place for next() to take.
     */
    private void started() {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /**
     * Fails the test when the started intent targets another class; setup() runs the full
     * create-to-resume lifecycle so views are populated before callers look them up.
     */
    private <T extends Activity> T open(Class<T> type) {
        started();
        Intent i = next();
        assertEquals(type.getName(), i.getComponent().getClassName());
        last = Robolectric.buildActivity(type, i).setup();
        return type.cast(last.get());
    }

    /** MainActivity brought to front by startMultiGame / startSingleGame, and the screen it opens. */
    private <T extends Activity> T viaHome(Class<T> type) {
        started();
        // The first intent re-targets the existing MainActivity instead of building a new one. Its
        // new-intent handling starts the real target, which open() then waits for as a second
        // intent.
        home.newIntent(next());
        return open(type);
    }

    /**
     * INVISIBLE and GONE both count as not shown; a missing id throws rather than returning false.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int items(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Any dialog lacking R.id.content, or no longer showing, counts as no dialog, so waitUntil
     * keeps polling until the content dialog itself appears.
     */
    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.content) != null ? d : null;
    }

    private static View row(RecyclerView list, int pos) {
        // Robolectric does not lay out a RecyclerView by itself, so it is measured and laid out at
        // a fixed 720 by 4000 pixels to bind rows. Relaying out on every call lets polling loops
        // see fresh adapter data.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        // Null when the position is past the adapter or past what fits in the 4000-pixel height.
        return list.getLayoutManager().findViewByPosition(pos);
    }

    private int count(String path) {
        // Counts every logged request to path; tests compare a count before and after an action to
        // detect a new request.
        return Collections.frequency(server.calls(), path);
    }

    /** Another user signs up for contest racId, as their app would. */
    private void join(UserInfoEntity u, int racId) throws Exception {
        // Uses its own client and the other user's token, so the backend sees a second
        // participant. The response is closed unread, so a rejected sign-up goes unnoticed here.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "pk/signUp").header("token", u.getToken())
                .post(new FormBody.Builder().add("racId", "" + racId).build()).build()).execute().close();
    }

    private MainActivity home(String mobile) {
        signUp(mobile);
        // Stored in the field, so later viaHome and shareDialog calls act on this instance.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        return home.get();
    }

    /** The PK list, opened from the home tab's PK entry. */
    private RecyclerView list(String mobile) {
        MainActivity h = home(mobile);
        // The entry is clicked only once it is visible.
        waitUntil(() -> shown(h, R.id.pk_entry));
        h.findViewById(R.id.pk_entry).performClick();
        RecyclerView rv = open(PkGameActivity.class).findViewById(R.id.recycler_view);
        // Three items: row 0 holds the banner (checked in the first test), and rows 1 and 2 are
        // the two contests.
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        return rv;
    }

    private MerchandiseDetailActivity detail(RecyclerView list, int pos) {
        // Callers pass 1 or 2, since row 0 is the banner.
        row(list, pos).performClick();
        return open(MerchandiseDetailActivity.class);
    }

    @Test
    public void listShowsBannersAndContestsAndRefreshesOnCountdownEnd() throws Exception {
        UserInfoEntity other = signUp("13800000801");
        RecyclerView rv = list("13800000802");
        View r = row(rv, 1);
        assertEquals("大号泰迪熊PK赛 50 60币/人 2人赛 已报名0/2人 马上报名", text(r, R.id.game_name) + " "
                + text(r, R.id.game_price) + " " + text(r, R.id.game_price_origin) + " " + text(r, R.id.game_num)
                + " " + text(r, R.id.participate_num_tip) + " " + text(r, R.id.btn_participate));
        assertTrue(row(rv, 0).findViewById(R.id.banner_container) != null);
        // Only the backend changes here; the list shows 1/2 afterwards only because the
        // countdown-finished event makes it reload.
        join(other, 1);
        EventBusHelper.post(new CountDownFinishEvent());
        waitUntil(() -> "已报名1/2人".equals(text(row(rv, 1), R.id.participate_num_tip)));
    }

    @Test
    public void detailShowsContestGamesWinnersNotesAndShare() throws Exception {
        server.setPkTiming(0, 0, 20000, 0);
        join(signUp("13800000821"), 1);
        join(signUp("13800000822"), 1);
        // The second joiner wins, so the detail's winner list has one row carrying that user's
        // nickname.
        server.winPk("13800000822", 1);
        MerchandiseDetailActivity a = detail(list("13800000823"), 1);
        assertEquals("大号泰迪熊PK赛 50 60币/人 2人赛 总价值100币 50币/人", a.mGameNameView.getText() + " "
                + a.mGamePriceView.getText() + " " + a.mOriginPrice.getText() + " " + a.mGameNumView.getText() + " "
                + a.mGameTotalPriceView.getText() + " " + a.mBottomPrice.getText());
        waitUntil(() -> items(a, R.id.recycler_view_playing_game) == 1 && items(a, R.id.recycler_view_catch) == 1);
        assertEquals("娃娃0822", text(row(a.mCatchRecyclerView, 0), R.id.nickname));
        a.findViewById(R.id.note_fairness).performClick();
        assertEquals(server.baseUrl() + "web/pk/just", next().getStringExtra("url"));
        // Queued main-thread work runs before the next tap.
        shadowOf(getMainLooper()).idle();
        a.findViewById(R.id.game_rule_detail).performClick();
        assertEquals(server.baseUrl() + "web/pk/rule", next().getStringExtra("url"));
        shadowOf(getMainLooper()).idle();
        a.findViewById(R.id.btn_share_white).performClick();
        started();
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        // Scrolling 2000 pixels down swaps the first title bar for the second.
        a.mScrollView.scrollTo(0, 2000);
        assertTrue(shown(a, R.id.title_layout_2) && !shown(a, R.id.title_layout_1));
        row(a.mPlayingGameRecyclerView, 0).findViewById(R.id.image).performClick();
        started();
        assertEquals(5, ((WawaEntity) next().getSerializableExtra("game_info")).getDmId());
    }

    @Test
    public void signUpShortOfCoinsOffersInviteOrRechargeThenSignsUp() {
        RecyclerView rv = list("13800000811");
        // The balance is read only after the daily punch-card state is set, so any coin change
        // from it is already included.
        waitUntil(() -> AccountManager.getInstance().isPunchedCardToday());
        int money = server.user("13800000811").get("money").getAsInt();
        row(rv, 2).findViewById(R.id.btn_participate).performClick();
        waitUntil(() -> dialog() != null);
        Dialog d = dialog();
        assertEquals(rv.getContext().getString(R.string.money_not_enough) + " 分享赠币 去充值",
                text(d, R.id.content) + " " + text(d, R.id.ok) + " " + text(d, R.id.cancel));
        d.findViewById(R.id.ok).performClick();
        assertEquals(InviteRewardActivity.class.getName(), next().getComponent().getClassName());
        row(rv, 2).findViewById(R.id.btn_participate).performClick();
        waitUntil(() -> dialog() != null);
        dialog().findViewById(R.id.cancel).performClick();
        assertEquals(RechargeActivity.class.getName(), next().getComponent().getClassName());
        MerchandiseDetailActivity m = detail(rv, 2);
        m.mBtnParticipate.performClick();
        waitUntil(() -> dialog() != null);
        dialog().findViewById(R.id.ok).performClick();
        assertEquals(RechargeActivity.class.getName(), next().getComponent().getClassName());
        // Contest 1 is affordable, so sign-up opens the waiting room and the balance drops by the
        // 50 the list shows as its price.
        row(rv, 1).findViewById(R.id.btn_participate).performClick();
        open(WaitForGameStartActivity.class);
        assertEquals(money - 50, server.user("13800000811").get("money").getAsInt());
        // After one sign-up, trying another contest is refused with a toast and no dialog.
        row(rv, 2).findViewById(R.id.btn_participate).performClick();
        waitUntil(() -> "你已报名了其他比赛".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void launchWithMachineOpensPkGameThroughHome() throws Exception {
        // Another user joins first, so the game this user reaches is already under way; it is
        // reached through home, not directly.
        join(signUp("13800000831"), 1);
        detail(list("13800000832"), 1).mBtnParticipate.performClick();
        MultiPKGameActivity g = viaHome(MultiPKGameActivity.class);
        assertEquals(5, ((PkParticipateEntity) g.getIntent().getSerializableExtra("sign_info")).getLastInfo().getDmId());
    }

    @Test
    public void waitingRoomCountsSignUpsGroupsCountsDownAndHandsOver() throws Exception {
        server.setPkTiming(1000, 60000, 60000, 0);
        UserInfoEntity other = signUp("13800000841");
        RecyclerView rv = list("13800000842");
        row(rv, 1).findViewById(R.id.btn_participate).performClick();
        WaitForGameStartActivity w = open(WaitForGameStartActivity.class);
        // Before the other user joins, one player has signed up, one more is needed and two are
        // required.
        waitUntil(() -> "1".equals(text(w, R.id.sign_up_player)));
        assertEquals("1 2", text(w, R.id.worse_player) + " " + text(w, R.id.total_player));
        join(other, 1);
        waitUntil(() -> shown(w, R.id.sorting_layout) && "0".equals(text(w, R.id.worse_player)));
        assertTrue(items(w, R.id.player_list) == 2 && shown(w, R.id.player_enough_tips));
        // Advancing the paused main looper clock by one second runs the delayed step that shows
        // the start countdown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown(w, R.id.prepare_to_start_game_layout));
        assertEquals("1", text(w, R.id.ready_countdown_text));
        // The waiting room finishes itself; the game then opens through home, not from the waiting
        // room.
        waitUntil(w::isFinishing);
        viaHome(MultiPKGameActivity.class);
    }

    /** The user signs up second for contest 1 (the other player's turn comes first) and is taken to the PK game. */
    private MultiPKGameActivity game(String mobile, String otherMobile) throws Exception {
        server.setPkTiming(0, 0, 1000, 100);
        // The other player signs up before this user, so they take the first turn.
        join(signUp(otherMobile), 1);
        MainActivity h = home(mobile);
        // Only success is handled; if sign-up fails nothing is launched and viaHome never sees an
        // intent.
        PkApi.signUp(h, 1, new HttpCallback<PkParticipateEntity>() {
            @Override
            public void onSuccess(int code, String msg, PkParticipateEntity data) {
                PkGameLauncher.launch(h, data, 1);
            }
        });
        return viaHome(MultiPKGameActivity.class);
    }

    @Test
    public void pkGameTurnsCatchWinsAndSignsUpAgain() throws Exception {
        server.setCatchMode(BackendStore.CatchMode.ALWAYS);
        recordScreen();
        MultiPKGameActivity g = game("13800000851", "13800000852");
        answerCapture(g, true);
        waitUntil(() -> items(g, R.id.player_list) == 2 && "娃娃0852 正在抓".equals(text(g, R.id.system_tips)));
        assertEquals("第1轮 决赛", text(g, R.id.tips_text_index) + " " + text(g, R.id.tips_text));
        // While the other player has the turn, this user sees the onlooker view and the countdown
        // text.
        waitUntil(() -> shown(g, R.id.onlooker_image) && "30s".equals(text(g, R.id.multi_game_onlooker_time)));
        waitUntil(() -> shown(g, R.id.control_layout));
        assertEquals("轮到你了，快抓！", text(g, R.id.system_tips));
        assertTrue(!shown(g, R.id.onlooker_image) && !shown(g, R.id.multi_game_onlooker_time));
        // The file at RecordService's path for this game id gives the end-of-turn upload three
        // bytes to release.
        int gameId = ReflectionHelpers.getField(g, "mGameId");
        Files.write(new File(RecordService.buildFilePath(gameId)).toPath(), new byte[]{1, 2, 3});
        // Confirming ends the turn; with every catch set to succeed, the screen then offers to
        // sign up again.
        g.findViewById(R.id.btn_game_confirm).performClick();
        waitUntil(() -> shown(g, R.id.sign_up_view));
        assertEquals("你抓中了！ 比赛结束", text(g, R.id.system_tips) + " " + text(g, R.id.tips_text));
        assertEquals(1, server.user("13800000851").getAsJsonObject("stat").get("pkCrawlSuccessNum").getAsInt());
        // the record shows its result and plays this turn's recording, uploaded under the record's rarId
        waitUntil(() -> server.calls().contains("game/video/release"));
        GameRecordListActivity records = Robolectric.setupActivity(GameRecordListActivity.class);
        // Fragment index 1 is taken as the PK records tab.
        RecyclerView pk = records.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> pk.getAdapter().getItemCount() == 1);
        assertEquals(gameId, ((PkRecordEntity) ((LoadMoreAdapter) pk.getAdapter()).getData().get(0)).getRarId());
        assertEquals(gameId, GameRecordVideoManager.findByGameId(gameId).getRarId());
        assertEquals("已获奖", text(row(pk, 0), R.id.game_result));
        row(pk, 0).performClick();
        assertTrue(next().getStringExtra("url").startsWith(server.baseUrl() + "files/"));
        // Taken before open() below replaces last with the waiting room controller.
        ActivityController<?> game = last;
        g.findViewById(R.id.sign_up_view).performClick();
        open(WaitForGameStartActivity.class);
        assertTrue(g.isFinishing());
        // Baseline of last-participation checks before the game screen is destroyed.
        int checks = count("pk/lastParticipate");
        game.pause().stop().destroy();
        // Within 500 ms of the destroy, at least one more check reaches the backend, and the
        // activity it starts is read next.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        waitUntil(() -> count("pk/lastParticipate") > checks);
        started();
        ActivityInfo again = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(next().getComponent(), 0);
        // The relaunched waiting room must be declared singleTop, so starting it again reuses a
        // top instance instead of stacking a copy.
        assertEquals(WaitForGameStartActivity.class.getName() + " " + ActivityInfo.LAUNCH_SINGLE_TOP, again.name + " " + again.launchMode);
    }

    @Test
    public void pkTurnTimeOutEndsTurnAndNextRoundStarts() throws Exception {
        MultiPKGameActivity g = game("13800000861", "13800000862");
        waitUntil(() -> shown(g, R.id.control_layout));
        // No confirm is pressed, so the controls vanish when the turn times out and a new round
        // begins with no catch counted.
        waitUntil(() -> !shown(g, R.id.control_layout));
        waitUntil(() -> "第2轮 新一轮开始".equals(text(g, R.id.tips_text_index) + " " + text(g, R.id.tips_text)));
        assertEquals(0, server.user("13800000861").getAsJsonObject("stat").get("pkCrawlSuccessNum").getAsInt());
    }

    @Test
    public void resumeTakesUserBackToWaitingRoomThenGame() throws Exception {
        UserInfoEntity other = signUp("13800000871");
        // The signed-up user has already joined contest 1, so building MainActivity alone sends
        // them to the waiting room.
        join(signUp("13800000872"), 1);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        started();
        assertEquals(WaitForGameStartActivity.class.getName(), next().getComponent().getClassName());
        join(other, 1);
        // With the contest now full, this event makes home check the last game again and hand over
        // to the game screen.
        EventBusHelper.post(new GetLastGameInfoEvent());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        viaHome(MultiPKGameActivity.class);
    }

    /** The PK game ends while home is in the background; home comes back. */
    private Dialog shareDialog(int rasId) {
        // Home is stopped before the event is posted, so the dialog appears only on the following
        // restart and resume.
        home.pause().stop();
        EventBusHelper.post(new SharePKGameResultEvent(rasId, SharePKGameResultEvent.TYPE_DEFAULT));
        home.restart().resume();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void resultShareDialogOnHomeResumeSharesOrShowsDolls() {
        signUp("13800000881");
        // The returned id names the win record whose result the share dialog shows.
        int rasId = server.winPk("13800000881", 1);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        shareDialog(rasId).findViewById(R.id.share_wawa_caught).performClick();
        started();
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        assertTrue(server.calls().contains("pk/shareUser"));
        // Each stop, post and resume cycle shows the dialog again, so the second button can be
        // reached on a fresh dialog.
        shareDialog(rasId).findViewById(R.id.view_wawa_detail).performClick();
        assertEquals(UserWawaActivity.class.getName(), next().getComponent().getClassName());
    }
}
