// Stand-in for the OSS demo app's STSGetter: fetches temporary OSS credentials from the app server's sts call.
package com.aliyun.oss.ossdemo;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortetia.common.Client;
import com.nortetia.faiyuncunchu.bean.RequestData;

public class STSGetter extends OSSFederationCredentialProvider {

	private final String stsUrl;
	private final RequestData data;

	public STSGetter(String stsUrl, RequestData data) {
		this.stsUrl = stsUrl;
		this.data = data;
	}

	/**
	 * POSTs the account to stsUrl. The reply {Status, AccessKeyId, AccessKeySecret, SecurityToken,
	 * Expiration (ISO 8601, GMT)} gives the token; any other outcome gives null, which fails the
	 * transfer.
	 */
	@Override
	public OSSFederationToken getFederationToken() {
		String reply = Client.post(stsUrl, data);
		try {
			JsonObject r = JsonParser.parseString(reply).getAsJsonObject();
			if (!"000000".equals(r.get("Status").getAsString())) {
				OSSLog.logError("sts refused: " + reply);
				return null;
			}
			return new OSSFederationToken(r.get("AccessKeyId").getAsString(), r.get("AccessKeySecret").getAsString(),
					r.get("SecurityToken").getAsString(), r.get("Expiration").getAsString());
		} catch (RuntimeException e) {
			OSSLog.logError("sts failed: " + reply);
			return null;
		}
	}
}
