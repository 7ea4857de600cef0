/*
 * Fills one row of a bill list from a WawaBillEntity.ListBean: its text, its time and a signed
 * amount. createViewHolder inflates the row, the ViewHolder binds its three text views, and
 * bindViewHolder writes the values and has no click handling. A single static formatter is shared
 * by all instances.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.WawaBillEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BaseItemBinder;

public class WawaBillViewBinder extends BaseItemBinder<WawaBillEntity.ListBean, WawaBillViewBinder.ViewHolder> {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @NonNull
    @Override
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        View view = inflater.inflate(R.layout.wawabi_bill_layout, root, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull WawaBillEntity.ListBean bill) {
        holder.desc.setText(bill.getText());
        // firstTime is taken as seconds and converted to milliseconds in long arithmetic, so 60
        // becomes 60000 ms.
        holder.time.setText(dateFormat.format(new Date(bill.getFirstTime() * 1000L)));
        // Only type 1 counts as income. With money 50, type 1 shows "+50", while any other type,
        // including 0, shows "-50".
        if (bill.getType() == 1) {
            holder.moneyNum.setText("+" + bill.getMoney());
        } else {
            holder.moneyNum.setText("-" + bill.getMoney());
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.moneyNum)
        TextView moneyNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
