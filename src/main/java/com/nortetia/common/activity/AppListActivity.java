/*
 * Shows a list of download links and opens the one the user taps. Two fixed entries are put into
 * the adapter first, so they appear even without a network. When a network is available, a
 * background thread calls Client.Applist, and a Handler created on the UI thread hands the result
 * back to append further entries or to show an error dialog. The inner adapter draws each row from
 * the item's image bytes and name, and it turns a tap into a VIEW intent for the item's URL.
 */
package com.nortetia.common.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.common.Client;
import com.nortetia.common.R;
import com.nortetia.common.bean.RespAppleClient;
import com.nortetia.common.dialog.gongnengjianyi.FeedbackDataBean;
import com.google.gson.Gson;

import java.util.ArrayList;

public class AppListActivity extends BaseActivity {
	ListView mList = null;
	/** 普通view适配器 */
	NormalModeAdapter normalModeAdapter;
	ArrayList<RespAppleClient> res;
	ProgressDialog proDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected int setContentViewResId() {
		return R.layout.fai_activity_applist;
	}

	@Override
	protected void initView() {
		setFaiTitleBar("下载其他软件");
		mList = (ListView) findViewById(R.id.list);
		normalModeAdapter = new NormalModeAdapter(this);
		// These entries are added before the network check, so an offline user still sees both
		// links.
		RespAppleClient tiaozhuanLink = new RespAppleClient();
		tiaozhuanLink.setUrl("http://server.appsite.example/baiduyun");
		tiaozhuanLink.setAppName("去百度网盘下载");
		ArrayList<RespAppleClient> list = new ArrayList<RespAppleClient>();
		list.add(tiaozhuanLink);

		RespAppleClient gongdiwang = new RespAppleClient();
		gongdiwang.setUrl("http://www.appsite.example/");
		gongdiwang.setAppName("去官网下载");
		list.add(gongdiwang);

		normalModeAdapter.initData(list);

		mList.setAdapter(normalModeAdapter);

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				normalModeAdapter.onClick(position);
			}

		});
		// Without a network the method ends here, so no progress dialog is shown and no fetch is
		// started.
		if (!ContextUtils.isNetworkAvailable(this)) {
			ContextUtils.showDialog(this, "没有网络!", null);
			return;
		}
		proDialog = ProgressDialog.show(this, "提示", "正在加载。。。");
		// The Handler is made on the UI thread, which runs initView, so the Runnable posted from
		// the worker runs on the main thread, where it can touch the dialog and the adapter.
		final Handler mHandler = new Handler();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Reset to null so that a thrown exception leaves null behind, which the posted
				// code turns into the server-error dialog.
				res = null;
				try {
					FeedbackDataBean bean = new FeedbackDataBean();
					res = Client.Applist(AppListActivity.this, bean);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// A screen that has gone meanwhile took its dialog with it.
						if (isDestroyed()) {
							return;
						}
						proDialog.dismiss();
						if (res == null) {
							ContextUtils
									.showDialog(AppListActivity.this, "服务器错误!", null);
						} else {
							// initData appends, so fetched entries come after the two fixed links.
							// An empty result list is ignored and shows no error dialog.
							normalModeAdapter.initData(res);
						}
					}
				});
			}
		}).start();
	}

	@Override
	protected void initData() {

	}

	class NormalModeAdapter extends BaseAdapter {
		private ArrayList<RespAppleClient> listItem = new ArrayList<RespAppleClient>();
		private LayoutInflater mInflater;
		private Context mContext = null;

		public NormalModeAdapter(Context c) {
			mContext = c;
			mInflater = LayoutInflater.from(mContext);
		}

		/**
		 * Ignores a null or empty list and never clears what is already held, so each call only
		 * adds rows and then refreshes the ListView.
		 */
		public void initData(ArrayList<RespAppleClient> list) {
			if (list == null || list.size() <= 0) {
				return;
			}
			listItem.addAll(list);
			System.out.println("sss" + new Gson().toJson(listItem));
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return listItem.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and a row is inflated only when the ListView supplies
			// none.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fai_activity_applist_list,
						null);
			}
			TextView text = (TextView) convertView.findViewById(R.id.tv_1);
			ImageView img = (ImageView) convertView.findViewById(R.id.iv_1);
			System.out.println("sss" + position);
			final RespAppleClient data = listItem.get(position);
			Bitmap bitmap = null;
			// Items with no image bytes, or whose decoding throws, get the bundled logo instead.
			if (data.getImageData() == null || data.getImageData().length == 0) {
				bitmap = BitmapFactory.decodeResource(AppListActivity.this
						.getResources(), R.drawable.sign_logo);
			} else {
				try {
					bitmap = BitmapFactory.decodeByteArray(data.getImageData(),
							0, data.getImageData().length);
				} catch (Exception e) {
					bitmap = BitmapFactory.decodeResource(AppListActivity.this
							.getResources(), R.drawable.sign_logo);
				}
			}

			img.setImageBitmap(bitmap);
			text.setText(data.getAppName());

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Any exception while parsing the URL or starting the intent is caught, for example when
		 * no app can handle the link, and the user sees a link-error dialog.
		 */
		public void onClick(int pos) {
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(listItem.get(pos).getUrl());
				intent.setData(content_url);
				startActivity(intent);
			} catch (Exception e) {
				ContextUtils.showDialog(AppListActivity.this, "链接不正确", null);
			}
		}
	}
}
