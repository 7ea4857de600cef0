/*
 * Tests the game room, SingleGameActivity, as seen over the backend's socket: onlooker counts and
 * avatars, the player profile, comments, system tips, catch lists with their videos, game sounds,
 * light mute, sharing and recharge. enter signs up, fetches the machine and opens its room as a
 * machine card would, keeping the controller in room so leaveRoom can tear down any room a test
 * leaves open. Other users join through peer and act through send on sockets, both from
 * BackendTest. Sounds are checked through the RTC engine's audio effect manager, which records
 * playing and past effects.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.BackendTest;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.events.RefreshDollRecentListEvent;
import com.cyvaza.cytetia.ui.activitys.common.LightMuteDialogActivity;
import com.cyvaza.cytetia.ui.activitys.common.VideoPlayerActivity;
import com.cyvaza.cytetia.ui.dialogs.UserRelationDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import io.agora.rtc.internal.AudioEffectManagerImpl;
import stubs.backend.BackendStore;
import unnamed.AccountManager;
import unnamed.AppSettings;
import unnamed.EventBusHelper;
import unnamed.GameApi;
import unnamed.HttpCallback;
import unnamed.VideoUploadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameRoomTest extends BackendTest {

    private ActivityController<SingleGameActivity> room;

    @After
    public void leaveRoom() throws Exception {
        // Tests that already destroyed the room are skipped. The final idle runs callbacks posted
        // during teardown before the next test starts.
        if (room != null && !room.get().isDestroyed()) {
            room.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs up and opens machine dmId's room as a tap on its card does; waits until the socket is in. */
    private SingleGameActivity enter(String mobile, int dmId) {
        signUp(mobile);
        WawaEntity[] w = new WawaEntity[1];
        GameApi.getMachine(dmId, new HttpCallback<WawaEntity>() {
            @Override
            public void onSuccess(int code, String msg, WawaEntity data) {
                w[0] = data;
            }
        });
        waitUntil(() -> w[0] != null);
        SingleGameActivity.start(Robolectric.setupActivity(Activity.class), w[0]);
        // started() skips unrelated intents, such as the light-mute question, to find the room's
        // own intent.
        room = Robolectric.buildActivity(SingleGameActivity.class, started(SingleGameActivity.class.getName())).setup();
        SingleGameActivity a = room.get();
        waitUntil(() -> a.mOnlookerLayout.getVisibility() == View.VISIBLE);
        return a;
    }

    /** The next started activity of that class (the room may ask about light mute first at night). */
    private static Intent started(String what) {
        // Consumes next() in order and discards each non-matching intent. A match is either the
        // action or the component class name, and null means the queue ran out.
        for (Intent i; (i = next()) != null; ) {
            if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after each click runs the work the click posted, so callers can assert at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void comment(Activity a, String text) {
        click(a, R.id.btn_game_comment);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.getCurrentFocus()).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static View row(RecyclerView list, int position) {
        // An explicit measure and layout to 1000x1000 makes the RecyclerView create view holders
        // without a real window.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static AudioEffectManagerImpl sounds() {
        return (AudioEffectManagerImpl) App.getApp().getWorkerThread().getRtcEngine().getAudioEffectManager();
    }

    @Test
    public void onlookersShowUpToThreeAvatarsAndThePlayerOpensTheirProfile() throws Exception {
        UserInfoEntity[] others = {signUp("13800000601"), signUp("13800000602"), signUp("13800000603")};
        SingleGameActivity a = enter("13800000604", 1);
        // The three other users signed up without entering, so the count starts at 1 and the
        // second avatar is hidden. After three peers join, it must read 4, with the third avatar
        // shown.
        assertEquals("1人围观", a.mTvOnlookerNum.getText().toString());
        assertFalse(a.mAvatar2.isShown());
        for (UserInfoEntity o : others) {
            peer(o.getToken(), 1);
        }
        waitUntil(() -> "4人围观".equals(a.mTvOnlookerNum.getText().toString()));
        assertTrue(a.mAvatar3.isShown());
        // sockets.get(1) belongs to the second peer, others[1], so that user becomes the player
        // whose profile dialog must show their nickname.
        send(sockets.get(1), others[1].getToken(), "START_GAME", "\"dmId\":1");
        waitUntil(() -> shown(a, R.id.game_player_info));
        click(a, R.id.game_player_info);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UserRelationDialog);
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_user_nickname);
        assertEquals(others[1].getNickName(), name.getText().toString());
    }

    @Test
    public void commentsReachTheRoomAndTipsShowArrivalsCatchesAndLeaving() throws Exception {
        server.setCatchMode(BackendStore.CatchMode.ALWAYS);
        UserInfoEntity other = signUp("13800000611");
        SingleGameActivity a = enter("13800000612", 2);
        List<String> frames = peer(other.getToken(), 2);
        waitUntil(() -> "2人围观".equals(a.mTvOnlookerNum.getText().toString()));
        // A blank comment must not reach the room. The padded one must arrive trimmed, as the
        // quoted "你好" in the frame shows, and the list must hold exactly two entries.
        comment(a, " ");
        comment(a, " 你好 ");
        waitUntil(() -> frames.stream().anyMatch(f -> f.contains("COMMENT") && f.contains("\"你好\"")));
        send(sockets.get(0), other.getToken(), "COMMENT", "\"dmId\":2,\"content\":\"加油\"");
        waitUntil(() -> a.mCommentRecyclerView.getAdapter().getItemCount() == 2);
        assertEquals("娃娃0612：你好", ((TextView) row(a.mCommentRecyclerView, 0).findViewById(R.id.comment_text)).getText().toString());
        assertEquals("娃娃0611：加油", ((TextView) row(a.mCommentRecyclerView, 1).findViewById(R.id.comment_text)).getText().toString());
        // comment_control_view toggles the tips layout: the first click hides it and the second
        // shows it again.
        click(a, R.id.comment_control_view);
        assertFalse(shown(a, R.id.comment_and_system_tips_layout));
        click(a, R.id.comment_control_view);
        assertTrue(shown(a, R.id.comment_and_system_tips_layout));
        send(sockets.get(0), other.getToken(), "START_GAME", "\"dmId\":2");
        // With ALWAYS, the peer's catch must produce a tip and a catch-list entry. Closing its
        // socket must then produce a leave tip.
        send(sockets.get(0), other.getToken(), "CATCH", "\"dmId\":2");
        waitUntil(() -> "娃娃0611 抓中了娃娃！".equals(text(a, R.id.system_tips)));
        waitUntil(() -> a.mCatchRecyclerView.getAdapter().getItemCount() == 1);
        sockets.get(0).close();
        waitUntil(() -> "娃娃0611 离开了房间".equals(text(a, R.id.system_tips)));
    }

    @Test
    public void dollImagesAndItsCatchesWhoseVideosPlay() throws Exception {
        server.setCatchMode(BackendStore.CatchMode.ALWAYS);
        SingleGameActivity a = enter("13800000621", 3);
        // Machine 3 has two doll images, and its catch list starts empty.
        assertEquals(2, a.mWawaInfoListView.getAdapter().getCount());
        assertTrue(shown(a, R.id.doll_info_layout));
        waitUntil(() -> shown(a, R.id.last_catch_empty_layout));
        int game = server.playGame("13800000621", 3);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "catch.mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        VideoUploadManager.getInstance().upload(game, 0, 0, video.getPath());
        waitUntil(() -> server.calls().contains("game/video/release"));
        // The refresh event makes the room reload its recent catches once the video has been
        // released.
        EventBusHelper.post(new RefreshDollRecentListEvent(103));
        waitUntil(() -> a.mCatchRecyclerView.getAdapter().getItemCount() == 1);
        assertFalse(shown(a, R.id.last_catch_empty_layout));
        row(a.mCatchRecyclerView, 0).findViewById(R.id.avatar_over_layout).performClick();
        Intent play = started(VideoPlayerActivity.class.getName());
        String url = play.getStringExtra("url");
        // The catch's video URL is on the server's files/ path with a rec_ prefix, and the player
        // must load exactly that URI.
        assertTrue(url.startsWith(server.baseUrl() + "files/rec_"));
        VideoView player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get().findViewById(R.id.video_view);
        assertEquals(url, shadowOf(player).getVideoURIString());
    }

    @Test
    public void soundsFollowTheGame() {
        server.setCatchMode(BackendStore.CatchMode.NEVER);
        SingleGameActivity a = enter("13800000631", 1);
        // Sound 2 loops once the room is entered. History from this point on is compared below.
        waitUntil(() -> sounds().getPlaying().containsKey(2));
        int from = sounds().getHistory().size();
        play(a, 21);
        waitUntil(() -> sounds().getPlaying().containsKey(6));
        server.setCatchMode(BackendStore.CatchMode.ALWAYS);
        // Switching to ALWAYS before tapping ok on the failure dialog makes the second game a
        // catch.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitUntil(() -> a.findViewById(R.id.btn_game_confirm).isEnabled() && shown(a, R.id.game_action_layout));
        click(a, R.id.btn_game_confirm);
        waitUntil(() -> sounds().getPlaying().containsKey(7));
        // Looping effects show only their id, and one-shot effects append their file name. So "2"
        // and "4" are loops, while "5sound_game_catch.mp3" is a single play of effect 5.
        List<String> played = sounds().getHistory().subList(from, sounds().getHistory().size()).stream()
                .map(e -> e.soundId + (e.loop ? "" : new File(e.filePath).getName())).collect(Collectors.toList());
        assertEquals("[4, 8sound_game_move.mp3, 5sound_game_countdown_10.mp3, 5sound_game_catch.mp3, 2, "
                + "6sound_game_fail.mp3, 4, 5sound_game_catch.mp3, 2, 7sound_game_success.mp3]", played.toString());
    }

    @Test
    public void lightMuteSilencesEveryGameSoundUntilDeclined() {
        server.setCatchMode(BackendStore.CatchMode.NEVER);
        SingleGameActivity a = enter("13800000661", 1);
        waitUntil(() -> sounds().getPlaying().containsKey(2));
        // Accepting light mute must stop everything playing. A whole game must then add nothing to
        // the history, until declining brings back loop 2.
        assertTrue(answerLightMute(a, R.id.ok));
        assertTrue(sounds().getPlaying().isEmpty());
        int from = sounds().getHistory().size();
        play(a, 21);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(from, sounds().getHistory().size());
        assertFalse(answerLightMute(a, R.id.cancel));
        assertTrue(sounds().getPlaying().containsKey(2));
    }

    /** Starts a game, moves once, waits the seconds and catches. */
    private void play(SingleGameActivity a, int seconds) {
        // One down/up touch pair on the up button makes one move. idleFor then advances the looper
        // clock by the given seconds before catching.
        click(a, R.id.start_game);
        waitUntil(() -> shown(a, R.id.game_action_layout));
        View up = a.findViewById(R.id.btn_game_up);
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        click(a, R.id.btn_game_confirm);
    }

    /** Asks about light mute as the room does at night, taps the answer; the stored choice. */
    private boolean answerLightMute(Activity a, int answer) {
        // Opening the question must record that it was asked. Tapping an answer finishes the
        // dialog, and the method returns the stored choice.
        LightMuteDialogActivity.start(a);
        assertTrue(AppSettings.getInstance().isLightMuteAsked());
        Activity ask = Robolectric.buildActivity(LightMuteDialogActivity.class,
                started(LightMuteDialogActivity.class.getName())).setup().get();
        click(ask, answer);
        assertTrue(ask.isFinishing());
        return AppSettings.getInstance().isLightMuteEnabled();
    }

    @Test
    public void shareDrawsTheInviteCardFromEitherActionBar() {
        SingleGameActivity a = enter("13800000641", 1);
        // Scrolling by the video area's height swaps action bar 1 for bar 2. Scrolling back to the
        // top restores bar 1.
        a.mScrollView.scrollTo(0, a.findViewById(R.id.game_video_layout).getHeight());
        assertTrue(shown(a, R.id.game_action_bar_2) && !shown(a, R.id.game_action_bar_1));
        click(a, R.id.action_bar_2_share);
        Intent[] send = {null};
        // Sharing must send an ACTION_SEND with a stream extra. It also fills the invite card with
        // the nickname, the code 10000000 plus the uid, and a QR bitmap.
        waitUntil(() -> (send[0] = started(Intent.ACTION_SEND)) != null);
        assertEquals("娃娃0641 邀请你来抓娃娃", text(a, R.id.share_invite_name));
        assertEquals(String.valueOf(10000000 + AccountManager.getInstance().getUid()), text(a, R.id.share_invite_code));
        assertNotNull(((BitmapDrawable) ((ImageView) a.findViewById(R.id.share_qrcode)).getDrawable()).getBitmap());
        assertNotNull(send[0].getParcelableExtra(Intent.EXTRA_STREAM));
        a.mScrollView.scrollTo(0, 0);
        assertTrue(shown(a, R.id.game_action_bar_1));
    }

    @Test
    public void rechargeOpensRecharge() {
        SingleGameActivity a = enter("13800000651", 2);
        // The recharge button must start RechargeActivity, found among the queued intents.
        click(a, R.id.recharge);
        assertNotNull(started(RechargeActivity.class.getName()));
    }
}
