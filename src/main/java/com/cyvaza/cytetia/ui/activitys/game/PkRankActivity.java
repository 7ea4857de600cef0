/*
 * PK-only rank screen built on the base rank activity. Both start methods put a "uid" extra on the
 * intent: the current account's id or a given one. The share icon is hidden. The single fragment
 * gets that uid and type "type_pk".
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cyvaza.cytetia.ui.activitys.game.fragments.RankTypeFragment;

import unnamed.AccountManager;

public class PkRankActivity extends BaseRankActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PkRankActivity.class);
        intent.putExtra("uid", AccountManager.getInstance().getUid());
        context.startActivity(intent);
    }

    public static void startWithUid(Context context, int uid) {
        Intent intent = new Intent(context, PkRankActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldShowShare() {
        // Hides the base class's share icon for this screen.
        return false;
    }

    @Override
    protected Fragment createFragment() {
        // userId was set from the intent by the base onCreate.
        Bundle arguments = new Bundle();
        arguments.putInt("uid", userId);
        arguments.putString("type", "type_pk");
        Fragment fragment = new RankTypeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

}
