/*
 * Opens the ranking screen for a user id, either the signed-in account's or one passed in. It
 * gives the ranking fragment that id and a fixed single-game type.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cyvaza.cytetia.ui.activitys.game.fragments.RankTypeFragment;

import unnamed.AccountManager;

public class SingleRankActivity extends BaseRankActivity {

    /**
     * Both start methods put the id under the same "uid" key, so the screen behaves the same way
     * whichever one is used.
     */
    public static void startForCurrentUser(Context context) {
        Intent intent = new Intent(context, SingleRankActivity.class);
        intent.putExtra("uid", AccountManager.getInstance().getUid());
        context.startActivity(intent);
    }

    public static void startForUser(Context context, int uid) {
        Intent intent = new Intent(context, SingleRankActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        Bundle args = new Bundle();
        // userId is not declared here and comes from BaseRankActivity. The fragment receives it
        // under "uid", together with the fixed type value "type_single".
        args.putInt("uid", userId);
        args.putString("type", "type_single");

        Fragment fragment = new RankTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }


}
