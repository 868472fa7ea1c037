/*
 * Sends each server request as a JSON POST and parses the reply with one shared Gson. A public
 * method builds its body, either a RequestData from req (filled from the stored account, with some
 * fields then overwritten) or a plain map from map, and passes it to call. call hands it to post
 * and decodes the reply into the type the caller asks for. A failure in any step, whether
 * connection, status, reading or parsing, is logged and turned into null. HOST and the small
 * settings at the end are static fields shared by the whole process.
 */
package com.nortetia.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nortetia.android.util.Log;
import com.nortetia.common.bean.JiFenData;
import com.nortetia.common.bean.NewsReqDataBean;
import com.nortetia.common.bean.QQGroupKey;
import com.nortetia.common.bean.ReqPersonalCenterBean;
import com.nortetia.common.bean.RequestData;
import com.nortetia.common.bean.ResPoneClient;
import com.nortetia.common.bean.ResetPasswordRequest;
import com.nortetia.common.bean.RespAppleClient;
import com.nortetia.common.bean.ResponeData;
import com.nortetia.common.bean.ResponeNews;
import com.nortetia.common.bean.ResultBean;
import com.nortetia.common.bean.TencentGroup;
import com.nortetia.common.dialog.gongnengjianyi.FeedbackDataBean;
import com.nortetia.common.dialog.sousuo.FaiSearchResponeClient;
import com.nortetia.common.dialog.zhaopin.RecuitDataBean;
import com.nortetia.common.dialog.zhaopin.RecuitResponeClient;
import com.nortetia.common.gcgf.service.BlacklistBean;
import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.PreferencesUtils;
import com.nortetia.java.util.MD5Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app server's client. Every call POSTs a JSON request to HOST + "/" + its path and parses the
 * JSON reply; any failure returns null, which callers show as a communication error. Calls that
 * take only a Context act for the account stored at login.
 */
public class Client {

	/** The one setting: the server address, system property fai.server, loopback by default. */
	public static final String SERVER_PROPERTY = "fai.server";
	/** Base of the servlet API (no trailing "/") and the server root (with "/"). */
	public static String HOST, HOST_BASE;

	static {
		// Runs once when the class loads, so HOST and HOST_BASE are set before the first request.
		// A later setHost changes the address for every call made after it.
		setHost(System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8086"));
	}

	/**
	 * Sent with every request: req stores it with setMagic, and map puts it under the "magic" key.
	 */
	private static final long MAGIC = 1180789111L;
	/**
	 * One Gson instance serves both directions, for request bodies in post and for replies in call
	 * and getQQGroup.
	 */
	private static final Gson gson = new Gson();
	/**
	 * The first three start as "", so their getters return "" until a setter runs. wxAppId and
	 * wxSecret start as null.
	 */
	private static String payjiage = "", pro_id = "", id_fwqjs = "", wxAppId, wxSecret;

	public static void setHost(String host) {
		HOST = host;
		HOST_BASE = host + "/";
	}

	/** POSTs bean as JSON to url and returns the reply body, or null on any failure. */
	public static String post(String url, Object bean) {
		// Declared outside the try so the finally block can disconnect it on every path, including
		// the early return and exceptions.
		HttpURLConnection c = null;
		try {
			c = (HttpURLConnection) new URL(url).openConnection();
			// The connect limit is 5 s and the read limit is 15 s. A timeout throws, is caught
			// below, and the method returns null.
			c.setConnectTimeout(5000);
			c.setReadTimeout(15000);
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream os = c.getOutputStream();
			// Gson turns a bean into a JSON object of its fields, and a Map into an object of its
			// entries.
			os.write(gson.toJson(bean).getBytes("UTF-8"));
			// The body must be fully written and closed before getResponseCode, which is the point
			// where the request is actually sent.
			os.close();
			// Any status other than 200 gives null, and the error body is never read.
			if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = c.getInputStream();
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// read returns -1 at end of stream. With a 4096-byte buffer it never returns 0 before
			// the end, so the loop stops only when the body is exhausted.
			for (int n; (n = is.read(b)) > 0;) {
				bo.write(b, 0, n);
			}
			is.close();
			return bo.toString("UTF-8");
		} catch (Exception e) {
			Log.e("post " + url, e);
			return null;
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
	}

	/**
	 * The caller chooses the reply type, either a Class or a TypeToken type for generic lists. For
	 * example, call("login", r, ResponeData.class) posts r to HOST + "/login". A null body
	 * short-circuits to null, and JSON that Gson rejects throws a RuntimeException that is logged
	 * and also becomes null.
	 */
	private static <T> T call(String path, Object bean, Type type) {
		String json = post(HOST + "/" + path, bean);
		try {
			return json == null ? null : gson.<T>fromJson(json, type);
		} catch (RuntimeException e) {
			Log.e("reply of " + path, e);
			return null;
		}
	}

	/** An account request for the stored account. */
	private static RequestData req(Context ctx, int cmd) {
		RequestData r = new RequestData();
		r.setMagic(MAGIC);
		r.setCmd(cmd);
		r.setAppName(ctx.getPackageName());
		r.setEmail(PreferencesUtils.getString(ctx, Constants.account));
		return r;
	}

	/**
	 * Arguments alternate between a String key and its value. An odd count makes kv[i + 1] throw
	 * ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException. Because
	 * magic is put first, a "magic" pair in kv would replace it. For example, map("newId", 7)
	 * yields {"magic": MAGIC, "newId": 7}. HashMap keeps no order, so key order in the JSON is not
	 * fixed.
	 */
	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("magic", MAGIC);
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	// ---------------------------------------------------------------- account

	public static ResponeData login(Context ctx, String email, String pwd) {
		// The email is replaced with the typed one, since login may run before any account is
		// stored. The password is sent only as MD5Util.MD5 of the typed text.
		RequestData r = req(ctx, 0);
		r.setEmail(email);
		r.setPassword(MD5Util.MD5(pwd));
		return call("login", r, ResponeData.class);
	}

	/**
	 * The caller supplies cmd. The password is hashed exactly as in login so that both calls send
	 * the same value for the same text.
	 */
	public static ResponeData register(Context ctx, String email, String pwd, String inviteCode, String phone,
			String smsCode, int cmd) {
		RequestData r = req(ctx, cmd);
		r.setEmail(email);
		r.setPassword(MD5Util.MD5(pwd));
		r.setInvitationCode(inviteCode);
		r.setPhone(phone);
		r.setIdentifying(smsCode);
		return call("register", r, ResponeData.class);
	}

	public static ResponeData getPhoneValidate(Context ctx, String email, String phone, int cmd, String smsCode) {
		RequestData r = req(ctx, cmd);
		r.setEmail(email);
		r.setPhone(phone);
		r.setIdentifying(smsCode);
		return call("bindPhone", r, ResponeData.class);
	}

	/**
	 * Both the old and the new password are hashed with the same MD5Util.MD5. The account is the
	 * stored one from req.
	 */
	public static ResponeData Xiugaimima(Context ctx, String oldPwd, String newPwd) {
		RequestData r = req(ctx, 0);
		r.setPassword(MD5Util.MD5(oldPwd));
		r.setNewPassword(MD5Util.MD5(newPwd));
		return call("changePassword", r, ResponeData.class);
	}

	/** REST call: sends the signed map (email, phone) and has the server text an SMS code. */
	public static ResetPasswordRequest getSmsCode(Map<String, String> params) {
		// Unlike the RequestData calls, nothing is added here: the caller's map is posted exactly
		// as given, without MAGIC.
		return call("api/smsCode", params, ResetPasswordRequest.class);
	}

	/** REST call: the signed map with email, phone, smsCode and the MD5 of the new password. */
	public static ResetPasswordRequest resetPassword(Map<String, String> params) {
		return call("api/resetPassword", params, ResetPasswordRequest.class);
	}

	public static ResponeData RequestInviteCode(Context ctx, int cmd) {
		return call("inviteCode", req(ctx, cmd), ResponeData.class);
	}

	public static ResponeData RequestInvite(Context ctx, int cmd, String code) {
		RequestData r = req(ctx, cmd);
		r.setInvitationCode(code);
		return call("invite", r, ResponeData.class);
	}

	public static ResponeData RequestFunctionControl(Context ctx) {
		return call("functions", req(ctx, 0), ResponeData.class);
	}

	public static ResultBean getSjtypeGet(Context ctx) {
		return call("accountInfo", req(ctx, 0), ResultBean.class);
	}

	public static ReqPersonalCenterBean getcenterBeanGet(Context ctx, String account) {
		RequestData r = req(ctx, 0);
		r.setEmail(account);
		return call("profile", r, ReqPersonalCenterBean.class);
	}

	/**
	 * The map keys equal the field names of PersonalCenterBean, so a saved profile reads back into
	 * the same fields.
	 */
	public static ResultBean getPerosnalCenter(Context ctx, String email, String name, String gender, String birth,
			String workingTime, String lengthService, String projectName, String company, String job,
			String certificate, String specialty) {
		Map<String, Object> m = map("email", email, "name", name, "gender", gender, "birth", birth,
				"workingTime", workingTime, "lengthService", lengthService, "projectName", projectName,
				"company", company, "job", job, "certificate", certificate, "specialty", specialty);
		return call("saveProfile", m, ResultBean.class);
	}

	public static JiFenData Jifen(Context ctx, int cmd, int year, int month) {
		RequestData r = req(ctx, cmd);
		// year and month are public fields of RequestData and are set directly instead of through
		// setters.
		r.year = year;
		r.month = month;
		return call("points", r, JiFenData.class);
	}

	// ---------------------------------------------------------------- licence and purchase

	public static ResponeData getAuthorizeSms(Context ctx, String account, String phone) {
		RequestData r = req(ctx, 0);
		r.setEmail(account);
		r.setPhone(phone);
		return call("authorizeSms", r, ResponeData.class);
	}

	public static ResponeData Authorize(Context ctx, String account, String phone, String smsCode, long nowMs) {
		RequestData r = req(ctx, 0);
		r.setEmail(account);
		r.setPhone(phone);
		r.setIdentifying(smsCode);
		// String.valueOf writes the millisecond count as plain decimal digits with no grouping.
		// For example, 1234 becomes "1234".
		r.setDate(String.valueOf(nowMs));
		return call("authorize", r, ResponeData.class);
	}

	public static ResponeData Shouquanma(Context ctx, String phone, String code) {
		RequestData r = req(ctx, 0);
		r.setPhone(phone);
		r.setIdentifying(code);
		return call("authCode", r, ResponeData.class);
	}

	public static ResponeData getServerCurrentTime(Context ctx, String account) {
		RequestData r = req(ctx, 0);
		r.setEmail(account);
		return call("serverTime", r, ResponeData.class);
	}

	public static ResponeData getPayAmount(Context ctx, String account, int yer) {
		RequestData r = req(ctx, 0);
		r.setEmail(account);
		r.setPayYear(yer);
		return call("payAmount", r, ResponeData.class);
	}

	/** Trial check of the free edition: [0] "0" = verified, [1] group key, [2] group number. */
	public static String[] Jiaqunshiyong(Context ctx) {
		return call("trial", req(ctx, 0), String[].class);
	}

	// ---------------------------------------------------------------- content

	/** reqCmd 2: news list; 3: text of newId; 4: latest news id and its image. */
	public static ResponeNews fecthNews(NewsReqDataBean nr) {
		return call("news", nr, ResponeNews.class);
	}

	public static Bitmap fecthNewsBitmap(int newId) {
		// The image comes back as the buffer of a ResponeNews. Null is returned when the call
		// fails, the buffer is null or empty, or BitmapFactory cannot decode the bytes.
		ResponeNews r = call("newsImage", map("newId", newId), ResponeNews.class);
		byte[] b = r == null ? null : r.getBuffer();
		return b == null || b.length == 0 ? null : BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	/** reqCmd 1: the current ad; 2: report a click on adId. */
	public static ResponeNews Guanggao(NewsReqDataBean nr) {
		return call("ad", nr, ResponeNews.class);
	}

	public static ResponeData getMsgData(Context ctx) {
		return call("msgData", req(ctx, 0), ResponeData.class);
	}

	public static ResponeData getMenuData(Context ctx) {
		return call("menu", req(ctx, 0), ResponeData.class);
	}

	public static ArrayList<RespAppleClient> Applist(Context ctx, FeedbackDataBean bean) {
		// An anonymous TypeToken subclass keeps the element type. With ArrayList.class alone, Gson
		// would build its own map objects instead of RespAppleClient.
		return call("apps", bean, new TypeToken<ArrayList<RespAppleClient>>() {
		}.getType());
	}

	/** cmd 10001: list (startPage offset, endPage count); 10002: report an entry. */
	public static ResPoneClient Heimingdan(Context ctx, BlacklistBean bean) {
		return call("blacklist", bean, ResPoneClient.class);
	}

	public static QQGroupKey getQQGroupKey() {
		// map() with no pairs sends a body holding only the magic value.
		return call("api/qqGroupKey", map(), QQGroupKey.class);
	}

	public static ArrayList<TencentGroup> getQQGroup() {
		// The reply is parsed as a generic JsonObject first, and only its "data" member is turned
		// into the list. Other members are ignored, and a reply without "data" gives null.
		JsonObject o = call("api/qqGroup", map(), JsonObject.class);
		if (o == null || !o.has("data")) {
			return null;
		}
		return gson.fromJson(o.get("data"), new TypeToken<ArrayList<TencentGroup>>() {
		}.getType());
	}

	/** [0] is the key of the group qqid. */
	public static String[] QQYiJian(Context ctx, String qqid) {
		return call("qqYiJian", map("qqid", qqid), String[].class);
	}

	/** cmd 10001: keywords; 10002: entries of tab classify, rows start..end; 10003: search key. */
	public static ResponeData getWangpan(int cmd, int classify, String key, int start, int end) {
		// Every argument is sent on each call whatever the cmd. Ints are boxed into the map, and
		// key may be null.
		return call("wangpan", map("cmd", cmd, "classify", classify, "key", key, "start", start, "end", end),
				ResponeData.class);
	}

	public static ResponeData Gongnengjianyi(Context ctx, FeedbackDataBean bean) {
		return call("suggestion", bean, ResponeData.class);
	}

	/** cmd 10001: tip keywords; 10002: results for key, five from offset start. */
	public static FaiSearchResponeClient Sousuo(Context ctx, int cmd, String key, int start) {
		return call("search", map("cmd", cmd, "key", key, "start", start), FaiSearchResponeClient.class);
	}

	/** cmd 10001 job classes, 10002 publish a job, 10003 jobs, 10004 publish an application,
	 * 10005 applications, 10006 SMS code to phone. */
	public static RecuitResponeClient Zhaopin(Context ctx, RecuitDataBean bean) {
		return call("recruit", bean, RecuitResponeClient.class);
	}

	// ---------------------------------------------------------------- static settings

	public static void setPayjiage(String jiage) {
		// These values live only in static fields. They are not saved anywhere and are lost when
		// the process ends.
		payjiage = jiage;
	}

	public static String getpayjiage() {
		return payjiage;
	}

	public static void setPro_id(String id) {
		pro_id = id;
	}

	public static String getPro_id() {
		return pro_id;
	}

	public static void setId_fwqjs(String id) {
		id_fwqjs = id;
	}

	public static String getId_fwqjs() {
		return id_fwqjs;
	}

	public static void setWxAppId_Secret(String appId, String secret) {
		wxAppId = appId;
		wxSecret = secret;
	}
}
