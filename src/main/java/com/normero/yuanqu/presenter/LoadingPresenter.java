/*
 * Runs the splash screen's server calls: a token for the device, a token check through the
 * featured list, the consent text, system info, user info and the splash ad report. Each call
 * posts its own form through the one HttpUtils and parses the reply with Gson into its endpoint's
 * bean. It then calls the matching LoadingView method when code is 200, or fail with the code and
 * message otherwise. The presenter keeps no state between calls, so any order the screen needs,
 * such as the token before calls that rely on it, is up to the caller.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.AgreementBean;
import com.normero.yuanqu.bean.ComicListBean;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.bean.SystemInfoBean;
import com.normero.yuanqu.bean.UserInfoBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Presenter of the splash screen: token, token check, consent text, system info, user info and
 * the splash ad report. Callbacks come on the OkHttp thread.
 */
public class LoadingPresenter {
    LoadingView mainView;
    Context context;
    HttpUtils httpUtils;

    public LoadingPresenter(LoadingView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    /**
     * Sends the same four fields to the same endpoint as GameDetailsPresenter.getToken; the
     * parameter order differs from the form order, with deviceModel written last.
     */
    public void getToken(String deviceId, String deviceBrand, String deviceModel, String channel) {
        FormBody body = new FormBody.Builder()
                .add("deviceId", deviceId)
                .add("deviceBrand", deviceBrand)
                .add("channel", channel)
                .add("deviceModel", deviceModel)
                .build();
        httpUtils.networkRequest(Contast.COMIC_USER_LOGIN, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean rb = new Gson().fromJson(result, ResultBean.class);
                    if (rb.getCode() == 200) {
                        // Only the ResultBean is passed on; keeping the token it carries is up to
                        // the view, since this class stores nothing.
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
     * Asks for the featured list with the stored token; only the code matters here.
     */
    public void getHomeSelectedList() {
        FormBody body = new FormBody.Builder().build();
        httpUtils.networkRequest(Contast.COMIC_HOME_SELECTEDLIST, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ComicListBean rb = new Gson().fromJson(result, ComicListBean.class);
                    // Any code other than 200 reaches fail, which is how the view learns that the
                    // token check did not pass.
                    if (rb.getCode() == 200) {
                        mainView.homeSelectedList(rb);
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
     * code comes back unchanged with the reply.
     */
    public void getAgreement(String type, int code) {
        // Replies may return in any order, so the captured code is what lets a screen that asks
        // for two agreement types match each text to its request; a failed reply goes to fail
        // without that code.
        FormBody body = new FormBody.Builder()
                .add("type", type)
                .build();
        httpUtils.networkRequest(Contast.SYSTEMGETAGREEMENT, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    AgreementBean rb = new Gson().fromJson(result, AgreementBean.class);
                    if (rb.getCode() == 200) {
                        mainView.getAgreement(rb, code);
                    } else {
                        mainView.fail(rb.getCode(), rb.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadingInitialSystemInfo(String deviceBrand, String deviceModel, String appPackageName) {
        // Device brand, model and the app's package name are sent as given; none of them is
        // checked here.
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
                        // The SystemInfoBean is handed on whole, and acting on its settings is
                        // left to the view.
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

    public void getFindUserInfo() {
        // Sends the same empty-form request as ChangeNamePresenter.getFindUserInfo, with the reply
        // going to this screen's findUserInfo.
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
     * Same 21 fields, in the same order, as ToolsPresenter.adInfo.
     */
    public void adInfo(String placementId, String networkPlacementId, String networkId,
                       String networkName, String groupId, String abFlag, String loadPriority,
                       String playPriority, String ecpm, String currency, String isHeaderBidding,
                       String loadId, String userId, String adType, String networkAdType, String scene,
                       String pecpm, String bidType, String adSourceIndex, String channelObject, String channelId) {
        // ToolsPresenter.adInfoBody turns the 21 strings into the form; since every argument is a
        // String, a swapped pair still compiles and sends the values under the wrong names.
        FormBody body = ToolsPresenter.adInfoBody(placementId, networkPlacementId, networkId, networkName, groupId,
                abFlag, loadPriority, playPriority, ecpm, currency, isHeaderBidding, loadId, userId, adType,
                networkAdType, scene, pecpm, bidType, adSourceIndex, channelObject, channelId);
        httpUtils.networkRequest(Contast.AD_ADINFO, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean rb = new Gson().fromJson(result, ResultBean.class);
                    if (rb.getCode() == 200) {
                        // Success delivers only the ResultBean; the ad data that was sent is not
                        // handed back to the view.
                        mainView.adInfo(rb);
                    } else {
                        mainView.fail(rb.getCode(), rb.getMessage());
                    }
                } catch (Exception e) {
                    // In every call here, a reply Gson cannot parse, or an exception thrown by a
                    // LoadingView method, is caught and printed, and the view receives neither its
                    // callback nor fail.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Declares one callback per request plus fail from BaseView; fail does not say which request
     * failed, apart from the server's code and message.
     */
    public interface LoadingView extends BaseView {
        void userTokenSuccess(ResultBean rb);

        void homeSelectedList(ComicListBean bean);

        void loadingInitialSystemInfo(SystemInfoBean bean);

        void findUserInfo(UserInfoBean bean);

        void getAgreement(AgreementBean bean, int code);

        void adInfo(ResultBean rb);
    }
}
