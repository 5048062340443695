/*
 * Backs the comic search screen with two independent calls. One is an empty-form request for the
 * search ranking, parsed as ComicListBean. The other is a paged keyword search, parsed as
 * ComicTotalListBean. Each reply goes to its own view method when code is 200 and to fail
 * otherwise, so both can be in flight at once without mixing results.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.ComicListBean;
import com.normero.yuanqu.bean.ComicTotalListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Serves the comic search screen: the hot searches and the search by keyword.
 */
public class ComicSearchPresenter {
    ComicSearchView view;
    Context context;
    private HttpUtils httpUtils;

    public ComicSearchPresenter(ComicSearchView view, Context context) {
        this.view = view;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    public interface ComicSearchView extends BaseView {
        void comicSearchRanking(ComicListBean comicListBean);
        void comicSearch(ComicTotalListBean comicTotalListBean);
    }

    /**
     * 搜索排行榜
     */
    public void getComicSearchRanking() {
        FormBody formBody = new FormBody.Builder()
                .build();
        httpUtils.networkRequest(Contast.COMIC_HOME_SEARCHRANKING, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    ComicListBean bean = new Gson().fromJson(string, ComicListBean.class);
                    if (bean.getCode() == 200) {
                        view.comicSearchRanking(bean);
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
     * 漫画搜索
     */
    public void getComicSearch(String keyword, int pageNo, int pageSize) {
        // The keyword is sent as typed, with no trimming or empty check; FormBody URL-encodes it,
        // so spaces and Chinese text need no escaping here.
        FormBody formBody = new FormBody.Builder()
                .add("keyword", keyword)
                .add("pageNo", String.valueOf(pageNo))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        // Results of successive searches or pages all reach comicSearch in the order the replies
        // come back, so a view that pages must match them to its own pageNo.
        httpUtils.networkRequest(Contast.COMIC_HOME_COMICSEARCH, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    ComicTotalListBean bean = new Gson().fromJson(string, ComicTotalListBean.class);
                    if (bean.getCode() == 200) {
                        view.comicSearch(bean);
                    } else {
                        view.fail(bean.getCode(), bean.getMessage());
                    }
                } catch (Exception e) {
                    // Parse failures and exceptions from comicSearch are printed and dropped, so
                    // the view sees no reply at all.
                    e.printStackTrace();
                }
            }
        });
    }
}
