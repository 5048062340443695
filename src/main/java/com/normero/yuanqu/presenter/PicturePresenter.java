/*
 * Loads the VIP pictures in two steps. getCoimgHome fetches the album list, and getCoimgImages
 * then fetches the pictures of one album by its id. Both replies are parsed into the same
 * PictureListBean, so the view's two callbacks receive the same bean type. Code 200 goes to the
 * matching callback and any other code goes to fail.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.PictureListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Serves the VIP picture section: the albums and the pictures of one album.
 */
public class PicturePresenter {
    PictureView view;
    Context context;
    private HttpUtils httpUtils;

    public PicturePresenter(PictureView view, Context context) {
        this.view = view;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    /**
     * The two callbacks share one bean type, so the view must rely on which callback fires to tell
     * an album list from a picture list.
     */
    public interface PictureView extends BaseView {
        void coimgHome(PictureListBean pictureListBean);
        void coimgImages(PictureListBean pictureListBean);
    }

    /**
     * 悠聊首页
     */
    public void getCoimgHome() {
        // The form has no fields, so the home call takes no input.
        FormBody formBody = new FormBody.Builder()
                .build();
        httpUtils.networkRequest(Contast.YOULIAOCOIMGHOME, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    // An empty or malformed reply throws before the code check, and the catch ends
                    // the call with no callback.
                    PictureListBean bean = new Gson().fromJson(string, PictureListBean.class);
                    if (bean.getCode() == 200) {
                        view.coimgHome(bean);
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
     * 悠聊图片链接
     */
    public void getCoimgImages(String id) {
        // The id is sent as given. An empty id is still sent, as an empty field.
        FormBody formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        httpUtils.networkRequest(Contast.YOULIAOCOIMGIMAGES, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    PictureListBean bean = new Gson().fromJson(string, PictureListBean.class);
                    if (bean.getCode() == 200) {
                        // Only code 200 reaches coimgImages. Any other code reaches fail with the
                        // server's message.
                        view.coimgImages(bean);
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
