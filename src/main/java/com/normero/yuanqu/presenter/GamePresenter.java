/*
 * Loads the game tab's two lists: the game home, parsed as GameTotalListBean, and the recently
 * played games, parsed as GameListBean. Both post an empty form and check for code 200. On success
 * they hand the bean to the matching view method; otherwise they give the reply's code and message
 * to fail. They share only the HttpUtils instance and may run together.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.GameListBean;
import com.normero.yuanqu.bean.GameTotalListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Presenter of the game tab: the game home and the user's recently played games.
 */
public class GamePresenter {
    GameView view;
    Context context;
    HttpUtils httpUtils;

    public GamePresenter(GameView view, Context context) {
        this.view = view;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    public void gameGameHome() {
        // The form is empty, so this call takes no paging, and whatever the home reply holds
        // arrives in a single call.
        FormBody body = new FormBody.Builder().build();
        httpUtils.networkRequest(Contast.GAMEGAMEHOME, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    GameTotalListBean rb = new Gson().fromJson(result, GameTotalListBean.class);
                    if (rb.getCode() == 200) {
                        view.gameGameHome(rb);
                    } else {
                        view.fail(rb.getCode(), rb.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void iveBeenPlayingRecently() {
        FormBody body = new FormBody.Builder().build();
        // As with the home call, nothing in the form names the user.
        httpUtils.networkRequest(Contast.IVEBEENPLAYINGRECENTLY, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    GameListBean rb = new Gson().fromJson(result, GameListBean.class);
                    if (rb.getCode() == 200) {
                        view.iveBeenPlayingRecently(rb);
                    } else {
                        view.fail(rb.getCode(), rb.getMessage());
                    }
                } catch (Exception e) {
                    // A malformed reply, or a throw from the view's handler, is printed and
                    // dropped; the view gets neither callback.
                    e.printStackTrace();
                }
            }
        });
    }

    public interface GameView extends BaseView {
        void gameGameHome(GameTotalListBean bean);

        void iveBeenPlayingRecently(GameListBean bean);
    }
}
