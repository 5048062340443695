/*
 * Wraps a banner ad view from the ad SDK. openAds builds a fresh banner, attaches a listener that
 * relays every SDK event to the caller's AdsListener, and starts the load. On load success the
 * banner is placed into the given container, and when the ad is closed the container is emptied.
 * setAdsListener has to be called before any SDK callback arrives, because each relay calls
 * adsListener without a null check. destroy releases only the banner from the latest openAds call.
 */
package com.normero.yuanqu.utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerAdListener;
import com.windmill.sdk.banner.WMBannerAdRequest;
import com.windmill.sdk.banner.WMBannerView;
import com.windmill.sdk.models.AdInfo;

public class BannerAdsUtils {
    /**
     * Replaced on each openAds call, so showAds and destroy only ever act on the newest banner.
     */
    private WMBannerView bannerView;
    private AdsListener adsListener;
    public void openAds(Activity activity,String placementId,String userId, ViewGroup viewGroup) {
        bannerView = new WMBannerView(activity);
        bannerView.setAutoAnimation(true);
        bannerView.setAdListener(new WMBannerAdListener() {
            @Override
            public void onAdLoadSuccess(String placeId) {
                // showAds runs before the caller is notified, so any attaching it does is already
                // finished when onAdLoadSuccess reaches the listener.
                showAds(viewGroup);
                adsListener.onAdLoadSuccess(placeId);
            }

            @Override
            public void onAdLoadError(WindMillError error, String placeId) {
                adsListener.onAdLoadError(error,placeId);
            }

            @Override
            public void onAdShown(AdInfo info) {
                adsListener.onAdShown(info);
            }

            @Override
            public void onAdClicked(AdInfo info) {
                adsListener.onAdClicked(info);
            }

            @Override
            public void onAdClosed(AdInfo info) {
                adsListener.onAdClosed(info);
                // Emptying the container on close takes the banner view off screen. A null
                // container is skipped, the same as in showAds.
                if(viewGroup!=null)
                    viewGroup.removeAllViews();
            }

            @Override
            public void onAdAutoRefreshed(AdInfo info) {
                adsListener.onAdAutoRefreshed(info);
            }

            @Override
            public void onAdAutoRefreshFail(WindMillError error, String placementId) {
                adsListener.onAdAutoRefreshFail(error,placementId);
            }
        });
        // The request is built after the listener is attached, so the load outcome is delivered
        // through the relay above rather than returned here.
        WMBannerAdRequest request = new WMBannerAdRequest(placementId,userId,null);
        bannerView.loadAd(request);
    }

    private void showAds(ViewGroup viewGroup) {

        // Only a ready banner is attached. If isReady is false, nothing is shown and no retry is
        // made.
        if (null != bannerView && bannerView.isReady()) {
            // A null container leaves the banner loaded but never attached.
            if(viewGroup==null)
                return;
            // Clearing the container first keeps it to a single child, so a later load replaces
            // the old banner instead of stacking views.
            viewGroup.removeAllViews();
            viewGroup.addView(bannerView);
        }
    }
    public void setAdsListener(AdsListener listener) {
        this.adsListener = listener;
    }
    /**
     * 广告回调接口
     */
    public interface AdsListener {
        /**
         * 广告加载成功回调
         *
         * @param placementId
         */
        void  onAdLoadSuccess(String placementId);

        /**
         * 广告加载失败回调
         *
         * @param error
         * @param placementId
         */
        void  onAdLoadError(WindMillError error, String placementId);

        /**
         * 广告展示回调
         *
         * @param info
         */
        void  onAdShown(AdInfo info);

        /**
         * 广告点击回调
         *
         * @param info
         */
        void  onAdClicked(AdInfo info);

        /**
         * 广告关闭回调
         *
         * @param info
         */
        void  onAdClosed(AdInfo info);

        /**
         * 广告自动刷新回调
         *
         * @param info
         */
        void  onAdAutoRefreshed(AdInfo info);

        /**
         * 广告自动刷新失败回调
         *
         * @param error
         * @param placementId
         */
        void  onAdAutoRefreshFail(WindMillError error, String placementId);
    }
    /**
     * @function 销毁Banner。
     */
public void destroy(){

        // Does nothing if openAds never ran. The container is not cleared here.
        if (null != bannerView) {
            bannerView.destroy();
        }
    }

}
