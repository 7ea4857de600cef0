/*
 * Wires a MerchandiseDetailActivity's view fields and click handlers to views found under a given
 * root view, and later undoes that wiring. The constructor looks up each required view by id,
 * casts it where a typed field needs it, and stores it into the activity. It also attaches click
 * listeners that call back into the activity, and keeps each clickable view in a field of this
 * binder. unbind nulls the activity's fields and detaches every listener kept here. Because target
 * is cleared on the first call, a second unbind throws IllegalStateException.
 */
package com.cyvaza.cytetia.ui.activitys.pk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.common.widget.ExpandListView;
import com.cyvaza.cytetia.ui.widget.CountDownTimeView;
import com.cyvaza.cytetia.ui.widget.CustomScrollView;
import com.cyvaza.cytetia.ui.widget.SquareBannerFrameLayout;

public class MerchandiseDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private MerchandiseDetailActivity target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners; of these, only the
     * participate button also has a field in the activity.
     */
    private View viewBtnParticipate;

    private View viewBtnBack;

    private View viewBtnBackWhite;

    private View viewBtnShare;

    private View viewBtnShareWhite;

    private View viewNoteFairness;

    private View viewNotePeisong;

    private View viewNoteQuanyi;

    private View viewNoteZpin;

    private View viewGameRuleDetail;

    /**
     * Every id below must exist in source, and typed lookups must match their class, or the
     * findRequired calls throw; the quoted text names the field or method in that error.
     */
    @UiThread
    public MerchandiseDetailActivity_ViewBinding(final MerchandiseDetailActivity target, View source) {
        this.target = target;

        // Reused holder for each clickable view: it is found, stored in a binder field, then given
        // its listener.
        View view;
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBanner'", SquareBannerFrameLayout.class);
        target.mPlayingGameRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_playing_game, "field 'mPlayingGameRecyclerView'", CustomRecyclerView.class);
        target.mCatchRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_catch, "field 'mCatchRecyclerView'", CustomRecyclerView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ExpandListView.class);
        // Title layouts, empty-state views and container layouts are bound as plain View with no
        // cast, so any view type works for these ids.
        target.mTitleLayout1 = Utils.findRequiredView(source, R.id.title_layout_1, "field 'mTitleLayout1'");
        target.mTitleLayout2 = Utils.findRequiredView(source, R.id.title_layout_2, "field 'mTitleLayout2'");
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", CustomScrollView.class);
        target.mGameNameView = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'mGameNameView'", TextView.class);
        target.mGamePriceView = Utils.findRequiredViewAsType(source, R.id.game_price, "field 'mGamePriceView'", TextView.class);
        target.mGameTotalPriceView = Utils.findRequiredViewAsType(source, R.id.game_total_price, "field 'mGameTotalPriceView'", TextView.class);
        target.mGameNumView = Utils.findRequiredViewAsType(source, R.id.game_num, "field 'mGameNumView'", TextView.class);
        target.mLastCatchEmptyView = Utils.findRequiredView(source, R.id.last_catch_empty_layout, "field 'mLastCatchEmptyView'");
        target.mPlayingGameEmptyView = Utils.findRequiredView(source, R.id.playing_game_empty_layout, "field 'mPlayingGameEmptyView'");
        target.mCatchTitle = Utils.findRequiredViewAsType(source, R.id.catch_title, "field 'mCatchTitle'", TextView.class);
        target.mRuleImageView = Utils.findRequiredViewAsType(source, R.id.rule_image, "field 'mRuleImageView'", CustomImageView.class);
        target.mCountDownTimeView = Utils.findRequiredViewAsType(source, R.id.countdown_time_view, "field 'mCountDownTimeView'", CountDownTimeView.class);
        target.mCountdownLayout = Utils.findRequiredView(source, R.id.countdown_layout, "field 'mCountdownLayout'");
        target.mBottomPrice = Utils.findRequiredViewAsType(source, R.id.bottom_price, "field 'mBottomPrice'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", RoundCornerProgressBar.class);
        target.mParticipateNumTip = Utils.findRequiredViewAsType(source, R.id.participate_num_tip, "field 'mParticipateNumTip'", TextView.class);
        target.mProgressLayout = Utils.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
        // The participate button is looked up once, then used twice: cast to TextView for the
        // activity's field, and kept untyped here for listener removal.
        view = Utils.findRequiredView(source, R.id.btn_participate, "field 'mBtnParticipate' and method 'onClickParticipate'");
        target.mBtnParticipate = Utils.castView(view, R.id.btn_participate, "field 'mBtnParticipate'", TextView.class);
        viewBtnParticipate = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap normally
        // reaches onClickParticipate only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickParticipate();
            }
        });
        target.mOriginPrice = Utils.findRequiredViewAsType(source, R.id.game_price_origin, "field 'mOriginPrice'", TextView.class);
        // btn_back and btn_back_white both call onClickBack, and the two share buttons both call
        // onClickShare, so each handler serves two views.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back_white, "method 'onClickBack'");
        viewBtnBackWhite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClickShare'");
        viewBtnShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share_white, "method 'onClickShare'");
        viewBtnShareWhite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare();
            }
        });
        // All four note views call onClickNotes with the clicked view v, so the activity has to
        // tell them apart from v, for example by its id.
        view = Utils.findRequiredView(source, R.id.note_fairness, "method 'onClickNotes'");
        viewNoteFairness = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNotes(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.note_peisong, "method 'onClickNotes'");
        viewNotePeisong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNotes(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.note_quanyi, "method 'onClickNotes'");
        viewNoteQuanyi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNotes(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.note_zpin, "method 'onClickNotes'");
        viewNoteZpin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNotes(v);
            }
        });
        // game_rule_detail calls onClickGameRule, which takes no view argument.
        view = Utils.findRequiredView(source, R.id.game_rule_detail, "method 'onClickGameRule'");
        viewGameRuleDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGameRule();
            }
        });
    }

    /**
     * Must run on the same activity only once; the ids bound in the constructor are not looked up
     * again here.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the null check and the clearing below use the same reference after
        // this.target is nulled.
        MerchandiseDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the activity's fields so that any later call fails at the check above.
        this.target = null;

        // Nulling the activity's references lets the views be released even while the activity
        // object lives on.
        target.mBanner = null;
        target.mPlayingGameRecyclerView = null;
        target.mCatchRecyclerView = null;
        target.mListView = null;
        target.mTitleLayout1 = null;
        target.mTitleLayout2 = null;
        target.mScrollView = null;
        target.mGameNameView = null;
        target.mGamePriceView = null;
        target.mGameTotalPriceView = null;
        target.mGameNumView = null;
        target.mLastCatchEmptyView = null;
        target.mPlayingGameEmptyView = null;
        target.mCatchTitle = null;
        target.mRuleImageView = null;
        target.mCountDownTimeView = null;
        target.mCountdownLayout = null;
        target.mBottomPrice = null;
        target.mProgressBar = null;
        target.mParticipateNumTip = null;
        target.mProgressLayout = null;
        target.mBtnParticipate = null;
        target.mOriginPrice = null;

        // Each listener captures the activity, so detaching it removes that link from the view;
        // the binder field is then nulled too.
        viewBtnParticipate.setOnClickListener(null);
        viewBtnParticipate = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnBackWhite.setOnClickListener(null);
        viewBtnBackWhite = null;
        viewBtnShare.setOnClickListener(null);
        viewBtnShare = null;
        viewBtnShareWhite.setOnClickListener(null);
        viewBtnShareWhite = null;
        viewNoteFairness.setOnClickListener(null);
        viewNoteFairness = null;
        viewNotePeisong.setOnClickListener(null);
        viewNotePeisong = null;
        viewNoteQuanyi.setOnClickListener(null);
        viewNoteQuanyi = null;
        viewNoteZpin.setOnClickListener(null);
        viewNoteZpin = null;
        viewGameRuleDetail.setOnClickListener(null);
        viewGameRuleDetail = null;
    }
}
