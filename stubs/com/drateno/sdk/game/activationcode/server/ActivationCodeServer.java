/*
 * Stand-in for the publisher's activation-code (licence) server, GET /activationcode/activate
 * (production: http://gamesupport.api.vendor.example:9000), which no registry serves.
 * It is a licence server stand-in, so it refuses every code: it answers an error JSON
 * {"error_code":1,"error":"..."} whatever it is asked. It keeps the last query for tests.
 * It listens on 127.0.0.1 only (JDK's com.sun.net.httpserver) and uses no Android class, so it also runs
 * outside Robolectric's sandbox.
 */
package com.drateno.sdk.game.activationcode.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ActivationCodeServer {

	public static final String PATH = "/activationcode/activate";

	private static final String REFUSED_JSON = "{\"error_code\":1,\"error\":\"激活码无效\"}";

	private HttpServer mServer;
	private volatile Map<String, String> mLastQuery;

	public void start(int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext(PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				mLastQuery = parseQuery(exchange.getRequestURI().getRawQuery());

				byte[] body = REFUSED_JSON.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
	}

	/**
	 * The last request's query parameters (game_appkey, channel_code, activation_code), decoded; null before any request.
	 */
	public Map<String, String> getLastQuery() {
		return mLastQuery;
	}

	private static Map<String, String> parseQuery(String rawQuery) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		return Collections.unmodifiableMap(query);
	}
}
