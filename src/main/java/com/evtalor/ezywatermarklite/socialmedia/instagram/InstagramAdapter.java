/*
 * Fills an adapter view with one row per InstaPhoto, showing its thumbnail URL loaded
 * asynchronously by the shared Universal Image Loader. The constructor initialises the loader,
 * clears its memory cache and builds the display options. getView recycles rows through a
 * ViewHolder kept in the view tag and hands each thumb_res URL to displayImage. The load listener
 * shows a placeholder and progress bar when loading starts, hides the bar on failure or success,
 * and sets the loaded bitmap with center-crop. A video icon is shown on each row while
 * Common.isVideoWatermark is set.
 */
package com.evtalor.ezywatermarklite.socialmedia.instagram;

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
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;

import java.util.List;

/**
 * Adapter for listing instagram content
 *
 */
public class InstagramAdapter extends BaseAdapter {
    Context context;
    List<InstaPhoto> lPhotosList;
    /**
     * Taken from the library's singleton, so every adapter instance shares one loader and its
     * memory cache.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    LayoutInflater inflater;
    DisplayImageOptions options;


    public InstagramAdapter(
            Context context, List<InstaPhoto> lPhotosList
    ) {
        this.context = context;
        this.lPhotosList = lPhotosList;

        // The singleton must be initialised before displayImage is called; this builds the
        // library's default configuration from the context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader = ImageLoader.getInstance();

        // Empties the shared memory cache, so thumbnails cached by earlier adapters are loaded
        // again rather than reused.
        imageLoader.clearMemoryCache();
        inflater = LayoutInflater.from(context);
        // Failed loads fall back to the transparent dark drawable; RGB_565 stores two bytes per
        // pixel instead of the four of ARGB_8888, halving bitmap memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(android.R.drawable.screen_background_dark_transparent)
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    @Override
    public int getCount() {
        return lPhotosList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View view,
                        ViewGroup parent) {
        ViewHolder holder;
        // A null view means there is no row to recycle, so one is inflated and its children are
        // cached in a holder stored as the tag; otherwise the holder comes back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_row_album_pictures, null);
            holder.ivFacebookVideoIcon = (ImageView) view.findViewById(R.id.ivFacebookVideoIcon);

            holder.ivInstaPhoto = (ImageView) view
                    .findViewById(R.id.ivFacebookAlbumPicturesPhoto);
            holder.progressBarX = (ProgressBar) view
                    .findViewById(R.id.progressBarX);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final InstaPhoto objInstaPicturesData = lPhotosList.get(position);
        final String sPicture_link = objInstaPicturesData.thumb_res;
        if (objInstaPicturesData != null && holder != null) {
            if (Common.isVideoWatermark)
                holder.ivFacebookVideoIcon.setVisibility(View.VISIBLE);
            // Final copy so the anonymous listener can reach this row's views.
            final ViewHolder holder1 = holder;

            imageLoader.displayImage(sPicture_link,
                    holder.ivInstaPhoto, options,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // Resets the image to a placeholder and shows the spinner while the
                            // URL loads, so a recycled row stops showing its previous photo.
                            Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
                                    android.R.drawable.screen_background_dark_transparent);
                            holder1.ivInstaPhoto.setImageBitmap(bm);
                            holder1.progressBarX.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            holder1.progressBarX.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                            holder1.progressBarX.setVisibility(View.GONE);
                            holder1.ivInstaPhoto
                                    .setImageBitmap(loadedImage);
                            // Center-crop is set only after a successful load, so the thumbnail
                            // fills the cell.
                            holder1.ivInstaPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        }
                    });

        }

        return view;
    }


    /**
     * Caches the row's child views, found once per inflated row, so reused rows skip findViewById.
     */
    static class ViewHolder {
        ImageView ivInstaPhoto, ivFacebookVideoIcon;
        ProgressBar progressBarX;
    }
}
