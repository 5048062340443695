/*
 * Fetches one comic ranking at a time for its view. The form carries only the ranking type. The
 * reply is parsed as ComicListBean and reaches comicMangaRanking only when code is 200; otherwise
 * fail gets the code and message.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.ComicListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Serves the comic ranking screen.
 */
public class ComicRankingPresenter {
    ComicRankingView view;
    Context context;
    private HttpUtils httpUtils;

    public ComicRankingPresenter(ComicRankingView view, Context context) {
        this.view = view;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    public interface ComicRankingView extends BaseView {
        void comicMangaRanking(ComicListBean comicListBean);
    }

    /**
     * 漫画排行榜; type is "total", "month" or "day".
     */
    public void getComicMangaRanking(String type) {
        // The type is sent unchecked; any value other than the three listed is sent as is, and how
        // it is answered is up to the server.
        FormBody formBody = new FormBody.Builder()
                .add("type", type)
                .build();
        httpUtils.networkRequest(Contast.COMIC_COMICMANGERANKING, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    ComicListBean bean = new Gson().fromJson(string, ComicListBean.class);
                    // Rapid tab switches send several requests whose replies all reach
                    // comicMangaRanking in arrival order, and none says which type it answers.
                    if (bean.getCode() == 200) {
                        view.comicMangaRanking(bean);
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
