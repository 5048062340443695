// Stand-in for the web-ad helper library: callback for its start-up.
package com.moge.webutil.myiterface;

public interface PromoteWebInitListener {
    void initSuccess();

    void initError(String err);
}
