/*
 * Feeds a list of Facebook album rows, each showing the album name, its count and a cover image
 * loaded from the album's cover photo path. The constructor sets up the shared Universal Image
 * Loader singleton and one set of display options. getView fills a newly inflated or recycled row
 * through a ViewHolder. Cover loading runs asynchronously, and the loader's callbacks toggle the
 * row's progress bar and swap in a rounded copy of the bitmap once it arrives.
 */
package com.evtalor.ezywatermarklite.socialmedia.Facebook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.custom.CircularImageView;

import java.util.List;

public class FacebookAlbumsAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy, and getCount and getView read it on every call.
     */
    List<FacebookAlbumData> lAlbumsList;
    Context context;
    LayoutInflater inflater = null;
    /**
     * A process-wide singleton from the image library, so every adapter instance shares it and its
     * memory cache.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

    public FacebookAlbumsAdapter(Context context,List<FacebookAlbumData> lAlbumsList) {
        this.context = context;
        this.lAlbumsList = lAlbumsList;

        // Configures the singleton with default settings built from this context. The next line
        // fetches the same instance the field already holds, because getInstance returns one
        // shared object.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader = ImageLoader.getInstance();

        inflater = LayoutInflater.from(context);
        // RGB_565 stores two bytes per pixel instead of four, so a 200 by 200 cover takes 80,000
        // bytes rather than 160,000. Covers are cached in memory and rotated according to their
        // EXIF data. A transparent system drawable replaces any cover that fails to load.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(android.R.drawable.screen_background_dark_transparent).cacheInMemory(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return lAlbumsList.size();
    }

    /**
     * Returns null for every position, so callers must read rows from the list they passed in, not
     * through this method.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Uses the position as the id, so an id only stays tied to an album while the list order is
     * unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    static class ViewHolder {
        CircularImageView ivFacebookAlbumCoverPhoto;
        TextView tvFacebookAlbumName;
        TextView tvFacebookAlbumCount;
        ProgressBar progressBarX;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final ViewHolder holder;

        // A null view means no row is available for reuse, so a new one is inflated without a
        // parent and its views are looked up once.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_row_albums_info, null);

            holder.ivFacebookAlbumCoverPhoto = (CircularImageView) view.findViewById(R.id.ivFacebookAlbumCoverPhoto);
            holder.tvFacebookAlbumCount = (TextView) view.findViewById(R.id.tvFacebookAlbumCount);
            holder.tvFacebookAlbumName = (TextView) view.findViewById(R.id.tvFacebookAlbumName);
            holder.progressBarX = (ProgressBar) view.findViewById(R.id.progressBarX);

            view.setTag(holder);
        } else {
            // A recycled row already carries the holder that was attached when it was first
            // inflated.
            holder = (ViewHolder) view.getTag();

        }

        // Position runs from zero to getCount minus one, so it indexes the list directly.
        FacebookAlbumData objFacebookAlbumData = lAlbumsList.get(position);

        objFacebookAlbumData.getAlbum_id();
        objFacebookAlbumData.getAlbum_cover_photo();
        String sAlbum_count = objFacebookAlbumData.getAlbum_count();
        objFacebookAlbumData.getAlbum_link();
        String sAlbum_name = objFacebookAlbumData.getAlbum_name();
        String sAlbum_cover_path = objFacebookAlbumData.getAlbum_cover_photo_path();

        holder.tvFacebookAlbumName.setText(sAlbum_name);
        holder.tvFacebookAlbumCount.setText(sAlbum_count);

        // The font is read from assets on every call and then applied to both text views.
        Typeface tfFacebookText = Typeface.createFromAsset(
                context.getAssets(),
                "fonts/HelveticaNeueLTPro-ThEx.otf");

        holder.tvFacebookAlbumName.setTypeface(tfFacebookText);
        holder.tvFacebookAlbumCount.setTypeface(tfFacebookText);


        // While loading, the progress bar is shown over a placeholder. On completion, the bar is
        // hidden and the bitmap is passed through Common.getRoundedCornerBitmap with 100. On
        // failure the bar is hidden and showImageOnFail supplies the image.
        imageLoader.displayImage(sAlbum_cover_path, holder.ivFacebookAlbumCoverPhoto, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                holder.progressBarX.setVisibility(View.VISIBLE);
                Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
                        android.R.drawable.screen_background_dark_transparent);
                holder.ivFacebookAlbumCoverPhoto.setImageBitmap(bm);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                holder.progressBarX.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.progressBarX.setVisibility(View.GONE);
                holder.ivFacebookAlbumCoverPhoto.setImageBitmap(Common.getRoundedCornerBitmap(loadedImage, 100));
            }
        }, new ImageLoadingProgressListener() {
            // Progress updates are ignored; only the start, failure and completion callbacks
            // change the row.
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {

            }
        });
        return view;
    }
}
