/*
 * Bottom sheet of share targets whose rows depend on a type constant chosen at construction. Each
 * constructor stores the type and the collect flag, then calls bindView, which clears the item
 * container and adds one horizontal list per group of ShareItem entries. The 'more' type adds a
 * second row whose collect entry reflects the flag. Clicking an item dismisses the dialog and
 * forwards the item to the listener set through setOnShareItemClickListener, and show also
 * notifies AppInitializer.
 */
package com.cyvaza.cytetia.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

import java.util.List;

import me.drakeet.multitype.Items;

import unnamed.AppInitializer;
import unnamed.ShareAdapter;
import unnamed.ShareItem;
import unnamed.ShareItemSelection.OnShareItemClickListener;

public class ShareBottomDialog extends BaseBottomDialog implements OnShareItemClickListener {
    /**
     * Type values select which rows bindView builds. Any value other than TYPE_SHARE,
     * TYPE_SHARE_USER and TYPE_SHARE_DOLL_CAUGHT falls into the TYPE_SHARE_MORE branch.
     */
    public static final int TYPE_SHARE = 0;
    public static final int TYPE_SHARE_USER = 1;
    public static final int TYPE_SHARE_MORE = 2;

    public static final int TYPE_SHARE_DOLL_CAUGHT = 3;

    /**
     * These initializers run after BaseBottomDialog's constructor has inflated the layout, so
     * bindView is called only after the constructors assign the fields.
     */
    private int mDialogShareType = TYPE_SHARE;
    private OnShareItemClickListener mItemClickListener;
    private boolean isCollect = false;

    /**
     * bindView must run after the type and flag are stored, because it reads both to choose the
     * rows.
     */
    public ShareBottomDialog(@NonNull Context context, int shareType, boolean isCollect) {
        super(context);
        this.mDialogShareType = shareType;
        this.isCollect = isCollect;
        bindView();
    }

    public ShareBottomDialog(@NonNull Context context, int shareType) {
        this(context, shareType, false);
    }

    /**
     * Always builds the 'more' variant, with the collect entry titled from isCollect.
     */
    public ShareBottomDialog(@NonNull Context context, boolean isCollect) {
        super(context);
        this.mDialogShareType = TYPE_SHARE_MORE;
        this.isCollect = isCollect;
        bindView();
    }

    public static ShareBottomDialog createShareUser(final Activity activity) {
        return new ShareBottomDialog(activity, TYPE_SHARE_USER);
    }


    public static ShareBottomDialog createShare(final Activity activity) {
        return new ShareBottomDialog(activity, TYPE_SHARE);
    }

    public static ShareBottomDialog createShareMore(final Activity activity, boolean isCollect) {
        return new ShareBottomDialog(activity, TYPE_SHARE_MORE, isCollect);
    }

    public static ShareBottomDialog createShareDollCaught(final Activity activity) {
        return new ShareBottomDialog(activity, TYPE_SHARE_DOLL_CAUGHT);
    }

    /**
     * Null or empty text leaves the layout's current title in place.
     */
    public void title(CharSequence text) {
        if(!TextUtils.isEmpty(text)) {
            TextView titleView = findViewById(R.id.share_title);
            titleView.setText(text);
        }
    }

    /**
     * Public, so it can be called again to rebuild the rows. removeAllViews keeps a second call
     * from duplicating them.
     */
    public void bindView() {
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        LinearLayout layout = (LinearLayout) findViewById(R.id.item_container);
        layout.removeAllViews();
        if(mDialogShareType == TYPE_SHARE) {
            addItem(ShareItem.defaultItems());
        } else if (mDialogShareType == TYPE_SHARE_USER) {
            addItem(ShareItem.userItems());
        } else if (mDialogShareType == TYPE_SHARE_DOLL_CAUGHT) {
            addItem(ShareItem.dollCaughtItems());
        }else {
            // The 'more' variant retitles the sheet and puts the default targets above the extra
            // ones.
            TextView titleView = findViewById(R.id.share_title);
            titleView.setText(R.string.more);
            addItem(ShareItem.defaultItems());
            // COLLECT is a static shared item, so its collected state and title are set before
            // moreItems() is handed to the second row.
            ShareItem.COLLECT.setCollected(isCollect);
            ShareItem.COLLECT.setTitleRes(isCollect ? R.string.share_uncollect : R.string.share_collect);
            addItem(ShareItem.moreItems());
        }
    }

    /**
     * Each call inflates a new row into item_container, with its own horizontal list and adapter.
     * The adapter gets this dialog as its click listener, so item clicks route through
     * onShareItemClick.
     */
    private void addItem(List<ShareItem> items) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.item_container);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.share_dialog_item_layout, layout, false);
        CustomRecyclerView recyclerView = (CustomRecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        layout.addView(view);
        ShareAdapter adapter = new ShareAdapter(this);
        adapter.setItems(new Items(items));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getContentLayout() {
        return R.layout.share_dialog_layout;
    }

    @Override
    public void onShareItemClick(ShareItem item) {
        dismiss();
        if (mItemClickListener != null) {
            mItemClickListener.onShareItemClick(item);
        }
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // AppInitializer is told only after the superclass has shown the dialog.
        AppInitializer.onDialogShown();
    }
}
