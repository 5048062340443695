/*
 * Every presenter view interface extends this one, so each screen handles server errors through
 * this single method.
 */
package com.normero.yuanqu.presenter;

/**
 * Shared view contract of every presenter: a reply whose code is not 200 arrives here with the
 * server's code and message.
 */
public interface BaseView {
    void fail(int code, String msg);
}
