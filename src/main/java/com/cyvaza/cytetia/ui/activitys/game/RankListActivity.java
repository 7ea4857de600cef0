/*
 * Two-tab rank screen, single and PK, that uses one fragment class for both tabs and tells them
 * apart by a "type" argument. The uid from the intent goes to both tabs. The toolbar share icon
 * shares the rank. The share user is requested in the background during onCreate, so a tap can
 * often share without waiting. If that request has not landed, the tap fetches the user itself.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseFragment;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.ui.activitys.game.fragments.RankTypeFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import unnamed.HttpCallback;
import unnamed.ShareUserApi;
import unnamed.SharePlatform;
import unnamed.AccountManager;
import unnamed.ShareHelper;
import unnamed.TabPagerHelper;

public class RankListActivity extends BaseLayoutActivity {
    /**
     * Both tabs are RankTypeFragment; only their arguments differ.
     */
    private static final String[] tabTitles = {"单人榜", "PK榜"};
    private static final Class<BaseFragment>[] tabFragments =
            new Class[]{RankTypeFragment.class, RankTypeFragment.class};
    @BindView(R.id.tabs)
    SmartTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private int userId;

    /**
     * Filled by the background preload or by the first tap's fetch, whichever succeeds. A later
     * success overwrites an earlier one.
     */
    private ShareUserEntity shareUser;
    private SharePlatform shareType;

    public static void start(Context context) {
        Intent intent = new Intent(context, RankListActivity.class);
        intent.putExtra("uid", AccountManager.getInstance().getUid());
        context.startActivity(intent);
    }

    /**
     * Shares at once with a cached user. Otherwise it fetches the user, stores it and shares in
     * the callback.
     */
    private void share() {
        if (shareUser != null) {
            ShareHelper.share(this, shareType, shareUser);
        } else {
            // fetch the share user first, then share
            ShareUserApi.getShareUser(this, new HttpCallback<ShareUserEntity>() {
                @Override
                public void onSuccess(int code, String msg, ShareUserEntity entity) {
                    shareUser = entity;
                    ShareHelper.share(RankListActivity.this, shareType, shareUser);
                }

                @Override
                public void onError(Throwable e) {
                    showToast(e.getMessage());
                }
            });
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.toolbar_with_tabs_container;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_rank_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to the logged-in account's uid when the intent has no "uid" extra.
        userId = getIntent().getIntExtra("uid", AccountManager.getInstance().getUid());

        Bundle[] tabArguments = new Bundle[tabTitles.length];
        for (int i = 0; i < tabArguments.length; i++) {
            tabArguments[i] = new Bundle();
            tabArguments[i].putInt("uid", userId);
        }
        // Index 0 is the single-player tab and index 1 is PK, matching the order of tabTitles.
        tabArguments[0].putString("type", "type_single");
        tabArguments[1].putString("type", "type_pk");

        TabPagerHelper.setupTabs(this, getSupportFragmentManager(), mTabLayout, mViewPager, tabTitles,
                tabFragments, tabArguments);

        getToolbarHelper().setRightIcon(R.drawable.ic_menu_share_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before share() because the async callback reads the field.
                shareType = SharePlatform.RANK;
                share();
            }
        });
        // preload the share user in the background
        ShareUserApi.getShareUser(null, new HttpCallback<ShareUserEntity>() {
            @Override
            public void onSuccess(int code, String msg, ShareUserEntity data) {
                shareUser = data;
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

}
