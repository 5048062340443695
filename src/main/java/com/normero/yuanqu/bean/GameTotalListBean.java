/*
 * Three levels: the reply holds Data, Data holds the single top game and a list of Group, and each
 * Group holds a title and its own GameBean list.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * Reply of /comic/game/gameHome: the recommended game on top and the home's groups of games.
 */
public class GameTotalListBean {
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
        private GameBean top;
        private List<Group> home;

        public GameBean getTop() {
            return top;
        }

        public List<Group> getHome() {
            return home;
        }
    }

    /**
     * A titled row of games, using the same GameBean type as the top slot.
     */
    public static class Group {
        private String title;
        private List<GameBean> games;

        public String getTitle() {
            return title;
        }

        public List<GameBean> getGames() {
            return games;
        }
    }
}
