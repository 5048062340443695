// Stand-in for the WindMill ad SDK: one loaded native ad (the stand-in never loads any).
package com.windmill.sdk.natives;

import android.view.View;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public interface WMNativeAdData {
    void setInteractionListener(NativeAdInteractionListener listener);

    boolean isExpressAd();

    void render();

    View getExpressAdView();

    void destroy();

    interface NativeAdInteractionListener {
        void onADExposed(AdInfo info);

        void onADClicked(AdInfo info);

        void onADRenderSuccess(AdInfo info, View view, float width, float height);

        void onADError(AdInfo info, WindMillError error);
    }
}
