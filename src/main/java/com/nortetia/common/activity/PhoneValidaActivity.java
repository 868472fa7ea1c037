/*
 * Shows a full-screen, non-cancelable dialog where the user enters a phone number, requests an SMS
 * code and submits both to bind the number to the given email account. startRegisterValida builds
 * the dialog and keeps it and its fields in static fields. The code button starts a 60-second
 * countdown and sends the SMS through MobUtil, and the OK button calls startPhone. startPhone
 * sends the request on a worker thread; on success it closes the dialog, saves the account and
 * hands over to FaiApi's loginJump with the original type.
 */
package com.nortetia.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.TimerCountView;
import com.nortetia.common.Client;
import com.nortetia.common.FaiApi;
import com.nortetia.common.R;
import com.nortetia.common.bean.ResponeData;
import com.nortetia.common.mobsms.MobUtil;
import com.nortetia.common.utils.Constants;

/**
 * 绑定手机号
 */

public class PhoneValidaActivity {
    static Dialog ggDialog;
    private static Button phoneButton, okButton;
    private static ResponeData result_authentication;
    private static EditText phoneEditText;
    static ProgressDialog proDialog;
    private static EditText yzmEditText;

    /**
     * type and password are not used here; they are only passed on to startPhone, which saves the
     * password and forwards type to loginJump. ctx must be an Activity because of the cast below.
     */
    public static void startRegisterValida(final Context ctx, final int type, final String email, final String password) {
        ggDialog = new Dialog(ctx, R.style.dialogback);
        View roomView = LayoutInflater.from(ctx).inflate(R.layout.fai_activity_authorize, null);
        TextView tv_title = roomView.findViewById(R.id.title_text);
        tv_title.setText("绑定手机号");

        Button btn_back = roomView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ggDialog.dismiss();
            }
        });
        Button btn_menu = roomView.findViewById(R.id.btn_menu);
        btn_menu.setVisibility(View.INVISIBLE);

        okButton = roomView.findViewById(R.id.btn_aut_ok);
        phoneButton = roomView.findViewById(R.id.btn_aut_phone);
        phoneEditText = roomView.findViewById(R.id.et_aut_phone);
        yzmEditText = roomView.findViewById(R.id.et_aut_yzm);


        // Initialised before either listener can call MobUtil.send.
        MobUtil.initSDK(ctx);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a minimum trimmed length of 11 is checked here. The SMS code is not
                // checked, so an empty code is sent to the server.
                if (phoneEditText.getText().toString().trim().length() < 11) {
                    ContextUtils.showDialog(ctx, "请输入正确的手机号码！", null);
                    return;
                }
                startPhone(ctx,type, email, phoneEditText.getText().toString().trim(), 10004, yzmEditText.getText().toString().trim(),password);


            }
        });
        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneEditText.getText().toString().trim().length() < 11) {
                    ContextUtils.showDialog(ctx, "请输入正确的手机号码！", null);
                    return;
                }
                // TimerCountView gets the button, a 60000 ms total and a 1000 ms step, so it runs
                // 60 one-second ticks.
                new TimerCountView(phoneButton, 60000, 1000).start();
                MobUtil.send(ctx, phoneEditText.getText().toString().trim());

            }
        });
        ggDialog.setContentView(roomView);
        ggDialog.setCancelable(false);
        ((Activity) ctx).getWindowManager().getDefaultDisplay();
        //设置窗口为全屏幕
        Window dialogWindow = ggDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;// 设置高度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置宽度
        dialogWindow.setAttributes(lp);
        ggDialog.show();


    }

    /**
     * 注册完成后绑定手机号
     *
     * @param ctx      上下文
     * @param email    邮箱账号
     * @param phone    手机号
     * @param cmd      接口id 10004
     * @param yzm      验证码
     * @param password 密码
     */
    public static void startPhone(final Context ctx, final int type, final String email, final String phone, final int cmd, final String yzm, final String password) {
        // The offline check comes before the progress dialog, so no thread starts without a
        // network.
        if (!ContextUtils.isNetworkAvailable(ctx)) {
            ContextUtils.showDialog(ctx, "没有网络!", null);
            return;
        }

        proDialog = ProgressDialog.show(ctx, "提示", "正在绑定手机号...");
        // Bound to the calling thread's looper, so the posted result runs on the UI thread when
        // startPhone is called from a click, as it is above.
        final Handler mHandler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Cleared first so that an exception in the request is reported as a communication
                // failure instead of reusing an earlier result.
                result_authentication = null;
                try {
                    result_authentication = Client.getPhoneValidate(ctx, email, phone, cmd, yzm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        proDialog.dismiss();
                        if (result_authentication == null) {
                            ContextUtils.showDialog(ctx, "与服务器通讯失败！", null);
                            return;
                        }
                        // Statuses are checked in order: -7 (number already bound to another
                        // account), -5 (wrong code), then any other non-zero status, shown with
                        // its raw value. Each failure keeps the dialog open for another attempt.
                        if (result_authentication.getStatus() == -7) {
                            ContextUtils.showDialog(ctx, "绑定失败!此手机号已绑定其他账号", null);
                            return;
                        }
                        if (result_authentication.getStatus() == -5) {
                            ContextUtils.showDialog(ctx, "绑定失败!验证码错误", null);
                            return;
                        }
                        if (result_authentication.getStatus() != 0) {
                            ContextUtils.showDialog(ctx, "绑定失败!错误码：" + result_authentication.getStatus(), null);
                            return;
                        }
                        // Success path: closes the binding dialog, saves email, password and
                        // phone, then passes the type given to startRegisterValida to loginJump.
                        ggDialog.dismiss();
                        ContextUtils.showToast(ctx, "绑定手机号：" + phone + " 成功！");
                        Constants.saveAccount(ctx,email,password,phone);
                      FaiApi.getInstance(ctx).loginJump(type);
                    }
                });

            }
        }).start();
    }

    /**
     * Dismisses the static dialog for back, menu, search and volume keys and always returns false.
     * startRegisterValida must have run first, or ggDialog is null.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ggDialog.dismiss();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            ggDialog.dismiss();
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            ggDialog.dismiss();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            ggDialog.dismiss();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            ggDialog.dismiss();
        }
        return false;
    }
}
