/*
 * Application subclass that holds app-wide static state (the list of open activities, user and
 * system-info beans, screen size, OAID) and starts global services. onCreate creates the presenter
 * and activity list and stores Instance before anything else, because the Umeng and OAID code read
 * it through getInstance. It then installs a crash handler that uploads the error and hands on to
 * the previous handler, starts Umeng on a background thread, configures and starts the WindMill ad
 * SDK, requests the OAID asynchronously, and swaps ActivityThread's Instrumentation for an
 * InstrumentationProxy through reflection. Presenter replies are ignored.
 */
package com.normero.yuanqu.ui.tools;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.res.Resources;
import android.util.Log;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.bean.SystemInfoBean;
import com.normero.yuanqu.bean.UserInfoBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.presenter.AppPresenter;
import com.normero.yuanqu.view.InstrumentationProxy;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.windmill.sdk.WMNetworkInitListener;
import com.windmill.sdk.WindMillAd;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Des： 单例对象
 */
public class myApplication extends Application implements AppPresenter.AppView {
    /**
     * Assigned in onCreate and read by getInstance and getStatusBarHeight.
     */
    private static myApplication Instance;
    private AppPresenter appPresenter;
    private boolean isDebug = false;
    public static ArrayList<Activity> activityList;
    public static float mScreenWidth;
    public static float mScreenHeight;
    public static String mDviceToken = "";
    public static UserInfoBean userInfoBean;
    /**
     * Set by ToolsActivity.loadingInitialSystemInfo. The ad methods do nothing while it is null.
     */
    public static SystemInfoBean systemInfoBean;
    public static ArrayList<String> showFetchShellIDs;
    public static String OAID ;//OAID
    

    @Override
    public void onCreate() {
        super.onCreate();
        appPresenter = new AppPresenter(this, this);
        // The list exists before any activity's onCreate adds itself, because Application.onCreate
        // runs before activities are created.
        activityList = new ArrayList<>();
        Instance = this;

        uploadException();
        initGlide();
        UMConfigure();
        initAds();
        getOAID();
        hookStartActivity();
    }

    // 单例模式
    public synchronized static myApplication getInstance() {
        return Instance;
    }

    // 是否为调试模式
    public boolean isDebug() {
        return isDebug;
    }

    // 获取状态栏高度
    public static int getStatusBarHeight() {
        Resources resources = Instance.getResources();
        // Looks up the platform's status_bar_height dimension; getIdentifier returns 0 when it is
        // missing, which leaves the height at 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen",
                "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }


    /**
     * 注册App全局异常捕捉
     * 捕捉到异常时，将异常信息保存到服务器
     */
    private void uploadException(){
        // The system's handler still ends the process once the log is handed on.
        Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Log.e("ContentValues", "将要捕获的异常：" + ex);
                // The exception's toString() is sent through the presenter with the level "ERROR"
                // before the previous handler is called.
                appPresenter.upLoadUserErrorLogs(ex.toString(),"ERROR");
                if (systemHandler != null) {
                    systemHandler.uncaughtException(thread, ex);
                }
            }
        });
    }

    /**
     * 在子线程中初始化友盟统计SDK
     */
    private void UMConfigure(){
        // The method shares its name with the Umeng class; UMConfigure.x inside refers to the
        // class. The policy consent is submitted first, then init and preInit run with the app key
        // and channel.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UMConfigure.submitPolicyGrantResult(getInstance(),true);
                UMConfigure.init(getInstance(),getInstance().getResources().getString(R.string.um_appkey),Contast.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
                UMConfigure.preInit(getInstance(),getInstance().getResources().getString(R.string.um_appkey),Contast.CHANNEL);
            }
        }).start();
    }

    private void initGlide(){
    }

    private void initAds(){
        WindMillAd windMillAd = WindMillAd.sharedAds();
        // These ad settings and the init listener are applied before startWithAppId.
        windMillAd.setAdult(true);
        windMillAd.setPersonalizedAdvertisingOn(true);
        windMillAd.setDebugEnable(false); // true 开启日志
        windMillAd.setNetworkInitListener(new WMNetworkInitListener() {
            @Override
            public void onNetworkInitBefore(int code, Object o) {
                Log.d("Sigmob", "----------onNetworkInitBefore----------" +code + " ---initInstance--- "+ o);
            }
            @Override
            public void onNetworkInitSuccess(int code) {
                Log.d("Sigmob", "----------onNetworkInitSuccess----------" + code);
            }
            @Override
            public void onNetworkInitFailed(int code, int error, String msg) {
                Log.d("Sigmob", "----------onNetworkInitFailed----------" + code + ":" + error + ":" + msg);
            }
        });
        // Settings and the listener are already in place when the SDK starts with the app id from
        // R.string.ads_appid.
        windMillAd.startWithAppId(this,getResources().getString(R.string.ads_appid));
    }

    /**
     * Function 拦截系统启动startactivity操作的方法
     **/
    public static void hookStartActivity() {
        // 1、保存（反射获取）原本的instrumentation对象
        // -- 因静态的ActivityThreat时拿到此ActivityThreat类的引用才能，才能拿到具体的instrumentation实例对象
        try {
            // Reads ActivityThread's current instance and its hidden mInstrumentation field through
            // reflection.
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object instance = clazz.getDeclaredMethod("currentActivityThread").invoke(null);
            Field mInstrumentationField = clazz.getDeclaredField("mInstrumentation");
            mInstrumentationField.setAccessible(true);
            Instrumentation mInstrumentationSystem = (Instrumentation) mInstrumentationField.get(instance);
            // 2、用自定义的Instrumentation代理对象替换原本的Instrumentation对象
            InstrumentationProxy instrumentationProxy = new InstrumentationProxy(mInstrumentationSystem);
            // From here on, activity starts go through the proxy, which wraps the original
            // instance. If any reflective step throws, the error is only printed and the original
            // Instrumentation stays in place.
            mInstrumentationField.set(instance,instrumentationProxy);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException | java.lang.reflect.InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取OAID参数
     */
    public static void getOAID(){
        // OAID stays null until this asynchronous callback assigns it.
        UMConfigure.getOaid(getInstance(), new OnGetOaidListener() {
            @Override
            public void onGetOaid(String s) {
                OAID=s;
                System.out.println("OAID:"+OAID);
            }
        });
    }

    /**
     * Replies to the error-log upload and presenter failures are both ignored.
     */
    @Override
    public void upLoadUserErrorLogs(ResultBean data) {

    }

    @Override
    public void fail(int code, String msg) {

    }
}
