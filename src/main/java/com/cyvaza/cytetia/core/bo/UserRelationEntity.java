/*
 * Holds two int relation flags and derives a mutual-follow test from them.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class UserRelationEntity implements Serializable {
    /**
     * 是否关注
     */
    private int isFollow;
    /**
     * 是否粉丝
     */
    private int isFans;

    public int getIsFans() {
        return isFans;
    }

    public int getIsFollow() {
        return isFollow;
    }

    /**
     * True only when both flags equal exactly 1; for example, isFollow 1 with isFans 0 or 2 gives
     * false.
     */
    public boolean isFollowEach() {
        return isFollow == 1 && isFans == 1;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
