/*
 * Asks the server whether a newer version is out. systemVersionUpdata posts channel, versionCode
 * and platform through HttpUtils, and Gson turns the reply into a SystemUpdataBean. Code 200
 * reaches MainView.systemVersionUpdata and any other code reaches fail.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.SystemUpdataBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Presenter of the main screen: asks whether a newer version of the app is out.
 */
public class MainPresenter {
    MainView mainView;
    Context context;
    HttpUtils httpUtils;

    public MainPresenter(MainView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    /**
     * All three arguments are strings and go into the form unchanged. A numeric version must be
     * turned into text first, for example 12 becomes "12".
     */
    public void systemVersionUpdata(String channel, String versionCode, String platform) {
        FormBody body = new FormBody.Builder()
                .add("channel", channel)
                .add("versionCode", versionCode)
                .add("platform", platform)
                .build();
        httpUtils.networkRequest(Contast.SYSTEM_VERSIONUPDATE, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // An empty or malformed reply ends in the catch, and the view gets no
                    // callback.
                    SystemUpdataBean rb = new Gson().fromJson(result, SystemUpdataBean.class);
                    if (rb.getCode() == 200) {
                        mainView.systemVersionUpdata(rb);
                    } else {
                        mainView.fail(rb.getCode(), rb.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Besides this callback, the view gets fail from BaseView for every non-200 code.
     */
    public interface MainView extends BaseView {
        void systemVersionUpdata(SystemUpdataBean bean);
    }
}
