/*
 * Fetches the user's info and the member price list for the VIP centre, each with an empty form,
 * and passes the Gson-parsed replies to a VIPCenterView. Code 200 goes to the matching callback,
 * and other codes go to fail.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.UserInfoBean;
import com.normero.yuanqu.bean.VIPCenterListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

public class VIPCenterPresenter {
    VIPCenterView mainView;
    Context context;
    HttpUtils httpUtils;

    public VIPCenterPresenter(VIPCenterView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    public void getFindUserInfo() {
        FormBody body = new FormBody.Builder().build();
        httpUtils.networkRequest(Contast.USER_FINDUSERINFO, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    UserInfoBean rb = gson.fromJson(result, UserInfoBean.class);
                    if (rb.getCode() == 200) {
                        mainView.findUserInfo(rb);
                    } else {
                        mainView.fail(rb.getCode(), rb.getMessage());
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    public void getMenberPricelList() {
        FormBody body = new FormBody.Builder().build();
        httpUtils.networkRequest(Contast.VIP_GETMENBERPRICELIST, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    VIPCenterListBean rb = gson.fromJson(result, VIPCenterListBean.class);
                    if (rb.getCode() == 200) {
                        mainView.menberPricelList(rb);
                    } else {
                        mainView.fail(rb.getCode(), rb.getMessage());
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Two callbacks, one per request, plus fail from BaseView for codes other than 200.
     */
    public interface VIPCenterView extends BaseView {
        void findUserInfo(UserInfoBean rb);

        void menberPricelList(VIPCenterListBean rb);
    }
}
