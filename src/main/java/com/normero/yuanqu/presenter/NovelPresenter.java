/*
 * Loads the books for the novel home. getBookHome posts an empty form, and Gson parses the reply
 * into a NovelListBean. Code 200 goes to NovelView.bookHome and any other code goes to fail.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.NovelListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Presenter of the novel tab: the books of the novel home.
 */
public class NovelPresenter {
    NovelView view;
    Context context;
    private HttpUtils httpUtils;

    public NovelPresenter(NovelView view, Context context) {
        this.view = view;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    public void getBookHome() {
        // The form has no fields, so every call asks for the same home list.
        FormBody body = new FormBody.Builder().build();
        httpUtils.networkRequest(Contast.BOOK_BOOKHOME, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // An empty or malformed reply makes this line or the next throw, and the catch
                    // ends the call silently.
                    NovelListBean rb = new Gson().fromJson(result, NovelListBean.class);
                    if (rb.getCode() == 200) {
                        view.bookHome(rb);
                    } else {
                        view.fail(rb.getCode(), rb.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * fail, inherited from BaseView, takes the server's code and message for any non-200 reply.
     */
    public interface NovelView extends BaseView {
        void bookHome(NovelListBean bean);
    }
}
