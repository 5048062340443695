// Stand-in for the WindMill ad SDK: no splash ad is served; every load fails through onSplashAdFailToLoad.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.windmill.sdk.WindMillError;

public class WMSplashAd {
    private final WMSplashAdRequest request;
    private final WMSplashAdListener listener;
    private boolean destroyed;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    /**
     * Answers on the main looper, never inside the caller's own call, as a real network load would.
     */
    public void loadAdOnly() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onSplashAdFailToLoad(new WindMillError(-1, "no ad: ad service not available"), request.placementId);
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
    public void showAd(ViewGroup container) {
    }

    public void destroy() {
        destroyed = true;
    }
}
