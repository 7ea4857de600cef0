/*
 * Base for rank screens that reads the user id to show from the launching intent and, unless a
 * subclass turns it off, puts a share icon on the toolbar. Tapping the icon shares rank info. The
 * share user is fetched on the first tap and kept, so later taps share at once. Subclasses supply
 * the actual content through the parent container.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.ui.activitys.common.BaseFragmentContainerActivity;

import unnamed.HttpCallback;
import unnamed.ShareUserApi;
import unnamed.SharePlatform;
import unnamed.AccountManager;
import unnamed.ShareHelper;

public abstract class BaseRankActivity extends BaseFragmentContainerActivity {
    /**
     * Protected so subclasses can pass it to the fragments they build.
     */
    protected int userId;
    /**
     * Cached after the first successful fetch. It stays null after a failed fetch, so the next tap
     * requests it again.
     */
    private ShareUserEntity shareUser;
    private SharePlatform shareType;

    /**
     * Uses the cached share user if there is one. Otherwise it fetches the share user, stores it
     * and shares from the callback. On error it only shows the message.
     */
    private void share() {
        if (shareUser != null) {
            ShareHelper.share(this, shareType, shareUser);
        } else {
            // fetch the share user first, then share
            ShareUserApi.getShareUser(this, new HttpCallback<ShareUserEntity>() {
                @Override
                public void onSuccess(int code, String msg, ShareUserEntity entity) {
                    shareUser = entity;
                    ShareHelper.share(BaseRankActivity.this, shareType, shareUser);
                }

                @Override
                public void onError(Throwable e) {
                    showToast(e.getMessage());
                }
            });
        }
    }

    /**
     * Hook that subclasses override to hide the share icon. The default shows it.
     */
    protected boolean shouldShowShare() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the id is already set while the parent's setup runs.
        // Without a "uid" extra it falls back to the logged-in account's uid.
        userId = getIntent().getIntExtra("uid", AccountManager.getInstance().getUid());
        super.onCreate(savedInstanceState);
        if (shouldShowShare()) {
            getToolbarHelper().setRightIcon(R.drawable.ic_menu_share_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before share() because the async callback reads the field later.
                    shareType = SharePlatform.RANK;
                    share();
                }
            });
        }
    }

}
