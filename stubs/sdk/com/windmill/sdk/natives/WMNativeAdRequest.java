// Stand-in for the WindMill ad SDK: a native (feed) ad request.
package com.windmill.sdk.natives;

import java.util.Map;

public class WMNativeAdRequest {
    final String placementId;

    /**
     * Drops userId, adCount and options and keeps only placementId, while the SDK's request keeps
     * them.
     */
    public WMNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
