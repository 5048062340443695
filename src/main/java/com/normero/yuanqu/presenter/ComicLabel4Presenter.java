/*
 * Fetches one page of the latest-updated comics per call. It passes the parsed ComicTotalListBean
 * to the view on code 200, or the code and message to fail otherwise.
 */
package com.normero.yuanqu.presenter;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.util.Log;

import com.normero.yuanqu.bean.ComicTotalListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

public class ComicLabel4Presenter {

    Comiclabel4View view;
    Context context;
    private HttpUtils httpUtils;


    public ComicLabel4Presenter(Comiclabel4View view, Context context) {
        this.view = view;
        this.context = context;
        httpUtils = new HttpUtils();
    }


    public interface Comiclabel4View extends BaseView {
        void homeLastDate(ComicTotalListBean comicTotalListBean);
    }

    /**
     * 漫画最近更新分页查询
     *
     * @param pageNo
     * @param pageSize
     */
    public void getHomeLastDate(int pageNo, int pageSize) {
        // TAG is the constant imported from ContentValues, so this log line appears under that
        // class's tag.
        Log.e(TAG, "请求页码:" + pageNo);
        // Page values go out as decimal strings. For example, pageNo 2 and pageSize 10 give
        // pageNo=2&pageSize=10.
        FormBody formBody = new FormBody.Builder()
                .add("pageNo", String.valueOf(pageNo))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        httpUtils.networkRequest(Contast.COMIC_HOME_LASTUPDATE, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    // Exceptions from parsing or from homeLastDate are printed below and dropped,
                    // leaving the view without a reply for that page.
                    ComicTotalListBean comicTotalListBean = new Gson().fromJson(string, ComicTotalListBean.class);
                    if (comicTotalListBean.getCode() == 200) {
                        view.homeLastDate(comicTotalListBean);
                    } else {
                        view.fail(comicTotalListBean.getCode(), comicTotalListBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
