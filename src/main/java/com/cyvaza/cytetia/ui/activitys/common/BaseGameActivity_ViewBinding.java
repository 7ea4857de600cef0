/*
 * Fills the view fields of a BaseGameActivity from a source view tree, wires three of those views
 * to the activity's click handlers, and undoes both in unbind. The constructor looks up each view
 * by layout id and fails fast if a required one is absent. It stores the three clickable views
 * both on the activity and in its own fields. Those private copies exist only so unbind can detach
 * the listeners later. unbind may run once; a second call throws because the stored target has
 * already been cleared.
 */
package com.cyvaza.cytetia.ui.activitys.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.ui.widget.MaxHeightRecyclerView;

public class BaseGameActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, and the null also marks the
     * binding as already cleared.
     */
    private BaseGameActivity target;
    /**
     * The switch-camera, confirm and comment-layout views are kept here only so unbind can remove
     * their click listeners.
     */
    private View switchCameraView;
    private View confirmView;
    private View commentLayoutView;

    /**
     * Must run on the UI thread. findRequiredView throws IllegalStateException, carrying the
     * description string, when an id is missing, so a layout lacking any of these ids stops
     * binding at that lookup.
     */
    @UiThread
    public BaseGameActivity_ViewBinding(BaseGameActivity target, View source) {
        this.target = target;

        View view;
        target.mGameActionLayout = Utils.findRequiredView(source, R.id.game_action_layout, "field 'mGameActionLayout'");
        // findRequiredViewAsType also casts the view, so a view of the wrong class fails here
        // rather than at first use.
        target.mGameVideoContainer = Utils.findRequiredViewAsType(source, R.id.game_video_container, "field 'mGameVideoContainer'", FrameLayout.class);
        target.mOperateLeft = Utils.findRequiredView(source, R.id.btn_game_left, "field 'mOperateLeft'");
        target.mOperateRight = Utils.findRequiredView(source, R.id.btn_game_right, "field 'mOperateRight'");
        target.mOperateUp = Utils.findRequiredView(source, R.id.btn_game_up, "field 'mOperateUp'");
        target.mOperateDown = Utils.findRequiredView(source, R.id.btn_game_down, "field 'mOperateDown'");
        // The view is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and kept uncast for the listener.
        view = Utils.findRequiredView(source, R.id.ic_switch_camera, "field 'mSwitchCameraIv' and method 'onClickSwitchCamera'");
        target.mSwitchCameraIv = Utils.castView(view, R.id.ic_switch_camera, "field 'mSwitchCameraIv'", ImageView.class);
        switchCameraView = view;
        // The debouncing listener drops a click that arrives before the main thread has handled
        // the previous one, so a fast double tap calls onClickSwitchCamera once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSwitchCamera();
            }
        });
        target.mGameVideoLayout = Utils.findRequiredViewAsType(source, R.id.game_video_layout, "field 'mGameVideoLayout'", FrameLayout.class);
        target.mGameTimeView = Utils.findRequiredViewAsType(source, R.id.game_time, "field 'mGameTimeView'", TextView.class);
        target.mGameConfirmBg = Utils.findRequiredViewAsType(source, R.id.btn_game_confirm_bg, "field 'mGameConfirmBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_game_confirm, "field 'mGameConfirm' and method 'onClickGameConfirm'");
        target.mGameConfirm = Utils.castView(view, R.id.btn_game_confirm, "field 'mGameConfirm'", ImageView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGameConfirm();
            }
        });
        target.mGameStatusTips = Utils.findRequiredViewAsType(source, R.id.game_status_tips_iv, "field 'mGameStatusTips'", ImageView.class);
        // Assigned without a cast, so the activity field holds the comment layout only as a View.
        view = Utils.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout' and method 'onClickCommentLayout'");
        target.mCommentLayout = view;
        commentLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCommentLayout();
            }
        });
        target.mCommentTipsLayout = Utils.findRequiredView(source, R.id.comment_and_system_tips_layout, "field 'mCommentTipsLayout'");
        target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'mCommentRecyclerView'", MaxHeightRecyclerView.class);
        target.mTvSystemTips = Utils.findRequiredViewAsType(source, R.id.system_tips, "field 'mTvSystemTips'", TextView.class);
        target.mOnlookerLayout = Utils.findRequiredViewAsType(source, R.id.onlooker_layout, "field 'mOnlookerLayout'", ViewGroup.class);
        target.mTvOnlookerNum = Utils.findRequiredViewAsType(source, R.id.onlooker_number, "field 'mTvOnlookerNum'", TextView.class);
        target.mAvatar1 = Utils.findRequiredViewAsType(source, R.id.avatar_1, "field 'mAvatar1'", CustomImageView.class);
        target.mAvatar2 = Utils.findRequiredViewAsType(source, R.id.avatar_2, "field 'mAvatar2'", CustomImageView.class);
        target.mAvatar3 = Utils.findRequiredViewAsType(source, R.id.avatar_3, "field 'mAvatar3'", CustomImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local so the nulling below still reaches the activity after
        // this.target is cleared.
        BaseGameActivity target = this.target;
        // A repeated unbind ends here, because the first call already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling each field lets the activity release its references to the view tree.
        target.mGameActionLayout = null;
        target.mGameVideoContainer = null;
        target.mOperateLeft = null;
        target.mOperateRight = null;
        target.mOperateUp = null;
        target.mOperateDown = null;
        target.mSwitchCameraIv = null;
        target.mGameVideoLayout = null;
        target.mGameTimeView = null;
        target.mGameConfirmBg = null;
        target.mGameConfirm = null;
        target.mGameStatusTips = null;
        target.mCommentLayout = null;
        target.mCommentTipsLayout = null;
        target.mCommentRecyclerView = null;
        target.mTvSystemTips = null;
        target.mOnlookerLayout = null;
        target.mTvOnlookerNum = null;
        target.mAvatar1 = null;
        target.mAvatar2 = null;
        target.mAvatar3 = null;
        // Removing each listener cuts the path from the view back to the activity through the
        // anonymous listener; the private reference is then dropped too.
        switchCameraView.setOnClickListener(null);
        switchCameraView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        commentLayoutView.setOnClickListener(null);
        commentLayoutView = null;
    }

}
