/*
 * Fetches a URL with HttpURLConnection and returns the whole body as a UTF-8 string. Any other
 * method, a non-2xx status or an exception gives null instead.
 */
package com.evtalor.ezywatermarklite.custom;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.apache.commons.io.IOUtils;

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
			// Only 2xx passes; for 404, 404 / 100 is 4, so no body is read.
			if (connection.getResponseCode() / 100 != 2) {
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				return IOUtils.toString(in, "UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Every exception is logged and turned into null.
			Log.e("ServiceHandler", "makeServiceCall() :" + e.getMessage());
			return null;
		} finally {
			// Disconnect runs on every exit, the early null return included.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
