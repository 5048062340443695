/*
 * data is always a String, so flags must be compared as text: "true".equals(getData()) also gives
 * false when data is null.
 */
package com.normero.yuanqu.bean;

/**
 * Generic reply whose data is a plain string: the token on login, "true"/"false" flags or a
 * record id elsewhere.
 */
public class ResultBean {
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
