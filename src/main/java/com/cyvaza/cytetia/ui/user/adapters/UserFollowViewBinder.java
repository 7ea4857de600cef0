/*
 * Fills a list row with a user's avatar, nickname and a follow button, using the same row layout
 * as the fans list. bindViewHolder reads getIsTwo from the item and getIsFollow from its user
 * info. The first flag selects the mutual label, and the second selects between the followed and
 * unfollowed styles. Taps on the button go to the listener given at construction. Taps elsewhere
 * on the row start OtherUserInfoActivity for that user's id. Both handlers are reattached on every
 * bind, so a recycled row never reports the item it showed before.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.UserFollowEntity;
import com.cyvaza.cytetia.ui.user.OtherUserInfoActivity;

import java.text.SimpleDateFormat;

import unnamed.BaseViewBinder;

public class UserFollowViewBinder extends BaseViewBinder<UserFollowEntity.DataBean, UserFollowViewBinder.ViewHolder> {

    /**
     * Can be null; the button handler checks for this and then ignores taps.
     */
    private OnFollowClickListener listener;
    /**
     * Supplies resources for colours and backgrounds and is the context that starts
     * OtherUserInfoActivity.
     */
    private Context context;

    public UserFollowViewBinder(Context context,OnFollowClickListener listener) {
        this.context=context;
        this.listener=listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.image)
        CustomImageView imageView;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.btn_follow)
        CircularProgressButton fellow;
        @BindView(R.id.root_layout)
        RelativeLayout mRootLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    private static SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
    @NonNull
    @Override
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is passed only for layout params; the RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.content_fellowandfans_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull final UserFollowEntity.DataBean item) {
        holder.imageView.setAvatarUrl(item.getUserInfo().getAvatar());
        holder.name.setText(item.getUserInfo().getNickName());
        // Unlike the fans list, the unfollowed style requires isTwo 0 as well. An item with isTwo
        // 2 and isFollow 0 therefore matches no branch and keeps the recycled button's previous
        // look.
        if(item.getIsTwo() == 0 && item.getUserInfo().getIsFollow() == 1){
            holder.fellow.setBackground(context.getResources().getDrawable(R.drawable.btn_dialog_followed));
            holder.fellow.setText("已关注");
            holder.fellow.setTextColor(context.getResources().getColor(R.color.gray_82));
        }else if (item.getIsTwo() == 1){
            // isTwo 1 takes this branch whatever isFollow holds, for example isTwo 1 with isFollow
            // 0.
            holder.fellow.setText("互相关注");
            holder.fellow.setTextColor(context.getResources().getColor(R.color.gray_82));
            holder.fellow.setBackground(context.getResources().getDrawable(R.drawable.btn_dialog_followed));
        }else if(item.getIsTwo() == 0 && item.getUserInfo().getIsFollow() == 0){
            holder.fellow.setText("关注");
            holder.fellow.setTextColor(context.getResources().getColor(R.color.white));
            holder.fellow.setBackground(context.getResources().getDrawable(R.drawable.btn_yellow_follow));
        }

        holder.fellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // The followed and mutual states are checked first and send false. For
                    // example, isTwo 1 with isFollow 0 sends false here, while the fans list would
                    // send true for the same item.
                    if((item.getIsTwo() == 0 && item.getUserInfo().getIsFollow() == 1) || item.getIsTwo() == 1){
                        listener.onFollowClick(holder.fellow,holder,item,false);
                    }else if (item.getIsTwo() == 0 && item.getUserInfo().getIsFollow() == 0){
                        listener.onFollowClick(holder.fellow,holder,item,true);
                    }
                }
            }
        });

        holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoActivity.start(context,item.getUserInfo().getuId());
            }
        });
    }

    /**
     * Declared separately from the fans and friend listeners, so each binder needs its own
     * implementation even though the signatures match.
     */
    public interface OnFollowClickListener{
        void onFollowClick(CircularProgressButton circularProgressButton,@NonNull ViewHolder holder,@NonNull UserFollowEntity.DataBean dataBean,boolean flag);
    }


}
