/*
 * Connects the wait-for-game-start screen's views to the activity's fields and click handlers, and
 * later undoes that connection. The constructor finds each view in source by id and stores it on
 * the target, cast to the field's type where one is given. Six of those views also get a debounced
 * click listener that forwards to the matching target method. Those six are kept in this object's
 * own fields so that unbind can detach their listeners. unbind must run after the constructor and
 * only once; a second call throws because target has already been cleared.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.ui.widget.MaxHeightRecyclerView;
import com.cyvaza.cytetia.ui.widget.NoTouchFrameLayout;
import com.cyvaza.cytetia.ui.widget.ProgressRectangle;

public class WaitForGameStartActivity_ViewBinding implements Unbinder {
  /**
   * Receives the views and clicks; unbind sets it to null, and that null also marks the binding as
   * already cleared.
   */
  private WaitForGameStartActivity target;

  /**
   * These six fields exist only so unbind can remove the listeners; back and comment control have
   * no field on the target, so these are the only references this binding keeps to them.
   */
  private View viewCommentLayout;

  private View viewShare;

  private View viewComment;

  private View viewVideoLayout;

  private View viewBack;

  private View viewCommentControl;

  @UiThread
  public WaitForGameStartActivity_ViewBinding(WaitForGameStartActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, and ButterKnife puts it in the
    // IllegalStateException it throws when the id is not found under source.
    view = Utils.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout' and method 'onClickCommentLayout'");
    target.mCommentLayout = view;
    viewCommentLayout = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous debounced click, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommentLayout();
      }
    });
    target.mTipsLayout = Utils.findRequiredViewAsType(source, R.id.waiting_start_game_tips_layout, "field 'mTipsLayout'", ViewGroup.class);
    target.mWaitUserJoinLayout = Utils.findRequiredViewAsType(source, R.id.wait_for_user_join_layout, "field 'mWaitUserJoinLayout'", ViewGroup.class);
    target.mPrepareStartLayout = Utils.findRequiredViewAsType(source, R.id.prepare_to_start_game_layout, "field 'mPrepareStartLayout'", ViewGroup.class);
    target.mSortingLayout = Utils.findRequiredViewAsType(source, R.id.sorting_layout, "field 'mSortingLayout'", ViewGroup.class);
    target.mPlayerRecyclerView = Utils.findRequiredViewAsType(source, R.id.player_list, "field 'mPlayerRecyclerView'", RecyclerView.class);
    target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'mCommentRecyclerView'", MaxHeightRecyclerView.class);
    target.mSignUpPlayer = Utils.findRequiredViewAsType(source, R.id.sign_up_player, "field 'mSignUpPlayer'", TextView.class);
    target.mWorsePlayer = Utils.findRequiredViewAsType(source, R.id.worse_player, "field 'mWorsePlayer'", TextView.class);
    target.mTotalPlayer = Utils.findRequiredViewAsType(source, R.id.total_player, "field 'mTotalPlayer'", TextView.class);
    target.mEnoughPlayerTips = Utils.findRequiredViewAsType(source, R.id.player_enough_tips, "field 'mEnoughPlayerTips'", TextView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.sign_up_progress, "field 'mProgressView'", ProgressRectangle.class);
    target.mPlayerInfoMaskLayout = Utils.findRequiredViewAsType(source, R.id.player_info_mask_layout, "field 'mPlayerInfoMaskLayout'", NoTouchFrameLayout.class);
    target.mSortingIcon = Utils.findRequiredViewAsType(source, R.id.sorting_icon, "field 'mSortingIcon'", ImageView.class);
    // These three fields are plain View, so no cast is applied.
    target.mGameVideoContainer = Utils.findRequiredView(source, R.id.game_video_container, "field 'mGameVideoContainer'");
    target.mCommentTipsLayout = Utils.findRequiredView(source, R.id.comment_and_system_tips_layout, "field 'mCommentTipsLayout'");
    target.mStatusTipsLayout = Utils.findRequiredView(source, R.id.game_status_tips_layout, "field 'mStatusTipsLayout'");
    target.mControlLayout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'mControlLayout'", ViewGroup.class);
    // The view is looked up once as View for the listener, then cast separately for the field;
    // castView throws if the view with this id is not an ImageView.
    view = Utils.findRequiredView(source, R.id.share_view, "field 'mShareView' and method 'onClickShare'");
    target.mShareView = Utils.castView(view, R.id.share_view, "field 'mShareView'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickShare and onClickVideoFrame receive the clicked view, while the other handlers
        // take no argument.
        target.onClickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_view, "field 'commentView' and method 'onClickComment'");
    target.commentView = Utils.castView(view, R.id.comment_view, "field 'commentView'", ImageView.class);
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.game_video_layout, "field 'mVideoLayout' and method 'onClickVideoFrame'");
    target.mVideoLayout = Utils.castView(view, R.id.game_video_layout, "field 'mVideoLayout'", FrameLayout.class);
    viewVideoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoFrame(p0);
      }
    });
    // Only a click method is bound here, with no target field, and the same holds for
    // comment_control_view below.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_control_view, "method 'onClickCommentControlView'");
    viewCommentControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommentControlView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps a handle on the activity so its fields can still be cleared after
    // this.target is set to null.
    WaitForGameStartActivity target = this.target;
    // Calling unbind a second time ends here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field removes the activity's references to the views; back and comment
    // control had no field, so they appear only in the listener resets below.
    target.mCommentLayout = null;
    target.mTipsLayout = null;
    target.mWaitUserJoinLayout = null;
    target.mPrepareStartLayout = null;
    target.mSortingLayout = null;
    target.mPlayerRecyclerView = null;
    target.mCommentRecyclerView = null;
    target.mSignUpPlayer = null;
    target.mWorsePlayer = null;
    target.mTotalPlayer = null;
    target.mEnoughPlayerTips = null;
    target.mProgressView = null;
    target.mPlayerInfoMaskLayout = null;
    target.mSortingIcon = null;
    target.mGameVideoContainer = null;
    target.mCommentTipsLayout = null;
    target.mStatusTipsLayout = null;
    target.mControlLayout = null;
    target.mShareView = null;
    target.commentView = null;
    target.mVideoLayout = null;

    // Each anonymous listener captures target, so removing it stops views that outlive unbind from
    // calling back into the activity.
    viewCommentLayout.setOnClickListener(null);
    viewCommentLayout = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewVideoLayout.setOnClickListener(null);
    viewVideoLayout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCommentControl.setOnClickListener(null);
    viewCommentControl = null;
  }
}
