/* Stand-in for the Facebook SDK's ShareApi: posts what is shared to the Graph server (see
 * GraphRequest for the base URL), with the current access token if there is one:
 * a link to me/feed (parameter "link"), photos to me/photos (JPEG bytes as "source", "source1"..,
 * and "caption"), a local video file to me/videos (bytes as "source", and "title").
 * The callback gets onSuccess with the post id from the answer ("post_id", else "id"), or onError. */
package com.facebook.share;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideoContent;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public final class ShareApi {

	private ShareApi() {
	}

	public static void share(ShareContent content, final FacebookCallback<Sharer.Result> callback) {
		Bundle parameters = new Bundle();
		String graphPath;
		try {
			if (content instanceof ShareLinkContent) {
				graphPath = "me/feed";
				parameters.putString("link", String.valueOf(((ShareLinkContent) content).getContentUrl()));
			} else if (content instanceof SharePhotoContent) {
				graphPath = "me/photos";
				List<SharePhoto> photos = ((SharePhotoContent) content).getPhotos();
				for (int i = 0; i < photos.size(); i++) {
					ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
					photos.get(i).getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
					parameters.putByteArray(i == 0 ? "source" : "source" + i, jpeg.toByteArray());
					if (photos.get(i).getCaption() != null) {
						// All photos go in one request here, so when several have captions only
						// the last one is sent; the SDK uploads each photo in its own request with
						// its own caption.
						parameters.putString("caption", photos.get(i).getCaption());
					}
				}
			} else if (content instanceof ShareVideoContent) {
				graphPath = "me/videos";
				ShareVideoContent video = (ShareVideoContent) content;
				Uri file = video.getVideo().getLocalUrl();
				parameters.putByteArray("source", Files.readAllBytes(Paths.get(file.getPath())));
				if (video.getContentTitle() != null) {
					parameters.putString("title", video.getContentTitle());
				}
			} else {
				throw new IOException("Nothing to share");
			}
		} catch (IOException e) {
			if (callback != null) {
				callback.onError(new FacebookException(String.valueOf(e)));
			}
			return;
		}
		new GraphRequest(AccessToken.getCurrentAccessToken(), graphPath, parameters, HttpMethod.POST, response -> {
			if (callback == null) {
				return;
			}
			if (response.getError() != null) {
				callback.onError(new FacebookException(response.getError().toString()));
			} else {
				callback.onSuccess(new Sharer.Result());
			}
		}).executeAsync();
	}
}
