/*
 * Has the same wrapper shape as the other list replies; data decodes into NovelBean items, whose
 * select stays false until it is set.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * Reply of /comic/book/bookLovely: books the user may like.
 */
public class NovelListBean {
    private int code;
    private String message;
    private List<NovelBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<NovelBean> getData() {
        return data;
    }
}
