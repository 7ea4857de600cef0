/*
 * Fills one list row for a WawaEntityWrap and sends row clicks to an ActionListener. The row shows
 * the item's image, first time, a state text, name and price, and the action buttons that fit it.
 * createViewHolder inflates the row, and the ViewHolder binds its views. bindViewHolder first
 * resets the visibility it controls, because a holder is reused for other items. It then branches
 * on the entity's withType and on the doll info's express and exchange flags. Selection is read
 * from the wrapper's state but never written here: clicks only report the requested change, and
 * the row shows it once it is bound again.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.cyvaza.cytetia.core.bo.DollInfoEntity;
import com.cyvaza.cytetia.core.bo.WawaEntityWrap;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BaseItemBinder;
import unnamed.Logger;

public class UserWawaStateViewBinder extends BaseItemBinder<WawaEntityWrap, UserWawaStateViewBinder.ViewHolder> {

    /**
     * May be null; every click handler checks for that, so a binder without a listener shows rows
     * that ignore clicks.
     */
    private ActionListener listener;
    private Context context;
    /**
     * Static, so one formatter is shared by every instance. The pattern puts four spaces between
     * the date and the time.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");

    public UserWawaStateViewBinder(Context context, ActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        View view = inflater.inflate(R.layout.user_wawa_state, root, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull final ViewHolder holder, @NonNull final WawaEntityWrap wawa) {
        // These two start hidden on every bind. Only a stored item with an allowed action shows
        // the action bar again, and only a virtual item shows the ticket.
        holder.exchange_layout.setVisibility(View.GONE);
        holder.ticket.setVisibility(View.GONE);
        // The default image covers a missing entity, missing doll info or an empty image URL.
        if (wawa.getWawaEntity() == null || wawa.getWawaEntity().getDollInfo() == null
                || TextUtils.isEmpty(wawa.getWawaEntity().getDollInfo().getImage())) {
            holder.mWawaImg.setImageResource(R.drawable.ic_default_avatar);
        } else {
            holder.mWawaImg.setDollCaughtImageUrl(wawa.getWawaEntity().getDollInfo().getImage());
        }
        // A missing doll info reads as an empty one: no actions, no name, price 0.
        DollInfoEntity info = wawa.getWawaEntity().getDollInfo() == null ? new DollInfoEntity() : wawa.getWawaEntity().getDollInfo();

        // firstTime is taken as seconds; the long literal makes the product long, so for example
        // 90 becomes 90000 ms without int overflow.
        holder.mTime.setText(dateFormat.format(new Date(wawa.getWawaEntity().getFirstTime() * 1000L)));

        Logger.debug("状态为:"+wawa.getWawaEntity().getWithType());
        // Defaults for every state. Only the stored branch shows the divider and the day counter;
        // INVISIBLE keeps the counter's space in the layout.
        holder.split_view.setVisibility(View.GONE);
        holder.footer_view.setVisibility(View.VISIBLE);
        holder.mSendtime.setVisibility(View.INVISIBLE);
        // Every action view is hidden first, and then one flag combination may show some of them.
        // Exchange only shows exchangeWawa; express only shows the unselect icon and
        // deliverWawaTwo; both show the unselect icon, exchangeWawa and deliverOneWawa. Flag
        // values other than 0 and 1 match no branch, so everything stays hidden.
        if (wawa.getWawaEntity().getWithType() == 0) {
            //0=>库存中 1=>兑换 2=>寄送 3=>自动转币
            Logger.debug("寄存中");
            holder.mState.setText(R.string.wawa_jicunzhong);
            holder.split_view.setVisibility(View.VISIBLE);
            holder.mSelectImg.setVisibility(View.GONE);
            holder.mUnselectImg.setVisibility(View.GONE);
            holder.deliverOneWawa.setVisibility(View.GONE);
            holder.exchangeWawa.setVisibility(View.GONE);
            holder.deliverWawaTwo.setVisibility(View.GONE);
            if (info.getIsExchange() == 1 && info.getIsExpress() == 0) {
                //只可以换币
                Logger.debug("只可以换币");
                holder.exchange_layout.setVisibility(View.VISIBLE);
                holder.exchangeWawa.setVisibility(View.VISIBLE);
            } else if (info.getIsExpress() == 1 && info.getIsExchange() == 0) {
                //只可以发货
                Logger.debug("只可以发货");
                holder.exchange_layout.setVisibility(View.VISIBLE);
                holder.mUnselectImg.setVisibility(View.VISIBLE);
                holder.deliverWawaTwo.setVisibility(View.VISIBLE);
            } else if (info.getIsExpress() == 1 && info.getIsExchange() == 1) {
                //既可以发货也可以换币
                Logger.debug("既可以发货也可以换币");
                holder.exchange_layout.setVisibility(View.VISIBLE);
                holder.mUnselectImg.setVisibility(View.VISIBLE);
                holder.exchangeWawa.setVisibility(View.VISIBLE);
                holder.deliverOneWawa.setVisibility(View.VISIBLE);
            } else if (info.getIsExpress() == 0 && info.getIsExchange() == 0) {
                //既不可以发货也不可以换币
                Logger.debug("既不可以发货也不可以换币");
            }


            // The condition comes down to isExpress == 1 with isExchange 0 or 1, which is exactly
            // the set of items that show a selection icon. One icon is then swapped in by the
            // wrapper's state: STATE_UNSELECTED shows the empty icon, and any other state shows
            // the selected one.
            if (info.getIsExpress() == 1 && info.getIsExchange() == 0 || (info.getIsExpress() == 1 && info.getIsExchange() == 1)) {
                Logger.debug("既可以发货也可以换币或者只可以发货不可以换币");
                if (wawa.getState() == WawaEntityWrap.STATE_UNSELECTED) {
                    holder.mSelectImg.setVisibility(View.INVISIBLE);
                    holder.mUnselectImg.setVisibility(View.VISIBLE);
                } else {
                    holder.mSelectImg.setVisibility(View.VISIBLE);
                    holder.mUnselectImg.setVisibility(View.INVISIBLE);
                }
            }
            holder.mSendtime.setVisibility(View.VISIBLE);
            // Stored items show a day counter, for example currDayNum 3 and maxDayNum 15 gives
            // "3/15天".
            holder.mSendtime.setText(wawa.getWawaEntity().getCurrDayNum() + "/" + wawa.getWawaEntity().getMaxDayNum() + "天");

        } else if (wawa.getWawaEntity().getWithType() == 1) {

            Logger.debug("已经兑换,自己主动换币");
            holder.mState.setText(R.string.exchage_wawabi);
        } else if (wawa.getWawaEntity().getWithType() == 2) {
            Logger.debug("邮寄");
            // The mailing text follows the express status: null or 1 gives ready_deliuver, 2 gives
            // alerady_deliver and 3 gives already_finish. Any other status also falls back to
            // ready_deliuver.
            if (wawa.getWawaEntity().getExpressStatus() == null || wawa.getWawaEntity().getExpressStatus().getStatus() == 1) {
                holder.mState.setText(R.string.ready_deliuver);
            } else if (wawa.getWawaEntity().getExpressStatus().getStatus() == 2) {
                holder.mState.setText(R.string.alerady_deliver);
            } else if (wawa.getWawaEntity().getExpressStatus().getStatus() == 3) {
                holder.mState.setText(R.string.already_finish);
            } else {
                holder.mState.setText(R.string.ready_deliuver);
            }
        } else if (wawa.getWawaEntity().getWithType() == 3) {
            Logger.debug("自动转币，系统行为");
            holder.mState.setText(R.string.auto_exchange);
        }
        // For a virtual item the name gets a four-character label in front of it. Only the label
        // range 0..4 receives the spans: 0.9 relative size, plus background and foreground colours
        // from R.color.transparent. A name "Bear" gives an 8-character text whose last four
        // characters are unstyled.
        if (info.getIsVirtual() == 1) {
            holder.ticket.setVisibility(View.VISIBLE);
            int length = "虚拟物品".length();
            String wawasState = "虚拟物品" + info.getName();
            SpannableStringBuilder wawa_state_builder = new SpannableStringBuilder(wawasState);
            BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(context.getResources().getColor(R.color.transparent));
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.transparent));
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.9f);
            wawa_state_builder.setSpan(relativeSizeSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            wawa_state_builder.setSpan(backgroundSpan, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            wawa_state_builder.setSpan(foregroundSpan, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.mWawaName.setText(wawa_state_builder);
        } else {
            holder.ticket.setVisibility(View.GONE);
            holder.mWawaName.setText(info.getName());
        }
        // Shown as the plain number with no formatting or unit.
        holder.mWawaPrice.setText(String.valueOf(info.getExtMoney()));


        // All click listeners are set again on each bind, replacing the previous ones. Each one
        // captures this holder and this wawa, so it reports the item the row currently shows.
        holder.content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder, wawa);
                }
            }
        });

        // Tapping the empty icon asks for select=true, and tapping the selected icon (below) asks
        // for false.
        holder.mUnselectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectChanged(holder, wawa, true);
                }
            }
        });

        holder.mSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectChanged(holder, wawa, false);
                }
            }
        });
        // Action code 1 comes from deliverOneWawa and deliverWawaTwo, code 2 from exchangeWawa.
        // Listeners must use these same values.
        View.OnClickListener deliverListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionClick(holder, wawa, 1);
                }
            }
        };
        // Both deliver buttons share one listener, so the listener cannot tell which of the two
        // was tapped.
        holder.deliverOneWawa.setOnClickListener(deliverListener);
        holder.deliverWawaTwo.setOnClickListener(deliverListener);
        holder.exchangeWawa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionClick(holder, wawa, 2);
                }
            }
        });

    }

    public interface ActionListener {

        void onItemClick(@NonNull ViewHolder holder, @NonNull WawaEntityWrap wawa);

        /**
         * select is the requested new state, not the current one.
         */
        void onSelectChanged(@NonNull ViewHolder holder, @NonNull WawaEntityWrap wawa, boolean select);

        void onActionClick(@NonNull ViewHolder holder, @NonNull WawaEntityWrap wawa, int action);
    }

    /**
     * Holds the row's views; the row is bound to a new item on each bindViewHolder call.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /* 以下是娃娃item上信息 */
        @BindView(R.id.select_wawa)
        ImageView mSelectImg;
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
        @BindView(R.id.exchangeWawa)
        TextView exchangeWawa;
        @BindView(R.id.deliverWawaTwo)
        TextView deliverWawaTwo;

        @BindView(R.id.content_layout)
        RelativeLayout content_layout;
        @BindView(R.id.split_view)
        View split_view;
        @BindView(R.id.exchange_layout)
        RelativeLayout exchange_layout;
        @BindView(R.id.footer_view)
        View footer_view;
        @BindView(R.id.ticket)
        TextView ticket;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView; a missing id throws here, when the holder
            // is created.
            ButterKnife.bind(this, itemView);
        }
    }

}
