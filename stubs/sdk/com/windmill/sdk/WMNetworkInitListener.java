// Stand-in for the WindMill ad SDK: callback interface for the ad networks' start-up.
package com.windmill.sdk;

public interface WMNetworkInitListener {
    void onNetworkInitBefore(int code, Object instance);

    void onNetworkInitSuccess(int code);

    void onNetworkInitFailed(int code, int error, String msg);
}
