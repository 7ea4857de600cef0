/*
 * Binds one recharge option row from a RechargeBean, showing its name and formatted price. Only
 * the price view reacts to taps, which go to the listener given to the constructor together with
 * the holder and bean.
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

import unnamed.ItemBinder;

public class RechargeViewBinder extends ItemBinder {
    /**
     * May be null; it is read when the price is tapped, so replacing it with setListener also
     * affects rows that are already bound.
     */
    private RechargeClickListener listener;

    public RechargeViewBinder(RechargeClickListener listener) {
        setListener(listener);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.recharge_layout, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindRechargeBean((ViewHolder) holder, (RechargeEntity.RechargeBean) item);
    }

    protected void bindRechargeBean(@NonNull final ViewHolder holder, @NonNull final RechargeEntity.RechargeBean bean) {
        holder.recharge_text.setText(bean.getName());
        // With an integer price, 650 shows as "¥6" because the remainder is dropped, while 50 is
        // divided by 100f and shows as "¥0.5".
        if (bean.getPrice() >= 100) {
            holder.price.setText("¥"+String.valueOf(bean.getPrice() / 100));
        } else {
            holder.price.setText("¥"+String.valueOf(bean.getPrice()/100f));
        }
        // Set again on every bind so a recycled row reports the bean it currently shows.
        holder.price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRechargeClick(holder, bean);
                }
            }
        });
    }

    public void setListener(RechargeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the holder as well as the bean, so the caller can change that row's views.
     */
    public interface RechargeClickListener {
        void onRechargeClick(@NonNull ViewHolder holder, @NonNull RechargeEntity.RechargeBean bean);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recharge_text)
        TextView recharge_text;
        @BindView(R.id.price)
        TextView price;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
