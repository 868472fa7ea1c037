// Stand-in for the vendor's app server (accounts, SMS codes, content, community, points, payment, licence): loopback HTTP, state in memory.
package com.nortetia.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortetia.common.Client;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Answers every call of com.nortetia.common.Client from what it was sent: accounts registered
 * with the SMS code it issued (printed on the console), points counted per login, invitation
 * codes, profiles, blacklist reports, suggestions, searches and recruitment posts. Content lists
 * start empty and are fed by POSTing one JSON object to /feed/LIST, LIST being news {title,
 * content, image}, ad {image, url}, msg {msgName, msgUrl}, menu {name, url}, function {name,
 * state}, app {appName, url, image}, qqgroup {name, key, yzm}, keyword {id, key}, wangpan {name,
 * Keywords, url, classify}, sousuo {name, content, image, fileList}, jobclass {firstClassId,
 * firstClassName, subClassList}, price {payYear, amount} or gcgf {name, url}; the server adds id
 * and time. Files are stored by POSTing bytes to /files/NAME and served by GET there ("image"
 * fields name such a file; sousuo's image and file urls point at it). Billing answers unpaid
 * (PayServlet gives an unpaid charge, or "false" without a price) and every licence or authorization request is refused.
 */
public class FaiServer implements HttpHandler {

	public static final int DEFAULT_PORT = 8086;
	private static FaiServer running;
	private static int lastPort;

	private final HttpServer http;
	private final Gson gson = new GsonBuilder().serializeNulls().create();
	private final Random random = new Random();
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<String, List<JsonObject>> lists = new HashMap<String, List<JsonObject>>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final List<String> searchKeys = new ArrayList<String>();
	private int nextId = 1;

	static class Account {
		int id;
		String email, password, phone = "", invitation, friend = "000000";
		long registerTime;
		JsonObject profile;
		Map<String, Integer> points = new HashMap<String, Integer>();
	}

	private FaiServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		OssService.attach(http.createContext("/", this));
		http.start();
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/**
	 * Starts the server in this process (port 0: the port of the last run, else a free one), points
	 * the Client setting at it and returns its address. A running server is returned as it is.
	 */
	public static synchronized String start(int port) throws IOException {
		if (running == null) {
			running = new FaiServer(port == 0 ? lastPort : port);
			lastPort = running.http.getAddress().getPort();
		}
		System.setProperty(Client.SERVER_PROPERTY, running.url());
		Client.setHost(running.url());
		return running.url();
	}

	/** Stops the server started by start(); its state is dropped. */
	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running = null;
		}
	}

	/** The last SMS code issued to phone and not used yet (what the phone's owner would read). */
	/** True when the running server keeps the account email with this (MD5) password. */
	static synchronized boolean signedIn(String email, String password) {
		Account a = running == null ? null : running.accounts.get(email);
		return a != null && a.password.equals(password);
	}

	public static synchronized String smsCode(String phone) {
		return running == null ? null : running.smsCodes.get(phone);
	}

	/** Runs the server alone: port from the first argument, default 8086. */
	public static void main(String[] args) throws IOException {
		FaiServer s = new FaiServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("fai server on " + s.url() + " (set -D" + Client.SERVER_PROPERTY + "=" + s.url() + ")");
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		byte[] body = readAll(ex.getRequestBody());
		Object reply;
		synchronized (FaiServer.class) {
			try {
				reply = answer(path, ex.getRequestMethod(), body);
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply = null;
			}
		}
		byte[] out = reply instanceof byte[] ? (byte[]) reply
				: reply instanceof String ? ((String) reply).getBytes(StandardCharsets.UTF_8)
				: reply == null ? new byte[0] : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", reply instanceof JsonElement ? "application/json; charset=utf-8"
				: reply instanceof String ? (((String) reply).startsWith("<") ? "text/html" : "text/plain") + "; charset=utf-8"
				: "application/octet-stream");
		ex.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private Object answer(String path, String method, byte[] body) {
		if (path.startsWith("files/")) {
			String name = path.substring(6);
			if (method.equals("GET")) {
				return files.get(name);
			}
			files.put(name, body);
			return ok();
		}
		JsonObject q = body.length == 0 ? new JsonObject()
				: JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
		if (path.startsWith("feed/")) {
			if (!q.has("id")) {
				q.addProperty("id", nextId++);
			}
			if (!q.has("time")) {
				q.addProperty("time", System.currentTimeMillis());
			}
			list(path.substring(5)).add(q);
			return ok("id", q.get("id"));
		}
		Account a = accounts.get(str(q, "email"));
		int cmd = num(q, "cmd");
		switch (path) {
		// ------------------------------------------------ accounts and SMS codes
		case "sms":
			return str(q, "phone").isEmpty() ? status(-1) : issueCode(str(q, "phone"));
		case "login":
			if (a == null || !a.password.equals(str(q, "password"))) {
				return status(-1);
			}
			a.points.put(month(), points(a, month()) + 1);
			return ok("phone", a.phone, "time", System.currentTimeMillis());
		case "register":
			if (a != null) {
				return status(-1);
			}
			if (owner(str(q, "phone")) != null) {
				return status(-7);
			}
			if (!useCode(str(q, "phone"), str(q, "identifying"))) {
				return status(-5);
			}
			a = new Account();
			a.id = accounts.size() + 1;
			a.email = str(q, "email");
			a.password = str(q, "password");
			a.phone = str(q, "phone");
			a.registerTime = System.currentTimeMillis();
			a.invitation = newInvitation();
			Account inviter = byInvitation(str(q, "invitationCode"));
			if (inviter != null) {
				a.friend = inviter.invitation;
			}
			accounts.put(a.email, a);
			return ok();
		case "bindPhone":
			if (a == null) {
				return status(-1);
			}
			Account owner = owner(str(q, "phone"));
			if (owner != null && owner != a) {
				return status(-7);
			}
			if (!useCode(str(q, "phone"), str(q, "identifying"))) {
				return status(-5);
			}
			a.phone = str(q, "phone");
			return ok();
		case "changePassword":
			if (a == null || !a.password.equals(str(q, "password"))) {
				return status(-1);
			}
			a.password = str(q, "newPassword");
			return ok();
		case "api/smsCode":
		case "api/resetPassword":
			if (a == null) {
				return rest(400, "该邮箱未注册", null);
			}
			if (!a.phone.equals(str(q, "phone"))) {
				return rest(400, "手机号与此账号绑定的手机号不一致", null);
			}
			if (path.equals("api/smsCode")) {
				issueCode(a.phone);
				return rest(200, "验证码已发送", null);
			}
			if (!useCode(a.phone, str(q, "smsCode"))) {
				return rest(400, "验证码错误", null);
			}
			a.password = str(q, "password");
			return rest(200, "密码已重置，请用新密码登录", null);
		case "inviteCode":
			return a == null ? status(-1) : ok("invitation", cmd == 10001 ? a.invitation : a.friend);
		case "invite":
			if (a == null) {
				return status(-1);
			}
			if (!a.friend.equals("000000")) {
				return status(-3);
			}
			Account friend = byInvitation(str(q, "invitationCode"));
			if (friend == null || friend == a) {
				return status(-4);
			}
			a.friend = friend.invitation;
			return ok();
		case "accountInfo":
			if (a == null) {
				return center("000001");
			}
			JsonObject user = new JsonObject();
			user.addProperty("id", a.id);
			user.addProperty("email", a.email);
			user.addProperty("cellPhone", a.phone);
			user.addProperty("registerTime", a.registerTime);
			JsonObject info = center("000000");
			info.add("user", user);
			info.add("authorizeList", null);
			return info;
		case "profile":
			JsonObject p = center(a == null ? "000001" : "000000");
			p.add("UserCenter", a == null ? null : a.profile);
			return p;
		case "saveProfile":
			if (a == null) {
				return center("000001");
			}
			a.profile = q;
			return center("000000");
		case "points":
			if (a == null) {
				return status(-1);
			}
			if (cmd == 2) {
				return ok("monthScore", points(a, num(q, "year") + "-" + num(q, "month")));
			}
			int total = 0;
			for (int n : a.points.values()) {
				total += n;
			}
			return ok("score", total);
		// ------------------------------------------------ licence and purchase: never granted
		case "authorizeSms":
			return status(a == null ? -1 : -9);
		case "authorize":
			return status(-5);
		case "authCode":
			return status(-1);
		case "serverTime":
			return ok("time", System.currentTimeMillis(), "authorizeTime", 0, "expiredTime", 0);
		case "payAmount":
			for (JsonObject price : list("price")) {
				if (num(price, "payYear") == num(q, "payYear")) {
					return ok("amount", num(price, "amount"));
				}
			}
			return status(-1);
		case "PayServlet": {
			// A Ping++ style charge for the package's price; it stays unpaid (the Ping++ stand-in never pays).
			String[] d = str(q, "description").split(";");
			for (JsonObject price : list("price")) {
				if (d.length >= 5 && String.valueOf(num(price, "payYear")).equals(d[4])) {
					return ok("id", "ch_" + nextId++, "object", "charge", "channel", str(q, "channel"),
							"app", str(q, "appid"), "amount", num(price, "amount"), "body", str(q, "description"),
							"paid", false);
				}
			}
			return "false";
		}
		case "trial":
			List<JsonObject> groups = list("qqgroup");
			JsonArray t = new JsonArray();
			t.add("-1");
			if (!groups.isEmpty()) {
				t.add(str(groups.get(0), "key"));
				t.add(str(groups.get(0), "yzm"));
				t.add(str(groups.get(0), "name"));
			}
			return t;
		// ------------------------------------------------ content
		case "news":
			List<JsonObject> news = list("news");
			int reqCmd = num(q, "reqCmd");
			if (reqCmd == 2) {
				JsonArray l = new JsonArray();
				for (int i = Math.max(0, num(q, "startPage")); i < Math.min(news.size(), num(q, "endPage") + 1); i++) {
					JsonObject n = new JsonObject();
					n.add("newId", news.get(i).get("id"));
					n.add("date", news.get(i).get("time"));
					n.add("title", news.get(i).get("title"));
					l.add(n);
				}
				return ok("newBean", l);
			}
			JsonObject item = reqCmd == 4 ? last(news) : byId(news, num(q, "newId"));
			if (item == null) {
				return null;
			}
			return ok("newId", item.get("id"), "buffer", reqCmd == 4 ? file(item, "image")
					: str(item, "content").getBytes(StandardCharsets.UTF_8));
		case "newsImage":
			JsonObject n = byId(list("news"), num(q, "newId"));
			return n == null || file(n, "image") == null ? null : ok("buffer", file(n, "image"));
		case "ad":
			if (num(q, "reqCmd") == 2) {
				JsonObject ad = byId(list("ad"), num(q, "adId"));
				if (ad != null) {
					ad.addProperty("clicks", num(ad, "clicks") + 1);
				}
				return ad == null ? status(-1) : ok();
			}
			JsonObject ad = last(list("ad"));
			return ad == null ? null : ok("adId", ad.get("id"), "buffer", file(ad, "image"), "url", ad.get("url"));
		case "msgData":
			return ok("msgList", list("msg"));
		case "menu":
			return ok("menuBeans", list("menu"));
		case "functions":
			return ok("appFunctionList", list("function"));
		case "apps":
			JsonArray apps = new JsonArray();
			for (JsonObject app : list("app")) {
				JsonObject r = app.deepCopy();
				r.add("imageData", gson.toJsonTree(file(app, "image")));
				apps.add(r);
			}
			return apps;
		case "api/qqGroup":
			return rest(200, "", gson.toJsonTree(list("qqgroup")));
		case "api/qqGroupKey":
			if (list("qqgroup").isEmpty()) {
				return rest(404, "暂无QQ群", null);
			}
			JsonObject key = new JsonObject();
			key.add("keyName", list("qqgroup").get(0).get("key"));
			JsonArray keys = new JsonArray();
			keys.add(key);
			return rest(200, "", keys);
		case "qqYiJian":
			JsonArray g = new JsonArray();
			for (JsonObject group : list("qqgroup")) {
				if (str(group, "yzm").equals(str(q, "qqid")) || str(group, "name").equals(str(q, "qqid"))) {
					g.add(str(group, "key"));
					g.add(str(group, "yzm"));
					g.add(str(group, "name"));
				}
			}
			return g;
		// ------------------------------------------------ community
		case "blacklist":
			List<JsonObject> bl = list("blacklist");
			if (cmd == 10002) {
				q.remove("cmd");
				bl.add(q);
				return ok();
			}
			return ok("blacklist", page(bl, num(q, "startPage"), num(q, "endPage")));
		case "suggestion":
			list("suggestion").add(q);
			return ok();
		case "wangpan":
			return wangpan(q, cmd);
		case "search":
			return search(q, cmd);
		case "recruit":
			return recruit(q, cmd);
		case "gcgf":
			StringBuilder html = new StringBuilder("<html><body><h3>工程规范</h3><ul>");
			for (JsonObject e : list("gcgf")) {
				html.append("<li><a href=\"").append(str(e, "url")).append("\">").append(str(e, "name")).append("</a></li>");
			}
			return html.append("</ul></body></html>").toString();
		case "FaiMathCloud/MathCloud":
			return ok("data", q.get("mathData"));
		default:
			return null;
		}
	}

	private JsonObject wangpan(JsonObject q, int cmd) {
		JsonArray found = new JsonArray();
		if (cmd != 10001) {
			List<JsonObject> hits = new ArrayList<JsonObject>();
			for (JsonObject e : list("wangpan")) {
				if (cmd == 10002 ? num(e, "classify") == num(q, "classify") : matchesKey(e, str(q, "key"))) {
					hits.add(e);
				}
			}
			// rows are numbered from 1, start 0 counts as 1 and (0, 0) means every row
			int start = Math.max(1, num(q, "start")), end = num(q, "end") == 0 ? hits.size() : num(q, "end");
			for (int i = start; i <= Math.min(end, hits.size()); i++) {
				found.add(hits.get(i - 1));
			}
		}
		return ok("keywordsList", list("keyword"), "cloudList", found);
	}

	private boolean matchesKey(JsonObject entry, String key) {
		if (str(entry, "name").contains(key)) {
			return true;
		}
		for (JsonObject k : list("keyword")) {
			if (str(k, "key").contains(key) && entry.has("Keywords")) {
				for (JsonElement id : entry.getAsJsonArray("Keywords")) {
					if (id.getAsInt() == num(k, "id")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private JsonObject search(JsonObject q, int cmd) {
		String key = str(q, "key");
		if (cmd == 10001) {
			return ok("keywordsList", searchKeys);
		}
		if (!key.isEmpty()) {
			searchKeys.remove(key);
			searchKeys.add(0, key);
		}
		List<JsonObject> hits = new ArrayList<JsonObject>();
		for (JsonObject e : list("sousuo")) {
			if (str(e, "name").contains(key) || str(e, "content").contains(key)) {
				JsonObject r = e.deepCopy();
				r.addProperty("content", str(e, "content"));
				hits.add(r);
			}
		}
		return ok("searchResultBeans", page(hits, num(q, "start"), 5));
	}

	private JsonObject recruit(JsonObject q, int cmd) {
		JsonObject r = ok("jobDataBean", list("jobclass"), "recuitInfoDataBean", new JsonArray(),
				"applyInfoDataBean", new JsonArray());
		if (cmd == 10006) {
			return str(q, "phone").length() != 11 ? status(-1) : issueCode(str(q, "phone"));
		}
		if (cmd == 10002 || cmd == 10004) {
			JsonObject post = q.getAsJsonObject(cmd == 10002 ? "recuitInfoDataBean" : "applyInfoDataBean");
			if (post == null) {
				return status(-1);
			}
			if (!useCode(str(q, "phone"), str(q, "identifying"))) {
				return status(-5);
			}
			post.addProperty("time", System.currentTimeMillis());
			list(cmd == 10002 ? "recruit" : "apply").add(0, post);
			return r;
		}
		if (cmd == 10003 || cmd == 10005) {
			List<JsonObject> hits = new ArrayList<JsonObject>();
			for (JsonObject e : list(cmd == 10003 ? "recruit" : "apply")) {
				boolean ok = str(q, "province").isEmpty() || str(q, "province").equals(str(e, "province"));
				ok &= num(q, "job_class") <= 0 || num(q, "job_class") == num(e, "job_class");
				ok &= num(q, "job") <= 0 || num(q, "job") == num(e, "job");
				if (cmd == 10003) {
					ok &= num(q, "salary_s") <= 0 || num(e, "salary_e") >= num(q, "salary_s");
					ok &= num(q, "salary_e") <= 0 || num(e, "salary_s") <= num(q, "salary_e");
				} else {
					ok &= num(q, "workNum_s") <= 0 || num(e, "workNum") >= num(q, "workNum_s");
					ok &= num(q, "workNum_e") <= 0 || num(e, "workNum") <= num(q, "workNum_e");
				}
				if (ok) {
					hits.add(e);
				}
			}
			r.add(cmd == 10003 ? "recuitInfoDataBean" : "applyInfoDataBean",
					page(hits, num(q, "pageStart"), num(q, "pageEnd")));
		}
		return r;
	}

	// ---------------------------------------------------------------- helpers

	private JsonObject issueCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("[fai server] SMS to " + phone + ": your code is " + code);
		return ok();
	}

	/** True when code is the one issued to phone; the code is then used up. */
	private boolean useCode(String phone, String code) {
		if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
			return false;
		}
		smsCodes.remove(phone);
		return true;
	}

	private Account owner(String phone) {
		for (Account a : accounts.values()) {
			if (a.phone.equals(phone)) {
				return a;
			}
		}
		return null;
	}

	private Account byInvitation(String code) {
		for (Account a : accounts.values()) {
			if (a.invitation.equals(code)) {
				return a;
			}
		}
		return null;
	}

	private String newInvitation() {
		String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789", code;
		do {
			code = "";
			while (code.length() < 6) {
				code += letters.charAt(random.nextInt(letters.length()));
			}
		} while (byInvitation(code) != null);
		return code;
	}

	private static String month() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1);
	}

	private static int points(Account a, String month) {
		Integer n = a.points.get(month);
		return n == null ? 0 : n;
	}

	private List<JsonObject> list(String name) {
		List<JsonObject> l = lists.get(name);
		if (l == null) {
			lists.put(name, l = new ArrayList<JsonObject>());
		}
		return l;
	}

	private static JsonArray page(List<JsonObject> l, int start, int count) {
		JsonArray a = new JsonArray();
		for (int i = Math.max(0, start); i < Math.min(l.size(), start + count); i++) {
			a.add(l.get(i));
		}
		return a;
	}

	private static JsonObject last(List<JsonObject> l) {
		return l.isEmpty() ? null : l.get(l.size() - 1);
	}

	private static JsonObject byId(List<JsonObject> l, int id) {
		for (JsonObject o : l) {
			if (num(o, "id") == id) {
				return o;
			}
		}
		return null;
	}

	/** The bytes of the stored file that item names under key, or null. */
	private byte[] file(JsonObject item, String key) {
		return files.get(str(item, key));
	}

	private static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	private static int num(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
	}

	private JsonObject status(int status) {
		return ok("status", status);
	}

	/** {"status":0} plus the given keys and values. */
	private JsonObject ok(Object... kv) {
		JsonObject o = new JsonObject();
		o.addProperty("status", 0);
		for (int i = 0; i < kv.length; i += 2) {
			o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
		}
		return o;
	}

	private static JsonObject center(String status) {
		JsonObject o = new JsonObject();
		o.addProperty("Status", status);
		return o;
	}

	private static JsonObject rest(int code, String reason, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("reason", reason);
		o.add("data", data);
		return o;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			bo.write(b, 0, n);
		}
		return bo.toByteArray();
	}
}
