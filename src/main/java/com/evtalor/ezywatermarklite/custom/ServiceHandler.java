package com.evtalor.ezywatermarklite.custom;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP calls for the JSON services.
 */
public class ServiceHandler {

	public static final int GET = 1;

	/** Makes the call (method GET) and returns the response body, or null on failure. */
	public String makeServiceCall(String url, int method) {
		if (method != GET) {
			return null;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			if (connection.getResponseCode() / 100 != 2) {
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					body.write(buffer, 0, read);
				}
				return body.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("ServiceHandler", "makeServiceCall() :" + e.getMessage());
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
