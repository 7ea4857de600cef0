/*
 * Binds a playing-game row's image and race_text views into a
 * PlayingGameItemViewBinder.ViewHolder, and throws if either id is missing from source. unbind
 * nulls both fields and throws IllegalStateException on a second call, because target is cleared
 * the first time.
 */
package com.cyvaza.cytetia.ui.activitys.pk.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class PlayingGameItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private PlayingGameItemViewBinder.ViewHolder target;

    @UiThread
    public PlayingGameItemViewBinder$ViewHolder_ViewBinding(PlayingGameItemViewBinder.ViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CustomImageView.class);
        // The race_text id feeds the raceRound field; since the names differ, search by id when
        // renaming either one.
        target.raceRound = Utils.findRequiredViewAsType(source, R.id.race_text, "field 'raceRound'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayingGameItemViewBinder.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.image = null;
        target.raceRound = null;
    }
}
