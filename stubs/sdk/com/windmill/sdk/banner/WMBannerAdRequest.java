// Stand-in for the WindMill ad SDK: a banner ad request.
package com.windmill.sdk.banner;

import java.util.Map;

public class WMBannerAdRequest {
    final String placementId;

    public WMBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        // userId and options are dropped and only the placement id is kept, for the load error.
        // The SDK's request keeps all three.
        this.placementId = placementId;
    }
}
