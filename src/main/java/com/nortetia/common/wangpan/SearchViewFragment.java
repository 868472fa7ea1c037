/*
 * Shows a search box with tappable keyword tips and passes the typed text to a host listener. Each
 * onResume runs AsyncTaskGetKeys, which fetches the keyword table with cmd 10001 through
 * Client.getWangpan. On success, initSearchView copies the keys into list and hands them to the
 * SearchTipsGroupView; tapping a tip copies that key into the edit box. The left button reports
 * the box's current text through OnSearchClickListener.
 */
package com.nortetia.common.wangpan;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nortetia.common.Client;
import com.nortetia.common.R;
import com.nortetia.common.bean.KeywordsDataBean;
import com.nortetia.common.bean.ResponeData;
import com.nortetia.common.views.SearchTipsGroupView;

import java.util.ArrayList;

public class SearchViewFragment extends Fragment {
	private View mBaseView;
	private OnSearchClickListener mOnSearchClickListener;
	private EditText keyEdit;
	private SearchTipsGroupView view;


	/**
	 * Tip strings by position; the tip callback indexes it with pos, so it must match what
	 * initViews last received.
	 */
	ArrayList<String> list = new ArrayList<String>();
	
	public SearchViewFragment() {
		
	}
	@Override
	public void onResume() {
		// Runs on every resume, so the tips are fetched again each time the fragment comes back.
		new AsyncTaskGetKeys().execute();
		super.onResume();
	}

	private void initSearchView(ResponeData data) {
		// An empty key list returns early, so tips from an earlier load stay in place.
		if (data.getKeywordsList().size() == 0) {
			return;
		}
		list.clear();
		for (KeywordsDataBean bean : data.getKeywordsList()) {
			list.add(bean.key);
		}

		view.initViews(list, new OnItemClick() {
			@Override
			public void onClick(int pos) {
				keyEdit.setText(list.get(pos));
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mBaseView = inflater.inflate(R.layout.fai_fragment_search_view, null);

		keyEdit = (EditText) mBaseView.findViewById(R.id.title);
		view = (SearchTipsGroupView)mBaseView.findViewById(R.id.search_tips);
		
		mBaseView.findViewById(R.id.left).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// With no listener set, a tap does nothing.
						if (mOnSearchClickListener != null) {
							mOnSearchClickListener.onClick(keyEdit.getText()
									.toString());
						}
					}
				});
		return mBaseView;
	}
	public void setSearchListener(OnSearchClickListener onSearchClickListener) {
		mOnSearchClickListener = onSearchClickListener;
	}
	/**
	 * Reads mBaseView, so call only after onCreateView.
	 */
	public void setQxListener(OnClickListener onSearchClickListener) {
		mBaseView.findViewById(R.id.right).setOnClickListener(onSearchClickListener);
	
	}
	/**
	 * 搜索事件回调
	 * 
	 */
	public interface OnSearchClickListener {
		public void onClick(String key);
	}
	
	
	// 获取关键词
	class AsyncTaskGetKeys extends AsyncTask<Void, Void, ResponeData> {

		public AsyncTaskGetKeys() {
			super();
		}

		@Override
		protected ResponeData doInBackground(Void... params) {
			return Client
					.getWangpan(
							10001,
							1, "", 0, 0);
		}

		@Override
		protected void onPostExecute(ResponeData result) {
			// A failed request (null) leaves the tips untouched.
			if (result != null) {
				initSearchView(result);
			}
			super.onPostExecute(result);
		}
	}
}
