/*
 * Runs the sign-in screen. A click checks the email format and, only when FaiApi.isFree() is true,
 * also checks an activation code. It then runs Client.login on a background task; a status of 0
 * saves the account and hands off to login(). onCreate copies any account extras into preferences
 * and, when the loginFirst flag is set, logs in automatically with the stored credentials. login()
 * sends a user with an empty stored cellphone to phone validation and everyone else to
 * FaiApi.loginJump. The type value read from the intent goes to registration, phone validation and
 * the jump. The screen also requests runtime permissions and can fetch a QQ group key to open the
 * QQ client.
 */
package com.nortetia.common.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.InputMethodUtils;
import com.nortetia.common.Client;
import com.nortetia.common.FaiApi;
import com.nortetia.common.R;
import com.nortetia.common.asynctask.AsyncTaskGetQQGroup;
import com.nortetia.common.asynctask.AsyncTaskRequestBase;
import com.nortetia.common.bean.QQGroupKey;
import com.nortetia.common.bean.ResponeData;
import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.PreferencesUtils;
import com.nortetia.common.utils.TimerTongji;
import com.nortetia.java.util.Validation;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for the login, register, activation-code toggle, reset-password
 * and QQ-group views that initView wires up.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText acount, psw, jhmEditText;
    private Button login;
    private TextView register;
    private TextView resetPassword;
    private TextView tvGoQQGroup;
    private TextView appName;
    private TextView jhmTextView;//邀请码按钮
    private ImageView yqmImageView, yqmImageViewup;//邀请码箭头
    private TextView tv_zx;

    /**
     * Result of the automatic login. The worker thread writes it and the runnable posted back to
     * the main thread reads it, so it is reset to null before each attempt.
     */
    ResponeData rData;
    /**
     * Only the automatic-login path in onCreate creates this dialog; login() dismisses it and
     * clears the reference, so a later login() call skips the dismiss.
     */
    private ProgressDialog proDialog;

    /**
     * Taken from the "type" extra and 0 when absent. It is passed on unchanged to
     * RegisterActivity, PhoneValidaActivity.startRegisterValida and FaiApi.loginJump.
     */
    int type = 0;

    @Override
    public void onClick(View v) {
        // The soft keyboard is closed for every clicked view, before the click is dispatched by
        // view id.
        InputMethodUtils.closeInput(this);
        if (v.getId() == R.id.login) {
            // The email is checked before the activation code, so a bad email shows only the email
            // toast even when the code is also wrong.
            if (!Validation.checkEmail(acount.getText().toString())) {
                ContextUtils.showToast(this, "邮箱格式错误！");
                return;
            }

            // The activation code is required only in free mode; otherwise login starts right
            // after the email check.
            if (FaiApi.isFree()) {
                if (jhmEditText.getText().toString().equals("")) {
                    ContextUtils.showToast(this, "激活码不能为空！");
                    return;
                }
                String str = jhmEditText.getText().toString();
                boolean isright = false;
                // The match is exact and case-sensitive against a fixed list of twenty codes, with
                // no trimming, so a lowercase version or a trailing space is rejected.
                switch (str) {
                    case "J86HBC":
                    case "0G8EFO":
                    case "B5X6II":
                    case "G5TMRM":
                    case "HEI0CL":
                    case "5IYCA4":
                    case "9EMQIS":
                    case "YU74YF":
                    case "JKB8A0":
                    case "OQ4PQ0":
                    case "48LIBG":
                    case "DFLAVM":
                    case "JQP9K6":
                    case "ZSRKH2":
                    case "JIP6U9":
                    case "SQX7NS":
                    case "9RIPJO":
                    case "MZA6WZ":
                    case "YS5JL5":
                    case "N19VP9":
                        isright = true;
                        break;
                    default:
                        isright = false;
                }
                if (isright) {
                    // AsyncLogin reads the account and password fields when its background step
                    // runs, not when it is created.
                    new AsyncLogin(LoginActivity.this).execute();
                } else {
                    ContextUtils.showToast(this, "激活码不正确！");

                }
            } else {
                new AsyncLogin(LoginActivity.this).execute();
            }

        } else if (v.getId() == R.id.register) {
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, RegisterActivity.class);

            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            intent.putExtras(bundle);
            startActivity(intent);
            // finish() removes this screen, so going back from registration does not return here;
            // RegisterActivity receives the same type.
            finish();
        } else if (v.getId() == R.id.tv_jhm) {
            // invitePanelState flips between 1 and 2 and swaps which arrow is visible; any other
            // value leaves it unchanged. Only the arrows change here, not the code field.
            if (invitePanelState == 1) {
                invitePanelState = 2;
                yqmImageView.setVisibility(View.GONE);
                yqmImageViewup.setVisibility(View.VISIBLE);
            } else if (invitePanelState == 2) {
                invitePanelState = 1;
                yqmImageView.setVisibility(View.VISIBLE);
                yqmImageViewup.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.reset_password) {
            startActivity(new Intent(LoginActivity.this, ResetPasswordActivity.class));
        } else if (v.getId() == R.id.tv_go_qqgroup) {
            // The key is fetched asynchronously; AysncGetQQGroup.onPostExecute calls joinQQGroup
            // when a non-empty key comes back.
            new AysncGetQQGroup(LoginActivity.this).execute();
        }
    }

    /****************
     * 发起添加QQ群流程，呼起手Q客户端申请加群
     *
     * @param key 群的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended as-is after the already percent-encoded "k=" parameter, with no
        // further encoding here.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws when no installed app handles this URI scheme; the catch turns that
        // into a toast and a false result.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ContextUtils.showToast(this, "未安装QQ或版本太低");
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TimerTongji.start(this);

        // This only starts the permission request. The user's answer arrives later in
        // onRequestPermissionsResult, so onCreate carries on right away.
        requestPermissions();
        Bundle bundle = getIntent().getExtras();
        // An account extra sets loginFirst and overwrites the stored account, password and
        // cellphone with the extras, so the automatic login below uses them.
        if (bundle != null && bundle.containsKey(Constants.account)) {
            PreferencesUtils.putBoolean(this, Constants.loginFirst, true);
            PreferencesUtils.putString(this, Constants.account, bundle.getString(Constants.account));
            PreferencesUtils.putString(this, Constants.password, bundle.getString(Constants.password));
            PreferencesUtils.putString(this, Constants.cellphone, bundle.getString(Constants.cellphone));
        }
        if (bundle != null && bundle.containsKey("type")) {
            type = bundle.getInt("type");
        }

        // loginFirst can also be true from an earlier launch, because it stays stored after being
        // set.
        if (PreferencesUtils.getBoolean(this, Constants.loginFirst)) {
            proDialog = ProgressDialog.show(LoginActivity.this, "提示", "正在登录");
            final Handler mHandler = new Handler();
            // Client.login runs off the main thread; the Handler, created on the main thread,
            // posts the result back for the UI work.
            new Thread(new Runnable() {
                public void run() {
                    rData = null;
                    try {
                        rData = Client.login(LoginActivity.this,
                                PreferencesUtils.getString(LoginActivity.this, Constants.account),
                                PreferencesUtils.getString(LoginActivity.this, Constants.password));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHandler.post(new Runnable() {
                        public void run() {
                            // login() is called whatever the outcome; status 0 only decides
                            // whether the account is saved. A failure or exception still proceeds
                            // with the stored preferences.
                            if (rData != null && rData.getStatus() == 0) {
                                Constants.saveAccount(LoginActivity.this, acount.getText().toString(), psw.getText().toString(), rData.phone);
                            }
                            login();
                        }
                    });

                }
            }).start();
        }
    }

    @Override
    protected int setContentViewResId() {
        // Clears the isGetAppFunctionControlBean flag and starts FaiApi's app-function call before
        // the layout id is returned.
        PreferencesUtils.putBoolean(this, Constants.isGetAppFunctionControlBean, false);
        FaiApi.getInstance(this).startAppFunction();
        return R.layout.fai_activity_login;

    }

    @Override
    protected void initView() {
        acount = (EditText) findViewById(R.id.zhanghao);
        psw = (EditText) findViewById(R.id.mima);
        login = (Button) findViewById(R.id.login);
        register = (TextView) findViewById(R.id.register);
        resetPassword = (TextView) findViewById(R.id.reset_password);
        tvGoQQGroup = (TextView) findViewById(R.id.tv_go_qqgroup);
        appName = (TextView) findViewById(R.id.lable_app_name);
        jhmTextView = (TextView) findViewById(R.id.tv_jhm);
        jhmEditText = (EditText) findViewById(R.id.mima_jhm);
        yqmImageView = (ImageView) findViewById(R.id.im_yqm_mian);
        yqmImageViewup = (ImageView) findViewById(R.id.im_yqm_mian_up);
        tv_zx = (TextView) findViewById(R.id.tv_zx);
        // In free mode tv_zx becomes INVISIBLE, keeping its space, and the activation views are
        // shown. Otherwise every activation view is GONE.
        if (FaiApi.isFree()) {

            tv_zx.setVisibility(View.INVISIBLE);
            jhmTextView.setVisibility(View.VISIBLE);
            jhmEditText.setVisibility(View.VISIBLE);

            // On both focus gain and focus loss of either field, the down arrow is hidden and the
            // up arrow shown.
            acount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        yqmImageView.setVisibility(View.GONE);
                        yqmImageViewup.setVisibility(View.VISIBLE);

                    } else {
                        yqmImageView.setVisibility(View.GONE);
                        yqmImageViewup.setVisibility(View.VISIBLE);
                    }
                }
            });

            psw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        yqmImageView.setVisibility(View.GONE);
                        yqmImageViewup.setVisibility(View.VISIBLE);
                    } else {
                        yqmImageView.setVisibility(View.GONE);
                        yqmImageViewup.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else {

            tv_zx.setVisibility(View.VISIBLE);
            jhmTextView.setVisibility(View.GONE);
            jhmEditText.setVisibility(View.GONE);
            yqmImageView.setVisibility(View.GONE);
            yqmImageViewup.setVisibility(View.GONE);
        }

        // The default "" leaves the fields blank when nothing is stored yet.
        acount.setText(PreferencesUtils.getString(this, Constants.account, ""));
        psw.setText(PreferencesUtils.getString(this, Constants.password, ""));
        login.setOnClickListener(this);
        register.setOnClickListener(this);
        jhmTextView.setOnClickListener(this);
        resetPassword.setOnClickListener(this);
        tvGoQQGroup.setOnClickListener(this);
        appName.setText(ContextUtils.getApplicationName(this));
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is consumed and does nothing, so it does not close this screen.
        if (item.getItemId() == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private int invitePanelState = 1;//  1 未拉出    2 已展开

    /**
     * Manual login task; super.onPostExecute runs first, before the result is examined.
     */
    class AsyncLogin extends AsyncTaskRequestBase {
        public AsyncLogin(Context ctx) {
            super(ctx);
        }

        @Override
        protected ResponeData doInBackground(Void... arg0) {
            return Client.login(ctx, acount.getText().toString(), psw.getText().toString());
        }

        @Override
        protected void onPostExecute(ResponeData result) {
            super.onPostExecute(result);
            // A null result means the call failed. Status 0 is success, and any other status is
            // reported as a wrong user name or password.
            if (result == null) {
                ContextUtils.showDialog(ctx, "与服务器通讯失败！login", null);
            } else if (result.getStatus() == 0) {
                // The account is saved with the phone from the response before login(), which then
                // branches on the stored cellphone preference.
                Constants.saveAccount(ctx, acount.getText().toString(), psw.getText().toString(), result.phone);
                login();
            } else {
                ContextUtils.showDialog(ctx, "用户名或密码错误！", null);
            }
        }
    }

    public void login() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The dialog exists only after the automatic login; clearing the reference keeps a second
        // call from dismissing it again.
        if (null != proDialog) {
            proDialog.dismiss();
            proDialog = null;
        }

        // An empty stored cellphone leads to phone validation with the stored account and
        // password; any other value goes to loginJump(type).
        if (PreferencesUtils.getString(this, Constants.cellphone).equals("")) {
            PhoneValidaActivity.startRegisterValida(LoginActivity.this, type,
                    PreferencesUtils.getString(this, Constants.account),
                    PreferencesUtils.getString(this, Constants.password));

        } else {
            FaiApi.getInstance(this).loginJump(type);
        }
    }

    /*******************************************************************************
     *                                                  动态获取权限
     *******************************************************************************/
    private void requestPermissions() {
        try {
            // Runtime checks happen only on API 23 and above; below that, nothing is requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Marshmallow+ 的权限申请
                final List<String> permissionsList = new ArrayList<String>();
                String[] permissions = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
                // Only permissions not yet granted are collected; if all six are granted, no
                // request is made.
                for (String permission : permissions) {
                    if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionsList.add(permission);
                    }
                }

                if (permissionsList.size() > 0) {
                    // Request code 16 must match the check in onRequestPermissionsResult for the
                    // answer to be handled.
                    ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), 16);
                    return;
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged, so onCreate continues even if the request fails.
            Log.e("ssssssssssssss权限", "requestPermissions: ", e);

        }

    }

    //Android 6.0 获取权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Builds comma-separated lists. For example, if RECORD_AUDIO and READ_CONTACTS are denied,
        // permissionsNoGet becomes "android.permission.RECORD_AUDIO,
        // android.permission.READ_CONTACTS" and the toast names both.
        if (requestCode == 16) {
            String permissionsNoGet = null;
            String permissionsGet = null;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (permissionsGet != null) {
                        permissionsGet += ", "+permissions[i];
                    } else {
                        permissionsGet = permissions[i];
                    }
                } else {
                    if (permissionsNoGet != null) {
                        permissionsNoGet += ", " + permissions[i];
                    } else {
                        permissionsNoGet = permissions[i];
                    }
                }
            }
            // The toast appears only when at least one permission was denied.
            if (permissionsNoGet != null) {
                Toast.makeText(this, "请到权限设置中开启" + permissionsNoGet + "权限，避免运行异常。", Toast.LENGTH_LONG).show();
            }
        }


    }

    class AysncGetQQGroup extends AsyncTaskGetQQGroup {
        public AysncGetQQGroup(Context ctx) {
            super(ctx);
        }

        @Override
        protected QQGroupKey doInBackground(Void... params) {
            return Client.getQQGroupKey();
        }

        @Override
        protected void onPostExecute(QQGroupKey respond) {
            super.onPostExecute(respond);

            // A null response is ignored without a message. Code 200 uses the first entry's
            // keyName, and an empty list gives "", which skips joining. Any other code shows the
            // server's reason.
            if(respond==null){
                return;
            }else if(respond.getCode() == 200){
                String qqgroupKey=respond.getData().isEmpty() ? "" : respond.getData().get(0).getKeyName();
                if (!Validation.isEmpty(qqgroupKey)) {
                    joinQQGroup(qqgroupKey);
                }
            } else {
                ContextUtils.showDialog(ctx, respond.getReason(), null);
            }
        }
    }
}
