/*
 * Keeps the real rows in data and publishes a copy to MultiTypeAdapter, with a footer appended
 * while hasMore is true. Two triggers ask for the next page: binding the footer posts a request,
 * and a scroll listener added on attach requests one when the list goes idle with the footer
 * visible. The loading flag blocks repeat requests until setItems, addItems or setHasMore clears
 * it, so the listener must answer with one of them, even on failure.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.cytetia.R;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * MultiTypeAdapter for cursor-paged lists. While hasMore is set a footer row ends the list; when the
 * footer comes into view (or the list stops scrolling on it) the load-more listener runs once, until
 * the caller answers with setItems/addItems/setHasMore.
 */
public class LoadMoreAdapter extends MultiTypeAdapter {

    /**
     * Rows owned by the adapter. publish copies them, so changes made through getData show only
     * after notifyDataChanged.
     */
    private final Items data = new Items();
    /**
     * One shared footer object, which publish appends as the last row.
     */
    private final LoadMoreFooter footer = new LoadMoreFooter();
    private boolean hasMore;
    /**
     * Set when the listener is called and cleared by every setter. While it is true, footer binds
     * and idle scrolls do not call the listener again.
     */
    private boolean loading;
    private LoadMoreHelper.OnLoadMoreListener onLoadMoreListener;
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            // Covers the case where the footer stays bound on screen, so no new bind happens, yet
            // the user scrolls and stops on it again after a page answer.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isFooterVisible(view)) {
                requestLoadMore();
            }
        }
    };

    public LoadMoreAdapter() {
        // The parent gets its own empty list; the rows shown always come from publish.
        super(new Items());
        register(LoadMoreFooter.class, new FooterBinder());
    }

    /**
     * Replaces all rows. The list is copied, so callers may keep changing their own list.
     */
    @Override
    public void setItems(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        // Every answer clears loading, so the next footer bind or idle scroll may ask again.
        loading = false;
        publish();
    }

    public void addItems(List<?> items) {
        if (items != null) {
            data.addAll(items);
        }
        loading = false;
        publish();
    }

    public void setHasMore(boolean hasMore) {
        // Rows change only when the flag flips, because that adds or removes the footer. An
        // unchanged value just clears loading.
        boolean changed = this.hasMore != hasMore;
        this.hasMore = hasMore;
        loading = false;
        if (changed) {
            publish();
        }
    }

    public void setOnLoadMoreListener(LoadMoreHelper.OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * The rows without the footer.
     */
    public Items getData() {
        return data;
    }

    public void notifyDataChanged() {
        publish();
    }

    private void publish() {
        // The copy keeps the footer out of data. For example, 20 rows with hasMore show 21 items,
        // while getData still holds 20.
        Items all = new Items(data);
        if (hasMore) {
            all.add(footer);
        }
        super.setItems(all);
        // A whole-list refresh, since the footer row may appear or disappear along with the data
        // change.
        notifyDataSetChanged();
    }

    private boolean isFooterVisible(RecyclerView view) {
        if (!hasMore || !(view.getLayoutManager() instanceof LinearLayoutManager)) {
            return false;
        }
        int last = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
        // The footer is the last item, at getItemCount() - 1, so a last visible position reaching
        // it means the footer is on screen.
        return last != RecyclerView.NO_POSITION && last >= getItemCount() - 1;
    }

    private void requestLoadMore() {
        // All three conditions are required: no footer means no more pages, a pending request must
        // finish first, and without a listener there is nothing to call.
        if (hasMore && !loading && onLoadMoreListener != null) {
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // The listener is added here and removed on detach, so an adapter moved to another
        // RecyclerView does not stay subscribed to the old one.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * A marker type only; it lets MultiType route the footer row to FooterBinder.
     */
    static class LoadMoreFooter {
    }

    class FooterBinder extends ItemViewBinder<LoadMoreFooter, RecyclerView.ViewHolder> {
        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View view = inflater.inflate(R.layout.list_load_more_footer, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull LoadMoreFooter item) {
            // Posted, because the listener usually changes the adapter and binding runs inside a
            // layout pass.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    requestLoadMore();
                }
            });
        }
    }
}
