// Stand-in for the OSS demo app's GetObjectSamples: downloads one object through the SDK into the Download folder.
package com.alibaba.sdk.android.oss.sample;

import android.os.Environment;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.aliyun.oss.ossdemo.UIDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class GetObjectSamples {

	private final OSS oss;
	private final String bucket, key, localName;
	private final UIDisplayer displayer;

	public GetObjectSamples(OSS oss, String bucket, String key, String localName, UIDisplayer displayer) {
		this.oss = oss;
		this.bucket = bucket;
		this.key = key;
		this.localName = localName;
		this.displayer = displayer;
	}

	/** Blocks until key is saved as localName in the public Download folder (callers run it off the main thread). */
	public void getObjectSample() {
		GetObjectRequest get = new GetObjectRequest(bucket, key);
		get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
			@Override
			public void onProgress(GetObjectRequest request, long current, long total) {
				displayer.updateProgress((int) (100 * current / Math.max(total, 1)));
			}
		});
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		File file = new File(dir, localName);
		try {
			GetObjectResult result = oss.getObject(get);
			dir.mkdirs();
			InputStream in = result.getObjectContent();
			OutputStream out = new FileOutputStream(file);
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) != -1;) {
				out.write(b, 0, n);
			}
			out.close();
			in.close();
			displayer.done("下载成功：" + file.getPath());
		} catch (Exception e) {
			file.delete();
			displayer.done("下载失败");
		}
	}
}
