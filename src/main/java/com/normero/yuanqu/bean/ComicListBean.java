/*
 * Has the same outer shape as the other replies; data decodes straight into ComicBean items and is
 * null if absent.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * Reply whose data is a plain list of comics (recommendations, rankings, hot searches).
 */
public class ComicListBean {
    private int code;
    private String message;
    private List<ComicBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ComicBean> getData() {
        return data;
    }
}
