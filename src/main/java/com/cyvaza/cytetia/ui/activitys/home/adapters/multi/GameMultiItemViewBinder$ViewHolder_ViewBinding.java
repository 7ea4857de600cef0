/*
 * Holds the view lookups for GameMultiItemViewBinder.ViewHolder. The constructor resolves thirteen
 * required views: ten are cast to TextView, CustomImageView, CountDownTimeView or
 * RoundCornerProgressBar, and three layout containers stay plain Views. unbind nulls every one of
 * them. Because Butter Knife reaches this class from the holder's bind call, its ids and types
 * must match the @BindView fields there.
 */
package com.cyvaza.cytetia.ui.activitys.home.adapters.multi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.ui.widget.CountDownTimeView;

public class GameMultiItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is what the guard in unbind checks.
     */
    private GameMultiItemViewBinder.ViewHolder target;

    @UiThread
    public GameMultiItemViewBinder$ViewHolder_ViewBinding(GameMultiItemViewBinder.ViewHolder target, View source) {
        this.target = target;

        // itemContainer, countdownLayout and progressLayout are plain View fields, so they use
        // findRequiredView with no cast; the binder only toggles their visibility.
        target.itemContainer = Utils.findRequiredView(source, R.id.item_container, "field 'itemContainer'");
        target.image = Utils.findRequiredViewAsType(source, R.id.game_image, "field 'image'", CustomImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'name'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.game_price, "field 'price'", TextView.class);
        target.btnParticipate = Utils.findRequiredViewAsType(source, R.id.btn_participate, "field 'btnParticipate'", TextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.game_num, "field 'num'", TextView.class);
        // Must be a CountDownTimeView because the binder calls cancelCountDown and startCountDown
        // on it.
        target.downTimeView = Utils.findRequiredViewAsType(source, R.id.countdown_time_view, "field 'downTimeView'", CountDownTimeView.class);
        target.priceOrigin = Utils.findRequiredViewAsType(source, R.id.game_price_origin, "field 'priceOrigin'", TextView.class);
        target.countdownLayout = Utils.findRequiredView(source, R.id.countdown_layout, "field 'countdownLayout'");
        target.progressLayout = Utils.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
        // num and num_2 receive the same race-size text; each sits in a different part of the row.
        target.num_2 = Utils.findRequiredViewAsType(source, R.id.game_num_2, "field 'num_2'", TextView.class);
        target.participateNumTip = Utils.findRequiredViewAsType(source, R.id.participate_num_tip, "field 'participateNumTip'", TextView.class);
        // Must be a RoundCornerProgressBar because the binder sets its max and progress from the
        // item's counts.
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RoundCornerProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameMultiItemViewBinder.ViewHolder target = this.target;
        // Throws on a second unbind instead of silently clearing an already empty holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemContainer = null;
        target.image = null;
        target.name = null;
        target.price = null;
        target.btnParticipate = null;
        target.num = null;
        target.downTimeView = null;
        target.priceOrigin = null;
        target.countdownLayout = null;
        target.progressLayout = null;
        target.num_2 = null;
        target.participateNumTip = null;
        target.progress = null;
    }
}
