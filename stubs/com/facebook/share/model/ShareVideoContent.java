/* Stand-in for the Facebook SDK's ShareVideoContent: a video to share, with a title. */
package com.facebook.share.model;

/**
 * Keeps video and title only; the SDK adds a description and preview photo.
 */
public final class ShareVideoContent extends ShareContent {

	private final ShareVideo video;
	private final String contentTitle;

	private ShareVideoContent(ShareVideo video, String contentTitle) {
		this.video = video;
		this.contentTitle = contentTitle;
	}

	public ShareVideo getVideo() {
		return video;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public static class Builder {

		private ShareVideo video;
		private String contentTitle;

		public Builder setVideo(ShareVideo video) {
			this.video = video;
			return this;
		}

		public Builder setContentTitle(String contentTitle) {
			this.contentTitle = contentTitle;
			return this;
		}

		public ShareVideoContent build() {
			return new ShareVideoContent(video, contentTitle);
		}
	}
}
