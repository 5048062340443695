/*
 * data is a bare list of strings; a page's list index gives its place, counting from zero.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * Reply of /comic/comic/userClicksOnChapter: the chapter's page image URLs in reading order.
 */
public class ComicDetailsPagerBean {
    private int code;
    private String message;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getData() {
        return data;
    }
}
