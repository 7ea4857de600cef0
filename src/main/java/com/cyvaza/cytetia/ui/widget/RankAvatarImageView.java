/*
 * Shows a ranking-list avatar as a rounded image with a 2 dp border. Ranks 1 to 3 get a separate
 * border colour, and every other rank, including 0 and negatives, uses the normal one.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.DollRankEntity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;

import unnamed.DensityUtil;

/**
 * 排行榜头像
 */
public class RankAvatarImageView extends CustomImageView {

    private int borderColor;
    private int borderColorTop3;
    private int borderWidth;

    public RankAvatarImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        borderColor = getResources().getColor(R.color.rank_avatar_border);
        borderColorTop3 = getResources().getColor(R.color.rank_avatar_border_top3);
        borderWidth = DensityUtil.dpToPx(context, 2.0F);
    }

    /**
     * Uses the entry's user avatar URL and its sort number as the rank, so the entry must carry
     * user info.
     */
    public void bindRank(DollRankEntity rank) {
        UserInfoEntity user = rank.getUserInfo();
        int sortNum = rank.getSortNum();

        loadAvatar(user.getAvatar(), sortNum);
    }

    public void loadAvatar(String url, int rank) {
        if (1 <= rank && rank <= 3) {
            setRoundedImageUrl(url, borderColorTop3, borderWidth);
        } else {
            setRoundedImageUrl(url, borderColor, borderWidth);
        }
    }
}
