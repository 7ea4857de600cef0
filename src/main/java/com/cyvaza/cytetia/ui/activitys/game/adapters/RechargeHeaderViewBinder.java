/*
 * Binds the header entry of a recharge list from a RechargeHead, showing the wrapped bean's mark,
 * name and price. Only the price view is clickable; a tap passes the holder and bean to the
 * listener given to the constructor.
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
import com.cyvaza.cytetia.core.bo.RechargeEntity;
import com.cyvaza.cytetia.core.bo.RechargeHead;

import unnamed.ItemBinder;

public class RechargeHeaderViewBinder extends ItemBinder {
    /**
     * May be null; the click handler checks it at click time, so a later setListener call also
     * covers rows bound earlier.
     */
    private HeaderRechargeClickListener listener;

    public RechargeHeaderViewBinder(HeaderRechargeClickListener listener) {
        setListener(listener);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.recharge_header_layout, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindRechargeHead((ViewHolder) holder, (RechargeHead) item);
    }

    protected void bindRechargeHead(@NonNull final ViewHolder holder, @NonNull final RechargeHead head) {
        holder.mask.setText(head.getBean().getMark());
        holder.name.setText(head.getBean().getName());
        // Prices of 100 or more are divided by 100 in the price's own type, so with an integer
        // price 650 shows as "¥6" and the remainder is dropped; below 100 the float divisor keeps
        // the fraction, so 50 shows as "¥0.5".
        if (head.getBean().getPrice() >= 100) {
            holder.priceText.setText("¥"+String.valueOf(head.getBean().getPrice() / 100));
        } else {
            holder.priceText.setText("¥"+String.valueOf(head.getBean().getPrice()/100f));
        }
        // The listener sits on priceText, not itemView, so taps elsewhere in the header do
        // nothing.
        holder.priceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRechargeClick(holder, head.getBean());
                }
            }
        });
    }

    public void setListener(HeaderRechargeClickListener listener) {
        this.listener = listener;
    }

    public interface HeaderRechargeClickListener {
        void onRechargeClick(@NonNull ViewHolder holder, @NonNull RechargeEntity.RechargeBean bean);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.priceText)
        TextView priceText;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.mask)
        TextView mask;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
