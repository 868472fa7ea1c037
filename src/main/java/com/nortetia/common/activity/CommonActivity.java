/*
 * Forms the common base for the app's activities. onCreate reports the app start to the push
 * agent, and onResume and onPause report to the analytics agent. On resume, certain entry
 * conditions also open the startup dialogs. onActivityResult passes results to any registered SSO
 * handler, and openShare opens the share panel.
 */
package com.nortetia.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nortetia.common.FaiApi;
import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.PreferencesUtils;
import com.nortetia.common.utils.ShareUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.sso.UMSsoHandler;

//公共activity
public abstract class CommonActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//统计功能

        // Any one of these opens the dialogs: the intent data is the fai homepage or payOrder link
        // for this package, or the first-login flag is unset and either this is the login screen
        // or the intent carries the MAIN action. Prefixing "" turns a null data string into
        // "null", so the comparison never throws.
        if (("" + getIntent().getDataString()).equals(
                "fai://" + getApplicationInfo().packageName
                        + "/homepage")
                || ("" + getIntent().getDataString()).equals(
                "fai://" + getApplicationInfo().packageName
                        + "/payOrder")
                || (getLocalClassName().equals(
                "com.nortetia.common.activity.LoginActivity") && !PreferencesUtils
                .getBoolean(this, Constants.loginFirst))
                || (getIntent().toString().indexOf(
                "act=android.intent.action.MAIN") != -1 && !PreferencesUtils
                .getBoolean(this, Constants.loginFirst))) {

            // The ad dialog is shown only when isFree returns true. The new-content dialog is
            // shown in every case that reaches this block.
            if (FaiApi.isFree()) {
                FaiApi.getInstance(this).startGuangGaoDialog();
            }
            FaiApi.getInstance(this).startNewDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /** 使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = ShareUtil.mController.getConfig()
                .getSsoHandler(requestCode);
        // Only request codes that have an SSO handler are forwarded. All other results are ignored
        // here.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void openShare() {
        ShareUtil.openSharetwo(this);
    }
}
