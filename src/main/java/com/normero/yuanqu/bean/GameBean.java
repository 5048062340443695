/*
 * Holds one game with getters only; GameListBean and GameTotalListBean both decode their items
 * into it.
 */
package com.normero.yuanqu.bean;

/**
 * One H5 game: its page, orientation ("landscape" or "portrait") and the percent chance that it
 * may show an interstitial when the page asks for one.
 */
public class GameBean {
    private String id;
    private String name;
    private String gameImg;
    private String gameUrl;
    private String gameScreen;
    /**
     * For example, 30 means about three requests in ten may show one, and 0 means none.
     */
    private int chaProbability;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGameImg() {
        return gameImg;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getGameScreen() {
        return gameScreen;
    }

    public int getChaProbability() {
        return chaProbability;
    }
}
