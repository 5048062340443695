// Stand-in for the WindMill ad SDK: no interstitial is served; every load fails through onInterstitialAdLoadError.
package com.windmill.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillError;

import java.util.HashMap;

public class WMInterstitialAd {
    private final WMInterstitialAdRequest request;
    private WMInterstitialAdListener listener;
    private boolean destroyed;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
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
                    listener.onInterstitialAdLoadError(new WindMillError(-1, "no ad: ad service not available"), request.placementId);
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
