/*
 * Posts device login, start-up info and ad-report forms through one HttpUtils and passes each
 * Gson-parsed reply to a ToolsView. Code 200 goes to the callback that matches the request, and
 * any other code goes to fail with the code and message. The ad-report form is built by the static
 * adInfoBody, so the form can be built without a presenter instance. adInfo is also the only
 * request here that prints the parsed reply code before dispatching it.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.bean.SystemInfoBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Presenter for device login, start-up system info and ad reporting. As in the other presenters,
 * a parse failure or an error thrown by a view callback is printed, and the view gets no callback.
 */
public class ToolsPresenter {
    /**
     * All three requests report to this view, which is set once in the constructor.
     */
    ToolsView mainView;
    Context context;
    /**
     * Package-private, unlike the private HttpUtils in several other presenters, so classes in
     * this package can reach it.
     */
    HttpUtils httpUtils;

    public ToolsPresenter(ToolsView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        this.httpUtils = new HttpUtils();
    }

    /**
     * After deviceId the fields are added in the order brand, channel, model, which differs from
     * the parameter order. A caller must follow the parameter list, not the form order. On code
     * 200 the whole ResultBean goes to userTokenSuccess.
     */
    public void getToken(String deviceId,String deviceBrand,String deviceModel,String channel) {
        FormBody body = new FormBody.Builder()
                .add("deviceId", deviceId)
                .add("deviceBrand", deviceBrand)
                .add("channel", channel)
                .add("deviceModel", deviceModel)
                .build();
        // The reply is read as the plain ResultBean, so only its code and message are checked
        // here.
        httpUtils.networkRequest(Contast.COMIC_USER_LOGIN, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // A new Gson is made for each reply, and nothing parsed is kept in the
                    // presenter.
                    ResultBean rb = new Gson().fromJson(result, ResultBean.class);
                    if (rb.getCode() == 200) {
                        mainView.userTokenSuccess(rb);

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
     * Sends the device details and package name. The reply is read as SystemInfoBean, and only
     * code 200 reaches loadingInitialSystemInfo.
     */
    public void loadingInitialSystemInfo(String deviceBrand,String deviceModel,String appPackageName){
        // All three values go into the form unchanged, each under its own name.
        FormBody body = new FormBody.Builder()
                .add("deviceBrand", deviceBrand)
                .add("deviceModel", deviceModel)
                .add("appPackageName", appPackageName)
                .build();
        httpUtils.networkRequest(Contast.SYSTEM_LOADINGINITIALSYSTEMINFO, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    SystemInfoBean rb = new Gson().fromJson(result, SystemInfoBean.class);
                    if (rb.getCode() == 200) {
                        mainView.loadingInitialSystemInfo(rb);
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
     * Takes every value as text, including numeric ones such as ecpm and loadPriority, and sends
     * them unchanged. All twenty-one parameters are Strings, so a swapped pair of arguments would
     * compile and be sent under the wrong names.
     */
    public void adInfo(String placementId,String networkPlacementId,String networkId,
                       String networkName,String groupId,String abFlag,String loadPriority,
                       String playPriority,String ecpm,String currency,String isHeaderBidding,
                       String loadId,String userId,String adType,String networkAdType,String scene,
                       String pecpm,String bidType,String adSourceIndex,String channelObject,String channelId){
        // Arguments are passed straight through in the same order; for example, the ninth
        // argument, ecpm, becomes the ecpm field.
        FormBody body = adInfoBody(placementId, networkPlacementId, networkId, networkName, groupId, abFlag,
                loadPriority, playPriority, ecpm, currency, isHeaderBidding, loadId, userId, adType, networkAdType,
                scene, pecpm, bidType, adSourceIndex, channelObject, channelId);
        httpUtils.networkRequest(Contast.AD_ADINFO, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean rb = new Gson().fromJson(result, ResultBean.class);
                    // This is printed before the code check, so every parsed reply is logged,
                    // failures included. A null reply throws here and the exception is printed
                    // below.
                    System.out.println("请求："+rb.getCode());
                    if (rb.getCode() == 200) {
                        mainView.adInfo(rb);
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
     * The form of an ad report: each value becomes a form field of the same name. The other
     * presenters that report ads send the same form.
     */
    public static FormBody adInfoBody(String placementId,String networkPlacementId,String networkId,
                       String networkName,String groupId,String abFlag,String loadPriority,
                       String playPriority,String ecpm,String currency,String isHeaderBidding,
                       String loadId,String userId,String adType,String networkAdType,String scene,
                       String pecpm,String bidType,String adSourceIndex,String channelObject,String channelId){
        // Field order in the body follows the add calls, which match the parameter order one for
        // one.
        return new FormBody.Builder()
                .add("placementId", placementId)
                .add("networkPlacementId", networkPlacementId)
                .add("networkId", networkId)
                .add("networkName", networkName)
                .add("groupId", groupId)
                .add("abFlag", abFlag)
                .add("loadPriority", loadPriority)
                .add("playPriority", playPriority)
                .add("ecpm", ecpm)
                .add("currency", currency)
                .add("isHeaderBidding", isHeaderBidding)
                .add("loadId", loadId)
                .add("userId", userId)
                .add("adType", adType)
                .add("networkAdType", networkAdType)
                .add("scene", scene)
                .add("pecpm", pecpm)
                .add("bidType", bidType)
                .add("adSourceIndex", adSourceIndex)
                .add("channelObject", channelObject)
                .add("channelId", channelId)
                .build();
    }

    /**
     * One callback per request, each getting the parsed reply only when its code is 200.
     */
    public interface ToolsView extends BaseView {
        void userTokenSuccess(ResultBean rb);
        void loadingInitialSystemInfo(SystemInfoBean rb);
        void adInfo(ResultBean rb);

    }
}
