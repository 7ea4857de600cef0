/*
 * Binds a WawaEntity into a machine row. Text, image and price come from the nested
 * DollInfoEntity, while the status icon, the click result and the dimming come from the outer
 * entity's status. Tapping the card either shows a maintenance toast or starts SingleGameActivity
 * for that entity. Every visible state is set on each bind in both branches, so recycled holders
 * never keep a previous row's look.
 */
package com.cyvaza.cytetia.ui.activitys.home.adapters.home;

import android.app.Activity;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.ui.activitys.game.SingleGameActivity;

import unnamed.BaseItemBinder;
import unnamed.ToastUtils;

public class WawaItemViewBinder extends BaseItemBinder {

    /**
     * Picks the icon by status: STATUS_ERROR gives the service icon, STATUS_IDLE the free icon,
     * and every other value, including unknown ones, falls through to the game icon.
     */
    private int getStatusIcon(WawaEntity item) {
        return item.getStatus() == WawaEntity.STATUS_ERROR
                ? R.drawable.ic_status_icon_service
                : item.getStatus() == WawaEntity.STATUS_IDLE
                ? R.drawable.ic_status_icon_free
                : R.drawable.ic_status_icon_game;
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_home_wawa_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume only WawaEntity items reach this binder.
        bindWawaEntity((ViewHolder) holder, (WawaEntity) item);
    }

    protected void bindWawaEntity(@NonNull ViewHolder holder, @NonNull final WawaEntity entity) {
        // getDollInfo must not return null, since every following line reads from it.
        DollInfoEntity item = entity.getDollInfo();
        holder.image.setDollCaughtImageUrl(item.getImage());
        holder.name.setText(item.getName());
        holder.status.setImageResource(getStatusIcon(entity));
        // Concatenating with an empty string turns the numeric price into text instead of passing
        // a number to setText, which for an int would be read as a string resource id.
        holder.price.setText(item.getMoneyReal() + "");
        // The struck-through original price appears only when it is strictly higher, e.g. money 20
        // and moneyReal 15 shows 20 next to 15, while equal values hide it.
        if (item.getMoney() > item.getMoneyReal()) {
            holder.originPrice.setVisibility(View.VISIBLE);
            holder.originPrice.setText(item.getMoney() + "币/次");
        } else {
            // GONE must be set explicitly because holders are recycled; a row that earlier showed
            // a discount would otherwise keep showing it.
            holder.originPrice.setVisibility(View.GONE);
        }
        // A fresh listener is set on each bind so it captures this row's entity and not one from
        // an earlier use of the holder.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the row was inflated with an Activity as its context; a wrapped
                // context would throw here.
                Activity activity = (Activity) v.getContext();
                if(entity.getStatus() == WawaEntity.STATUS_ERROR){
                    ToastUtils.show(activity, "该娃娃机正在维护中");
                }
                else {
                    SingleGameActivity.start(activity, entity);
                }
            }
        });

        // Maintenance rows are drawn at half opacity, and the else branch restores full opacity
        // for recycled holders.
        if(entity.getStatus() == WawaEntity.STATUS_ERROR){
            holder.cardView.setAlpha(0.5f);
        }
        else {
            holder.cardView.setAlpha(1.0f);
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.wawa_image)
        CustomImageView image;
        @BindView(R.id.wawa_name)
        TextView name;
        @BindView(R.id.wawa_price)
        TextView price;
        @BindView(R.id.wawa_status)
        ImageView status;
        @BindView(R.id.card_view)
        View cardView;
        @BindView(R.id.wawa_origin_price)
        TextView originPrice;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Added once per holder rather than on each bind; OR-ing keeps the TextView's other
            // paint flags.
            originPrice.setPaintFlags(originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
