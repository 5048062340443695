/*
 * Records a game session and fetches a token and ad reports for the game page. All four calls go
 * through the private request helper. It posts the form, parses the reply as ResultBean, and then
 * either hands it to the Success passed in or calls the view's fail. Every endpoint used here must
 * therefore answer in ResultBean form. A session is opened by gameStartRecording and closed by
 * gameEndRecord with the record id.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Serves the H5 game page: play records, the device token and ad reports.
 * All results arrive on OkHttp's background thread.
 */
public class GameDetailsPresenter {
    GameDetailsView view;
    Context context;
    private HttpUtils httpUtils;

    public GameDetailsPresenter(GameDetailsView view, Context context) {
        this.view = view;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    public interface GameDetailsView extends BaseView {
        void gameStartRecording(ResultBean bean);
        void userTokenSuccess(ResultBean bean);
        void gameEndRecord(ResultBean bean);
        void adInfo(ResultBean bean);
    }

    /**
     * Lets each public call pick which view method receives a successful reply, while all of them
     * share the parsing and the code check.
     */
    private interface Success {
        void accept(ResultBean bean);
    }

    /**
     * On code 200 only success runs; otherwise fail runs on the current view. A parse error, or a
     * throw from either of them, is caught and printed.
     */
    private void request(String path, FormBody body, Success success) {
        httpUtils.networkRequest(path, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    ResultBean resultBean = new Gson().fromJson(string, ResultBean.class);
                    if (resultBean.getCode() == 200) {
                        success.accept(resultBean);
                    } else {
                        view.fail(resultBean.getCode(), resultBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 开始玩游戏记录，data 为记录 id
     */
    public void gameStartRecording(String gameId) {
        FormBody formBody = new FormBody.Builder()
                .add("gameId", gameId)
                .build();
        // view::gameStartRecording binds the view held at this moment, so a later change to the
        // view field does not redirect this reply's success, though fail reads the field when the
        // reply arrives.
        request(Contast.GAMESTARTRECORDING, formBody, view::gameStartRecording);
    }

    /**
     * 结束玩游戏记录
     */
    public void gameEndRecord(String recordsId) {
        FormBody formBody = new FormBody.Builder()
                .add("recordsId", recordsId)
                .build();
        request(Contast.GAMEENDRECORD, formBody, view::gameEndRecord);
    }

    /**
     * Same form as ToolsPresenter.getToken: deviceModel is written after channel.
     */
    public void getToken(String deviceId, String deviceBrand, String deviceModel, String channel) {
        FormBody formBody = new FormBody.Builder()
                .add("deviceId", deviceId)
                .add("deviceBrand", deviceBrand)
                .add("channel", channel)
                .add("deviceModel", deviceModel)
                .build();
        // The token reply goes to userTokenSuccess, the same name LoadingView uses, since both
        // call the same login endpoint with the same form.
        request(Contast.COMIC_USER_LOGIN, formBody, view::userTokenSuccess);
    }

    /**
     * Same 21 form fields as ToolsPresenter.adInfo; none may be null.
     */
    public void adInfo(String placementId, String networkPlacementId, String networkId,
                       String networkName, String groupId, String abFlag, String loadPriority,
                       String playPriority, String ecpm, String currency, String isHeaderBidding,
                       String loadId, String userId, String adType, String networkAdType, String scene,
                       String pecpm, String bidType, String adSourceIndex, String channelObject, String channelId) {
        // The 21 arguments are handed to ToolsPresenter.adInfoBody in their declared order; since
        // all are strings, swapping two would still compile and would send the values under the
        // wrong names.
        FormBody formBody = ToolsPresenter.adInfoBody(placementId, networkPlacementId, networkId, networkName, groupId,
                abFlag, loadPriority, playPriority, ecpm, currency, isHeaderBidding, loadId, userId, adType,
                networkAdType, scene, pecpm, bidType, adSourceIndex, channelObject, channelId);
        request(Contast.AD_ADINFO, formBody, view::adInfo);
    }
}
