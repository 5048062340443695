/*
 * Fetches the user's orders. getUnderTheNameOfTheOrder posts an empty form, and Gson reads the
 * reply as an OrderListBean. Code 200 goes to OrderView.underTheNameOfTheOrder and any other code
 * goes to fail.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.OrderListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Presenter for the order list; the user is the one behind the satoken header.
 */
public class OrderPresenter {
    OrderView mainView;
    Context context;
    HttpUtils httpUtils;

    public OrderPresenter(OrderView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    public void getUnderTheNameOfTheOrder() {
        // The form is empty because the request carries no user id. Nothing in the body says whose
        // orders are wanted.
        FormBody body = new FormBody.Builder().build();
        httpUtils.networkRequest(Contast.USER_UNDERTHENAMEOFTHEORDER, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // If the reply is empty, Gson returns null and getCode throws. The catch then
                    // prints the trace, and the view gets no callback.
                    OrderListBean rb = new Gson().fromJson(result, OrderListBean.class);
                    if (rb.getCode() == 200) {
                        mainView.underTheNameOfTheOrder(rb);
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
     * fail, inherited from BaseView, receives any non-200 reply.
     */
    public interface OrderView extends BaseView {
        void underTheNameOfTheOrder(OrderListBean bean);
    }
}
