/*
 * Sends the prizes passed in the intent to a receiver address. onCreate reads the type and list,
 * shows them with their count, and asks for the address list. The first address becomes the
 * default unless the user has already picked one. The address field is the shared state: it is set
 * by that default load or by the SelectContactActivity result, and cleared when a
 * DelExpressSuccessEvent names it. submit collects one id per prize (dcrId or rasId by type),
 * calls expressWawa or expressPkBaby with the address's ueId, and on success posts the matching
 * event and closes.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.core.bo.ExpressEntity;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.WawaEntityWrap;
import com.cyvaza.cytetia.core.events.DelExpressSuccessEvent;
import com.cyvaza.cytetia.core.events.ExpressPkWawaSuccessEvent;
import com.cyvaza.cytetia.core.events.ExpressWawaSuccessEvent;
import com.cyvaza.cytetia.ui.user.adapters.DeliverItemViewBinder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import unnamed.EventBusHelper;
import unnamed.HttpCallback;
import unnamed.ListUtils;
import unnamed.UserApi;

/**
 * Sends the selected dolls (TYPE_WAWA) or PK prizes (TYPE_PK) to a receiver address picked from the
 * user's addresses.
 */
public class DeliverWawaActivity extends BaseLayoutActivity {

    /**
     * Value of the "type" extra; submit tests only for TYPE_WAWA, so any other value is treated as
     * PK.
     */
    public static final int TYPE_WAWA = 0;
    public static final int TYPE_PK = 1;

    /**
     * Request code matched in onActivityResult to recognise the picker's answer.
     */
    private static final int REQUEST_ADDRESS = 1;

    RecyclerView mRecyclerView;
    TextView mAddressView;

    private int type;
    private ArrayList<WawaEntityWrap> wawas;
    /**
     * Null until a default loads or the user picks one; submit refuses to send while it is null.
     */
    private ExpressEntity address;

    /**
     * The list travels as a Serializable extra, so its WawaEntityWrap elements must be
     * serializable too.
     */
    public static void start(Context context, int type, ArrayList<WawaEntityWrap> wawas) {
        Intent intent = new Intent(context, DeliverWawaActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("wawas", wawas);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deliver_wawa;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.user_deliver_title);
        // A missing type falls back to TYPE_WAWA.
        type = getIntent().getIntExtra("type", TYPE_WAWA);
        wawas = (ArrayList<WawaEntityWrap>) getIntent().getSerializableExtra("wawas");
        // A missing list becomes empty, so the count shows 0 rather than crashing.
        if (wawas == null) {
            wawas = new ArrayList<>();
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAddressView = (TextView) findViewById(R.id.address_text);
        // The adapter is backed directly by wawas, the same list submit later walks for ids.
        MultiTypeAdapter adapter = new MultiTypeAdapter(wawas);
        adapter.register(WawaEntityWrap.class, new DeliverItemViewBinder(type));
        mRecyclerView.setAdapter(adapter);
        ((TextView) findViewById(R.id.deliver_count)).setText(getString(R.string.user_deliver_count, wawas.size()));

        findViewById(R.id.address_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current ueId, or 0 when none is chosen, so the picker can mark the
                // current choice.
                SelectContactActivity.startForResult(DeliverWawaActivity.this, REQUEST_ADDRESS,
                        address == null ? 0 : address.getUeId());
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        loadDefaultAddress();
    }

    private void loadDefaultAddress() {
        UserApi.getAddressList(new HttpCallback<ListEntity<ExpressEntity>>() {
            @Override
            public void onSuccess(int code, String msg, ListEntity<ExpressEntity> data) {
                // The address == null test keeps a choice the user made before this response
                // arrived from being overwritten by the default.
                if (address == null && data != null && !ListUtils.isEmpty(data.getList())) {
                    showAddress(data.getList().get(0));
                }
            }
        });
    }

    private void showAddress(ExpressEntity entity) {
        address = entity;
        // Guards against the text view being missing; address is still stored so submit can use
        // it.
        if (mAddressView == null) {
            return;
        }
        // The region parts are joined with no separator, e.g. province "A", city "B", county "C",
        // street "D" shows "ABCD".
        mAddressView.setText(getString(R.string.user_deliver_address_format, entity.getName(), entity.getPhone(),
                entity.getProvinceName() + entity.getCityName() + entity.getCountyName() + entity.getAddress()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DelExpressSuccessEvent event) {
        // Compared by ueId rather than by object, because the event's entity comes from another
        // screen's list.
        if (address != null && event.getEntity().getExpressEntity().getUeId() == address.getUeId()) {
            address = null;
            // After this the prompt is shown again and submit will ask for an address.
            mAddressView.setText(R.string.user_deliver_choose_address);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this screen's own request with RESULT_OK and a non-null address is taken; a
        // cancelled picker leaves the current address as it was.
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK && data != null
                && data.getSerializableExtra(SelectContactActivity.EXTRA_ADDRESS) != null) {
            showAddress((ExpressEntity) data.getSerializableExtra(SelectContactActivity.EXTRA_ADDRESS));
        }
    }

    private void submit() {
        if (address == null) {
            showToast(getString(R.string.user_deliver_no_address));
            return;
        }
        // Final so the success callback can put the same ids into the event.
        final List<Integer> ids = new ArrayList<>();
        for (WawaEntityWrap wawa : wawas) {
            // A doll sends its dcrId and a PK prize its rasId, matching the API called below.
            ids.add(type == TYPE_WAWA ? wawa.getWawaEntity().getDcrId() : wawa.getPkBabyEntity().getRasId());
        }
        HttpCallback<JsonObject> callback = new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(int code, String msg, JsonObject data) {
                // withTime is read from the response when present; a null body or a missing key
                // gives 0.
                int withTime = data != null && data.has("withTime") ? data.get("withTime").getAsInt() : 0;
                // The event type mirrors the request type and carries the sent ids, so listeners
                // can tell which items were shipped.
                if (type == TYPE_WAWA) {
                    ExpressWawaSuccessEvent event = new ExpressWawaSuccessEvent();
                    event.setDcrIdList(ids);
                    event.setWithTime(withTime);
                    EventBusHelper.post(event);
                } else {
                    ExpressPkWawaSuccessEvent event = new ExpressPkWawaSuccessEvent();
                    event.setRasIdList(ids);
                    event.setWithTime(withTime);
                    EventBusHelper.post(event);
                }
                showToast(getString(R.string.user_deliver_success));
                // The screen closes only after success; on error it stays open with the same
                // selection so the user can retry.
                finish();
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }
        };
        if (type == TYPE_WAWA) {
            UserApi.expressWawa(this, ids, address.getUeId(), callback);
        } else {
            UserApi.expressPkBaby(this, ids, address.getUeId(), callback);
        }
    }
}
