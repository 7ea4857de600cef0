package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Watches a RecyclerView's scrolling and asks for the next page when the last rows come into
 * view, once per page, while there is more to load.
 */
public class LoadMoreHelper extends RecyclerView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mListener;
    private boolean mHasMore;
    private boolean mLoading;

    public void attach(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(this);
        recyclerView.addOnScrollListener(this);
    }

    public void detach(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    /**
     * Called when a page has arrived; it also ends the current load.
     */
    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
        mLoading = false;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (!mHasMore || mLoading || mListener == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int last = -1;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        int count = lm == null ? 0 : lm.getItemCount();
        if (count > 0 && last >= count - 2) {
            mLoading = true;
            mListener.onLoadMore();
        }
    }
}
