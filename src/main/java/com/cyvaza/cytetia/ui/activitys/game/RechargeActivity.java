/*
 * Shows the coin balance, the coin packages and a paged history of payment orders. onCreate builds
 * both adapters, then shows the balance, requests the packages and requests the first order page.
 * Tapping a package opens a pay-type dialog, and createOrder asks the server for an order and
 * hands it to PayHelper. PayHelper reports back through onPayResult, which checks the order with
 * the server before showPayResult shows a toast and reloads the balance and the orders.
 * orderCursor is the paging state that successive loadOrders calls share.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.PayOrderListEntity;
import com.cyvaza.cytetia.core.bo.RechargeEntity;
import com.cyvaza.cytetia.core.bo.RechargeHead;
import com.cyvaza.cytetia.core.bo.WeiXinPayEntity;
import com.cyvaza.cytetia.ui.activitys.game.adapters.PayOrderViewBinder;
import com.cyvaza.cytetia.ui.activitys.game.adapters.RechargeHeaderViewBinder;
import com.cyvaza.cytetia.ui.activitys.game.adapters.RechargeViewBinder;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import unnamed.AccountManager;
import unnamed.AppInitializer;
import unnamed.HttpCallback;
import unnamed.LoadMoreAdapter;
import unnamed.LoadMoreHelper;
import unnamed.LoadingDialog;
import unnamed.PayHelper;

/**
 * Coin packages and the user's order history. Choosing a package creates an order, hands it to
 * PayHelper and then asks the server how the order ended.
 */
public class RechargeActivity extends BaseLayoutActivity implements RechargeViewBinder.RechargeClickListener,
        RechargeHeaderViewBinder.HeaderRechargeClickListener, PayHelper.PayListener {

    TextView mBalanceText;
    CustomRecyclerView mRechargeList;
    CustomRecyclerView mOrderList;
    TextView mOrderEmpty;

    private MultiTypeAdapter rechargeAdapter;
    private LoadMoreAdapter orderAdapter;
    /**
     * Next-page token from the last order response; an empty value turns load-more off, and a
     * first-page request sends "" whatever it holds.
     */
    private String orderCursor = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.recharge_title));
        mBalanceText = (TextView) findViewById(R.id.recharge_balance);
        mRechargeList = (CustomRecyclerView) findViewById(R.id.recharge_list);
        mOrderList = (CustomRecyclerView) findViewById(R.id.order_list);
        mOrderEmpty = (TextView) findViewById(R.id.order_empty);

        // Packages use a plain MultiTypeAdapter with two binders, because the first package is
        // wrapped in RechargeHead and drawn as a header card while the rest are RechargeBean rows.
        rechargeAdapter = new MultiTypeAdapter();
        rechargeAdapter.register(RechargeHead.class, new RechargeHeaderViewBinder(this));
        rechargeAdapter.register(RechargeEntity.RechargeBean.class, new RechargeViewBinder(this));
        mRechargeList.setAdapter(rechargeAdapter);

        orderAdapter = new LoadMoreAdapter();
        orderAdapter.register(PayOrderListEntity.ListBean.class, new PayOrderViewBinder());
        // Load-more requests a later page, which loadOrders fetches with the saved orderCursor and
        // appends.
        orderAdapter.setOnLoadMoreListener(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadOrders(false);
            }
        });
        mOrderList.setAdapter(orderAdapter);

        // Retry reloads only the packages, since only the package request drives the page's
        // loading, empty and error states; the order list has its own empty view.
        setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPackages();
            }
        });
        // Views and adapters must exist before these calls, because their callbacks write into
        // them.
        showBalance();
        loadPackages();
        loadOrders(true);
    }

    private void showBalance() {
        mBalanceText.setText(getString(R.string.recharge_balance, AccountManager.getInstance().getWawaCoinCount()));
    }

    private void loadPackages() {
        showLoading();
        AppInitializer.getRechargeList(new HttpCallback<RechargeEntity>() {
            @Override
            public void onSuccess(int code, String msg, RechargeEntity data) {
                // A null response, missing list or empty list shows the empty state and leaves the
                // adapter untouched.
                if (data == null || data.getList() == null || data.getList().isEmpty()) {
                    showEmpty();
                    return;
                }
                // The first package is shown as the large header card, the others as rows.
                Items items = new Items();
                items.add(new RechargeHead(data.getList().get(0)));
                // With three packages, index 0 becomes the header and indices 1 and 2 become rows;
                // with one package, subList(1, 1) is empty and only the header shows.
                items.addAll(data.getList().subList(1, data.getList().size()));
                rechargeAdapter.setItems(items);
                rechargeAdapter.notifyDataSetChanged();
                showContent();
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
                showError();
            }
        });
    }

    private void loadOrders(final boolean firstPage) {
        AppInitializer.getPayOrderList(firstPage ? "" : orderCursor, new HttpCallback<PayOrderListEntity>() {
            @Override
            public void onSuccess(int code, String msg, PayOrderListEntity data) {
                // A null response resets the cursor to "", which turns load-more off below.
                orderCursor = data == null ? "" : data.getNext();
                Items items = new Items();
                if (data != null && data.getList() != null) {
                    items.addAll(data.getList());
                }
                // The first page replaces the items, so the reload after a payment does not
                // duplicate orders; later pages append.
                if (firstPage) {
                    orderAdapter.setItems(items);
                } else {
                    orderAdapter.addItems(items);
                }
                // For example, next "abc" keeps load-more on, while next "" or null
                // (TextUtils.isEmpty) turns it off.
                orderAdapter.setHasMore(!TextUtils.isEmpty(orderCursor));
                // The empty view follows the whole adapter, not just this page, so an empty later
                // page keeps earlier orders visible.
                mOrderEmpty.setVisibility(orderAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                // On failure load-more stays on only if a later page failed; a failed first page
                // turns it off.
                orderAdapter.setHasMore(!firstPage);
            }
        });
    }

    /**
     * One of two overloads, one for a row tap and one for a header tap; both open the same
     * pay-type dialog.
     */
    @Override
    public void onRechargeClick(@NonNull RechargeViewBinder.ViewHolder holder, @NonNull RechargeEntity.RechargeBean bean) {
        choosePayType(bean);
    }

    @Override
    public void onRechargeClick(@NonNull RechargeHeaderViewBinder.ViewHolder holder, @NonNull RechargeEntity.RechargeBean bean) {
        choosePayType(bean);
    }

    private void choosePayType(final RechargeEntity.RechargeBean bean) {
        new MaterialDialog.Builder(this)
                .title(R.string.recharge_select_pay_type)
                .items(getString(R.string.recharge_pay_weixin), getString(R.string.recharge_pay_alipay))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // The dialog lists the WeChat label at position 0 and the Alipay label at
                        // position 1, so position 1 maps to PAY_TYPE_ALIPAY and every other
                        // position maps to PAY_TYPE_WEIXIN.
                        createOrder(bean, position == 1 ? PayHelper.PAY_TYPE_ALIPAY : PayHelper.PAY_TYPE_WEIXIN);
                    }
                })
                .show();
    }

    private void createOrder(RechargeEntity.RechargeBean bean, int payType) {
        // The loading dialog covers the order request, and both callbacks dismiss it before doing
        // anything else.
        LoadingDialog.show(this);
        AppInitializer.createPayOrder(bean.getSdpId(), payType, new HttpCallback<WeiXinPayEntity>() {
            @Override
            public void onSuccess(int code, String msg, WeiXinPayEntity order) {
                LoadingDialog.dismiss();
                // onPayResult queries the order by its business order code, so an order without
                // one is reported as failed before any payment starts.
                if (order == null || TextUtils.isEmpty(order.getBusOrderCode())) {
                    showToast(getString(R.string.pay_failed));
                    return;
                }
                // This activity is both the context and the PayListener, so the outcome returns
                // through onPayResult.
                PayHelper.pay(RechargeActivity.this, order, RechargeActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismiss();
                showToast(e.getMessage());
            }
        });
    }

    @Override
    public void onPayResult(WeiXinPayEntity order, final int payResult) {
        // Whatever the payment app said, the server decides whether the order was paid.
        AppInitializer.queryPayOrder(order.getBusOrderCode(), new HttpCallback<WeiXinPayEntity>() {
            @Override
            public void onSuccess(int code, String msg, WeiXinPayEntity data) {
                // The server's result wins when it answers; a null answer or a failed query falls
                // back to the payResult PayHelper reported.
                showPayResult(data == null ? payResult : data.getResult());
            }

            @Override
            public void onError(Throwable e) {
                showPayResult(payResult);
            }
        });
    }

    private void showPayResult(int result) {
        // Any code other than RESULT_SUCCESS or RESULT_FAILED shows the cancel text.
        if (result == PayHelper.RESULT_SUCCESS) {
            showToast(getString(R.string.pay_success));
        } else if (result == PayHelper.RESULT_FAILED) {
            showToast(getString(R.string.pay_failed));
        } else {
            showToast(getString(R.string.pay_cancle));
        }
        // After every outcome, the balance is re-read from AccountManager and the order list is
        // reloaded from its first page.
        showBalance();
        loadOrders(true);
    }
}
