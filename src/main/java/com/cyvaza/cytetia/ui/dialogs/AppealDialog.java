/*
 * Lets the user pick an appeal reason from a list, with an extra free-text "other" entry appended
 * at the end. The adapter owns the current selection and starts on the first item. Choosing the
 * entry with uatId 0 opens an editor that writes the typed text into that entity's name. Submit
 * refuses that entry while its name is empty; otherwise it dismisses and hands the selected entity
 * to the listener.
 */
package com.cyvaza.cytetia.ui.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.dialog.BaseBottomDialog;
import com.cyvaza.cytetia.core.bo.game.AppealEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.EditNameDialog;
import unnamed.ListUtils;
import unnamed.ToastUtils;

public class AppealDialog extends BaseBottomDialog {

    RecyclerView mRecyclerView;
    AppealAdapter mAdapter;
    List<AppealEntity> mAppealList;
    OnAppealSelectedListener mListener;

    public AppealDialog(@NonNull Context context, List<AppealEntity> appealEntityList, OnAppealSelectedListener listener) {
        super(context);

        // 初始化数据和适配器
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Copied into a new list so that appending the extra entry does not change the caller's
        // list.
        mAppealList = new ArrayList<>(appealEntityList);
        // The appended entry is marked only by uatId 0 and an empty name, which are the markers
        // bindItem and the submit check look for. Any caller entry with uatId 0 is treated the
        // same way.
        AppealEntity appealEntity = new AppealEntity();
        appealEntity.setUatId(0);
        appealEntity.setName("");
        mAppealList.add(appealEntity);
        mListener = listener;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter = new AppealAdapter(mAppealList));

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppealEntity selectedEntity = mAdapter.getSelectedEntity();
                if (selectedEntity != null) {
                    // Shows a toast and keeps the dialog open while the "other" entry is selected
                    // without a typed reason.
                    if (selectedEntity.getUatId() == 0 && TextUtils.isEmpty(selectedEntity.getName())) {
                        ToastUtils.showToast(view.getContext(), "填写具体理由");
                    } else {
                        dismiss();
                        if (selectedEntity != null) {
                            mListener.onAppealSelected(selectedEntity);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_appeal_game_record;
    }

    /**
     * Tracks the selection as an entity plus the row view last highlighted. The highlight on each
     * row is recomputed in bindItem by comparing uatIds.
     */
    static class AppealAdapter extends RecyclerView.Adapter {

        private List<AppealEntity> appealList;
        private AppealEntity selectedEntity;
        private View selectedView;

        public AppealAdapter(List<AppealEntity> appealEntityList) {
            appealList = appealEntityList;
            // Index 0 always exists, because the constructor appends an entry even when the
            // caller's list is empty.
            selectedEntity = appealList.get(0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((AppealViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return ListUtils.size(appealList);
        }

        public AppealViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_appeal_item, parent, false);
            return new AppealViewHolder(view);
        }

        public void bindItem(final AppealViewHolder holder, final int position) {
            final AppealEntity entity = appealList.get(position);
            // The "other" entry reads "其他原因" until a reason is typed, and after that it shows the
            // typed text.
            if (entity.getUatId() == 0) {
                if (TextUtils.isEmpty(entity.getName())) {
                    holder.textView.setText("其他原因");
                } else {
                    holder.textView.setText(entity.getName());
                }
            } else {
                holder.textView.setText(entity.getName());
            }
            // Because the selected state comes from a uatId comparison, a rebind after
            // notifyDataSetChanged restores the correct highlight on recycled views.
            if (selectedEntity != null) {
                holder.itemView.setSelected(entity.getUatId() == selectedEntity.getUatId());
            } else {
                holder.itemView.setSelected(false);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a row that is already selected never deselects it. It only reopens
                    // the editor when that row is the "other" entry.
                    if (view.isSelected()) {
                        if (entity.getUatId() == 0) {
                            editName(view.getContext());
                        }
                    } else {
                        view.setSelected(!view.isSelected());
                        if (view.isSelected()) {
                            // Clears the previously highlighted row right away; the
                            // notifyDataSetChanged below then rebinds every row from
                            // selectedEntity.
                            if (selectedView != null) {
                                selectedView.setSelected(false);
                            }
                            selectedView = view;
                            // Uses the position captured when this row was bound.
                            selectedEntity = appealList.get(position);
                        } else {
                            selectedView = null;
                            selectedEntity = null;
                        }
                        // Picking the "other" entry opens the editor immediately, so a reason can
                        // be typed before submitting.
                        if (selectedEntity.getUatId() == 0) {
                            editName(view.getContext());
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Pre-fills the editor with the current name. On confirm, the text is stored on
         * selectedEntity and the list is redrawn so the label updates.
         */
        private void editName(Context context) {
            new EditNameDialog(context, selectedEntity.getName(), new EditNameDialog.OnNameConfirmListener() {
                @Override
                public void onNameConfirm(String name) {
                    selectedEntity.setName(name);
                    notifyDataSetChanged();
                }
            }).show();
        }

        public AppealEntity getSelectedEntity() {
            return selectedEntity;
        }

        static class AppealViewHolder extends RecyclerView.ViewHolder {

            TextView textView;
            ImageView selectIcon;

            public AppealViewHolder(View view) {
                super(view);
                textView = (TextView) view.findViewById(R.id.text);
                selectIcon = (ImageView) view.findViewById(R.id.select);
            }
        }
    }

    /**
     * Called after the dialog is dismissed, with the entity the user chose.
     */
    public interface OnAppealSelectedListener {
        void onAppealSelected(AppealEntity appealEntity);
    }
}
