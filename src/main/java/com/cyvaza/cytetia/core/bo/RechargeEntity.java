/*
 * Read-only list of coin packages on sale. Each RechargeBean gives a package id (sdpId), a name, a
 * price and a mark text.
 */
package com.cyvaza.cytetia.core.bo;

import java.util.List;

/**
 * The coin packages on sale. Prices are in cents (分).
 */
public class RechargeEntity {
    private List<RechargeBean> list;

    public List<RechargeBean> getList() {
        return list;
    }

    public static class RechargeBean {
        private int sdpId;
        private String name;
        /**
         * In cents: divide by 100 for yuan, so 1200 shows as 12.00.
         */
        private int price;
        private String mark;

        public String getMark() {
            return mark;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public int getSdpId() {
            return sdpId;
        }
    }
}
