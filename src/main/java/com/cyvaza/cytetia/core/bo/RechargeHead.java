/*
 * Mutable holder for one RechargeBean, giving the header package a type of its own, distinct from
 * the plain RechargeBean rows.
 */
package com.cyvaza.cytetia.core.bo;

/**
 * The highlighted first package of the recharge list, shown by RechargeHeaderViewBinder.
 */
public class RechargeHead {
    private RechargeEntity.RechargeBean bean;

    public RechargeHead(RechargeEntity.RechargeBean bean) {
        this.bean = bean;
    }

    public RechargeEntity.RechargeBean getBean() {
        return bean;
    }

    public void setBean(RechargeEntity.RechargeBean bean) {
        this.bean = bean;
    }
}
