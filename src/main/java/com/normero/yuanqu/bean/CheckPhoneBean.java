/*
 * The outer reply holds code and message, and its data holds one field; getData() stays null
 * unless the decoded reply sets it, so check it before reading the brand.
 */
package com.normero.yuanqu.bean;

/**
 * Reply of /comic/user/checkPhoneNumberBoundByOtherAccount: data.deviceBrand is the brand of the
 * device of another account that holds the number, or null when no other account holds it.
 */
public class CheckPhoneBean {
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
        private String deviceBrand;

        public String getDeviceBrand() {
            return deviceBrand;
        }
    }
}
