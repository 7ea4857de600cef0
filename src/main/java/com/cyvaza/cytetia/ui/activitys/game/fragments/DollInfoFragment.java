/*
 * Shows a doll's images in a vertical list: newInstance stores the image urls in the arguments,
 * and onViewCreated reads them back and sets an inline adapter that inflates one image row per url
 * and loads that url into its CustomImageView.
 */
package com.cyvaza.cytetia.ui.activitys.game.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseFragment;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A doll's detail images, one under the other.
 */
public class DollInfoFragment extends BaseFragment {

    CustomRecyclerView mRecyclerView;

    public static DollInfoFragment newInstance(List<String> images) {
        DollInfoFragment fragment = new DollInfoFragment();
        Bundle args = new Bundle();
        // A Bundle takes an ArrayList, so the list is copied into one; null becomes an empty list,
        // making the fragment show no rows.
        args.putStringArrayList("images", images == null ? new ArrayList<String>() : new ArrayList<>(images));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null only when arguments are missing; getItemCount then reports no rows.
        final List<String> images = getArguments() == null ? null : getArguments().getStringArrayList("images");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // An anonymous subclass is used because RecyclerView.ViewHolder is abstract; the
                // row's image is looked up at bind time.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_baby_image_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((CustomImageView) holder.itemView.findViewById(R.id.image)).setImageUrl(images.get(position));
            }

            @Override
            public int getItemCount() {
                // Zero rows for a null list means onBindViewHolder never reads it.
                return images == null ? 0 : images.size();
            }
        });
    }
}
