/*
 * Loads one page of watched videos. getFindShelfList sends pageNo and pageSize as given to the
 * shelf endpoint, and Gson parses the reply into a VideoTotalListBean. Code 200 reaches
 * VideoHistoryView.findShelfList and any other code reaches fail.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.VideoTotalListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Presenter of the watch history: one page of the videos watched, the latest first.
 */
public class VideoHistoryPresenter {
    VideoHistoryView view;
    Context context;
    private HttpUtils httpUtils;

    public VideoHistoryPresenter(VideoHistoryView view, Context context) {
        this.view = view;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    /**
     * Unlike the other paged calls, this one takes strings, so the caller must pass numeric text
     * such as "1" and "20". Nothing here converts or checks it.
     */
    public void getFindShelfList(String pageNo, String pageSize) {
        FormBody body = new FormBody.Builder()
                .add("pageNo", pageNo)
                .add("pageSize", pageSize)
                .build();
        httpUtils.networkRequest(Contast.VIDEO_FINDSHELFLIST, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    // An empty or malformed reply throws here or at getCode, and the catch ends
                    // the call silently.
                    VideoTotalListBean rb = gson.fromJson(result, VideoTotalListBean.class);
                    if (rb.getCode() == 200) {
                        // The bean goes to the view unchanged. Merging a new page into rows
                        // already on screen is left to the view.
                        view.findShelfList(rb);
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
     * fail, inherited from BaseView, receives the code and message of non-200 replies.
     */
    public interface VideoHistoryView extends BaseView {
        void findShelfList(VideoTotalListBean bean);
    }
}
