/*
 * Shared harness for the app's Robolectric tests. A static block starts the stub API server and
 * publishes its URL as a system property. Each test starts with reseeded server data, a fixed
 * ANDROID_ID and cleared cached user and system info, and ends only once the app's OkHttp
 * dispatcher is idle. Helpers sign in, post as the app does, watch list insertions, simulate no
 * network, read the next started activity and pump the main looper until a condition holds.
 */
package com.normero.yuanqu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.normero.yuanqu.bean.SystemInfoBean;
import com.normero.yuanqu.bean.UserInfoBean;
import com.normero.yuanqu.net.HttpUtils;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.EquipmentInfo;
import com.normero.yuanqu.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.ApiServer;
import stubserver.Store;

/**
 * Base of the app's tests: one replacement API server (stubs/server) per test class loader, the app pointed at it
 * through the yuanqu.api.url property before Contast is first read, and its state reseeded before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so every subclass talks to the same server and the same store.
     */
    protected static final ApiServer server = new ApiServer("stubs/server/data");

    static {
        try {
            server.start(0);
        } catch (IOException e) {
            // A server that cannot start makes the class fail to initialise, so every test built
            // on it fails.
            throw new IllegalStateException(e);
        }
        System.setProperty("yuanqu.api.url", server.url());
    }

    @Before
    public void resetServer() {
        server.reset();
        // The device's ANDROID_ID, which Robolectric leaves unset; EquipmentInfo reads it through Settings.System.
        Settings.System.putString(myApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        // Cleared so that one test's signed-in user or system info never leaks into the next
        // through these statics.
        myApplication.systemInfoBean = null;
        myApplication.userInfoBean = null;
    }

    /** The app's last requests land before the server is reset: a stale token's renewal would replace the next test's. */
    @After
    public void letRequestsLand() {
        // Both counts must be zero; otherwise a queued call that has not started yet would be
        // missed.
        waitFor(() -> HttpUtils.okHttpClient.dispatcher().runningCallsCount() + HttpUtils.okHttpClient.dispatcher().queuedCallsCount() == 0);
    }

    /** Logs this device in at the server as the app's start-up does, and loads the system and user info. */
    protected static Store.User signIn() {
        // The login goes straight to the store, not over HTTP, with the device UUID, maker and
        // model the app would send; the token is saved where post and the app read it.
        String token = server.store.login(EquipmentInfo.getUUID(), Build.MANUFACTURER, Build.MODEL, "1116");
        SpUtils.putString(myApplication.getInstance(), "TOKEN", token);
        myApplication.systemInfoBean = new Gson().fromJson(post("/comic/system/loadingInitialSystemInfo"), SystemInfoBean.class);
        reloadUser();
        // Answers the store's record, so a test can change the user directly (its nickname, for
        // example) and then see the app load the change.
        return server.store.userOfToken(token);
    }

    /**
     * Needs the token saved by signIn; it refreshes the cached user after the server-side user
     * changed.
     */
    protected static void reloadUser() {
        myApplication.userInfoBean = new Gson().fromJson(post("/comic/user/findUserInfo"), UserInfoBean.class);
    }

    /** Posts to the server with this device's token, as HttpUtils does; answers the reply's JSON. */
    protected static String post(String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        // Fields alternate name and value: post(path, "gameId", "2") sends gameId=2.
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        Request request = new Request.Builder().url(server.url() + path)
                .addHeader("satoken", SpUtils.getString(myApplication.getInstance(), "TOKEN"))
                .post(form.build()).build();
        // A fresh client rather than the app's, so offline interceptors and the app's dispatcher
        // are not involved.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The ranges [start, count] the list is told of as inserted from now on. */
    protected static List<int[]> insertions(RecyclerView rv) {
        List<int[]> inserted = new ArrayList<>();
        // The observer stays registered for the adapter's life, and only insertions after this
        // call are recorded.
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[]{positionStart, itemCount});
            }
        });
        return inserted;
    }

    /** Runs the steps with every request of the app failing, as on a device without network. */
    protected static void offline(Runnable steps) {
        // Each screen's presenter builds the client from this builder.
        Interceptor offline = chain -> {
            throw new IOException("offline");
        };
        // Added to the shared builder, so only clients built while steps run fail; finally removes
        // it even when an assertion inside steps fails.
        HttpUtils.httpClientBuilder.interceptors().add(offline);
        try {
            steps.run();
        } finally {
            HttpUtils.httpClientBuilder.interceptors().remove(offline);
        }
    }

    /** The next activity the app started. myApplication's InstrumentationProxy hands starts to the original one. */
    protected static Intent nextStarted() {
        try {
            Field field = Class.forName("android.app.ActivityThread").getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            // The ActivityThread's instrumentation is the app's proxy; its base field holds the
            // instrumentation Robolectric shadows, which is the one that records starts.
            Object proxy = field.get(Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null));
            Field base = proxy.getClass().getDeclaredField("base");
            base.setAccessible(true);
            // getNextStartedActivity is reached by reflection; it takes the oldest recorded start,
            // or gives null when none is left.
            Method next = ShadowInstrumentation.class.getDeclaredMethod("getNextStartedActivity");
            next.setAccessible(true);
            return (Intent) next.invoke(shadowOf((Instrumentation) base.get(proxy)));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; the app's replies arrive on OkHttp's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall time, checked after each idle, so replies already posted run before
        // the condition is read.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // The short sleep gives OkHttp's threads time to post their replies to the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
