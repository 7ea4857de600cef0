/*
 * Routes MultiType's creation and binding calls through a chain of protected hooks, each calling
 * the next by default, so a subclass may override any link. Without an override on the creation
 * chain, the first row creation throws; without one on the binding chain, rows are left as
 * inflated.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewBinder;

/**
 * MultiType binder whose hooks go by several names: creation runs
 * onCreateViewHolder -> createViewHolder -> inflateViewHolder, binding runs
 * onBindViewHolder -> bindViewHolder -> bindWawa -> bindItem. A subclass overrides one of each.
 */
public abstract class BaseItemBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected VH createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected VH inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Reached only when no subclass overrides a creation hook; the message names the concrete
        // binder class.
        throw new UnsupportedOperationException(getClass().getName() + " creates no view holder");
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item) {
        bindViewHolder(holder, item);
    }

    protected void bindViewHolder(@NonNull VH holder, @NonNull T item) {
        bindWawa(holder, item);
    }

    protected void bindWawa(@NonNull VH holder, @NonNull T item) {
        bindItem(holder, item);
    }

    /**
     * Empty, so a binder that overrides no bind hook shows rows exactly as inflated.
     */
    protected void bindItem(@NonNull VH holder, @NonNull T item) {
    }
}
