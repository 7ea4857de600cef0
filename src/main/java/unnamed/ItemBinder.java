package unnamed;

import android.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Untyped MultiType binder: subclasses override onCreateViewHolder and onBindViewHolder.
 */
public abstract class ItemBinder extends ItemViewBinder<Object, RecyclerView.ViewHolder> {
}
