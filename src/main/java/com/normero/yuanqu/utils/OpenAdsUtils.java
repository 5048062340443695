package com.normero.yuanqu.utils;

import android.app.Activity;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

public class OpenAdsUtils {
    private WMSplashAd splashAd;
    private Activity activity;
    private AdsListener adsListener;

    /**
     * setAdsListener must be called first, because every callback forwards to adsListener
     * unchecked. The ad is only loaded here; the listener calls play() once it has loaded.
     */
    public void openAds(Activity activity, String placementId, String userId) {
        this.activity = activity;
        WMSplashAdRequest request = new WMSplashAdRequest(placementId, userId, null);
        splashAd = new WMSplashAd(activity, request, new WMSplashAdListener() {
            @Override
            public void onSplashAdSuccessPresent(AdInfo info) {
                adsListener.onSplashAdSuccessPresent(info);
            }

            @Override
            public void onSplashAdSuccessLoad(String placementId) {
                adsListener.onSplashAdSuccessLoad(placementId);
            }

            @Override
            public void onSplashAdFailToLoad(WindMillError error, String placementId) {
                adsListener.onSplashAdFailToLoad(error, placementId);
            }

            @Override
            public void onSplashAdClicked(AdInfo info) {
                adsListener.onSplashAdClicked(info);
            }

            @Override
            public void onSplashClosed(AdInfo info, IWMSplashEyeAd eyeAd) {
                adsListener.onSplashClosed(info, eyeAd);
            }
        });
        splashAd.loadAdOnly();
    }

    /**
     * @function 展示开屏广告，需在onSplashAdSuccessLoad回调之后调用
     */
    public void play() {
        // A call before the ad is loaded and ready is ignored. The ad covers the activity's content.
        if (null != splashAd && splashAd.isReady()) {
            splashAd.showAd(activity.findViewById(android.R.id.content));
        }
    }

    /**
     * 设置回调接口
     */
    public void setAdsListener(AdsListener listener) {
        this.adsListener = listener;
    }

    /**
     * 开屏广告回调接口
     */
    public interface AdsListener {
        void onSplashAdSuccessPresent(AdInfo info);

        void onSplashAdSuccessLoad(String placementId);

        void onSplashAdFailToLoad(WindMillError error, String placementId);

        void onSplashAdClicked(AdInfo info);

        void onSplashClosed(AdInfo info, IWMSplashEyeAd eyeAd);
    }

    /**
     * @function 销毁开屏广告。
     */
    public void destroy() {
        // Does nothing if openAds was never called.
        if (null != splashAd) {
            splashAd.destroy();
        }
    }
}
