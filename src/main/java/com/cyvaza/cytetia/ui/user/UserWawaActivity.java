/*
 * Shows the user's prizes in two swipeable tabs, single and PK, hosted by a ViewPager built with
 * TabPagerHelper, above a bottom bar with a select toggle, a selected-count label and a deliver
 * button. Taps on that bar do not act directly: they post UserWawaSelectEvent, DeliverWawaEvent or
 * DeliverPkWawaEvent over EventBusHelper, choosing the event by the pager's current item. Every
 * page change posts a UserWawaPagePosEvent carrying the new position. The deliverable flag is
 * shared by enableDeliver, disableDeliver and a touch listener that blocks the deliver button
 * while the flag is false.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseFragment;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.core.events.DeliverPkWawaEvent;
import com.cyvaza.cytetia.core.events.DeliverWawaEvent;
import com.cyvaza.cytetia.core.events.UserWawaPagePosEvent;
import com.cyvaza.cytetia.core.events.UserWawaSelectEvent;
import com.cyvaza.cytetia.ui.user.fragments.UserWawaFragment;
import com.cyvaza.cytetia.ui.user.fragments.UserWawaPKFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import unnamed.Analytics;
import unnamed.EventBusHelper;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.PrincipleDialogHelper;
import unnamed.TabPagerHelper;

/**
 * Description:	个人娃娃界面
 */
public class UserWawaActivity extends BaseLayoutActivity {

    /**
     * tabTitles and tabFragments are parallel arrays. Index 0 is the single tab (UserWawaFragment)
     * and index 1 is the PK tab (UserWawaPKFragment), and these indices are the page positions
     * that pkTabPosition and singleTabPosition are compared with.
     */
    private static final String[] tabTitles = new String[]{"单人宝贝", "PK宝贝"};

    private static final Class<BaseFragment>[] tabFragments = new Class[]{
            UserWawaFragment.class,
            UserWawaPKFragment.class,
    };

    @BindView(R.id.tabs)
    SmartTabLayout mTabLayout;

    @BindView(R.id.select_wawa)
    ImageView mSelectImg;

    @BindView(R.id.unselect_wawa)
    ImageView mUnselectImg;

    @BindView(R.id.selectCount)
    TextView selectCount;

    @BindView(R.id.select_layout)
    RelativeLayout select_layout;

    @BindView(R.id.deliver_layout)
    FrameLayout deliver_layout;

    @BindView(R.id.deliver_Text)
    TextView deliver_Text;

    @BindView(R.id.hint)
    TextView hint;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Only enableDeliver and disableDeliver write this flag, and the deliver_layout touch listener
     * in onCreate reads it.
     */
    private boolean deliverable = false;

    private void fireSelectEvent() {
        // If the current page matches neither tab position, no event is posted.
        if (mViewPager.getCurrentItem() == pkTabPosition) {
            Logger.log("PK宝贝选择");
            EventBusHelper.post(new UserWawaSelectEvent(UserWawaSelectEvent.TYPE_PK));
        } else if (mViewPager.getCurrentItem() == singleTabPosition) {
            Logger.log("单人宝贝选择");
            EventBusHelper.post(new UserWawaSelectEvent(UserWawaSelectEvent.TYPE_NORMAL));
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserWawaActivity.class));
    }

    /**
     * onCreate only checks whether "key_option" is present and never reads its value, so any
     * option switches to page 0.
     */
    public static void startWithOption(Context context, int option) {
        Intent intent = new Intent(context, UserWawaActivity.class);
        intent.putExtra("key_option", option);
        context.startActivity(intent);
    }

    public void hideSelectIcon() {
        mSelectImg.setVisibility(View.INVISIBLE);
        mUnselectImg.setVisibility(View.VISIBLE);
    }

    public void showSelectIcon() {
        mSelectImg.setVisibility(View.VISIBLE);
        mUnselectImg.setVisibility(View.INVISIBLE);
    }

    public void enableDeliver() {
        deliver_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_background));
        deliver_Text.setTextColor(getResources().getColorStateList(R.color.wawa_color_selector));
        deliverable = true;
    }

    public void disableDeliver() {
        deliver_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_background_unable));
        deliver_Text.setTextColor(getResources().getColor(R.color.unable_deliver_textcolor));
        deliverable = false;
    }

    /**
     * count only controls visibility, and the spannable is shown as given, so the caller must
     * build the spannable from the same count. At 0 the hint replaces the count label, which
     * becomes GONE rather than INVISIBLE.
     */
    public void updateSelectCount(int count, Spannable spannable) {
        Logger.log("count=" + count);
        selectCount.setText(spannable);

        if (count == 0) {
            hint.setVisibility(View.VISIBLE);
            selectCount.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.GONE);
            selectCount.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.select_layout)
    public void selectLayout() {
        fireSelectEvent();
    }

    @OnClick(R.id.deliver_layout)
    public void deliverWawa() {
        // This handler is only reached when the touch listener lets the touch through, which means
        // deliverable is true on either tab.
        if (mViewPager.getCurrentItem() == pkTabPosition) {
            EventBusHelper.post(new DeliverPkWawaEvent());
            Analytics.onEvent(this, "pk_baby_send");
        } else if (mViewPager.getCurrentItem() == singleTabPosition) {
            EventBusHelper.post(new DeliverWawaEvent());
            Analytics.onEvent(this, "single_baby_send");
        }
    }

    /**
     * These are public static and writable, and they must stay equal to the indices in
     * tabFragments. Otherwise select, deliver and the touch guard act for the wrong tab.
     */
    public static int pkTabPosition = 1;
    public static int singleTabPosition = 0;

    public int getCurrentTabPosition() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Makes the same visibility change as showSelectIcon, just as markUnselected matches
     * hideSelectIcon.
     */
    public void markSelected() {
        mSelectImg.setVisibility(View.VISIBLE);
        mUnselectImg.setVisibility(View.INVISIBLE);
    }

    public void markUnselected() {
        mSelectImg.setVisibility(View.INVISIBLE);
        mUnselectImg.setVisibility(View.VISIBLE);
    }

    /**
     * Only the checked icon loses clickability, and the select_layout click handler stays
     * attached.
     */
    public void disableSelectClick() {
        mSelectImg.setVisibility(View.INVISIBLE);
        mUnselectImg.setVisibility(View.VISIBLE);
        mSelectImg.setClickable(false);
    }

    @Override
    public int getToolbarLayoutId() {
        return R.layout.toolbar_with_tabs_container;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_wawa;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setRightText(getString(R.string.send_wawa_principle), R.dimen.text_size_15, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrincipleDialogHelper.show(UserWawaActivity.this);
            }
        });

        // Builds the starting label with a count of 0. startPos is 4, the length of "已选: ", so
        // both spans cover [4, 5), the single digit, which is enlarged 1.5 times and recoloured.
        String txt = "已选: " + String.valueOf(0)+" 个";
        Spannable spannable = new SpannableString(txt);
        int startPos = "已选: ".length();
        spannable.setSpan(new RelativeSizeSpan(1.5f),
                startPos,
                startPos + String.valueOf(0).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.command_second_color)),
                startPos,
                startPos + String.valueOf(0).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        selectCount.setText(spannable);

        // Swallow touches while delivering is disabled
        deliver_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the gesture, so the click listener on deliver_layout
                // never runs. On a page matching neither position, touches pass through whatever
                // deliverable is.
                if (getCurrentTabPosition() == pkTabPosition && !deliverable) {
                    Logger.log("PK返回");
                    return true;
                } else if (getCurrentTabPosition() == singleTabPosition && !deliverable) {
                    Logger.log("普通返回");
                    return true;
                }
                return false;
            }
        });

        // Holds one empty Bundle per tab, matched by index with tabTitles and tabFragments.
        final Bundle[] args = new Bundle[]{new Bundle(), new Bundle()};
        TabPagerHelper.setupTabs(this, getSupportFragmentManager(), mTabLayout, mViewPager, tabTitles, tabFragments, args);


        // Runs after the tabs are built, so the deliver button starts greyed out and deliverable
        // starts false.
        disableDeliver();

        // The page-change listener is registered further down, so the starting page 0 is announced
        // here by hand.
        UserWawaPagePosEvent event = new UserWawaPagePosEvent();
        event.setCurrentPosition(0);
        EventBusHelper.post(event);

        // When the option extra is present, the pager is set to page 0 and position 0 is posted a
        // second time.
        if (getIntent().hasExtra("key_option")) {
            mViewPager.setCurrentItem(0);
            UserWawaPagePosEvent event1 = new UserWawaPagePosEvent();
            event1.setCurrentPosition(0);
            EventBusHelper.post(event1);
        }

        // Only pages 0 and 1 post a position event, and scroll callbacks are ignored.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    UserWawaPagePosEvent event = new UserWawaPagePosEvent();
                    event.setCurrentPosition(0);
                    EventBusHelper.post(event);
                } else if (position == 1) {
                    UserWawaPagePosEvent event = new UserWawaPagePosEvent();
                    event.setCurrentPosition(1);
                    EventBusHelper.post(event);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the static LoadingDialog reference when this screen is destroyed.
        if (LoadingDialog.instance != null) {
            LoadingDialog.instance = null;
        }
        super.onDestroy();
    }
}
