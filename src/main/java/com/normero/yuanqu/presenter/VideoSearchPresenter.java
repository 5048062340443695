/*
 * Searches the videos by keyword. getVideoSearchFor posts the keyword as a single form field, and
 * Gson parses the reply into a VideoTotalListBean. Code 200 reaches VideoSearchView.videoSearchFor
 * and any other code reaches fail. The request sends no page numbers.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.VideoTotalListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Presenter of the video search: the videos whose title holds the keyword (all videos for an empty one).
 */
public class VideoSearchPresenter {
    VideoSearchView view;
    Context context;
    private HttpUtils httpUtils;

    public VideoSearchPresenter(VideoSearchView view, Context context) {
        this.view = view;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    public void getVideoSearchFor(String keyword) {
        // The builder form-encodes the keyword, so spaces and non-ASCII text reach the server
        // intact. An empty keyword is still sent, as an empty field.
        FormBody body = new FormBody.Builder()
                .add("keyword", keyword)
                .build();
        httpUtils.networkRequest(Contast.VIDEO_SEARCHFOR, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    // An empty or malformed reply throws here or at getCode, and the view then
                    // gets no callback.
                    VideoTotalListBean rb = gson.fromJson(result, VideoTotalListBean.class);
                    if (rb.getCode() == 200) {
                        // The whole result arrives in one bean, because the request carries no
                        // page numbers.
                        view.videoSearchFor(rb);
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
     * fail, inherited from BaseView, receives the server's code and message on non-200 replies.
     */
    public interface VideoSearchView extends BaseView {
        void videoSearchFor(VideoTotalListBean bean);
    }
}
