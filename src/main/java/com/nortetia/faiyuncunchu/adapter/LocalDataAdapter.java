/*
 * Binds local entries to list rows and uploads one entry to object storage when its row button is
 * pressed. It reads four parallel lists (names, paths, dates, sizes) at the same position. Each
 * press builds its own client from an endpoint, a fixed bucket and credentials fetched from an STS
 * URL that includes the user's email. The upload then runs on a new thread, with the row's
 * progress bar passed to a UIDisplayer.
 */
package com.nortetia.faiyuncunchu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.sample.PutObjectSamples;
import com.aliyun.oss.ossdemo.STSGetter;
import com.aliyun.oss.ossdemo.UIDisplayer;
import com.example.fai_fa_ycc.R;
import com.nortetia.common.Client;
import com.nortetia.faiyuncunchu.bean.RequestData;

import java.io.File;
import java.util.List;

public class LocalDataAdapter extends BaseAdapter {

	/**
	 * Client.HOST is used both as the storage endpoint and as the base of the STS credential URL.
	 */
	private static final String endpoint = Client.HOST; // 例如 "http://oss-cn-hangzhou.aliyuncs.com"
	private static final String testBucket = "fai-daolu"; // OSS的bucket
	OSSCredentialProvider credentialProvider;

	private LayoutInflater inflater;

	private Context context;
	/**
	 * getCount looks only at list, so paths, dates and fileSiez must each have at least as many
	 * entries; a shorter one throws IndexOutOfBoundsException in getView or on click.
	 */
	private List<String> list = null;
	private List<String> dates = null;// 日期
	private List<String> paths = null;// 路径
	private RequestData data;
	private List<String> fileSiez;


	public LocalDataAdapter(Context context, List<String> list,
							List<String> paths, List<String> datas, RequestData data,List<String> fileSiez) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.paths = paths;
		this.dates = datas;
		this.data=data;
		this.fileSiez=fileSiez;

	}

	@Override
	public int getCount() {
		// A null list gives an empty view instead of an exception.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// A recycled view without a tag is treated like a new one and inflated again, so a holder
		// is always available below.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.ycc_itme_list_contentup,
					null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.tv_content_name);
			holder.txtWhen = (TextView) convertView
					.findViewById(R.id.tv_content_sfm);
			holder.txtMonth = (TextView) convertView
					.findViewById(R.id.tv_content_yue);
			holder.btnImageView = (ImageView) convertView
					.findViewById(R.id.im_content_btn);
			holder.bar=(ProgressBar)convertView.findViewById(R.id.bar);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtTitle.setText(list.get(position).toString());

		holder.txtWhen.setText(dates.get(position).toString());
		// The listener is replaced on every bind, so a recycled row uploads the entry for its
		// current position, not the one it showed before.
		holder.btnImageView
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						holder.bar.setVisibility(v.VISIBLE);

						//显示log UI
						final UIDisplayer UIDisplayer = new UIDisplayer(context, holder.bar);
						// 上传
						String filePath = paths.get(position);
						final File file = new File(filePath);

						ClientConfiguration conf = new ClientConfiguration();
						// 连接超时，默认15秒
						conf.setConnectionTimeout(15 * 1000);
						// socket超时，默认15秒
						conf.setSocketTimeout(15 * 1000);
						// 最大并发请求书，默认5个
						conf.setMaxConcurrentRequest(5);
						// 失败后最大重试次数，默认2次
						conf.setMaxErrorRetry(2);
						// 以IP为endpoint时SDK要求给出Host头
						conf.setIpWithHeader(endpoint.substring(endpoint.indexOf("//") + 2));
						OSSLog.enableLog();
						String feilLength=fileSiez.get(position).toString();

						String sts_url = Client.HOST + "/AliOSS/oss/" + data.getEmail() +"/sts";
						STSGetter stsGetter = new STSGetter(sts_url,data);


						// 生成Client
						final OSS oss = new OSSClient(context, endpoint,stsGetter, conf);
						new Thread(new Runnable() {
							@Override
							public void run() {
								// 执行上传
               		     	  	 new PutObjectSamples(context, oss, testBucket, "fai-daolu-"+data.getEmail()+"/"+file.getName(),paths.get(position).toString(),data,dates.get(position).toString(),feilLength,UIDisplayer).asyncPutObjectWithServerCallback();


							}
						}).start();
						// The toast appears at once, before the background upload has started or
						// finished.
						Toast.makeText(context,"正在上传",Toast.LENGTH_LONG).show();


					}
				});
		return convertView;
	}

	/**
	 * Caches the row's child views and is stored as the row's tag, so findViewById runs only when
	 * a row is inflated.
	 */
	public class ViewHolder {
		public ImageView btnImageView;
		public TextView txtTitle;
		public TextView txtWhen;
		public TextView txtMonth;
		public ProgressBar bar;
	}
}
