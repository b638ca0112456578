/*
 * Feeds a grid one cell per album picture. getView inflates or reuses a cell, looks up the
 * picture's thumbnail link and asks Universal Image Loader to fetch it into the cell's image view.
 * While loading, the listener shows a dark placeholder with a visible spinner; once done, it shows
 * the decoded bitmap, center-cropped. On failure only the spinner is hidden, and the display
 * options supply the fallback drawable. The list is held by reference, so its size and order at
 * draw time decide the cells.
 */
package com.evtalor.ezywatermarklite.socialmedia.Facebook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evtalor.ezywatermark.R;

import java.util.List;

/**
 * Grid adapter that shows the thumbnail of each picture of a Facebook album.
 */
public class FacebookAlbumPicturesAdapter extends BaseAdapter {
	List<FacebookAlbumPicturesData> lAlbumPicturesList;
	Context context;
	LayoutInflater inflater = null;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	public FacebookAlbumPicturesAdapter(Context context, List<FacebookAlbumPicturesData> lAlbumPicturesList) {
		this.context = context;
		this.lAlbumPicturesList = lAlbumPicturesList;
		// displayImage on an uninitialised ImageLoader throws, so the shared singleton is
		// initialised here with the library's default configuration for this context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		imageLoader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(context);
		// Memory caching lets cells scrolled back into view reappear without a new download.
		// RGB_565 uses two bytes per pixel instead of four, which halves thumbnail memory but
		// drops alpha.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(android.R.drawable.screen_background_dark_transparent)
				.cacheInMemory(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public int getCount() {
		return lAlbumPicturesList.size();
	}

	@Override
	public Object getItem(int position) {
		return lAlbumPicturesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches a cell's views in its tag so that recycled cells skip findViewById.
	 */
	static class ViewHolder {
		ImageView ivFacebookAlbumPicturesPhoto;
		ProgressBar progressBarX;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.list_row_album_pictures, null);
			// Pictures, not videos: no video badge.
			view.findViewById(R.id.ivFacebookVideoIcon).setVisibility(View.GONE);
			holder.ivFacebookAlbumPicturesPhoto = (ImageView) view.findViewById(R.id.ivFacebookAlbumPicturesPhoto);
			holder.progressBarX = (ProgressBar) view.findViewById(R.id.progressBarX);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		String sPicture_link = lAlbumPicturesList.get(position).getAlbum_picture_link();
		imageLoader.displayImage(sPicture_link, holder.ivFacebookAlbumPicturesPhoto, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// Decoded at every load start to blank the cell, so a recycled cell does
						// not keep showing its previous picture while the new one downloads.
						Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
								android.R.drawable.screen_background_dark_transparent);
						holder.ivFacebookAlbumPicturesPhoto.setImageBitmap(bm);
						holder.progressBarX.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						holder.progressBarX.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						holder.progressBarX.setVisibility(View.GONE);
						holder.ivFacebookAlbumPicturesPhoto.setImageBitmap(loadedImage);
						// Center-crop fills the whole view and cuts off what overflows, rather
						// than letterboxing the picture.
						holder.ivFacebookAlbumPicturesPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
					}
				});
		return view;
	}
}
