package com.nortetia.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.nortetia.common.Screens.*;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.nortetia.common.Client;
import com.nortetia.common.FaiApi;
import com.nortetia.common.R;
import com.nortetia.common.Screens;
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

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The account jobs against the server stand-in: register, log in, reset, bind a phone, change the
 * password, personal centre, invitation codes, feature flags; then their error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Read from Robolectric's environment when JUnit builds the test instance, which happens once
     * per test, so it is the application of the running test.
     */
    private final Application app = app();

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
    }

    @After
    public void tearDown() {
        Screens.tearDown();
    }

    @Test
    public void registerWithTheIssuedCodeLandsOnThePaywall() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.register);
        // The register button only starts an intent; open builds the activity it resolves to, and
        // fails if nothing was started.
        RegisterActivity reg = open(started());
        fill(reg, R.id.et_reg_email, "wang@site.cn", R.id.et_reg_pas, "secret1", R.id.et_reg_okpas, "secret1",
                R.id.et_raut_phone, "13900000001");
        click(reg, R.id.btn_raut_phone);
        waitFor(() -> FaiServer.smsCode("13900000001") != null);
        fill(reg, R.id.et_raut_yzm, FaiServer.smsCode("13900000001"));
        click(reg, R.id.register);
        waitFor(() -> "注册成功！".equals(toast()));
        // A successful registration also signs the user in: the flag is set, the phone is saved,
        // the paywall route is started and the register screen closes.
        assertTrue(PreferencesUtils.getBoolean(app, Constants.loginFirst));
        assertEquals("13900000001", PreferencesUtils.getString(app, Constants.cellphone));
        assertNotNull(startedRoute("payOrder"));
        assertTrue(reg.isFinishing());
    }

    @Test
    public void loginOpensThePaywallOfThePaidEdition() throws Exception {
        // The account is registered but not signed in, so the login screen has to do the whole
        // login itself.
        account("li@site.cn", "secret2", "13900000002");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.zhanghao, "li@site.cn", R.id.mima, "secret2");
        click(login, R.id.login);
        // The screen finishes only after the server has answered, so its finishing marks the login
        // as done.
        waitFor(login::isFinishing);
        assertFalse(FaiApi.isFree());
        Intent paywall = started();
        // The route host is the application's package name, as Screens.route builds it. This
        // literal therefore also pins the package of the test application.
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
        click(reset, R.id.tv_reset_password_sms_code);
        waitFor(() -> FaiServer.smsCode("13900000003") != null);
        fill(reset, R.id.edt_reset_password_sms_code, FaiServer.smsCode("13900000003"),
                R.id.edt_reset_password_new, "newpass1", R.id.edt_reset_password_again, "newpass1");
        click(reset, R.id.btn_go);
        // Matched with contains, so only this part of the message is pinned.
        waitFor(() -> dialogText() != null && dialogText().contains("密码已重置"));
        click(top(), R.id.btn_gb);
        assertTrue(reset.isFinishing());
        // Status -1 for the old password and 0 for the new one prove the reset reached the server.
        assertEquals(-1, Client.login(app, "zhao@site.cn", "oldpass1").getStatus());
        assertEquals(0, Client.login(app, "zhao@site.cn", "newpass1").getStatus());
    }

    @Test
    public void loginWithoutAPhoneAsksToBindOne() throws Exception {
        account("sun@site.cn", "secret4", "13900000004");
        // The credentials go straight into preferences and login() is called without typing
        // anything, so the login runs from the saved account.
        PreferencesUtils.putString(app, Constants.account, "sun@site.cn");
        PreferencesUtils.putString(app, Constants.password, "secret4");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.login();
        // Read without waiting: the bind dialog is already showing when login() returns.
        Dialog bind = top();
        assertEquals("绑定手机号", text(bind, R.id.title_text));
        fill(bind, R.id.et_aut_phone, "13900000014");
        click(bind, R.id.btn_aut_phone);
        waitFor(() -> FaiServer.smsCode("13900000014") != null);
        fill(bind, R.id.et_aut_yzm, FaiServer.smsCode("13900000014"));
        click(bind, R.id.btn_aut_ok);
        waitFor(() -> !bind.isShowing());
        assertEquals("绑定手机号：13900000014 成功！", toast());
        assertEquals("13900000014", PreferencesUtils.getString(app, Constants.cellphone));
        assertEquals("13900000014", Client.login(app, "sun@site.cn", "secret4").phone);
        assertNotNull(startedRoute("payOrder"));
    }

    @Test
    public void changePasswordLogsOutAndTheGateAsksToLogInAgain() throws Exception {
        // loggedIn returns a bare Activity, used here only as a context for FaiApi.
        Activity screen = loggedIn("zhou@site.cn", "secret5", "13900000005");
        FaiApi.getInstance(screen).startXiugaimimaDialog();
        Dialog change = top();
        fill(change, R.id.yanmima, "secret5");
        fill(change, R.id.xinmima, "better55");
        fill(change, R.id.re_mima, "better55");
        click(change, R.id.btn_1);
        waitFor(() -> "修改成功!请重新登录".equals(dialogText()));
        // The sign-in flag is already cleared while the alert is still showing, before its button
        // is pressed.
        assertFalse(PreferencesUtils.getBoolean(app, Constants.loginFirst));
        alert("修改成功!请重新登录");
        // Closing the alert starts LoginActivity with type 1. That intent is consumed here, so the
        // later started() call sees the screen the login check opens.
        Intent again = started();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("type", 0));

        assertFalse(FaiApi.getInstance(screen).checkLogin());
        assertEquals("未登录，请先登录！", toast());
        // Only the password is typed, so the login screen must already hold the account email.
        LoginActivity login = open(started());
        fill(login, R.id.mima, "better55");
        click(login, R.id.login);
        waitFor(login::isFinishing);
        assertTrue(FaiApi.getInstance(screen).checkLogin());
        assertNotNull(startedRoute("payOrder"));
    }

    @Test
    public void personalCentreSavesTheProfileAndShowsTheAccountTimes() throws Exception {
        Activity screen = loggedIn("wu@site.cn", "secret6", "13900000006");
        PerosnalCenterDialog.StartCenter(screen);
        // The centre dialog is kept in a static field; it is read right after StartCenter so it
        // belongs to this call.
        Dialog centre = PerosnalCenterDialog.ggDialog;
        // The account times fill in only after the server answers; an empty field means not loaded
        // yet.
        waitFor(() -> text(centre, R.id.tv_Registrationtime_data).length() > 0);
        assertEquals("未付费购买", text(centre, R.id.tv_Registrationtime_data));
        assertEquals("wu@site.cn", text(centre, R.id.et_email));
        // Compared by prefix only: the registration time must start with today's date, for example
        // 2 characters of year-month-day format yyyy-MM-dd followed by the time.
        assertTrue(text(centre, R.id.tv_Registrationtime).startsWith(TimeUtils.getStringDate("yyyy-MM-dd", new Date())));
        // Gender is held in a static field. With it preset to 男, the gender button is clicked
        // before the profile is submitted.
        PerosnalCenterDialog.gender = "男";
        click(centre, R.id.btn_pGender);
        int[] fields = {R.id.et_Thename, R.id.et_projectname, R.id.et_namecompany, R.id.et_Whatlearnprofessional,
                R.id.et_jobs, R.id.et_Qualificationcertificate};
        String[] values = {"吴工", "滨江大桥", "一局", "测绘工程", "测量队长", "注册测绘师"};
        for (int i = 0; i < fields.length; i++) {
            fill(centre, fields[i], values[i]);
        }
        click(centre, R.id.btn_pTiJiao);
        waitFor(() -> "修改提交成功".equals(dialogText()));

        PerosnalCenterDialog.gender = "男";
        PerosnalCenterDialog.StartCenter(screen);
        Dialog again = PerosnalCenterDialog.ggDialog;
        waitFor(() -> text(again, R.id.et_Thename).length() > 0);
        for (int i = 0; i < fields.length; i++) {
            assertEquals(values[i], text(again, fields[i]));
        }
        assertEquals("女", PerosnalCenterDialog.gender);
        // Once a profile is saved, the submit button carries a different label.
        assertEquals("修改", text(again, R.id.btn_pTiJiao));
    }

    @Test
    public void invitationCodesShowOwnCodeAndBindAFriendsOnce() throws Exception {
        Activity friend = loggedIn("zheng@site.cn", "secret7", "13900000007");
        FaiApi.getInstance(friend).startPersonalActivity();
        // dialogWith waits for the server to fill the dialog; the friend's own code must be six
        // characters long.
        String friendsCode = text(dialogWith(R.id.txt_myYaoQingma), R.id.txt_myYaoQingma);
        assertEquals(6, friendsCode.length());

        // signedIn overwrites the saved account, so from here on the personal dialog belongs to
        // the second user.
        Activity screen = loggedIn("feng@site.cn", "secret8", "13900000008");
        FaiApi.getInstance(screen).startPersonalActivity();
        Dialog mine = dialogWith(R.id.txt_myYaoQingma);
        assertFalse(friendsCode.equals(text(mine, R.id.txt_myYaoQingma)));
        assertEquals(View.VISIBLE, find(mine, R.id.btn_YaoQingma).getVisibility());
        fill(mine, R.id.et_YaoQingma, friendsCode);
        click(mine, R.id.btn_YaoQingma);
        waitFor(() -> "绑定好友邀请码成功!".equals(toast()));
        // After a successful bind, the bind button is hidden and the friend's code is shown as the
        // bound one.
        assertEquals(View.GONE, find(mine, R.id.btn_YaoQingma).getVisibility());
        assertEquals(friendsCode, text(mine, R.id.txt_YaoQingma));

        FaiApi.getInstance(screen).startPersonalActivity();
        // Waiting for a dialog other than mine ensures the check reads the freshly opened one, not
        // the dialog still on screen.
        waitFor(() -> top() != mine && top() != null && top().findViewById(R.id.txt_YaoQingma) != null);
        assertEquals(friendsCode, text(top(), R.id.txt_YaoQingma));
        assertEquals(View.GONE, find(top(), R.id.btn_YaoQingma).getVisibility());
    }

    @Test
    public void featureFlagsFromTheServerShowTheInvitationRowOfRegister() throws Exception {
        feed("function", "{\"name\":\"yqm\",\"state\":1}");
        feed("function", "{\"name\":\"sousuo\",\"state\":1}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> PreferencesUtils.getBoolean(app, Constants.isGetAppFunctionControlBean));
        assertEquals(1, PreferencesUtils.getInt(app, Constants.yqm));
        assertEquals(1, PreferencesUtils.getInt(app, Constants.sousuo));
        click(login, R.id.register);
        RegisterActivity reg = open(started());
        // With yqm set to 1, the invitation-code row of the register screen is shown.
        assertEquals(View.VISIBLE, find(reg, R.id.ll_register_yqm).getVisibility());
    }

    @Test
    public void loginAndRegisterRefuseBadInput() throws Exception {
        account("chen@site.cn", "secret9", "13900000009");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.zhanghao, "chen-at-site.cn", R.id.mima, "secret9");
        click(login, R.id.login);
        // The email format is checked on the device, so the toast is asserted without waiting.
        assertEquals("邮箱格式错误！", toast());
        fill(login, R.id.zhanghao, "chen@site.cn", R.id.mima, "wrong99");
        click(login, R.id.login);
        // A wrong password is only known from the server, so it comes as an awaited dialog and the
        // screen stays open.
        waitFor(() -> "用户名或密码错误！".equals(dialogText()));
        assertFalse(login.isFinishing());

        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(reg, R.id.et_reg_email, "han@site.cn", R.id.et_reg_pas, "secret0", R.id.et_reg_okpas, "secret1",
                R.id.et_raut_phone, "13900000010", R.id.et_raut_yzm, "123456");
        click(reg, R.id.register);
        // Mismatched passwords are refused locally, before any request is sent.
        assertEquals("密码不一致！", toast());
        fill(reg, R.id.et_reg_okpas, "secret0");
        click(reg, R.id.btn_raut_phone);
        waitFor(() -> FaiServer.smsCode("13900000010") != null);
        String code = FaiServer.smsCode("13900000010");
        // Picks a code sure to differ from the issued one: if the issued code is 000000 the test
        // types 000001, otherwise it types 000000.
        fill(reg, R.id.et_raut_yzm, code.equals("000000") ? "000001" : "000000");
        click(reg, R.id.register);
        waitFor(() -> "注册失败!验证码错误".equals(dialogText()));
        // The correct code with an email already taken by the first account.
        fill(reg, R.id.et_reg_email, "chen@site.cn", R.id.et_raut_yzm, code);
        click(reg, R.id.register);
        waitFor(() -> "注册失败!该邮箱已经注册".equals(dialogText()));
        // The phone of the first account; the server refuses it as already bound even though the
        // code was texted to another number.
        fill(reg, R.id.et_reg_email, "han@site.cn", R.id.et_raut_phone, "13900000009");
        click(reg, R.id.register);
        waitFor(() -> "注册失败!此手机号已绑定其他账号".equals(dialogText()));
        assertFalse(reg.isFinishing());
        // No failed attempt signs anyone in.
        assertFalse(PreferencesUtils.getBoolean(app, Constants.loginFirst));
    }

    @Test
    public void resetBindChangeAndInviteRefuseWrongCodes() throws Exception {
        account("yang@site.cn", "secret11", "13900000011");
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        fill(reset, R.id.edt_reset_password_email, "yang@site.cn", R.id.edt_reset_password_phone, "13900000099");
        click(reset, R.id.tv_reset_password_sms_code);
        // The phone must match the account's phone before any code is sent.
        waitFor(() -> "手机号与此账号绑定的手机号不一致".equals(dialogText()));
        fill(reset, R.id.edt_reset_password_phone, "13900000011", R.id.edt_reset_password_sms_code, "999999",
                R.id.edt_reset_password_new, "newpass2", R.id.edt_reset_password_again, "newpass3");
        click(reset, R.id.btn_go);
        assertEquals("两次密码不一致", toast());
        fill(reset, R.id.edt_reset_password_again, "newpass2");
        click(reset, R.id.btn_go);
        // A well-formed but wrong code; alert waits for the message and closes it, and the screen
        // stays open.
        alert("验证码错误");
        assertFalse(reset.isFinishing());

        Activity screen = loggedIn("xu@site.cn", "secret12", "13900000012");
        // Opens the bind dialog for a signed-in user without going through the login screen.
        PhoneValidaActivity.startRegisterValida(screen, 0, "xu@site.cn", "secret12");
        Dialog bind = top();
        // The phone already bound to the first account of this test.
        fill(bind, R.id.et_aut_phone, "13900000011");
        click(bind, R.id.btn_aut_phone);
        waitFor(() -> FaiServer.smsCode("13900000011") != null);
        fill(bind, R.id.et_aut_yzm, FaiServer.smsCode("13900000011"));
        click(bind, R.id.btn_aut_ok);
        waitFor(() -> "绑定失败!此手机号已绑定其他账号".equals(dialogText()));
        assertTrue(bind.isShowing());

        FaiApi.getInstance(screen).startXiugaimimaDialog();
        Dialog change = top();
        fill(change, R.id.yanmima, "secret12");
        fill(change, R.id.xinmima, "better12");
        fill(change, R.id.re_mima, "better21");
        click(change, R.id.btn_1);
        // A mismatch between the two new passwords is shown at once, with no request.
        assertEquals("您两次新密码输入不一致！", dialogText());
        fill(change, R.id.yanmima, "notmine1");
        fill(change, R.id.re_mima, "better12");
        click(change, R.id.btn_1);
        waitFor(() -> "修改失败!原密码不正确".equals(dialogText()));
        // A failed change leaves the user signed in, unlike the successful change in the earlier
        // test.
        assertTrue(PreferencesUtils.getBoolean(app, Constants.loginFirst));

        FaiApi.getInstance(screen).startPersonalActivity();
        Dialog invite = dialogWith(R.id.et_YaoQingma);
        // Entering the user's own code is refused by the server, and the bind button stays
        // visible.
        fill(invite, R.id.et_YaoQingma, text(invite, R.id.txt_myYaoQingma));
        click(invite, R.id.btn_YaoQingma);
        waitFor(() -> "邀请码不正确!".equals(dialogText()));
        assertEquals(View.VISIBLE, find(invite, R.id.btn_YaoQingma).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** An account registered on the server with the code it texted to the phone. */
    private static void account(String email, String pwd, String phone) {
        Map<String, String> sms = new HashMap<String, String>();
        sms.put("phone", phone);
        Client.post(Client.HOST + "/sms", sms);
        // Type 10001 and the code read back right after the request; status 0 means the
        // registration was accepted. Unlike signedIn, there is no login and nothing is saved.
        assertEquals(0, Client.register(app(), email, pwd, "", phone, FaiServer.smsCode(phone), 10001).getStatus());
    }

    /** A screen of a signed-in user (an account logged in as LoginActivity saves it). */
    private static Activity loggedIn(String email, String pwd, String phone) {
        signedIn(email, pwd, phone);
        // A bare Activity is enough, because callers only need a context while the signed-in state
        // lives in preferences.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
