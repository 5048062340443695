/*
 * A read-only video summary (id, title, cover image) that Gson fills by field name; unlike
 * VideoBean, it carries no play address.
 */
package com.normero.yuanqu.bean;

/**
 * A video in the list screens (catalogue, watch history, followed dramas, search results).
 */
public class VideoBean1 {
    private String id;
    private String title;
    private String image;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
