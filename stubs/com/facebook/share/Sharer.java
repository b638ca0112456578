/* Stand-in for the Facebook SDK's Sharer: its Result names the post the Graph server made. */
package com.facebook.share;

public interface Sharer {

	final class Result {

		private final String postId;

		Result(String postId) {
			this.postId = postId;
		}

		public String getPostId() {
			return postId;
		}
	}
}
