/*
 * Reads two paged comic lists, the favourites and the reading shelf, and deletes favourites. Both
 * list calls send the same pageNo and pageSize form and report to the same view method, comicList.
 * A screen that issues both therefore cannot tell from the callback which list a reply belongs to
 * and must track that itself. Each reply is parsed with Gson and reaches the view only when code
 * is 200; otherwise it goes to fail.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.ComicTotalListBean;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Serves the favourites and the reading shelf: both list comics a page at a time; favourites can be removed.
 */
public class ComicCollectPresenter {
    ComicCollectView view;
    Context context;
    private HttpUtils httpUtils;

    public ComicCollectPresenter(ComicCollectView view, Context context) {
        this.view = view;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    public interface ComicCollectView extends BaseView {
        void comicList(ComicTotalListBean comicTotalListBean);
        void comicDeleteComicCollect(ResultBean resultBean);
    }

    /**
     * 用户的收藏
     */
    public void getFindComicCollect(int pageNo, int pageSize) {
        // Page numbers are sent as decimal text, and nothing here checks that pageNo or pageSize
        // is positive, so the server decides what page 0 or a negative size means.
        FormBody formBody = new FormBody.Builder()
                .add("pageNo", String.valueOf(pageNo))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        httpUtils.networkRequest(Contast.COMIC_FINDCOMICCOLLECT, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    ComicTotalListBean bean = new Gson().fromJson(string, ComicTotalListBean.class);
                    if (bean.getCode() == 200) {
                        view.comicList(bean);
                    } else {
                        view.fail(bean.getCode(), bean.getMessage());
                    }
                } catch (Exception e) {
                    // Parse errors and exceptions from the view callbacks stop here and are only
                    // printed.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 用户的书架（读过的漫画）
     */
    public void getFindComicShelf(int pageNo, int pageSize) {
        FormBody formBody = new FormBody.Builder()
                .add("pageNo", String.valueOf(pageNo))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        // Uses the same form and the same success target as the favourites list; only the endpoint
        // differs.
        httpUtils.networkRequest(Contast.COMIC_FINDCOMICSHELF, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    ComicTotalListBean bean = new Gson().fromJson(string, ComicTotalListBean.class);
                    if (bean.getCode() == 200) {
                        view.comicList(bean);
                    } else {
                        view.fail(bean.getCode(), bean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除收藏; comicIdList as "[id, ...]"
     */
    public void getComicDeleteComicCollect(String comicIdList) {
        // The list string goes into one form field untouched; for two ids it would read "[12,
        // 40]", and building that text correctly is the caller's job.
        FormBody formBody = new FormBody.Builder()
                .add("comicIdList", comicIdList)
                .build();
        httpUtils.networkRequest(Contast.COMIC_DELETECOMICCOLLECT, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    ResultBean bean = new Gson().fromJson(string, ResultBean.class);
                    if (bean.getCode() == 200) {
                        // On success the view gets only the ResultBean; refreshing the visible
                        // list after a delete is left to the view.
                        view.comicDeleteComicCollect(bean);
                    } else {
                        view.fail(bean.getCode(), bean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
