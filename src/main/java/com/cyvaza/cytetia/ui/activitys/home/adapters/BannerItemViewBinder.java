/*
 * Shows a BannerList as one banner row. onCreateViewHolder inflates the banner layout through
 * createViewHolder. bindViewHolder casts the item to BannerList and passes the page tag and the
 * list's entries to the BannerFrameLayout. The page tag is the binder's only state: it is fixed at
 * construction and shared by every row this binder binds.
 */
package com.cyvaza.cytetia.ui.activitys.home.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.home.BannerList;
import com.cyvaza.cytetia.ui.widget.BannerFrameLayout;

import unnamed.BaseItemBinder;
import unnamed.FullSpanBinder;

public class BannerItemViewBinder extends BaseItemBinder implements FullSpanBinder {

    /**
     * Stays null when the no-argument constructor is used, and in that case null is what each
     * banner receives on bind.
     */
    private String bannerPage;

    public BannerItemViewBinder() {

    }

    public BannerItemViewBinder(String bannerPage) {
        this.bannerPage = bannerPage;
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View view = inflater.inflate(R.layout.banner_frame_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Assumes only BannerList items are routed to this binder; another type throws
        // ClassCastException.
        bindBannerList((ViewHolder) holder, (BannerList) item);
    }

    protected void bindBannerList(@NonNull ViewHolder holder, @NonNull final BannerList list) {

        holder.banner.setBannerPage(bannerPage);
        // The list is handed over as returned by getList; any handling of an empty or null list is
        // left to BannerFrameLayout.
        holder.banner.setBannerImages(list.getList());
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner_container)
        BannerFrameLayout banner;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
