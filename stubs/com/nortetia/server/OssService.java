// Stand-in for the Aliyun OSS object service (bucket fai-daolu) and the app server's AliOSS calls (sts, filelist, upload callback); objects are kept in a folder.
package com.nortetia.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * A filter in front of FaiServer. POST /AliOSS/oss/{email}/sts issues temporary credentials for
 * a signed-in account request {appPackage, email, imei, password}. Requests signed "OSS ..." are object
 * calls on the one bucket (the endpoint stands for it): PUT and GET /{key} store and
 * return objects, for those credentials only and only under "fai-daolu-{email}/"; an upload with
 * an x-oss-callback is answered with the reply of POST /AliOSS/oss/{email}/callback, which records
 * the file's date. POST /AliOSS/oss/{email}/filelist lists the account's stored objects. Objects
 * go to the folder of -Dfai.oss.dir, else to a new temporary folder per server.
 */
public class OssService extends Filter {

	static final String BUCKET = "fai-daolu";

	/** Made on first use. */
	private File root;
	private final Gson gson = new Gson();
	private final SecureRandom random = new SecureRandom();
	/** AccessKeyId -> {AccessKeySecret, SecurityToken, email}. */
	private final Map<String, String[]> keys = new HashMap<String, String[]>();
	/** Object key -> the date its upload callback gave. */
	private final Map<String, String> dates = new HashMap<String, String>();

	/** Puts the stand-in in front of the server's root context. */
	static void attach(HttpContext root) {
		root.getFilters().add(new OssService());
	}

	private File folder(String rel) {
		try {
			if (root == null) {
				String dir = System.getProperty("fai.oss.dir");
				root = dir != null ? new File(dir) : Files.createTempDirectory("fai-oss").toFile();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return new File(root, BUCKET + "/" + rel);
	}

	@Override
	public String description() {
		return "OSS stand-in";
	}

	@Override
	public void doFilter(HttpExchange ex, Chain chain) throws IOException {
		String path = ex.getRequestURI().getPath();
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (!path.startsWith("/AliOSS/oss/") && (auth == null || !auth.startsWith("OSS "))) {
			chain.doFilter(ex);
			return;
		}
		byte[] body = readAll(ex.getRequestBody());
		int code = 200;
		byte[] out;
		String type = "application/xml";
		synchronized (this) {
			try {
				if (path.startsWith("/AliOSS/oss/")) {
					String[] p = path.split("/");
					out = gson.toJson(app(p[3], p.length > 4 ? p[4] : "", body)).getBytes(StandardCharsets.UTF_8);
					type = "application/json; charset=utf-8";
				} else {
					// an IP endpoint gives "//KEY", whose first part then reads as the authority
					URI u = ex.getRequestURI();
					String raw = (u.getRawAuthority() == null ? "" : "/" + u.getRawAuthority()) + u.getRawPath();
					String key = URLDecoder.decode(raw.replaceFirst("^/+", "").replace("+", "%2B"), "UTF-8");
					String[] k = keys.get(auth.substring(4, Math.max(4, auth.lastIndexOf(':'))));
					File f = folder(key);
					if (k == null || !k[1].equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))
							|| !key.startsWith("fai-daolu-" + k[2] + "/")) {
						code = 403;
						out = error("AccessDenied", "no valid credentials for " + key);
					} else if (ex.getRequestMethod().equals("PUT")) {
						f.getParentFile().mkdirs();
						Files.write(f.toPath(), body);
						ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"");
						String cb = ex.getRequestHeaders().getFirst("x-oss-callback");
						out = cb == null ? new byte[0] : callback(cb, ex.getRequestHeaders().getFirst("x-oss-callback-var"), key, body.length);
						type = "application/json; charset=utf-8";
					} else if (f.isFile()) {
						out = Files.readAllBytes(f.toPath());
						type = "application/octet-stream";
					} else {
						code = 404;
						out = error("NoSuchKey", "no object " + key);
					}
				}
			} catch (RuntimeException e) {
				code = 400;
				type = "application/xml";
				out = error("InvalidArgument", e.toString());
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(random.nextLong()));
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** The calls of the app server for email. */
	private JsonObject app(String email, String call, byte[] body) {
		JsonObject q = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
		JsonObject r = new JsonObject();
		if (call.equals("callback")) {
			String key = q.get("object").getAsString();
			boolean whole = String.valueOf(q.get("size").getAsLong()).equals(q.get("filelength").getAsString());
			if (whole) {
				dates.put(key, q.get("date").getAsString());
			}
			r.addProperty("Status", whole ? "000000" : "100002");
			return r;
		}
		if (!email.equals(str(q, "email")) || str(q, "imei").isEmpty() || !FaiServer.signedIn(email, str(q, "password"))) {
			r.addProperty("Status", "100001");
			return r;
		}
		r.addProperty("Status", "000000");
		r.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		if (call.equals("sts")) {
			String id = "STS." + token(8), secret = token(16), sts = token(24);
			keys.put(id, new String[]{secret, sts, email});
			SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			iso.setTimeZone(TimeZone.getTimeZone("GMT"));
			r.addProperty("AccessKeyId", id);
			r.addProperty("AccessKeySecret", secret);
			r.addProperty("SecurityToken", sts);
			r.addProperty("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
		} else if (call.equals("filelist")) {
			List<JsonObject> list = new ArrayList<JsonObject>();
			File[] files = folder("fai-daolu-" + email).listFiles();
			for (File f : files == null ? new File[0] : files) {
				String key = "fai-daolu-" + email + "/" + f.getName();
				JsonObject o = new JsonObject();
				o.addProperty("fileName", key);
				o.addProperty("lastModified", dates.containsKey(key) ? dates.get(key)
						: new SimpleDateFormat("MM-dd HH:mm").format(new Date(f.lastModified())));
				o.addProperty("fileLength", f.length());
				list.add(o);
			}
			r.add("objectList", gson.toJsonTree(list));
		} else {
			r.addProperty("Status", "100404");
		}
		return r;
	}

	/** Fills the callback body from the stored object and the upload's variables and hands it to the app server. */
	private byte[] callback(String param, String vars, String key, long size) {
		JsonObject p = JsonParser.parseString(decode(param)).getAsJsonObject();
		String body = p.get("callbackBody").getAsString().replace("${object}", key).replace("${size}", "" + size)
				.replace("${bucket}", BUCKET);
		if (vars != null) {
			for (Map.Entry<String, com.google.gson.JsonElement> v : JsonParser.parseString(decode(vars)).getAsJsonObject().entrySet()) {
				String json = gson.toJson(v.getValue().getAsString());
				body = body.replace("${" + v.getKey() + "}", json.substring(1, json.length() - 1));
			}
		}
		String[] url = p.get("callbackUrl").getAsString().split("/AliOSS/oss/")[1].split("/");
		return gson.toJson(app(url[0], url[1], body.getBytes(StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] error(String code, String message) {
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
				+ "</Message></Error>").getBytes(StandardCharsets.UTF_8);
	}

	private static String str(JsonObject q, String name) {
		return q.has(name) && !q.get(name).isJsonNull() ? q.get(name).getAsString() : "";
	}

	private static String decode(String base64) {
		return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
	}

	private String token(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			bo.write(b, 0, n);
		}
		return bo.toByteArray();
	}
}
