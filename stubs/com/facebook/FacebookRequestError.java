/* Stand-in for the Facebook SDK's FacebookRequestError: why a GraphRequest failed. */
package com.facebook;

public final class FacebookRequestError {

	private final int status;
	private final String message;

	FacebookRequestError(int status, String message) {
		this.status = status;
		this.message = message;
	}

	@Override
	public String toString() {
		return "{HttpStatus: " + status + ", errorMessage: " + message + "}";
	}
}
