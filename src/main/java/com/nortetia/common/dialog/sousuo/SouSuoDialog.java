/*
 * Drives an in-app search. startDialog() builds the search view, fetches keyword tips with request
 * code 10001, and wires the search button, the tips toggle and scroll-to-bottom loading. ss()
 * sends request code 10002 with the trimmed keyword and an offset of page*5, and fills the shared
 * searchResultBeans list that backs SouAdapter. Tapping a result calls startDialog(bean), which
 * opens a separate detail dialog with the result's files and an image loaded in the background.
 * The fields page and endReached are shared between ss() and the scroll listener, and all network
 * work runs on threads whose results return through a Handler.
 */
package com.nortetia.common.dialog.sousuo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.common.Client;
import com.nortetia.common.FaiApi;
import com.nortetia.common.R;
import com.nortetia.common.activity.WebDialog;
import com.nortetia.common.utils.ListViewUtil;
import com.nortetia.common.views.SearchTipsGroupView;
import com.nortetia.common.wangpan.OnItemClick;
import com.zalvevik.util.Bitmapsf;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Search dialog: keyword tips, a result list paged five at a time, and a detail dialog per result.
 * The main dialog is built once per context and shown again on later calls from that context.
 */
public class SouSuoDialog {
	
	/**
	 * Replaced by every getInstance call; startDialog compares it with dialogCtx to decide whether
	 * the view must be rebuilt.
	 */
	private static Context ctx ;
	
	private static SouSuoDialog dialog ;
	
	/**
	 * Backing list of SouAdapter. On the first page a new list is created and handed to a new
	 * adapter, so the field and the adapter hold the same reference and later appends show up
	 * after notifyDataSetChanged.
	 */
	ArrayList<FaiSearchResultDataBean> searchResultBeans = new ArrayList<FaiSearchResultDataBean>() ;
	
	public static SouSuoDialog getInstance(Context ctx) {
		SouSuoDialog.ctx = ctx ;
		if(dialog == null){
			dialog = new SouSuoDialog() ;
		}
		return dialog ;
	} 
	
	/**
	 * Default tips, kept when the keyword request fails or returns an empty list.
	 */
	List<String> keywordsList = new ArrayList<String>() {
		{
			add("工程");
		}
	};
	
	Dialog ggDialog ;
	/**
	 * Context the current ggDialog was built with.
	 */
	Context dialogCtx ;
	/**
	 * Number of result pages loaded so far; ss multiplies it by 5 to get the request offset.
	 */
	int page = 0 ;
	/**
	 * Set to 1 when a request returns no results, which stops scroll-triggered loading until a new
	 * search (type 1) resets it.
	 */
	int endReached = 0 ;
	
	ProgressDialog proDialog ;
	/**
	 * Results are kept in fields so the runnables posted to the Handler can read them:
	 * responeClient for searches and res for keyword tips.
	 */
	FaiSearchResponeClient responeClient ;
	FaiSearchResponeClient res ;
	public void startDialog() {
		if (!ContextUtils.isNetworkAvailable(ctx)) {
			ContextUtils.showDialog(ctx, "没有网络!", null);
			return;
		}
		
		if (!FaiApi.getInstance(ctx).checkLogin()) {
			return;
		}
		
		// Closes a progress dialog that may be left from an earlier search.
		if(proDialog != null)
			proDialog.dismiss();
		
		// The view and listeners are built on the first call and again when the context changes.
		// Later calls from the same context reshow the same dialog, so the typed keyword and
		// loaded results remain.
		if(ggDialog == null || dialogCtx != ctx){
			dialogCtx = ctx ;
			// Cleared here so the res == null check below starts a fresh keyword request on every
			// rebuild.
			res = null ;
			page = 0 ;
			endReached = 0 ;
			ggDialog = new Dialog(ctx, R.style.dialogWindowBack);
			// 加载dialog布局
			View view = LayoutInflater.from(ctx).inflate(
					R.layout.fai_dialog_sousuo, null);
			
			TextView txtTitle = (TextView)view.findViewById(R.id.title_text);
			txtTitle.setText("法爱搜索");
			// 返回按钮
			Button btnBack = (Button)view.findViewById(R.id.btn_back);
			btnBack.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					ggDialog.dismiss();
				}
			});
			Button btn_Left = (Button)view.findViewById(R.id.btn_menu) ;
			btn_Left.setVisibility(View.INVISIBLE) ;
			
			final ScrollView scr = (ScrollView)view.findViewById(R.id.scr) ;// 滚动视图
			final Button btn_2 = (Button)view.findViewById(R.id.btn_2) ; // 关键字提示开关按钮
			final EditText et_1 = (EditText)view.findViewById(R.id.et_1) ;// 搜索关键字
			final SearchTipsGroupView search_tips = (SearchTipsGroupView)view.findViewById(R.id.search_tips) ;// 关键字提示
			final ListView list_1 = (ListView)view.findViewById(R.id.list_1) ; // 搜索结果列表
			
			if (res == null) {
				final Handler mHandler = new Handler();
				new Thread(new Runnable() {
					@Override
					public void run() {
						res = null;
						try {
							// Request code 10001 with an empty keyword and offset 0 fetches the
							// tip keywords.
							res = Client.Sousuo(ctx,
									10001, "", 0);
						} catch (Exception e) {
							e.printStackTrace();
						}
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (res != null) {
									if (res.getKeywordsList() != null
											&& res.getKeywordsList().size() != 0) {
										keywordsList = res.getKeywordsList();
									}
								}
								// The tips are initialised even when the request failed, using
								// whichever keyword list is current.
								search_tips.initViews(keywordsList,
										new OnItemClick() {

											@Override
											public void onClick(int index) {
												// Tapping a tip puts it in the field, moves the
												// cursor to the end and starts a new search (type
												// 1).
												et_1.setText(keywordsList
														.get(index));
												et_1.setSelection(et_1.getText()
														.toString().length());
												ss(list_1, et_1,
														search_tips, btn_2, 1);
											}
										});
							}

						});

					}
				}).start();
			}
			
			btn_2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (search_tips.getVisibility() == View.VISIBLE) {
						search_tips.setVisibility(View.GONE);
						btn_2.setBackgroundResource(R.drawable.fai_btn_open_off);
					} else {
						search_tips.setVisibility(View.VISIBLE);
						btn_2.setBackgroundResource(R.drawable.fai_btn_open_n);

						// Scrolls the outer ScrollView back near its top after the tips are shown.
						scr.scrollTo(10, 10);// 控制滚轮的运动
					}
				}
			});
			
			Button btn = (Button)view.findViewById(R.id.btn_1) ;// 搜索按钮
			btn.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					ss(list_1, et_1, search_tips, btn_2,1) ;
				}
			}) ;
			
			list_1.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Fires only when scrolling stops with the last row visible. For example, with
					// 10 rows loaded the count is 10, so reaching position 9 loads the next page
					// at offset 10.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						if (view.getLastVisiblePosition() == view.getCount() - 1) {
							// 滑动到底部时加载更多
							if(endReached == 0){
								ss(list_1, et_1, search_tips, btn_2,0) ;
							}
						}
					}
				}
	
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	
				}
			});
			
			scr.scrollTo(10, 10);
			
			ggDialog.setContentView(view);
			ggDialog.setCancelable(false);
			// Requires ctx to be an Activity; any other context type throws a ClassCastException.
			Display display = ((Activity) ctx).getWindowManager()
					.getDefaultDisplay();

			WindowManager.LayoutParams params = ggDialog.getWindow()
					.getAttributes();
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			params.width = display.getWidth(); // dialog宽度为屏幕宽度
		}
		
		// On a reuse this shows the existing dialog, with its keyword and list intact.
		ggDialog.show();
	}
	
	/**
	 * Builds a new detail dialog on each call, showing the result's name and content, its file
	 * list when non-empty, and its image when one is set.
	 */
	public void startDialog(final FaiSearchResultDataBean searchResultDataBean) {
		
		final Dialog xqDialog = new Dialog(ctx, R.style.dialogWindowBack) ;
		// 加载dialog布局
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.fai_dialog_sousuo_xq, null);
		
		TextView txtTitle = (TextView)view.findViewById(R.id.title_text);
		txtTitle.setText("法爱搜索");
		// 返回按钮
		Button btnBack = (Button)view.findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				xqDialog.dismiss();
			}
		});
		Button btn_Left = (Button)view.findViewById(R.id.btn_menu) ;
		btn_Left.setVisibility(View.INVISIBLE) ;
		
		ScrollView scr = (ScrollView)view.findViewById(R.id.scr) ;
		TextView tv_title = (TextView)view.findViewById(R.id.tv_title) ;
		tv_title.setText(searchResultDataBean.getName()) ;
		TextView tv_content = (TextView)view.findViewById(R.id.tv_1) ;
		tv_content.setText(new String(searchResultDataBean.getContent())) ;
		
		ListView lv = (ListView)view.findViewById(R.id.list_1) ;
		final ImageView imgView = (ImageView)view.findViewById(R.id.iv) ;
		if(searchResultDataBean.getFileList() != null && searchResultDataBean.getFileList().size() != 0){
			lv.setAdapter(new SouAdapterFile(ctx, searchResultDataBean.getFileList())) ;
			ListViewUtil.setListViewHeightBasedOnChildren(lv) ;
			// Tapping a file row opens a WebDialog with that file's name and URL.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					WebDialog.startDialog(ctx, searchResultDataBean.getFileList().get(position).getName(),
							searchResultDataBean.getFileList().get(position).getUrl()); 
				}
			}) ;
			scr.scrollTo(10, 10);
		}
		
		// A one-element array lets the posted runnable and the dismiss listener share the bitmap,
		// because locals captured by anonymous classes must be final.
		final Bitmap[] shown = new Bitmap[1] ;
		if(searchResultDataBean.getImage() != null){
			final Handler mHandler = new Handler() ;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Bitmap loaded = null; 
					try {
						// The image is downloaded off the UI thread; any exception leaves loaded
						// null, and then nothing is displayed.
						InputStream is = new URL(searchResultDataBean.getImage()).openStream(); 
						loaded = BitmapFactory.decodeStream(is); 
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					final Bitmap result = loaded ;
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							if(result != null){
								// If the dialog was closed before the download finished, the
								// dismiss listener has already run with nothing to recycle, so the
								// bitmap is recycled here instead of being shown.
								if(!xqDialog.isShowing()){
									result.recycle();
									return;
								}
								int aa = -1;
								boolean b =false;
								boolean c =false;
								Bitmapsf bitmapsf = new Bitmapsf(ctx, 0, 0, imgView, result, aa, b, c); 
								// The bitmap returned by Bitmapsf is stored so the dismiss
								// listener can recycle it.
								shown[0] = bitmapsf.getBitmap(); }
						}
					});
				}
			}).start();
		}
		
		xqDialog.setContentView(view);
		xqDialog.setCancelable(false);
		// Recycles the bitmap when the detail dialog closes. Each detail dialog keeps its own
		// bitmap.
		xqDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(shown[0] != null && !shown[0].isRecycled()){
					shown[0].recycle(); 
					shown[0] = null; } 
			}
		});
		
		Display display = ((Activity) ctx).getWindowManager()
				.getDefaultDisplay();

		WindowManager.LayoutParams params = xqDialog.getWindow()
				.getAttributes();
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = display.getWidth(); // dialog宽度为屏幕宽度
		xqDialog.show();
	}
	
	/**
	 * type 1 starts a new search from offset 0 and clears the end flag; type 0 fetches the next
	 * page of the current keyword. Either way the tips panel is hidden first.
	 */
	public void ss(final ListView list_1 ,final EditText et_1,final SearchTipsGroupView search_tips,final Button btn_2 ,final int type) {
		if (!ContextUtils.isNetworkAvailable(ctx)) {
			ContextUtils.showDialog(ctx, "没有网络!", null);
			return;
		}
		
		if(type == 1){
			page = 0 ; // 起始位置 
			endReached = 0 ;
		}
		search_tips.setVisibility(View.GONE);
		btn_2.setBackgroundResource(R.drawable.fai_btn_open_off) ;
		
		proDialog = ProgressDialog.show(ctx, "提示", "正在搜索。。。");
		final Handler mHandler = new Handler();
		new Thread(new Runnable(){
			@Override
			public void run() {
				responeClient = null;
				try {
					// The offset is page*5; after two successful pages, page is 2 and the request
					// asks from offset 10.
					responeClient = Client.Sousuo(ctx,10002,et_1.getText().toString().trim(),page*5) ;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						proDialog.dismiss() ;
						
						if (responeClient == null) { // 通讯异常
							ContextUtils.showDialog(ctx, "与服务器通讯失败！", null);
							return;
						}

						if (responeClient.getStatus() != 0) { // 请求失败
							ContextUtils.showDialog(ctx, "搜索失败!", null);
							return;
						}
						
						if(responeClient.getSearchResultBeans() != null && responeClient.getSearchResultBeans().size() != 0){
							// The first page gets a fresh list, adapter and click listener, which
							// replaces any earlier search's results; later pages only append.
							if(page == 0){
								searchResultBeans = new ArrayList<FaiSearchResultDataBean>() ;
								SouAdapter adapter = new SouAdapter(ctx, searchResultBeans) ;
								list_1.setAdapter(adapter) ;
								list_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
										// 弹出
										startDialog(searchResultBeans.get(position)) ;
									}
								}) ;
							}
							
							searchResultBeans.addAll(responeClient.getSearchResultBeans()) ;
							((BaseAdapter)list_1.getAdapter()).notifyDataSetChanged() ; 
							
							// page advances only after a non-empty result, so a failed or empty
							// request retries the same offset next time.
							page++ ;
							return ;
						}else{
							// An empty answer sets endReached. If it was the first page, the old
							// results are also cleared from the shared list, so a search with no
							// hits empties the visible list.
							ContextUtils.showDialog(ctx, type == 1 ? "搜索结果为空!" : "没有更多的数据了", null);
							endReached = 1 ;
							if(page == 0){
								searchResultBeans.clear() ;
								if(list_1.getAdapter() != null)
									((BaseAdapter)list_1.getAdapter()).notifyDataSetChanged() ;
							}
						}
					}
				});
			}
		
		}).start();
	}
	
	/**
	 * Lists a result's files by name only; getItem returns the position rather than the file bean.
	 */
	class SouAdapterFile extends BaseAdapter{


		private LayoutInflater mInflater;
		private Context mContext = null;
		private ArrayList<FaiSearchRestltFileBean> list;

		public SouAdapterFile(Context context,ArrayList<FaiSearchRestltFileBean> list){
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
			this.list =list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused, and a new one is inflated only when none is passed
			// in.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fai_dialog_sousuo_xq_list, null);
			} 
			
			TextView tv1=(TextView) convertView.findViewById(R.id.tv_1);
			tv1.setText(list.get(position).getName()) ;
			
			return convertView;
		}
	}
	
	/**
	 * Shows each result's name and content, reading the list by reference so appended pages appear
	 * after notifyDataSetChanged.
	 */
	class SouAdapter extends BaseAdapter{


		private LayoutInflater mInflater;
		private Context mContext = null;
		private ArrayList<FaiSearchResultDataBean> list;

		public SouAdapter(Context context,ArrayList<FaiSearchResultDataBean> list){
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
			this.list =list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fai_dialog_sousuo_list, null);
			} 
			
			TextView tv1=(TextView) convertView.findViewById(R.id.tv_1);
			tv1.setText(list.get(position).getName()) ;
			TextView tv2=(TextView) convertView.findViewById(R.id.tv_2);
			tv2.setText(new String(list.get(position).getContent())) ;
			
			return convertView;
		}
	}

}
