/*
 * Shows one caught doll per list row: its picture, name, first-caught time, and a play icon that
 * appears only when the entry has a video. createViewHolder inflates the row and wraps it in
 * ViewHolder, whose constructor fills the view fields through ButterKnife. bindWawa then copies
 * data from WawaEntity and its DollInfoEntity into those fields. Tapping the row builds a
 * UserBabyDetailBo from the entry and opens UserBabyDetailActivity with it.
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
import com.cyvaza.cytetia.core.bo.DollInfoEntity;
import com.cyvaza.cytetia.core.bo.UserBabyDetailBo;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.ui.user.UserBabyDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.BaseItemBinder;
import unnamed.ListUtils;

public class UserWawaItemViewBinder extends BaseItemBinder<WawaEntity, UserWawaItemViewBinder.ViewHolder> {

    /**
     * One formatter is shared by every instance; with no locale or zone given, it uses the device
     * defaults.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @NonNull
    @Override
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still applies the layout root's LayoutParams.
        View root = inflater.inflate(R.layout.list_user_wawa_item, parent, false);
        return new UserWawaItemViewBinder.ViewHolder(root);
    }

    @Override
    protected void bindWawa(@NonNull ViewHolder holder, @NonNull final WawaEntity wawa) {

        DollInfoEntity dollInfo = wawa.getDollInfo();

        holder.image.setDollCaughtImageUrl(dollInfo.getImage());
        holder.name.setText(dollInfo.getName());
        // The *1000 treats firstTime as epoch seconds. Widening to long first keeps 1500000000 s
        // as 1500000000000 ms instead of overflowing int.
        holder.time.setText(dateFormat.format(new Date(((long) wawa.getFirstTime()) * 1000L)));

        // Both branches set visibility because a recycled holder still carries the previous row's
        // setting.
        if (TextUtils.isEmpty(wawa.getVideoUrl())) {
            holder.videoPlayIconLayout.setVisibility(View.GONE);
        } else {
            holder.videoPlayIconLayout.setVisibility(View.VISIBLE);
        }

        // Each bind replaces the previous row's listener, so a click always reports the entity
        // bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                DollInfoEntity dollInfo = wawa.getDollInfo();

                String videoImage = wawa.getVideoImageUrl();
                String videoUrl = wawa.getVideoUrl();
                // With no video cover, the doll's own image becomes the cover.
                if (TextUtils.isEmpty(videoImage)) {
                    videoImage = dollInfo.getImage();
                }

                // A fresh list is always passed; it stays empty when ListUtils reports the doll's
                // list empty.
                ArrayList<String> imageList = new ArrayList<String>();
                if (!ListUtils.isEmpty(dollInfo.getImageList())) {
                    imageList.addAll(dollInfo.getImageList());
                }

                UserBabyDetailBo bo = new UserBabyDetailBo(false, videoImage, videoUrl, imageList);
                // dmId is not a constructor argument, so it is set separately before starting the
                // activity.
                bo.setDmId(wawa.getDmId());
                UserBabyDetailActivity.start(view.getContext(), bo);
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view)
        View cardView;
        @BindView(R.id.video_play_icon)
        ImageView videoPlayIcon;
        @BindView(R.id.wawa_image)
        CustomImageView image;
        @BindView(R.id.video_play_icon_layout)
        View videoPlayIconLayout;
        @BindView(R.id.wawa_name)
        TextView name;
        @BindView(R.id.wawa_time)
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);

            // ButterKnife.bind fills the @BindView fields through
            // UserWawaItemViewBinder$ViewHolder_ViewBinding; the returned Unbinder is dropped
            // here.
            ButterKnife.bind(this, itemView);
        }

    }

}
