/*
 * The reply wraps its own nested DataBean. selected is the only field with a setter, so the
 * decoded list can also hold a choice made after decoding.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * Reply of /comic/vip/getPaymentMethod: the payment methods; selected marks the preset one.
 */
public class PaymentMethodListBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        /** "ali" or "wechat". */
        private String payType;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPayType() {
            return payType;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Nothing here clears the other entries; keeping only one entry selected is up to the
         * caller.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
