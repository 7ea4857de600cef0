/*
 * Adds PK figures to the rank header: after the base header is bound, it reads the PK rank and PK
 * catch count for the period in rankType ("day", "week" or "all") from the user's stats.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.UserInfoStatEntity;

/**
 * The rank header of the PK ranking: the user's PK rank and PK catches for the period.
 */
public class PkRankHeaderItemViewBinder extends RankHeaderItemViewBinder {

    @Override
    protected void bindUserInfo(@NonNull ViewHolder holder, @NonNull final UserInfoEntity userInfo) {
        super.bindUserInfo(holder, userInfo);
        UserInfoStatEntity stat = userInfo.getStat();
        // Without stats the base header is left as bound.
        if (stat == null) {
            return;
        }
        // Any other rankType keeps both values at 0, so the header shows "not ranked" and zero
        // catches.
        int rank = 0;
        int crawlNum = 0;
        if (TextUtils.equals(rankType, "day")) {
            rank = stat.getSortPkDayNum();
            crawlNum = stat.getSortPkCrawlDay();
        } else if (TextUtils.equals(rankType, "week")) {
            rank = stat.getSortPkWeekNum();
            crawlNum = stat.getSortPkCrawlWeek();
        } else if (TextUtils.equals(rankType, "all")) {
            rank = stat.getSortPkNum();
            crawlNum = stat.getSortPkCrawlNum();
        }
        // A rank of 0 or less shows the "not ranked" text instead of a place.
        holder.rankText.setText(rank > 0 ? rank + "名" : "未进入排名");
        holder.catchNumText.setText("抓中" + crawlNum + "只");
    }
}
