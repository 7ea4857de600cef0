/*
 * Binds the single-game screen. After the base binding has run, the constructor assigns views from
 * the layout to activity fields and attaches click listeners that forward to activity handlers.
 * Each view given a listener is also kept in a field of this object, so unbind can detach it
 * later. unbind clears the activity fields, removes every listener, and then lets the base binding
 * clear its own part. Several views share a handler: two start buttons, two ticket views, two back
 * buttons, three onlooker avatars and two share buttons.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.common.widget.ExpandListView;
import com.cyvaza.cytetia.common.widget.MaxHeightLinearLayout;
import com.cyvaza.cytetia.ui.activitys.common.BaseGameActivity_ViewBinding;
import com.cyvaza.cytetia.ui.widget.CustomScrollView;
import com.cyvaza.cytetia.ui.widget.MaxHeightRecyclerView;

public class SingleGameActivity_ViewBinding extends BaseGameActivity_ViewBinding {
  /**
   * Kept apart from the base binding's own reference. It becomes null in unbind, which makes a
   * second unbind throw.
   */
  private SingleGameActivity activity;

  /**
   * This field and the ones below each hold a view whose click listener this binding set. For
   * views bound only to a handler, with no activity field, these fields are the only place the
   * view is kept.
   */
  private View gamePlayerInfoView;

  private View startGameView;

  private View useTicketTipsView;

  private View gameCommentView;

  private View bottomTicketStartView;

  private View bottomStartGameView;

  private View commentControlView;

  private View backView;

  private View backWhiteView;

  private View rechargeView;

  private View avatar1View;

  private View avatar2View;

  private View avatar3View;

  private View videoContainerView;

  private View actionBar1ShareView;

  private View actionBar2ShareView;

  @UiThread
  public SingleGameActivity_ViewBinding(final SingleGameActivity activity, View source) {
    // The base binding runs first, so its fields are already set before this subclass binds its
    // own.
    super(activity, source);

    this.activity = activity;

    // Reused for every view that needs both a field and a listener, because the raw view must be
    // stored for unbind before it is cast.
    View view;
    this.activity.mCommentRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'mCommentRecyclerView'", MaxHeightRecyclerView.class);
    this.activity.mGameAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mGameAvatar'", CustomImageView.class);
    this.activity.mGameNicknameView =
        Utils.findRequiredViewAsType(source, R.id.game_nickname, "field 'mGameNicknameView'", TextView.class);
    // The description string names both the field and the handler; it appears in the exception
    // thrown when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.game_player_info, "field 'mGamePlayLayout' and method 'onclickGamePlayerInfo'");
    this.activity.mGamePlayLayout = view;
    gamePlayerInfoView = view;
    // The debouncing listener drops a click that comes before the previous click has been handled,
    // so a fast double tap reaches onclickGamePlayerInfo only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onclickGamePlayerInfo();
      }
    });
    this.activity.mGameStartLayout = Utils.findRequiredView(source, R.id.game_start_layout, "field 'mGameStartLayout'");
    this.activity.mGameInfoLayout = Utils.findRequiredView(source, R.id.game_other_info_layout, "field 'mGameInfoLayout'");
    this.activity.mClearableLayout = Utils.findRequiredView(source, R.id.clearable_layout, "field 'mClearableLayout'");
    // Looked up as a plain View so the same object can be stored for unbind, then cast to
    // LinearLayout for the field; castView throws if the view is of another type.
    view = Utils.findRequiredView(source, R.id.start_game, "field 'mStartGameButton' and method 'onClickStartGame'");
    this.activity.mStartGameButton = Utils.castView(view, R.id.start_game, "field 'mStartGameButton'", LinearLayout.class);
    startGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view. The bottom start button calls the same handler, so the argument
        // is what tells onClickStartGame which button was tapped.
        activity.onClickStartGame(v);
      }
    });
    this.activity.mStartGameText =
        Utils.findRequiredViewAsType(source, R.id.start_game_tv, "field 'mStartGameText'", TextView.class);
    this.activity.mTvRemainMoney =
        Utils.findRequiredViewAsType(source, R.id.user_remain_money, "field 'mTvRemainMoney'", TextView.class);
    this.activity.mTvGameCost =
        Utils.findRequiredViewAsType(source, R.id.game_cost, "field 'mTvGameCost'", TextView.class);
    this.activity.mCatchRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycler_view_catch, "field 'mCatchRecyclerView'", CustomRecyclerView.class);
    this.activity.mWawaInfoListView =
        Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mWawaInfoListView'", ExpandListView.class);
    // The tips text and the bottom ticket button below both call onClickUseTicket, which takes no
    // view, so the handler reacts the same way to either of them.
    view = Utils.findRequiredView(source, R.id.use_ticket_tips, "field 'mUseTicketTipsView' and method 'onClickUseTicket'");
    this.activity.mUseTicketTipsView = Utils.castView(view, R.id.use_ticket_tips, "field 'mUseTicketTipsView'", TextView.class);
    useTicketTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickUseTicket();
      }
    });
    this.activity.mLastCatchSectionView =
        Utils.findRequiredView(source, R.id.game_last_catch_section, "field 'mLastCatchSectionView'");
    this.activity.mLastCatchEmptyView =
        Utils.findRequiredView(source, R.id.last_catch_empty_layout, "field 'mLastCatchEmptyView'");
    this.activity.mWawaInfoSectionView =
        Utils.findRequiredView(source, R.id.doll_info_layout, "field 'mWawaInfoSectionView'");
    this.activity.mVideoDisableTipsView =
        Utils.findRequiredView(source, R.id.video_disable_layout, "field 'mVideoDisableTipsView'");
    // The comment button is stored as a plain View in the activity field and also kept here so its
    // listener can be removed.
    view = Utils.findRequiredView(source, R.id.btn_game_comment, "field 'mGameCommentBtn' and method 'onClickComment'");
    this.activity.mGameCommentBtn = view;
    gameCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickComment();
      }
    });
    this.activity.mGameCommentBtnIcon =
        Utils.findRequiredView(source, R.id.btn_game_comment_icon, "field 'mGameCommentBtnIcon'");
    this.activity.mScrollView =
        Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", CustomScrollView.class);
    this.activity.mActionBar1 = Utils.findRequiredView(source, R.id.game_action_bar_1, "field 'mActionBar1'");
    this.activity.mActionBar2 = Utils.findRequiredView(source, R.id.game_action_bar_2, "field 'mActionBar2'");
    this.activity.mVideoMask = Utils.findRequiredViewAsType(source, R.id.video_mask, "field 'mVideoMask'", FrameLayout.class);
    this.activity.mBottomLayout =
        Utils.findRequiredViewAsType(source, R.id.single_game_bottom_layout, "field 'mBottomLayout'", FrameLayout.class);
    this.activity.mPriceText =
        Utils.findRequiredViewAsType(source, R.id.price_text, "field 'mPriceText'", TextView.class);
    this.activity.mOldPriceText =
        Utils.findRequiredViewAsType(source, R.id.old_price_text, "field 'mOldPriceText'", TextView.class);
    // Second entry to onClickUseTicket, from the bottom layout. Its listener is separate, so each
    // view's listener must be cleared on its own in unbind.
    view = Utils.findRequiredView(source, R.id.bottom_ticket_start_game, "field 'mTicketStartBtn' and method 'onClickUseTicket'");
    this.activity.mTicketStartBtn = Utils.castView(view, R.id.bottom_ticket_start_game, "field 'mTicketStartBtn'", TextView.class);
    bottomTicketStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickUseTicket();
      }
    });
    // Bottom counterpart of the start button above. It is cast to TextView rather than
    // LinearLayout, so the two fields have different types even though they share a handler.
    view = Utils.findRequiredView(source, R.id.bottom_start_game, "field 'mBottomStartBtn' and method 'onClickStartGame'");
    this.activity.mBottomStartBtn = Utils.castView(view, R.id.bottom_start_game, "field 'mBottomStartBtn'", TextView.class);
    bottomStartGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickStartGame(v);
      }
    });
    this.activity.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    this.activity.mShareLayout =
        Utils.findRequiredView(source, R.id.share_invite_code_layout, "field 'mShareLayout'");
    this.activity.mShareName =
        Utils.findRequiredViewAsType(source, R.id.share_invite_name, "field 'mShareName'", TextView.class);
    this.activity.mShareCode =
        Utils.findRequiredViewAsType(source, R.id.share_invite_code, "field 'mShareCode'", TextView.class);
    this.activity.mShareTextTitle =
        Utils.findRequiredViewAsType(source, R.id.share_text_title, "field 'mShareTextTitle'", TextView.class);
    this.activity.mShareTipListLayout =
        Utils.findRequiredViewAsType(source, R.id.share_tip_list, "field 'mShareTipListLayout'", MaxHeightLinearLayout.class);
    this.activity.mShareQrcode =
        Utils.findRequiredViewAsType(source, R.id.share_qrcode, "field 'mShareQrcode'", ImageView.class);
    // From here on, views are looked up only for their click handlers and get no activity field,
    // so the description names only the method.
    view = Utils.findRequiredView(source, R.id.comment_control_view, "method 'onClickCommentControlView'");
    commentControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickCommentControlView(v);
      }
    });
    // Both back views, this one and the white one below, call onClickBack. Either one closes the
    // screen through the same path.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_white, "method 'onClickBack'");
    backWhiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickBack();
      }
    });
    // The recharge view forwards to onClickRecharge with no argument.
    view = Utils.findRequiredView(source, R.id.recharge, "method 'onClickRecharge'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickRecharge();
      }
    });
    // The three onlooker avatars share onclickOnlookerAvatar and pass the clicked view, so the
    // handler can tell which avatar was tapped.
    view = Utils.findRequiredView(source, R.id.avatar_1, "method 'onclickOnlookerAvatar'");
    avatar1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onclickOnlookerAvatar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_2, "method 'onclickOnlookerAvatar'");
    avatar2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onclickOnlookerAvatar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_3, "method 'onclickOnlookerAvatar'");
    avatar3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onclickOnlookerAvatar(v);
      }
    });
    // Clicks on the video container pass the container itself to onClickVideoContainer.
    view = Utils.findRequiredView(source, R.id.game_video_container, "method 'onClickVideoContainer'");
    videoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickVideoContainer(v);
      }
    });
    // The share buttons in both action bars call onClickShareBtn with no argument, so sharing
    // works the same whichever bar is showing.
    view = Utils.findRequiredView(source, R.id.action_bar_1_share, "method 'onClickShareBtn'");
    actionBar1ShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickShareBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bar_2_share, "method 'onClickShareBtn'");
    actionBar2ShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickShareBtn();
      }
    });
  }

  /**
   * Runs in three steps: activity fields first, then listeners, then super.unbind. Each anonymous
   * listener captured the constructor's activity parameter, so removing the listeners drops those
   * references.
   */
  @Override
  public void unbind() {
    SingleGameActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before anything else, so an unbind that is called again fails at the check above.
    this.activity = null;
    activity.mCommentRecyclerView = null;
    activity.mGameAvatar = null;
    activity.mGameNicknameView = null;
    activity.mGamePlayLayout = null;
    activity.mGameStartLayout = null;
    activity.mGameInfoLayout = null;
    activity.mClearableLayout = null;
    activity.mStartGameButton = null;
    activity.mStartGameText = null;
    activity.mTvRemainMoney = null;
    activity.mTvGameCost = null;
    activity.mCatchRecyclerView = null;
    activity.mWawaInfoListView = null;
    activity.mUseTicketTipsView = null;
    activity.mLastCatchSectionView = null;
    activity.mLastCatchEmptyView = null;
    activity.mWawaInfoSectionView = null;
    activity.mVideoDisableTipsView = null;
    activity.mGameCommentBtn = null;
    activity.mGameCommentBtnIcon = null;
    activity.mScrollView = null;
    activity.mActionBar1 = null;
    activity.mActionBar2 = null;
    activity.mVideoMask = null;
    activity.mBottomLayout = null;
    activity.mPriceText = null;
    activity.mOldPriceText = null;
    activity.mTicketStartBtn = null;
    activity.mBottomStartBtn = null;
    activity.mTitle = null;
    activity.mShareLayout = null;
    activity.mShareName = null;
    activity.mShareCode = null;
    activity.mShareTextTitle = null;
    activity.mShareTipListLayout = null;
    activity.mShareQrcode = null;

    // Each stored view has its listener set to null and is then released. Any view added to the
    // constructor with a listener needs the same pair of lines here.
    gamePlayerInfoView.setOnClickListener(null);
    gamePlayerInfoView = null;
    startGameView.setOnClickListener(null);
    startGameView = null;
    useTicketTipsView.setOnClickListener(null);
    useTicketTipsView = null;
    gameCommentView.setOnClickListener(null);
    gameCommentView = null;
    bottomTicketStartView.setOnClickListener(null);
    bottomTicketStartView = null;
    bottomStartGameView.setOnClickListener(null);
    bottomStartGameView = null;
    commentControlView.setOnClickListener(null);
    commentControlView = null;
    backView.setOnClickListener(null);
    backView = null;
    backWhiteView.setOnClickListener(null);
    backWhiteView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    avatar1View.setOnClickListener(null);
    avatar1View = null;
    avatar2View.setOnClickListener(null);
    avatar2View = null;
    avatar3View.setOnClickListener(null);
    avatar3View = null;
    videoContainerView.setOnClickListener(null);
    videoContainerView = null;
    actionBar1ShareView.setOnClickListener(null);
    actionBar1ShareView = null;
    actionBar2ShareView.setOnClickListener(null);
    actionBar2ShareView = null;

    // Called last, so the base binding clears the fields and listeners it set in super(activity,
    // source).
    super.unbind();
  }
}
