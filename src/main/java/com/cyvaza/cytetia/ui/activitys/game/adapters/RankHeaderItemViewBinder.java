/*
 * Binds the header row of a catch ranking list: it inflates the header layout, then fills avatar,
 * nickname, rank and catch count from a UserInfoEntity. Which pair of stat counters is shown
 * depends on the rankType string set before binding. Tapping the row opens that user's profile
 * screen.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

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
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.UserInfoStatEntity;
import com.cyvaza.cytetia.ui.user.OtherUserInfoActivity;

import unnamed.ItemBinder;

public class RankHeaderItemViewBinder extends ItemBinder{
    /**
     * Matched against "day", "week" and "all"; null or any other value leaves rank and count at 0,
     * so the row shows the not-ranked text and a catch count of 0.
     */
    protected String rankType;

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.list_catch_rank_header, parent, false);
        return new ViewHolder(root);
    }
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The adapter must hand this binder only UserInfoEntity items; any other type fails the
        // cast with ClassCastException.
        bindUserInfo((ViewHolder) holder, (UserInfoEntity) item);
    }
    protected void bindUserInfo(@NonNull ViewHolder holder, @NonNull final UserInfoEntity userInfo) {
        holder.avatar.setAvatarUrl(userInfo.getAvatar());
        holder.nickname.setText(userInfo.getNickName());
        UserInfoStatEntity stat = userInfo.getStat();

        // A missing stat block falls back to the same zero display that an unranked user gets.
        if(stat != null){
            int rank = 0;
            int crawlNum = 0;
            if (TextUtils.equals(rankType, "day")) {
                rank = stat.getSortDayNum();
                crawlNum = stat.getSortCrawlDay();
            } else if(TextUtils.equals(rankType, "week")){
                rank = stat.getSortWeekNum();
                crawlNum = stat.getSortCrawlWeek();
            }

            // A separate if rather than else-if; because the three strings differ, at most one
            // branch ever runs.
            if(TextUtils.equals(rankType, "all")){
                rank = stat.getSortNum();
                crawlNum = stat.getSortCrawlNum();
            }

            // Only positive ranks are shown: with rankType "week" and a sortWeekNum of 5 the text
            // is "5名", while 0 shows the not-ranked text.
            if(rank>0){
                holder.rankText.setText(rank+"名");
            }else{
                holder.rankText.setText("未进入排名");
            }
            holder.catchNumText.setText("抓中"+crawlNum+"只");
        }else{
            holder.catchNumText.setText("抓中0只");
            holder.rankText.setText("未进入排名");
        }
        // The listener is replaced on every bind so a recycled row opens the user it currently
        // shows, not the one it held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoActivity.start(v.getContext(), userInfo.getUId());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        CustomImageView avatar;
        @BindView(R.id.nickname)
        TextView nickname;
        @BindView(R.id.doll_catch_num_text)
        TextView catchNumText;
        @BindView(R.id.doll_rank_text)
        TextView rankText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
