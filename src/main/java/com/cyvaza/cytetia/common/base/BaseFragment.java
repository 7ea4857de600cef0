/*
 * onCreate registers the fragment on EventBus and onDestroy unregisters it. onCreateView inflates
 * the subclass layout and binds its ButterKnife fields, and onDestroyView unbinds them. A subclass
 * only overrides getLayoutId.
 */
package com.cyvaza.cytetia.common.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.EventBusHelper;
import unnamed.ToastUtils;

/**
 * Inflates getLayoutId(), binds it with ButterKnife and keeps the fragment on EventBus from
 * onCreate to onDestroy when it has @Subscribe methods.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;

    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // 0 means the fragment has no layout of its own, so the default fragment view applies and
        // nothing is bound.
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutId, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            try {
                mUnbinder.unbind();
            } catch (IllegalStateException ignored) {
                // already cleared
            }
            // Nulled so that a second onDestroyView, or one after a view without bindings, does
            // nothing.
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    public void showToast(String text) {
        // Skipped without a message when the fragment is not attached to an activity.
        if (getActivity() != null) {
            ToastUtils.show(getActivity(), text);
        }
    }
}
