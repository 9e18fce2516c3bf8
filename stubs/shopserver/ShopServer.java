// Stand-in for the shop's API server (which can't be had): a small in-memory server on 127.0.0.1 that answers
// what com.rentenia.xingzhizhul.net.ApiClient sends, computing each reply from its state and the request.
//
// For the domain files (UserApi, GoodsApi, OrderApi, MineApi, MessageApi, TopicApi, VideoGameApi):
// - register a handler in your static register(ShopServer server):
//     server.on("getItemInfo", r -> Reply.ok(...));          // name = ApiClient's Java method name
// - read params: r.str("mobile"), r.num("page") (int, 0 when absent), r.dbl("amount"), r.file() (upload bytes)
// - reply: return Reply.ok(msg) {code:"Success",msg}, Reply.ok(msg, "Key", value, ...) (extra top-level keys),
//   Reply.page(list, page, pageSize, "Key", value...) {code, Content, RowTotal, PageTotal, PageSize, CurrentPage,
//   Extras}, Reply.map("Key", value, ...) (no envelope) or throw new Reply.Fail("text") {code:"Fail",msg:"text"}.
//   Any Object is serialised with Gson (Maps, Lists, numbers, Strings); a String return is sent as is.
// - current user: r.userId() (-1 when signed out or badly signed), r.user() (the row in table "users" or null),
//   r.requireUser() (throws Fail "请先登录" when signed out).
// - state: server.store (see Store): table("name") rows as Maps, row(table, key, value), nextId(table),
//   loaded from data/*.json (each file an object: table name -> array of rows).
// - files: server.saveFile(name, bytes) returns its http URL, server.servedFile(url) the bytes this server serves at
//   a URL (uploads, and the data folder's img/ and files/); verify codes: server.verifyCode(clientId),
//   server.checkVerifyCode(clientId, code) (each check uses the kept code up).
package shopserver;

import com.boamihua.bmhshuihulu.rtmp.Speex;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ShopServer {

	public interface Handler {
		Object handle(Request r) throws Exception;
	}

	public final Store store;
	private final File dataDir = new File(System.getProperty("shop.data.dir", "stubs/shopserver/data"));
	private final HttpServer http;
	private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
	private final Map<String, String> verifyCodes = new ConcurrentHashMap<String, String>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private final Random random = new Random();

	private ShopServer(int port) throws IOException {
		System.setProperty("java.awt.headless", "true");
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		store = Store.load(dataDir, baseUrl());
		UserApi.register(this);
		GoodsApi.register(this);
		OrderApi.register(this);
		MineApi.register(this);
		MessageApi.register(this);
		TopicApi.register(this);
		VideoGameApi.register(this);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", this::serve);
		http.start();
	}

	public static ShopServer start(int port) {
		try {
			return new ShopServer(port);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) {
		ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("shop server on " + server.baseUrl());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	public void on(String method, Handler handler) {
		handlers.put(method, handler);
	}

	public String verifyCode(String clientId) {
		return verifyCodes.get(clientId == null ? "" : clientId);
	}

	/** Checks code against the one kept for clientId, which each check uses up (a new picture keeps a new one). */
	public boolean checkVerifyCode(String clientId, String code) {
		return code.equals(verifyCodes.remove(clientId == null ? "" : clientId));
	}

	/** The bytes this server serves at url (an upload, or a file of the data folder's img/ or files/), or null. */
	public byte[] servedFile(String url) {
		String path = url.startsWith(baseUrl()) ? url.substring(baseUrl().length()) : "";
		if (!path.matches("(?i)(img|files)/[A-Za-z0-9._-]+")) {
			return null;
		}
		if (path.toLowerCase().startsWith("files/") && files.containsKey(path.substring(6))) {
			return files.get(path.substring(6));
		}
		File file = new File(dataDir, path.toLowerCase());
		try {
			return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		} catch (IOException e) {
			return null;
		}
	}

	public String saveFile(String name, byte[] bytes) {
		String key = store.nextId("files") + "_" + name.replaceAll("[^A-Za-z0-9._-]", "");
		files.put(key, bytes);
		return baseUrl() + "files/" + key;
	}

	/** The MD5 of bytes as IntegralCenterActivity.computeMd5 writes it: lowercase hex without leading zeros. */
	static String apkToken(byte[] bytes) {
		try {
			return new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)).toString(16);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/").toLowerCase();
			Request r = new Request(this, ex);
			byte[] file;
			if (path.equals("/interfaces/mc.aspx")) {
				Handler h = handlers.get(r.str("method"));
				if (h == null) {
					send(ex, 404, "text/plain", "unknown method " + r.str("method"));
					return;
				}
				Object reply;
				try {
					synchronized (store) {
						reply = h.handle(r);
					}
				} catch (Reply.Fail f) {
					reply = f.reply;
				}
				send(ex, 200, "application/json; charset=utf-8", reply instanceof String ? (String) reply : Reply.GSON.toJson(reply));
			} else if (path.equals("/verifycode.ashx")) {
				String code = String.valueOf(1000 + random.nextInt(9000));
				verifyCodes.put(r.str("clientid"), code);
				send(ex, 200, "image/png", codeImage(code));
			} else if ((file = servedFile(baseUrl() + ex.getRequestURI().getPath().replaceAll("/+", "/").substring(1))) != null) {
				String range = String.valueOf(ex.getRequestHeaders().getFirst("Range"));
				if (range.matches("bytes=\\d+-\\d+")) {
					int from = Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
					int to = Math.min(file.length - 1, Integer.parseInt(range.replaceAll(".*-", "")));
					ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
					send(ex, 206, "application/octet-stream", Arrays.copyOfRange(file, from, to + 1));
				} else {
					send(ex, 200, "application/octet-stream", file);
				}
			} else if (path.startsWith("/pages/")) {
				String page = ex.getRequestURI().getPath().replaceAll(".*/", "").replaceAll("(?i)\\.aspx$", "");
				send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + page + "</title></head><body><h3>"
						+ page + "</h3><p>user " + r.userId() + "</p></body></html>");
			} else {
				send(ex, 404, "text/plain", "not found");
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	private static byte[] codeImage(String code) throws IOException {
		BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xEEEEEE));
		g.fillRect(0, 0, 80, 30);
		g.setColor(new Color(0x333399));
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
		g.drawString(code, 10, 23);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	public static class Request {
		public final ShopServer server;
		private final Map<String, String> params = new HashMap<String, String>();
		private byte[] file;

		Request(ShopServer server, HttpExchange ex) throws IOException {
			this.server = server;
			parseForm(ex.getRequestURI().getRawQuery());
			byte[] body = readAll(ex.getRequestBody());
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
			} else {
				parseForm(new String(body, StandardCharsets.UTF_8));
			}
		}

		private void parseForm(String form) throws IOException {
			if (form == null || form.isEmpty()) {
				return;
			}
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}

		private void parseMultipart(byte[] body, String boundary) {
			String all = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : all.split("--" + boundary)) {
				int split = part.indexOf("\r\n\r\n");
				if (split < 0) {
					continue;
				}
				String head = part.substring(0, split);
				String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
				String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
				if (head.contains("filename=")) {
					file = value.getBytes(StandardCharsets.ISO_8859_1);
				} else {
					params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		}

		private static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}

		public String str(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public int num(String name) {
			try {
				return (int) Double.parseDouble(str(name));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		public double dbl(String name) {
			try {
				return Double.parseDouble(str(name));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		public byte[] file() {
			return file;
		}

		public int userId() {
			String u = str("u");
			if (u.isEmpty() || !md5(u + "-" + str("s") + "-" + Speex.getSecretKey()).equals(str("v"))) {
				return -1;
			}
			return num("u");
		}

		public Map<String, Object> user() {
			int id = userId();
			return id > 0 ? server.store.row("users", "userId", id) : null;
		}

		public Map<String, Object> requireUser() throws Reply.Fail {
			Map<String, Object> user = user();
			if (user == null) {
				throw new Reply.Fail("请先登录");
			}
			return user;
		}
	}
}
