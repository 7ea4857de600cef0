/*
 * A multi-type adapter whose only registered type is ShareItem. Items are drawn by
 * ShareItemSelection, which is given the click listener.
 */
package unnamed;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Adapter of a share sheet row.
 */
public class ShareAdapter extends MultiTypeAdapter {

    public ShareAdapter(ShareItemSelection.OnShareItemClickListener listener) {
        register(ShareItem.class, new ShareItemSelection(listener));
    }

    @Override
    public void setItems(List<?> items) {
        // Notifies after the list is replaced so the sheet redraws with the new items.
        super.setItems(items);
        notifyDataSetChanged();
    }
}
