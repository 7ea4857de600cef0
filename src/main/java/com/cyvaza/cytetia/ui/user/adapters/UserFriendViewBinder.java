/*
 * Renders a friend row whose button reflects ticket gifting rather than following. Two item flags
 * drive it: getIsBackTicket chooses which name label is shown and whether the ticket label
 * appears, and getIsGiveTicket chooses the button's label and style. bindViewHolder first hides
 * all three text views, then reveals the ones the current item needs. Because rows are recycled,
 * this reset stops labels from a previous item staying visible. Button taps reach the listener
 * only while the gift flag is 0. Row taps start OtherUserInfoActivity for the user's id.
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

public class UserFriendViewBinder extends BaseViewBinder<UserFollowEntity.DataBean, UserFriendViewBinder.ViewHolder> {

    /**
     * Null is allowed; the button handler then ignores every tap.
     */
    private OnFollowClickListener listener;
    /**
     * Used for colours, drawables and starting OtherUserInfoActivity.
     */
    private Context context;

    public UserFriendViewBinder(Context context,OnFollowClickListener listener) {
        this.context=context;
        this.listener=listener;


    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.image)
        CustomImageView imageView;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.name_other)
        TextView name_other;
        @BindView(R.id.ticket)
        TextView ticket;
        @BindView(R.id.root_layout)
        RelativeLayout mRootlayout;
        @BindView(R.id.btn_follow)
        CircularProgressButton fellow;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    private static SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
    @NonNull
    @Override
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // This binder uses its own row layout, which must contain all six ids required by the
        // holder.
        View root = inflater.inflate(R.layout.content_friends_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull final UserFollowEntity.DataBean item) {
        holder.imageView.setAvatarUrl(item.getUserInfo().getAvatar());
        // Hiding everything first matters because a recycled row may have been bound to an item
        // with the other isBackTicket value.
        holder.name.setVisibility(View.GONE);
        holder.name_other.setVisibility(View.GONE);
        holder.ticket.setVisibility(View.GONE);
        // With isBackTicket 1, the nickname goes into name_other next to the ticket label.
        // Otherwise it goes into the plain name view, and the ticket label stays hidden.
        if(item.getIsBackTicket() == 1){
            holder.name_other.setVisibility(View.VISIBLE);
            holder.name_other.setText(item.getUserInfo().getNickName());
            holder.ticket.setVisibility(View.VISIBLE);
            // isGiveTicket 1 gives the grey unable-style background, and 0 gives the
            // white-on-yellow style. Any other value leaves the recycled button's text and style
            // unchanged.
            if(item.getIsGiveTicket() == 1){
                holder.fellow.setTextColor(context.getResources().getColor(R.color.gray_82));
                holder.fellow.setBackground(context.getResources().getDrawable(R.drawable.btn_dialog_followed_unable));
                holder.fellow.setText("已互赠");
            }else if(item.getIsGiveTicket() == 0){
                holder.fellow.setText("回赠");
                holder.fellow.setTextColor(context.getResources().getColor(R.color.white));
                holder.fellow.setBackground(context.getResources().getDrawable(R.drawable.btn_yellow_follow));
            }
        }else{
            holder.name.setText(item.getUserInfo().getNickName());
            holder.name.setVisibility(View.VISIBLE);
            // The same two styles are used as in the branch above, but with a different pair of
            // labels for users without a back ticket.
            if(item.getIsGiveTicket() == 1){
                holder.fellow.setTextColor(context.getResources().getColor(R.color.gray_82));
                holder.fellow.setBackground(context.getResources().getDrawable(R.drawable.btn_dialog_followed_unable));
                holder.fellow.setText("已赠券");
            }else if(item.getIsGiveTicket() == 0){
                holder.fellow.setText("免费赠券");
                holder.fellow.setTextColor(context.getResources().getColor(R.color.white));
                holder.fellow.setBackground(context.getResources().getDrawable(R.drawable.btn_yellow_follow));
            }
        }

        holder.mRootlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoActivity.start(context,item.getUserInfo().getuId());
            }
        });

        holder.fellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A gift flag of 1 blocks the callback entirely, so the greyed button does
                // nothing. This check happens at tap time, against the item as it was when the row
                // was bound.
                if(item.getIsGiveTicket() != 1 && listener!=null){
                    // false when giving a ticket back, true for a first gift
                    if(item.getIsBackTicket() == 1) {
                        // isGiveTicket is rechecked here, so any value other than 0, for example
                        // 2, sends no callback.
                        if(item.getIsGiveTicket() == 0)
                            listener.onFollowClick(holder.fellow, holder, item, false);
                    }else if(item.getIsGiveTicket() == 0){
                        listener.onFollowClick(holder.fellow, holder, item, true);
                    }
                }

            }
        });
    }

    /**
     * flag is false for a row with isBackTicket 1 and true for a row without it, in both cases
     * only when isGiveTicket is 0.
     */
    public interface OnFollowClickListener{
        void onFollowClick(CircularProgressButton circularProgressButton,@NonNull ViewHolder holder,@NonNull UserFollowEntity.DataBean dataBean,boolean flag);
    }


}
