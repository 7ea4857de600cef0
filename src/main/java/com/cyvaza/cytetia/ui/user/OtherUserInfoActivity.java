/*
 * Shows another player's profile and their prize lists. loadUser fetches the profile into userInfo
 * and bindUser draws it: stats, whether the follow button shows and its label, and whether the
 * ticket button shows. The follow button asks FollowHelper, whose onUserRelationChange callback
 * updates the follow flags, redraws and posts a FollowUserEvent. The two tabs share one
 * LoadMoreAdapter and one cursor. switchTab resets the list and loads a first page, loadDolls
 * pages on with nextCursor, and onDollsLoaded drops answers for a tab no longer shown.
 * SendTicketEvent switches the ticket button to its sent state.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.UserInfoStatEntity;
import com.cyvaza.cytetia.core.bo.UserRelationEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.WawaListEntity;
import com.cyvaza.cytetia.core.bo.pk.PkBabyEntity;
import com.cyvaza.cytetia.core.bo.pk.PkBabyListEntify;
import com.cyvaza.cytetia.core.events.FollowUserEvent;
import com.cyvaza.cytetia.core.events.SendTicketEvent;
import com.cyvaza.cytetia.ui.activitys.game.PkRankActivity;
import com.cyvaza.cytetia.ui.activitys.game.SingleRankActivity;
import com.cyvaza.cytetia.ui.user.adapters.UserBabyItemViewBinder;
import com.cyvaza.cytetia.ui.user.adapters.UserWawaItemViewBinder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import unnamed.AccountManager;
import unnamed.EventBusHelper;
import unnamed.FollowHelper;
import unnamed.HttpCallback;
import unnamed.LoadMoreAdapter;
import unnamed.LoadMoreHelper;
import unnamed.UserApi;

/**
 * Another player's profile: avatar, nickname, id and stats, follow / unfollow and a free ticket
 * for mutual followers, entries to their ranks, and their caught dolls or PK prizes.
 */
public class OtherUserInfoActivity extends BaseLayoutActivity implements FollowHelper.UserRelationListener {

    CustomImageView mAvatarView;
    TextView mNicknameView;
    TextView mIdView;
    TextView mStatView;
    TextView mFollowBtn;
    TextView mTicketBtn;
    TextView mWawaTab;
    TextView mPkTab;
    TextView mEmptyView;
    RecyclerView mRecyclerView;

    /**
     * From the "uid" extra; 0 when it is missing.
     */
    private int uid;
    /**
     * Null until the first profile load succeeds; the follow button and relation callbacks do
     * nothing while it is null.
     */
    private UserInfoEntity userInfo;
    private LoadMoreAdapter adapter;
    /**
     * The tab currently shown; onDollsLoaded compares it with the tab a response was requested
     * for.
     */
    private boolean showPk;
    /**
     * Paging cursor for the shown tab; empty means start from the first page, and after a load it
     * means there is nothing more.
     */
    private String nextCursor = "";

    public static void start(Context context, int uid) {
        Intent intent = new Intent(context, OtherUserInfoActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_user_info;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.user_other_info_title);
        uid = getIntent().getIntExtra("uid", 0);
        mAvatarView = (CustomImageView) findViewById(R.id.avatar);
        mNicknameView = (TextView) findViewById(R.id.nickname);
        mIdView = (TextView) findViewById(R.id.user_id);
        mStatView = (TextView) findViewById(R.id.user_stat);
        mFollowBtn = (TextView) findViewById(R.id.btn_follow);
        mTicketBtn = (TextView) findViewById(R.id.btn_ticket);
        mWawaTab = (TextView) findViewById(R.id.tab_wawa);
        mPkTab = (TextView) findViewById(R.id.tab_pk);
        mEmptyView = (TextView) findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        adapter = new LoadMoreAdapter();
        adapter.register(WawaEntity.class, new UserWawaItemViewBinder());
        // Both item types are registered so one adapter can show either tab's list.
        adapter.register(PkBabyEntity.class, new UserBabyItemViewBinder());
        adapter.setOnLoadMoreListener(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more continues the current tab from nextCursor.
                loadDolls(false);
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(adapter);

        mFollowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo == null) {
                    return;
                }
                // isFollow == 1 means already following, so the click unfollows; any other value
                // follows.
                if (userInfo.getIsFollow() == 1) {
                    FollowHelper.unfollow(OtherUserInfoActivity.this, uid, OtherUserInfoActivity.this);
                } else {
                    FollowHelper.follow(OtherUserInfoActivity.this, uid, OtherUserInfoActivity.this);
                }
            }
        });
        mTicketBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome comes back as a SendTicketEvent, handled in onEventMainThread.
                FollowHelper.sendTicket(OtherUserInfoActivity.this, uid);
            }
        });
        findViewById(R.id.single_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleRankActivity.startForUser(OtherUserInfoActivity.this, uid);
            }
        });
        findViewById(R.id.pk_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PkRankActivity.startWithUid(OtherUserInfoActivity.this, uid);
            }
        });
        mWawaTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(false);
            }
        });
        mPkTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(true);
            }
        });
        setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUser();
            }
        });
        // The profile and the first tab's list are requested at the same time; the list does not
        // wait for the profile.
        loadUser();
        switchTab(false);
    }

    private void loadUser() {
        // The loading state covers the profile only; the list shows its own empty view.
        showLoading();
        UserApi.getOtherUserInfo(uid, new HttpCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String msg, UserInfoEntity data) {
                // A successful call with no body is treated like a failure so retry is offered.
                if (data == null) {
                    showError();
                    return;
                }
                userInfo = data;
                bindUser();
                showContent();
            }

            @Override
            public void onError(Throwable e) {
                showError();
            }
        });
    }

    private void bindUser() {
        mAvatarView.setAvatarUrl(userInfo.getAvatar());
        mNicknameView.setText(userInfo.getNickName());
        mIdView.setText(getString(R.string.user_id_format, userInfo.getIdNum()));
        UserInfoStatEntity stat = userInfo.getStat();
        if (stat != null) {
            mStatView.setText(getString(R.string.user_stat_format, stat.getCrawlSuccessNum(),
                    stat.getPkCrawlSuccessNum(), stat.getFollowNum(), stat.getFansNum()));
        }
        // On your own profile the follow and ticket buttons are hidden.
        boolean self = uid == AccountManager.getInstance().getUid();
        mFollowBtn.setVisibility(self ? View.GONE : View.VISIBLE);
        // The ticket button shows only for mutual followers, and never on your own profile.
        mTicketBtn.setVisibility(!self && userInfo.isFollowEach() ? View.VISIBLE : View.GONE);
        // Label priority: mutual first, then following, then not following, so a mutual follower
        // never shows the plain following label.
        if (userInfo.isFollowEach()) {
            mFollowBtn.setText("互相关注");
        } else if (userInfo.getIsFollow() == 1) {
            mFollowBtn.setText("已关注");
        } else {
            mFollowBtn.setText("关注");
        }
        // The selected state follows isFollow alone, so it stays on for a mutual follower too.
        mFollowBtn.setSelected(userInfo.getIsFollow() == 1);
    }

    private void switchTab(boolean pk) {
        showPk = pk;
        mWawaTab.setSelected(!pk);
        mPkTab.setSelected(pk);
        // Old rows are cleared at once so the previous tab's items never show under the new tab
        // while its first page loads.
        adapter.setItems(null);
        // Has-more starts off and is decided again by the first page that arrives.
        adapter.setHasMore(false);
        loadDolls(true);
    }

    private void loadDolls(final boolean firstPage) {
        // The tab is captured at request time so the response can be checked against the tab shown
        // when it returns.
        final boolean pk = showPk;
        // A first page always starts from an empty cursor, whatever nextCursor holds.
        String next = firstPage ? "" : nextCursor;
        if (pk) {
            UserApi.getPkBabyList(uid, next, new HttpCallback<PkBabyListEntify>() {
                @Override
                public void onSuccess(int code, String msg, PkBabyListEntify data) {
                    // A null body gives a null list and an empty cursor, which ends paging.
                    onDollsLoaded(pk, firstPage, data == null ? null : data.getList(), data == null ? "" : data.getNext());
                }
            });
        } else {
            UserApi.getWawaList(uid, next, new HttpCallback<WawaListEntity>() {
                @Override
                public void onSuccess(int code, String msg, WawaListEntity data) {
                    onDollsLoaded(pk, firstPage, data == null ? null : data.getList(), data == null ? "" : data.getNext());
                }
            });
        }
    }

    private void onDollsLoaded(boolean pk, boolean firstPage, List<?> list, String next) {
        // Drops stale answers: if the doll tab's request returns after the user has moved to PK,
        // pk is false while showPk is true and the data is ignored; it is also ignored once the
        // screen is finishing.
        if (pk != showPk || isFinishing()) {
            return;
        }
        // A null cursor is stored as empty so the has-more test below stays simple.
        nextCursor = next == null ? "" : next;
        if (firstPage) {
            adapter.setItems(list);
        } else {
            adapter.addItems(list);
        }
        // More pages exist only while the server returns a non-empty cursor.
        adapter.setHasMore(!TextUtils.isEmpty(nextCursor));
        // The empty view follows the adapter's whole data, not just the last page.
        mEmptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUserRelationChange(UserInfoEntity user, UserRelationEntity relation) {
        if (userInfo == null) {
            return;
        }
        // Only the two relation flags are copied from the answer; the rest of the profile is kept,
        // then bindUser redraws the button labels.
        userInfo.setIsFollow(relation.getIsFollow());
        userInfo.setIsFans(relation.getIsFans());
        bindUser();
        EventBusHelper.post(new FollowUserEvent(0));
    }

    @Override
    public void onUserRelationChangeFail(Throwable throwable) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendTicketEvent event) {
        // Only a result of 0 for the uid shown here changes the button, which is then disabled so
        // it can't be tapped again.
        if (event.getResult() == 0 && event.getUid() == uid) {
            mTicketBtn.setText("已赠券");
            mTicketBtn.setEnabled(false);
        }
    }
}
