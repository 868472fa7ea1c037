/*
 * Serves as the template for the app's screens. onCreate binds the volume keys to the music
 * stream, removes the window title, sets the layout only when the subclass returns a nonzero id,
 * creates the menu helper, and then calls initView, initData and the update check in that order.
 * Subclasses supply the layout id and the two init hooks. The menu and title-bar helpers below are
 * meant to be called from those hooks.
 */
package com.nortetia.common.activity;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nortetia.android.util.CheckDigitalSysUpdate;
import com.nortetia.android.util.Log;
import com.nortetia.common.FaiApi;
import com.nortetia.common.R;
import com.nortetia.common.utils.MenuUtil;

@SuppressWarnings("deprecation")
public abstract class BaseActivity extends CommonActivity {
	MenuUtil menuutil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The title feature has to be requested before setContentView, because Android throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (setContentViewResId() != 0) {
			setContentView(setContentViewResId());
		}
		// The helper is created before initView, so subclasses can call setmOnMenuCallback from
		// their hooks.
		menuutil = new MenuUtil();
		initView();
		initData();
		checkDigitUpdate();
	}

	/**
	 * 检查系统更新
	 */
	private void checkDigitUpdate() {
		try {
			// Only the exact LoginActivity class skips the check and resets the shared isShowed
			// flag. Every other screen runs the check unless it has already run.
			if (!this.getClass().equals(LoginActivity.class)) {
				CheckDigitalSysUpdate update = new CheckDigitalSysUpdate(this, "2017-08-25");
				if (!update.isRuned) {
					update.execute();
				}
			} else {
				CheckDigitalSysUpdate.isShowed = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setmOnMenuCallback(String[] menus,
								   FaiApi.OnMenuCallback aOnMenuCallback) {
		menuutil.setmOnMenuCallback(menus, aOnMenuCallback);
	}

	/**
	 * 设置标题
	 *
	 * @param title 标题内容
	 */
	protected void setFaiTitleBar(String title) {
		// A layout without a title bar is logged and left alone. Otherwise the bar is shown with
		// the given text, and its back button finishes this screen.
		View titleView = findViewById(R.id.titlebar);
		if (titleView == null) {
			Log.e("title bar is null");
			return;
		}
		titleView.setVisibility(View.VISIBLE);
		((TextView) titleView.findViewById(R.id.title_text)).setText(title);

		titleView.findViewById(R.id.btn_back).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						finish();
					}
				});
	}

	/**
	 * 显示菜单
	 */
	public void showMenu() {
		// Inside a parent activity, such as a tab host, the menu is shown against the parent
		// rather than this child.
		menuutil.showMenu(this.getParent() == null ? this : this.getParent());
	}

	/**
	 * 显示菜单
	 *
	 * @param aMenuIndexs 菜单索引
	 */
	public void showMenu(int... aMenuIndexs) {
		menuutil.showMenu(this.getParent() == null ? this : this.getParent(),
				aMenuIndexs);
	}

	/**
	 * 设置ContentView ID值, 返回0则不调用Activity的setContentView()
	 *
	 * @return ContentView ID值
	 */
	protected abstract int setContentViewResId();

	/**
	 * 初始化VIEW<br>
	 * 1、子类在此方法中完成绑定控件事件等 <br>
	 * 2、建议只写控件、事件绑定方法
	 */
	protected abstract void initView();

	/**
	 * 初始化DATA, 此处子类初始化数据，如ListView设置adapter
	 */
	protected abstract void initData();

}
