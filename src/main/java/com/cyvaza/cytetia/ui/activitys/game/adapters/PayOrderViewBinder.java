/*
 * Shows payment order rows in a RecyclerView. createViewHolder inflates pay_order_layout and keeps
 * the row's Context in a field. bindItem casts each item to PayOrderListEntity.ListBean, then sets
 * a payment icon from the order type, the formatted first time, the product name and price from
 * getSdpInfo, and a state label with colours chosen from the result code. bindItem reads the
 * stored context, so at least one holder must have been created before any bind, which
 * RecyclerView's create-then-bind order provides.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.content.Context;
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
import com.cyvaza.cytetia.core.bo.PayOrderListEntity;

import unnamed.DateFormatter;
import unnamed.ItemViewBinder;
import unnamed.Logger;

public class PayOrderViewBinder extends ItemViewBinder {

    /**
     * Overwritten on every holder creation and shared by all rows; it is used only for string and
     * colour lookups.
     */
    private Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.payImg)
        ImageView payImg;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.time)
        TextView timeText;

        @BindView(R.id.payMoney)
        TextView payMoney;

        @BindView(R.id.pay_state)
        TextView payStateText;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.pay_order_layout, parent, false);
        context = root.getContext();
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem((ViewHolder) holder, (PayOrderListEntity.ListBean) item);
    }

    protected void bindItem(@NonNull ViewHolder holder, @NonNull PayOrderListEntity.ListBean orderListEntity) {
        // Type 3 shows the Alipay icon; every other type, including unknown ones, shows the WeChat
        // Pay icon.
        if (orderListEntity.getType() == 3) {
            Logger.log("支付宝支付");
            holder.payImg.setImageResource(R.drawable.alipay);
        } else {
            Logger.log("微信支付");
            holder.payImg.setImageResource(R.drawable.weixinpay);
        }

        holder.timeText.setText(DateFormatter.formatTimestamp(orderListEntity.getFirstTime()));
        // getSdpInfo is dereferenced without a null check here and for the price below.
        holder.desc.setText(orderListEntity.getSdpInfo().getName());

        // The price is in hundredths. Multiples of 100 above 100 use integer division, so 500
        // shows "¥5". Anything else uses float division, so 250 shows "¥2.5", and 100 shows "¥1.0"
        // because it is not above 100.
        if (orderListEntity.getSdpInfo().getPrice() > 100 && orderListEntity.getSdpInfo().getPrice() % 100 == 0) {

            holder.payMoney.setText(
                    "¥" + String.valueOf(orderListEntity.getSdpInfo().getPrice() / 100)
            );
        } else {
            holder.payMoney.setText(
                    "¥" + String.valueOf(orderListEntity.getSdpInfo().getPrice() / 100f)
            );
        }


        // A result of 1 is success and 2 is failure, and any other value is treated as cancelled.
        // Every branch sets both text colours, because recycled holders keep the previous row's
        // colours.
        if (orderListEntity.getResult() == 1) {
            //成功
            Logger.log("支付成功");
            //支付成功
            holder.payStateText.setText(context.getString(R.string.pay_success));
            holder.payStateText.setTextColor(context.getResources().getColor(R.color.pay_success));
            holder.payMoney.setTextColor(context.getResources().getColor(R.color.address_color));
        } else if (orderListEntity.getResult() == 2) {
            //失败
            Logger.log("支付失败");
            holder.payStateText.setText(context.getString(R.string.pay_failed));
            holder.payStateText.setTextColor(context.getResources().getColor(R.color.price_color));
            holder.payMoney.setTextColor(context.getResources().getColor(R.color.address_color));
        } else {
            Logger.log("用户取消或者系统取消");
            holder.payStateText.setText(context.getString(R.string.pay_cancle));
            holder.payMoney.setTextColor(context.getResources().getColor(R.color.gray_9c));
            holder.payStateText.setTextColor(context.getResources().getColor(R.color.pay_cancle));
        }
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }
}
