/*
 * Supports unbinding the account's phone. It can load the profile, check whether another account
 * holds a number, request an SMS code, and send the unbind request with that code. Every method
 * posts a form through one shared HttpUtils, and Gson parses the reply into the bean for that
 * step. Code 200 reaches the matching UnbindPhoneView method and any other code reaches fail. The
 * presenter keeps no state between calls, so the view must order the steps itself, for example
 * asking for a code before unbindPhoneNumber sends it.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.CheckPhoneBean;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.bean.UserInfoBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Presenter for unbinding the account's phone by SMS code.
 */
public class UnbindPhonePresenter {
    /**
     * The only receiver of replies. It is set in the constructor and kept for the presenter's
     * life.
     */
    UnbindPhoneView mainView;
    Context context;
    /**
     * One instance, created in the constructor and reused by all four requests.
     */
    HttpUtils httpUtils;

    public UnbindPhonePresenter(UnbindPhoneView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    public void getFindUserInfo() {
        // The form is empty, so the profile returned is chosen by the server, not by anything in
        // the body.
        FormBody body = new FormBody.Builder().build();
        httpUtils.networkRequest(Contast.USER_FINDUSERINFO, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // An empty reply gives null here and a malformed one throws. The catch below
                    // ends either case without a callback.
                    UserInfoBean rb = new Gson().fromJson(result, UserInfoBean.class);
                    if (rb.getCode() == 200) {
                        mainView.findUserInfo(rb);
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
     * The same check as LoginPresenter.checkByOtherAccount.
     */
    public void checkByOtherAccount(String phone, String channelId) {
        // Sends the same two fields to the same endpoint as the binding screen, so both screens
        // get the same answer for the same number.
        FormBody body = new FormBody.Builder()
                .add("phone", phone)
                .add("channelId", channelId)
                .build();
        httpUtils.networkRequest(Contast.USERCHECKPHONENUMBERBOUNDOTHERACCOUNT, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // If the reply cannot be parsed, the catch ends the call and
                    // checkByOtherAccount never runs.
                    CheckPhoneBean rb = new Gson().fromJson(result, CheckPhoneBean.class);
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

    public void obtainVerificationCode(String deviceId, String phone) {
        // The deviceId goes with the phone. The reply is a plain ResultBean that is passed on
        // unchanged.
        FormBody body = new FormBody.Builder()
                .add("deviceId", deviceId)
                .add("phone", phone)
                .build();
        httpUtils.networkRequest(Contast.USER_OBTAINVERIFICATIONCODE, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // An empty or malformed reply makes this line or the next throw, and the view
                    // hears nothing.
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

    public void unbindPhoneNumber(String phone, String code, String channelId) {
        // The code goes exactly as given. Nothing here checks its length or compares it with an
        // earlier request.
        FormBody body = new FormBody.Builder()
                .add("phone", phone)
                .add("code", code)
                .add("channelId", channelId)
                .build();
        httpUtils.networkRequest(Contast.USER_UNBINDPHONENUMBER, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // Only code 200 reaches unbindPhoneNumber. A wrong code or any other server
                    // refusal arrives through fail with the server's message.
                    ResultBean rb = new Gson().fromJson(result, ResultBean.class);
                    if (rb.getCode() == 200) {
                        mainView.unbindPhoneNumber(rb);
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
     * One callback per request, plus fail from BaseView for every non-200 reply.
     */
    public interface UnbindPhoneView extends BaseView {
        void unbindPhoneNumber(ResultBean bean);

        void checkByOtherAccount(CheckPhoneBean bean);

        void obtainVerificationCode(ResultBean bean);

        void findUserInfo(UserInfoBean bean);
    }
}
