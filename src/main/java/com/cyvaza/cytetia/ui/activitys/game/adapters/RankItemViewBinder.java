/*
 * Binds one row of a catch ranking list from a DollRankEntity: nickname and avatar from the entry,
 * a medal image or a plain number for the place, and a coloured count line rendered through
 * Html.fromHtml. The count comes from getCrawlNum unless the entry is a PK entry, which shows its
 * prize value instead. Tapping a row opens that user's profile.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.DollRankEntity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.ui.user.OtherUserInfoActivity;
import com.cyvaza.cytetia.ui.widget.RankAvatarImageView;

import unnamed.ItemBinder;

public class RankItemViewBinder extends ItemBinder {
    /**
     * Indexed by place minus one, so it only covers places 1 to 3.
     */
    private static final int rankIconIds[] = new int[]{
            R.drawable.rank_num_1, R.drawable.rank_num_2, R.drawable.rank_num_3
    };

    /**
     * Public and non-final, so a subclass can swap in another counter for the normal catch-count
     * text without touching bindDollRank.
     */
    public int getCrawlNum(DollRankEntity rank) { return rank.getCrawlNum();}

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.list_catch_rank_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindDollRank((ViewHolder) holder, (DollRankEntity) item);
    }

    protected void bindDollRank(@NonNull ViewHolder holder, @NonNull final DollRankEntity rank) {
        UserInfoEntity userInfo = rank.getUserInfo();
        holder.nickname.setText(userInfo.getNickName());
        holder.avatar.bindRank(rank);

        int sortNum = rank.getSortNum();
        // Place 2 shows rankIconIds[1] with empty text; place 7 shows "7" and clears the icon so a
        // recycled row keeps no medal. Place 0 or below also lands in the text branch.
        if (1 <= sortNum && sortNum <= 3) {
            holder.rankText.setText("");
            holder.rankIcon.setImageResource(rankIconIds[sortNum - 1]);
        } else {
            holder.rankText.setText("" + sortNum);
            holder.rankIcon.setImageDrawable(null);
        }

        // Only an isPk value of exactly 1 selects the prize line; every other value shows the
        // catch count.
        if(rank.getIsPk() == 1){
            String text = String.format("赢得奖品价值 <font color='#FF1C5D'>%d币</font>", rank.getPkCrawlNum());
            holder.catchNumText.setText(Html.fromHtml(text));
        }else {
            String text = String.format("抓中<font color='#FF1C5D'>%d</font>只", getCrawlNum(rank));
            holder.catchNumText.setText(Html.fromHtml(text));
        }
        // Reset on each bind so a recycled row opens the user of its current entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoActivity.start(v.getContext(), rank.getUId());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        RankAvatarImageView avatar;
        @BindView(R.id.nickname)
        TextView nickname;
        @BindView(R.id.catch_num_text)
        TextView catchNumText;
        @BindView(R.id.rank_text)
        TextView rankText;
        @BindView(R.id.rank_icon)
        ImageView rankIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
