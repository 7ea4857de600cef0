/*
 * Shows one caught doll or PK prize from the intent and lets a stored one be exchanged for coins
 * or sent. start puts a WawaEntityWrap under the "wawa" extra, and onCreate reads it back and
 * decides from which entity is present whether it is a PK prize. bindWawa then copies the fields
 * of whichever entity it is into shared locals, so that one block of view code serves both kinds.
 * bindWawa also fills the coins field, which the exchange confirmation reuses. A confirmed
 * exchange calls the matching UserApi method, posts ExchangeBillSuccessEvent and closes;
 * delivering hands the single row to DeliverWawaActivity and closes.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.ExpressStatusBean;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.WawaEntityWrap;
import com.cyvaza.cytetia.core.bo.pk.PkBabyEntity;
import com.cyvaza.cytetia.core.bo.pk.PkInfoEntity;
import com.cyvaza.cytetia.core.events.ExchangeBillSuccessEvent;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppInitializer;
import unnamed.ClipboardHelper;
import unnamed.EventBusHelper;
import unnamed.HttpCallback;
import unnamed.UserApi;

/**
 * Detail of one caught doll or PK prize: state, days kept, value, catch time, game code and the
 * express company / number once sent. A stored one can be exchanged for coins or delivered here.
 */
public class WawaDetailActivity extends BaseLayoutActivity {

    /**
     * Shared by all instances, and used only by formatTime, which converts second-based times to
     * milliseconds first.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @BindView(R.id.wawa_state_text)
    TextView wawa_state_text;
    @BindView(R.id.save_time)
    TextView save_time;
    @BindView(R.id.save_time1)
    TextView save_time1;
    @BindView(R.id.wawa_name)
    TextView wawa_name;
    @BindView(R.id.wawa_Img)
    CustomImageView wawa_Img;
    @BindView(R.id.wawa_value)
    TextView wawa_value;
    @BindView(R.id.wawa_time)
    TextView wawa_time;
    @BindView(R.id.exchange_layout)
    LinearLayout exchange_layout;
    @BindView(R.id.exchangeWawa)
    TextView exchangeWawa;
    @BindView(R.id.deliverWawa)
    TextView deliverWawa;
    @BindView(R.id.golds)
    ImageView golds;
    @BindView(R.id.wawa_price)
    TextView wawa_price;
    @BindView(R.id.price_text)
    TextView price_text;
    @BindView(R.id.express_layout)
    RelativeLayout express_layout;
    @BindView(R.id.express_name)
    TextView express_name;
    @BindView(R.id.express_code)
    TextView express_code;
    @BindView(R.id.copy_service_mail)
    TextView copy_service_mail;
    @BindView(R.id.game_code)
    TextView game_code;
    @BindView(R.id.global_time)
    TextView global_time;

    /**
     * Set once in onCreate, and after it returns at least one entity is non-null; if both are
     * present, the WawaEntity is the one used, because pk is then false.
     */
    private WawaEntityWrap wawa;
    /**
     * True only when the wrap has no WawaEntity; every branch below then reads the PkBabyEntity
     * and its PkInfoEntity.
     */
    private boolean pk;
    /**
     * The prize's ext money, set in bindWawa; the value text and the exchange confirmation both
     * show it, so bindWawa must have run before exchangeWawa.
     */
    private int coins;

    public static void start(Context context, WawaEntityWrap wawa) {
        Intent intent = new Intent(context, WawaDetailActivity.class);
        // The wrap must be non-null and carry at least one entity, or onCreate closes the screen
        // at once.
        intent.putExtra("wawa", wawa);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wawa_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.user_wawa_detail_title);
        wawa = (WawaEntityWrap) getIntent().getSerializableExtra("wawa");
        // With no entity there is nothing to bind, so the activity finishes before bindWawa could
        // dereference null.
        if (wawa == null || (wawa.getWawaEntity() == null && wawa.getPkBabyEntity() == null)) {
            finish();
            return;
        }
        pk = wawa.getWawaEntity() == null;
        bindWawa();
    }

    private static String formatTime(int seconds) {
        // Zero or negative seconds show "-". The 1000L keeps the product in long: in int, any
        // value above 2147483 seconds would overflow, while 1500000000 correctly becomes
        // 1500000000000 ms.
        return seconds > 0 ? dateFormat.format(new Date(seconds * 1000L)) : "-";
    }

    private void bindWawa() {
        // withType 0 is the stored state, the only one that shows days kept and action buttons;
        // only withType 2 can show express details.
        int withType, withTime, currDay, maxDay, firstTime, money, isExchange, isExpress;
        String name, image, code;
        ExpressStatusBean express;
        if (pk) {
            PkBabyEntity baby = wawa.getPkBabyEntity();
            PkInfoEntity info = baby.getPkInfoEntity();
            withType = baby.getWithType();
            withTime = baby.getWithTime();
            currDay = baby.getCurrDayNum();
            maxDay = baby.getMaxDayNum();
            firstTime = baby.getFirstTime();
            express = baby.getExpressStatus();
            name = info.getTitle();
            image = info.getImageItem();
            coins = info.getExtMoney();
            money = info.getMoneyReal();
            isExchange = info.getIsExchange();
            isExpress = info.getIsExpress();
            // A PK code is never empty, for example rasId 57 gives "PK57". A single doll's dcrCode
            // may be empty, and then the game code line shows "-".
            code = "PK" + baby.getRasId();
        } else {
            WawaEntity entity = wawa.getWawaEntity();
            withType = entity.getWithType();
            withTime = entity.getWithTime();
            currDay = entity.getCurrDayNum();
            maxDay = entity.getMaxDayNum();
            firstTime = entity.getFirstTime();
            express = entity.getExpressStatus();
            name = entity.getDollInfo().getName();
            image = entity.getDollInfo().getImage();
            coins = entity.getDollInfo().getExtMoney();
            money = entity.getDollInfo().getMoneyReal();
            isExchange = entity.getDollInfo().getIsExchange();
            isExpress = entity.getDollInfo().getIsExpress();
            code = entity.getDcrCode();
        }

        wawa_state_text.setText(stateText(withType, express));
        wawa_name.setText(name);
        wawa_Img.setDollCaughtImageUrl(image);
        wawa_value.setText(getString(R.string.user_wawa_value, coins));
        price_text.setText(R.string.user_wawa_price_label);
        wawa_price.setText(String.valueOf(money));
        wawa_time.setText(getString(R.string.user_wawa_catch_time, formatTime(firstTime)));
        game_code.setText(getString(R.string.user_wawa_game_code, TextUtils.isEmpty(code) ? "-" : code));
        global_time.setText(getString(R.string.user_wawa_with_time, formatTime(withTime)));
        // The withTime line appears for every state except stored, and formatTime turns a zero
        // time into "-".
        global_time.setVisibility(withType == 0 ? View.GONE : View.VISIBLE);

        if (withType == 0) {
            // For a stored row this shows, for example, currDay 3 and maxDay 15 through the
            // save-days string, and repeats maxDay in the auto-exchange tip.
            save_time.setText(getString(R.string.user_wawa_save_days, currDay, maxDay));
            save_time1.setText(getString(R.string.user_wawa_auto_exchange_tip, maxDay));
            save_time.setVisibility(View.VISIBLE);
            save_time1.setVisibility(View.VISIBLE);
        } else {
            save_time.setVisibility(View.GONE);
            save_time1.setVisibility(View.GONE);
        }

        // Each button needs both the stored state and the prize's own flag equal to 1. The
        // container hides when neither button would show, so for example isExchange 1 with
        // isExpress 0 leaves only the exchange button visible.
        exchangeWawa.setVisibility(withType == 0 && isExchange == 1 ? View.VISIBLE : View.GONE);
        deliverWawa.setVisibility(withType == 0 && isExpress == 1 ? View.VISIBLE : View.GONE);
        exchange_layout.setVisibility(withType == 0 && (isExchange == 1 || isExpress == 1) ? View.VISIBLE : View.GONE);

        // The express block needs withType 2 and a non-empty company name; the express code is
        // shown as given, even when it is empty.
        if (withType == 2 && express != null && !TextUtils.isEmpty(express.getExpressName())) {
            express_layout.setVisibility(View.VISIBLE);
            express_name.setText(getString(R.string.user_wawa_express_name, express.getExpressName()));
            express_code.setText(getString(R.string.user_wawa_express_code, express.getExpressCode()));
        } else {
            express_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Values 0, 1 and 3 each map to their own text. Any other value falls to the default branch,
     * where express status 2 or 3 picks its own text, and a null express or any other status gives
     * the remaining one.
     */
    private int stateText(int withType, ExpressStatusBean express) {
        switch (withType) {
            case 0:
                return R.string.wawa_jicunzhong;
            case 1:
                return R.string.exchage_wawabi;
            case 3:
                return R.string.auto_exchange;
            default:
                if (express != null && express.getStatus() == 2) {
                    return R.string.alerady_deliver;
                } else if (express != null && express.getStatus() == 3) {
                    return R.string.already_finish;
                }
                return R.string.ready_deliuver;
        }
    }

    @OnClick(R.id.exchangeWawa)
    public void exchangeWawa() {
        // The confirmation shows the coins set in bindWawa, and only the positive button starts
        // the request.
        new MaterialDialog.Builder(this)
                .content(getString(R.string.user_wawa_exchange_confirm, coins))
                .positiveText(R.string.user_confirm)
                .negativeText(R.string.user_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        doExchange();
                    }
                })
                .show();
    }

    private void doExchange() {
        // The API takes a list of ids, so the one record goes in alone: its rasId for a PK prize,
        // its dcrId otherwise.
        List<Integer> ids = new ArrayList<>();
        ids.add(pk ? wawa.getPkBabyEntity().getRasId() : wawa.getWawaEntity().getDcrId());
        HttpCallback<JsonObject> callback = new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(int code, String msg, JsonObject data) {
                // A null body or a missing exChangeTime gives 0.
                int time = data != null && data.has("exChangeTime") ? data.get("exChangeTime").getAsInt() : 0;
                // The event gets both entities from the wrap; the one that does not match this
                // kind of prize is null.
                ExchangeBillSuccessEvent event = new ExchangeBillSuccessEvent(wawa.getWawaEntity(), time);
                event.setPkBabyEntify(wawa.getPkBabyEntity());
                showToast(getString(R.string.user_wawa_exchange_success));
                // The balance is refreshed and the event reaches the list fragments, which reload.
                // The screen then closes, because its state no longer holds.
                AppInitializer.refreshUserInfo();
                EventBusHelper.post(event);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }
        };
        if (pk) {
            UserApi.exchangePkBaby(this, ids, callback);
        } else {
            UserApi.exchangeWawa(this, ids, callback);
        }
    }

    @OnClick(R.id.deliverWawa)
    public void deliverWawa() {
        ArrayList<WawaEntityWrap> rows = new ArrayList<>();
        rows.add(wawa);
        // DeliverWawaActivity takes a list, so the single row is wrapped in one. Finishing means
        // going back does not return to a row shown as still stored.
        DeliverWawaActivity.start(this, pk ? DeliverWawaActivity.TYPE_PK : DeliverWawaActivity.TYPE_WAWA, rows);
        finish();
    }

    @OnClick(R.id.copy_service_mail)
    public void copyText() {
        // Copies the service mail string from resources, not any text on screen.
        ClipboardHelper.copy(this, getString(R.string.user_service_mail));
        showToast(getString(R.string.user_copied));
    }
}
