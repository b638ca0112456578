/* Stand-in for the outside web servers (Facebook Graph, Instagram API, catalog downloads,
 * Twitter) in tests and tries: a small HTTP server on 127.0.0.1, on a free port.
 * GET and HEAD: the path names a file under the root folder (the query is ignored). When that file
 *   does not exist but "<path>.json" does, that one is served instead, so the Graph path /me/albums
 *   is answered from <root>/me/albums.json. Missing: 404. Content type by extension, JSON for .json.
 * POST and PUT: the request (method, path, query, headers, body) is stored in received(); the
 *   answer is the file at the path, as for GET, when there is one (e.g. the status a Twitter
 *   update returns), else 200 with {"id":"<n>"}, n counting the stored requests from 1. */
package com.evtalor.stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class LocalServer {

	/** One stored POST or PUT request. */
	public static class Received {
		public final String method;
		public final String path;
		public final String query;
		public final Headers headers;
		public final byte[] body;

		Received(String method, String path, String query, Headers headers, byte[] body) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.headers = headers;
			this.body = body;
		}
	}

	private final List<Received> received = new ArrayList<Received>();
	private HttpServer server;
	private File root;

	public void start(File root) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** http://127.0.0.1:<port> with no slash at the end. */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public List<Received> received() {
		synchronized (received) {
			return new ArrayList<Received>(received);
		}
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String method = exchange.getRequestMethod();
			String path = exchange.getRequestURI().getPath();
			byte[] body = readAll(exchange.getRequestBody());
			if (method.equals("POST") || method.equals("PUT")) {
				Headers headers = new Headers();
				headers.putAll(exchange.getRequestHeaders());
				int id;
				synchronized (received) {
					received.add(new Received(method, path, exchange.getRequestURI().getRawQuery(), headers, body));
					id = received.size();
				}
				if (!new File(root, path).isFile() && !new File(root, path + ".json").isFile()) {
					exchange.getResponseHeaders().set("Content-Type", "application/json");
					send(exchange, 200, ("{\"id\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8));
					return;
				}
			}
			File file = new File(root, path);
			if (!file.isFile()) {
				file = new File(root, path + ".json");
			}
			if (!file.isFile()) {
				send(exchange, 404, new byte[0]);
				return;
			}
			String type = file.getName().endsWith(".json") ? "application/json"
					: URLConnection.guessContentTypeFromName(file.getName());
			exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
			if (method.equals("HEAD")) {
				exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length()));
				exchange.sendResponseHeaders(200, -1);
			} else {
				send(exchange, 200, Files.readAllBytes(file.toPath()));
			}
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}
}
