/*
 * Wraps the episode-click reply, whose address sits two levels down at
 * getData().getMyInfo().getSrc(); either level is null when its JSON key is missing, so callers
 * must check both.
 */
package com.normero.yuanqu.bean;

/**
 * The reply to an episode click: myInfo carries the address of the episode's video.
 */
public class VideoDetailsChapterListBean {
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
        private Info myInfo;

        public Info getMyInfo() {
            return myInfo;
        }
    }

    public static class Info {
        private String src;

        public String getSrc() {
            return src;
        }
    }
}
