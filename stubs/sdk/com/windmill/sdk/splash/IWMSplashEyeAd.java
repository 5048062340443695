// Stand-in for the WindMill ad SDK: the splash "eye" ad handed to onSplashClosed (never made by the stand-in).
package com.windmill.sdk.splash;

public interface IWMSplashEyeAd {
}
