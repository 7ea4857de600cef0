/*
 * Binds ListEntity to ListBean, so a page of recharge orders deserializes with typed items; each
 * order points to the package it bought through SdpInfoBean.
 */
package com.cyvaza.cytetia.core.bo;

/**
 * One page of recharge orders. next is the cursor of the following page; empty means no more.
 */
public class PayOrderListEntity extends ListEntity<PayOrderListEntity.ListBean> {

    /**
     * type 3 is Alipay, anything else WeChat Pay. result 1 paid, 2 failed, anything else
     * cancelled. firstTime is in epoch seconds.
     */
    public static class ListBean {
        private String busOrderCode;
        private int type;
        private int result;
        /**
         * An int of epoch seconds: multiply by 1000L, not 1000, when turning it into milliseconds,
         * or the int product overflows.
         */
        private int firstTime;
        private SdpInfoBean sdpInfo;

        public int getFirstTime() {
            return firstTime;
        }

        public int getResult() {
            return result;
        }

        public SdpInfoBean getSdpInfo() {
            return sdpInfo;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * The package bought; price in cents (分).
     */
    public static class SdpInfoBean {
        private String name;
        /**
         * In cents, so 600 means 6.00 yuan.
         */
        private int price;

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }
    }
}
