/*
 * Models the video detail reply in layers. The envelope holds code and message. DataBean holds the
 * video's info, its ordered episode list, the shelf value and the follow flag. VideoInfo and
 * VideoChapter are the element types. Gson fills every field by name, so renaming a field changes
 * which JSON key it reads.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * A video with its episodes, the episode last watched (videoShelf, null if none) and whether the
 * user follows it.
 */
public class VideoDetailsBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private VideoInfo videoInfo;
        private List<VideoChapter> videoChapter;
        private String videoShelf;
        private boolean favorites;

        public VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public List<VideoChapter> getVideoChapter() {
            return videoChapter;
        }

        public String getVideoShelf() {
            return videoShelf;
        }

        public boolean isFavorites() {
            return favorites;
        }

        /**
         * The only setter in this reply: it lets the follow flag of an already parsed reply be
         * changed in place, so the held object can track a follow or unfollow without parsing a
         * new reply.
         */
        public void setFavorites(boolean favorites) {
            this.favorites = favorites;
        }
    }

    public static class VideoInfo {
        private String title;
        private String desc;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }
    }

    public static class VideoChapter {
        private String id;
        private String title;
        /**
         * When the JSON has no vip key this stays false, so such an episode counts as free.
         */
        private boolean vip;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isVip() {
            return vip;
        }
    }
}
