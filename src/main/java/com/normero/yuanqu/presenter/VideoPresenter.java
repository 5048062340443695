/*
 * Loads the video home feed with one empty form post. On code 200 it passes the Gson-parsed
 * VideoListBean to a VideoView, and otherwise it passes the code and message to fail. Parse
 * errors, a null reply or an exception in the view callback are printed, and the view then gets no
 * callback.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.VideoListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

public class VideoPresenter {
    VideoView view;
    Context context;
    private HttpUtils httpUtils;

    public VideoPresenter(VideoView view, Context context) {
        this.view = view;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    /**
     * Takes no input, so every call asks for the same feed, and each repeat call sends a new
     * request.
     */
    public void getVideoHome(){
        FormBody body = new FormBody.Builder()
                .build();
        httpUtils.networkRequest(Contast.VIDEO_VIDEOHOME, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    VideoListBean rb = gson.fromJson(result, VideoListBean.class);
                    if (rb.getCode() == 200) {
                        view.videoHome(rb);

                    } else {
                        view.fail(rb.getCode(), rb.getMessage());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }



    public interface VideoView extends BaseView {
        void videoHome(VideoListBean rb);
    }
}
