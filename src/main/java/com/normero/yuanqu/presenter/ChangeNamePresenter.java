/*
 * Loads the user's profile and sends nickname and gender changes. Each call posts a form through
 * this presenter's HttpUtils and parses the reply with Gson. The view gets the reply only when
 * code is 200; otherwise fail gets the server's code and message. The two calls share no state and
 * may run in either order.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.bean.UserInfoBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Presenter for editing the nickname and gender.
 */
public class ChangeNamePresenter {
    ChangeNamView mainView;
    Context context;
    HttpUtils httpUtils;

    public ChangeNamePresenter(ChangeNamView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    public void getFindUserInfo() {
        // The form is empty; nothing in the body says which user is meant.
        FormBody body = new FormBody.Builder().build();
        httpUtils.networkRequest(Contast.USER_FINDUSERINFO, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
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
     * gender is "男" or "女".
     */
    public void userUpdateUserInfo(String nickname, String gender) {
        // Both values are sent as given; FormBody URL-encodes them, so the Chinese gender strings
        // need no escaping here.
        FormBody body = new FormBody.Builder()
                .add("nickname", nickname)
                .add("gender", gender)
                .build();
        httpUtils.networkRequest(Contast.USER_UPDATEUSERINFO, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean rb = new Gson().fromJson(result, ResultBean.class);
                    if (rb.getCode() == 200) {
                        mainView.userUpdateUserInfo(rb);
                    } else {
                        mainView.fail(rb.getCode(), rb.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface ChangeNamView extends BaseView {
        void userUpdateUserInfo(ResultBean bean);

        void findUserInfo(UserInfoBean bean);
    }
}
