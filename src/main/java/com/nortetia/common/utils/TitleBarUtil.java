/*
 * Configures one of two title bars that an Activity layout may contain: a plain bar with id
 * titlebar or a home bar with id titlehome. Each method casts the Context to Activity, and logs
 * and returns when the bar is missing. The short setHomeTitle forms call the full setHomeTitle
 * with state 0 or 3 and no listeners. That method attaches every button handler first, then uses
 * state to choose which buttons are visible; only state 1 replaces a handler afterwards.
 */
package com.nortetia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.Log;
import com.nortetia.android.util.RequestPermissions;
import com.nortetia.common.FaiApi;
import com.nortetia.common.R;
import com.nortetia.common.activity.BaseActivity;
import com.nortetia.common.dialog.sousuo.SouSuoDialog;
import com.zalvevik.util.DensityUtil;

public class TitleBarUtil {
	/**
	 * Needs an Activity context, since both the lookup and the back button's finish() cast it. A
	 * tvColor or imgResourse of 0 keeps the layout's own colour or background, so a colour value
	 * of 0 cannot be applied here.
	 */
	public static void setFaiTitleBar(final Context context, String titleStr,
			int imgResourse, int tvColor) {
		View v = ((Activity) context).findViewById(R.id.titlebar);
		if (v == null) {
			Log.e("title bar is null");
			return;
		}
		v.setVisibility(View.VISIBLE);
		TextView title = (TextView) v.findViewById(R.id.title_text);
		title.setText(titleStr);
		if (tvColor != 0) {
			title.setTextColor(tvColor);
		}
		// findViewById on a view returns the view itself when the id matches, so this sets the
		// background of the bar found above.
		if (imgResourse != 0) {
			((RelativeLayout) v.findViewById(R.id.titlebar))
					.setBackgroundResource(imgResourse);
		}

		v.findViewById(R.id.btn_back).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						((Activity) context).finish();
					}
				});
	}
	
	/**
	 * @param context
	 * @param title 标题
	 */
	public static void setHomeTitle(final Context context, String title) {
		// State 0 shows back and menu; with null listeners, back finishes the Activity and menu
		// opens BaseActivity's menu.
		setHomeTitle(context, 0, title, 0, 0, null, null,null);
	}
	/**
	 * @param context
	 * @param title 标题
	 */
	public static void setHomeTitleBack(final Context context, String title) {
		// State 3 hides the menu as INVISIBLE, so it still takes its space, and removes the yx and
		// search buttons.
		setHomeTitle(context, 3, title, 0, 0, null, null,null);
	}

	/**
	 * state ranges over -1 to 6; any other value only hides yx. Only listener[0] is read, and only
	 * in state 6.
	 */
	public static void setHomeTitle(final Context context, int state,
			String titleStr, int imgResourse, int tvColor,
			final OnClickListener leftListener,
			final OnClickListener titleListener,
			final OnClickListener rightListener,final OnClickListener... listener) {
		View v = ((Activity) context).findViewById(R.id.titlehome);
		if (v == null) {
			Log.e("title bar is null");
			return;
		}
		v.setVisibility(View.VISIBLE);
		TextView title = (TextView) v.findViewById(R.id.title_text);
		Button back = (Button) v.findViewById(R.id.btn_back);
		Button menu = (Button) v.findViewById(R.id.btn_menu);
		final Button yx = (Button) v.findViewById(R.id.btn_yx);
		Button sousuo = (Button) v.findViewById(R.id.btn_sousuo);
		title.setText(titleStr);
		title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (titleListener != null) {
					titleListener.onClick(v);
				}
			}
		});
		if (tvColor != 0) {
			title.setTextColor(tvColor);
		}
		if (imgResourse != 0) {
			((RelativeLayout) v.findViewById(R.id.titlehome))
					.setBackgroundResource(imgResourse);
		}

		// Ends the Activity unless a leftListener is given; state 1 replaces this handler below.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (leftListener != null) {
					leftListener.onClick(v);
				} else {
					((Activity) context).finish();
				}
			}
		});
		yx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FaiApi.getInstance(context).startYXDialog();
			}
		});
		menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				//获取存储权限
				RequestPermissions.PermissionCallBack callback = new RequestPermissions.PermissionCallBack() {
			        @Override
			        public void setOnPermissionListener(Boolean aBoolean) {
			            if (aBoolean) {
							if (rightListener != null) {
								rightListener.onClick(arg0);
							} else{
								// With no rightListener the host must extend BaseActivity; a
								// failed cast shows a toast instead of crashing.
								try {
									((BaseActivity) context).showMenu();
								} catch (Exception e) {
									ContextUtils.showToast(context, "错误：没有继承BaseActivity");
								}
							}
			            } else {
			            		ContextUtils.showDialog(context, "没有权限", null);
			            }
			        }
			    };

				RequestPermissions.sqPermission(context, callback, RequestPermissions.REQUEST_EXTERNAL_STORAGE, new String[][]{RequestPermissions.PERMISSIONS_STORAGE});
			}
		});
		sousuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SouSuoDialog.getInstance(context).startDialog();
			}
		});
		// yx starts hidden, so states that don't show it, and unknown states, leave it gone.
		// sousuo changes only in states 3 and 5, or when the stored sousuo preference is 1;
		// otherwise it keeps its current visibility.
		yx.setVisibility(View.GONE);
		if (state == -1) {
			back.setVisibility(View.GONE);
			menu.setVisibility(View.VISIBLE);
		} else if (state == 0) {
			back.setVisibility(View.VISIBLE);
			menu.setVisibility(View.VISIBLE);
		} else if (state == 1) {
			back.setBackgroundResource(R.drawable.fai_rong_main);
			back.setVisibility(View.VISIBLE);
			menu.setVisibility(View.VISIBLE);
			yx.setVisibility(View.VISIBLE);
			if (PreferencesUtils.getInt(context, Constants.sousuo) == 1) {
				sousuo.setVisibility(View.VISIBLE);
			}
			// Overrides the back handler set above, so leftListener has no effect in state 1.
			back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					FaiApi.getInstance(context).RLYuntongxun();
				}
			});
		} else if (state == 2) {
			back.setVisibility(View.VISIBLE);
			menu.setVisibility(View.VISIBLE);
			yx.setVisibility(View.VISIBLE);
			if (PreferencesUtils.getInt(context, Constants.sousuo) == 1) {
				sousuo.setVisibility(View.VISIBLE);
			}
		} else if (state == 3) {
			back.setVisibility(View.VISIBLE);
			menu.setVisibility(View.INVISIBLE);
			yx.setVisibility(View.GONE);
			sousuo.setVisibility(View.GONE);
		} else if (state == 4) {
			back.setVisibility(View.GONE);
			menu.setVisibility(View.VISIBLE);
			yx.setVisibility(View.VISIBLE);
			if (PreferencesUtils.getInt(context, Constants.sousuo) == 1) {
				sousuo.setVisibility(View.VISIBLE);
			}
		} else if (state == 5) {
			back.setVisibility(View.GONE);
			menu.setVisibility(View.GONE);
			yx.setVisibility(View.GONE);
			sousuo.setVisibility(View.GONE);
		} else if (state == 6) {
			back.setVisibility(View.VISIBLE);
			menu.setVisibility(View.VISIBLE);
			if (PreferencesUtils.getInt(context, Constants.sousuo) == 1) {
				sousuo.setVisibility(View.VISIBLE);
			}
			if (listener.length != 0 && listener[0] != null) {
				yx.setVisibility(View.VISIBLE);

				Drawable drawable = (Drawable) context
						.getResources().getDrawable(
						R.drawable.fai_btn_bluetooth);
				drawable.setBounds(0, 0,
						drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				yx.setCompoundDrawables(drawable,null,null,null);
				// Pads the icon so the button is at least 30 wide as measured by px2dip. Example:
				// if px2dip gives 20 for the icon and padding is 0, the left padding becomes
				// dip2px(5).
				if(DensityUtil.px2dip(context,
						drawable.getMinimumWidth()
						+yx.getPaddingLeft()*2) < 30){
					yx.setPadding(DensityUtil.dip2px(context, 
							(30-DensityUtil.px2dip(context,
							 drawable.getMinimumWidth()))/2), 0, 0, 0);
				}
				// Set after the padding so it adds the new left padding twice, leaving equal space
				// on both sides of the icon.
				yx.getLayoutParams().width = drawable.getMinimumWidth()+yx.getPaddingLeft()*2;

				yx.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						listener[0].onClick(v);
					}
				});
			}
		}
	}
}
