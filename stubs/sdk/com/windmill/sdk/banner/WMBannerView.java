// Stand-in for the WindMill ad SDK: an empty banner view; every load fails through onAdLoadError.
package com.windmill.sdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.windmill.sdk.WindMillError;

public class WMBannerView extends FrameLayout {
    private WMBannerAdListener listener;
    private boolean destroyed;

    public WMBannerView(Context context) {
        super(context);
    }

    /**
     * Ignored in this stub.
     */
    public void setAutoAnimation(boolean autoAnimation) {
    }

    public void setAdListener(WMBannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers on the main looper, never inside the caller's own call, as a real network load would.
     */
    public void loadAd(final WMBannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdLoadError(new WindMillError(-1, "no ad: ad service not available"), request.placementId);
                }
            }
        });
    }

    /**
     * Always false, as no ad ever loads; the SDK's banner answers true once an ad has loaded.
     */
    public boolean isReady() {
        return false;
    }

    public void destroy() {
        // Only marks the view, so that an answer still pending is not delivered; there is no ad to
        // release.
        destroyed = true;
    }
}
