/*
 * Shows long toasts on the application context, which is captured when the class is first loaded.
 * Every show cancels the previous toast and builds a new one, so a new message replaces the one on
 * screen instead of queueing behind it.
 */
package com.normero.yuanqu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.normero.yuanqu.ui.tools.myApplication;

public class ToastUtil {
    private static Toast mToast;
    private static Context mContext = myApplication.getInstance();

    public static void showMessage(String show) {
        try {
            // Null or empty text returns before the cancel step, so the toast already showing
            // stays up.
            if (TextUtils.isEmpty(show)) return;
            InitToast();
            mToast.setText(show);
            mToast.show();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showMessage(int resId) {
        InitToast();
        mToast.setText(resId);
        mToast.show();
    }

    /**
     * 初始化
     */
    static void InitToast() {
        if (mToast != null) mToast.cancel();
        mToast = Toast.makeText(mContext, "", Toast.LENGTH_LONG);
    }

    public static void showCustomToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
    }


}
