/*
 * Data splits the reply into SystemInfo and Ad, each decoded from its own object, system or ad.
 * Every field is a string with a getter only, so nothing here changes the values after decoding.
 */
package com.normero.yuanqu.bean;

/**
 * Reply of /comic/system/loadingInitialSystemInfo: app-wide settings and the ad placement ids.
 */
public class SystemInfoBean {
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

    /**
     * Either part is null when the reply lacks its object, so check each step before chaining
     * getData().getSystem().getNotice().
     */
    public static class Data {
        private SystemInfo system;
        private Ad ad;

        public SystemInfo getSystem() {
            return system;
        }

        public Ad getAd() {
            return ad;
        }
    }

    /**
     * Named so that it does not shadow java.lang.System; the JSON key stays "system".
     */
    public static class SystemInfo {
        /** null means there is no notice to show. */
        private String notice;
        private String qq;
        private String artificialUrl;
        private String specialNote;
        private String official;

        public String getNotice() {
            return notice;
        }

        public String getQq() {
            return qq;
        }

        public String getArtificialUrl() {
            return artificialUrl;
        }

        public String getSpecialNote() {
            return specialNote;
        }

        public String getOfficial() {
            return official;
        }
    }

    /**
     * Placement ids handed to the ad helpers.
     */
    public static class Ad {
        /**
         * Each getter returns the placement id as sent, or null when the reply lacks it.
         */
        private String splashAd;
        private String rewardedVideoAd;
        private String interstitialAd;
        private String bannerAd;
        private String feedAd;
        private String drawAd;

        public String getSplashAd() {
            return splashAd;
        }

        public String getRewardedVideoAd() {
            return rewardedVideoAd;
        }

        public String getInterstitialAd() {
            return interstitialAd;
        }

        public String getBannerAd() {
            return bannerAd;
        }

        public String getFeedAd() {
            return feedAd;
        }

        public String getDrawAd() {
            return drawAd;
        }
    }
}
