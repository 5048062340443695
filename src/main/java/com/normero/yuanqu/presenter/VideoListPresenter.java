/*
 * Loads one page of the video catalogue. getFindVideoList turns the page numbers into form fields
 * and posts them through HttpUtils, and Gson parses the reply into a VideoTotalListBean. Code 200
 * reaches VideoListView.findVideoList and any other code reaches fail.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.VideoTotalListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Presenter of the video catalogue: one page of all videos.
 */
public class VideoListPresenter {
    VideoListView view;
    Context context;
    private HttpUtils httpUtils;

    public VideoListPresenter(VideoListView view, Context context) {
        this.view = view;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    /**
     * The ints are sent as decimal strings, so pageNo 1 and pageSize 20 become "1" and "20". No
     * range check is made here.
     */
    public void getFindVideoList(int pageNo, int pageSize) {
        FormBody body = new FormBody.Builder()
                .add("pageNo", pageNo + "")
                .add("pageSize", pageSize + "")
                .build();
        httpUtils.networkRequest(Contast.VIDEO_FINDVIDEOLIST, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    // An empty reply makes Gson return null and getCode throw. The catch then
                    // stops the call before any view method runs.
                    VideoTotalListBean rb = gson.fromJson(result, VideoTotalListBean.class);
                    if (rb.getCode() == 200) {
                        // Uses the same bean type as the collect, history and search lists, so one
                        // view adapter can show all four.
                        view.findVideoList(rb);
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
     * fail comes from BaseView and takes every non-200 reply.
     */
    public interface VideoListView extends BaseView {
        void findVideoList(VideoTotalListBean bean);
    }
}
