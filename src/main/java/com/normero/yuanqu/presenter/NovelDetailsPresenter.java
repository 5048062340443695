/*
 * Sends book-detail requests as form posts through one HttpUtils and hands each parsed reply to a
 * NovelDetailView. Each public method builds a FormBody and posts it to its own Contast endpoint.
 * In networkSuccess the JSON is read with Gson into that request's reply type. Code 200 goes to
 * the method's own view callback, and any other code goes to fail with the code and message. A
 * parse error, a null reply or an exception thrown inside a view callback is printed, and the view
 * then gets no callback at all. The view and the HttpUtils are set once in the constructor and
 * shared by every request.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.NovelDetailsBean;
import com.normero.yuanqu.bean.NovelListBean;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

public class NovelDetailsPresenter {
    NovelDetailView view;
    Context context;
    private HttpUtils httpUtils;

    public NovelDetailsPresenter(NovelDetailView view, Context context) {
        this.view = view;
        this.context = context;
        // One HttpUtils per presenter, so all four requests of this instance go through it.
        httpUtils = new HttpUtils();
    }

    /**
     * The reply is read as NovelDetailsBean, unlike the add and delete calls, which read only the
     * shared ResultBean code and message.
     */
    public void getBookClickBook(String bookId){
        FormBody body = new FormBody.Builder()
                .add("bookId",bookId)
                .build();
        httpUtils.networkRequest(Contast.BOOK_CLICKBOOK, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    NovelDetailsBean rb = gson.fromJson(result, NovelDetailsBean.class);
                    if (rb.getCode() == 200) {
                        view.bookClickBook(rb);

                    } else {
                        view.fail(rb.getCode(), rb.getMessage());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    public void getBookAddNovelCollect(String bookId){
        FormBody body = new FormBody.Builder()
                .add("bookId",bookId)
                .build();
        httpUtils.networkRequest(Contast.BOOK_ADDNOVELCOLLECT, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResultBean rb = gson.fromJson(result, ResultBean.class);
                    if (rb.getCode() == 200) {
                        view.bookAddNovelCollect(rb);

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
     * The id is wrapped in brackets so the single book is sent as a one-element list under
     * bookIdList: bookId 42 is sent as the text [42]. The id is inserted as it is, without quoting
     * or escaping.
     */
    public void getBookDeleteFavorite(String bookId){
        FormBody body = new FormBody.Builder()
                .add("bookIdList","["+bookId+"]")
                .build();
        httpUtils.networkRequest(Contast.BOOK_BOOKDELETEFAVORITE, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResultBean rb = gson.fromJson(result, ResultBean.class);
                    if (rb.getCode() == 200) {
                        view.bookDeleteFavorite(rb);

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
     * Posts an empty form, so the request carries no book id; the reply is read as NovelListBean.
     */
    public void getBookBookLovely(){
        FormBody body = new FormBody.Builder()
                .build();
        httpUtils.networkRequest(Contast.BOOK_BOOKLOVELY, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    NovelListBean rb = gson.fromJson(result, NovelListBean.class);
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
     * Callbacks the view must implement, one per request; fail comes from BaseView and takes the
     * code and message of any reply whose code is not 200.
     */
    public interface NovelDetailView extends BaseView {
        void bookClickBook(NovelDetailsBean rb);
        void bookAddNovelCollect(ResultBean rb);
        void bookDeleteFavorite(ResultBean rb);
        void bookBookLovely(NovelListBean rb);
    }
}
