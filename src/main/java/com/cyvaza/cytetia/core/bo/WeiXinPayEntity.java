/*
 * Groups a result code, business order code and pay type with two payment-data fields, one untyped
 * and one a WxDataBean, all reached through plain accessors.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class WeiXinPayEntity implements Serializable {

    /**
     * AlipayData is typed Object, so a reader must check its runtime type before use.
     */
    private Object AlipayData;
    private String busOrderCode;
    private WxDataBean WxData;
    private int busPayType;
    private int result;

    public Object getAlipayData() {
        return AlipayData;
    }

    public String getBusOrderCode() {
        return busOrderCode;
    }

    public int getBusPayType() {
        return busPayType;
    }

    public int getResult() {
        return result;
    }

    public WxDataBean getWxData() {
        return WxData;
    }

    public void setAlipayData(Object alipayData) {
        AlipayData = alipayData;
    }

    public void setBusOrderCode(String busOrderCode) {
        this.busOrderCode = busOrderCode;
    }

    public void setBusPayType(int busPayType) {
        this.busPayType = busPayType;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * The parameter shares the field's capitalised name, so this. is needed to reach the field;
     * setAlipayData's parameter differs by case and assigns directly.
     */
    public void setWxData(WxDataBean WxData) {
        this.WxData = WxData;
    }
}
