/*
 * Handles the video detail screen: loading a video, loading a chapter, and adding or removing a
 * video from favorites, each as a form post through one HttpUtils. Each reply is parsed with Gson
 * into the type the request expects. Code 200 goes to that request's own VideoDetailsView
 * callback, and any other code goes to fail. Exceptions from parsing, a null reply or a view
 * callback are printed, and the view then hears nothing.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.bean.VideoDetailsBean;
import com.normero.yuanqu.bean.VideoDetailsChapterListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

public class VideoDetailsPresenter {
    VideoDetailsView view;
    Context context;
    private HttpUtils httpUtils;

    public VideoDetailsPresenter(VideoDetailsView view, Context context) {
        this.view = view;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    /**
     * The reply is read as VideoDetailsBean and passed whole on code 200.
     */
    public void getVideoClickVideo(String videoId){
        FormBody body = new FormBody.Builder()
                .add("videoId",videoId)
                .build();
        httpUtils.networkRequest(Contast.VIDEO_CLICKVIDEO, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    VideoDetailsBean rb = gson.fromJson(result, VideoDetailsBean.class);
                    if (rb.getCode() == 200) {
                        view.videoClickVideo(rb);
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
     * Sends both ids; the reply is read as VideoDetailsChapterListBean rather than a
     * single-chapter type.
     */
    public void getClickVideoChapter(String videoId,String chapterId){
        FormBody body = new FormBody.Builder()
                .add("videoId",videoId)
                .add("chapterId",chapterId)
                .build();
        httpUtils.networkRequest(Contast.VIDEO_CLICKVIDEOCHAPTER, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    VideoDetailsChapterListBean rb = gson.fromJson(result, VideoDetailsChapterListBean.class);
                    if (rb.getCode() == 200) {
                        view.clickVideoChapter(rb);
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
     * Collect and delete use different form keys: this one sends a single videoId, while the
     * delete call sends a bracketed list under videoIdList.
     */
    public void videoClickCollect(String videoId){
        FormBody body = new FormBody.Builder()
                .add("videoId",videoId)
                .build();
        // Only code and message are read from the reply, through ResultBean.
        httpUtils.networkRequest(Contast.VIDEO_CLICKVIDEOCOLLECT, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResultBean rb = gson.fromJson(result, ResultBean.class);
                    if (rb.getCode() == 200) {
                        view.videoClickCollect(rb);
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
     * The id is wrapped in brackets to form a one-element list: videoId 7 is sent as the text [7].
     * The id is placed inside as it is, so an id that already holds brackets or commas changes the
     * list text.
     */
    public void videoClickDeleteCollect(String videoId){
        FormBody body = new FormBody.Builder()
                .add("videoIdList","["+videoId+"]")
                .build();
        // This endpoint, VIDEO_CLICKDELETEFAVORITES, differs from the one the collect call uses.
        httpUtils.networkRequest(Contast.VIDEO_CLICKDELETEFAVORITES, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResultBean rb = gson.fromJson(result, ResultBean.class);
                    if (rb.getCode() == 200) {
                        view.videoClickDeleteCollect(rb);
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
     * Callbacks match the four requests one for one; fail for other codes comes from BaseView.
     */
    public interface VideoDetailsView extends BaseView {
        void videoClickVideo(VideoDetailsBean rb);
        void clickVideoChapter(VideoDetailsChapterListBean rb);
        void videoClickCollect(ResultBean rb);
        void videoClickDeleteCollect(ResultBean rb);
    }
}
