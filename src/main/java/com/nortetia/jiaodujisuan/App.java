/*
 * Sets up the Umeng SDK when the process starts, registers the device for push messages with
 * callbacks that ignore both success and failure, and then records the app start with the push
 * agent.
 */
package com.nortetia.jiaodujisuan;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class App extends Application {
	public static boolean cs=false;

	@Override
	public void onCreate(){
		super.onCreate();
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.register(new IUmengRegisterCallback() {
			@Override
			public void onSuccess(String deviceToken) {
				//注册成功会返回deviceToken
			}
			@Override
			public void onFailure(String s, String s1) {
			}
		});
		PushAgent.getInstance(this).onAppStart();
	}
}
