/*
 * Backs the novel favourites screen with three independent requests over one HttpUtils: a paged
 * list of favourites, a bulk removal, and a list of recommendations. Gson parses each reply into
 * its own bean type before NovelCollectView sees it. The removal carries the caller's list
 * position through the callback, so the view can find the row once the server agrees.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.NovelListBean;
import com.normero.yuanqu.bean.NovelTotalListBean;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Presenter of the novel favourites screen: the favourites page by page, removing some of them, and
 * recommendations. A reply of code 200 goes to the view's callback, any other code to fail.
 */
public class NovelCollectPresenter {
    NovelCollectView view;
    Context context;
    /**
     * Created in the constructor and shared by all three requests.
     */
    private HttpUtils httpUtils;

    public NovelCollectPresenter(NovelCollectView view, Context context) {
        this.view = view;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    /**
     * The ints become decimal strings, so pageNo 2 and pageSize 20 are sent as "2" and "20".
     * Nothing here checks that either value is positive.
     */
    public void getBookFavoriteList(int pageNo, int pageSize) {
        FormBody body = new FormBody.Builder()
                .add("pageNo", "" + pageNo)
                .add("pageSize", "" + pageSize)
                .build();
        // Only networkSuccess is handled, so the view learns nothing from this presenter when no
        // reply arrives there.
        httpUtils.networkRequest(Contast.BOOK_BOOKFAVORITELIST, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // Gson returns null for an empty reply, so getCode throws. The catch then ends
                    // the call without a callback.
                    NovelTotalListBean rb = new Gson().fromJson(result, NovelTotalListBean.class);
                    if (rb.getCode() == 200) {
                        view.bookFavoriteList(rb);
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
     * bookIdList is sent as given, e.g. "[a, b]"; position comes back unchanged with the reply.
     */
    public void getBookDeteleFavorite(String bookIdList, final int position) {
        // The builder form-encodes the list text, so brackets, commas and spaces travel
        // percent-encoded and reach the server as the original string.
        FormBody body = new FormBody.Builder()
                .add("bookIdList", bookIdList)
                .build();
        httpUtils.networkRequest(Contast.BOOK_BOOKDELETEFAVORITE, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean rb = new Gson().fromJson(result, ResultBean.class);
                    if (rb.getCode() == 200) {
                        // position is captured by the callback and must stay final. It comes back
                        // only on code 200, so a failed removal is reported through fail alone,
                        // without a position.
                        view.bookDeteleFavorite(rb, position);
                    } else {
                        view.fail(rb.getCode(), rb.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getBookBookLovely() {
        // The form is empty, so the server chooses the recommendations without any input from the
        // app.
        FormBody body = new FormBody.Builder().build();
        httpUtils.networkRequest(Contast.BOOK_BOOKLOVELY, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // Uses the same NovelListBean as the novel home list, so one view adapter can
                    // show both.
                    NovelListBean rb = new Gson().fromJson(result, NovelListBean.class);
                    if (rb.getCode() == 200) {
                        view.bookBookLovely(rb);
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
     * fail, inherited from BaseView, takes every non-200 reply from all three requests.
     */
    public interface NovelCollectView extends BaseView {
        void bookFavoriteList(NovelTotalListBean bean);

        void bookDeteleFavorite(ResultBean bean, int position);

        void bookBookLovely(NovelListBean bean);
    }
}
