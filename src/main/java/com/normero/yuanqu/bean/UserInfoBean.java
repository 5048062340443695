/*
 * Data holds the profile as strings; gender and both VIP expiry dates stay as text, so a caller
 * compares gender to "男" and parses the dates itself.
 */
package com.normero.yuanqu.bean;

/**
 * Reply of /comic/user/findUserInfo: the current user's profile.
 */
public class UserInfoBean {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String id;
        /** null means no phone number is bound. */
        private String phone;
        private String nickname;
        /** "男" for male; anything else counts as female. */
        private String gender;
        /** Expiry dates as "yyyy-MM-dd HH:mm:ss" (see TimeUtils.getDate); null or "" if never bought. */
        private String comicVipExpiry;
        /**
         * Uses the same format and the same null-or-empty rule as comicVipExpiry, for the second
         * kind of VIP.
         */
        private String shortDramaVipExpiry;

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickname() {
            return nickname;
        }

        public String getGender() {
            return gender;
        }

        public String getComicVipExpiry() {
            return comicVipExpiry;
        }

        public String getShortDramaVipExpiry() {
            return shortDramaVipExpiry;
        }
    }
}
