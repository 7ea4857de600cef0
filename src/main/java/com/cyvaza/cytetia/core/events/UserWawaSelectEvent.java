/*
 * Carries a type code, TYPE_NORMAL 0 or TYPE_PK 1, that the constructor sets and setType can
 * change; any other int is stored unchecked.
 */
package com.cyvaza.cytetia.core.events;

/**
 * 我的娃娃页面
 * 点击收货 Button 通知
 */

public class UserWawaSelectEvent {

    public static final int TYPE_NORMAL = 0;// 普通
    public static final int TYPE_PK = 1;// pk

    public UserWawaSelectEvent(int type) {
        this.type = type;
    }

    private int type;

    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }
}
