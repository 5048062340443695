// Stand-in for the WindMill ad SDK: no native ad is served; every load fails through NativeAdLoadListener.onError.
package com.windmill.sdk.natives;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.AutoAdLoadListener;

import java.util.ArrayList;
import java.util.List;

public class WMNativeAd {
    private final WMNativeAdRequest request;
    private boolean destroyed;

    public WMNativeAd(Activity activity, WMNativeAdRequest request) {
        this.request = request;
    }

    /**
     * Answers on the main looper, never inside the caller's own call, as a real network load would.
     */
    public void loadAd(final NativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onError(new WindMillError(-1, "no ad: ad service not available"), request.placementId);
                }
            }
        });
    }

    /**
     * Always empty here, while the SDK returns the ads loaded for the request.
     */
    public List<WMNativeAdData> getNativeADDataList() {
        return new ArrayList<>();
    }

    public void setAutoLoadListener(AutoAdLoadListener listener) {
    }

    public void destroy() {
        destroyed = true;
    }

    public interface NativeAdLoadListener {
        void onFeedAdLoad(String placementId);

        void onError(WindMillError error, String placementId);
    }
}
