package com.nortetia.commoncharge.activity;

import static com.nortetia.common.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.nortetia.common.FaiApi;
import com.nortetia.common.R;
import com.nortetia.common.Screens;
import com.nortetia.common.asynctask.AsyncCheckAuthAvailableTime;
import com.nortetia.common.bean.ResponeData;
import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.PreferencesUtils;
import com.nortetia.java.util.MD5Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The paid edition's licence and purchase screens against the server stand-in, which never
 * sells or licenses; then the checks they rest on, with a licence granted by test code alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {
    private static final long DAY = 24L * 3600 * 1000;

    @Rule
    public final TestRule session = Screens.session("buyer@site.cn", "13900000101");

    @Test
    public void withoutLicenceTheUserBuysFromThePaywallAndStaysUnpaid() throws Exception {
        feed("price", "{\"payYear\":1,\"amount\":19900}");
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        FaiApi.getInstance(login).loginJump(0);
        assertTrue(login.isFinishing());
        PayOrderActivity paywall = open(startedRoute("payOrder"));
        assertEquals("建筑测量付费版", text(paywall, R.id.title_text));
        assertEquals(View.GONE, find(paywall, R.id.tv_3).getVisibility());
        click(paywall, R.id.tv_2);
        assertEquals(View.VISIBLE, find(paywall, R.id.scr_2).getVisibility());
        assertEquals(View.GONE, find(paywall, R.id.scr_1).getVisibility());

        click(paywall, R.id.goto_buy);
        PayActivity pay = open(startedRoute("pay"));
        waitFor(() -> "199.0".equals(text(pay, R.id.tv_amount)));
        click(pay, R.id.rb_yer2);
        waitFor(() -> "选择的套餐金额(0.0)不正确".equals(text(pay, R.id.tv_amount)));
        click(pay, R.id.rb_yer1);
        waitFor(() -> "199.0".equals(text(pay, R.id.tv_amount)));
        click(pay, R.id.btn_pay);
        Intent order = started();
        assertEquals("1", order.getStringExtra("yer"));
        PayConfirm confirm = open(order);
        assertTrue(text(confirm, R.id.tv_pay_comfirm_sp1).contains("￥199.0元"));
        assertEquals("13900000101", text(confirm, R.id.et_confirm_pay));
        click(confirm, R.id.btn_confirm_pay);
        alert("获取订单失败,year=1");
        // a charge handed to the Ping++ stand-in comes back unpaid as well
        confirm.new PaymentTask().onPostExecute("{\"id\":\"ch_1\",\"object\":\"charge\",\"channel\":\"alipay\"}");
        waitFor(() -> "fail,year=1".equals(toast()));
        assertFalse(PreferencesUtils.getBoolean(app(), Constants.payed));
        assertFalse(PreferencesUtils.getBoolean(app(), Constants.authorize));
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void activationIsRefusedWithTheServersStatus() throws Exception {
        PayOrderActivity paywall = open(route("payOrder"));
        click(paywall, R.id.authorize);
        AuthorizeActivity auth = open(startedRoute("authorize"));
        assertTrue(text(auth, R.id.et_1).startsWith("IMEI:868686012345678\nMAC:"));
        assertEquals("13900000101", text(auth, R.id.cell_phone));
        click(auth, R.id.get_verify);
        alert("此账号没购买任何应用！如果没有购买，请购买！如果购买了，请检查登陆的账号是否是购买应用的账号！！！");
        fill(auth, R.id.verifyNo, "123456");
        click(auth, R.id.ok);
        alert("此账号未付费！");
        assertFalse(PreferencesUtils.getBoolean(app(), Constants.authorize));
        assertFalse(auth.isFinishing());
        assertFalse(paywall.isFinishing());
    }

    @Test
    public void anAuthorizationCodeIsRefusedAndTheHelpExplainsIt() throws Exception {
        PayOrderActivity paywall = open(route("payOrder"));
        click(paywall, R.id.btn_help);
        click(dialogWith(R.id.btn_gb), R.id.btn_gb);
        click(paywall, R.id.btn_sqm);
        Dialog code = dialogWith(R.id.et_ma);
        assertEquals("授权码", text(code, R.id.title_text));
        fill(code, R.id.et_phone, "13900000101", R.id.et_ma, "FAI-2024");
        click(code, R.id.btn_1);
        alert("激活失败!授权码无效");
        assertTrue(code.isShowing());
        assertFalse(PreferencesUtils.getBoolean(app(), Constants.payed));
    }

    @Test
    public void theServerTimeExpiresAStoredLicenceAndAfterSalesLeadsToBuying() throws Exception {
        grantLicence(365);
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        FaiApi.getInstance(login).loginJump(0);
        assertNotNull(startedRoute("homepage"));
        waitFor(() -> !PreferencesUtils.getBoolean(app(), Constants.authorize));
        assertFalse(PreferencesUtils.getBoolean(app(), Constants.payed));
        assertTrue(PreferencesUtils.getLong(app(), Constants.lastCheckTime) > System.currentTimeMillis() - DAY);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FaiApi.getInstance(home).startShouhouActivity();
        Dialog service = dialogWith(R.id.goto_buy);
        assertEquals("售后与服务", text(service, R.id.title_text));
        click(service, R.id.goto_buy);
        assertFalse(service.isShowing());
        assertTrue(open(startedRoute("pay")) instanceof PayActivity);
    }

    @Test
    public void expiryWarnsWithinThirtyDaysAndClearsTheFlagsPastIt() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AsyncCheckAuthAvailableTime check = new AsyncCheckAuthAvailableTime(screen);
        long now = System.currentTimeMillis();
        grantLicence(0);
        check.updateUserData(serverTime(now, now + 40 * DAY));
        assertNull(toast());
        assertTrue(PreferencesUtils.getBoolean(app(), Constants.authorize));
        check.updateUserData(serverTime(now, now + 10 * DAY));
        assertTrue(toast().startsWith("你的付费版快到期了，请尽快购买！剩余使用时间"));
        assertTrue(PreferencesUtils.getBoolean(app(), Constants.authorize));
        assertEquals(now, PreferencesUtils.getLong(app(), Constants.lastCheckTime));
        check.updateUserData(serverTime(now, now - DAY));
        assertFalse(PreferencesUtils.getBoolean(app(), Constants.authorize));
        assertFalse(PreferencesUtils.getBoolean(app(), Constants.payed));

        // without the server the stored expiry counts against the device clock
        grantLicence(40);
        check.updateUserData(null);
        assertTrue(PreferencesUtils.getBoolean(app(), Constants.authorize));
        grantLicence(-1);
        check.updateUserData(null);
        assertFalse(PreferencesUtils.getBoolean(app(), Constants.authorize));
        assertFalse(PreferencesUtils.getBoolean(app(), Constants.payed));
    }

    @Test
    public void activationAcceptsOnlyTheServersSignatureAndChecksItsInput() throws Exception {
        AuthorizeActivity auth = open(route("authorize"));
        fill(auth, R.id.cell_phone, "1390000");
        click(auth, R.id.get_verify);
        alert("请输入正确的手机号码！");
        fill(auth, R.id.cell_phone, "13900000101", R.id.verifyNo, "1234");
        click(auth, R.id.ok);
        alert("请输入6位验证码!");

        long t = System.currentTimeMillis();
        AuthorizeActivity.AsyncAuthorise task = auth.new AsyncAuthorise(auth);
        task.onPostExecute(null);
        alert("与服务器通讯失败!");
        task.onPostExecute(authorized(-7, t, MD5Util.MD5("buyer@site.cn" + t)));
        alert("验证码错误！");
        task.onPostExecute(authorized(0, t, MD5Util.MD5("other@site.cn" + t)));
        alert("授权匹配失败！");
        assertFalse(PreferencesUtils.getBoolean(app(), Constants.authorize));
        assertFalse(auth.isFinishing());

        task.onPostExecute(authorized(0, t, MD5Util.MD5("buyer@site.cn" + t)));
        assertEquals("授权成功", toast());
        assertTrue(PreferencesUtils.getBoolean(app(), Constants.authorize));
        assertEquals(t + 365 * DAY, PreferencesUtils.getLong(app(), Constants.expireTime));
        assertNotNull(startedRoute("homepage"));
        assertTrue(auth.isFinishing());

        PayConfirm confirm = open(new Intent(app(), PayConfirm.class).putExtra("yer", "1"));
        fill(confirm, R.id.et_confirm_pay, "139000001011");
        click(confirm, R.id.btn_confirm_pay);
        alert("请输入正确的手机号码！");
    }

    /** A licence granted by test code: authorized and paid, expiring in days. */
    private static void grantLicence(int days) {
        long now = System.currentTimeMillis();
        PreferencesUtils.putBoolean(app(), Constants.authorize, true);
        PreferencesUtils.putBoolean(app(), Constants.payed, true);
        PreferencesUtils.putLong(app(), Constants.authTime, now - DAY);
        PreferencesUtils.putLong(app(), Constants.expireTime, now + days * DAY);
        ShadowToast.reset();
    }

    private static ResponeData serverTime(long now, long expires) {
        ResponeData r = new ResponeData();
        r.setTime(now);
        r.setAuthorizeTime(now - DAY);
        r.setExpiredTime(expires);
        return r;
    }

    private static ResponeData authorized(int status, long time, String message) {
        ResponeData r = new ResponeData();
        r.setStatus(status);
        r.setAuthorizeTime(time);
        r.setExpiredTime(time + 365 * DAY);
        r.setMessage(message);
        return r;
    }
}
