/*
 * Screen for resetting a password: the user enters email, phone, an SMS code and the new password
 * twice, first requesting the code and then submitting the reset. Click listeners wired in
 * initView call getSmsCode or reset. Each of these reads and trims the inputs into shared activity
 * fields, checks them in order, and starts a background task only if every check passes. Each task
 * copies those fields when it is constructed, builds a parameter map with a timestamp and a sign
 * computed over the earlier entries, and calls Client off the UI thread. onPostExecute then either
 * starts a countdown on the code button or shows the server's reason.
 */
package com.nortetia.common.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.TimerCountView;
import com.nortetia.common.Client;
import com.nortetia.common.R;
import com.nortetia.common.asynctask.AsyncTaskResetPassword;
import com.nortetia.common.bean.ResetPasswordRequest;
import com.nortetia.common.utils.SignUtil;
import com.nortetia.java.util.MD5Util;
import com.nortetia.java.util.Validation;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends BaseActivity {

    Button btnSmsCode;

    Button btnReset;

    EditText edtPhone;

    EditText edtEmail;

    EditText edtSmsCode;

    EditText edtPasswordNew;

    EditText edtPasswordAgain;

    RelativeLayout rlToolbarLeftClick;

    // 邮箱
    String email;

    // 电话
    String phone;

    // 验证码
    String smsCode;

    // 新密码
    String newPassword;

    // 再次输入密码
    String passwordAgain;

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initView() {
        rlToolbarLeftClick = (RelativeLayout) findViewById(R.id.rl_toolbar_left_click);
        edtPhone = (EditText) findViewById(R.id.edt_reset_password_phone);
        edtEmail = (EditText) findViewById(R.id.edt_reset_password_email);
        edtSmsCode = (EditText) findViewById(R.id.edt_reset_password_sms_code);
        btnSmsCode = (Button) findViewById(R.id.tv_reset_password_sms_code);
        edtPasswordNew = (EditText) findViewById(R.id.edt_reset_password_new);
        edtPasswordAgain = (EditText) findViewById(R.id.edt_reset_password_again);
        btnReset = (Button) findViewById(R.id.btn_go);
        // The listeners only dispatch to getSmsCode and reset, which do all the field reading and
        // validation.
        btnSmsCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getSmsCode();
            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reset();
            }
        });
        rlToolbarLeftClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toolbar's left area closes the screen without sending any request.
                finish();
            }
        });
    }

    /**
     * Nothing is preloaded, because every value this screen sends comes from user input.
     */
    @Override
    protected void initData() {
    }

    /**
     * Only email and then phone are checked here. The first failing check shows a toast and
     * returns, so a tap gives at most one message. For example, an empty email together with a bad
     * phone shows only "邮箱不能为空！".
     */
    private void getSmsCode() {
        email = edtEmail.getText().toString().trim();
        phone = edtPhone.getText().toString().trim();
        if (Validation.isEmpty(email)) {
            ContextUtils.showToast(ResetPasswordActivity.this, "邮箱不能为空！");
            return;
        } else if (!Validation.checkEmail(email)) {
            ContextUtils.showToast(ResetPasswordActivity.this, "邮箱格式错误！");
            return;
        }
        if (Validation.isEmpty(phone)) {
            ContextUtils.showToast(ResetPasswordActivity.this, "手机号码不能为空！");
            return;
        } else if (!Validation.isMobileNO(phone)) {
            ContextUtils.showToast(ResetPasswordActivity.this, "手机号码格式错误！");
            return;
        }
        // The task is created after the fields are written, and its field initializers capture
        // them at this point, so later edits do not change this request.
        new AsyncSmsCode(this).execute();
    }

    /**
     * All inputs are read again here, including email and phone, instead of reusing the values
     * from getSmsCode, because the user may edit them after requesting the code. The checks run in
     * this order: email, phone, code, new password, confirmation.
     */
    private void reset() {
        email = edtEmail.getText().toString().trim();
        phone = edtPhone.getText().toString().trim();
        smsCode = edtSmsCode.getText().toString().trim();
        newPassword = edtPasswordNew.getText().toString().trim();
        passwordAgain = edtPasswordAgain.getText().toString().trim();
        if (Validation.isEmpty(email)) {
            ContextUtils.showToast(ResetPasswordActivity.this, "邮箱不能为空！");
            return;
        } else if (!Validation.checkEmail(email)) {
            ContextUtils.showToast(ResetPasswordActivity.this, "邮箱格式错误！");
            return;
        }
        if (Validation.isEmpty(phone)) {
            ContextUtils.showToast(ResetPasswordActivity.this, "手机号码不能为空！");
            return;
        } else if (!Validation.isMobileNO(phone)) {
            ContextUtils.showToast(ResetPasswordActivity.this, "手机号码格式错误！");
            return;
        }
        if (Validation.isEmpty(smsCode)) {
            ContextUtils.showToast(ResetPasswordActivity.this, "验证码不能为空！");
            return;
        }
        // An empty password and a password rejected by Validation.checkPassword show the same
        // message.
        if (Validation.isEmpty(newPassword)) {
            ContextUtils.showToast(ResetPasswordActivity.this, "密码格式：6-18位的字母或数字！");
            return;
        } else if (!Validation.checkPassword(newPassword)) {
            ContextUtils.showToast(ResetPasswordActivity.this, "密码格式：6-18位的字母或数字！");
            return;
        }
        // The two passwords are compared after trimming, so "abc123 " and "abc123" count as equal.
        // An empty confirmation is rejected before equals is reached.
        if (Validation.isEmpty(passwordAgain) || !newPassword.equals(passwordAgain)) {
            ContextUtils.showToast(ResetPasswordActivity.this, "两次密码不一致");
            return;
        }
        new AsyncReset(this).execute();
    }

    /**
     * 获取验证码
     * 
     * @Function: com.nortetia.common.activity.ResetPasswordActivity.AsyncSmsCode
     * 
     */
    class AsyncSmsCode extends AsyncTaskResetPassword {

        final String email = ResetPasswordActivity.this.email;

        final String phone = ResetPasswordActivity.this.phone;

        public AsyncSmsCode(Context ctx) {
            super(ctx);
        }

        /**
         * Runs off the UI thread and reads the values that getSmsCode set, copied when the task was created.
         */
        @Override
        protected ResetPasswordRequest doInBackground(Void... params) {
            // HashMap keeps no key order, so the map given to SignUtil.getSignStr has no ordering
            // of its own.
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("email", email);
            paramMap.put("phone", phone);
            paramMap.put("secretKey", "YOUR_SECRET_KEY");
            paramMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
            // The sign is computed over the four entries already in the map and is then stored
            // under "sign". Entries added after this line would not be part of the signed input.
            // The timestamp taken just before makes each request's input differ.
            paramMap.put("sign", SignUtil.getSignStr(paramMap));
            return Client.getSmsCode(paramMap);
        }

        @Override
        protected void onPostExecute(ResetPasswordRequest result) {
            super.onPostExecute(result);
            if (result != null) {
                // Only code 200 starts the TimerCountView on btnSmsCode, with 60000 and 1000 ms
                // arguments. Any other code shows result.getReason() in a dialog. A null result
                // does nothing here.
                if(result.getCode() == 200){
                    TimerCountView timerCount = new TimerCountView(btnSmsCode, 60000l, 1000l);
                    timerCount.start();
                }else{
                    ContextUtils.showDialog(ctx, result.getReason(), null);
                }
            }
        }

    }

    /**
     * 修改密码
     * 
     * @Function: com.nortetia.common.activity.ResetPasswordActivity.AsyncReset
     * 
     */
    class AsyncReset extends AsyncTaskResetPassword {

        /**
         * These initializers run when reset() calls new AsyncReset(this), which happens after
         * validation has stored the values. The task therefore sends exactly the snapshot that
         * passed the checks.
         */
        final String email = ResetPasswordActivity.this.email;

        final String phone = ResetPasswordActivity.this.phone;

        final String smsCode = ResetPasswordActivity.this.smsCode;

        final String newPassword = ResetPasswordActivity.this.newPassword;

        public AsyncReset(Context ctx) {
            super(ctx);
        }

        @Override
        protected ResetPasswordRequest doInBackground(Void... params) {
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("email", email);
            paramMap.put("phone", phone);
            paramMap.put("smsCode", smsCode);
            // The typed password is replaced by the result of MD5Util.MD5 before it enters the
            // map, so the sign covers that value rather than the raw text.
            paramMap.put("password", MD5Util.MD5(newPassword));
            paramMap.put("secretKey", "YOUR_SECRET_KEY");
            paramMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
            paramMap.put("sign", SignUtil.getSignStr(paramMap));
            return Client.resetPassword(paramMap);
        }

        @Override
        protected void onPostExecute(final ResetPasswordRequest result) {
            super.onPostExecute(result);
            if (result != null) {
                // The reason dialog appears for every non-null result, but tapping it closes the
                // screen only on code 200. For example, code 200 followed by a tap calls finish,
                // while code 400 followed by a tap leaves the form open for correction.
                ContextUtils.showDialog(ctx, result.getReason(), new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        if(result.getCode() == 200){
                            finish();
                        }
                    }
                });
            }

        }

    }


}
