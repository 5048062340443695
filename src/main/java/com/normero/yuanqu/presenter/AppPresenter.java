/*
 * Uploads an error log to the server and passes the parsed reply to its view. Code 200 goes to
 * upLoadUserErrorLogs; any other code goes to fail, including the 500 that HttpUtils builds for a
 * network failure.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

public class AppPresenter {
    AppView mainView;
    Context context;

    HttpUtils httpUtils;

    public AppPresenter(AppView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        httpUtils = new HttpUtils();
    }


    public interface AppView extends BaseView {
        void upLoadUserErrorLogs(ResultBean resultBean);
    }

    public void upLoadUserErrorLogs(String logContent,String logLevel) {
        FormBody formBody = new FormBody.Builder()
                .add("logContent", logContent)
                .add("logLevel", logLevel)
                .build();
        httpUtils.networkRequest(Contast.SYSTEM_UPLOADUSERERRORLOGS, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    // A reply that Gson cannot parse, or an exception thrown by the view, is
                    // caught below and dropped without a log, so the view hears nothing.
                    ResultBean resultBean = new Gson().fromJson(string, ResultBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.upLoadUserErrorLogs(resultBean);
                    }else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }
                } catch (Exception e) {
                }
            }
        });
    }

}
