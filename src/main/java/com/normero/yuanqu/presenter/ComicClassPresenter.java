/*
 * Loads the comic category labels, and pages of comics filtered by category, each through one POST
 * whose parsed reply goes to the view. A reply with code 200 reaches the matching view method and
 * any other code goes to fail; parsing or view exceptions are printed and dropped. Callbacks run
 * on OkHttp's thread, and nothing here moves them to the main thread.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.ComicClassLabelListBean;
import com.normero.yuanqu.bean.ComicTotalListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.normero.yuanqu.utils.LogUtil;
import com.google.gson.Gson;

import okhttp3.FormBody;

public class ComicClassPresenter {
    ComicClassView view;
    Context context;
    private HttpUtils httpUtils;

    public ComicClassPresenter(ComicClassView view, Context context) {
        this.view = view;
        this.context = context;
        httpUtils = new HttpUtils();
    }


    public interface ComicClassView extends BaseView {
        void comicComicClass(ComicClassLabelListBean comicClassLabelListBean);
        void comicComicClassPage(ComicTotalListBean comicTotalListBean);
    }


    public void getComicComicClass() {
        // The category request carries no fields but is still sent as a POST form with the token
        // header.
        FormBody formBody = new FormBody.Builder()
                .build();
        httpUtils.networkRequest(Contast.COMIC_COMICCLASS, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    ComicClassLabelListBean comicClassLabelListBean = new Gson().fromJson(string, ComicClassLabelListBean.class);
                    if (comicClassLabelListBean.getCode() == 200) {
                        view.comicComicClass(comicClassLabelListBean);
                    }else {
                        view.fail(comicClassLabelListBean.getCode(), comicClassLabelListBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getComicComicClassPage(int pageNo,int pageSize ,String serialize,String sort,String classId) {
        LogUtil.e("serialize:"+serialize);
        LogUtil.e("sort:"+sort);
        LogUtil.e("classId:"+classId);

        // Every argument is sent as a string field. For example, pageNo 1 and pageSize 20 give
        // pageNo=1&pageSize=20, followed by serialize, sort and classId, all URL-encoded.
        FormBody formBody = new FormBody.Builder()
                .add("pageNo", String.valueOf(pageNo))
                .add("pageSize", String.valueOf(pageSize))
                .add("serialize", serialize)
                .add("sort", sort)
                .add("classId", classId)
                .build();
        httpUtils.networkRequest(Contast.COMIC_COMICCLASSPAGE, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                // The try also covers the view call, so an exception thrown by comicComicClassPage
                // is printed here instead of escaping into the request thread.
                try {
                    ComicTotalListBean comicTotalListBean = new Gson().fromJson(string, ComicTotalListBean.class);
                    if (comicTotalListBean.getCode() == 200) {
                        view.comicComicClassPage(comicTotalListBean);
                    }else {
                        view.fail(comicTotalListBean.getCode(), comicTotalListBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
