/*
 * Registers a new email account together with an SMS-verified phone number and, when enabled, an
 * invitation code. initView binds the fields and routes all three buttons to onClick. onClick
 * validates the form before starting AsyncRegister, opens LoginActivity, or asks for phone
 * permission and sends an SMS code. AsyncRegister calls Client.register off the main thread. On
 * status 0 it saves the account, calls loginJump with the type taken from the launching intent,
 * and finishes.
 */
package com.nortetia.common.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.InputMethodUtils;
import com.nortetia.android.util.RequestPermissions;
import com.nortetia.android.util.TimerCountView;
import com.nortetia.common.Client;
import com.nortetia.common.FaiApi;
import com.nortetia.common.R;
import com.nortetia.common.asynctask.AsyncTaskRequestBase;
import com.nortetia.common.bean.ResponeData;
import com.nortetia.common.mobsms.MobUtil;
import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.PreferencesUtils;
import com.nortetia.java.util.Validation;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    ProgressDialog proDialog_jf;
    private EditText acount, psw, re_psw, invitecode, phone, yzm;
    private Button register;
    private Button dxyzButton;
    private TextView backView;
    private LinearLayout layout_2;
    /**
     * This activity, used as the context for dialogs and the SMS send.
     */
    Context ctx = this;
    /**
     * Stays 0 when the intent has no "type" extra. It is forwarded to LoginActivity and to
     * loginJump.
     */
    int type = 0;
    private String invite = "";

    @Override
    protected int setContentViewResId() {
        // Calls FaiApi's startAppFunction as a side effect before returning the layout id.
        FaiApi.getInstance(this).startAppFunction();
        return R.layout.fai_activity_register;
    }

    @Override
    protected void initView() {
        acount = findViewById(R.id.et_reg_email);
        psw = findViewById(R.id.et_reg_pas);
        re_psw = findViewById(R.id.et_reg_okpas);
        invitecode = findViewById(R.id.re_mima_Invitecode);
        register = findViewById(R.id.register);
        backView = findViewById(R.id.txt_back_login);
        layout_2 = findViewById(R.id.ll_register_yqm);
        dxyzButton = findViewById(R.id.btn_raut_phone);
        phone = findViewById(R.id.et_raut_phone);
        yzm = findViewById(R.id.et_raut_yzm);
        LinearLayout lin1 = findViewById(R.id.lin_1);
        LinearLayout lin2 = findViewById(R.id.lin_2);

        register.setOnClickListener(this);
        backView.setOnClickListener(this);
        dxyzButton.setOnClickListener(this);
        startAppFunction();
    }

    @Override
    protected void initData() {

    }

    private void startAppFunction() {
        //获取邀请码的功能
        int yqm = PreferencesUtils.getInt(ctx, Constants.yqm);
        // The invitation row is made visible only when the preference stored under Constants.yqm
        // equals 1. Otherwise it keeps the visibility set in the layout.
        if (yqm == 1) {
            layout_2.setVisibility(View.VISIBLE);
            invite = invitecode.getText().toString().trim();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("type")) {
            type = bundle.getInt("type");
        }
    }

    @Override
    public void onClick(View v) {
        InputMethodUtils.closeInput(this);
        // Checks run in order and stop at the first failure: email format, password length from 6
        // to 16 inclusive, matching confirmation, trimmed phone of at least 11 characters,
        // non-empty untrimmed code. For example, a 5-character password shows the length error
        // even if the confirmation also differs.
        if (v.getId() == R.id.register) {
            String ps = psw.getText().toString();
            if (!Validation.checkEmail(acount.getText().toString())) {
                ContextUtils.showToast(this, "邮箱格式错误！");
            }else if (ps.length() < 6 || ps.length() > 16) {
                ContextUtils.showToast(this, "错误！ 密码长度应为6-16位！");
            } else if (!psw.getText().toString().equals(re_psw.getText().toString())) {
                ContextUtils.showToast(this, "密码不一致！");
            }else if (phone.getText().toString().trim().length() < 11) {
                ContextUtils.showToast(this, "手机号不能为空！");
            }  else if (yzm.getText().toString().equals("")) {
                ContextUtils.showToast(this, "验证码不能为空！");
            } else {
                new AsyncRegister(this).execute();
            }
        } else if (v.getId() == R.id.txt_back_login) {
            // Returns to login with the same type and finishes this screen, so back does not
            // reopen registration.
            Intent LoginActivity = new Intent(this, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            LoginActivity.putExtras(bundle);
            startActivity(LoginActivity);
            finish();
        } else if (v.getId() == R.id.btn_raut_phone){
            if (phone.getText().toString().trim().length() < 11) {
                ContextUtils.showDialog(ctx, "请输入正确的手机号码！", null);
                return;
            }
            try {
                // The SMS SDK is initialised and the code sent only after the permission callback
                // grants access. A denial shows a prompt and sends nothing.
                RequestPermissions.sqPermission(this, new RequestPermissions.PermissionCallBack() {
                    @Override
                    public void setOnPermissionListener(Boolean grant) {
                        if (grant) {
                            MobUtil.initSDK(RegisterActivity.this);
                            // Same countdown as elsewhere: 60000 ms in 1000 ms steps, so 60 ticks.
                            new TimerCountView(dxyzButton, 60000, 1000).start();
                            MobUtil.send(ctx, phone.getText().toString().trim());
                        }else {
                            ContextUtils.showDialog(ctx, "没有权限，请授权后再操作！", null);
                        }
                    }
                }, RequestPermissions.REQUEST_EXTERNAL_STORAGE, RequestPermissions.PERMISSIONS_PHONE);
            } catch (Exception e) {
                // Any exception from the permission request is shown as a failure to get the code
                // and logged.
                ContextUtils.showDialog(ctx,"获取验证码失败！",null);
                Log.e("sssssssssssss获取验证码失败", "onClick: ",e );
            }
        }

    }

    /**
     * 注册
     */
    class AsyncRegister extends AsyncTaskRequestBase {

        public AsyncRegister(Context ctx) {
            super(ctx);
        }

        @Override
        protected ResponeData doInBackground(Void... params) {
            // Sends command id 10001 with the raw field texts. The invite field's current text is
            // sent whether or not its row is visible.
            return Client.register(ctx, acount.getText().toString(), psw.getText().toString(),
                    invitecode.getText().toString(), phone.getText().toString(), yzm.getText().toString(), 10001);
        }

        @Override
        protected void onPostExecute(ResponeData responeData) {
            // The base class's result handling runs before the status is inspected.
            super.onPostExecute(responeData);

            // null means the request failed. Statuses -1 (email taken), -7 (phone bound elsewhere)
            // and -5 (wrong code) get their own messages, any other non-zero status shows its raw
            // value, and only 0 goes on.
            if (responeData == null){
                ContextUtils.showDialog(ctx, "与服务器通讯失败！请检查网络后重试", null);
                return;
            }
            if (responeData.getStatus() == -1){
                ContextUtils.showDialog(ctx, "注册失败!该邮箱已经注册", null);
                return;
            }
            if (responeData.getStatus() == -7){
                ContextUtils.showDialog(ctx, "注册失败!此手机号已绑定其他账号", null);
                return;
            }
            if (responeData.getStatus() == -5){
                ContextUtils.showDialog(ctx, "注册失败!验证码错误", null);
                return;
            }
            if (responeData.getStatus() != 0){
                ContextUtils.showDialog(ctx, "注册失败!错误码：" + responeData.getStatus(), null);
                return;
            }
            ContextUtils.showToast(ctx, "注册成功！");
            // Saves the account from the form fields, passes type to loginJump and closes this
            // screen.
            Constants.saveAccount(RegisterActivity.this, acount.getText().toString(),
                    psw.getText().toString(),phone.getText().toString());
            FaiApi.getInstance(RegisterActivity.this).loginJump(type);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The home item is reported as handled without doing anything; other items go to the
            // superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
