/*
 * Loads native feed ads and places the first template-rendered one into a container. openAds
 * requests adNum ads and starts loading with a listener that, on success, stores the returned data
 * list and calls showAds. Load errors are only written to the log and never reach the caller.
 * showAds connects the first ad's interaction events to the caller's AdsListener, which therefore
 * has to be set before a load completes. destroy releases every stored ad item first and then the
 * loader.
 */
package com.normero.yuanqu.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.AutoAdLoadListener;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;

import java.util.HashMap;
import java.util.List;

public  class NativeAdsUtils {
    private AdsListener adsListener;
    private WMNativeAd nativeAd;
    /**
     * Set only when a load returns at least one item, so it stays null after an empty or failed
     * first load.
     */
    private List<WMNativeAdData> nativeAdDataList;

    public void openAds(Activity activity, String placementId, String userID, int adNum, ViewGroup adContainer) {
        HashMap<String, Object> options = new HashMap<>();
        // The options map is sent empty. adNum is the number of ads asked for in one load.
        WMNativeAdRequest request = new WMNativeAdRequest(placementId,userID,adNum, options);
        nativeAd = new WMNativeAd(activity, request);
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onFeedAdLoad(String placementId) {
                Log.i("Sigmob", "----onFeedAdLoad  " + placementId);
                List<WMNativeAdData> nativeADDataList = nativeAd.getNativeADDataList();
                // A null or empty result stops here without notifying anyone, and any list kept
                // from an earlier load stays in the field.
                if (nativeADDataList == null || nativeADDataList.size() <= 0) {
                    return;
                }
                nativeAdDataList=nativeADDataList;
                showAds(adContainer);
            }

            @Override
            public void onError(WindMillError error, String placementId) {
                // Errors go only to the log. AdsListener has no load-error method, so callers get
                // no notice when loading fails.
                Log.d("Sigmob", "onError:" + error.toString() + ":" + placementId);
            }
        });
    }

    private void showAds(ViewGroup adContainer) {
        // Repeats the load-time check, so showAds returns early if it is ever reached without
        // data.
        if (nativeAdDataList==null||nativeAdDataList.size() <= 0) {
            return;
        }


        // Only the first item is shown, even when adNum asked for more. The others stay in the
        // list only to be destroyed later. For example, with adNum 3 and three items returned,
        // items 1 and 2 are never rendered.
        WMNativeAdData wmNativeAdData = nativeAdDataList.get(0);
        wmNativeAdData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo info) {
                adsListener.onADExposed(info);
            }

            @Override
            public void onADClicked(AdInfo info) {
                adsListener.onADClicked(info);
            }

            @Override
            public void onADRenderSuccess(AdInfo info, View view, float width, float height) {
                adsListener.onADRenderSuccess(info, view, width, height);
            }

            @Override
            public void onADError(AdInfo info, WindMillError error) {
                adsListener.onADError(info, error);
            }
        });
        nativeAd.setAutoLoadListener(new AutoAdLoadListener() {
            @Override
            public void onAutoAdLoadSuccess(String placementId) {

            }

            @Override
            public void onAutoAdLoadFail(WindMillError error, String placementId) {

            }
        });


        // 只展示模板渲染广告
        if (wmNativeAdData.isExpressAd()) {
            // render is called before getExpressAdView, so the view fetched comes from a rendered
            // ad. A non-template ad is skipped entirely and the container is left as it was.
            wmNativeAdData.render();
            View adView = wmNativeAdData.getExpressAdView();
            if(adContainer!=null){

                // Existing children are removed so the container holds only this ad view.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        }

    }


    public void setAdsListener(AdsListener listener) {
        this.adsListener = listener;
    }

    public interface AdsListener{
        void onADExposed(AdInfo info);

        void onADClicked(AdInfo info);

        void onADRenderSuccess(AdInfo info, View view, float width, float height);

        void onADError(AdInfo info, WindMillError error);
    }

    /**
     * @function 销毁信息流原生模板广告。
     */
    public void destroy() {
        // Each stored item is destroyed before the loader itself, and null entries in the list are
        // skipped.
        if (nativeAdDataList != null && nativeAdDataList.size() > 0) {
            for (WMNativeAdData ad : nativeAdDataList) {
                if (ad != null) {
                    ad.destroy();
                }
            }
        }
        if (null != nativeAd) {
            nativeAd.destroy();
        }
    }

}
