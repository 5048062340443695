/*
 * Loads the current user's profile. getFindUserInfo posts an empty form to the user-info endpoint,
 * and Gson turns the reply into a UserInfoBean. Code 200 goes to MineView.findUserInfo and any
 * other code goes to fail.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.UserInfoBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Presenter of the Mine tab: the current user's profile.
 */
public class MinePresenter {
    MineView mainView;
    Context context;
    HttpUtils httpUtils;

    public MinePresenter(MineView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    public void getFindUserInfo() {
        // The form has no fields. The request names no user, so the server picks the profile from
        // whatever else travels with the call.
        FormBody body = new FormBody.Builder().build();
        httpUtils.networkRequest(Contast.USER_FINDUSERINFO, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // An empty or malformed reply ends in the catch, and neither view method runs.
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
     * fail comes from BaseView and receives the code and message of any non-200 reply.
     */
    public interface MineView extends BaseView {
        void findUserInfo(UserInfoBean bean);
    }
}
