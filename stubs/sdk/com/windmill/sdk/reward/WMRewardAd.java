// Stand-in for the WindMill ad SDK: no rewarded video is served; every load fails through onVideoAdLoadError.
package com.windmill.sdk.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillError;

import java.util.HashMap;

public class WMRewardAd {
    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private boolean destroyed;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers on the main looper, so callers on any thread (e.g. a WebView's JavaBridge) get the
     * callback on the UI thread.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onVideoAdLoadError(new WindMillError(-1, "no ad: ad service not available"), request.placementId);
                }
            }
        });
    }

    /**
     * Always false here, while the SDK reports true after a successful load.
     */
    public boolean isReady() {
        return false;
    }

    /**
     * Shows nothing here, unlike the SDK.
     */
    public void show(Activity activity, HashMap<String, String> options) {
    }

    public void destroy() {
        destroyed = true;
    }
}
