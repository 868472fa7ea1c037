/*
 * Builds and shows a full-width, bottom-anchored dialog holding a grid of menu entries. showMenu
 * picks entries from the fixed menu_name table by index, and initMenu turns them into "ItemText"
 * maps. It then appends any entries registered through setmOnMenuCallback and wires one click
 * handler that dispatches on each entry's text to start activities, dialogs or the callback. A
 * background thread then fetches more entries from the server and appends them on the thread that
 * called initMenu, so the grid can grow after it is shown. The menuDialog field is replaced on
 * every initMenu call and is what each tap dismisses.
 */
package com.nortetia.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.common.Client;
import com.nortetia.common.FaiApi;
import com.nortetia.common.R;
import com.nortetia.common.activity.GPSPingChua;
import com.nortetia.common.activity.PerosnalCenterDialog;
import com.nortetia.common.activity.WangPanActivity;
import com.nortetia.common.bean.MenuBean;
import com.nortetia.common.bean.ResponeData;
import com.nortetia.common.dialog.gongnengjianyi.GongnengjianyiDialog;
import com.nortetia.common.dialog.zhaopin.ZhaopinDialog;
import com.nortetia.common.gcgf.GcgfMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuUtil {

	 /**
	  * Adapter over the "ItemText" maps, reading menu_name and menuDialog from the enclosing
	  * MenuUtil; the news entry and the digital-engineering download entry are matched by text and
	  * handled specially, so an extra or server entry with the same text gets the same handling.
	  */
	 public class GridAdapter extends BaseAdapter {
	        private LayoutInflater inflater;
	        private List<Map<String, ?>> list;
	        Context context;

	        public GridAdapter(Context context, List<Map<String, ?>> list) {
	        	this.context=context;
	            inflater = LayoutInflater.from(context);
	            this.list = list;
	        }

	        public int getCount() {
	            return list.size();
	        }

	        public Object getItem(int position) {
	            return position;
	        }

	        public long getItemId(int position) {
	            return position;
	        }

	        public View getView(int position, View convertView, ViewGroup parent) {
	            if (convertView == null) {
	                convertView = inflater.inflate(R.layout.fai_main_gridview_menu_item, null);
	                RelativeLayout newItem = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout_Item);
	                // The layout's original background is saved as a tag on first inflation, so a
	                // recycled cell that was painted blue for the download entry can be restored
	                // further down.
	                newItem.setTag(R.id.RelativeLayout_Item, newItem.getBackground());
	            }
	            final TextView name=(TextView) convertView.findViewById(R.id.item_text);
	            name.setText(list.get(position).get("ItemText").toString());
	            // Clears any listener left from the news entry when this view is reused for
	            // another position; setOnClickListener makes a view clickable even with null, so
	            // clickable is turned off again to let taps reach the grid's item click.
	            name.setOnClickListener(null);
	            name.setClickable(false);
	            RelativeLayout itemLayout = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout_Item);
	            // Restored on every bind, undoing the blue background when a view that showed the
	            // download entry is reused.
	            itemLayout.setBackgroundDrawable((Drawable) itemLayout.getTag(R.id.RelativeLayout_Item));
	            
	            // News entry (menu_name[7]): the text view and a tap listener are handed to
	            // FaiApi.isMessage, which decides what to do with them.
	            if(list.get(position).get("ItemText").toString().equals(menu_name[7])){
	            	FaiApi.getInstance(context).isMessage(name, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
				            // When offline, a dialog is shown and the menu stays open; otherwise
				            // the message list opens, the text loses its drawables and listener,
				            // and the menu closes.
				            if (!ContextUtils.isNetworkAvailable(context)){
								ContextUtils.showDialog(context, "没有网络!", null);
							}else {
						    FaiApi.getInstance(context).startMessageListActivity();
						    name.setCompoundDrawables(null, null, null, null);
						    name.setOnClickListener(null);
						    // Dismisses whatever dialog the field holds at tap time, not
						    // necessarily the one this adapter was built for.
						    menuDialog.dismiss();
							}
						}
					});
	            	
	            }else
	            	if(list.get(position).get("ItemText").toString().equals(menu_name[20])){
	            		// Download entry (menu_name[20]) is painted blue; the tag restore above
	            		// undoes this when the view is recycled.
	            		RelativeLayout layout=(RelativeLayout) convertView.findViewById(R.id.RelativeLayout_Item);
	            		layout.setBackgroundResource(R.color.menu_blue);
	            	}
	           
	            return convertView;
	        }
	    }

    /**
     * Entries are chosen by index into this table, and built-in taps are dispatched by comparing
     * the shown text with these strings.
     */
    final String[] menu_name = {
            "关于示例软件",
            "示例更多软件",
            "分享",
            "反馈",
            "应用建议",
            "招聘",
            "一键加qq群",
            "新闻与通告",
            "去论坛提意见",
    		"进入贴吧",
    		"工程规范",
            "查看积分",
            "工程黑名单",
            "示例网盘",
            "重新登录",
            "修改密码",
            "邀请码",
            "手机GPS平差",
            "个人中心",
            "苹果软件下载",
            "下载数字工程",
    };

    /**
     * Replaced by each initMenu call; the grid's click handler and the news listener dismiss
     * whatever dialog it holds when they run.
     */
    public Dialog menuDialog = null;
    /**
     * Theme used for the menu dialog; changing it before showMenu affects the next dialog built.
     */
    public int styleDialog = R.style.dialog;
    private FaiApi.OnMenuCallback mOnMenuCallback = null;
    /**
     * Extra entries set together with mOnMenuCallback by setmOnMenuCallback; null means there are
     * none.
     */
    private ArrayList<HashMap<String, Object>> menuDataAdd = null;

    public MenuUtil() {
        if (menuDialog != null) menuDialog.dismiss();
        menuDialog = null;
        mOnMenuCallback = null;
        menuDataAdd = null;
    }

    /**
     * Replaces any earlier extra entries with the given texts, in order, and stores the callback
     * for their taps. It must run before showMenu, because initMenu copies these entries into the
     * grid data only while building.
     */
    public void setmOnMenuCallback(String[] strings, FaiApi.OnMenuCallback mOnMenuCallback1) {
        menuDataAdd = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < strings.length; i++) {
            addMenuItem(strings[i]);
        }
        mOnMenuCallback = mOnMenuCallback1;
    }

    private void addMenuItem(String itemText) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ItemText", itemText);
        menuDataAdd.add(map);
    }

    /**
     * Builds the grid data from the chosen names, then the extra entries, then creates the dialog;
     * context must be an Activity because the display is read through a cast.
     */
    private void initMenu(final Context context, final List<String> menu_name_array) {

        final List<Map<String, ?>> data = new ArrayList<Map<String, ?>>();
        for (int i = 0; i < menu_name_array.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("ItemText", menu_name_array.get(i));
            data.add(map);
        }
        // Extra entries go after the built-in ones so a built-in entry's position equals its index
        // in menu_name_array, which the dispatch below relies on.
        if (menuDataAdd != null) {
            data.addAll(menuDataAdd);
        }
        // Filled only when the server reply arrives; until then it is empty, so early taps never
        // take the server branch.
        final ArrayList<MenuBean> callBeans = new ArrayList<MenuBean>();

        View view = View.inflate(context, R.layout.fai_main_gridview_menu, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridview_menu);
        final GridAdapter planAdapter = new GridAdapter(context, data);
        gridView.setAdapter(planAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position,
                                    long arg3) {
                // Items loaded from the server are appended at the end of the grid
                if (!callBeans.isEmpty() && position > data.size() - callBeans.size() - 1) {
                    // Opens the bean's url with the VIEW action and lets the system choose a
                    // handler.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // Server items sit after the built-in and added items, so subtracting the
                    // count of everything before them gives the bean index. With 18 built-in, 2
                    // added and 3 server items, data.size() is 23 and position 21 maps to
                    // callBeans index 1.
                    Uri content_url = Uri.parse(callBeans.get(position - (data.size() - callBeans.size())).url);
                    intent.setData(content_url);
                    context.startActivity(intent);

                } else if (position > menu_name_array.size() - 1) {
                    // Extra entries are numbered from 1: with 18 built-in names, position 18 gives
                    // 18 - 17 = 1 and position 19 gives 2.
                    if (mOnMenuCallback != null)
                        mOnMenuCallback.menuAdd(position - (menu_name_array.size() - 1));

                } else if (menu_name_array.get(position).equals(menu_name[0])) {
                    // From here each built-in entry is matched by its text; several network-backed
                    // entries check connectivity first and show a dialog instead when offline.
                    FaiApi.getInstance(context).startAboutActivity();

                } else if (menu_name_array.get(position).equals(menu_name[1])) {
                    FaiApi.getInstance(context).startAppListActivity();

                } else if (menu_name_array.get(position).equals(menu_name[2])) {
                    ShareUtil.openSharetwo(context);
                } else if (menu_name_array.get(position).equals(menu_name[3])) {
                    if (!ContextUtils.isNetworkAvailable(context)) {
                        ContextUtils.showDialog(context, "没有网络!", null);
                    } else {
                        FaiApi.getInstance(context).startFeedbackActivity();
                    }
                }else if (menu_name_array.get(position).equals(menu_name[4])) {
                        GongnengjianyiDialog.getInstance(context).startDialog();
                } else if (menu_name_array.get(position).equals(menu_name[5])) {
                    ZhaopinDialog.getInstance(context).startZPDialog();
                } else if (menu_name_array.get(position).equals(menu_name[6])) {

                    if (!ContextUtils.isNetworkAvailable(context)) {
                        ContextUtils.showDialog(context, "没有网络!", null);
                    } else {
                        FaiApi.getInstance(context).startQQGroupListActivity();
                    }

                } else if (menu_name_array.get(position).equals(menu_name[7])) {

                    if (!ContextUtils.isNetworkAvailable(context)) {
                        ContextUtils.showDialog(context, "没有网络!", null);
                    } else {
                        FaiApi.getInstance(context).startMessageListActivity();
                    }
                } else if (menu_name_array.get(position).equals(menu_name[8])) {
                    if (!ContextUtils.isNetworkAvailable(context)) {
                        ContextUtils.showDialog(context, "没有网络!", null);
                    } else {
                        FaiApi.getInstance(context).startForumActivity();
                    }
                }else if (menu_name_array.get(position).equals(menu_name[9])) {
                    if (!ContextUtils.isNetworkAvailable(context)) {
                        ContextUtils.showDialog(context, "没有网络!", null);
                    } else {
                        FaiApi.getInstance(context).startTiebaActivity();
                    }
                } else if (menu_name_array.get(position).equals(menu_name[10])) {
                    if (!ContextUtils.isNetworkAvailable(context)) {
                        ContextUtils.showDialog(context, "没有网络!", null);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context,GcgfMainActivity.class);
                        context.startActivity(intent);
                    }
                }else if (menu_name_array.get(position).equals(menu_name[11])) {
                    FaiApi.getInstance(context).startJiFenDialog();
                }else if (menu_name_array.get(position).equals(menu_name[12])) {
                    FaiApi.getInstance(context).startHeimingdangDialog();
                }else if (menu_name_array.get(position).equals(menu_name[13])) {
                    if (!ContextUtils.isNetworkAvailable(context)) {
                        ContextUtils.showDialog(context, "没有网络!", null);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, WangPanActivity.class);
                        context.startActivity(intent);
                    }
                }else if (menu_name_array.get(position).equals(menu_name[14])) {
                    if (!ContextUtils.isNetworkAvailable(context)) {
                        ContextUtils.showDialog(context, "没有网络!", null);
                    } else {
                        FaiApi.getInstance(context).AgainLoginActivity();

                    }
                }else if (menu_name_array.get(position).equals(menu_name[15])) {
                    FaiApi.getInstance(context).startXiugaimimaDialog();
                }else if (menu_name_array.get(position).equals(menu_name[16])) {
                    // The invite-code entry opens only when the saved preference Constants.yqm
                    // equals 1; any other value just shows a toast.
                    if (PreferencesUtils.getInt(context, Constants.yqm)==1) {
                        if (!ContextUtils.isNetworkAvailable(context)) {
                            ContextUtils.showDialog(context, "没有网络!", null);
                        } else {
                            FaiApi.getInstance(context).startPersonalActivity();
                        }
                    }else {
                        ContextUtils.showToast(context, "功能未开放");
                    }
                }else if (menu_name_array.get(position).equals(menu_name[17])) {
                    GPSPingChua.startDialogGPS(context);
                }else if (menu_name_array.get(position).equals(menu_name[18])) {
                    PerosnalCenterDialog.StartCenter(context);
                }else if (menu_name_array.get(position).equals(menu_name[19])) {
                    //苹果软件下载
                    final Dialog smDialog = new Dialog(context, R.style.dialogback);
                    View smView = LayoutInflater.from(context).inflate(R.layout.fai_dialog_ios, null);
                    Button btn_gb = (Button) smView.findViewById(R.id.btn_gb);
                    btn_gb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            smDialog.dismiss();
                        }
                    });

                    smDialog.setContentView(smView);
                    smDialog.setCancelable(false); // 设置点击屏幕不消失
                    // The iOS download dialog takes 80% of the display width, e.g. 1080 px gives
                    // (int) 864.0 = 864 px, and only its button closes it.
                    Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                    Window dialogWindow = smDialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.width =  (int) (display.getWidth() * 0.8);
                    dialogWindow.setAttributes(lp);
                    smDialog.show();
                }else if (menu_name_array.get(position).equals(menu_name[20])) {
                    ContextUtils.showToast(context,"下载数字工程");
                }
                // Closes the menu after every tap whichever branch ran, including server and extra
                // entries and the offline dialogs.
                menuDialog.dismiss();
            }
        });

        // The menu spans the full display width at 0.9 alpha, sits at the bottom, and closes on an
        // outside touch or the menu key.
        menuDialog = new Dialog(context, styleDialog);
        menuDialog.setContentView(view);
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams params = menuDialog.getWindow()
                .getAttributes();
        params.width = display.getWidth();
        params.alpha = 0.9f;
        menuDialog.getWindow().setAttributes(params);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.getWindow().setGravity(Gravity.BOTTOM);
        menuDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    dialogInterface.dismiss();
                }
                // Returning false leaves the key event unconsumed, so the dialog's default key
                // handling still runs.
                return false;
            }
        });

        // Created on the calling thread, so the server reply is posted back to that thread's
        // looper; initMenu therefore needs a thread with a looper, normally the UI thread.
        final Handler mHandler = new Handler();
        new Thread(new Runnable() {
            public void run() {
                // The result is kept per call. If the request throws, it is null and only the
                // built-in and added items appear.
                ResponeData fetched = null;
                try {
                    fetched = Client.getMenuData(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final ResponeData result = fetched;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a non-empty list changes the grid; the names go after all other
                        // entries, matching the index math in the click handler.
                        if (result != null && result.menuBeans != null && result.menuBeans.size() != 0) {
                            callBeans.addAll(result.menuBeans);
                            // callBeans is new and empty for each initMenu call, so this loop
                            // covers exactly the fetched beans.
                            for (int i = 0; i < callBeans.size(); i++) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("ItemText", callBeans.get(i).name);
                                data.add(map);
                            }
                            // Redraws the grid so the appended server entries appear in the dialog
                            // that may already be showing.
                            planAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();

    }

    private void initMenu(final Context context) {
        // Default plan: 18 indexes into menu_name, leaving out 3, 8 and 20 and placing 19 fifth.
        int[] plan = {0, 1, 2, 4, 19, 5, 6, 7, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
        initMenu(context, plan);
    }

    private void initMenu(final Context context, final int[] plan) {
        List<String> planArray = new ArrayList<String>();
        for (int i = 0; i < plan.length; i++) {
            // Out-of-range indexes are dropped silently and repeats are kept; e.g. {3, 25, -1, 0}
            // gives the names at 3 and 0.
            if (plan[i] > -1 && plan[i] < menu_name.length) {
                planArray.add(menu_name[plan[i]]);
            }


        }
        initMenu(context, planArray);
    }

    /**
     * Java picks this overload over the varargs one when no plan is passed, so showMenu(context)
     * always uses the default plan.
     */
    public void showMenu(final Context context) {
        initMenu(context);
        if (menuDialog != null) {
            menuDialog.show();
        }
    }

    /**
     * Shows only the given indexes, in the given order; an empty plan leaves only the extra and
     * server entries.
     */
    public void showMenu(final Context context, int... plan) {
        initMenu(context, plan);
        if (menuDialog != null) {
            menuDialog.show();
        }
    }

}
