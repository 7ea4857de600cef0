/*
 * Turns one ActivityInfo into a list row. onCreateViewHolder delegates to createViewHolder, which
 * inflates the row layout and wraps it in a ViewHolder whose views Butter Knife fills.
 * bindViewHolder then casts the holder and item and hands them to bindActivityInfo, which sets the
 * image area size, image, title and description. The binder has no fields of its own, so one
 * instance can serve every row.
 */
package com.cyvaza.cytetia.ui.activitys.home.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.game.ActivityInfo;
import com.cyvaza.cytetia.ui.widget.ActivityImageFrameLayout;

import unnamed.BaseItemBinder;
import unnamed.FullSpanBinder;

public class ActivityImageItemViewBinder extends BaseItemBinder implements FullSpanBinder {

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // attachToRoot is false because the RecyclerView adds the row itself, but the parent is
        // still passed so the root's layout params are resolved against it.
        View view = inflater.inflate(R.layout.list_item_activity_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts assume the binder is registered only for ActivityInfo items; any other item
        // type fails here with a ClassCastException.
        bindActivityInfo((ViewHolder) holder, (ActivityInfo) item);
    }

    protected void bindActivityInfo(@NonNull ViewHolder holder, @NonNull final ActivityInfo info) {

        // Width and height come from each item, so each row passes its own dimensions to the
        // container.
        holder.imageContainer.setImageWidthAndHeight(info.getWidth(), info.getHeight());
        holder.image.setImageUrl(info.getImage());
        holder.title.setText(info.getName());
        // Every field is set on each bind, so a recycled holder keeps nothing from the item it
        // showed before.
        holder.content.setText(info.getDesc());
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_container)
        ActivityImageFrameLayout imageContainer;
        @BindView(R.id.image)
        CustomImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.content)
        TextView content;

        public ViewHolder(View view) {
            super(view);
            // Fills the four @BindView fields; the inflated layout must contain all four ids, or
            // binding throws before the holder is used.
            ButterKnife.bind(this, view);
        }
    }
}
