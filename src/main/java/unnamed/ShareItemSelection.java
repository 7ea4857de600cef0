/*
 * Binds ShareItem objects to cells inflated from share_item_layout and forwards taps to an
 * optional listener. ShareAdapter registers it for its rows.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.cytetia.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A share sheet cell: icon above title. A tap reports the item to the listener.
 */
public class ShareItemSelection extends ItemViewBinder<ShareItem, ShareItemSelection.ViewHolder> {

    public interface OnShareItemClickListener {
        void onShareItemClick(ShareItem item);
    }

    /**
     * May be null, in which case taps are ignored.
     */
    private final OnShareItemClickListener mListener;

    public ShareItemSelection(OnShareItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.share_item_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ShareItem item) {
        holder.icon.setImageResource(item.getIconRes());
        // Set on every bind so that a recycled cell never keeps another item's selected state.
        holder.icon.setSelected(item.isCollected());
        holder.title.setText(item.getTitleRes());
        // A new listener is attached on every bind and captures the current item, so a recycled
        // cell reports the item it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onShareItemClick(item);
                }
            }
        });
    }

    /**
     * The views are looked up by id once, when the cell is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.share_item_icon);
            title = (TextView) itemView.findViewById(R.id.share_item_title);
        }
    }
}
