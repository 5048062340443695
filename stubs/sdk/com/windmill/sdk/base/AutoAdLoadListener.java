// Stand-in for the WindMill ad SDK: callback for automatic reloads (never fired by the stand-in).
package com.windmill.sdk.base;

import com.windmill.sdk.WindMillError;

public interface AutoAdLoadListener {
    void onAutoAdLoadSuccess(String placementId);

    void onAutoAdLoadFail(WindMillError error, String placementId);
}
