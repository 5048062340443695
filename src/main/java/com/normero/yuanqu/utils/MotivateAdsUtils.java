/*
 * Loads and shows a rewarded video ad through the ad SDK. openAds creates the request and ad,
 * attaches a listener that forwards each SDK event, including the reward, to the caller's
 * MotivateAds callback, and then starts loading. On load success the video is shown immediately,
 * before the caller is told about the load. setMotivateAds has to be called before openAds, since
 * the forwarding code calls motivateAds without a null check.
 */
package com.normero.yuanqu.utils;

import android.app.Activity;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.HashMap;

public class MotivateAdsUtils {
    /**
     * Replaced on every openAds call, so loadAds and destroy act only on the latest ad.
     */
    private WMRewardAd rewardVideoAd;
    private MotivateAds motivateAds;
    public void openAds(Activity activity,String placementId,String userId) {
        WMRewardAdRequest request = new WMRewardAdRequest(placementId,userId,null);
        rewardVideoAd = new WMRewardAd(activity, request);
        rewardVideoAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // playAds runs before the callback here, the reverse of the interstitial helper,
                // so the show request has already been issued when onVideoAdLoadSuccess reaches
                // the caller.
                playAds(activity);
                motivateAds.onVideoAdLoadSuccess(placementId);

            }

            @Override
            public void onVideoAdPlayEnd(AdInfo info) {
                motivateAds.onVideoAdPlayEnd(info);
            }

            @Override
            public void onVideoAdPlayStart(AdInfo info) {
                motivateAds.onVideoAdPlayStart(info);
            }

            @Override
            public void onVideoAdClicked(AdInfo info) {
                motivateAds.onVideoAdClicked(info);
            }

            @Override
            public void onVideoRewarded(AdInfo info, WMRewardInfo reward) {
                // The reward is passed through unchanged. Deciding whether it counts is left to
                // the caller's callback.
                motivateAds.onVideoRewarded(info,reward);
            }

            @Override
            public void onVideoAdClosed(AdInfo info) {
                motivateAds.onVideoAdClosed(info);
            }

            @Override
            public void onVideoAdLoadError(WindMillError error, String placementId) {
                motivateAds.onVideoAdLoadError(error,placementId);
            }

            @Override
            public void onVideoAdPlayError(WindMillError error, String placementId) {
                motivateAds.onVideoAdPlayError(error,placementId);
            }
        });
        // Loading starts after the listener is attached, so the load result reaches the forwarding
        // code above.
        loadAds();

    }
    /**
     * @function 加载激励视频广告
     */
    public void loadAds() {
        // Public, so a caller can load again on the same ad object. It does nothing before
        // openAds.
        if (rewardVideoAd != null) {
            rewardVideoAd.loadAd();
        }
    }
    /**
     * @function 展示激励视频广告
     */
    private void playAds(Activity activity) {
        // Private, so a show only happens from the load-success callback. A missing or not-ready
        // ad is skipped without any callback.
        if (rewardVideoAd != null) {
            if (rewardVideoAd.isReady()) {
                // Every show sends the same fixed scene id and description.
                HashMap<String, String> options = new HashMap<>();
                options.put("scene_id","567");
                options.put("scene_desc","转盘抽奖");
                rewardVideoAd.show(activity,options);
            }
        }

    }
    /**
     * @function 销毁激励视频广告
     */
    public  void destroy() {
        // Only the ad object is released. motivateAds stays set.
        if (rewardVideoAd != null)
            rewardVideoAd.destroy();
    }




    /**
     * 设置回调接口
     */
    public  void setMotivateAds(MotivateAds listener) {
        this.motivateAds = listener;
    }
    /**
     * 回调接口
     */
    public interface MotivateAds {
        void onVideoAdPlayStart(AdInfo info);
        void onVideoAdPlayEnd(AdInfo info);
        void onVideoAdClicked(AdInfo info);
        void onVideoRewarded(AdInfo info, WMRewardInfo reward);
        void onVideoAdClosed(AdInfo info);
        void onVideoAdLoadSuccess(String placementId);
        void onVideoAdLoadError(WindMillError error, String placementId);
        void onVideoAdPlayError(WindMillError error, String placementId);

    }

}
