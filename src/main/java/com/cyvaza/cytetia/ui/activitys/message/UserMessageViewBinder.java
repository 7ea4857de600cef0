/*
 * Binds one UserMessageEntity to a list row for the multitype adapter and opens the message's url
 * with the given activity when a row with a url is tapped.
 */
package com.cyvaza.cytetia.ui.activitys.message;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.message.MessageUserInfo;
import com.cyvaza.cytetia.core.bo.message.UserMessageEntity;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.DateFormatter;
import unnamed.PrincipleDialogHelper;

/**
 * One message row: sender avatar and name, time, text and an unread dot. A message with a url
 * opens it on tap.
 */
public class UserMessageViewBinder extends ItemViewBinder<UserMessageEntity, UserMessageViewBinder.ViewHolder> {
    private final Activity activity;

    public UserMessageViewBinder(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.list_user_message_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final UserMessageEntity message) {
        // Without a sender the avatar gets a null url and the name shows the fixed system-message
        // label.
        MessageUserInfo sender = message.getSendUserInfo();
        holder.avatar.setAvatarUrl(sender == null ? null : sender.getAvatar());
        holder.nickname.setText(sender == null ? "系统消息" : sender.getNickName());
        holder.time.setText(DateFormatter.formatTimestamp(message.getFirstTime()));
        holder.text.setText(message.getText());
        // Only isread == 1 hides the dot; any other value shows it.
        holder.unreadDot.setVisibility(message.getIsread() == 1 ? View.GONE : View.VISIBLE);
        // Rows are recycled, so a message without a url clears the listener; otherwise it would
        // keep the one from the message the row showed before.
        if (TextUtils.isEmpty(message.getUrl())) {
            holder.itemView.setOnClickListener(null);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrincipleDialogHelper.openUrl(activity, message.getUrl());
                }
            });
        }
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CustomImageView avatar;
        TextView nickname;
        TextView time;
        TextView text;
        View unreadDot;

        ViewHolder(View view) {
            super(view);
            avatar = (CustomImageView) view.findViewById(R.id.avatar);
            nickname = (TextView) view.findViewById(R.id.nickname);
            time = (TextView) view.findViewById(R.id.time);
            text = (TextView) view.findViewById(R.id.text);
            unreadDot = view.findViewById(R.id.unread_dot);
        }
    }
}
