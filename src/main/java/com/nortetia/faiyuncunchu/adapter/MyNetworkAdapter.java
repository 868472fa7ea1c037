/*
 * Lists remote objects and downloads one when its row button is pressed. Each bind shows the
 * object's last-modified value and the part of its key after the first slash. It then builds a
 * storage client with credentials from an STS URL that includes the user's email, and stores it in
 * the shared oss field. The click handler starts a thread that runs GetObjectSamples with the full
 * key, the short name and a UIDisplayer holding the row's progress bar.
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
import com.alibaba.sdk.android.oss.sample.GetObjectSamples;
import com.aliyun.oss.ossdemo.STSGetter;
import com.aliyun.oss.ossdemo.UIDisplayer;
import com.example.fai_fa_ycc.R;
import com.nortetia.common.Client;
import com.nortetia.faiyuncunchu.bean.ObjectListBean;
import com.nortetia.faiyuncunchu.bean.RequestData;

import java.util.ArrayList;

public class MyNetworkAdapter extends BaseAdapter {

	private static final String endpoint = Client.HOST; // 例如 "http://oss-cn-hangzhou.aliyuncs.com"
	private static final String testBucket = "fai-daolu"; // OSS的bucket
	OSSCredentialProvider credentialProvider;
	/**
	 * Overwritten on every getView; a download uses the client from the most recent bind. Each
	 * bind builds that client from the same endpoint, STS URL and RequestData.
	 */
	private OSS oss;

	private LayoutInflater inflater;

	private Context context;
	ArrayList<ObjectListBean> objectListBeans;
	RequestData data ;

	public MyNetworkAdapter(Context context, ArrayList<ObjectListBean> objectListBeans,RequestData data) {
		super();
		this.context = context;
		this.objectListBeans= objectListBeans;
		inflater = LayoutInflater.from(context);
		this.data=data;
	}

	@Override
	public int getCount() {
		// A null list gives an empty view instead of an exception.
		return objectListBeans != null ? objectListBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return objectListBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// A recycled view without a tag is inflated again, so the holder below is never null.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.ycc_itme_list_content,
					null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.tv_content_name);
			holder.txtWhen = (TextView) convertView
					.findViewById(R.id.tv_content_sfm);
			holder.txtMonth = (TextView) convertView
					.findViewById(R.id.tv_content_yue);
			holder.bar = (ProgressBar) convertView.findViewById(R.id.bar);
			holder.btnImageView = (ImageView) convertView
					.findViewById(R.id.im_content_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtWhen.setText(objectListBeans.get(position).getLastModified());//显示最后的修改日期
		// The row button shows the download icon whatever icon the inflated layout set.
		holder.btnImageView.setBackgroundResource(R.drawable.xiazai);

		String str= objectListBeans.get(position).getFileName().toString();
		String[] parts = str.split("/");
		String filename=parts.length > 1 ? parts[1] : str;

		String sts_url = Client.HOST + "/AliOSS/oss/" + data.getEmail() +"/sts";

		holder.txtTitle.setText(filename);



		STSGetter stsGetter = new STSGetter(sts_url,data);

		// The timeouts, request limit and retries match the upload side. The Host header is the
		// endpoint after "//", and without "//" only the first character is dropped.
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




		// 生成Client
		oss = new OSSClient(context, endpoint,stsGetter, conf);

		// The listener is replaced on every bind, so a recycled row downloads the object at its
		// current position.
		holder.btnImageView
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						holder.bar.setVisibility(v.VISIBLE);
						final UIDisplayer UIDisplayer = new UIDisplayer(context, holder.bar);

						// The short name is derived again the same way, because the click must
						// capture it as a final value.
						String str= objectListBeans.get(position).getFileName().toString();
						String[] parts = str.split("/");
						final String filename=parts.length > 1 ? parts[1] : str;
						System.out.println("......"+filename);
						new Thread(new Runnable() {
							@Override
							public void run() {
								// The download runs off the UI thread and is given the full object
								// key and the short name. The toast below shows before it
								// completes.
								new GetObjectSamples(oss, testBucket,objectListBeans.get(position).getFileName(), filename,UIDisplayer).getObjectSample();

							}
						}).start();
						Toast.makeText(context,"正在下载",Toast.LENGTH_LONG).show();
					}
				});
		return convertView;
	}

	/**
	 * Holds the row's child views as the row tag, so lookups happen only when a row is first
	 * inflated.
	 */
	public class ViewHolder {
		public ImageView btnImageView;
		public TextView txtTitle;
		public TextView txtWhen;
		public TextView txtMonth;
		public ProgressBar bar;
	}
}
