/*
 * Feeds a grid of Facebook video thumbnails, loading each video's picture link into a recycled
 * cell through the shared Universal Image Loader singleton. The constructor configures that
 * singleton, empties its memory cache and builds one set of display options. getView binds a cell
 * and starts an asynchronous load whose callbacks toggle the cell's progress bar and show the
 * finished bitmap center-cropped. Whether a cell's video icon shows depends on a static flag read
 * when the cell is inflated.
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
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;

import java.util.List;

public class FacebookVideosGridAdapter extends BaseAdapter {
	List<FacebookVideoData> lVideosList;
	Context context;
	LayoutInflater inflater = null;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	public FacebookVideosGridAdapter(Context context, List<FacebookVideoData> lVideosList) {
		this.context = context;
		this.lVideosList = lVideosList;
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		imageLoader = ImageLoader.getInstance();
		// Clearing the memory cache drops every bitmap held by the shared loader, not only this
		// grid's thumbnails.
		imageLoader.clearMemoryCache();
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(android.R.drawable.screen_background_dark_transparent)
				.cacheInMemory(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public int getCount() {
		return lVideosList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers read rows from the list they passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the ids cannot tell rows apart.
		return 0;
	}

	static class ViewHolder {
		ImageView ivFacebookVideoPicture;
		ProgressBar progressBarX;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.list_row_album_pictures, null);

			// The icon's visibility is set only when a cell is inflated, so a recycled cell keeps
			// whatever the flag was at that time.
			ImageView ivFacebookVideoIcon = (ImageView) view.findViewById(R.id.ivFacebookVideoIcon);

			if (CommonMethods.isVideoWatermark) {
				ivFacebookVideoIcon.setVisibility(View.VISIBLE);
			} else {
				ivFacebookVideoIcon.setVisibility(View.GONE);
			}

			holder.ivFacebookVideoPicture = (ImageView) view
					.findViewById(R.id.ivFacebookAlbumPicturesPhoto);
			holder.progressBarX = (ProgressBar) view.findViewById(R.id.progressBarX);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();

		}
		// Position runs from zero to getCount minus one and indexes the list directly.
		FacebookVideoData objFacebookVideoData = lVideosList.get(position);
		String sPicture_link = objFacebookVideoData.getPicture();

		if (objFacebookVideoData != null && holder != null) {
			imageLoader.displayImage(sPicture_link, holder.ivFacebookVideoPicture, options,
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							// The placeholder is drawn and the bar shown before loading starts.
							Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
									android.R.drawable.screen_background_dark_transparent);
							holder.ivFacebookVideoPicture.setImageBitmap(bm);
							holder.progressBarX.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							holder.progressBarX.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap srcBmp) {
							holder.progressBarX.setVisibility(View.GONE);
							holder.ivFacebookVideoPicture.setImageBitmap(srcBmp);
							// Center-crop fills the cell and trims the overflow on the longer
							// side, so thumbnails of any aspect ratio fill their cells the same
							// way.
							holder.ivFacebookVideoPicture
									.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}
					}, new ImageLoadingProgressListener() {
						// Progress updates are ignored; the bar is only shown when loading starts
						// and hidden when it ends.
						@Override
						public void onProgressUpdate(String imageUri, View view, int current,
								int total) {
						}
					});
		}
		return view;
	}

}
