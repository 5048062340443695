package com.normero.yuanqu.ui.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.AppTest;
import com.normero.yuanqu.R;
import com.normero.yuanqu.ui.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;

import stubserver.Store;

public class MineScreensTest extends AppTest {
    private static final String PHONE = "13800138000";

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static AlertDialog dialogSaying(Activity a, int message) {
        String expected = a.getString(message);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && expected.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static Intent startedNext() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** Ticks the agreement, asks the code for the phone and types it in. */
    private static LoginActivity loginWithCode() {
        LoginActivity a = open(LoginActivity.class, new Intent());
        a.findViewById(R.id.select).performClick();
        type(a, R.id.phone, PHONE);
        a.findViewById(R.id.getCode).performClick();
        return a;
    }

    @Test
    public void bindsAPhoneWithTheSmsCode() {
        Store.User me = signIn();
        LoginActivity a = loginWithCode();
        waitFor(() -> server.smsCode(PHONE) != null && !a.findViewById(R.id.getCode).isEnabled());
        type(a, R.id.code_et, server.smsCode(PHONE));
        a.findViewById(R.id.sure).performClick();
        dialogSaying(a, R.string.prompt5).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(PHONE, me.phone);
        waitFor(a::isFinishing);
    }

    @Test
    public void refusesAnEmptyPhoneOrCode() {
        signIn();
        LoginActivity a = open(LoginActivity.class, new Intent());
        a.findViewById(R.id.select).performClick();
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
        type(a, R.id.code_et, server.smsCode(PHONE).equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.sure).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(me.phone);
    }

    @Test
    public void aNumberOfAnotherAccountWarnsThenLogsIntoThatAccount() {
        String otherId = server.store.login("other-device", "OtherBrand", "M1", "1116");
        Store.User other = server.store.userOfToken(otherId);
        other.phone = PHONE;
        signIn();
        LoginActivity a = loginWithCode();
        dialogSaying(a, R.string.prompt4).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.smsCode(PHONE) != null);
        type(a, R.id.code_et, server.smsCode(PHONE));
        a.findViewById(R.id.sure).performClick();
        dialogSaying(a, R.string.prompt5);
        assertTrue(post("/comic/user/findUserInfo").contains("\"id\":\"" + other.id + "\""));
    }

    @Test
    public void changesTheNicknameAndGender() {
        Store.User me = signIn();
        ChangeNameActivity a = open(ChangeNameActivity.class, new Intent());
        waitFor(() -> text(a, R.id.userName).equals(me.nickname));
        type(a, R.id.userName, "小元");
        a.findViewById(R.id.girl).performClick();
        a.findViewById(R.id.sure).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小元", me.nickname);
        assertEquals("女", me.gender);
    }

    @Test
    public void unbindsThePhone() {
        Store.User me = signIn();
        me.phone = PHONE;
        reloadUser();
        UnbindPhoneActivity a = open(UnbindPhoneActivity.class, new Intent());
        waitFor(() -> text(a, R.id.phone).equals(PHONE));
        a.findViewById(R.id.getCode).performClick();
        waitFor(() -> server.smsCode(PHONE) != null);
        type(a, R.id.code_et, server.smsCode(PHONE));
        a.findViewById(R.id.sure).performClick();
        dialogSaying(a, R.string.prompt6).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialogSaying(a, R.string.prompt7);
        assertNull(me.phone);
    }

    @Test
    public void listsTheOrders() {
        signIn();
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
        View tile = centre.findViewById(R.id.include3);
        waitFor(() -> ((TextView) tile.findViewById(R.id.name)).getText().toString().equals("漫画年卡"));
        tile.performClick();
        centre.findViewById(R.id.pay).performClick();
        Intent toPay = startedNext();
        assertEquals("3", toPay.getStringExtra("priceId"));

        VIPPayActivity pay = open(VIPPayActivity.class, toPay);
        RecyclerView rv = pay.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        pay.findViewById(R.id.pay).performClick();
        waitFor(() -> server.store.orders.values().stream().anyMatch(o -> o.status.equals("3")));
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        String orderId = server.store.orders.keySet().iterator().next();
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
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        pay.findViewById(R.id.pay).performClick();
        String orderId = Uri.parse(startedNext().getDataString()).getQueryParameter("orderId");
        server.markOrderPaid(orderId);
        shadowOf(pay).callOnActivityResult(99, Activity.RESULT_CANCELED, null);
        dialogSaying(pay, R.string.prompt8);
        String expiry = me.comicVipExpiry;
        assertEquals(LocalDateTime.now().plusDays(365).toLocalDate(), LocalDateTime.parse(expiry, Store.TIME).toLocalDate());
        assertEquals(expiry, me.shortDramaVipExpiry);
        assertTrue(post("/comic/vip/queryPaymentResult", "orderId", orderId).contains("\"data\":\"true\""));
        assertEquals(expiry, me.comicVipExpiry);
    }

    @Test
    public void opensTheUserAgreementFromTheBindScreen() {
        signIn();
        LoginActivity a = open(LoginActivity.class, new Intent());
        a.findViewById(R.id.user_agreement).performClick();
        WebActivity web = open(WebActivity.class, startedNext());
        assertEquals(server.url() + "/files/agreement.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aPageOpenedWithoutAddressIsAskedFromTheServer() {
        signIn();
        AboutUsActivity a = open(AboutUsActivity.class, new Intent());
        a.findViewById(R.id.privacy_policy).performClick();
        WebActivity web = open(WebActivity.class, startedNext());
        WebView view = web.findViewById(R.id.webView);
        waitFor(() -> (server.url() + "/files/privacy.html").equals(shadowOf(view).getLastLoadedUrl()));
    }
}
