/*
 * The constructor sets the public fields once; there are no getters, so callers read the fields
 * directly.
 */
package com.normero.yuanqu.bean;

/**
 * One banner page: the image shown and the id of the comic it opens.
 */
public class DataBean {
    public String imageUrl;
    public String id;

    public DataBean(String imageUrl, String id) {
        this.imageUrl = imageUrl;
        this.id = id;
    }
}
