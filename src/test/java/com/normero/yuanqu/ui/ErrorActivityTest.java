/*
 * Checks the error screen and the app-wide behaviour it exercises. The tests cover the support QQ
 * copied from system info, R ids agreeing with the packaged resource table, and an expired token
 * renewed on the next request. They also cover an uncaught exception sent to the server as an
 * ERROR log and passed on to the previous handler, and a failed request closing the loading dialog
 * with a toast.
 */
package com.normero.yuanqu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.normero.yuanqu.AppTest;
import com.normero.yuanqu.R;
import com.normero.yuanqu.ui.fragment.mine.VIPCenterActivity;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;


public class ErrorActivityTest extends AppTest {

    @Test
    public void opensUnderTheAppAndCopiesTheSupportQq() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof myApplication);
        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        // The copied QQ comes from system info, which the screen loads asynchronously.
        waitFor(() -> myApplication.systemInfoBean != null);
        activity.findViewById(R.id.button).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.store.system.get("qq").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void idsOfRMatchThePackagedTable() throws IllegalAccessException {
        Context context = RuntimeEnvironment.getApplication();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // Styleable entries are skipped because their int fields are attribute indexes,
                // not resource ids.
                if (field.getType() != int.class || type.getSimpleName().equals("styleable")) continue;
                // Style resource names use dots where R fields use underscores: the field
                // Theme_App is looked up as Theme.App.
                String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
                int packaged = context.getResources().getIdentifier(name, type.getSimpleName(), context.getPackageName());
                // Zero means there is no such packaged resource, so the entry is not compared.
                if (packaged == 0) continue;
                assertEquals(type.getSimpleName() + "/" + name, field.getInt(null), packaged);
                checked++;
            }
        }
        // Guards against a run in which no lookup matched anything.
        assertTrue(checked > 30);
    }

    @Test
    public void anExpiredTokenIsReplacedByANewOne() {
        signIn();
        String expired = SpUtils.getString(RuntimeEnvironment.getApplication(), "TOKEN");
        server.expireToken(expired);
        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        // Any presenter request will do: it carries the expired token, and the reply should lead
        // to a renewal.
        activity.toolsPresenter.adInfo("p", "np", "1", "n", "g", "0", "1", "1", "0", "CNY", "0", "l", "u", "1", "1",
                "s", "0", "0", "0", "c", "1116");
        waitFor(() -> !SpUtils.getString(activity, "TOKEN").equals(expired));
        assertNotEquals("", SpUtils.getString(activity, "TOKEN"));
        // The renewed token is accepted by the server.
        assertTrue(post("/comic/user/findUserInfo").contains("\"code\":200"));
    }

    /** The app under a system handler that records what it would end the process for. */
    public static class UnderASystemHandler extends myApplication {
        static final List<Throwable> ended = new ArrayList<>();

        @Override
        public void onCreate() {
            // Installed before super.onCreate, so the app's own handler, set up afterwards, finds
            // this one as the handler already in place.
            Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> ended.add(ex));
            super.onCreate();
        }
    }

    @Test
    @Config(application = UnderASystemHandler.class)
    public void anUncaughtExceptionIsReportedToTheServerAndEndsTheApp() {
        signIn();
        IllegalStateException boom = new IllegalStateException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        waitFor(() -> !server.errorLogs().isEmpty());
        assertTrue(server.errorLogs().get(0).content().contains("boom"));
        assertEquals("ERROR", server.errorLogs().get(0).level());
        // The exception reached this handler exactly once.
        assertEquals(List.of(boom), UnderASystemHandler.ended);
    }

    @Test
    public void aRequestThatCannotReachTheServerEndsTheLoadingAndSaysSo() {
        signIn();
        offline(() -> {
            // Built inside offline, so its presenter's client picks up the failing interceptor.
            VIPCenterActivity centre = Robolectric.buildActivity(VIPCenterActivity.class).setup().get();
            waitFor(() -> !centre.loadingDialog.isShowing());
            // The toast ends with the IOException's message after the app's own prefix.
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith("请求失败:offline"));
        });
    }
}
