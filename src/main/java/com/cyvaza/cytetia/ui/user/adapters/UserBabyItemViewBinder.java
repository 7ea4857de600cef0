/*
 * Row binder that shows a PK baby entity as a card with image, title and a formatted first-catch
 * time, plus a play icon only when a video URL is present. onBindViewHolder casts the item and
 * bindBaby fills the holder. A tap builds a detail object from the same entity and opens
 * UserBabyDetailActivity. When a video exists, the detail uses the video's cover image in place of
 * the item image.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.UserBabyDetailBo;
import com.cyvaza.cytetia.core.bo.pk.PkBabyEntity;
import com.cyvaza.cytetia.core.bo.pk.PkInfoEntity;
import com.cyvaza.cytetia.core.bo.pk.PkRarInfoEntity;
import com.cyvaza.cytetia.ui.user.UserBabyDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.ListUtils;
import me.drakeet.multitype.ItemViewBinder;

public class UserBabyItemViewBinder extends ItemViewBinder<Object, RecyclerView.ViewHolder> {
    /**
     * One formatter is shared by every instance of this binder; in this class it is used only from
     * bindBaby.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.list_user_wawa_item, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.wawa_image)
        CustomImageView image;
        @BindView(R.id.wawa_name)
        TextView name;
        @BindView(R.id.wawa_time)
        TextView time;
        @BindView(R.id.card_view)
        View cardView;
        @BindView(R.id.video_play_icon_layout)
        View videoPlayIconLayout;
        @BindView(R.id.video_play_icon)
        ImageView videoPlayIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Items must be PkBabyEntity, or this cast throws.
        bindBaby((ViewHolder) holder, (PkBabyEntity) item);
    }

    protected void bindBaby(@NonNull final ViewHolder holder, @NonNull final PkBabyEntity baby) {

        PkInfoEntity pkInfoEntity = baby.getPkInfoEntity();
        holder.image.setDollCaughtImageUrl(pkInfoEntity.getImageItem());
        holder.name.setText(pkInfoEntity.getTitle());
        // getFirstTime is in seconds; multiplying by 1000L turns it into the milliseconds Date
        // expects and keeps the product in long arithmetic, so a value of 2 becomes 2000 ms.
        holder.time.setText(dateFormat.format(new Date(baby.getFirstTime() * 1000L)));

        PkRarInfoEntity rarInfoEntity = baby.getRarInfoEntity();
        // Missing rar info counts the same as an empty video URL, which hides the play icon below.
        String videoUrl = rarInfoEntity != null ? rarInfoEntity.getVideoUrl() : "";

        // GONE rather than INVISIBLE, so rows without a video do not reserve space for the icon.
        if (TextUtils.isEmpty(videoUrl)) {
            holder.videoPlayIconLayout.setVisibility(View.GONE);
        } else {
            holder.videoPlayIconLayout.setVisibility(View.VISIBLE);
        }

        // The click handler reads the entity again when tapped, so it reflects the entity's state
        // at that moment rather than at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PkInfoEntity pkInfoEntity = baby.getPkInfoEntity();

                String realShowUrl = pkInfoEntity.getImageItem();
                String videoUrl = "";
                PkRarInfoEntity rarInfoEntity = baby.getRarInfoEntity();
                // Only a non-empty video URL switches the shown image to the video's cover image;
                // otherwise the item image and an empty video URL are passed on.
                if (rarInfoEntity != null && !TextUtils.isEmpty(rarInfoEntity.getVideoUrl())) {
                    videoUrl = rarInfoEntity.getVideoUrl();
                    realShowUrl = rarInfoEntity.getVideoImageUrl();
                }
                ArrayList<String> images = new ArrayList<>();

                // A null or empty image list leaves images empty, so the detail object always
                // receives a list.
                if (!ListUtils.isEmpty(pkInfoEntity.getImageList())) {
                    images.addAll(pkInfoEntity.getImageList());
                }

                UserBabyDetailBo bo = new UserBabyDetailBo(true, realShowUrl, videoUrl, images);
                // The rac id is set apart from the constructor arguments, so the detail screen
                // also receives it.
                bo.setRacId(baby.getRacId());
                UserBabyDetailActivity.start(view.getContext(), bo);
            }
        });
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Delegates to createViewHolder so that the layout inflation is written once.
        return createViewHolder(inflater, container);
    }


}
