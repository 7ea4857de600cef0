/*
 * Builds a fixed view tree in onCreate. The container layout, chosen by whether a toolbar is
 * shown, is set first. The subclass's content layout is then inflated into the content container,
 * ButterKnife binds the finished tree, and the toolbar becomes the action bar. The loading, empty
 * and error views are inflated lazily into the same container and start hidden; showState keeps at
 * most one of them, or the content, visible. The activity also finishes itself on LogoutEvent when
 * requiresLogin says so.
 */
package com.cyvaza.cytetia.common.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomToolbar;
import com.cyvaza.cytetia.core.events.LogoutEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ToastUtils;

/**
 * Activity inside a frame layout: an optional CustomToolbar (the action bar) above a content
 * container that holds the screen's layout and the loading / empty / error views.
 * In onCreate: frame, content, ButterKnife.bind, toolbar.
 */
public abstract class BaseLayoutActivity extends BaseActivity {

    private CustomToolbar mToolbar;
    private ViewGroup mContentContainer;
    private View mContentView;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    /**
     * Layout used for the next empty view to be created; setEmptyView changes it.
     */
    private int mEmptyLayoutRes = R.layout.base_state_empty;
    /**
     * Read at click time by the error view's listener, so it can be set before or after the error
     * view exists.
     */
    private View.OnClickListener mRetryListener;
    /**
     * Created lazily by getTitleBar around the toolbar found in onCreate.
     */
    private ToolbarHelper mToolbarHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContainerLayoutId());
        mToolbar = (CustomToolbar) findViewById(R.id.toolbar);
        mContentContainer = (ViewGroup) findViewById(R.id.base_content_container);
        // Container layouts without base_content_container fall back to the window's content
        // frame.
        if (mContentContainer == null) {
            mContentContainer = (ViewGroup) findViewById(android.R.id.content);
        }
        int contentLayoutId = getContentLayoutId();
        if (contentLayoutId != 0) {
            // Inflated with the container as parent so its root keeps its layout params, then
            // added by hand.
            mContentView = LayoutInflater.from(this).inflate(contentLayoutId, mContentContainer, false);
            mContentContainer.addView(mContentView);
        }
        // Bound after the content is added, so fields in both the frame and the content layout
        // resolve.
        ButterKnife.bind(this);
        // Runs last because it needs mToolbar from the inflated frame.
        setupToolbar();
    }

    private void setupToolbar() {
        // Container layouts without R.id.toolbar get no action bar setup at all.
        if (mToolbar == null) {
            return;
        }
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (isBackEnabled()) {
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_back_icon);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The up arrow acts as the back key.
                    onBackPressed();
                }
            });
        } else if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /** Content layout; 0 = none. */
    protected int getLayoutId() {
        return 0;
    }

    protected int getContentLayoutId() {
        return getLayoutId();
    }

    /** Frame layout holding the toolbar (if any) and R.id.base_content_container. */
    public int getContainerLayoutId() {
        return getToolbarLayoutId();
    }

    public int getToolbarLayoutId() {
        // The toolbar frame is used only when both isTitleBarEnabled and isToolbarEnabled are
        // true. For example, a subclass returning false from isToolbarEnabled gets base_container
        // and no toolbar.
        return isShowToolbar() ? R.layout.base_toolbar_container : R.layout.base_container;
    }

    protected boolean isTitleBarEnabled() {
        return true;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isShowToolbar() {
        return isTitleBarEnabled() && isToolbarEnabled();
    }

    protected boolean isBackEnabled() {
        return true;
    }

    /** Hook for the swipe-back gesture (not provided). */
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /** Screens that need a session close on logout. */
    protected boolean requiresLogin() {
        return true;
    }

    /** Lays the screen under a translucent status bar (screens with their own title area). */
    protected void setupWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseLogoutEvent(LogoutEvent event) {
        // Delivered on the main thread. Screens that override requiresLogin to false stay open,
        // and a screen already finishing is not finished twice.
        if (requiresLogin() && !isFinishing()) {
            finish();
        }
    }

    public CustomToolbar getToolbar() {
        return mToolbar;
    }

    public ToolbarHelper getTitleBar() {
        // The first call must come after onCreate: a helper made earlier holds a null toolbar and
        // stays a no-op for the activity's life.
        if (mToolbarHelper == null) {
            mToolbarHelper = new ToolbarHelper(mToolbar);
        }
        return mToolbarHelper;
    }

    public ToolbarHelper getToolbarHelper() {
        return getTitleBar();
    }

    /** The content container (holds the content layout and the state views). */
    public View getRootLayout() {
        return mContentContainer;
    }

    public View getContainerView() {
        return getRootLayout();
    }

    public void showToast(String text) {
        ToastUtils.show(this, text);
    }

    public void showToastRes(int strRes) {
        showToast(getString(strRes));
    }

    public void showMessage(String text) {
        showToast(text);
    }

    // ---- content states ----

    public void showContent() {
        showState(null);
    }

    public void showContentView() {
        showContent();
    }

    public void showLoading() {
        // State views are created on first use and reused afterwards.
        if (mLoadingView == null) {
            mLoadingView = addStateView(R.layout.base_state_loading);
        }
        showState(mLoadingView);
    }

    public void showLoadingView() {
        showLoading();
    }

    public void showEmpty() {
        ensureEmptyView();
        showState(mEmptyView);
    }

    public void showEmpty(@DrawableRes int drawableRes, String text) {
        ensureEmptyView();
        ImageView imageView = (ImageView) mEmptyView.findViewById(R.id.base_empty_image);
        // A drawableRes of 0 keeps the current image and a null text keeps the current text.
        // Changes stay on the reused view for later showEmpty() calls.
        if (imageView != null && drawableRes != 0) {
            imageView.setImageResource(drawableRes);
        }
        TextView textView = (TextView) mEmptyView.findViewById(R.id.base_empty_text);
        if (textView != null && text != null) {
            textView.setText(text);
        }
        showState(mEmptyView);
    }

    public void setEmptyView(@LayoutRes int layoutRes) {
        // The old view is removed so that the next showEmpty inflates the new layout. If it was
        // showing, the content stays hidden until the next show call.
        if (mEmptyView != null) {
            mContentContainer.removeView(mEmptyView);
            mEmptyView = null;
        }
        mEmptyLayoutRes = layoutRes;
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = addStateView(R.layout.base_state_error);
            // Forwards to whatever mRetryListener holds when clicked, and does nothing while it is
            // null.
            View.OnClickListener retry = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRetryListener != null) {
                        mRetryListener.onClick(v);
                    }
                }
            };
            // Both the whole error view and its optional base_retry child trigger a retry.
            mErrorView.setOnClickListener(retry);
            View retryView = mErrorView.findViewById(R.id.base_retry);
            if (retryView != null) {
                retryView.setOnClickListener(retry);
            }
        }
        showState(mErrorView);
    }

    public void showErrorView() {
        showError();
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        mRetryListener = listener;
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        setOnRetryClickListener(listener);
    }

    private void ensureEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = addStateView(mEmptyLayoutRes);
        }
    }

    private View addStateView(@LayoutRes int layoutRes) {
        View view = LayoutInflater.from(this).inflate(layoutRes, mContentContainer, false);
        // In a FrameLayout each state view fills the container and, being added last, draws over
        // the content; other containers keep the inflated params.
        if (mContentContainer instanceof FrameLayout) {
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Starts hidden; only showState makes it visible.
        view.setVisibility(View.GONE);
        mContentContainer.addView(view);
        return view;
    }

    /** Shows one state view (null = the content) and hides the others. */
    private void showState(View stateView) {
        // Example: showState(mLoadingView) hides the content, shows loading and hides empty and
        // error; showState(null) shows only the content. Views not yet created are skipped.
        if (mContentView != null) {
            mContentView.setVisibility(stateView == null ? View.VISIBLE : View.GONE);
        }
        setVisible(mLoadingView, stateView);
        setVisible(mEmptyView, stateView);
        setVisible(mErrorView, stateView);
    }

    private static void setVisible(View view, View shown) {
        if (view != null) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Right-hand toolbar items; does nothing on screens without a toolbar.
     */
    public static class ToolbarHelper {
        private final CustomToolbar mToolbar;

        ToolbarHelper(CustomToolbar toolbar) {
            mToolbar = toolbar;
        }

        public View setRightText(String text, View.OnClickListener listener) {
            // Returns null instead of a view when the screen has no toolbar.
            return mToolbar == null ? null : mToolbar.addRightText(text, listener);
        }

        public View setRightText(String text, int dimenRes, View.OnClickListener listener) {
            return mToolbar == null ? null : mToolbar.addRightTextWithSize(text, dimenRes, listener);
        }

        public View setRightIcon(@DrawableRes int drawableRes, View.OnClickListener listener) {
            return mToolbar == null ? null : mToolbar.addRightIcon(drawableRes, listener);
        }
    }
}
