/*
 * Shows coupon entries in a RecyclerView list. onCreateViewHolder delegates to createViewHolder,
 * which inflates list_game_ticket_item and wraps it in a ViewHolder. onBindViewHolder casts the
 * item to GameTicketEntity and hands it to bindItem. bindItem fills the name, amount, code and
 * image, builds the validity text with formatValidity, and picks a state label and row opacity by
 * comparing the current time in seconds with the ticket's start and stop seconds and its status.
 * The static dateFormat is shared by every instance.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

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
import com.cyvaza.cytetia.core.bo.game.GameTicketEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ItemViewBinder;
import unnamed.Logger;

/**
 * 优惠券
 */

public class GameTicketItemViewBinder extends ItemViewBinder {

    /**
     * A single static formatter is shared by every row; SimpleDateFormat keeps internal state, so
     * formatting should stay on one thread.
     */
    private static final SimpleDateFormat dateFormat;

    static {
        dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    }

    /**
     * Start and stop are Unix seconds, and zero or below means that side is open. Both open gives
     * the permanent text, and both set gives a start ~ stop range. Only start set gives start ~
     * permanent. Only stop set, for example start 0 and stop positive, falls through to the final
     * "until stop" text.
     */
    private String formatValidity(GameTicketEntity ticketEntity) {
        int startTime = ticketEntity.getStartTime();
        int stopTime = ticketEntity.getStopTime();
        if (startTime <= 0 && stopTime <= 0) {
            return "有效期 永久";
        }
        if (startTime > 0 && stopTime > 0) {
            // Multiplying by 1000L widens to long first; an int multiply would overflow for any
            // value above about 2,147,483 seconds.
            return String.format("有效期 %s ~ %s", dateFormat.format(new Date(startTime * 1000L)),
                    dateFormat.format(new Date(stopTime * 1000L)));
        }
        // Reached only when exactly one bound is positive, so stopTime <= 0 here implies startTime
        // > 0.
        if (stopTime <= 0) {
            return String.format("有效期 %s ~ 永久", dateFormat.format(new Date(startTime * 1000L)));
        }

        //startTime<=0, stopTime > 0

        return String.format("有效期 至 %s", dateFormat.format(new Date(stopTime * 1000L)));
    }


    /**
     * These fields are filled by ButterKnife.bind through the matching _ViewBinding class, so each
     * id must exist in list_game_ticket_item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ticket_image)
        CustomImageView image;
        @BindView(R.id.ticket_name)
        TextView name;
        @BindView(R.id.ticket_money)
        TextView money;
        @BindView(R.id.ticket_code)
        TextView code;
        @BindView(R.id.ticket_last_time)
        TextView time;

        @BindView(R.id.ticket_user_state)
        TextView state;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.list_game_ticket_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume this binder is registered only for GameTicketEntity items; any other
        // item type throws ClassCastException.
        bindItem((ViewHolder) holder, (GameTicketEntity) item);
    }

    protected void bindItem(@NonNull ViewHolder holder, @NonNull GameTicketEntity ticketEntity) {

        holder.name.setText(ticketEntity.getName());
        // Concatenating with "" turns the amount into a String, so setText always receives text.
        holder.money.setText(ticketEntity.getMoneyReal() + "");
        holder.time.setText(formatValidity(ticketEntity));
        holder.code.setText(ticketEntity.getTkrCode());
        holder.image.setImageUrl(ticketEntity.getImage());

        Logger.log(ticketEntity.getImage());

        // Opacity is reset first because holders are recycled; without it, a row dimmed earlier
        // would stay dimmed.
        holder.itemView.setAlpha(1f);
        // The current time is taken in seconds to match the entity's start and stop values.
        int nowSeconds = (int) (System.currentTimeMillis() / 1000L);
        // A future start wins over every other state, even status 1. A startTime of zero or below
        // never matches, since the current seconds are positive.
        if (nowSeconds < ticketEntity.getStartTime()) {
            holder.state.setText("未生效");
        } else if (ticketEntity.getStopTime() > 0 && nowSeconds > ticketEntity.getStopTime()) {
            //当前时间比stopTime大 说明已经过期 Status==1 已经使用
            if (ticketEntity.getStatus() == 1) {
                holder.state.setText("已使用");
            } else {
                holder.state.setText("已过期");
            }
            // Past a positive stop time, the row is dimmed whether it was used or simply expired.
            holder.itemView.setAlpha(0.5f);
        } else {
            // Within the window, or with no stop time, status 1 means used and dims the row;
            // anything else shows as usable at full opacity.
            if (ticketEntity.getStatus() == 1) {
                holder.state.setText("已使用");
                holder.itemView.setAlpha(0.5f);
            } else {
                holder.state.setText("可使用");
            }
        }
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }
}
