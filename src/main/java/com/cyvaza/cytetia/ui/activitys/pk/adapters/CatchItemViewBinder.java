/*
 * Renders rows of recent catches in a list. createViewHolder inflates the row layout, and the
 * ViewHolder binds its four views by id. bindViewHolder then fills the nickname, avatar, formatted
 * first time and a video overlay from a RecentCaughtDollEntity. The overlay shows only when the
 * entity has a non-empty video URL, and tapping it passes the overlay view and the entity to the
 * listener given at construction.
 */
package com.cyvaza.cytetia.ui.activitys.pk.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.RecentCaughtDollEntity;

import unnamed.AccountManager;
import unnamed.BaseItemBinder;
import unnamed.TimeFormatUtils;

public class CatchItemViewBinder extends BaseItemBinder<RecentCaughtDollEntity, CatchItemViewBinder.ViewHolder> {

    public interface CatchItemClickListener {

        void onItemClick(View itemView, RecentCaughtDollEntity data);

    }

    /**
     * May be null; overlay taps are then ignored.
     */
    private CatchItemClickListener listener;

    public CatchItemViewBinder(CatchItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View root = inflater.inflate(R.layout.list_merchandise_detail_catch_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void bindViewHolder(@NonNull final ViewHolder holder, @NonNull final RecentCaughtDollEntity entity) {
        // With no user info, the avatar and the nickname fall back to the current account's, so a
        // recycled holder never keeps the previous item's nickname.
        if (entity.getUserInfo() != null) {
            holder.nickName.setText(entity.getUserInfo().getNickName());
            holder.image.setAvatarUrl(entity.getUserInfo().getAvatar());
        } else {
            holder.nickName.setText(AccountManager.getInstance().getNickname());
            holder.image.setAvatarUrl(AccountManager.getInstance().getAvatarUrl());
        }
        holder.time.setText(TimeFormatUtils.formatTime(entity.getFirstTime()));
        // Visibility is set both ways on every bind, so a recycled row never keeps another item's
        // overlay state.
        holder.overlay.setVisibility(TextUtils.isEmpty(entity.getVideoUrl()) ? View.GONE : View.VISIBLE);
        // A new listener that captures this entity replaces the old one on each bind. The URL is
        // checked again at click time, so an entity without a video never reaches the listener.
        holder.overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !TextUtils.isEmpty(entity.getVideoUrl())) {
                    listener.onItemClick(holder.overlay, entity);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        CustomImageView image;

        @BindView(R.id.avatar_over_layout)
        View overlay;

        @BindView(R.id.nickname)
        TextView nickName;

        @BindView(R.id.time)
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ViewHolder_ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
