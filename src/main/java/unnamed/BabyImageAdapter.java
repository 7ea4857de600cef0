/*
 * Feeds a list of image URLs to a list view, binding each row's CustomImageView to one URL; the
 * adapter keeps its own copy of the list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A doll's detail images, one full-width image per row (for an ExpandListView).
 */
public class BabyImageAdapter extends BaseAdapter {

    private final List<String> images = new ArrayList<>();

    public BabyImageAdapter(List<String> images) {
        setImages(images);
    }

    public void setImages(List<String> list) {
        // The URLs are copied rather than the caller's list kept, so later changes to that list do
        // not reach the view until setImages runs again; a null list leaves the adapter empty.
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public String getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled row to reuse.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_baby_image_item, parent, false);
        }
        ((CustomImageView) convertView.findViewById(R.id.image)).setImageUrl(getItem(position));
        return convertView;
    }
}
