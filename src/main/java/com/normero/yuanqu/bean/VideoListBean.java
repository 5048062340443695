/*
 * Envelope of the feed reply: code and message report the outcome, and data holds the VideoBean
 * items in the order of the JSON array.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * Reply of /comic/video/videoHome: the feed's videos.
 */
public class VideoListBean {
    private int code;
    private String message;
    private List<VideoBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<VideoBean> getData() {
        return data;
    }
}
