/*
 * Backs a horizontal list with a list of image file paths. Each row is bound by decoding its file
 * into a small bitmap for the thumbnail view and hiding the name label. Item ids are simply the
 * positions. decodeThumbnail is public and static, so it can be used without an adapter.
 */
package com.evtalor.ezywatermarklite.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtalor.ezywatermark.R;

import java.util.ArrayList;

/**
 * Recently used watermarks for the editor's horizontal list: item i shows the thumbnail file at
 * index i of the list.
 */
public class RecentAdapter extends BaseAdapter {

	private static final int THUMB_DP = 80;

	private final Context context;
	/**
	 * The caller's list object itself, not a copy.
	 */
	private final ArrayList<String> arFilePaths;

	public RecentAdapter(Context context, ArrayList<String> arFilePaths) {
		this.context = context;
		this.arFilePaths = arFilePaths;
	}

	@Override
	public int getCount() {
		return arFilePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return arFilePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when one is given; the file is decoded again on every bind, whatever
		// the row showed before.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.items_recent, parent, false);
		ImageView ivThumb = (ImageView) row.findViewById(R.id.ivRecentItemThumb);
		TextView tvName = (TextView) row.findViewById(R.id.tvRecentItemName);
		// Hidden on every bind, reused rows included.
		tvName.setVisibility(View.GONE);
		ivThumb.setImageBitmap(decodeThumbnail(context, arFilePaths.get(position)));
		return row;
	}

	/** Decodes an image file sampled down to about the thumbnail size; null if it cannot be read. */
	public static Bitmap decodeThumbnail(Context context, String path) {
		// Target side in pixels is 80 dp times the density, e.g. 240 at density 3.
		int size = (int) (THUMB_DP * context.getResources().getDisplayMetrics().density);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles the sample size while both halved sides would still reach the target, so neither
		// side ends below it. Example: target 160 and a 1000x800 image pass at 2 and 4, but 8
		// would give 125 wide, so 4 is used and the result is 250x200.
		while (options.outWidth / (sampleSize * 2) >= size && options.outHeight / (sampleSize * 2) >= size) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		// An unreadable file yields no size, so the loop never runs and this decode returns null.
		return BitmapFactory.decodeFile(path, options);
	}
}
