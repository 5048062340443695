/*
 * Unlike the reply beans it has setters, so cells can be built and filled in code as well as by
 * Gson; vip stays false until it is set.
 */
package com.normero.yuanqu.bean;

/**
 * A cell of the episode grid in the video catalogue: the episode number and whether it is VIP.
 */
public class VideoPlayBean {
    private String name;
    private boolean vip;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
