/*
 * Runs the VIP payment steps as form posts through one HttpUtils: list payment methods, start a
 * payment, report a failed start and query an order's result. Each Gson-parsed reply is passed to
 * a VIPPayView. The presenter keeps no order state: the orderId for the last two calls must come
 * from the caller, and nothing here checks that a payment was started first. Code 200 goes to the
 * matching callback and any other code goes to fail. Parse or callback errors are printed, and the
 * view then gets no callback.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.PaymentBean;
import com.normero.yuanqu.bean.PaymentMethodListBean;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

public class VIPPayPresenter {
    VIPPayView mainView;
    Context context;
    HttpUtils httpUtils;

    public VIPPayPresenter(VIPPayView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    /**
     * Sends an empty form; the reply is read as PaymentMethodListBean.
     */
    public void getPaymentMethod() {
        FormBody body = new FormBody.Builder().build();
        httpUtils.networkRequest(Contast.VIP_GETPAYMENTMETHOD, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    PaymentMethodListBean rb = gson.fromJson(result, PaymentMethodListBean.class);
                    if (rb.getCode() == 200) {
                        mainView.paymentMethod(rb);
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
     * All five ids are sent as given. The reply is read as PaymentBean and passed whole to
     * initiationOfPayment on code 200.
     */
    public void initiationOfPayment(String methodId, String priceId, String purchaseSource, String sourceId, String channelId) {
        FormBody body = new FormBody.Builder()
                .add("methodId", methodId)
                .add("priceId", priceId)
                .add("purchaseSource", purchaseSource)
                .add("sourceId", sourceId)
                .add("channelId", channelId)
                .build();
        // Form fields are added in parameter order, and each keeps its parameter's name.
        httpUtils.networkRequest(Contast.VIP_INITIATIONOFPAYMENTS, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    PaymentBean rb = gson.fromJson(result, PaymentBean.class);
                    if (rb.getCode() == 200) {
                        mainView.initiationOfPayment(rb);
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
     * Sends the orderId and a caller-chosen status text, and the presenter checks neither value.
     */
    public void startPaymentFailed(String orderId, String status) {
        FormBody body = new FormBody.Builder()
                .add("orderId", orderId)
                .add("status", status)
                .build();
        httpUtils.networkRequest(Contast.VIP_STARTPAYMENTFAILED, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResultBean rb = gson.fromJson(result, ResultBean.class);
                    if (rb.getCode() == 200) {
                        mainView.startPaymentFailed(rb);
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
     * One query per call, with no polling or retry in this method, so a caller waiting for a
     * result must call again.
     */
    public void queryPatmentResult(String orderId) {
        FormBody body = new FormBody.Builder()
                .add("orderId", orderId)
                .build();
        httpUtils.networkRequest(Contast.VIP_QUERYPAYMENTRESULT, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResultBean rb = gson.fromJson(result, ResultBean.class);
                    // ResultBean gives only code and message, so the code alone decides whether
                    // queryPatmentResult or fail runs.
                    if (rb.getCode() == 200) {
                        mainView.queryPatmentResult(rb);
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
     * Four callbacks, one per request, each called only on code 200.
     */
    public interface VIPPayView extends BaseView {
        void paymentMethod(PaymentMethodListBean rb);

        void initiationOfPayment(PaymentBean rb);

        void startPaymentFailed(ResultBean rb);

        void queryPatmentResult(ResultBean rb);
    }
}
