/*
 * Application startup, run once when the process is created. It initialises the Umeng SDK,
 * registers this device for push, reports the app start to push, and sets two project identifiers
 * on Client.
 */
package com.nortetia.jianzhuceliang;

import android.app.Application;

import com.nortetia.common.Client;
import com.nortetia.common.DefaultExceptionHandler;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class App extends Application{
	
	static public boolean cs = false;
	
    public void onCreate() {
    	super.onCreate();
    	UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE,"");
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.register(new IUmengRegisterCallback() {

			@Override
			public void onSuccess(String arg0) {
				
			}

			@Override
			public void onFailure(String arg0, String arg1) {
	
			}
		});
		mPushAgent.onAppStart();
    	Client.setPro_id("YOUR_PRO_ID");
    	Client.setId_fwqjs("YOUR_FWQJS_ID");
    	// Installed last, so it covers only exceptions thrown after the SDK setup above, on
    	// threads without their own handler.
    	Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));

    }

}
