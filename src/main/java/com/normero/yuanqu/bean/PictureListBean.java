/*
 * One Picture type serves both kinds of reply, so which fields are null tells the two apart.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * Reply of the VIP picture section: albums (id, title, cover img) or, for one album, its
 * pictures (img only).
 */
public class PictureListBean {
    private int code;
    private String message;
    private List<Picture> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<Picture> getData() {
        return data;
    }

    /**
     * There are no setters; a field the reply leaves out keeps its default of null.
     */
    public static class Picture {
        private String id;
        private String title;
        private String img;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
