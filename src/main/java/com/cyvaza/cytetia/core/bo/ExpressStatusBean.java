/*
 * Read-only delivery state: a status code with a courier name and tracking code. There are no
 * setters or constructor, so values arrive only through reflection-based or Java deserialization.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

/**
 * status: 1 待发货, 2 已发货, 3 已完成.
 */
public class ExpressStatusBean implements Serializable {
    private int status;
    private String expressName;
    private String expressCode;

    public String getExpressCode() {
        return expressCode;
    }

    public String getExpressName() {
        return expressName;
    }

    public int getStatus() {
        return status;
    }
}
