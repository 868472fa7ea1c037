package com.nortetia.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.nortetia.common.Client;
import com.nortetia.common.FaiApi;
import com.nortetia.common.R;
import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.PreferencesUtils;
import com.nortetia.commoncharge.activity.PayOrderActivity;
import com.nortetia.java.util.TimeUtils;
import com.nortetia.server.FaiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The account jobs against the server stand-in: register, log in, reset, bind a phone, change the
 * password, personal centre, invitation codes, feature flags; then their error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        FaiServer.start(0);
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        FaiServer.stop();
    }

    @Test
    public void registerWithTheIssuedCodeLandsOnThePaywall() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, started()).setup().get();
        fill(reg, R.id.et_reg_email, "wang@site.cn", R.id.et_reg_pas, "secret1", R.id.et_reg_okpas, "secret1",
                R.id.et_raut_phone, "13900000001");
        reg.findViewById(R.id.btn_raut_phone).performClick();
        waitFor(() -> FaiServer.smsCode("13900000001") != null);
        fill(reg, R.id.et_raut_yzm, FaiServer.smsCode("13900000001"));
        reg.findViewById(R.id.register).performClick();
        waitFor(() -> "注册成功！".equals(toast()));
        assertTrue(PreferencesUtils.getBoolean(app, Constants.loginFirst));
        assertEquals("13900000001", PreferencesUtils.getString(app, Constants.cellphone));
        assertTrue(routeStarted("payOrder"));
        assertTrue(reg.isFinishing());
    }

    @Test
    public void loginOpensThePaywallOfThePaidEdition() throws Exception {
        account("li@site.cn", "secret2", "13900000002");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.zhanghao, "li@site.cn", R.id.mima, "secret2");
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        assertFalse(FaiApi.isFree());
        Intent paywall = shadowOf(app).getNextStartedActivity();
        assertEquals("fai://com.nortetia.jianzhuceliang/payOrder", paywall.getDataString());
        assertEquals(PayOrderActivity.class.getName(),
                app.getPackageManager().resolveActivity(paywall, 0).activityInfo.name);
        assertEquals("13900000002", PreferencesUtils.getString(app, Constants.cellphone));
        assertTrue(FaiApi.getInstance(login).checkLogin());
    }

    @Test
    public void resetPasswordBySmsThenLogInWithTheNewOne() throws Exception {
        account("zhao@site.cn", "oldpass1", "13900000003");
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        fill(reset, R.id.edt_reset_password_email, "zhao@site.cn", R.id.edt_reset_password_phone, "13900000003");
        reset.findViewById(R.id.tv_reset_password_sms_code).performClick();
        waitFor(() -> FaiServer.smsCode("13900000003") != null);
        fill(reset, R.id.edt_reset_password_sms_code, FaiServer.smsCode("13900000003"),
                R.id.edt_reset_password_new, "newpass1", R.id.edt_reset_password_again, "newpass1");
        reset.findViewById(R.id.btn_go).performClick();
        waitFor(() -> dialogText() != null && dialogText().contains("密码已重置"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gb).performClick();
        assertTrue(reset.isFinishing());
        assertEquals(-1, Client.login(app, "zhao@site.cn", "oldpass1").getStatus());
        assertEquals(0, Client.login(app, "zhao@site.cn", "newpass1").getStatus());
    }

    @Test
    public void loginWithoutAPhoneAsksToBindOne() throws Exception {
        account("sun@site.cn", "secret4", "13900000004");
        PreferencesUtils.putString(app, Constants.account, "sun@site.cn");
        PreferencesUtils.putString(app, Constants.password, "secret4");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.login();
        Dialog bind = ShadowDialog.getLatestDialog();
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.title_text)).getText().toString());
        ((EditText) bind.findViewById(R.id.et_aut_phone)).setText("13900000014");
        bind.findViewById(R.id.btn_aut_phone).performClick();
        waitFor(() -> FaiServer.smsCode("13900000014") != null);
        ((EditText) bind.findViewById(R.id.et_aut_yzm)).setText(FaiServer.smsCode("13900000014"));
        bind.findViewById(R.id.btn_aut_ok).performClick();
        waitFor(() -> !bind.isShowing());
        assertEquals("绑定手机号：13900000014 成功！", toast());
        assertEquals("13900000014", PreferencesUtils.getString(app, Constants.cellphone));
        assertEquals("13900000014", Client.login(app, "sun@site.cn", "secret4").phone);
        assertTrue(routeStarted("payOrder"));
    }

    @Test
    public void changePasswordLogsOutAndTheGateAsksToLogInAgain() throws Exception {
        Activity screen = loggedIn("zhou@site.cn", "secret5", "13900000005");
        FaiApi.getInstance(screen).startXiugaimimaDialog();
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.yanmima)).setText("secret5");
        ((EditText) change.findViewById(R.id.xinmima)).setText("better55");
        ((EditText) change.findViewById(R.id.re_mima)).setText("better55");
        change.findViewById(R.id.btn_1).performClick();
        waitFor(() -> "修改成功!请重新登录".equals(dialogText()));
        assertFalse(PreferencesUtils.getBoolean(app, Constants.loginFirst));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gb).performClick();
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("type", 0));

        assertFalse(FaiApi.getInstance(screen).checkLogin());
        assertEquals("未登录，请先登录！", toast());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        fill(login, R.id.mima, "better55");
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        assertTrue(FaiApi.getInstance(screen).checkLogin());
        assertTrue(routeStarted("payOrder"));
    }

    @Test
    public void personalCentreSavesTheProfileAndShowsTheAccountTimes() throws Exception {
        Activity screen = loggedIn("wu@site.cn", "secret6", "13900000006");
        PerosnalCenterDialog.StartCenter(screen);
        Dialog centre = PerosnalCenterDialog.ggDialog;
        waitFor(() -> text(centre, R.id.tv_Registrationtime_data).length() > 0);
        assertEquals("未付费购买", text(centre, R.id.tv_Registrationtime_data));
        assertEquals("wu@site.cn", text(centre, R.id.et_email));
        assertTrue(text(centre, R.id.tv_Registrationtime).startsWith(TimeUtils.getStringDate("yyyy-MM-dd", new Date())));
        PerosnalCenterDialog.gender = "男";
        centre.findViewById(R.id.btn_pGender).performClick();
        int[] fields = {R.id.et_Thename, R.id.et_projectname, R.id.et_namecompany, R.id.et_Whatlearnprofessional,
                R.id.et_jobs, R.id.et_Qualificationcertificate};
        String[] values = {"吴工", "滨江大桥", "一局", "测绘工程", "测量队长", "注册测绘师"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) centre.findViewById(fields[i])).setText(values[i]);
        }
        centre.findViewById(R.id.btn_pTiJiao).performClick();
        waitFor(() -> "修改提交成功".equals(dialogText()));

        PerosnalCenterDialog.gender = "男";
        PerosnalCenterDialog.StartCenter(screen);
        Dialog again = PerosnalCenterDialog.ggDialog;
        waitFor(() -> text(again, R.id.et_Thename).length() > 0);
        for (int i = 0; i < fields.length; i++) {
            assertEquals(values[i], text(again, fields[i]));
        }
        assertEquals("女", PerosnalCenterDialog.gender);
        assertEquals("修改", text(again, R.id.btn_pTiJiao));
    }

    @Test
    public void invitationCodesShowOwnCodeAndBindAFriendsOnce() throws Exception {
        Activity friend = loggedIn("zheng@site.cn", "secret7", "13900000007");
        FaiApi.getInstance(friend).startPersonalActivity();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_myYaoQingma) != null);
        String friendsCode = text(ShadowDialog.getLatestDialog(), R.id.txt_myYaoQingma);
        assertEquals(6, friendsCode.length());

        Activity screen = loggedIn("feng@site.cn", "secret8", "13900000008");
        FaiApi.getInstance(screen).startPersonalActivity();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_myYaoQingma) != null);
        Dialog mine = ShadowDialog.getLatestDialog();
        assertFalse(friendsCode.equals(text(mine, R.id.txt_myYaoQingma)));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_YaoQingma).getVisibility());
        ((EditText) mine.findViewById(R.id.et_YaoQingma)).setText(friendsCode);
        mine.findViewById(R.id.btn_YaoQingma).performClick();
        waitFor(() -> "绑定好友邀请码成功!".equals(toast()));
        assertEquals(View.GONE, mine.findViewById(R.id.btn_YaoQingma).getVisibility());
        assertEquals(friendsCode, text(mine, R.id.txt_YaoQingma));

        FaiApi.getInstance(screen).startPersonalActivity();
        waitFor(() -> ShadowDialog.getLatestDialog() != mine
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_YaoQingma) != null);
        assertEquals(friendsCode, text(ShadowDialog.getLatestDialog(), R.id.txt_YaoQingma));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_YaoQingma).getVisibility());
    }

    @Test
    public void featureFlagsFromTheServerShowTheInvitationRowOfRegister() throws Exception {
        feed("function", "{\"name\":\"yqm\",\"state\":1}");
        feed("function", "{\"name\":\"sousuo\",\"state\":1}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> PreferencesUtils.getBoolean(app, Constants.isGetAppFunctionControlBean));
        assertEquals(1, PreferencesUtils.getInt(app, Constants.yqm));
        assertEquals(1, PreferencesUtils.getInt(app, Constants.sousuo));
        login.findViewById(R.id.register).performClick();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, started()).setup().get();
        assertEquals(View.VISIBLE, reg.findViewById(R.id.ll_register_yqm).getVisibility());
    }

    @Test
    public void loginAndRegisterRefuseBadInput() throws Exception {
        account("chen@site.cn", "secret9", "13900000009");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.zhanghao, "chen-at-site.cn", R.id.mima, "secret9");
        login.findViewById(R.id.login).performClick();
        assertEquals("邮箱格式错误！", toast());
        fill(login, R.id.zhanghao, "chen@site.cn", R.id.mima, "wrong99");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> "用户名或密码错误！".equals(dialogText()));
        assertFalse(login.isFinishing());

        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(reg, R.id.et_reg_email, "han@site.cn", R.id.et_reg_pas, "secret0", R.id.et_reg_okpas, "secret1",
                R.id.et_raut_phone, "13900000010", R.id.et_raut_yzm, "123456");
        reg.findViewById(R.id.register).performClick();
        assertEquals("密码不一致！", toast());
        fill(reg, R.id.et_reg_okpas, "secret0");
        reg.findViewById(R.id.btn_raut_phone).performClick();
        waitFor(() -> FaiServer.smsCode("13900000010") != null);
        String code = FaiServer.smsCode("13900000010");
        fill(reg, R.id.et_raut_yzm, code.equals("000000") ? "000001" : "000000");
        reg.findViewById(R.id.register).performClick();
        waitFor(() -> "注册失败!验证码错误".equals(dialogText()));
        fill(reg, R.id.et_reg_email, "chen@site.cn", R.id.et_raut_yzm, code);
        reg.findViewById(R.id.register).performClick();
        waitFor(() -> "注册失败!该邮箱已经注册".equals(dialogText()));
        fill(reg, R.id.et_reg_email, "han@site.cn", R.id.et_raut_phone, "13900000009");
        reg.findViewById(R.id.register).performClick();
        waitFor(() -> "注册失败!此手机号已绑定其他账号".equals(dialogText()));
        assertFalse(reg.isFinishing());
        assertFalse(PreferencesUtils.getBoolean(app, Constants.loginFirst));
    }

    @Test
    public void resetBindChangeAndInviteRefuseWrongCodes() throws Exception {
        account("yang@site.cn", "secret11", "13900000011");
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        fill(reset, R.id.edt_reset_password_email, "yang@site.cn", R.id.edt_reset_password_phone, "13900000099");
        reset.findViewById(R.id.tv_reset_password_sms_code).performClick();
        waitFor(() -> "手机号与此账号绑定的手机号不一致".equals(dialogText()));
        fill(reset, R.id.edt_reset_password_phone, "13900000011", R.id.edt_reset_password_sms_code, "999999",
                R.id.edt_reset_password_new, "newpass2", R.id.edt_reset_password_again, "newpass3");
        reset.findViewById(R.id.btn_go).performClick();
        assertEquals("两次密码不一致", toast());
        fill(reset, R.id.edt_reset_password_again, "newpass2");
        reset.findViewById(R.id.btn_go).performClick();
        waitFor(() -> "验证码错误".equals(dialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gb).performClick();
        assertFalse(reset.isFinishing());

        Activity screen = loggedIn("xu@site.cn", "secret12", "13900000012");
        PhoneValidaActivity.startRegisterValida(screen, 0, "xu@site.cn", "secret12");
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.et_aut_phone)).setText("13900000011");
        bind.findViewById(R.id.btn_aut_phone).performClick();
        waitFor(() -> FaiServer.smsCode("13900000011") != null);
        ((EditText) bind.findViewById(R.id.et_aut_yzm)).setText(FaiServer.smsCode("13900000011"));
        bind.findViewById(R.id.btn_aut_ok).performClick();
        waitFor(() -> "绑定失败!此手机号已绑定其他账号".equals(dialogText()));
        assertTrue(bind.isShowing());

        FaiApi.getInstance(screen).startXiugaimimaDialog();
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.yanmima)).setText("secret12");
        ((EditText) change.findViewById(R.id.xinmima)).setText("better12");
        ((EditText) change.findViewById(R.id.re_mima)).setText("better21");
        change.findViewById(R.id.btn_1).performClick();
        assertEquals("您两次新密码输入不一致！", dialogText());
        ((EditText) change.findViewById(R.id.yanmima)).setText("notmine1");
        ((EditText) change.findViewById(R.id.re_mima)).setText("better12");
        change.findViewById(R.id.btn_1).performClick();
        waitFor(() -> "修改失败!原密码不正确".equals(dialogText()));
        assertTrue(PreferencesUtils.getBoolean(app, Constants.loginFirst));

        FaiApi.getInstance(screen).startPersonalActivity();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_YaoQingma) != null);
        Dialog invite = ShadowDialog.getLatestDialog();
        ((EditText) invite.findViewById(R.id.et_YaoQingma)).setText(text(invite, R.id.txt_myYaoQingma));
        invite.findViewById(R.id.btn_YaoQingma).performClick();
        waitFor(() -> "邀请码不正确!".equals(dialogText()));
        assertEquals(View.VISIBLE, invite.findViewById(R.id.btn_YaoQingma).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** An account registered on the server with the code it texted to the phone. */
    private void account(String email, String pwd, String phone) {
        Map<String, String> sms = new HashMap<String, String>();
        sms.put("phone", phone);
        Client.post(Client.HOST + "/sms", sms);
        assertEquals(0, Client.register(app, email, pwd, "", phone, FaiServer.smsCode(phone), 10001).getStatus());
    }

    /** A screen of a signed-in user (an account logged in as LoginActivity saves it). */
    private Activity loggedIn(String email, String pwd, String phone) {
        account(email, pwd, phone);
        assertEquals(0, Client.login(app, email, pwd).getStatus());
        Constants.saveAccount(app, email, pwd, phone);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void feed(String list, String json) {
        assertNotNull(Client.post(Client.HOST + "/feed/" + list, JsonParser.parseString(json)));
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** True when one of the screens started since the last check is the route fai://pkg/name. */
    private boolean routeStarted(String name) {
        for (Intent i; (i = started()) != null;) {
            if (("fai://" + app.getPackageName() + "/" + name).equals(i.getDataString())) {
                return true;
            }
        }
        return false;
    }

    private static void fill(Activity a, Object... idText) {
        for (int i = 0; i < idText.length; i += 2) {
            ((EditText) a.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
        }
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the alert dialog on top (ContextUtils.showDialog), or null. */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        View tv = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_ts);
        return tv == null ? null : ((TextView) tv).getText().toString();
    }

    /** Runs the main looper until the background requests have answered and cond holds. */
    private static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out; dialog: " + dialogText() + ", toast: " + toast());
    }
}
