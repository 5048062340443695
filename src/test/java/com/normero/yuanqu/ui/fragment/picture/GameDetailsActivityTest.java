/*
 * Robolectric tests that open GameDetailsActivity on a game taken from the stub server's store and
 * check what the screen does with it. They cover the page it loads, the play record it keeps on
 * the server, how it answers the page's bridge calls, which links its WebViewClient lets through
 * and how it renews an expired sign-in. Each test signs in first, then builds the activity through
 * open, which copies the store's game fields into the intent extras. callBridge and recordsId
 * reach members the activity doesn't expose, through the WebView shadow and reflection.
 */
package com.normero.yuanqu.ui.fragment.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.normero.yuanqu.AppTest;
import com.normero.yuanqu.R;
import com.normero.yuanqu.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

import stubserver.GameApi;

public class GameDetailsActivityTest extends AppTest {

    /** Opens a game of game.json with the extras the game tab sends. */
    private static ActivityController<GameDetailsActivity> open(String gameId) {
        // The game's gameUrl carries a {server} placeholder that is swapped for the stub server's
        // base address, so game "3" ends up loading server.url() + "/files/game/react.html", as
        // the first test checks.
        JsonObject g = GameApi.state(server.store).games.get(gameId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailsActivity.class)
                .putExtra("url", g.get("gameUrl").getAsString().replace("{server}", server.url()))
                .putExtra("gameId", gameId)
                .putExtra("gameScreen", g.get("gameScreen").getAsString())
                .putExtra("probability", g.get("chaProbability").getAsInt());
        // setup() drives the activity through create, start and resume, so the page load and any
        // requests made there have begun when the controller is returned.
        return Robolectric.buildActivity(GameDetailsActivity.class, intent).setup();
    }

    private static WebView webView(GameDetailsActivity activity) {
        return activity.findViewById(R.id.webView);
    }

    /** Calls the page's bridge as the page does: on a thread of its own, then lets the main looper run. */
    private static void callBridge(GameDetailsActivity activity, String method, String... args) throws Exception {
        // The shadow hands back the object the activity registered under the name "android", the
        // name the page calls it by.
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface("android");
        // Every bridge method is looked up with one String parameter per argument. A call with no
        // arguments finds the no-argument method, and getMethod throws if the declared parameter
        // types differ.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        Thread t = new Thread(() -> {
            try {
                m.invoke(bridge, (Object[]) args);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // join makes sure the bridge call has returned before the main looper is let run the work
        // it posted there.
        t.start();
        t.join();
        waitFor(() -> true);
    }

    private static String recordsId(GameDetailsActivity activity) {
        try {
            // The field is filled only once the server has answered with the new play record,
            // which is why the first test waits for it to be non-null.
            Field f = GameDetailsActivity.class.getDeclaredField("recordsId");
            f.setAccessible(true);
            return (String) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void playingAGameLoadsItsPageAndRecordsThePlayTime() {
        String userId = signIn().id;
        ActivityController<GameDetailsActivity> controller = open("3");
        GameDetailsActivity activity = controller.get();
        assertEquals(server.url() + "/files/game/react.html", shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // The record is created by an asynchronous request, so its id is polled for rather than
        // read straight after setup.
        waitFor(() -> recordsId(activity) != null);
        GameApi.Record record = GameApi.state(server.store).records.get(recordsId(activity));
        assertEquals("3", record.gameId);
        assertEquals(userId, record.userId);
        assertNull(record.end);
        // Pausing is what closes the record. The wait polls the same Record object fetched above
        // until its end field has been filled in.
        controller.pause();
        waitFor(() -> record.end != null);
    }

    @Test
    public void adsAskedForByThePageEndWithNoAdAndTheRewardedOneTellsThePage() throws Exception {
        signIn();
        GameDetailsActivity activity = open("2").get();
        // The interstitial fails to load, so the overlay dialog put up for it is left not showing
        // and nothing is sent back to the page.
        callBridge(activity, "showInterstitialAd");
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay != null);
        assertFalse(overlay.isShowing());
        assertNull(shadowOf(webView(activity)).getLastEvaluatedJavascript());

        callBridge(activity, "showRewardAd");
        // The rewarded ad's failure, unlike the interstitial's, is reported into the page through
        // onRewardAdLoadError, with code -1 and the load error's message.
        assertEquals("javascript:onRewardAdLoadError('-1','no ad: ad service not available');",
                shadowOf(webView(activity)).getLastEvaluatedJavascript());
        assertFalse(overlay.isShowing());
    }

    @Test
    public void thePageKeepsToTheGamesOriginAndReloadsOnceAfterAnError() {
        signIn();
        GameDetailsActivity activity = open("1").get();
        WebView web = webView(activity);
        String page = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false lets the WebView load an address on the game's own server. true, for a foreign
        // origin, keeps the WebView from loading it.
        assertFalse(client.shouldOverrideUrlLoading(web, request(server.url() + "/files/game/react.html")));
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://example.org/game.html")));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // Loading about:blank first makes the last loaded URL show whether an error caused a
        // reload. After the first error it is the game page again. After the second it stays
        // about:blank, so the page is retried once and not in a loop.
        web.loadUrl("about:blank");
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "offline", page);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        web.loadUrl("about:blank");
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "offline", page);
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    }

    /** A link the user taps in the page. */
    private static WebResourceRequest request(String url) {
        // Only a main-frame GET with a user gesture and no headers is built, which is the shape of
        // a tapped link.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void browseOpensTheLinkOutsideTheApp() throws Exception {
        signIn();
        GameDetailsActivity activity = open("1").get();
        String link = server.url() + "/files/game/guess.html";
        callBridge(activity, "browse", link);
        // An ACTION_VIEW intent with the link as its data hands the address to another app instead
        // of the game's WebView.
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(link), started.getData());
    }

    @Test
    public void anExpiredTokenIsRenewedByTheGamePage() {
        signIn();
        // The token is kept in shared preferences under "TOKEN". After the server expires it, the
        // test waits until a different, non-empty token has been stored by the game screen.
        String expired = SpUtils.getString(RuntimeEnvironment.getApplication(), "TOKEN");
        server.expireToken(expired);
        open("1");
        waitFor(() -> !SpUtils.getString(RuntimeEnvironment.getApplication(), "TOKEN").equals(expired));
        assertNotEquals("", SpUtils.getString(RuntimeEnvironment.getApplication(), "TOKEN"));
    }
}
