/*
 * Serializable set of WeChat Pay request fields, all strings, with no constructor or accessors in
 * this class.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class WxDataBean implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;
}
