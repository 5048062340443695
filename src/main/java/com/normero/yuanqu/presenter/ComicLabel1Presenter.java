/*
 * Fetches the featured comic list for one page and hands it to its view. The request sends an
 * empty form. The reply is parsed as ComicSelectListBean and passed on only when its code is 200;
 * otherwise its code and message go to fail.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.ComicSelectListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Presenter of the featured comic page.
 */
public class ComicLabel1Presenter {
    Comiclabel1View view;
    Context context;
    private HttpUtils httpUtils;

    public ComicLabel1Presenter(Comiclabel1View view, Context context) {
        this.view = view;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    public void getHomeSelectedList() {
        FormBody body = new FormBody.Builder().build();
        httpUtils.networkRequest(Contast.COMIC_HOME_SELECTEDLIST, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ComicSelectListBean rb = new Gson().fromJson(result, ComicSelectListBean.class);
                    if (rb.getCode() == 200) {
                        view.homeSelectedList(rb);
                    } else {
                        view.fail(rb.getCode(), rb.getMessage());
                    }
                } catch (Exception e) {
                    // A reply that Gson cannot parse, or an exception from the view's handler,
                    // ends here and is only printed; the view is not told.
                    e.printStackTrace();
                }
            }
        });
    }

    public interface Comiclabel1View extends BaseView {
        void homeSelectedList(ComicSelectListBean bean);
    }
}
