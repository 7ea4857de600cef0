/*
 * Tabbed screen showing friend, follow and fan lists, each in its own fragment under a ViewPager
 * with a SmartTabLayout. Callers can pick the opening tab by list name through startWithTab, which
 * stores an index under pagerIndex. onCreate builds the tabs via TabPagerHelper, then selects that
 * index when an adapter exists and the index passes the range check. All three pages are kept
 * alive off screen.
 */
package com.cyvaza.cytetia.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseFragment;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.ui.user.fragments.UserFansFragment;
import com.cyvaza.cytetia.ui.user.fragments.UserFollowFragment;
import com.cyvaza.cytetia.ui.user.fragments.UserFriendFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

import unnamed.TabPagerHelper;
import unnamed.Logger;

public class UserFriendActivity extends BaseLayoutActivity {


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UserFriendActivity.class));
    }

    /**
     * Maps followList to 1, fansList to 2 and friendList to 0. Any other string, including null,
     * adds no extra, so the screen opens on the first tab just as with start.
     */
    public static void startWithTab(Activity activity, String pageIndexType) {
        Intent intent = new Intent(activity, UserFriendActivity.class);
        //关注
        if (TextUtils.equals("followList", pageIndexType)) {
            intent.putExtra("pagerIndex", 1);
            //粉丝
        } else if (TextUtils.equals("fansList", pageIndexType)) {
            intent.putExtra("pagerIndex", 2);
            //好友--默认第0页
        } else if (TextUtils.equals("friendList", pageIndexType)) {
            intent.putExtra("pagerIndex", 0);
        }

        activity.startActivity(intent);
    }

    /**
     * Titles and fragment classes are paired by index, and this order defines the pagerIndex
     * values used by startWithTab.
     */
    private static final String[] tabTitles = {"好友", "关注", "粉丝"};
    private static final Class<BaseFragment>[] tabFragments = new Class[]{
            UserFriendFragment.class,
            UserFollowFragment.class,
            UserFansFragment.class,
    };


    @Override
    public int getToolbarLayoutId() {
        return R.layout.toolbar_with_tabs_container;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans;
    }


    @BindView(R.id.tabs)
    SmartTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Tabs
        ArrayList<Bundle> argsList = new ArrayList<>();
        // One empty argument Bundle per fragment keeps the three arrays passed to TabPagerHelper
        // the same length.
        for (int i = 0; i < tabFragments.length; i++) {
            argsList.add(new Bundle());
        }
        TabPagerHelper.setupTabs(this, getSupportFragmentManager(), mTabLayout, mViewPager,
                tabTitles, tabFragments,
                argsList.toArray(new Bundle[0])
        );

        // With the offscreen limit equal to the tab count, all three fragments stay in memory, so
        // switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit( tabFragments.length);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Selection runs after setupTabs so the adapter is already attached. A missing adapter or
        // an index failing the range check only logs and leaves the first tab selected.
        if (getIntent().hasExtra("pagerIndex")) {
            int pagerIndex = getIntent().getIntExtra("pagerIndex", 0);
            Logger.debug("pagerIndex = " + pagerIndex);
            if (null == mViewPager.getAdapter()) {
                Logger.debug("mViewPager.getAdapter() = null" + pagerIndex);
            } else if (pagerIndex < 0 || pagerIndex > mViewPager.getAdapter().getCount()) {
                Logger.debug("pagerIndex < 0 || pagerIndex > mViewPager.getAdapter().getCount()");
            } else {
                mViewPager.setCurrentItem(pagerIndex);
            }
        }
    }
}
