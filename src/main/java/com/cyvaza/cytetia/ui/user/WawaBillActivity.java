package com.cyvaza.cytetia.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

import unnamed.AccountManager;
import unnamed.TextStyler;
import unnamed.WawaBillAdapter;

/**
 * Description:	<娃币流水明细界面>
 */
public class WawaBillActivity extends BaseLayoutActivity {

    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;

    @BindView(R.id.wawabiText)
    TextView wawabiText;

    private WawaBillAdapter billAdapter;   //娃币明细界面列表适配器

    @Override
    protected int getLayoutId() {
        return R.layout.content_wawa_bill;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter starts empty and is attached to the list below.
        billAdapter = new WawaBillAdapter();

        // Shows the balance from AccountManager as it is at creation. This class does not refresh
        // the balance afterwards.
        TextStyler.setHighlightText(String.valueOf(AccountManager.getInstance().getWawabi()), getString(R.string.wawabi),
                getColor(R.color.wawa_color_selector),
                wawabiText);

        mRecyclerView.setAdapter(billAdapter);

        refreshData();
    }
}
