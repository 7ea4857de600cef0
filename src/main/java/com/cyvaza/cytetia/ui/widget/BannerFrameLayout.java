/*
 * Wraps a carousel banner with a row of dot indicators and a height computed from the screen
 * width. setBannerImages must come after inflation, because onFinishInflate is where the banner
 * and indicator container are looked up. It feeds the list to the banner with optional four-second
 * auto-play, rebuilds one dot per image, and registers this view as both page and click listener.
 * Page changes move the selected dot. Clicks go to an outside listener if one is set; otherwise
 * they pass the banner's URL to PrincipleDialogHelper.show and record an analytics event chosen by
 * bannerPage.
 */
package com.cyvaza.cytetia.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.banner.BannerFrescoImageLoader;
import com.cyvaza.cytetia.core.bo.home.BannerEntity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.BannerClickListener;
import unnamed.BannerSizeUtils;
import unnamed.Logger;
import unnamed.PrincipleDialogHelper;

public class BannerFrameLayout extends FrameLayout implements ViewPager.OnPageChangeListener, BannerClickListener {

    private Banner mBanner;
    private LinearLayout mIndicatorContainer;
    private List<ImageView> mIndicatorViews = new ArrayList<>();
    /**
     * Compared with "page_single" and "page_pk" to pick the analytics event on click; any other
     * value, including null, records none.
     */
    private String bannerPage;

    private BannerClickListener mOnBannerListener;

    /**
     * Never null after setBannerImages, since clicks index into it by position.
     */
    private List<BannerEntity> bannerEntities;

    public BannerFrameLayout(@NonNull Context context) {
        super(context);
    }

    public BannerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    protected int calculateHeight(int widthMeasureSpec) {
        // The height is derived from the screen width, not from the measure spec
        return BannerSizeUtils.getHeightForWidth(getResources().getDisplayMetrics().widthPixels);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Logger.log("onPageSelected " + position);
        // The position is compared with dot indices directly. With a single image there are no
        // dots, so the loop does nothing.
        for (int i = 0; i < mIndicatorViews.size(); i++) {
            ImageView indicatorView = mIndicatorViews.get(i);
            if (i == position) {
                indicatorView.setImageResource(R.drawable.ic_banner_selected);
            } else {
                indicatorView.setImageResource(R.drawable.ic_banner_default);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBanner = (Banner) findViewById(R.id.banner);
        mIndicatorContainer = (LinearLayout) findViewById(R.id.banner_indicator_container);
    }

    @Override
    public void onBannerClick(int position) {
        // An outside listener fully replaces the default handling, including the analytics event.
        if (mOnBannerListener != null) {
            mOnBannerListener.onBannerClick(position);
        } else {
            BannerEntity bannerEntity = bannerEntities.get(position);
            Logger.log("banner click: " + bannerEntity.getUrl());
            // The context is cast to Activity, so this path needs the view to have been created
            // with an Activity context.
            PrincipleDialogHelper.show((Activity) getContext(), bannerEntity.getUrl());
            if (TextUtils.equals(bannerPage, "page_single")) {
                Analytics.trackEvent(getContext(), "banner_single");
            } else if (TextUtils.equals(bannerPage, "page_pk")) {
                Analytics.trackEvent(getContext(), "banner_pk");
            }
        }
    }

    public void setOnBannerListener(BannerClickListener mOnBannerListener) {
        this.mOnBannerListener = mOnBannerListener;
    }

    public void setBannerImages(List<BannerEntity> bannerItems) {
        setBannerImages(bannerItems, true);
    }

    public void setBannerImages(List<BannerEntity> bannerItems, boolean autoScroll) {
        bannerEntities = bannerItems;
        // A null list becomes empty, so the size check below and later click lookups always have a
        // list to work on.
        if (bannerEntities == null) bannerEntities = new ArrayList<>();
        // Pages change every 4000 ms only when autoScroll is true; the dots are built the same way
        // either way.
        mBanner.setImages(bannerEntities).setBannerStyle(0).setDelayTime(4000).setImageLoader(new BannerFrescoImageLoader()).setOnBannerListener(this).isAutoPlay(autoScroll).start();

        // Old dots are removed first, so rebinding never leaves extra indicators. One image gets
        // no dots; two or more get one each, with the first marked selected.
        mIndicatorContainer.removeAllViews();
        mIndicatorViews.clear();
        int size = bannerEntities.size();
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                ImageView indicatorView = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mIndicatorContainer.addView(indicatorView, layoutParams);
                if (i == 0) {
                    indicatorView.setImageResource(R.drawable.ic_banner_selected);
                } else {
                    indicatorView.setImageResource(R.drawable.ic_banner_default);
                }
                mIndicatorViews.add(indicatorView);
            }
        }
        mBanner.setOnPageChangeListener(this);
    }

    public String getBannerPage() {
        return bannerPage;
    }

    public void setBannerPage(String bannerPage) {
        this.bannerPage = bannerPage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces exactly the computed height, overriding whatever height the parent offered.
        int height = calculateHeight(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
