/*
 * Renders rows for PK entries: each row shows the entity's image and a round label. Tapping the
 * image hands the entity to the listener passed to the constructor. createViewHolder inflates the
 * row layout and binds its views. bindViewHolder runs on every bind and replaces both the image
 * listener and the label text.
 */
package com.cyvaza.cytetia.ui.activitys.pk.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.pk.PkRarInfoEntity;

import unnamed.BaseItemBinder;

public class PlayingGameItemViewBinder extends BaseItemBinder <PkRarInfoEntity, PlayingGameItemViewBinder.ViewHolder> {

    public interface PlayingGameItemClickListener {

        void onItemClick(PkRarInfoEntity data);

    }

    /**
     * May be null; image taps are then ignored.
     */
    private PlayingGameItemClickListener listener;

    public PlayingGameItemViewBinder(PlayingGameItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.list_merchandise_detail_playing_game_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void bindViewHolder(@NonNull final ViewHolder holder, @NonNull final PkRarInfoEntity entity) {
        holder.image.setDollCaughtImageUrl(entity.getImageUrl());
        // The listener captures this entity, so it is replaced on each bind and follows the row
        // when it is recycled.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(entity);
                }
            }
        });

        // getIsFinalPk picks the label: true gives the final label 决赛 and false gives the
        // group-stage label 小组赛. Both branches set the label to VISIBLE, so it is always shown.
        if (entity.getIsFinalPk()) {
            holder.raceRound.setText("决赛");
            holder.raceRound.setVisibility(View.VISIBLE);
        } else {
            holder.raceRound.setText("小组赛");
            holder.raceRound.setVisibility(View.VISIBLE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        CustomImageView image;

        @BindView(R.id.race_text)
        TextView raceRound;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
