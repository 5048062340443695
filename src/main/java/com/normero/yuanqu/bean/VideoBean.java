/*
 * A plain holder that Gson fills by field name from each feed item; any key missing from the JSON
 * leaves its field null, src included.
 */
package com.normero.yuanqu.bean;

/**
 * One page of the video feed: a video and the address of its first episode.
 */
public class VideoBean {
    private String id;
    private String title;
    private String image;
    /** The first episode's media address, handed to the player. */
    private String src;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getSrc() {
        return src;
    }
}
