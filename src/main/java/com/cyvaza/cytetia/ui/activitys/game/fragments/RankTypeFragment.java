/*
 * Shows one ranking for a chosen period: the arguments give the user id and the ranking type, and
 * the type picks the header binder. Two separate requests, the user's info and the rank list, each
 * store their result in a field and call refresh, which rebuilds the rows as the header followed
 * by the ranked entries. Changing the period reloads only the ranks, while a tap on the empty view
 * retries both. onDestroyView clears the views, and refresh returns early after that so late
 * answers change nothing.
 */
package com.cyvaza.cytetia.ui.activitys.game.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseFragment;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.DollRankEntity;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.ui.activitys.game.adapters.PkRankHeaderItemViewBinder;
import com.cyvaza.cytetia.ui.activitys.game.adapters.RankHeaderItemViewBinder;
import com.cyvaza.cytetia.ui.activitys.game.adapters.RankItemViewBinder;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import unnamed.AppInitializer;
import unnamed.HttpCallback;

/**
 * One ranking ("type_single" or "type_pk") for the periods day / week / all. The first row is the
 * header of the user given by "uid", followed by the ranked users.
 */
public class RankTypeFragment extends BaseFragment {

    CustomRecyclerView mRecyclerView;
    RadioGroup mPeriodGroup;
    TextView mEmptyView;

    private MultiTypeAdapter adapter;
    private RankHeaderItemViewBinder headerBinder;
    /**
     * 0 or less means no user, so no header row is loaded.
     */
    private int uid;
    private String type;
    /**
     * Starts as "day" to match the radio button checked at start; the values are those the header
     * binders know.
     */
    private String period = "day";
    /**
     * Last result of each request; either may be null, and refresh combines what is there.
     */
    private UserInfoEntity userInfo;
    private ListEntity<DollRankEntity> rankList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_type;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        uid = args == null ? 0 : args.getInt("uid");
        type = args == null ? null : args.getString("type");
        // Without a type the single ranking is used.
        if (type == null) {
            type = "type_single";
        }
        mRecyclerView = (CustomRecyclerView) view.findViewById(R.id.recycler_view);
        mPeriodGroup = (RadioGroup) view.findViewById(R.id.rank_period_group);
        mEmptyView = (TextView) view.findViewById(R.id.empty_view);

        // "type_pk" gets the PK header; any other type gets the base header.
        headerBinder = "type_pk".equals(type) ? new PkRankHeaderItemViewBinder() : new RankHeaderItemViewBinder();
        headerBinder.setRankType(period);
        adapter = new MultiTypeAdapter();
        adapter.register(UserInfoEntity.class, headerBinder);
        adapter.register(DollRankEntity.class, new RankItemViewBinder());
        mRecyclerView.setAdapter(adapter);

        // Checked before the listener is set, so the start selection does not trigger a second
        // load.
        mPeriodGroup.check(R.id.rank_period_day);
        mPeriodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id falls back to "day".
                if (checkedId == R.id.rank_period_week) {
                    period = "week";
                } else if (checkedId == R.id.rank_period_all) {
                    period = "all";
                } else {
                    period = "day";
                }
                // The header's period is updated before the reload so the next refresh shows the
                // matching figures.
                headerBinder.setRankType(period);
                loadRanks();
            }
        });
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUserInfo();
                loadRanks();
            }
        });
        loadUserInfo();
        loadRanks();
    }

    private void loadUserInfo() {
        if (uid <= 0) {
            return;
        }
        AppInitializer.getUserInfo(uid, new HttpCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String msg, UserInfoEntity data) {
                userInfo = data;
                refresh();
            }
        });
    }

    private void loadRanks() {
        // The period is captured when the request is made so the answer can be matched against the
        // current one.
        final String requestPeriod = period;
        AppInitializer.getRankList(type, requestPeriod, new HttpCallback<ListEntity<DollRankEntity>>() {
            @Override
            public void onSuccess(int code, String msg, ListEntity<DollRankEntity> data) {
                // A slower answer for a period the user has already left is dropped.
                if (!requestPeriod.equals(period)) {
                    return;
                }
                rankList = data;
                refresh();
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
                // The failure text ("load failed, tap to retry") shows only when no rows are
                // listed; tapping it reloads both. A null empty view means the view is already
                // gone.
                if (mEmptyView != null && adapter.getItemCount() == 0) {
                    mEmptyView.setText("加载失败，点击重试");
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void refresh() {
        // Null after onDestroyView, so answers arriving later are dropped here.
        if (mRecyclerView == null) {
            return;
        }
        Items items = new Items();
        if (userInfo != null) {
            items.add(userInfo);
        }
        // Example: a loaded header with an empty rank list gives one row and leaves the empty text
        // visible.
        boolean hasRanks = rankList != null && rankList.getList() != null && !rankList.getList().isEmpty();
        if (hasRanks) {
            items.addAll(rankList.getList());
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // Resets any failure text back to the normal empty text.
        mEmptyView.setText(R.string.rank_empty_text);
        mEmptyView.setVisibility(hasRanks ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are cleared so the fragment holds no destroyed views and late callbacks can detect
        // it.
        mRecyclerView = null;
        mPeriodGroup = null;
        mEmptyView = null;
    }
}
