/*
 * Shows one user per list row: avatar, nickname and a follow button. The button's label, colour
 * and background depend on two item flags, getIsTwo on the item and getIsFollow on its user info.
 * createViewHolder inflates the row layout, and bindViewHolder fills it and attaches two click
 * handlers. A button tap goes to the listener passed to the constructor, together with the row's
 * button, holder and item. A tap anywhere else on the row starts OtherUserInfoActivity with the
 * user's id. Each bind replaces the handlers, so every handler reads the item currently shown in
 * that row.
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

public class UserFansViewBinder extends BaseViewBinder<UserFollowEntity.DataBean, UserFansViewBinder.ViewHolder> {

    /**
     * May be null; in that case button taps do nothing, while row taps still open the other
     * activity.
     */
    private OnFollowClickListener listener;
    /**
     * Used to resolve colours and drawables during each bind and to start OtherUserInfoActivity,
     * so it must be able to start activities.
     */
    private Context context;

    public UserFansViewBinder(Context context,OnFollowClickListener listener) {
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
        // Passing false leaves attaching to the RecyclerView, while the parent still supplies
        // layout params for the row's root.
        View root = inflater.inflate(R.layout.content_fellowandfans_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull final UserFollowEntity.DataBean item) {
        holder.imageView.setAvatarUrl(item.getUserInfo().getAvatar());
        holder.name.setText(item.getUserInfo().getNickName());
        // Branches run in order, so a followed user with isTwo 0 gets the grey style, isTwo 1 gets
        // the mutual label whatever isFollow says, and isFollow 0 otherwise gets the
        // white-on-yellow style. A combination such as isTwo 2 with isFollow 1 matches no branch,
        // and the recycled button keeps the text and style from its previous item.
        if(item.getIsTwo() == 0 && item.getUserInfo().getIsFollow() == 1){
            holder.fellow.setText("已关注");
            holder.fellow.setTextColor(context.getResources().getColor(R.color.gray_82));
            holder.fellow.setBackground(context.getResources().getDrawable(R.drawable.btn_dialog_followed));
        } else if (item.getIsTwo() == 1){
            holder.fellow.setText("互相关注");
            holder.fellow.setTextColor(context.getResources().getColor(R.color.gray_82));
            holder.fellow.setBackground(context.getResources().getDrawable(R.drawable.btn_dialog_followed));
        }else if (item.getUserInfo().getIsFollow() == 0){
            holder.fellow.setText("关注");
            holder.fellow.setTextColor(context.getResources().getColor(R.color.white));
            holder.fellow.setBackground(context.getResources().getDrawable(R.drawable.btn_yellow_follow));
        }

        // isFollow is tested first, so any item with isFollow 0 sends true, even when isTwo is 1.
        // The followed and mutual states send false. Any other combination sends nothing.
        holder.fellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    if(item.getUserInfo().getIsFollow() == 0){
                        listener.onFollowClick(holder.fellow,holder,item,true);
                    }else if(item.getIsTwo() == 1 || (item.getIsTwo() == 0 && item.getUserInfo().getIsFollow() == 1)){
                        listener.onFollowClick(holder.fellow,holder,item,false);
                    }
                }
            }
        });

        holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getuId is read at tap time from the item this row was last bound to.
                OtherUserInfoActivity.start(context,item.getUserInfo().getuId());
            }
        });
    }

    /**
     * flag is true when the tapped user's isFollow is 0 and false in the followed or mutual
     * states. The button and holder are passed so the caller can update that row's views directly.
     */
    public interface OnFollowClickListener{
        void onFollowClick(CircularProgressButton circularProgressButton,@NonNull ViewHolder holder,@NonNull UserFollowEntity.DataBean dataBean,boolean flag);
    }


}
