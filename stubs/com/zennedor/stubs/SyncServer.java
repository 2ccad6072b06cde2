package com.zennedor.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zennedor.util.MCrypt;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Function;

/**
 * Stand-in for the sync server, which can't be had here: GET /web/api/login, /web/api/getPhone and
 * the help page /web/index/phonehelp, on a free loopback port. Its users and its number pool come
 * from stubs/sync-data.json. start() sets the JVM's http.proxyHost and http.proxyPort to it, so the
 * app's own addresses reach it unchanged.
 */
public class SyncServer {
	/** How many numbers one getPhone hands out at the most. */
	private static final int BATCH = 5;
	private static final String HELP = "<html><body><h1>使用说明</h1>"
			+ "<p>登录后点击中间的按钮获取号码，号码以“微同步 - 号码”存入通讯录；“清空通讯录”删除它们。</p>"
			+ "</body></html>";

	private final HttpServer server;
	private final MCrypt mCrypt = new MCrypt();
	private final List<JsonObject> users = new ArrayList<JsonObject>();
	private final Deque<String> pool = new ArrayDeque<String>();

	public SyncServer() throws IOException {
		JsonObject data;
		try (FileReader reader = new FileReader("stubs/sync-data.json", StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		}
		for (JsonElement user : data.getAsJsonArray("users")) {
			users.add(user.getAsJsonObject());
		}
		for (JsonElement number : data.getAsJsonArray("numbers")) {
			pool.add(number.getAsString());
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		api("/web/api/login", user -> {
			JsonObject reply = status(1, "登录成功");
			reply.add("user", shown(user));
			return reply;
		});
		api("/web/api/getPhone", user -> {
			List<String> numbers = new ArrayList<String>();
			while (numbers.size() < BATCH && !pool.isEmpty()) {
				numbers.add(pool.poll());
			}
			user.addProperty("r_count", user.get("r_count").getAsInt() + numbers.size());
			user.addProperty("y_count", user.get("y_count").getAsInt() + numbers.size());
			JsonObject reply = status(1, "获取成功");
			reply.addProperty("rut", String.join(",", numbers));
			reply.addProperty("conut", numbers.size());
			return reply;
		});
		server.createContext("/web/index/phonehelp", exchange -> reply(exchange, "text/html", HELP));
	}

	/** Starts the server and points the JVM's HTTP proxy at it. */
	public SyncServer start() {
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	/** Stops the server; the proxy settings stay, so the app then finds no server. */
	public void stop() {
		server.stop(0);
	}

	/** An API call: the token's user gets the answer, a refused token status 0 with the reason. */
	private void api(String path, Function<JsonObject, JsonObject> answer) {
		server.createContext(path, exchange -> {
			JsonObject reply;
			try {
				reply = answer.apply(findUser(exchange));
			} catch (Refused e) {
				reply = status(0, e.getMessage());
			}
			reply(exchange, "application/json", reply.toString());
		});
	}

	/** Decrypts the token in ?data=HEX and returns the user whose name, number and password it holds. */
	private JsonObject findUser(HttpExchange exchange) throws Refused {
		String query = exchange.getRequestURI().getRawQuery();
		JsonObject login;
		try {
			String json = new String(mCrypt.decrypt(query.substring("data=".length())), StandardCharsets.UTF_8);
			login = JsonParser.parseString(json).getAsJsonObject();
		} catch (Exception e) {
			throw new Refused("登录信息无效，请重新登录");
		}
		for (JsonObject user : users) {
			if (user.get("username").equals(login.get("username"))
					&& user.get("usernumber").equals(login.get("usernumber"))) {
				if (!user.get("password").equals(login.get("password"))) {
					throw new Refused("密码错误");
				}
				return user;
			}
		}
		throw new Refused("用户名或工号不存在");
	}

	/** The user as the app sees it: without the password. */
	private static JsonObject shown(JsonObject user) {
		JsonObject shown = user.deepCopy();
		shown.remove("password");
		return shown;
	}

	private static JsonObject status(int status, String msg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("status", status);
		reply.addProperty("msg", msg);
		return reply;
	}

	private static void reply(HttpExchange exchange, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static class Refused extends Exception {
		Refused(String msg) {
			super(msg);
		}
	}
}
