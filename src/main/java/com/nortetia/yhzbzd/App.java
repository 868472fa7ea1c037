/*
 * Application subclass that, when the process starts, initializes the Umeng common SDK, registers
 * the device for Umeng push with callbacks that ignore both success and failure, and then reports
 * the app start to the push agent.
 */
package com.nortetia.yhzbzd;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class App extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		UMConfigure.init(this,1,"");//友盟统计&信息推送
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {

            }
            @Override
            public void onFailure(String s, String s1) {
            }
        });
        PushAgent.getInstance(this).onAppStart();
	}

}
