/*
 * Makes the comic detail screen's server calls: loading the detail, adding the comic to the shelf
 * and removing it, and fetching recommendations for the detail page. Each method builds a form,
 * posts it through this presenter's own HttpUtils and parses the reply with Gson into the bean for
 * that call. Code 200 goes to the matching ComicContentView method and any other code to fail from
 * BaseView, with HttpUtils network failures arriving as code 500. Exceptions from parsing or from
 * the view are printed and dropped, so the view gets no call in that case.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.ComicDetailsBean;
import com.normero.yuanqu.bean.ComicListBean;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

public class ComicContentPresenter {

    ComicContentView view;
    Context context;
    private HttpUtils httpUtils;

    public ComicContentPresenter(ComicContentView view, Context context) {
        this.view = view;
        this.context = context;
        // Creating the HttpUtils also rebuilds the shared static OkHttp client, so each presenter
        // made replaces the client that all requests use.
        httpUtils = new HttpUtils();
    }

    public interface ComicContentView extends BaseView {
        void comicUserClicksOnComic(ComicDetailsBean comicDetailsBean);
        void comicAddComicCollect(ResultBean resultBean);
        void comicDeleteComicCollect(ResultBean resultBean);
        void comicDetailPageRecommendation(ComicListBean comicListBean);
    }

    /**
     * 用户点击漫画，查询漫画详情
     */
    public void getComicUserClicksOnComic(String comicId,String clickSource) {
        // comicId and clickSource are passed through as given; the reply is parsed as
        // ComicDetailsBean.
        FormBody formBody = new FormBody.Builder()
                .add("comicId", comicId)
                .add("clickSource", clickSource)
                .build();
        httpUtils.networkRequest(Contast.COMIC_USERCLICKONCOMIC, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    ComicDetailsBean comicDetailsBean = new Gson().fromJson(string, ComicDetailsBean.class);
                    if (comicDetailsBean.getCode() == 200) {
                        view.comicUserClicksOnComic(comicDetailsBean);
                    }else {
                        view.fail(comicDetailsBean.getCode(), comicDetailsBean.getMessage());
                    }
                } catch (Exception e) {
                    // Printing the stack trace is the only trace of a bad reply; the view is not
                    // told.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 漫画详情加入书架
     */
    public void getComicAddComicCollect(String comicId) {
        // Same endpoint and field as ComicDetailsPresenter.getComicAddComicCollect, so a change to
        // this request has to be made in both places.
        FormBody formBody = new FormBody.Builder()
                .add("comicId", comicId)
                .build();
        httpUtils.networkRequest(Contast.COMIC_ADDCOMICCOLLECT, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    ResultBean resultBean = new Gson().fromJson(string, ResultBean.class);
                    if (resultBean.getCode() == 200) {
                        view.comicAddComicCollect(resultBean);
                    }else {
                        view.fail(resultBean.getCode(), resultBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 漫画详情删除书架
     */
    public void getComicDeleteComicCollect(String comicIdList) {
        // comicIdList goes out as one field exactly as the caller built it; nothing here splits or
        // checks the list.
        FormBody formBody = new FormBody.Builder()
                .add("comicIdList", comicIdList)
                .build();
        httpUtils.networkRequest(Contast.COMIC_DELETECOMICCOLLECT, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    ResultBean resultBean = new Gson().fromJson(string, ResultBean.class);
                    if (resultBean.getCode() == 200) {
                        view.comicDeleteComicCollect(resultBean);
                    }else {
                        view.fail(resultBean.getCode(), resultBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询漫画详情页推荐
     */
    public void getComicDetailPageRecommendation(String comicId) {
        // The recommendation reply is parsed as ComicListBean, a different bean from the detail
        // reply.
        FormBody formBody = new FormBody.Builder()
                .add("comicId", comicId)
                .build();
        httpUtils.networkRequest(Contast.COMIC_DETAILPAGERECOMMENDATION, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    ComicListBean comicListBean = new Gson().fromJson(string, ComicListBean.class);
                    if (comicListBean.getCode() == 200) {
                        view.comicDetailPageRecommendation(comicListBean);
                    }else {
                        view.fail(comicListBean.getCode(), comicListBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
