/*
 * Binds ListEntity to ListBean, so a page of coin-bill entries deserializes with typed items. Each
 * entry has a settable type, amount, time and text.
 */
package com.cyvaza.cytetia.core.bo;

/**
 * One page of the coin bill. next is the cursor of the following page; empty means no more.
 */
public class WawaBillEntity extends ListEntity<WawaBillEntity.ListBean> {

    /**
     * type 1 is a credit, anything else a debit. firstTime is in epoch seconds.
     */
    public static class ListBean {
        private int type;
        private int money;
        /**
         * An int of epoch seconds: multiply by 1000L for milliseconds to avoid int overflow.
         */
        private int firstTime;
        private String text;

        public int getFirstTime() {
            return firstTime;
        }

        public int getMoney() {
            return money;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public void setFirstTime(int firstTime) {
            this.firstTime = firstTime;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
