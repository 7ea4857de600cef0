package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Untyped MultiType binder: subclasses override onCreateViewHolder and onBindViewHolder.
 */
public abstract class ItemViewBinder extends me.drakeet.multitype.ItemViewBinder<Object, RecyclerView.ViewHolder> {
}
