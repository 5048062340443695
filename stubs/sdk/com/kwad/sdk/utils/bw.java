// Stand-in for the Kuaishou ad SDK's UI-thread helper (class com.kwad.sdk.utils.bw): runs work on the main thread.
package com.kwad.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public class bw {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
