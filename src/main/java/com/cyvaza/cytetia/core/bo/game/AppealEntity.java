/*
 * Mutable serializable pair of a uatId and a name, each with a getter and setter; AppealList holds
 * a page of them.
 */
package com.cyvaza.cytetia.core.bo.game;

import java.io.Serializable;

public class AppealEntity implements Serializable {
    private int uatId;
    private String name;

    public String getName() {
        return name;
    }

    public int getUatId() {
        return uatId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUatId(int uatId) {
        this.uatId = uatId;
    }
}
