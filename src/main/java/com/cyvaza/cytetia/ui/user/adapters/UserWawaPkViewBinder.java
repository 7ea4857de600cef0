/*
 * Renders one PK prize row from a WawaEntityWrap: picture, first time, title, price, a status text
 * chosen by withType, and delivery or exchange actions. The actions depend on the entry's
 * isExpress and isExchange flags. bindWawa first resets the views it manages, then shows only what
 * the current state allows. Clicks are not handled here: each one is forwarded to the optional
 * Listener together with the holder and the entry. The listener, not the binder, must change the
 * wrap's selection state and trigger a rebind.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.WawaEntityWrap;
import com.cyvaza.cytetia.core.bo.pk.PkInfoEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BaseItemBinder;
import unnamed.ListUtils;
import unnamed.Logger;

public class UserWawaPkViewBinder extends BaseItemBinder<WawaEntityWrap, UserWawaPkViewBinder.ViewHolder> {

    /**
     * The pattern puts four spaces between date and time; the formatter is shared by every
     * instance.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
    /**
     * The context is used only to resolve colors for the virtual-item title.
     */
    private Context context;
    /**
     * The listener may be null; every click handler checks it before forwarding.
     */
    private Listener listener;

    public UserWawaPkViewBinder(Context context,Listener listener){
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.user_wawa_state, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void bindWawa(@NonNull final ViewHolder holder, @NonNull final WawaEntityWrap wawa) {
        // These resets are needed because holders are recycled and would otherwise keep the last
        // row's visibility.
        holder.exchange_layout.setVisibility(View.GONE);
        //是否是需要展示的虚拟物品,默认为不展示
        holder.ticket.setVisibility(View.GONE);
        // A null pk baby entity, a null info or an empty image list falls back to the default
        // avatar. Only this check tests the pk baby entity for null; every later line calls it
        // directly.
        if (wawa.getPkBabyEntity() == null || wawa.getPkBabyEntity().getPkInfoEntity() == null || ListUtils.isEmpty(wawa.getPkBabyEntity().getPkInfoEntity().getImageList())) {
            holder.mWawaImg.setImageResource(R.drawable.ic_default_avatar);
        } else {
            holder.mWawaImg.setDollCaughtImageUrl(wawa.getPkBabyEntity().getPkInfoEntity().getImageItem());
        }
        // A missing info entity reads as an empty one: no actions, no title, price 0.
        PkInfoEntity info = wawa.getPkBabyEntity().getPkInfoEntity() == null ? new PkInfoEntity() : wawa.getPkBabyEntity().getPkInfoEntity();
        // firstTime is taken as epoch seconds and widened to long before *1000, so large values do
        // not overflow int.
        holder.mTime.setText(dateFormat.format(new Date(((long) wawa.getPkBabyEntity().getFirstTime()) * 1000L)));

        Logger.log("状态为:" + wawa.getPkBabyEntity().getWithType());
        holder.split_view.setVisibility(View.GONE);
        holder.footer_view.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the send-time slot's space while hiding its text; only withType 0 shows
        // it.
        holder.mSendtime.setVisibility(View.INVISIBLE);

        // For withType 0, every action view is hidden first, and the flag checks below re-enable a
        // subset. For example, isExchange 1 with isExpress 0 shows only exchange_layout and
        // exchangeWawa.
        if (wawa.getPkBabyEntity().getWithType() == 0) {
            Logger.log("寄存中");
            holder.mState.setText(R.string.wawa_jicunzhong);//停留在寄存中
            holder.split_view.setVisibility(View.VISIBLE);
            holder.mSelectImg.setVisibility(View.GONE);
            holder.mUnselectImg.setVisibility(View.GONE);
            holder.deliverOneWawa.setVisibility(View.GONE);
            holder.exchangeWawa.setVisibility(View.GONE);
            holder.deliverWawaTwo.setVisibility(View.GONE);
            // The four branches cover the 0/1 flag combinations; any other flag value matches
            // none, so all actions stay hidden.
            if (info.getIsExchange() == 1 && info.getIsExpress() == 0) {
                Logger.log("只可以换币");
                holder.exchange_layout.setVisibility(View.VISIBLE);
                holder.exchangeWawa.setVisibility(View.VISIBLE);
            } else if (info.getIsExpress() == 1 && info.getIsExchange() == 0) {
                Logger.log("只可以发货");
                holder.exchange_layout.setVisibility(View.VISIBLE);
                holder.mUnselectImg.setVisibility(View.VISIBLE);
                holder.deliverWawaTwo.setVisibility(View.VISIBLE);
            } else if (info.getIsExpress() == 1 && info.getIsExchange() == 1) {
                Logger.log("既可以发货也可以换币");
                holder.exchange_layout.setVisibility(View.VISIBLE);
                holder.mUnselectImg.setVisibility(View.VISIBLE);
                holder.exchangeWawa.setVisibility(View.VISIBLE);
                holder.deliverOneWawa.setVisibility(View.VISIBLE);
            } else if (info.getIsExpress() == 0 && info.getIsExchange() == 0) {
                Logger.log("既不可以发货也不可以换币");
            }

            // When shipping is allowed, the wrap's state picks which selection icon shows. This
            // overrides the mUnselectImg visibility set above: a selected entry shows mSelectImg
            // and hides mUnselectImg while keeping its space.
            if (info.getIsExpress() == 1 && info.getIsExchange() == 0 || info.getIsExpress() == 1 && info.getIsExchange() == 1) {
                Logger.log("既可以发货也可以换币或者只可以发货");
                if (wawa.getState() == WawaEntityWrap.STATE_UNSELECTED) {
                    holder.mSelectImg.setVisibility(View.INVISIBLE);
                    holder.mUnselectImg.setVisibility(View.VISIBLE);
                } else {
                    holder.mSelectImg.setVisibility(View.VISIBLE);
                    holder.mUnselectImg.setVisibility(View.INVISIBLE);
                }
            }

            holder.mSendtime.setVisibility(View.VISIBLE);
            // The text is the current day count over the maximum, for example 3 and 15 give
            // "3/15天".
            holder.mSendtime.setText(wawa.getPkBabyEntity().getCurrDayNum() + "/" + wawa.getPkBabyEntity().getMaxDayNum() + "天");

        }else if(wawa.getPkBabyEntity().getWithType() == 1){
            Logger.log("已经兑换,自己主动换币");
            holder.mState.setText(R.string.exchage_wawabi);
        } else if (wawa.getPkBabyEntity().getWithType() == 2) {
            Logger.log("邮寄");
            // A null express status, status 1, or any unlisted status shows the ready-to-deliver
            // text; only 2 and 3 show delivered and finished.
            if(wawa.getPkBabyEntity().getExpressStatus() == null){
                holder.mState.setText(R.string.ready_deliuver);
            }else if(wawa.getPkBabyEntity().getExpressStatus().getStatus() == 1) {
                holder.mState.setText(R.string.ready_deliuver);
            }else if(wawa.getPkBabyEntity().getExpressStatus().getStatus() == 2){
                holder.mState.setText(R.string.alerady_deliver);
            }else if(wawa.getPkBabyEntity().getExpressStatus().getStatus() == 3){
                holder.mState.setText(R.string.already_finish);
            }else{
                holder.mState.setText(R.string.ready_deliuver);
            }
        } else if (wawa.getPkBabyEntity().getWithType() == 3) {
            Logger.log("自动转币，系统行为");
            holder.mState.setText(R.string.auto_exchange);
        }

        /**
         * 1.判断是不是虚拟物品
         * 2.是虚拟物品的情况下设置ticket可见
         * 3.需要往标题前面加入“虚拟物品”
         */

        if(info.getIsVirtual() == 1){
            holder.ticket.setVisibility(View.VISIBLE);

            String virtual = "虚拟物品";
            int count = virtual.length();
            String name = "虚拟物品" + info.getTitle();
            SpannableStringBuilder style = new SpannableStringBuilder(name);
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(context.getResources().getColor(R.color.transparent));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.transparent));
            // The size span is exclusive at both ends, and the color spans are inclusive. This
            // matters only if the text is later edited at the label's edges.
            style.setSpan(new RelativeSizeSpan(0.9f), 0, count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(backgroundColorSpan, 0, count, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            style.setSpan(foregroundColorSpan, 0, count, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            holder.mWawaName.setText(style);
        }else {
            holder.ticket.setVisibility(View.GONE);
            holder.mWawaName.setText(info.getTitle());
        }

        // The price shows extMoney as plain digits with no unit.
        holder.mWawaPrice.setText(String.valueOf(info.getExtMoney()));


        // Listeners are reattached on every bind so they capture this row's holder and entity, not
        // a recycled row's.
        holder.content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onContentClick(holder,wawa);
                }
            }
        });

        // Tapping the unselected icon asks to select (true), and tapping the selected icon asks to
        // deselect (false). Neither changes the wrap's state here.
        holder.mUnselectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onSelectClick(holder,wawa,true);
                }
            }
        });

        holder.mSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onSelectClick(holder,wawa,false);
                }
            }
        });

        // Both delivery buttons report type 1. deliverOneWawa appears when exchange is also
        // possible, and deliverWawaTwo when only shipping is.
        holder.deliverOneWawa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onDeliverClick(holder,wawa,1);//发货
                }
            }
        });

        holder.deliverWawaTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onDeliverClick(holder,wawa,1);//发货
                }
            }
        });

        holder.exchangeWawa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Type 2 marks an exchange request, matching the codes noted on
                    // onDeliverClick.
                    listener.onDeliverClick(holder,wawa,2);//换币
                }
            }
        });
    }

    /**
     * Receives row events. Implementations decide what selecting, delivering or exchanging does to
     * the entry.
     */
    public interface Listener{
        void onContentClick(@NonNull ViewHolder view,@NonNull WawaEntityWrap entity);
        void onSelectClick(@NonNull ViewHolder view,@NonNull WawaEntityWrap entity,boolean isSelect);
        void onDeliverClick(@NonNull ViewHolder view,@NonNull WawaEntityWrap entity,int type);//1:发货,2:换币
    }

    /**
     * The holder is public because Listener methods hand it to callers outside this class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.select_wawa)
        ImageView mSelectImg;
        @BindView(R.id.ticket)
        TextView ticket;
        @BindView(R.id.unselect_wawa)
        ImageView mUnselectImg;
        @BindView(R.id.wawa_Img)
        CustomImageView mWawaImg;
        @BindView(R.id.wawa_name)
        TextView mWawaName;
        @BindView(R.id.wawa_price)
        TextView mWawaPrice;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.type)
        TextView mState;
        @BindView(R.id.send_time)
        TextView mSendtime;
        @BindView(R.id.deliverOneWawa)
        TextView deliverOneWawa;
        @BindView(R.id.deliverWawaTwo)
        TextView deliverWawaTwo;
        @BindView(R.id.exchangeWawa)
        TextView exchangeWawa;
        @BindView(R.id.content_layout)
        RelativeLayout content_layout;
        @BindView(R.id.split_view)
        View split_view;
        @BindView(R.id.exchange_layout)
        RelativeLayout exchange_layout;
        @BindView(R.id.footer_view)
        View footer_view;

        public ViewHolder(View itemView) {
            super(itemView);

            // ButterKnife.bind fills the fields through
            // UserWawaPkViewBinder$ViewHolder_ViewBinding. The returned Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}
