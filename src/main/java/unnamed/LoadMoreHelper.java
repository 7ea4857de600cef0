/*
 * Only declares the listener interface that a load-more adapter calls to request its next page.
 */
package unnamed;

/**
 * Holds the callback by which a load-more list asks for its next page.
 */
public class LoadMoreHelper {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
