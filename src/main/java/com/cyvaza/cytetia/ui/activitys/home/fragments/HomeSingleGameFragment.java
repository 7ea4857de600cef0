/*
 * Builds the single-game home tab: a two-column grid of a banner block, activity images and
 * machine cards, plus an announcement strip and a PK entry. refresh() sends the banner, activity,
 * announcement and ad requests together. Banners and activities each store their result and
 * re-render. The ad call, whether it answers or fails, chains the first machine page. Later pages
 * come from the scroll listener through loadMore(), which reads the next cursor and loading flag
 * that refresh() resets, so no further page is asked for until the first page is back. Event-bus
 * events reload the tab, toggle the PK entry or patch one machine's status in place.
 */
package com.cyvaza.cytetia.ui.activitys.home.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseFragment;
import com.cyvaza.cytetia.common.widget.CustomSwipeRefreshLayout;
import com.cyvaza.cytetia.core.bo.AnnouncementEntity;
import com.cyvaza.cytetia.core.bo.AnnouncementList;
import com.cyvaza.cytetia.core.bo.HomeRefreshPageData;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.SystemConfigEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.WawaListEntity;
import com.cyvaza.cytetia.core.bo.ad.AdInfoEntity;
import com.cyvaza.cytetia.core.bo.game.ActivityInfo;
import com.cyvaza.cytetia.core.bo.home.AnnouncementItem;
import com.cyvaza.cytetia.core.bo.home.BannerList;
import com.cyvaza.cytetia.core.events.SwitchHomeTabClickEvent;
import com.cyvaza.cytetia.core.events.SystemConfigUpdateEvent;
import com.cyvaza.cytetia.core.events.UpdateMachineStatusEvent;
import com.cyvaza.cytetia.ui.activitys.home.PkGameActivity;
import com.cyvaza.cytetia.ui.activitys.home.adapters.ActivityImageItemViewBinder;
import com.cyvaza.cytetia.ui.activitys.home.adapters.BannerItemViewBinder;
import com.cyvaza.cytetia.ui.activitys.home.adapters.home.WawaItemViewBinder;
import com.cyvaza.cytetia.ui.dialogs.AdInfoDialog;
import com.cyvaza.cytetia.ui.widget.AnnouncementTextSwitcher;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import unnamed.ConfigLoader;
import unnamed.FullSpanBinder;
import unnamed.HomeApi;
import unnamed.HttpCallback;
import unnamed.ListUtils;
import unnamed.Logger;
import unnamed.PrincipleDialogHelper;

/**
 * 首页-单人游戏: banners, activity images and the machine grid (2 columns), pulled to refresh and
 * paged by cursor; announcements above the list, the PK entry when the config opens PK, and the ad
 * popup once per home screen.
 */
public class HomeSingleGameFragment extends BaseFragment {

    /**
     * The ad is shown at most once per home screen (the next user's home shows theirs).
     */
    private boolean adShown = false;

    /**
     * These views are found in onViewCreated and are null before it, which is why the event
     * handlers and helpers check a view or mAdapter before touching anything.
     */
    private TextView mPkEntryView;
    private View mAnnouncementLayout;
    private AnnouncementTextSwitcher mAnnouncementSwitcher;
    private CustomSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mEmptyView;

    private MultiTypeAdapter mAdapter;
    private GridLayoutManager mLayoutManager;

    /**
     * Null until the banner request succeeds; render() adds it as a single row only when its list
     * is non-empty.
     */
    private BannerList bannerList;
    private List<ActivityInfo> activityList = new ArrayList<>();
    /**
     * Every machine loaded since the last refresh; onRefreshed() swaps in a fresh list and
     * appendPage() grows it page by page.
     */
    private List<WawaEntity> wawaList = new ArrayList<>();
    /**
     * Cursor for the following machine page; while it is empty (after the last page, or during a
     * refresh) loadMore() does nothing.
     */
    private String next = "";
    /**
     * True from refresh() or loadMore() until their machine request answers; it keeps loadMore()
     * from sending overlapping requests.
     */
    private boolean loading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_single_game;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPkEntryView = (TextView) view.findViewById(R.id.pk_entry);
        mAnnouncementLayout = view.findViewById(R.id.announcement_layout);
        mAnnouncementSwitcher = (AnnouncementTextSwitcher) view.findViewById(R.id.announcement_switcher);
        mSwipeRefreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mEmptyView = (TextView) view.findViewById(R.id.empty_view);

        mAdapter = new MultiTypeAdapter();
        mAdapter.register(BannerList.class, new BannerItemViewBinder("page_single"));
        mAdapter.register(ActivityInfo.class, new ActivityImageItemViewBinder());
        mAdapter.register(WawaEntity.class, new WawaItemViewBinder());
        mLayoutManager = new GridLayoutManager(getContext(), 2);
        // Rows whose binder is a FullSpanBinder (banners, activity images) take both columns.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mAdapter.getItemViewType(position);
                // A row whose binder is a FullSpanBinder gets span 2 and fills a line alone; any
                // other row gets 1, so two such rows share a line of the grid.
                return mAdapter.getTypePool().getItemViewBinder(viewType) instanceof FullSpanBinder ? 2 : 1;
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for when the last 4 items come into view.
                if (dy > 0 && mLayoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 4) {
                    loadMore();
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mAnnouncementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the announcement the switcher is showing at the moment of the tap; with
                // none, the tap does nothing.
                AnnouncementEntity announcement = mAnnouncementSwitcher.getCurrentAnnouncement();
                if (announcement != null) {
                    PrincipleDialogHelper.show(getActivity(), announcement.getUrl());
                }
            }
        });
        mPkEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PkGameActivity.start(v.getContext());
            }
        });
        // Visibility comes from the config already loaded; SystemConfigUpdateEvent sets it again
        // later.
        updatePkEntry();
        // The spinner is turned on by hand because setRefreshing does not call the refresh
        // listener, so refresh() is called directly.
        mSwipeRefreshLayout.setRefreshing(true);
        refresh();
    }

    @Override
    public void onDestroyView() {
        // Auto-switching is stopped here, before super.onDestroyView() lets the views go.
        if (mAnnouncementSwitcher != null) {
            mAnnouncementSwitcher.stopAutoSwitch();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchHomeTabClickEvent event) {
        // Acts only for taps aimed at this tab and once the views exist: the list jumps to the top
        // and reloads.
        if (event.switchTo == SwitchHomeTabClickEvent.SINGLE_GAME && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            mSwipeRefreshLayout.setRefreshing(true);
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemConfigUpdateEvent event) {
        updatePkEntry();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateMachineStatusEvent event) {
        WawaEntity entity = event.getWawaEntity();
        if (entity == null || mAdapter == null) {
            return;
        }
        // Every machine with the matching dmId gets the new status, not just the first. Each is
        // redrawn only if indexOf finds that same object among the adapter's items, which render()
        // filled from wawaList.
        for (int i = 0; i < wawaList.size(); i++) {
            if (wawaList.get(i).getDmId() == entity.getDmId()) {
                wawaList.get(i).setStatus(entity.getStatus());
                int position = mAdapter.getItems().indexOf(wawaList.get(i));
                if (position >= 0) {
                    mAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    private void updatePkEntry() {
        if (mPkEntryView == null) {
            return;
        }
        SystemConfigEntity config = ConfigLoader.getConfig();
        // A missing config hides the entry; only pkIsOpen == 1 shows it.
        mPkEntryView.setVisibility(config != null && config.getPkIsOpen() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * One refresh: banners, announcements and activity images load beside the ad and the first
     * machine page (HomeRefreshPageData).
     */
    private void refresh() {
        // Clearing next and setting loading first stops loadMore() from asking for a page of the
        // old list while this refresh runs.
        next = "";
        loading = true;
        // The four requests run side by side and can answer in any order; render() always rebuilds
        // from the stored fields, so each partial arrival still shows everything known so far.
        HomeApi.getBanners("page_single", new HttpCallback<BannerList>() {
            @Override
            public void onSuccess(int code, String msg, BannerList data) {
                bannerList = data;
                render();
            }
        });
        HomeApi.getActivities(new HttpCallback<ListEntity<ActivityInfo>>() {
            @Override
            public void onSuccess(int code, String msg, ListEntity<ActivityInfo> data) {
                // A null response or list becomes an empty list, so render() can add it without
                // checks.
                activityList = data == null || data.getList() == null ? new ArrayList<ActivityInfo>() : data.getList();
                render();
            }
        });
        HomeApi.getAnnouncements(new HttpCallback<AnnouncementList>() {
            @Override
            public void onSuccess(int code, String msg, AnnouncementList data) {
                showAnnouncements(data);
            }
        });
        // The first machine page waits for the ad call: a result passes the ad, a failure passes
        // null, and both reach onRefreshed() together in one HomeRefreshPageData.
        HomeApi.getAdInfo(new HttpCallback<AdInfoEntity>() {
            @Override
            public void onResult(int code, String msg, final AdInfoEntity ad) {
                loadFirstPage(ad);
            }

            @Override
            public void onFailure(Throwable error) {
                loadFirstPage(null);
            }
        });
    }

    private void loadFirstPage(final AdInfoEntity ad) {
        // The empty cursor asks for the first page.
        HomeApi.getWawaList("", new HttpCallback<WawaListEntity>() {
            @Override
            public void onSuccess(int code, String msg, WawaListEntity data) {
                onRefreshed(new HomeRefreshPageData(ad, data));
            }

            @Override
            public void onFailure(Throwable error) {
                // Loading is cleared but next stays empty, so no further page is asked for until
                // another refresh. The failure text appears only when no machines are shown; an
                // older list stays on screen.
                loading = false;
                if (!isAdded()) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                if (wawaList.isEmpty()) {
                    mEmptyView.setText(R.string.home_load_failed);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                Logger.log("home list failed: " + error.getMessage());
            }
        });
    }

    private void onRefreshed(HomeRefreshPageData data) {
        // Loading is cleared before the isAdded() check, so a detached fragment is not left
        // blocked.
        loading = false;
        if (!isAdded()) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // A new list drops every page of the old one; appendPage() then also sets next from this
        // first page.
        wawaList = new ArrayList<>();
        appendPage(data.wawaList);
        render();
        mEmptyView.setText(R.string.home_list_empty);
        // The empty text shows only when there are no machines and no banners at this moment;
        // banners that arrive later re-render but leave this view as it is.
        mEmptyView.setVisibility(wawaList.isEmpty() && bannerList == null ? View.VISIBLE : View.GONE);
        // The ad from this refresh is offered last, once the list is on screen.
        showAd(data.adInfo);
    }

    private void loadMore() {
        if (loading || TextUtils.isEmpty(next)) {
            return;
        }
        loading = true;
        HomeApi.getWawaList(next, new HttpCallback<WawaListEntity>() {
            @Override
            public void onSuccess(int code, String msg, WawaListEntity data) {
                loading = false;
                // The page is added only if the fragment is still attached. On failure next is
                // kept, so the next qualifying scroll asks for the same cursor again.
                if (isAdded()) {
                    appendPage(data);
                    render();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                loading = false;
            }
        });
    }

    private void appendPage(WawaListEntity page) {
        // A null page ends paging by clearing next; a page with a null list still moves next on.
        if (page == null) {
            next = "";
            return;
        }
        if (page.getList() != null) {
            wawaList.addAll(page.getList());
        }
        next = page.getNext();
    }

    private void render() {
        if (mAdapter == null) {
            return;
        }
        // The row list is rebuilt in a fixed order each time: banner block, activity images,
        // machines. For example, a banner block, 2 activities and 6 machines give 9 rows, with the
        // machines at positions 3 to 8.
        Items items = new Items();
        if (bannerList != null && !ListUtils.isEmpty(bannerList.getList())) {
            items.add(bannerList);
        }
        items.addAll(activityList);
        items.addAll(wawaList);
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
    }

    private void showAnnouncements(AnnouncementList list) {
        if (mAnnouncementLayout == null) {
            return;
        }
        // With nothing to show, the switcher is stopped and the strip hidden.
        if (list == null || ListUtils.isEmpty(list.getList())) {
            mAnnouncementSwitcher.stopAutoSwitch();
            mAnnouncementLayout.setVisibility(View.GONE);
            return;
        }
        mAnnouncementLayout.setVisibility(View.VISIBLE);
        mAnnouncementSwitcher.setSwitcherTextList(new AnnouncementItem(list));
    }

    /**
     * Status 1 means the ad is on. The image is fetched first; the dialog opens only if this screen
     * is still there.
     */
    private void showAd(final AdInfoEntity ad) {
        // Skips when the ad was already shown on this screen, is missing, its status is not 1, or
        // it has no image.
        if (adShown || ad == null || ad.getStatus() != 1 || TextUtils.isEmpty(ad.getImage())) {
            return;
        }
        // The flag is set before the image loads, so a refresh during the load starts no second
        // one; if the screen is gone when the image arrives, the ad is not tried again.
        adShown = true;
        Glide.with(this).load(ad.getImage()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing() && isAdded()) {
                    new AdInfoDialog(activity, ad, bitmap).show();
                }
            }
        });
    }
}
