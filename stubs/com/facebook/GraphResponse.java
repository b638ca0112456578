/* Stand-in for the Facebook SDK's GraphResponse: the Graph server's answer to a GraphRequest.
 * An HTTP status of 400 or more, or a failed connection, is an error and has no JSON object. */
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphResponse {

	private final int status;
	private final JSONObject jsonObject;
	private final FacebookRequestError error;

	GraphResponse(int status, String body, String failure) {
		this.status = status;
		JSONObject json = null;
		try {
			json = body != null && !body.isEmpty() ? new JSONObject(body) : null;
		} catch (JSONException e) {
			json = null;
		}
		if (failure != null || status >= 400) {
			String message = failure;
			if (message == null) {
				JSONObject errorObject = json != null ? json.optJSONObject("error") : null;
				message = errorObject != null ? errorObject.optString("message")
						: body == null || body.isEmpty() ? "HTTP " + status : body;
			}
			error = new FacebookRequestError(status, message);
			jsonObject = null;
		} else {
			error = null;
			jsonObject = json;
		}
	}

	public JSONObject getJSONObject() {
		return jsonObject;
	}

	public FacebookRequestError getError() {
		return error;
	}

	@Override
	public String toString() {
		return "{Response: responseCode: " + status + ", graphObject: " + jsonObject + ", error: " + error + "}";
	}
}
