/*
 * Shows a paged list of shared cloud-drive entries fetched through Client.getWangpan. Each row
 * shows a name and its keyword labels, and tapping a row opens that entry's URL. A host calls
 * showTab to load a category or setSearchKey to search; both clear the list, reset paging and
 * start an AsyncTaskGet that becomes currentTask. Scrolling to the last row while idle requests
 * the next block of 20. onPostExecute uses only the result of the task still held in currentTask:
 * it appends the entries, advances page or sets allDataLoaded, and stores the keyword table that
 * rows use to turn ids into text.
 */
package com.nortetia.common.wangpan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.common.Client;
import com.nortetia.common.R;
import com.nortetia.common.adapter.CommonAdapter;
import com.nortetia.common.adapter.ViewHolder;
import com.nortetia.common.bean.KeywordsDataBean;
import com.nortetia.common.bean.ResponeData;
import com.nortetia.common.bean.ShareCloudPanBean;

import java.util.ArrayList;
import java.util.List;

public class SearchListFragment extends Fragment {
	private Context mContext;
	private ListView listview;
	private BaseAdapter adapter;
	private View mBaseView;

	/**
	 * Id-to-text table from the last accepted response, read by convert for every row; it is set
	 * in the same onPostExecute that adds entries to data.
	 */
	public ArrayList<KeywordsDataBean> keywordsList;

	public SearchListFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mBaseView = inflater.inflate(R.layout.fai_fragment_search_list, null);
		listview = (ListView) mBaseView.findViewById(R.id.list);
		// Built over the data field; showList and the reset methods change that list and then call
		// notifyDataSetChanged.
		adapter = new CommonAdapter<ShareCloudPanBean>(getActivity(), data,
				R.layout.fai_fragment_search_list_item) {
			@Override
			public void convert(ViewHolder holder, ShareCloudPanBean item) {
				holder.setText(R.id.name, "" + item.name);
				String str = "";
				// Joins the labels of the item's keyword ids in order, using the first matching
				// entry in keywordsList: ids [3,5] with 3→"a" and 5→"b" give "a、b", since the
				// separator is left off only after the last id.
				for (int i = 0; i < item.Keywords.size(); i++) {
					for (int j = 0; j < keywordsList.size(); j++) {
						if (keywordsList.get(j).getId() == item.Keywords.get(i)) {
							str = str + keywordsList.get(j).getKey() + (i==item.Keywords.size()-1?"":"、");
							break;
						}
					}
				}
				holder.setText(R.id.info, "" + str);
			}
		};
		// Added to the list's parent and registered as the empty view, so the red centered notice
		// shows whenever data is empty, including before the first response.
		TextView emtpyView = new TextView(getActivity());
		emtpyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		((ViewGroup) listview.getParent()).addView(emtpyView);
		emtpyView.setGravity(Gravity.CENTER);
		emtpyView.setText("结果为空");
		emtpyView.setTextColor(Color.RED);
		emtpyView.setTextSize(18);
		listview.setEmptyView(emtpyView);// 添加显示为空的view
		listview.setAdapter(adapter);
		LayoutInflater.from(getActivity());
		// 添加滚动监听事件
		listview.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 如果滚动到最后一行
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
					// allDataLoaded blocks requests after a short block, and a non-null
					// currentTask means a load is still running, so repeated scroll stops do not
					// start duplicate loads.
					if (allDataLoaded == 0 && currentTask == null) {
						if (!ContextUtils.isNetworkAvailable(getActivity())) {
							ContextUtils
									.showDialog(getActivity(), "没有网络!", null);
							return;
						}
						ProgressDialog proDia1 = ProgressDialog.show(
								getActivity(), "提示", "正在加载。。。");
						// Asks for the next block of 20 by 1-based bounds: with page 1 this is 21
						// to 40. It always uses cmd 10002 with the current classify and an empty
						// key, also after setSearchKey.
						currentTask = new AsyncTaskGet(10002, classify,
								"", page * 20 + 1, (page + 1) * 20);
						currentTask.proDia = proDia1;
						currentTask.execute();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the tapped entry's URL with ACTION_VIEW in whatever app handles it.
				String url = data.get(position).getUrl();
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri uri = Uri.parse(url);
				intent.setData(uri);
				getActivity().startActivity(intent);
			}
		});

		return mBaseView;
	}

	/**
	 * Reads mBaseView, so call only after onCreateView; the back button finishes the host
	 * activity.
	 */
	public void setSearchListener(OnClickListener onClickListener) {
		mBaseView.findViewById(R.id.left).setOnClickListener(onClickListener);
		((Button) mBaseView.findViewById(R.id.btn_back))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						getActivity().finish();// 返回
					}
				});
	}

	private String keyword;

	/**
	 * Clears rows and paging, then runs cmd 10003 for the keyword with classify 1 and bounds 0,0;
	 * replacing currentTask makes an older task's result be dropped when it returns.
	 */
	public void setSearchKey(String key) {
		keyword = key;
		data.clear();
		adapter.notifyDataSetChanged();
		allDataLoaded = 0;
		page = 0;
		currentTask = new AsyncTaskGet(10003,
				1, keyword, 0, 0);
		currentTask.execute();
	}

	int classify;
	/**
	 * 0 while more may be loaded, 1 once a response held fewer than 20 entries.
	 */
	int allDataLoaded = 0;
	/**
	 * Number of full 20-entry blocks received since the last reset.
	 */
	int page = 0;

	/**
	 * Restarts the category from scratch with a first request of 0 to 20; a task still running
	 * from before is ignored on return, because currentTask no longer points to it.
	 */
	public void showTab(int id) {
		classify = id;
		int temp =allDataLoaded;
		data.clear();
		adapter.notifyDataSetChanged();
		
		allDataLoaded = 0;
		page = 0;
		currentTask = new AsyncTaskGet(10002, id, "", 0, 20);
		currentTask.execute();
	}

	private List<ShareCloudPanBean> data = new ArrayList<ShareCloudPanBean>();

	private AsyncTaskGet currentTask;

	/**
	 * Appends rather than replaces, so paging builds up the list; the reset methods clear it
	 * first.
	 */
	private void showList(ResponeData data) {
		if (data.getCloudList().size() > 0) {
			this.data.addAll(data.getCloudList());
		}
		adapter.notifyDataSetChanged();
	}

	class AsyncTaskGet extends AsyncTask<Void, Void, ResponeData> {
		int cmd, classify, start, end;
		String key;
		ProgressDialog proDia;

		public AsyncTaskGet(int cmd, int classify, String key, int start,
				int end) {
			super();
			this.cmd = cmd;
			this.classify = classify;
			this.key = key;
			this.start = start;
			this.end = end;
		}

		@Override
		protected ResponeData doInBackground(Void... params) {
			return Client.getWangpan(cmd, classify, key, start, end);
		}

		@Override
		protected void onPostExecute(ResponeData result) {
			// Closed before the staleness check, so the loading dialog goes away even when the
			// result is dropped.
			if (proDia != null) {
				proDia.dismiss();
			}
			if (this != currentTask) {
				return;
			}
			currentTask = null;
			if (result != null) {
				// A block under 20 entries is taken as the end: 13 entries set allDataLoaded, and
				// the notice appears only if page is above 0, so a short first block shows no
				// dialog. A null result changes nothing except clearing currentTask, so the next
				// scroll can retry.
				if(result.getCloudList().size()<20){
					allDataLoaded = 1;
					if(page>0){
						ContextUtils.showDialog(getActivity(), "数据全部加载完成，没有更多数据！", null);
					}
				}else{
					page++;
				}
				showList(result);
				keywordsList = result.getKeywordsList();
			}
			super.onPostExecute(result);
		}
	}

}
