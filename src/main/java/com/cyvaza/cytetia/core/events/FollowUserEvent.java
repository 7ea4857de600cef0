/*
 * Pairs a UserFollowEntity.DataBean entry with a type code. The codes FOLLOW 1, FANS 2 and FRIEND
 * 3 are defined here, but the constructors store any int as given, with no range check.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.UserFollowEntity;

public class FollowUserEvent {

    public static final int FOLLOW = 1;
    public static final int FANS = 2;
    public static final int FRIEND = 3;


    private UserFollowEntity.DataBean bean;

    private int type;

    /**
     * bean stays null with this constructor, so a receiver reading getBean must handle a type-only
     * event.
     */
    public FollowUserEvent(int type) {
        this.type = type;
    }

    public FollowUserEvent(UserFollowEntity.DataBean bean, int type) {
        this.bean = bean;
        this.type = type;
    }

    public UserFollowEntity.DataBean getBean() {
        return bean;
    }

    public int getType() {
        return type;
    }

    public void setBean(UserFollowEntity.DataBean bean) {
        this.bean = bean;
    }

    public void setType(int type) {
        this.type = type;
    }
}
