/*
 * Covers the splash screen's branches. A stored consent skips the dialog and loads the user, and
 * declining consent finishes without starting anything. An expired stored token is replaced before
 * moving on, and a banned device is sent to the error screen.
 */
package com.normero.yuanqu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.normero.yuanqu.AppTest;
import com.normero.yuanqu.R;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.EquipmentInfo;
import com.normero.yuanqu.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoadingActivityTest extends AppTest {

    @Test
    public void aLaterStartSkipsTheConsentAndLoadsTheUser() {
        String userId = signIn().id;
        // Cleared, so the check below proves the splash loaded the user by itself.
        myApplication.userInfoBean = null;
        // 1 marks consent as given, the same flag that accepting the dialog stores.
        SpUtils.putInt(RuntimeEnvironment.getApplication(), "Agreement", 1);
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        waitFor(splash::isFinishing);
        // No dialog was shown at all, so the consent step was skipped.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(userId, myApplication.userInfoBean.getData().getId());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void decliningTheConsentClosesTheApp() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(0, SpUtils.getInt(splash, "Agreement", 0));
        // Null here means declining started no activity at all.
        assertNull(nextStarted());
    }

    @Test
    public void aStoredTokenThatExpiredIsReplacedBeforeGoingOn() {
        signIn();
        String expired = SpUtils.getString(RuntimeEnvironment.getApplication(), "TOKEN");
        // The server now treats this token as expired; the splash has to obtain another before it
        // starts the main screen.
        server.expireToken(expired);
        SpUtils.putInt(RuntimeEnvironment.getApplication(), "Agreement", 1);
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        waitFor(splash::isFinishing);
        assertFalse(SpUtils.getString(splash, "TOKEN").equals(expired));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aBannedDeviceGetsTheErrorScreen() {
        // The ban is keyed by the device UUID the app sends, so no sign-in is needed.
        server.banDevice(EquipmentInfo.getUUID());
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        waitFor(splash::isFinishing);
        assertEquals(ErrorActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
