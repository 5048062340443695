// Stand-in for the WindMill ad SDK: no ads are served; every load fails through its error callback.
package com.windmill.sdk;

import android.content.Context;

/**
 * Global SDK entry. No ad network is reached, so the settings have nothing to act on and the
 * network-init listener is never called.
 */
public class WindMillAd {
    private static WindMillAd instance;

    public static synchronized WindMillAd sharedAds() {
        if (instance == null) {
            instance = new WindMillAd();
        }
        return instance;
    }

    public void setAdult(boolean adult) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public void setDebugEnable(boolean enable) {
    }

    /**
     * Does nothing here, whereas the WindMill SDK starts its ad networks for this app id.
     */
    public void startWithAppId(Context context, String appId) {
    }

    public void setNetworkInitListener(WMNetworkInitListener listener) {
    }
}
