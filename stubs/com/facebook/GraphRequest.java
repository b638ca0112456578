/* Stand-in for the Facebook SDK's GraphRequest: a real HTTP request to the Graph server at
 * System.getProperty("ezywatermark.graph.url", "https://graph.facebook.com") + "/" + graph path.
 * String parameters and the access token go in the query; byte[] and ParcelFileDescriptor (read
 * to its end, then closed) parameters go in a multipart/form-data body (part name and file name =
 * the parameter's key). POST always sends a multipart body. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import org.apache.commons.io.IOUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class GraphRequest {

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final AccessToken accessToken;
	private final String graphPath;
	private final HttpMethod httpMethod;
	private final Callback callback;
	private Bundle parameters;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
			Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.parameters = parameters != null ? new Bundle(parameters) : new Bundle();
		this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
		this.callback = callback;
	}

	/** A POST; the fields of graphObject (may be null) become string parameters. */
	public static GraphRequest newPostRequest(AccessToken accessToken, String graphPath, JSONObject graphObject,
			Callback callback) {
		GraphRequest request = new GraphRequest(accessToken, graphPath, null, HttpMethod.POST, callback);
		if (graphObject != null) {
			for (Iterator<String> keys = graphObject.keys(); keys.hasNext();) {
				String key = keys.next();
				request.parameters.putString(key, graphObject.optString(key));
			}
		}
		return request;
	}

	public Bundle getParameters() {
		return parameters;
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters != null ? parameters : new Bundle();
	}

	/** Sends on a background thread; the callback runs on the main thread. */
	public void executeAsync() {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			final GraphResponse response = send();
			if (callback != null) {
				main.post(() -> callback.onCompleted(response));
			}
		}, "GraphRequest").start();
	}

	private GraphResponse send() {
		HttpURLConnection connection = null;
		try {
			StringBuilder query = new StringBuilder();
			Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
			for (String key : parameters.keySet()) {
				Object value = parameters.get(key);
				if (value instanceof byte[]) {
					files.put(key, (byte[]) value);
				} else if (value instanceof ParcelFileDescriptor) {
					files.put(key, IOUtils.toByteArray(new ParcelFileDescriptor.AutoCloseInputStream((ParcelFileDescriptor) value)));
				} else if (value != null) {
					// Here strings go in the query for every method, POST included; the SDK writes
					// a POST's parameters into the multipart body.
					appendQuery(query, key, String.valueOf(value));
				}
			}
			if (accessToken != null) {
				appendQuery(query, "access_token", accessToken.getToken());
			}
			String base = System.getProperty("ezywatermark.graph.url", "https://graph.facebook.com");
			// No Graph API version segment is put before the graph path, unlike the SDK, which
			// adds one.
			String url = base.replaceAll("/+$", "") + "/" + graphPath.replaceAll("^/+", "")
					+ (query.length() > 0 ? "?" + query : "");
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(httpMethod.name());
			if (httpMethod == HttpMethod.POST) {
				String boundary = UUID.randomUUID().toString();
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				OutputStream out = connection.getOutputStream();
				for (Map.Entry<String, byte[]> file : files.entrySet()) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
							+ "\"; filename=\"" + file.getKey()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
					out.write(file.getValue());
					out.write("\r\n".getBytes(StandardCharsets.UTF_8));
				}
				out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			return new GraphResponse(status, in != null ? readText(in) : "", null);
		} catch (IOException e) {
			return new GraphResponse(-1, null, String.valueOf(e));
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static void appendQuery(StringBuilder query, String key, String value) {
		if (query.length() > 0) {
			query.append('&');
		}
		query.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
				.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
	}

	private static String readText(InputStream in) throws IOException {
		try (InputStream stream = in) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = stream.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString(StandardCharsets.UTF_8.name());
		}
	}
}
