/*
 * Covers the "mine" screens: binding, switching and unbinding a phone by SMS code, nickname and
 * gender, orders, VIP centre and payment, web pages, password fields, settings and about. Each
 * test signs in, opens a screen with open(), and drives it by clicks and typed text. It then
 * checks either the Store.User fields and server.store or what the screen showed. dialogSaying and
 * startedNext wait for an alert dialog or a started intent that may arrive after a server reply.
 * Codes come from server.smsCode, so getCode must be tapped, and its request must finish, before a
 * code can be typed.
 */
package com.normero.yuanqu.ui.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.normero.yuanqu.AppTest;
import com.normero.yuanqu.R;
import com.normero.yuanqu.ui.WebActivity;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;

import stubserver.Store;

public class MineScreensTest extends AppTest {
    /**
     * This number is used for every bind and unbind, and server.smsCode(PHONE) reads the code sent
     * to it.
     */
    private static final String PHONE = "13800138000";

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Waits until the latest alert dialog's message equals the given string resource, then returns
     * that dialog so the caller can press one of its buttons.
     */
    private static AlertDialog dialogSaying(Activity a, int message) {
        String expected = a.getString(message);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && expected.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static Intent startedNext() {
        // A lambda can't assign a local variable, so the one-element array keeps the non-null
        // intent that ended the wait.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** Taps a show/hide button twice: the field shows its text, then masks it again. */
    private static void toggles(Activity a, int button, int field) {
        EditText f = a.findViewById(field);
        a.findViewById(button).performClick();
        // The first tap shows the field's text and the second masks it again. The state before the
        // first tap isn't checked.
        assertTrue(f.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        a.findViewById(button).performClick();
        assertTrue(f.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** What a tap on the button puts on the clipboard. */
    private static String copied(Activity a, int button) {
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is first set to empty text, so a non-empty result can only come from the tap.
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        a.findViewById(button).performClick();
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Ticks the agreement, asks the code for the phone and types it in. */
    private static LoginActivity loginWithCode() {
        LoginActivity a = open(LoginActivity.class, new Intent());
        // The agreement tick must come first. Without it, getCode only shows a toast, as a later
        // test shows.
        a.findViewById(R.id.select).performClick();
        type(a, R.id.phone, PHONE);
        a.findViewById(R.id.getCode).performClick();
        return a;
    }

    @Test
    public void bindsAPhoneWithTheSmsCode() {
        Store.User me = signIn();
        LoginActivity a = loginWithCode();
        // Besides the code, the test waits for getCode to be disabled, which happens once the code
        // has been requested.
        waitFor(() -> server.smsCode(PHONE) != null && !a.findViewById(R.id.getCode).isEnabled());
        type(a, R.id.code_et, server.smsCode(PHONE));
        a.findViewById(R.id.sure).performClick();
        dialogSaying(a, R.string.prompt5).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the prompt5 dialog leaves the store user holding the phone, and the screen
        // then finishes.
        assertEquals(PHONE, me.phone);
        waitFor(a::isFinishing);
    }

    @Test
    public void refusesAnEmptyPhoneOrCode() {
        signIn();
        LoginActivity a = open(LoginActivity.class, new Intent());
        a.findViewById(R.id.select).performClick();
        // With an empty phone the code request is refused. With a phone but no code, confirming is
        // refused too, and no code is ever sent.
        a.findViewById(R.id.getCode).performClick();
        assertEquals("请填入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.phone, PHONE);
        a.findViewById(R.id.sure).performClick();
        assertEquals("请填入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCode(PHONE));
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        Store.User me = signIn();
        LoginActivity a = loginWithCode();
        waitFor(() -> server.smsCode(PHONE) != null);
        // The typed code always differs from the real one. If the real code is "000000", "111111"
        // is typed instead.
        type(a, R.id.code_et, server.smsCode(PHONE).equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.sure).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(me.phone);
    }

    @Test
    public void aNumberOfAnotherAccountWarnsThenLogsIntoThatAccount() {
        // login's return value is looked up with userOfToken to get a second user, who is given
        // PHONE before this device signs in.
        String otherId = server.store.login("other-device", "OtherBrand", "M1", "1116");
        Store.User other = server.store.userOfToken(otherId);
        other.phone = PHONE;
        signIn();
        LoginActivity a = loginWithCode();
        // Requesting a code for a phone that belongs to another account first shows the prompt4
        // warning, and the code is sent only after it is confirmed.
        dialogSaying(a, R.string.prompt4).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.smsCode(PHONE) != null);
        type(a, R.id.code_et, server.smsCode(PHONE));
        a.findViewById(R.id.sure).performClick();
        dialogSaying(a, R.string.prompt5);
        // After binding, the user info request returns the other account's id, so the app is now
        // on that account.
        assertTrue(post("/comic/user/findUserInfo").contains("\"id\":\"" + other.id + "\""));
    }

    @Test
    public void changesTheNicknameAndGender() {
        Store.User me = signIn();
        ChangeNameActivity a = open(ChangeNameActivity.class, new Intent());
        // The test waits for the loaded nickname, so the screen's load can't overwrite the text
        // typed next.
        waitFor(() -> text(a, R.id.userName).equals(me.nickname));
        type(a, R.id.userName, "小元");
        a.findViewById(R.id.girl).performClick();
        a.findViewById(R.id.sure).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小元", me.nickname);
        // Choosing "girl" is stored on the server as "女".
        assertEquals("女", me.gender);
    }

    @Test
    public void unbindsThePhone() {
        Store.User me = signIn();
        me.phone = PHONE;
        // reloadUser lets the app see the phone that was set directly on the store.
        reloadUser();
        UnbindPhoneActivity a = open(UnbindPhoneActivity.class, new Intent());
        waitFor(() -> text(a, R.id.phone).equals(PHONE));
        a.findViewById(R.id.getCode).performClick();
        waitFor(() -> server.smsCode(PHONE) != null);
        type(a, R.id.code_et, server.smsCode(PHONE));
        a.findViewById(R.id.sure).performClick();
        // prompt6 asks for confirmation, and prompt7 reports the result once the phone has been
        // removed.
        dialogSaying(a, R.string.prompt6).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialogSaying(a, R.string.prompt7);
        assertNull(me.phone);
    }

    @Test
    public void listsTheOrders() {
        signIn();
        // An order for price 3 is created through the API, and it stays unpaid because nothing
        // marks it paid.
        post("/comic/vip/initiationOfPayments", "methodId", "1", "priceId", "3", "purchaseSource", "自然",
                "sourceId", "0", "channelId", "1116");
        OrderActivity a = open(OrderActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("漫画年卡", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("未支付", ((TextView) row.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void startsAVipPaymentThatStaysUnpaid() {
        Store.User me = signIn();
        VIPCenterActivity centre = open(VIPCenterActivity.class, new Intent().putExtra("purchaseSource", "自然"));
        // include3 is the tile of the yearly comic tier, price 3, which the pay intent must carry.
        View tile = centre.findViewById(R.id.include3);
        waitFor(() -> ((TextView) tile.findViewById(R.id.name)).getText().toString().equals("漫画年卡"));
        tile.performClick();
        centre.findViewById(R.id.pay).performClick();
        Intent toPay = startedNext();
        assertEquals("3", toPay.getStringExtra("priceId"));

        VIPPayActivity pay = open(VIPPayActivity.class, toPay);
        RecyclerView rv = pay.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Both copy buttons put the same account text on the clipboard.
        assertEquals(pay.getString(R.string.weixin), copied(pay, R.id.clip));
        assertEquals(pay.getString(R.string.weixin), copied(pay, R.id.clip1));
        // Paying with the default first method ends with the user cancelling. The order gets
        // status "3" and the toast reports the cancel.
        pay.findViewById(R.id.pay).performClick();
        waitFor(() -> server.store.orders.values().stream().anyMatch(o -> o.status.equals("3")));
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        String orderId = server.store.orders.keySet().iterator().next();
        // The payment query reports false, and the user gets no comic VIP.
        assertTrue(post("/comic/vip/queryPaymentResult", "orderId", orderId).contains("\"data\":\"false\""));
        assertNull(me.comicVipExpiry);
    }

    @Test
    public void aPaidH5OrderAddsTheTiersDaysOnce() {
        Store.User me = signIn();
        VIPPayActivity pay = open(VIPPayActivity.class, new Intent().putExtra("priceId", "6")
                .putExtra("purchaseSource", "自然").putExtra("sourceId", "0"));
        RecyclerView rv = pay.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // Row 1 chooses the second payment method, which pays in the browser.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        pay.findViewById(R.id.pay).performClick();
        Intent browser = startedNext();
        // The browser opens in this task, so its result comes when the user returns.
        assertEquals(0, browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The order id is read from the query of the browser address.
        String orderId = Uri.parse(browser.getDataString()).getQueryParameter("orderId");
        server.markOrderPaid(orderId);
        // Request code 99 with a cancel result stands for the user coming back from the browser,
        // which makes the screen check the order.
        shadowOf(pay).callOnActivityResult(99, Activity.RESULT_CANCELED, null);
        dialogSaying(pay, R.string.prompt8);
        String expiry = me.comicVipExpiry;
        // Price 6 adds 365 days from today, and it sets the short drama expiry to the same value.
        assertEquals(LocalDateTime.now().plusDays(365).toLocalDate(), LocalDateTime.parse(expiry, Store.TIME).toLocalDate());
        assertEquals(expiry, me.shortDramaVipExpiry);
        // A second query of a paid order leaves the expiry unchanged, so the days are added only
        // once.
        assertTrue(post("/comic/vip/queryPaymentResult", "orderId", orderId).contains("\"data\":\"true\""));
        assertEquals(expiry, me.comicVipExpiry);
        // Confirming the dialog opens the bind screen and closes the pay screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), startedNext().getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void anAlipayPaymentThatSucceedsClosesThePayScreenOfAUserWithAPhone() {
        Store.User me = signIn();
        VIPPayActivity pay = open(VIPPayActivity.class, new Intent().putExtra("priceId", "1")
                .putExtra("purchaseSource", "自然").putExtra("sourceId", "0").putExtra("phone", PHONE));
        RecyclerView rv = pay.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Makes PayTask report a paid result. The finally block turns it back off, so later tests
        // see the default again.
        PayTask.setPaidForTest(true);
        try {
            pay.findViewById(R.id.pay).performClick();
            // With a phone in the intent, a successful payment closes the pay screen.
            waitFor(pay::isFinishing);
        } finally {
            PayTask.setPaidForTest(false);
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The payment service tells the server: the comic month tier's 30 days are added.
        server.markOrderPaid(server.store.orders.keySet().iterator().next());
        assertEquals(LocalDateTime.now().plusDays(30).toLocalDate(), LocalDateTime.parse(me.comicVipExpiry, Store.TIME).toLocalDate());
    }

    @Test
    public void opensTheUserAgreementFromTheBindScreen() {
        signIn();
        LoginActivity a = open(LoginActivity.class, new Intent());
        a.findViewById(R.id.user_agreement).performClick();
        WebActivity web = open(WebActivity.class, startedNext());
        // The agreement link loads its address at once, with no wait for the server.
        assertEquals(server.url() + "/files/agreement.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aPageOpenedWithoutAddressIsAskedFromTheServer() {
        signIn();
        AboutUsActivity a = open(AboutUsActivity.class, new Intent());
        a.findViewById(R.id.privacy_policy).performClick();
        WebActivity web = open(WebActivity.class, startedNext());
        WebView view = web.findViewById(R.id.webView);
        // The page is opened without an address. The address comes back from the server later,
        // hence the wait.
        waitFor(() -> (server.url() + "/files/privacy.html").equals(shadowOf(view).getLastLoadedUrl()));
    }

    @Test
    public void theBindScreenWantsTheTickAndOffersThePasswordPanelAndPages() {
        signIn();
        LoginActivity a = open(LoginActivity.class, new Intent());
        type(a, R.id.phone, PHONE);
        type(a, R.id.code_et, "123456");
        a.findViewById(R.id.getCode).performClick();
        assertEquals("请认真阅读协议并勾选", ShadowToast.getTextOfLatestToast());
        // The toast is reset so the second assertion can only pass on a toast from the second tap.
        ShadowToast.reset();
        a.findViewById(R.id.sure).performClick();
        assertEquals("请认真阅读协议并勾选", ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCode(PHONE));
        a.findViewById(R.id.change).performClick();
        // "change" swaps the code panel for the password panel, and its label then offers the code
        // login.
        assertEquals(View.GONE, a.findViewById(R.id.code).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.password_ll).getVisibility());
        assertEquals("验证码登录", text(a, R.id.change));
        toggles(a, R.id.hide, R.id.password);
        a.findViewById(R.id.change).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.code).getVisibility());
        a.findViewById(R.id.retrieve_password).performClick();
        assertEquals(RetrievePasswordActivity.class.getName(), startedNext().getComponent().getClassName());
        a.findViewById(R.id.privacy_policy).performClick();
        Intent web = startedNext();
        // The privacy link passes code 2 and the full address in the intent, not a server lookup.
        assertEquals(2, web.getIntExtra("code", -1));
        assertEquals(server.url() + "/files/privacy.html", web.getStringExtra("url"));
    }

    @Test
    public void thePasswordScreensShowAndHideEachField() {
        signIn();
        RetrievePasswordActivity r = open(RetrievePasswordActivity.class, new Intent());
        // The loading dialog is closed after setup.
        assertFalse(r.loadingDialog.isShowing());
        toggles(r, R.id.hide1, R.id.newpassword);
        toggles(r, R.id.hide2, R.id.againpassword);
        ChangePasswordActivity c = open(ChangePasswordActivity.class, new Intent());
        toggles(c, R.id.hide1, R.id.password);
        toggles(c, R.id.hide2, R.id.newpassword);
        toggles(c, R.id.hide3, R.id.againpassword);
    }

    @Test
    public void theSettingsSwitchShowsInTheProfileAndTheCacheIsCleared() {
        signIn();
        SetActivity s = open(SetActivity.class, new Intent());
        ToggleButton toggle = s.findViewById(R.id.toggle);
        // The settings switch writes "LIKE" as "1", the same preference that picks the comic tab's
        // starting page, and it turns pink.
        toggle.performClick();
        assertEquals("1", SpUtils.getString(s, "LIKE"));
        assertEquals(s.getColor(R.color.pink), ((ColorDrawable) toggle.getBackground()).getColor());
        ChangeNameActivity c = open(ChangeNameActivity.class, new Intent());
        ToggleButton same = c.findViewById(R.id.toggle);
        // The profile's switch reads the same preference, so it starts checked, and turning it off
        // writes "0" and turns it blue.
        assertTrue(same.isChecked());
        same.performClick();
        assertEquals("0", SpUtils.getString(c, "LIKE"));
        assertEquals(c.getColor(R.color.blue), ((ColorDrawable) same.getBackground()).getColor());
        s.findViewById(R.id.clear).performClick();
        waitFor(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(s.loadingDialog.isShowing());
        // The phone row leads to the bind screen, and back finishes the settings.
        s.findViewById(R.id.phone).performClick();
        assertEquals(LoginActivity.class.getName(), startedNext().getComponent().getClassName());
        s.findViewById(R.id.back).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void aboutUsOpensItsPagesClearsTheCacheAndLeadsToUnbinding() {
        Store.User me = signIn();
        me.phone = PHONE;
        reloadUser();
        AboutUsActivity a = open(AboutUsActivity.class, new Intent());
        // Rows and pages are paired by index. Each row's page loads from the server's files path.
        int[] rows = {R.id.user_agreement, R.id.copyright, R.id.about_us};
        String[] pages = {"agreement.html", "mine/copyright.html", "mine/about_us.html"};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            WebView view = open(WebActivity.class, startedNext()).findViewById(R.id.webView);
            String page = server.url() + "/files/" + pages[i];
            waitFor(() -> page.equals(shadowOf(view).getLastLoadedUrl()));
        }
        a.findViewById(R.id.clear).performClick();
        waitFor(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.loadingDialog.isShowing());
        // The unbind row is visible because the reloaded user has a phone, and tapping it opens
        // the unbind screen.
        assertEquals(View.VISIBLE, a.findViewById(R.id.unbind_phone).getVisibility());
        a.findViewById(R.id.unbind_phone).performClick();
        assertEquals(UnbindPhoneActivity.class.getName(), startedNext().getComponent().getClassName());
        // Without the cached user info the tap only shows a toast, even though the store user
        // still has a phone.
        myApplication.userInfoBean = null;
        a.findViewById(R.id.unbind_phone).performClick();
        assertEquals("您还没有绑定手机", ShadowToast.getTextOfLatestToast());
        me.phone = null;
        reloadUser();
        a.findViewById(R.id.unbind_phone).performClick();
        assertEquals("您还没有绑定手机", ShadowToast.getTextOfLatestToast());
        // A newly opened about screen hides the unbind row once the user has no phone.
        assertEquals(View.GONE, open(AboutUsActivity.class, new Intent()).findViewById(R.id.unbind_phone).getVisibility());
    }

    @Test
    public void theConsumptionAndRewardListsAreNotCovered() {
        signIn();
        ConsumptionActivity c = open(ConsumptionActivity.class, new Intent());
        assertFalse(c.loadingDialog.isShowing());
        RecyclerView rv = c.findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // The consumption list is already filled after setup with five rows, so no wait is needed.
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("qw", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        RewardActivity r = open(RewardActivity.class, new Intent());
        assertFalse(r.loadingDialog.isShowing());
        // The reward list has no rows.
        assertEquals(0, ((RecyclerView) r.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void theVipCentreShowsTheExpiriesAndNotesMarksTheTierAndCopiesTheAccount() {
        Store.User me = signIn();
        me.comicVipExpiry = LocalDateTime.now().plusDays(30).format(Store.TIME);
        VIPCenterActivity a = open(VIPCenterActivity.class, new Intent().putExtra("purchaseSource", "自然"));
        waitFor(() -> text(a, R.id.name).equals(me.nickname));
        // The comic expiry is shown exactly as stored, while the video VIP, which was never set,
        // shows "未开通".
        assertEquals(me.comicVipExpiry, text(a, R.id.comic_vip));
        assertEquals("未开通", text(a, R.id.video_vip));
        assertEquals(server.store.system.get("specialNote").getAsString(), text(a, R.id.special_note));
        assertEquals("充值问题请关注微信公众号【" + server.store.system.get("official").getAsString() + "】", text(a, R.id.official));
        a.findViewById(R.id.include2).performClick();
        // Tapping include2 gives it the selected background, and include1 keeps the unselected
        // one.
        assertEquals(R.drawable.bg_vip_price, shadowOf(a.findViewById(R.id.include2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_vip_price_false, shadowOf(a.findViewById(R.id.include1).getBackground()).getCreatedFromResId());
        assertEquals(a.getString(R.string.weixin), copied(a, R.id.clip));
    }

    @Test
    public void theVipCentresPayWaitsForThePriceList() {
        signIn();
        // Inside offline the price list can't load, so once the loading dialog closes, tapping pay
        // starts no screen.
        offline(() -> {
            VIPCenterActivity a = open(VIPCenterActivity.class, new Intent().putExtra("purchaseSource", "自然"));
            waitFor(() -> !a.loadingDialog.isShowing());
            a.findViewById(R.id.pay).performClick();
            assertNull(nextStarted());
        });
    }
}
