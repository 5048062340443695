/*
 * Reads the device's Android ID through the application's content resolver, and returns an empty
 * string if the lookup throws.
 */
package com.normero.yuanqu.utils;

import android.provider.Settings;

import com.normero.yuanqu.ui.tools.myApplication;

public class EquipmentInfo {

    /**
     * 获取Android ID,失败时返回空字符串
     */
    public static String getUUID() {
        String uuid = "";
        try {
            uuid = Settings.System.getString(myApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            uuid = "";
        }
        return uuid;
    }
}
