/*
 * Binds PkInfoEntity items into race rows showing image, title, prices and race size, plus either
 * a countdown before the start or a sign-up progress bar. Tapping the row opens
 * MerchandiseDetailActivity; tapping the button tracks the tap and calls PkApi.signUp. On success
 * the game is launched through PkGameLauncher; on the not-enough-money code a dialog offers invite
 * and recharge routes, and other failures show a toast. The binder keeps the host activity and a
 * single dialog field shared by all its rows.
 */
package com.cyvaza.cytetia.ui.activitys.home.adapters.multi;

import android.app.Activity;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.pk.PkInfoEntity;
import com.cyvaza.cytetia.core.bo.pk.PkParticipateEntity;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.ui.activitys.game.RechargeActivity;
import com.cyvaza.cytetia.ui.activitys.pk.MerchandiseDetailActivity;
import com.cyvaza.cytetia.ui.user.InviteRewardActivity;
import com.cyvaza.cytetia.ui.widget.CountDownTimeView;

import unnamed.Analytics;
import unnamed.BaseItemBinder;
import unnamed.ClickListener;
import unnamed.CommonDialog;
import unnamed.HttpCallback;
import unnamed.PkApi;
import unnamed.PkGameLauncher;
import unnamed.ToastUtils;

public class GameMultiItemViewBinder extends BaseItemBinder {

    /**
     * One field for all rows of this binder, so repeated failed sign-ups reuse the check in
     * showNotEnoughDialog instead of each row holding its own dialog.
     */
    private CommonDialog dialog;
    /**
     * The constructor casts to AppCompatActivity, so passing a plain Activity throws
     * ClassCastException as soon as the binder is built.
     */
    private AppCompatActivity activity;

    public GameMultiItemViewBinder(Activity activity) {
        this.activity = (AppCompatActivity) activity;
    }

    /**
     * If the previous dialog is still showing the call returns at once, so dialogs never stack; a
     * dialog that exists but is hidden is dismissed and dropped before a new one is built.
     */
    private void showNotEnoughDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                return;
            } else {
                dialog.dismiss();
                dialog = null;
            }
        }
        // The dialog cannot be cancelled with back or by touching outside, so it ends only through
        // its two buttons: positive opens the invite page, negative opens recharge and records an
        // analytics event.
        dialog = new CommonDialog(activity, false).setMessage(activity.getResources().getString(R.string.money_not_enough)).setPositiveListener(new ClickListener() {
                    @Override
                    public boolean onClick() {
                        // 邀请有奖活动
                        InviteRewardActivity.start(activity);
                        return true;
                    }
                }).setNegativeListener(new ClickListener() {
                    @Override
                    public boolean onClick() {
                        // 跳转到充值页面
                        RechargeActivity.start(activity);
                        Analytics.track(activity, "recharge_pk_dialog");
                        return true;
                    }
                }).setPositiveText("分享赠币").setNegativeText(R.string.goto_rechare)
                .setCancelable(false).setCanceledOnTouchOutside(false).show();
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_game_multi_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Assumes only PkInfoEntity items are routed to this binder.
        bindPkInfo((ViewHolder) holder, (PkInfoEntity) item);
    }

    protected void bindPkInfo(@NonNull ViewHolder holder, @NonNull final PkInfoEntity item) {
        holder.image.setDollCaughtImageUrl(item.getImageItem());
        holder.name.setText(item.getTitle());
        holder.price.setText(item.getMoneyReal() + "");
        if (item.getMoney() > item.getMoneyReal()) {
            holder.priceOrigin.setVisibility(View.VISIBLE);
            holder.priceOrigin.setText(item.getMoney() + "币/人");
        } else {
            // INVISIBLE rather than GONE keeps the original price's space, so rows with and
            // without a discount keep the same layout.
            holder.priceOrigin.setVisibility(View.INVISIBLE);
        }

        // A new listener per bind captures this row's item, so a recycled holder signs up for the
        // race it currently shows.
        holder.btnParticipate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.track(v.getContext(), "paticipate_pk_list");
                // The request is made with the binder's stored activity, while the success path
                // launches from App's front activity instead.
                PkApi.signUp(activity, item.getRacId(), new HttpCallback<PkParticipateEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, PkParticipateEntity data) {
                        PkGameLauncher.launch(App.getApp().getFrontActivity(), data, item.getRacId());
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // 300107: not enough coins
                        if (((HttpRequestException) error).getCode() == PkApi.CODE_NOT_ENOUGH_MONEY) {
                            GameMultiItemViewBinder.this.showNotEnoughDialog();
                        } else {
                            ToastUtils.show(activity, error.getMessage());
                        }
                    }
                });
            }
        });
        // The same race-size text goes to both labels so whichever panel is visible shows it.
        holder.num.setText(item.getRacNum() + "人赛");
        holder.num_2.setText(item.getRacNum() + "人赛");

        // Taps on the row outside the participate button open the detail page; the button's own
        // listener handles sign-up taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MerchandiseDetailActivity.start(v.getContext(), item);
            }
        });

        // startTime is multiplied in long arithmetic, so large values do not overflow int; e.g.
        // 1600 becomes 1,600,000 ms.
        long millis = item.getStartTime() * 1000L;

        // Stops any countdown left running from the previous item bound to this recycled holder
        // before deciding whether to start a new one.
        holder.downTimeView.cancelCountDown();

        // Both panels are hidden first and exactly one is shown below, so a recycled row never
        // shows both at once.
        holder.countdownLayout.setVisibility(View.GONE);
        holder.progressLayout.setVisibility(View.GONE);
        if (item.isCountdownTime()) {
            holder.countdownLayout.setVisibility(View.VISIBLE);
            holder.downTimeView.startCountDown(millis);
            // The button is disabled while counting down and re-enabled only in the else branch,
            // so each bind sets its state either way.
            holder.btnParticipate.setEnabled(false);
            holder.btnParticipate.setText("即将开始");
        } else {
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.btnParticipate.setEnabled(true);
            holder.btnParticipate.setText("马上报名");
            holder.progress.setMax(item.getRacNum());
            // Progress is capped at the race size, e.g. 12 sign-ups in a 10-person race shows a
            // full bar of 10 while the tip text still reads 12/10.
            holder.progress.setProgress(Math.min(item.getRacNum(), item.getSignUpNum()));
            // Only the counts sit inside the font tag, so Html.fromHtml colours the numbers and
            // leaves the surrounding text plain.
            String text = String.format("已报名<font color='#FF1E2D'>%d/%d</font>人", item.getSignUpNum(), item.getRacNum());
            holder.participateNumTip.setText(Html.fromHtml(text));
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_container)
        View itemContainer;


        @BindView(R.id.game_num)
        TextView num;
        @BindView(R.id.game_num_2)
        TextView num_2;
        @BindView(R.id.game_image)
        CustomImageView image;
        @BindView(R.id.game_name)
        TextView name;
        @BindView(R.id.game_price)
        TextView price;
        @BindView(R.id.game_price_origin)
        TextView priceOrigin;
        @BindView(R.id.btn_participate)
        TextView btnParticipate;
        @BindView(R.id.countdown_time_view)
        CountDownTimeView downTimeView;
        @BindView(R.id.countdown_layout)
        View countdownLayout;
        @BindView(R.id.progress)
        RoundCornerProgressBar progress;
        @BindView(R.id.progress_layout)
        View progressLayout;
        @BindView(R.id.participate_num_tip)
        TextView participateNumTip;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Added once when the holder is created, not on each bind; OR-ing keeps the TextView's
            // other paint flags.
            priceOrigin.setPaintFlags(priceOrigin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
