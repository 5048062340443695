/*
 * Loads and shows an interstitial ad through the ad SDK. openAds builds the request and ad object,
 * registers a listener that relays every SDK event to the caller's InsertAds callback, and then
 * calls loadAds. When loading succeeds, the caller is told first, and then playAds shows the ad
 * right away on the activity captured by openAds. setInsertAds has to be called before openAds,
 * since each relay dereferences insertAds without a null check.
 */
package com.normero.yuanqu.utils;

import android.app.Activity;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public class InsertAdsUtils {
    /**
     * Holds only the ad from the latest openAds call. loadAds, playAds and destroy do nothing
     * while it is null.
     */
    private WMInterstitialAd interstitialAd;
    private InsertAds insertAds;
    
    public void openAds(Activity activity,String placementId,String userId) {

        WMInterstitialAdRequest request = new WMInterstitialAdRequest(placementId,userId, null);
        interstitialAd = new WMInterstitialAd(activity, request);
        interstitialAd.setInterstitialAdListener(
                new WMInterstitialAdListener() {
                    @Override
                    public void onInterstitialAdLoadSuccess(String placementId) {
                        // The caller hears about the load before playAds runs, so its callback
                        // runs before the show request is made.
                        insertAds.onInterstitialAdLoadSuccess(placementId);
                        playAds(activity);
                    }

                    @Override
                    public void onInterstitialAdPlayStart(AdInfo info) {
                        insertAds.onInterstitialAdPlayStart(info);
                    }

                    @Override
                    public void onInterstitialAdPlayEnd(AdInfo info) {
                        insertAds.onInterstitialAdPlayEnd(info);
                    }

                    @Override
                    public void onInterstitialAdClicked(AdInfo info) {
                        insertAds.onInterstitialAdClicked(info);
                    }

                    @Override
                    public void onInterstitialAdClosed(AdInfo info) {
                        insertAds.onInterstitialAdClosed(info);
                    }

                    @Override
                    public void onInterstitialAdLoadError(WindMillError error, String placementId) {
                        insertAds.onInterstitialAdLoadError(error,placementId);
                    }

                    @Override
                    public void onInterstitialAdPlayError(WindMillError error, String placementId) {
                        insertAds.onInterstitialAdPlayError(error,placementId);
                    }
                }
        );
        // Loading starts only after the listener is attached, so the load result reaches the relay
        // above.
        loadAds();
    }

    /**
     * @function 加载广告
     */
    public void loadAds() {
        // Public, so a caller can trigger another load on the same ad object. It does nothing
        // before openAds.
        if (null != interstitialAd) {
            interstitialAd.loadAd();
        }
    }

    /**
     * @function 展示广告，需在onInterstitialAdLoadSuccess回调成功之后调用
     */
    public void playAds(Activity activity) {
        // isReady blocks a show before a successful load. If it is false, the call returns
        // silently with no callback, so calling playAds too early gives no error.
        if (null != interstitialAd && interstitialAd.isReady()) {
            // The scene options are fixed: every show sends the same scene id and description,
            // whatever placement was loaded.
            HashMap<String, String> options = new HashMap<>();
            options.put("scene_id","567");
            options.put("scene_desc","转盘抽奖");
            interstitialAd.show(activity, options);
        }
    }

    /**
     * 设置回调接口
     */
    public  void setInsertAds(InsertAds listener) {
        this.insertAds = listener;
    }
    /**
     * 插屏广告回调接口
     */
    public interface InsertAds {
        /**
         * @function 加载成功的回调
         * @param placementId
         */
        void onInterstitialAdLoadSuccess(String placementId);

        /**
         * @function 播放开始的回调
         * @param info
         */
        void onInterstitialAdPlayStart(AdInfo info);

        /**
         * @function 播放结束的回调
         * @param info
         */
        void onInterstitialAdPlayEnd(AdInfo info);

        /**
         * @function 广告点击时的回调
         * @param info
         */
        void onInterstitialAdClicked(AdInfo info);

        /**
         * @function 广告关闭时的回调
         * @param info
         */
        void onInterstitialAdClosed(AdInfo info);

        /**
         * @function 加载失败回调
         * @param error
         * @param placementId
         */
        void onInterstitialAdLoadError(WindMillError error, String placementId);

        /**
         * @function 播放失败回调
         * @param error
         * @param placementId
         */
        void onInterstitialAdPlayError(WindMillError error, String placementId);


    }
    /**
     * @function 销毁插屏广告。
     */
    public void destroy(){
        // Only the ad object is released. The insertAds reference stays set.
        if (null != interstitialAd) {
            interstitialAd.destroy();
        }
    }

}
