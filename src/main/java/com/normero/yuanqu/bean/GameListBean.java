/*
 * data decodes straight into GameBean items, kept in the order the server sends.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * Reply of /comic/game/iveBeenPlayingRecently: the user's recently played games, latest first.
 */
public class GameListBean {
    private int code;
    private String message;
    private List<GameBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<GameBean> getData() {
        return data;
    }
}
