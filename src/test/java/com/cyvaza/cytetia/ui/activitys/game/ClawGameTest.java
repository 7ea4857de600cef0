/*
 * Plays the claw-machine room against the test backend. It covers opening a machine's room and
 * video, onlooker and player updates from other game clients, paying coins or a ticket per game,
 * moving and catching, the countdown end, leaving, network loss, a second login and refused
 * starts. A room is opened the way a machine card does it, by fetching the machine and calling
 * SingleGameActivity.start. The started intent then builds the activity kept in room, which
 * leaveRoom destroys after each test unless the test already did. The video engine is read through
 * the app's worker thread, and other players come from peer and send.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.BackendTest;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardAddEntity;
import com.cyvaza.cytetia.ui.activitys.common.BaseGameActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import io.agora.rtc.internal.AudioEffectManagerImpl;
import io.agora.rtc.internal.RtcEngineImpl;
import stubs.backend.BackendStore;
import unnamed.AccountManager;
import unnamed.GameApi;
import unnamed.HttpCallback;
import unnamed.PkGameLauncher;
import unnamed.PunchCardApi;
import unnamed.PunchCardCallback;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClawGameTest extends BackendTest {

    private ActivityController<SingleGameActivity> room;

    @After
    public void leaveRoom() {
        // Skipped when the test has already destroyed the room itself.
        if (room != null && !room.get().isDestroyed()) {
            room.pause().stop().destroy();
        }
        // Runs work posted by the room's teardown before the backend is stopped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens machine dmId's room as a tap on its card does (the screen fetches the video room). */
    private SingleGameActivity open(int dmId) {
        WawaEntity[] w = new WawaEntity[1];
        GameApi.getMachine(dmId, new HttpCallback<WawaEntity>() {
            @Override
            public void onSuccess(int code, String msg, WawaEntity data) {
                w[0] = data;
            }
        });
        waitUntil(() -> w[0] != null);
        // start needs an activity to start from; a plain one serves, and the intent it starts is
        // then taken by next().
        SingleGameActivity.start(Robolectric.setupActivity(Activity.class), w[0]);
        room = Robolectric.buildActivity(SingleGameActivity.class, next()).setup();
        return room.get();
    }

    /** Signs up, opens the room and waits until the game socket is in. */
    private SingleGameActivity enter(String mobile, int dmId) {
        signUp(mobile);
        SingleGameActivity a = open(dmId);
        waitUntil(() -> a.mOnlookerLayout.getVisibility() == View.VISIBLE);
        return a;
    }

    /** Taps a view and lets the main looper run (ButterKnife's clicks re-arm there). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest is closed; otherwise the text of its content
        // view.
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(R.id.content)).getText().toString();
    }

    private static RtcEngineImpl engine() {
        // The engine held by the app's worker thread, cast to RtcEngineImpl for access to remote
        // views, the channel and playing effects.
        return (RtcEngineImpl) App.getApp().getWorkerThread().getRtcEngine();
    }

    @Test
    public void openRoomShowsMachineAndVideo() {
        signUp("13800000501");
        // The launcher's queued intent is built as the home screen, whose setup queues the room
        // intent built next.
        PkGameLauncher.enterRoom(Robolectric.setupActivity(Activity.class), 2);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Robolectric.buildActivity(MainActivity.class, next()).setup();
        room = Robolectric.buildActivity(SingleGameActivity.class, next()).setup();
        SingleGameActivity a = room.get();
        // Remote view 21 appears once the room has joined the video.
        waitUntil(() -> engine().getRemoteView(21) != null);
        ViewGroup video = a.findViewById(R.id.game_video_container);
        assertSame(engine().getRemoteView(21), video.getChildAt(0));
        assertEquals("小熊维尼", text(a, R.id.toolbar_title));
        // Machine 2 charges 30 coins per game.
        assertEquals("30", text(a, R.id.price_text));
        assertEquals("余额：" + AccountManager.getInstance().getWawaCoinCount(), text(a, R.id.user_remain_money));
        assertEquals(2, BaseGameActivity.currentDmId);
        click(a, R.id.ic_switch_camera);
        // Switching camera replaces the video child with remote view 22 instead of adding a second
        // view.
        assertSame(engine().getRemoteView(22), video.getChildAt(0));
        assertEquals(1, video.getChildCount());
    }

    @Test
    public void socketShowsOthersInTheRoom() throws Exception {
        UserInfoEntity other = signUp("13800000511");
        SingleGameActivity a = enter("13800000512", 2);
        assertEquals("1人围观", a.mTvOnlookerNum.getText().toString());
        peer(other.getToken(), 2);
        waitUntil(() -> "2人围观".equals(a.mTvOnlookerNum.getText().toString()));
        assertEquals(other.getNickName() + " 进入了房间", text(a, R.id.system_tips));
        // sockets.get(0) is the peer's socket; its START_GAME makes the room show that player and
        // lock the start button.
        send(sockets.get(0), other.getToken(), "START_GAME", "\"dmId\":2");
        waitUntil(() -> a.mGamePlayLayout.getVisibility() == View.VISIBLE);
        assertEquals(other.getNickName(), a.mGameNicknameView.getText().toString());
        assertEquals("有人在玩", a.mStartGameText.getText().toString());
        assertFalse(a.mStartGameButton.isEnabled());
        // The peer's CATCH ends its game and frees the machine.
        send(sockets.get(0), other.getToken(), "CATCH", "\"dmId\":2");
        waitUntil(() -> a.mStartGameButton.isEnabled());
        assertEquals("开始游戏", a.mStartGameText.getText().toString());
    }

    @Test
    public void coinsPayEachGameUntilTooFew() {
        // NEVER makes every game end in a miss dialog.
        server.setCatchMode(BackendStore.CatchMode.NEVER);
        SingleGameActivity a = enter("13800000521", 2);
        // Each game costs machine 2's price of 30: 100 − 3 × 30 leaves 10, below the price.
        for (int i = 0; i < 3; i++) {
            click(a, R.id.bottom_start_game);
            waitUntil(() -> shown(a, R.id.game_action_layout));
            assertEquals("30s", text(a, R.id.game_time));
            // Confirming ends each game before its 30 s run out.
            click(a, R.id.btn_game_confirm);
            waitUntil(() -> dialog() != null);
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals("余额：10", text(a, R.id.user_remain_money));
        // With 10 coins the start is answered at once, without waiting on the server, by the
        // not-enough dialog whose ok opens recharge.
        click(a, R.id.start_game);
        assertEquals(a.getString(R.string.money_not_enough), dialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(RechargeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void ticketStartsGameAndIsUsedUp() {
        String mobile = "13800000531";
        signUp(mobile);
        // Seven punch-cards, with the server clock advanced by 86400 s after each, earn exactly
        // one ticket.
        for (int i = 0; i < 7; i++) {
            Object[] done = new Object[1];
            PunchCardApi.addPunchCard(false, new PunchCardCallback<PunchCardAddEntity>() {
                @Override
                public void onSuccess(int code, String msg, PunchCardAddEntity data) {
                    done[0] = data;
                }
            });
            waitUntil(() -> done[0] != null);
            server.advanceTime(86400);
        }
        assertEquals(1, server.user(mobile).getAsJsonObject("stat").get("ticketNum").getAsInt());
        int money = server.user(mobile).get("money").getAsInt();
        // open rather than enter, because the user already exists.
        SingleGameActivity a = open(1);
        waitUntil(() -> a.mOnlookerLayout.getVisibility() == View.VISIBLE);
        // Starting with the ticket uses it up and leaves the coin balance unchanged.
        click(a, R.id.use_ticket_tips);
        waitUntil(() -> shown(a, R.id.game_action_layout));
        assertEquals(0, server.user(mobile).getAsJsonObject("stat").get("ticketNum").getAsInt());
        assertEquals(money, server.user(mobile).get("money").getAsInt());
    }

    @Test
    public void playMovesByCameraAndCatches() {
        server.setCatchMode(BackendStore.CatchMode.ALWAYS);
        SingleGameActivity a = enter("13800000541", 2);
        // With the camera switched, the up button is recorded on the server as a RIGHT move.
        click(a, R.id.ic_switch_camera);
        click(a, R.id.start_game);
        waitUntil(() -> shown(a, R.id.game_action_layout));
        View up = a.findViewById(R.id.btn_game_up);
        // A press is a down then an up event, which together yield one recorded move.
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        click(a, R.id.btn_game_confirm);
        // The status image is shown first, then the result dialog.
        waitUntil(() -> shown(a, R.id.game_status_tips_iv));
        waitUntil(() -> dialog() != null);
        assertEquals(a.getString(R.string.game_caught_success), dialog());
        assertEquals("[RIGHT]", server.moves().toString());
        // ALWAYS makes the catch succeed; it is counted in crawlSuccessNum, and the catch list
        // gains one row.
        assertEquals(1, server.user("13800000541").getAsJsonObject("stat").get("crawlSuccessNum").getAsInt());
        waitUntil(() -> a.mCatchRecyclerView.getAdapter().getItemCount() == 1);
    }

    @Test
    public void countdownEndCatchesAndMissOffersAnotherGame() {
        server.setCatchMode(BackendStore.CatchMode.NEVER);
        SingleGameActivity a = enter("13800000551", 1);
        click(a, R.id.start_game);
        waitUntil(() -> shown(a, R.id.game_action_layout));
        // 31 s of main-looper time passes the 30 s countdown, which ends the game without a
        // confirm tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitUntil(() -> dialog() != null);
        assertEquals(a.getString(R.string.game_not_caught), dialog());
        // ok on the miss dialog starts another game.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitUntil(() -> shown(a, R.id.game_action_layout));
        // After the second game has started, the balance is 70 of the starting 100.
        assertEquals(70, server.user("13800000551").get("money").getAsInt());
    }

    @Test
    public void backLeavesTheRoom() throws Exception {
        UserInfoEntity other = signUp("13800000561");
        signUp("13800000562");
        Robolectric.buildActivity(MainActivity.class).setup();
        SingleGameActivity a = open(2);
        waitUntil(() -> a.mOnlookerLayout.getVisibility() == View.VISIBLE);
        List<String> frames = peer(other.getToken(), 2);
        waitUntil(() -> "2人围观".equals(a.mTvOnlookerNum.getText().toString()));
        // The room plays sound effects while open; after leaving, none may still play.
        AudioEffectManagerImpl sounds = (AudioEffectManagerImpl) engine().getAudioEffectManager();
        assertFalse(sounds.getPlaying().isEmpty());
        // Counts pk/lastParticipate calls made so far, so the final wait can see leaving add one.
        int checks = Collections.frequency(server.calls(), "pk/lastParticipate");
        click(a, R.id.back);
        // After destroy, the peer receives USER_EXIT, the video channel is left, the sounds stop
        // and currentDmId returns to 0.
        assertTrue(a.isFinishing());
        room.pause().stop().destroy();
        waitUntil(() -> frames.toString().contains("USER_EXIT"));
        assertNull(engine().getChannel());
        assertTrue(sounds.getPlaying().isEmpty());
        assertEquals(0, BaseGameActivity.currentDmId);
        // Within a second of main-looper time after leaving, the app calls pk/lastParticipate
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> Collections.frequency(server.calls(), "pk/lastParticipate") > checks);
    }

    @Test
    public void networkLossShowsTipsAndSecondLoginKicksOut() throws Exception {
        SingleGameActivity a = enter("13800000571", 1);
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The first network and its info are kept so that exact network can be restored.
        Network network = a.getSystemService(ConnectivityManager.class).getAllNetworks()[0];
        NetworkInfo info = a.getSystemService(ConnectivityManager.class).getNetworkInfo(network);
        // Removing all networks and broadcasting the change shows the video-disabled layout;
        // adding the network back and broadcasting again hides it.
        cm.clearAllNetworks();
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> shown(a, R.id.video_disable_layout));
        cm.addNetwork(network, info);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> !shown(a, R.id.video_disable_layout));
        // A second game-socket login with this user's own token kicks the room out: it finishes
        // with the kick-out toast and starts a screen carrying the logout extra.
        peer(UserSession.getInstance().getToken(), 1);
        waitUntil(a::isFinishing);
        assertEquals(a.getString(R.string.game_kick_out), ShadowToast.getTextOfLatestToast());
        assertTrue(next().getBooleanExtra("logout", false));
    }

    @Test
    public void refusalsAreShown() {
        // Machine 4 refuses to start, and the start button keeps its idle label.
        SingleGameActivity a = enter("13800000581", 4);
        click(a, R.id.start_game);
        waitUntil(() -> "机器维护中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("开始游戏", a.mStartGameText.getText().toString());
        // This user has no ticket, so the ticket start is refused with a toast.
        click(a, R.id.use_ticket_tips);
        waitUntil(() -> a.getString(R.string.game_no_ticket).equals(ShadowToast.getTextOfLatestToast()));
        room.pause().stop().destroy();
        // The launcher runs while the token is still valid, so its intent is queued; the token is
        // made invalid only afterwards.
        PkGameLauncher.enterRoom(a, 1);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        UserSession.getInstance().setToken("expired");
        // The queued intent's extras are copied into an intent for SingleGameActivity; with the
        // rejected token the room finishes and shows the auth-error toast.
        room = Robolectric.buildActivity(SingleGameActivity.class, new Intent(a, SingleGameActivity.class).putExtras(next())).setup();
        waitUntil(room.get()::isFinishing);
        assertTrue(ShadowToast.showedToast(a.getString(R.string.game_auth_error)));
    }
}
