/*
 * Butter Knife binding for the multi-player PK game screen. The constructor first lets the base
 * binding fill the inherited fields. It then looks up each required view in source, casts it into
 * the activity's field and attaches debounced click listeners that call the activity's handlers.
 * Every view that gets a listener is also kept here, so unbind can detach it. unbind nulls the
 * activity fields, removes the listeners and then runs the base unbind. A second call throws.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.ui.activitys.common.BaseGameActivity_ViewBinding;
import com.cyvaza.cytetia.ui.widget.PKGameRoundLayout;

public class MultiPKGameActivity_ViewBinding extends BaseGameActivity_ViewBinding {
    /**
     * Held until unbind. Null means the bindings are already cleared.
     */
    private MultiPKGameActivity target;

    /**
     * Kept only so unbind can remove their click listeners. Comment, back, video container and
     * comment control have no activity field, so these are the only references to them.
     */
    private View avatar1View;
    private View avatar2View;
    private View avatar3View;
    private View shareView;
    private View signUpView;
    private View commentView;
    private View backView;
    private View videoContainerView;
    private View commentControlView;

    @UiThread
    public MultiPKGameActivity_ViewBinding(final MultiPKGameActivity target, View source) {
        // The base binding sets the inherited fields before this class binds its own.
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // quoted text names the field for that error message.
        target.mVideoDisableTipsView = Utils.findRequiredViewAsType(source, R.id.video_disable_layout,
                "field 'mVideoDisableTipsView'", RelativeLayout.class);
        target.mGameTipsLayout = Utils.findRequiredView(source, R.id.game_tips_layout, "field 'mGameTipsLayout'");
        target.mTvOnlookerNum = Utils.findRequiredViewAsType(source, R.id.onlooker_number, "field 'mTvOnlookerNum'",
                TextView.class);
        View view;
        // The view is looked up once, cast into the field, stored for unbind and given a listener.
        // Avatars 2 and 3, share and sign up repeat this pattern.
        view = Utils.findRequiredView(source, R.id.avatar_1, "field 'mAvatar1' and method 'onclickOnlookerAvatar'");
        target.mAvatar1 = Utils.castView(view, R.id.avatar_1, "field 'mAvatar1'", CustomImageView.class);
        avatar1View = view;
        // Butter Knife's DebouncingOnClickListener drops a repeat click that arrives before the
        // next frame, across all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three avatars call the same handler with the clicked view, which is how the
                // handler tells them apart.
                target.onclickOnlookerAvatar(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.avatar_2, "field 'mAvatar2' and method 'onclickOnlookerAvatar'");
        target.mAvatar2 = Utils.castView(view, R.id.avatar_2, "field 'mAvatar2'", CustomImageView.class);
        avatar2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickOnlookerAvatar(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.avatar_3, "field 'mAvatar3' and method 'onclickOnlookerAvatar'");
        target.mAvatar3 = Utils.castView(view, R.id.avatar_3, "field 'mAvatar3'", CustomImageView.class);
        avatar3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickOnlookerAvatar(p0);
            }
        });
        target.mOnlookerLayout = Utils.findRequiredViewAsType(source, R.id.onlooker_layout, "field 'mOnlookerLayout'",
                ViewGroup.class);
        target.mInputLayout = Utils.findRequiredView(source, R.id.control_layout, "field 'mInputLayout'");
        target.mRoundTipsLayout = Utils.findRequiredView(source, R.id.round_tips_layout, "field 'mRoundTipsLayout'");
        target.mPlayerRecyclerView = Utils.findRequiredViewAsType(source, R.id.player_list, "field " +
                "'mPlayerRecyclerView'", RecyclerView.class);
        target.mGameOnlookerView = Utils.findRequiredViewAsType(source, R.id.onlooker_image, "field " +
                "'mGameOnlookerView'", ImageView.class);
        target.mGameRoundView = Utils.findRequiredViewAsType(source, R.id.round_layout, "field 'mGameRoundView'",
                PKGameRoundLayout.class);
        target.mOnlookerTime = Utils.findRequiredViewAsType(source, R.id.multi_game_onlooker_time, "field " +
                "'mOnlookerTime'", TextView.class);
        target.mTipsTextIndex = Utils.findRequiredViewAsType(source, R.id.tips_text_index, "field " +
                "'mTipsTextIndex'", TextView.class);
        target.mTipsText = Utils.findRequiredViewAsType(source, R.id.tips_text, "field 'mTipsText'", TextView.class);
        // The share view gets both a field and a click handler. Its handler takes no view
        // argument.
        view = Utils.findRequiredView(source, R.id.share_view, "field 'mShareView' and method 'onClickShare'");
        target.mShareView = Utils.castView(view, R.id.share_view, "field 'mShareView'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_up_view, "field 'mSignUpView' and method 'onClickSignUp'");
        target.mSignUpView = Utils.castView(view, R.id.sign_up_view, "field 'mSignUpView'", ImageView.class);
        signUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSignUp();
            }
        });
        // Bound only for its click handler; the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.comment_view, "method 'onClickComment'");
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickComment();
            }
        });
        // Back button; onClickBack takes no argument.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        // The video container and the comment control pass the clicked view to their handlers.
        view = Utils.findRequiredView(source, R.id.game_video_container, "method 'onClickVideoContainer'");
        videoContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickVideoContainer(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_control_view, "method 'onClickCommentControlView'");
        commentControlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCommentControlView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is kept so the fields can still be cleared after this.target is nulled.
        MultiPKGameActivity target = this.target;
        // Unbinding twice is an error, not a silent no-op.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the activity from keeping these views after unbinding.
        target.mVideoDisableTipsView = null;
        target.mGameTipsLayout = null;
        target.mTvOnlookerNum = null;
        target.mAvatar1 = null;
        target.mAvatar2 = null;
        target.mAvatar3 = null;
        target.mOnlookerLayout = null;
        target.mInputLayout = null;
        target.mRoundTipsLayout = null;
        target.mPlayerRecyclerView = null;
        target.mGameOnlookerView = null;
        target.mGameRoundView = null;
        target.mOnlookerTime = null;
        target.mTipsTextIndex = null;
        target.mTipsText = null;
        target.mShareView = null;
        target.mSignUpView = null;
        // Each anonymous listener captures target. Removing the listeners stops the views from
        // keeping the activity reachable.
        avatar1View.setOnClickListener(null);
        avatar1View = null;
        avatar2View.setOnClickListener(null);
        avatar2View = null;
        avatar3View.setOnClickListener(null);
        avatar3View = null;
        shareView.setOnClickListener(null);
        shareView = null;
        signUpView.setOnClickListener(null);
        signUpView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        backView.setOnClickListener(null);
        backView = null;
        videoContainerView.setOnClickListener(null);
        videoContainerView = null;
        commentControlView.setOnClickListener(null);
        commentControlView = null;

        // The base unbind runs last, after this class has cleared its own fields and listeners.
        super.unbind();
    }
}
