/*
 * Base for cursor-paged record lists. Subclasses supply the resource for the empty-view text and a
 * typed page request, and loadPage(String, boolean) joins that request to PagedListFragment's
 * paging by passing the callback that pageCallback builds for the page.
 */
package com.cyvaza.cytetia.ui.activitys.game.fragments;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.PagedListFragment;
import com.cyvaza.cytetia.core.bo.ListEntity;

import unnamed.HttpCallback;

/**
 * A cursor-paged list of the user's records (single games or PK); the empty view retries the first page.
 */
public abstract class RecordListFragment<L extends ListEntity<?>> extends PagedListFragment {

    protected abstract int getEmptyTextId();

    protected abstract void loadPage(String next, HttpCallback<L> callback);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record_list;
    }

    @Override
    protected String getEmptyText() {
        return getString(getEmptyTextId());
    }

    @Override
    protected void loadPage(String next, boolean firstPage) {
        // The explicit <L> makes the callback's type match this subclass's list type.
        loadPage(next, this.<L>pageCallback(firstPage));
    }
}
