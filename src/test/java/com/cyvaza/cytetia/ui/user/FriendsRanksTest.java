/*
 * Robolectric tests for the friend, follow and fan lists, another player's profile, the relation
 * dialog in a game room, and the ranking screens. Each test first seeds state on the backend,
 * either with `as` (direct HTTP calls carrying a user's token) or with `server` helpers that
 * record games and PK wins. It then builds an activity, clicks its views, polls with waitUntil
 * until the asynchronous responses have changed the UI, and finally checks view text and the
 * counters the server stored. The tests sign up the user the app acts as last (`a` in each test).
 * The lookup helpers find rows by their visible nickname text, so each nickname must be unique on
 * a page.
 */
package com.cyvaza.cytetia.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.cytetia.BackendTest;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.UserBabyDetailBo;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.http.ApiClient;
import com.cyvaza.cytetia.ui.activitys.game.PkRankActivity;
import com.cyvaza.cytetia.ui.activitys.game.RankListActivity;
import com.cyvaza.cytetia.ui.activitys.game.SingleGameActivity;
import com.cyvaza.cytetia.ui.activitys.game.SingleRankActivity;
import com.cyvaza.cytetia.ui.dialogs.UserRelationDialog;
import com.cyvaza.cytetia.ui.user.fragments.UserFansFragment;
import com.cyvaza.cytetia.ui.user.fragments.UserFollowFragment;
import com.cyvaza.cytetia.ui.user.fragments.UserFriendFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import stubs.backend.BackendStore;

import unnamed.GameApi;
import unnamed.HttpCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FriendsRanksTest extends BackendTest {

    /** user calls path with uid = other's, straight to the stand-in. */
    private void as(UserInfoEntity user, String path, UserInfoEntity other) throws Exception {
        // Builds a POST carrying the caller's token header and a single form field, uid, runs it
        // synchronously and closes the response unread; whether it took effect is shown only by
        // the later assertions on screens and server stats.
        ApiClient.okHttp().newCall(new Request.Builder().url(ApiClient.url(path)).header("token", user.getToken())
                .post(new FormBody.Builder().add("uid", "" + other.getUId()).build()).build()).execute().close();
    }

    /**
     * Depth-first search for the first shown TextView whose whole text equals s. isShown also
     * requires every ancestor to be visible, so text on a hidden page or row is skipped. It
     * returns null when nothing matches.
     */
    private static TextView text(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return (TextView) v;
        }
        // The instanceof test is part of the loop condition, so a leaf view runs no iterations and
        // falls through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), s);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * Polls until the text is visible, then searches once more to hand back the matching view
     * itself.
     */
    private TextView waitText(View root, String s) {
        waitUntil(() -> text(root, s) != null);
        return text(root, s);
    }

    private View row(View page, String nick) {
        // A row is the matched nickname's direct parent, so R.id.btn_follow is found only when it
        // sits under that same parent.
        return (View) waitText(page, nick).getParent();
    }

    /**
     * Returns the root view of the first attached fragment of class c. It gives null if the
     * ViewPager has not created that fragment yet.
     */
    private View page(UserFriendActivity act, Class<?> c) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private UserFriendActivity friends(String tab) {
        // startWithTab is fired from a throwaway activity only to record its intent; next() then
        // supplies that intent, tab extra included, to the UserFriendActivity being built.
        UserFriendActivity.startWithTab(Robolectric.setupActivity(Activity.class), tab);
        return Robolectric.buildActivity(UserFriendActivity.class, next()).setup().get();
    }

    @Test
    public void friendsFollowsFans() throws Exception {
        // b is the mobile ending 0001 and c the one ending 0002, matching the nicknames 娃娃0001 and
        // 娃娃0002 that the rows are found by; a, signed up last, is the viewer.
        UserInfoEntity b = signUp("13811000001"), c = signUp("13811000002"), a = signUp("13811000003");
        // b and a follow each other, so they are friends, and b has already sent a a ticket. c
        // only follows a, so on a's screens c is a fan and not a friend.
        as(b, "user/follow", a);
        as(a, "user/follow", b);
        as(b, "ticket/send", a);
        as(c, "user/follow", a);
        UserFriendActivity act = friends("fansList");
        // The fansList tab opens on page index 2; followList opens on index 1 (see
        // refusedTicketAndUnfollowInLists).
        assertEquals(2, ((ViewPager) act.findViewById(R.id.view_pager)).getCurrentItem());
        TextView follow = row(page(act, UserFansFragment.class), "娃娃0002").findViewById(R.id.btn_follow);
        // 关注 ("follow") shows because a does not follow c back. Tapping it makes the pair mutual,
        // and the button becomes 互相关注 ("following each other").
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitUntil(() -> "互相关注".equals(follow.getText().toString()));
        // c now shows up in the friends list too. row() polls for it there, because that list
        // refreshes asynchronously after the follow.
        View friends = page(act, UserFriendFragment.class);
        TextView give = row(friends, "娃娃0002").findViewById(R.id.btn_follow);
        TextView back = row(friends, "娃娃0001").findViewById(R.id.btn_follow);
        // c has given a nothing, so its button offers a free ticket (免费赠券). b has already sent
        // one, so its button offers to give back (回赠).
        assertEquals("免费赠券", give.getText().toString());
        assertEquals("回赠", back.getText().toString());
        back.performClick();
        waitUntil(() -> "已互赠".equals(back.getText().toString()));
        // Giving back credits b: its ticketNum on the server reads 1 once the button shows 已互赠
        // ("exchanged").
        assertEquals(1, server.user("13811000001").getAsJsonObject("stat").get("ticketNum").getAsInt());
    }

    @Test
    public void otherPlayerProfile() throws Exception {
        // With catches forced on, each recorded game counts as a catch, giving the expected "抓中1次"
        // (caught once) in the profile stat line.
        server.setCatchMode(BackendStore.CatchMode.ALWAYS);
        UserInfoEntity b = signUp("13811000011"), a = signUp("13811000012");
        server.playGame("13811000011", 1);
        server.winPk("13811000011", 1);
        OtherUserInfoActivity act = Robolectric.buildActivity(OtherUserInfoActivity.class,
                new Intent().putExtra("uid", b.getUId())).setup().get();
        View root = act.getWindow().getDecorView();
        waitText(root, "娃娃0011");
        assertEquals("ID：" + b.getIdNum(), ((TextView) act.findViewById(R.id.user_id)).getText().toString());
        // b has 1 catch, 1 PK win and no follows or fans until a taps follow below.
        assertEquals("抓中1次 · PK获胜1次 · 关注0 · 粉丝0", ((TextView) act.findViewById(R.id.user_stat)).getText().toString());
        TextView follow = act.findViewById(R.id.btn_follow);
        follow.performClick();
        // b does not follow a, so the follow is one-way and the button reads 已关注 ("followed"), not
        // the mutual label; b's fansNum goes to 1.
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertEquals(1, server.user("13811000011").getAsJsonObject("stat").get("fansNum").getAsInt());
        RecyclerView dolls = act.findViewById(R.id.recycler_view);
        waitText(dolls, "皮卡丘公仔");
        // Tapping a doll row starts a detail screen. The doll list first shows ordinary catches,
        // so the detail object reports isPk false; after the PK tab is selected, the PK prize row
        // reports true.
        dolls.getChildAt(0).performClick();
        assertFalse(((UserBabyDetailBo) next().getSerializableExtra("detail_bo")).isPk());
        act.findViewById(R.id.tab_pk).performClick();
        waitText(dolls, "大号泰迪熊PK赛");
        dolls.getChildAt(0).performClick();
        assertTrue(((UserBabyDetailBo) next().getSerializableExtra("detail_bo")).isPk());
        act.findViewById(R.id.single_rank).performClick();
        Intent rank = next();
        // The rank screen is opened for the profile's owner, b, not for the viewer.
        assertEquals(b.getUId(), rank.getIntExtra("uid", 0));
        // Only checks that SingleRankActivity builds from that intent without throwing.
        Robolectric.buildActivity(SingleRankActivity.class, rank).setup();
    }

    @Test
    public void relationSheet() throws Exception {
        UserInfoEntity b = signUp("13811000021"), a = signUp("13811000022");
        // Only b follows a here, so a's relation dialog for b first offers a plain follow.
        as(b, "user/follow", a);
        List<String> frames = peer(b.getToken(), 1);
        // peer connects with b's token; the test waits for its first frame so that b is present
        // before the room opens, and the room should then count two onlookers (2人围观).
        waitUntil(() -> !frames.isEmpty());
        // A one-element array because the anonymous callback can only capture effectively final
        // locals; it is written from the callback and read by the wait below.
        WawaEntity[] w = {null};
        GameApi.getMachine(1, new HttpCallback<WawaEntity>() {
            @Override
            public void onSuccess(int code, String msg, WawaEntity data) {
                w[0] = data;
            }
        });
        waitUntil(() -> w[0] != null);
        SingleGameActivity room = Robolectric.buildActivity(SingleGameActivity.class,
                new Intent().putExtra("game_info", w[0])).setup().get();
        waitUntil(() -> "2人围观".equals(room.mTvOnlookerNum.getText().toString()));
        // mAvatar1 is b's avatar in this room, as the nickname check on the dialog confirms.
        room.mAvatar1.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UserRelationDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("娃娃0021", ((TextView) d.findViewById(R.id.dialog_user_nickname)).getText().toString());
        d.findViewById(R.id.dialog_btn_follow).performClick();
        // Following back makes the relation mutual, which reveals the layout holding the ticket
        // button.
        waitUntil(() -> d.findViewById(R.id.dialog_follow_each_layout).getVisibility() == View.VISIBLE);
        TextView tick = d.findViewById(R.id.dialog_btn_tick);
        tick.performClick();
        waitUntil(() -> "已赠券".equals(tick.getText().toString()));
        // The ticket a gives lands on b's stats, so b's ticketNum becomes 1.
        assertEquals(1, server.user("13811000021").getAsJsonObject("stat").get("ticketNum").getAsInt());
        d.findViewById(R.id.dialog_user_avatar).performClick();
        // Tapping the avatar must not leave a relation dialog as the latest dialog shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UserRelationDialog);
        room.mAvatar2.performClick();
        // d stays the latest dialog until the new one appears, so the wait also requires a
        // different instance.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UserRelationDialog && ShadowDialog.getLatestDialog() != d);
        View self = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("娃娃0022", ((TextView) self.findViewById(R.id.dialog_user_nickname)).getText().toString());
        // On the user's own dialog (娃娃0022 is a), the content area and every follow control are
        // hidden.
        for (int id : new int[]{R.id.dialog_content, R.id.dialog_btn_follow, R.id.dialog_btn_followed, R.id.dialog_follow_each_layout}) {
            assertEquals(View.GONE, self.findViewById(id).getVisibility());
        }
    }

    @Test
    public void ranks() {
        server.setCatchMode(BackendStore.CatchMode.ALWAYS);
        // The inner loop runs from i to 4, and not at all for i = 4: user 1 plays 4 games, user 2
        // plays 3, user 3 plays 2 and user 4 plays 0. With catches forced on, each game is one
        // catch.
        for (int i = 1; i <= 4; i++) {
            signUp("1381100003" + i);
            for (int n = i; n < 5 && i < 4; n++) {
                server.playGame("1381100003" + i, 1);
            }
        }
        // Moves the server clock forward so that only user 4's catch below falls in the current
        // period the list opens on.
        server.advanceTime(86400);
        server.playGame("13811000034", 2);
        server.winPk("13811000034", 1);
        server.winPk("13811000034", 1);
        RankListActivity.start(Robolectric.setupActivity(Activity.class));
        RankListActivity act = Robolectric.buildActivity(RankListActivity.class, next()).setup().get();
        View single = act.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = single.findViewById(R.id.recycler_view);
        // Child 0 carries the viewer's own rank and catch count; the children after it are the
        // ranked users. In the current period only user 4 has a catch, so there are 2 children and
        // user 4 ranks 1名 (first).
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("1名", ((TextView) list.getChildAt(0).findViewById(R.id.doll_rank_text)).getText().toString());
        single.findViewById(R.id.rank_period_all).performClick();
        // All time there are four ranked users plus the header, 5 children. User 4 has 1 catch
        // against 4, 3 and 2 for users 1 to 3, so the viewer ranks 4名 with 抓中1只 (1 caught), and
        // child 1 is user 1.
        waitUntil(() -> list.getChildCount() == 5);
        assertEquals("4名", ((TextView) list.getChildAt(0).findViewById(R.id.doll_rank_text)).getText().toString());
        assertEquals("抓中1只", ((TextView) list.getChildAt(0).findViewById(R.id.doll_catch_num_text)).getText().toString());
        assertEquals("娃娃0031", ((TextView) list.getChildAt(1).findViewById(R.id.nickname)).getText().toString());
        // Ranks 1 to 3 show an icon; rank 4 (child 4) shows no drawable and shows its number as
        // text instead.
        assertNotNull(((ImageView) list.getChildAt(3).findViewById(R.id.rank_icon)).getDrawable());
        assertNull(((ImageView) list.getChildAt(4).findViewById(R.id.rank_icon)).getDrawable());
        assertEquals("4", ((TextView) list.getChildAt(4).findViewById(R.id.rank_text)).getText().toString());
        ((ViewPager) act.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView pk = act.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler_view);
        // On the PK page user 4 is first, with 2 from its two PK wins.
        waitUntil(() -> pk.getChildCount() > 0 && "1名 抓中2只".equals(text(pk.getChildAt(0), R.id.doll_rank_text)
                + " " + text(pk.getChildAt(0), R.id.doll_catch_num_text)));
        ((View) act.findViewById(R.id.icon).getParent()).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The share action starts a chooser, and the actual share intent rides in EXTRA_INTENT;
        // its text must contain the server's base URL.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(server.baseUrl()));
        // A PkRankActivity started with an empty intent has no R.id.icon view.
        assertNull(Robolectric.buildActivity(PkRankActivity.class, new Intent()).setup().get().findViewById(R.id.icon));
    }

    @Test
    public void refusedTicketAndUnfollowInLists() throws Exception {
        UserInfoEntity b = signUp("13811000041"), a = signUp("13811000042");
        as(b, "user/follow", a);
        as(a, "user/follow", b);
        // followList opens on page index 1.
        UserFriendActivity act = friends("followList");
        assertEquals(1, ((ViewPager) act.findViewById(R.id.view_pager)).getCurrentItem());
        View friends = page(act, UserFriendFragment.class);
        TextView give = row(friends, "娃娃0041").findViewById(R.id.btn_follow);
        // a sends b a ticket directly before the on-screen tap, so the server already holds
        // today's gift when the button is pressed.
        as(a, "ticket/send", b);
        give.performClick();
        waitUntil(() -> "今天已经赠送过了".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal shows the toast "今天已经赠送过了" (already given today) and leaves the button label
        // unchanged.
        assertEquals("免费赠券", give.getText().toString());
        TextView follow = row(page(act, UserFollowFragment.class), "娃娃0041").findViewById(R.id.btn_follow);
        assertEquals("互相关注", follow.getText().toString());
        follow.performClick();
        // Unfollowing from the follow page breaks the mutual pair, so the friends page falls back
        // to its empty-state text.
        waitUntil(() -> "关注".equals(follow.getText().toString()));
        waitText(friends, "还没有好友，互相关注即成为好友");
        // b's ticketNum is 1 only from the direct send; the refused tap added nothing.
        assertEquals(1, server.user("13811000041").getAsJsonObject("stat").get("ticketNum").getAsInt());
    }

    @Test
    public void profileRelationBranches() throws Exception {
        // Signup order makes c 娃娃0053 and b 娃娃0051, with a (0052), signed up last, as the viewer;
        // a is mutual with both b and c.
        UserInfoEntity c = signUp("13811000053"), b = signUp("13811000051"), a = signUp("13811000052");
        as(b, "user/follow", a);
        as(a, "user/follow", b);
        as(c, "user/follow", a);
        as(a, "user/follow", c);
        // c's profile is built first and kept, to show later that giving b a ticket does not touch
        // the ticket button for c.
        TextView under = Robolectric.buildActivity(OtherUserInfoActivity.class,
                new Intent().putExtra("uid", c.getUId())).setup().get().findViewById(R.id.btn_ticket);
        OtherUserInfoActivity other = Robolectric.buildActivity(OtherUserInfoActivity.class,
                new Intent().putExtra("uid", b.getUId())).setup().get();
        TextView follow = other.findViewById(R.id.btn_follow), ticket = other.findViewById(R.id.btn_ticket);
        waitUntil(() -> "互相关注".equals(follow.getText().toString()));
        ticket.performClick();
        waitUntil(() -> "已赠券".equals(ticket.getText().toString()));
        // Once given, the ticket button reads 已赠券 ("ticket given") and is disabled.
        assertFalse(ticket.isEnabled());
        assertTrue(under.isEnabled() && !"已赠券".equals(under.getText().toString()));
        follow.performClick();
        waitUntil(() -> "关注".equals(follow.getText().toString()));
        // After the unfollow the pair is no longer mutual, and the ticket button is hidden.
        assertEquals(View.GONE, ticket.getVisibility());
        OtherUserInfoActivity self = Robolectric.buildActivity(OtherUserInfoActivity.class,
                new Intent().putExtra("uid", a.getUId())).setup().get();
        waitText(self.getWindow().getDecorView(), "娃娃0052");
        // On the viewer's own profile neither the follow nor the ticket button is shown.
        assertEquals(View.GONE, self.findViewById(R.id.btn_follow).getVisibility());
        assertEquals(View.GONE, self.findViewById(R.id.btn_ticket).getVisibility());
        self.findViewById(R.id.single_rank).performClick();
        SingleRankActivity rank = Robolectric.buildActivity(SingleRankActivity.class, next()).setup().get();
        // a has no games, so the rank screen reads 未进入排名 (not ranked) and shows the empty-list
        // text 暂无排名~ (no rankings yet).
        waitText(rank.getWindow().getDecorView(), "未进入排名");
        waitText(rank.getWindow().getDecorView(), "暂无排名~");
    }
}
