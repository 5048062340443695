/*
 * Asks the server for the agreement page addresses and hands the parsed reply back to its view.
 * getAgreement posts a form with the single "type" field to Contast.SYSTEMGETAGREEMENT through
 * HttpUtils. The reply is parsed with Gson into AgreementBean. A code of 200 goes to the view's
 * getAgreement, and any other code goes to fail with the server's code and message.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.AgreementBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Presenter for WebActivity when it is opened without an address: fetches the page's address.
 */
public class WebPresenter {
    WebPageView mainView;
    Context context;
    /**
     * One HttpUtils per presenter, created in the constructor and reused for every request.
     */
    HttpUtils httpUtils;

    public WebPresenter(WebPageView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    /**
     * type: "user_agreement", "privacy_policy", "copyright" or "about_us".
     */
    public void getAgreement(String type) {
        FormBody body = new FormBody.Builder()
                .add("type", type)
                .build();
        httpUtils.networkRequest(Contast.SYSTEMGETAGREEMENT, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                // Any exception here is only printed, whether it comes from parsing or from the
                // view's callbacks, so the view then gets neither getAgreement nor fail.
                try {
                    AgreementBean rb = new Gson().fromJson(result, AgreementBean.class);
                    if (rb.getCode() == 200) {
                        mainView.getAgreement(rb);
                    } else {
                        mainView.fail(rb.getCode(), rb.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface WebPageView extends BaseView {
        void getAgreement(AgreementBean bean);
    }
}
