package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Same hooks as BaseItemBinder.
 */
public abstract class BaseViewBinder<T, VH extends RecyclerView.ViewHolder> extends BaseItemBinder<T, VH> {
}
