// Stand-in for the OSS demo app's PutObjectSamples: uploads one file through the SDK with an upload callback to the app server.
package com.alibaba.sdk.android.oss.sample;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.aliyun.oss.ossdemo.UIDisplayer;
import com.nortetia.common.Client;
import com.nortetia.faiyuncunchu.bean.RequestData;

import java.util.HashMap;
import java.util.Map;

public class PutObjectSamples {

	private final OSS oss;
	private final String bucket, key, localPath, date, fileLength;
	private final RequestData data;
	private final UIDisplayer displayer;

	public PutObjectSamples(Context context, OSS oss, String bucket, String key, String localPath, RequestData data,
			String date, String fileLength, UIDisplayer displayer) {
		this.oss = oss;
		this.bucket = bucket;
		this.key = key;
		this.localPath = localPath;
		this.data = data;
		this.date = date;
		this.fileLength = fileLength;
		this.displayer = displayer;
	}

	/**
	 * Uploads localPath as key. The object service then calls the app server back with the stored
	 * object, its size and the file's date and length as listed; the upload counts as done only
	 * when that reply has Status 000000.
	 */
	public void asyncPutObjectWithServerCallback() {
		PutObjectRequest put = new PutObjectRequest(bucket, key, localPath);
		Map<String, String> callback = new HashMap<String, String>();
		callback.put("callbackUrl", Client.HOST + "/AliOSS/oss/" + data.getEmail() + "/callback");
		callback.put("callbackBodyType", "application/json");
		callback.put("callbackBody",
				"{\"object\":\"${object}\",\"size\":${size},\"date\":\"${x:date}\",\"filelength\":\"${x:filelength}\"}");
		put.setCallbackParam(callback);
		Map<String, String> vars = new HashMap<String, String>();
		vars.put("x:date", date);
		vars.put("x:filelength", fileLength);
		put.setCallbackVars(vars);
		put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
			@Override
			public void onProgress(PutObjectRequest request, long current, long total) {
				displayer.updateProgress((int) (100 * current / Math.max(total, 1)));
			}
		});
		oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				String reply = result.getServerCallbackReturnBody();
				displayer.done(reply != null && reply.contains("\"000000\"") ? "上传成功" : "上传失败");
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException client, ServiceException service) {
				displayer.done("上传失败");
			}
		});
	}
}
