/*
 * Runs the requests behind the phone-binding and agreement screens. Each public method puts its
 * arguments into a form body and posts it through one HttpUtils to a Contast endpoint. Gson then
 * parses the JSON reply into a bean. A reply with code 200 goes to the matching LoginView method,
 * and any other code goes to fail with the server's code and message. The four calls share only
 * the view and the HttpUtils, so the caller decides their order, for example asking for a code
 * before userBindPhone sends it.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.AgreementBean;
import com.normero.yuanqu.bean.CheckPhoneBean;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Presenter for binding a phone by SMS code and for the agreement pages.
 */
public class LoginPresenter {
    /**
     * Receives every reply. It is set once in the constructor and never replaced, so replies that
     * arrive late still reach this same view.
     */
    LoginView mainView;
    Context context;
    HttpUtils httpUtils;

    public LoginPresenter(LoginView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        // One HttpUtils per presenter, shared by all four requests.
        httpUtils = new HttpUtils();
    }

    /**
     * Asks whether another account holds the number; the reply is read as CheckPhoneBean.
     */
    public void checkByOtherAccount(String phone, String channelId) {
        // The form is filled in the order shown. The builder form-encodes each value, so a phone
        // number with a leading plus sign still reaches the server intact.
        FormBody body = new FormBody.Builder()
                .add("phone", phone)
                .add("channelId", channelId)
                .build();
        // Only networkSuccess is overridden, so this presenter reacts only to replies that reach
        // that callback.
        httpUtils.networkRequest(Contast.USERCHECKPHONENUMBERBOUNDOTHERACCOUNT, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // Gson returns null for an empty reply and throws on malformed JSON. Either
                    // way the catch below ends the call and the view hears nothing.
                    CheckPhoneBean rb = new Gson().fromJson(result, CheckPhoneBean.class);
                    // Only code 200 counts as success. A reply with code 500, for example, becomes
                    // fail(500, message).
                    if (rb.getCode() == 200) {
                        mainView.checkByOtherAccount(rb);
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
     * Sends deviceId and phone together. The parsed ResultBean goes to obtainVerificationCode
     * unchanged.
     */
    public void obtainVerificationCode(String deviceId, String phone) {
        FormBody body = new FormBody.Builder()
                .add("deviceId", deviceId)
                .add("phone", phone)
                .build();
        httpUtils.networkRequest(Contast.USER_OBTAINVERIFICATIONCODE, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean rb = new Gson().fromJson(result, ResultBean.class);
                    if (rb.getCode() == 200) {
                        mainView.obtainVerificationCode(rb);
                    } else {
                        mainView.fail(rb.getCode(), rb.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void userBindPhone(String phone, String code, String channelId) {
        // The code is sent exactly as given. Nothing here checks its length or its digits.
        FormBody body = new FormBody.Builder()
                .add("phone", phone)
                .add("code", code)
                .add("channelId", channelId)
                .build();
        httpUtils.networkRequest(Contast.USER_BINDPHONE, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean rb = new Gson().fromJson(result, ResultBean.class);
                    if (rb.getCode() == 200) {
                        mainView.userBindPhone(rb);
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
     * type is "user_agreement" or "privacy_policy"; flag is not sent, it comes back unchanged.
     */
    public void getAgreement(String type, int flag) {
        // Only type goes into the form. If type is empty, an empty field is sent.
        FormBody body = new FormBody.Builder()
                .add("type", type)
                .build();
        httpUtils.networkRequest(Contast.SYSTEMGETAGREEMENT, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // flag is captured by this callback, so it must stay effectively final inside
                    // getAgreement. Reassigning it would not compile.
                    AgreementBean rb = new Gson().fromJson(result, AgreementBean.class);
                    if (rb.getCode() == 200) {
                        // flag is passed back only on success, so one view handler can tell the
                        // two agreement requests apart.
                        mainView.getAgreement(rb, flag);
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
     * One callback per request, plus fail, which is inherited from BaseView and receives every
     * non-200 reply.
     */
    public interface LoginView extends BaseView {
        void userBindPhone(ResultBean bean);

        void checkByOtherAccount(CheckPhoneBean bean);

        void obtainVerificationCode(ResultBean bean);

        void getAgreement(AgreementBean bean, int flag);
    }
}
