/* Stand-in for the Facebook SDK's ShareContent: what ShareApi and ShareDialog share. */
package com.facebook.share.model;

public abstract class ShareContent {

	ShareContent() {
	}
}
