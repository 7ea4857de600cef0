package com.cyvaza.cytetia.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.ExpressEntity;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.ReceiperEntity;
import com.cyvaza.cytetia.ui.user.adapters.ReceiperViewBinder;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import unnamed.HttpCallback;
import unnamed.ListUtils;
import unnamed.UserApi;

/**
 * Picks the receiver address of a delivery. The chosen ExpressEntity goes back in EXTRA_ADDRESS;
 * "管理" opens the address manager, and the list reloads when coming back.
 */
public class SelectContactActivity extends BaseLayoutActivity {

    public static final String EXTRA_ADDRESS = "address";

    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;

    private MultiTypeAdapter adapter;
    private int selectedUeId;

    public static void startForResult(Activity activity, int requestCode, int selectedUeId) {
        Intent intent = new Intent(activity, SelectContactActivity.class);
        intent.putExtra("selected", selectedUeId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.user_select_address_title);
        selectedUeId = getIntent().getIntExtra("selected", 0);
        adapter = new MultiTypeAdapter();
        adapter.register(ReceiperEntity.class, new ReceiperViewBinder(new ReceiperViewBinder.AddressListener() {
            @Override
            public void onAddressClick(@NonNull ReceiperViewBinder.ViewHolder holder, @NonNull ReceiperEntity model) {
                Intent data = new Intent();
                data.putExtra(EXTRA_ADDRESS, model.getExpressEntity());
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onAddressLongClick(@NonNull ReceiperViewBinder.ViewHolder holder, @NonNull ReceiperEntity model) {
                EditAddressActivity.start(SelectContactActivity.this, model.getExpressEntity());
            }
        }, true));
        mRecyclerView.setAdapter(adapter);
        getTitleBar().setRightText(getString(R.string.user_address_manage), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressManagerActivity.start(SelectContactActivity.this);
            }
        });
        setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAddresses();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAddresses();
    }

    private void loadAddresses() {
        UserApi.getAddressList(new HttpCallback<ListEntity<ExpressEntity>>() {
            @Override
            public void onSuccess(int code, String msg, ListEntity<ExpressEntity> data) {
                if (data == null || ListUtils.isEmpty(data.getList())) {
                    showEmpty(R.drawable.ic_empty_address, getString(R.string.user_address_empty));
                    return;
                }
                Items items = new Items();
                for (ExpressEntity express : data.getList()) {
                    ReceiperEntity receiper = new ReceiperEntity(express);
                    receiper.setState(express.getUeId() == selectedUeId ? 1 : 0);
                    items.add(receiper);
                }
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                showContent();
            }

            @Override
            public void onError(Throwable e) {
                showError();
            }
        });
    }
}
