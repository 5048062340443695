/*
 * data nests a second data field: getData().getData() is either the payment page address or the
 * SDK order string, as payWay says, and payType picks the provider.
 */
package com.normero.yuanqu.bean;

/**
 * Reply of /comic/vip/initiationOfPayments: how to pay the new order.
 */
public class PaymentBean {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /** "h5" (data is a payment page) or "native" (data is the order string for the SDK). */
        private String payWay;
        /** "ali" or "wechat". */
        private String payType;
        /**
         * Must be read together with payWay; the string itself carries no marker of its kind.
         */
        private String data;
        private String orderId;

        public String getPayWay() {
            return payWay;
        }

        public String getPayType() {
            return payType;
        }

        public String getData() {
            return data;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
