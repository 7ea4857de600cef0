/*
 * Tests for recording games on the device, uploading and cleaning those recordings, listing
 * single-game and PK records, and filing appeals. recordGame drives a whole room session: sign-up,
 * catch mode, screen recording enabled by the config, capture consent, one game with a fake video
 * written where RecordService expects it, then teardown. Other tests skip the room: they create
 * games through server.playGame and winPk and insert GameRecordVideo rows directly. freshDb runs
 * before each test and clears the database helper singleton, so rows never leak between tests.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaza.cytetia.BackendTest;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.game.GameRecordVideo;
import com.cyvaza.cytetia.core.bo.pk.PkRecordEntity;
import com.cyvaza.cytetia.core.db.GameRecordDbHelper;
import com.cyvaza.cytetia.core.service.RecordService;
import com.cyvaza.cytetia.core.service.UploadFailVideoService;
import com.cyvaza.cytetia.ui.activitys.common.ContactServiceActivity;
import com.cyvaza.cytetia.ui.activitys.common.VideoPlayerActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import stubs.backend.BackendStore;
import unnamed.GameApi;
import unnamed.GameRecordVideoManager;
import unnamed.HttpCallback;
import unnamed.LoadMoreAdapter;
import unnamed.VideoUploadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameRecordsTest extends BackendTest {

    @Before
    public void freshDb() {
        // each test's app has a fresh context; the helper keeps the first one's database
        ReflectionHelpers.setStaticField(GameRecordDbHelper.class, "instance", null);
        // Forces the external storage state to mounted for code that checks it before reading or
        // writing recordings.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static File video(String name) throws Exception {
        // The file's content is the bytes of its own name, so each file is distinct and non-empty
        // ("old" gives 3 bytes).
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".mp4");
        Files.write(f.toPath(), name.getBytes());
        return f;
    }

    /** Opens machine 1 with screen recording asked by the config, grants (or denies) capture, plays one game. */
    private int recordGame(String mobile, boolean grant, BackendStore.CatchMode mode) throws Exception {
        signUp(mobile);
        server.setCatchMode(mode);
        recordScreen();
        WawaEntity[] w = new WawaEntity[1];
        GameApi.getMachine(1, new HttpCallback<WawaEntity>() {
            @Override
            public void onSuccess(int code, String msg, WawaEntity data) {
                w[0] = data;
            }
        });
        waitUntil(() -> w[0] != null);
        SingleGameActivity.start(Robolectric.setupActivity(Activity.class), w[0]);
        // next() returns the intent that SingleGameActivity.start fired, so the room is built as a
        // machine card would open it.
        ActivityController<SingleGameActivity> c = Robolectric.buildActivity(SingleGameActivity.class, next()).setup();
        SingleGameActivity a = c.get();
        answerCapture(a, grant);
        waitUntil(() -> a.mOnlookerLayout.getVisibility() == View.VISIBLE);
        a.findViewById(R.id.start_game).performClick();
        waitUntil(() -> a.findViewById(R.id.game_action_layout).getVisibility() == View.VISIBLE);
        // The game id exists only after the start click succeeds, and it names the recording path
        // RecordService uses.
        int gameId = ReflectionHelpers.getField(a, "mGameId");
        // Writes three bytes where the recorder would have saved the video. uploadCaughtGame
        // checks for exactly that size on the server.
        Files.write(new File(RecordService.buildFilePath(gameId)).toPath(), new byte[]{1, 2, 3});
        a.findViewById(R.id.btn_game_confirm).performClick();
        // A result dialog together with the start button's text returning to game_start shows that
        // the game finished before the room is torn down.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && a.getString(R.string.game_start).equals(a.mStartGameText.getText().toString()));
        c.pause().stop().destroy();
        return gameId;
    }

    private static RecyclerView list(GameRecordListActivity a, int tab) {
        // Tab 0 is the single-game list and tab 1 the PK list, in fragment manager order.
        Fragment f = a.getSupportFragmentManager().getFragments().get(tab);
        return f.getView().findViewById(R.id.recycler_view);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling lets the RecyclerView bind the row. Otherwise
        // findViewHolderForAdapterPosition returns null and the itemView access throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void recordGame() throws Exception {
        // With NEVER, the game is a miss: result 0, a local file, no URL and no upload call.
        int gameId = recordGame("13800000701", true, BackendStore.CatchMode.NEVER);
        GameRecordVideo v = GameRecordVideoManager.findByGameId(gameId);
        assertEquals(RecordService.buildFilePath(gameId), v.getVideoPath());
        assertTrue(new File(v.getVideoPath()).isFile());
        assertEquals(0, v.getGameResult());
        assertNull(v.getUrl());
        assertFalse(server.calls().contains("game/video/upload"));
    }

    @Test
    public void noConsentNoRecording() throws Exception {
        // Declining capture must leave no row for that game.
        int gameId = recordGame("13800000702", false, BackendStore.CatchMode.NEVER);
        assertNull(GameRecordVideoManager.findByGameId(gameId));
    }

    @Test
    public void uploadCaughtGame() throws Exception {
        int gameId = recordGame("13800000703", true, BackendStore.CatchMode.ALWAYS);
        // With ALWAYS, the caught game's video uploads on its own, and the stored URL appears once
        // the upload completes.
        waitUntil(() -> GameRecordVideoManager.findByGameId(gameId).getUrl() != null);
        String url = GameRecordVideoManager.findByGameId(gameId).getUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "files/"));
        // The server copy is the last path segment of the URL, and its 3 bytes match the file
        // written in recordGame.
        assertEquals(3, server.file(url.substring(url.lastIndexOf('/') + 1)).length);
    }

    @Test
    public void reUploadAndCleanUp() throws Exception {
        signUp("13800000704");
        server.setCatchMode(BackendStore.CatchMode.ALWAYS);
        int caught = server.playGame("13800000704", 1);
        long now = System.currentTimeMillis();
        // Row for a caught game (result 1) whose file exists but has no URL, which must get
        // uploaded again.
        GameRecordVideoManager.insert(new GameRecordVideo(caught, now, video("caught").getPath(), 1));
        File old = video("old");
        // This row is 49 hours old, and the test expects both it and its file to be deleted.
        GameRecordVideoManager.insert(new GameRecordVideo(1, now - 49 * 3600 * 1000L, old.getPath(), 0));
        for (int i = 10; i <= 110; i++) {
            // 101 rows, ids 10 to 110, pointing at missing files. Afterwards id 10 must be gone,
            // and queryVideos(true) must report 100 rows.
            GameRecordVideoManager.insert(new GameRecordVideo(i, now, "/none/" + i, 0));
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent start;
        // Started services are only queued, not run, so this drains the queue until the upload
        // service's intent appears. If none was started, getNextStartedService returns null and
        // the loop throws.
        do {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!start.getComponent().getClassName().equals(UploadFailVideoService.class.getName()));
        // The service is created and started by hand from the queued intent. The test then waits
        // until it stops itself and the caught row has a URL.
        ServiceController<UploadFailVideoService> s = Robolectric.buildService(UploadFailVideoService.class, start).create().startCommand(0, 1);
        waitUntil(() -> shadowOf(s.get()).isStoppedBySelf() && GameRecordVideoManager.findByGameId(caught).getUrl() != null);
        assertFalse(old.exists());
        assertNull(GameRecordVideoManager.findByGameId(1));
        assertNull(GameRecordVideoManager.findByGameId(10));
        assertEquals(100, GameRecordVideoManager.queryVideos(true).toBlocking().first().size());
    }

    @Test
    public void recordListsPageAndPlay() throws Exception {
        signUp("13800000705");
        int local = server.playGame("13800000705", 2);
        // The local row for game 2 has timestamp 0. The remote video for game 3 is uploaded 60
        // server seconds later. The list must show the remote one first, then the local one,
        // labelled "DCR" plus its id.
        GameRecordVideoManager.insert(new GameRecordVideo(local, 0, video("local").getPath(), 0));
        server.advanceTime(60);
        VideoUploadManager.getInstance().upload(server.playGame("13800000705", 3), 0, 0, video("remote").getPath());
        waitUntil(() -> server.calls().contains("game/video/release"));
        for (int i = 0; i < 21; i++) {
            server.winPk("13800000705", 1);
        }
        GameRecordListActivity a = Robolectric.setupActivity(GameRecordListActivity.class);
        RecyclerView single = list(a, 0);
        waitUntil(() -> single.getAdapter().getItemCount() == 2);
        row(single, 0).performClick();
        assertTrue(next().getStringExtra("url").startsWith(server.baseUrl() + "files/"));
        assertEquals("DCR" + local, ((TextView) row(single, 1).findViewById(R.id.game_code)).getText().toString());
        row(single, 1).performClick();
        Intent play = next();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("url").matches("file://.*/local.mp4"));
        RecyclerView pk = list(a, 1);
        // 21 PK wins make the first page hold 20. Scrolling to row 20 must load the 21st.
        waitUntil(() -> ((LoadMoreAdapter) pk.getAdapter()).getData().size() == 20);
        row(pk, 20);
        waitUntil(() -> ((LoadMoreAdapter) pk.getAdapter()).getData().size() == 21);
    }

    @Test
    public void appealFromContactService() throws Exception {
        signUp("13800000706");
        server.setCatchMode(BackendStore.CatchMode.NEVER);
        int game = server.playGame("13800000706", 1);
        GameRecordVideoManager.insert(new GameRecordVideo(game, System.currentTimeMillis(), video("appeal").getPath(), 0));
        // The appeal entry in contact service opens the record list, whose intent next() returns.
        Robolectric.setupActivity(ContactServiceActivity.class).findViewById(R.id.game_appeal).performClick();
        GameRecordListActivity a = Robolectric.buildActivity(GameRecordListActivity.class, next()).setup().get();
        RecyclerView single = list(a, 0);
        waitUntil(() -> single.getAdapter().getItemCount() == 1);
        row(single, 0).findViewById(R.id.appeal_state).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.submit).performClick();
        waitUntil(() -> "已申诉".equals(((TextView) row(single, 0).findViewById(R.id.appeal_state)).getText().toString()));
        // Submitting without choosing a reason sends the first one, uatId 1. Later the video is
        // uploaded and the row is marked as an appeal.
        assertEquals("[{dcrId=" + game + ", uatId=1, reason=抓中了但显示未抓中}]", server.appeals().toString());
        waitUntil(() -> GameRecordVideoManager.findByGameId(game).getUrl() != null);
        assertTrue(GameRecordVideoManager.findByGameId(game).isAppeal());
    }

    @Test
    public void leavingWhileAppealReasonsLoadShowsNoDialog() throws Exception {
        signUp("13800000708");
        server.playGame("13800000708", 1);
        ActivityController<GameRecordListActivity> c = Robolectric.buildActivity(GameRecordListActivity.class).setup();
        RecyclerView single = list(c.get(), 0);
        waitUntil(() -> single.getAdapter().getItemCount() == 1);
        row(single, 0).findViewById(R.id.appeal_state).performClick();
        // the request reaches the stand-in first; its answer waits on the main looper, which is not run here
        for (long end = System.currentTimeMillis() + 10000; !server.calls().contains("game/appealTypes")
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        c.pause().stop().destroy();
        Thread.sleep(300);
        // Running the queued response now must not show a dialog for the destroyed screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void appealOtherReasonAndPkOnce() throws Exception {
        signUp("13800000707");
        int game = server.playGame("13800000707", 1);
        int ras = server.winPk("13800000707", 1);
        GameRecordListActivity a = Robolectric.setupActivity(GameRecordListActivity.class);
        RecyclerView single = list(a, 0);
        waitUntil(() -> single.getAdapter().getItemCount() == 1);
        row(single, 0).findViewById(R.id.appeal_state).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView reasons = d.findViewById(R.id.recycler_view);
        // Four reasons are offered. Row 3 opens a text dialog, and submitting before any text is
        // entered only shows a toast.
        assertEquals(4, reasons.getAdapter().getItemCount());
        row(reasons, 3).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        d.findViewById(R.id.submit).performClick();
        assertEquals("填写具体理由", ShadowToast.getTextOfLatestToast());
        ((EditText) ((ViewGroup) edit.findViewById(R.id.custom)).getChildAt(0)).setText("爪子没力");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.submit).performClick();
        waitUntil(() -> "已申诉".equals(((TextView) row(single, 0).findViewById(R.id.appeal_state)).getText().toString()));
        // The chosen reason uses uatId 0 and joins its label "其他原因" with the typed text, separated
        // by a space.
        assertEquals("{dcrId=" + game + ", uatId=0, reason=其他原因 爪子没力}", server.appeals().get(0).toString());
        RecyclerView pk = list(a, 1);
        waitUntil(() -> pk.getAdapter().getItemCount() == 1);
        // A long press on a PK row opens the same reason dialog, and its default reason appeals by
        // rasId. The reasons are requested only once across both appeals. A second long press on
        // an appealed row shows the "已申诉" toast instead.
        row(pk, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        waitUntil(() -> ((PkRecordEntity) ((LoadMoreAdapter) pk.getAdapter()).getData().get(0)).getIsAppeal() == 1);
        assertEquals("{rasId=" + ras + ", uatId=1, reason=抓中了但显示未抓中}", server.appeals().get(1).toString());
        assertEquals(1, Collections.frequency(server.calls(), "game/appealTypes"));
        row(pk, 0).performLongClick();
        assertEquals("已申诉", ShadowToast.getTextOfLatestToast());
    }
}
