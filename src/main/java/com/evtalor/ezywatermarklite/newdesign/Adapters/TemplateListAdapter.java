/*
 * Shows saved templates in a list, one row per TempBean with its name, date and a thumbnail loaded
 * asynchronously from the template folder. The constructor sets up the shared Universal Image
 * Loader singleton and its display options. setData swaps in a new list and refreshes the view,
 * and getView binds a bean to a freshly inflated row. The two bitmap helpers do a bounds-only
 * decode followed by a downsampled decode, and they do not use the adapter's list.
 */
package com.evtalor.ezywatermarklite.newdesign.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.templates.TempBean;

import java.io.File;
import java.util.List;

public class TemplateListAdapter extends BaseAdapter {

	private List<TempBean> item_list;

	private static LayoutInflater inflater = null;
	private Context context;
	private Typeface HELVETICANEUELTPRO_LT, HelveticaNeueLTPro_ThEx,
			HelveticaNeueLTStd_ThEx, Lucida_Handwrit;
	private int[] template_listitemsicons;
	/**
	 * Taken from the process-wide singleton, so the configuration and cache calls made here affect
	 * every other user of ImageLoader.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	public TemplateListAdapter(Context templateActivity,
			List<TempBean> item_list) {
		this.item_list = item_list;
		context = templateActivity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		HELVETICANEUELTPRO_LT = Typeface.createFromAsset(context.getAssets(),
				"fonts/HELVETICANEUELTPRO-LT.OTF");
		HelveticaNeueLTPro_ThEx = Typeface.createFromAsset(context.getAssets(),
				"fonts/HelveticaNeueLTPro-ThEx.otf");
		HelveticaNeueLTStd_ThEx = Typeface.createFromAsset(context.getAssets(),
				"fonts/HelveticaNeueLTStd-ThEx.otf");
		Lucida_Handwrit = Typeface.createFromAsset(context.getAssets(),
				"fonts/Lucida Handwrit.ttf");

		// The loader must be initialised before displayImage can be used. Clearing the memory
		// cache afterwards makes thumbnails load again from disk, so a template whose thumb.png
		// changed shows the new image.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		imageLoader = ImageLoader.getInstance();
		imageLoader.clearMemoryCache();

		// Failed loads show a platform transparent drawable and successful ones are cached in
		// memory. EXIF orientation is applied, and RGB_565 stores two bytes per pixel instead of
		// four, which cuts the memory each thumbnail needs.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(
						android.R.drawable.screen_background_dark_transparent)
				.cacheInMemory(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Replaces the list reference without copying it and tells the ListView to call getCount and
	 * getView again.
	 */
	public void setData(List<TempBean> data) {
		item_list = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return item_list.size() > 0 ? item_list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return item_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	DisplayImageOptions options;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing parent with attachToRoot false lets the row take its layout params from the
		// ListView while the ListView itself attaches it.
		View row = inflater.inflate(R.layout.items_templatelistview, parent,
				false);
		ImageView item_image = (ImageView) row
				.findViewById(R.id.WM_TemplateListViewItems_LeftImageView);
		ImageView block = (ImageView) row
				.findViewById(R.id.WM_TemplateListViewItems_Block);
		TextView item_name = (TextView) row
				.findViewById(R.id.WM_TemplateListViewItems_MiddleTextView);
		TextView item_date = (TextView) row
				.findViewById(R.id.WM_TemplateListViewItems_MiddleSubTextView);

		final TempBean tmp;

		tmp = item_list.get(position);
		if (item_list.size() > 0) {
			if (!CommonMethods.isImageWatermarkLite && CommonMethods.isVideoWatermarkLite) {
			}
			item_name.setTypeface(HelveticaNeueLTStd_ThEx);
			item_date.setTypeface(HelveticaNeueLTStd_ThEx);
			item_name.setText(tmp.name);
			item_date.setText(tmp.date);
			String decodedImgUri = Uri
					.fromFile(new File(tmp.path + "/thumb.png")).toString();
			LogMaintain.ShowLog(LogMaintain.LogType.Error, "FilePath",
					decodedImgUri);
			// Loading runs in the background and sets item_image when done. Of the callbacks, only
			// failure does anything, and it only logs.
			imageLoader.displayImage(decodedImgUri, item_image, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							LogMaintain.ShowLog(LogMaintain.LogType.Error,
									"Template", "Template Fail");
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							if (!CommonMethods.isImageWatermarkLite && CommonMethods.isVideoWatermarkLite) {
							}
						}
					}, new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri,
								View view, int current, int total) {

						}

					});

		}

		return row;

	}

	public class Holder {
		TextView WM_TemplateListViewItems_MiddleTextView;

	}

	/**
	 * Decodes in two passes. The first, with inJustDecodeBounds, reads only the width and height
	 * into options and allocates no pixels. The second decodes the pixels, downsampled by the
	 * computed factor.
	 */
	public Bitmap decodeSampledBitmapFromUri(String pathName, int reqWidth,
			int reqHeight) {
		LogMaintain.ShowLog(LogMaintain.LogType.Error, "RecentPAth: ",
				"RecentPAth: " + pathName);

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(pathName, options);
	}

	public int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Returns 1 unless the image exceeds the request in either dimension. Otherwise the factor
		// is the shorter side divided by its requested size, rounded: a 2000x1000 image with a
		// 500x250 request takes the width > height branch and gets round(1000/250) = 4. The
		// decoder rounds a factor such as 3 down to a power of two, 2.
		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}

		}
		return inSampleSize;
	}
}
