/*
 * Holds a page position that starts at 0. The field is public, so callers can write it directly as
 * well as through setCurrentPosition.
 */
package com.cyvaza.cytetia.core.events;

/**
 * 我的娃娃页面位置通知
 */

public class UserWawaPagePosEvent {

    public static final int TYPE_NORMAL = 0;// 普通娃娃兑换记录
    public static final int TYPE_PK = 1;// pk娃娃兑换记录

    public int currentPosition;// 当前滑到的位置

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
