// Stand-in for the web-ad helper library: no web-ad service is reached, so init always fails through initError.
package com.moge.webutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.moge.webutil.myiterface.PromoteWebInitListener;

public class WebAdUtil {
    private static WebAdUtil instance;

    public static synchronized WebAdUtil getInstance() {
        if (instance == null) {
            instance = new WebAdUtil();
        }
        return instance;
    }

    /**
     * Answers on the main looper, never inside the caller's own call, as a real network init would.
     */
    public void init(Context context, String serviceKey, String oaid, String packageName, String appId,
                     final PromoteWebInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.initError("web-ad service not available");
                }
            }
        });
    }

    public void initWebView(WebView webView) {
    }
}
