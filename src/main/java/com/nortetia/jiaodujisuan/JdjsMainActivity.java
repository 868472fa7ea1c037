/*
 * Hosts the angle-calculation screen in one fragment container and sets itself up by the integer
 * extra tztype. Type 0 runs as the main app, with update checks, WeChat credentials, a versioned
 * title and back-key handling passed to FaiApi. Type 1 shows a plain titled screen and keeps the
 * default back behaviour. Each type signals the push start and reports resume and pause to Umeng
 * analytics.
 */
package com.nortetia.jiaodujisuan;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.nortetia.android.util.CheckUpdata;
import com.nortetia.common.Client;
import com.nortetia.common.FaiApi;
import com.nortetia.common.utils.TitleBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

public class JdjsMainActivity extends AppCompatActivity {
    int tztype;
    Fragment topLevelFrgmt=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdjs_activity_main);
        Bundle args = new Bundle();
        args=this.getIntent().getExtras();
        // Extras can be null, and a missing key also reads as 0, so tztype stays 0 unless a caller
        // sets it.
        if(args!=null){
            tztype=args.getInt("tztype");
        }
        if(tztype==0){/*主APP*/
            UmengUpdateAgent.update(this);
            Client.setWxAppId_Secret("修改","修改");
            CheckUpdata checkupdata=new CheckUpdata(this,"2021-08-01","2021-09-01", "http://server.example/baiduyun");
            // Starts the update check only when isRuned is still false.
            if(!checkupdata.isRuned){
                checkupdata.execute();
            }
            try {
                // The title is the app name followed by V and versionName. If the package lookup
                // fails, the error is only logged and no title is set.
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                TitleBarUtil.setHomeTitle(this,5,getString(R.string.app_name)+"V"+info.versionName,0,0,null,null,null);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }else if(tztype==1){/*跳转类型*/
            TitleBarUtil.setHomeTitle(this,3,"角度计算",0,0,null,null,null);
        }

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        setFragment(0);
    }
    private void setFragment(int i){
        // Index 0 is the only case that assigns topLevelFrgmt. Replace then swaps whatever it
        // holds into fragment_container.
        if(i==0) topLevelFrgmt = new JdjsMainFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, topLevelFrgmt);
        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the activity does not finish by itself and
        // FaiApi decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK && tztype==0) {
            // 返回键交给FaiApi处理
            FaiApi faiapi=FaiApi.getInstance(this);
            faiapi.onKeyDown(keyCode,event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
