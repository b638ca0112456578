/*
 * Builds a horizontal strip of recent-image thumbnails by appending one RelativeLayout cell per
 * add call. Each cell stacks its children in the order they are added, so later ones draw on top:
 * a fixed background frame, then a thumbnail decoded from the file path at a reduced sample size,
 * then, in the Lite builds, a lock icon over every item after the first. Sizes switch between
 * phone and tablet values and are overridden for screens whose diagonal lies strictly between 4.8
 * and 6.0 inches. Taps report the view id to a listener held in a static field.
 */
package com.evtalor.ezywatermarklite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;

import java.util.ArrayList;

public class RecentImagesHorizontalScrollView extends LinearLayout {
    /**
     * Holds the paths in add order; a path's index in this list is the cell index passed to the
     * helper methods.
     */
    ArrayList<String> itemList = new ArrayList<String>();
    Context myContext;
    RelativeLayout layout;
    /**
     * Set by every add call and stamped on all three views of the new cell, so onComplete receives
     * the id that was passed to the add that built the tapped cell.
     */
    int iImageId;
    double screenInches;
    /**
     * Static, so the listener given to the last instance built with the listener constructor
     * receives the taps of every instance.
     */
    private static MainActivity.interfaceForRecentlySelectedImages objinterfaceForRecentlySelectedImages;

    public RecentImagesHorizontalScrollView(Context context) {
        super(context);
        myContext = context;
    }

    public RecentImagesHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        myContext = context;
    }

    public RecentImagesHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        myContext = context;
    }

    public RecentImagesHorizontalScrollView(Context context, MainActivity.interfaceForRecentlySelectedImages objinitListenerForRecentlySelectedItems) {
        super(context);
        myContext = context;
        objinterfaceForRecentlySelectedImages = objinitListenerForRecentlySelectedItems;
    }

    /**
     * Needs an Activity context, since the context is cast to Activity to read the display
     * metrics.
     */
    void add(String path, int id) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) myContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // The diagonal in inches comes from width and height in pixels divided by dots per inch.
        // For example, a 1080 by 1920 screen at 420 dpi gives the square root of 2.571 squared
        // plus 4.571 squared, about 5.25, which falls in the 4.8 to 6.0 band and selects the
        // larger cell sizes.
        screenInches = Math.sqrt(x + y);
        LogMaintain.ShowLog(LogMaintain.LogType.Debug, "debug", "Screen inches : " + screenInches);

        layout = new RelativeLayout(myContext);

        RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        if (CommonMethods.isTablet(myContext)) {
        }

        layout.setLayoutParams(r);
        layout.setGravity(Gravity.CENTER);
        // The index is read before the path is appended, so it equals the new path's position and
        // getImageView finds that path in the list.
        int newIdx = itemList.size();
        iImageId = id;
        itemList.add(path);

        //To add background image
        mAddBackgroundImage(newIdx);

        // The thumbnail is added after the background frame and before the lock icon, which sets
        // the drawing order within the cell.
        layout.addView(getImageView(newIdx));

        if (CommonMethods.isImageWatermarkLite || CommonMethods.isVideoWatermarkLite) addBlockIcon(newIdx);
        addView(layout);
    }


    private void mAddBackgroundImage(int iImageViewID) {
        RelativeLayout.LayoutParams rllpRecentItemBackground;
        ImageView imRecentItemBackground;

        if (CommonMethods.isTablet(myContext)){
            rllpRecentItemBackground = new RelativeLayout.LayoutParams((int) Common.convertPixelsToDp(100, myContext)
                    , (int) Common.convertPixelsToDp(100, myContext));
        }
        else{
            rllpRecentItemBackground = new RelativeLayout.LayoutParams((int) Common.convertPixelsToDp(80, myContext)
                    , (int) Common.convertPixelsToDp(80, myContext));

            rllpRecentItemBackground.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        // In the mid-size band the params are replaced with 120-unit ones, discarding the tablet
        // or phone choice made above.
        if(screenInches>4.8 && screenInches < 6.0){
            rllpRecentItemBackground = new RelativeLayout.LayoutParams((int) Common.convertPixelsToDp(120, myContext)
                    , (int) Common.convertPixelsToDp(120, myContext));
            rllpRecentItemBackground.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        imRecentItemBackground = new ImageView(myContext);

        imRecentItemBackground.setId(iImageId);

        imRecentItemBackground.setLayoutParams(rllpRecentItemBackground);

        imRecentItemBackground.setScaleType(ImageView.ScaleType.FIT_CENTER);

        imRecentItemBackground.setImageDrawable(myContext.getResources().getDrawable(R.drawable.main_recent_item_background));

        layout.addView(imRecentItemBackground);
    }

    ImageView getImageView(int i) {
        Bitmap bm = null;
        // Decoding targets about 100 units square whatever display size is chosen below; an index
        // outside the list leaves the bitmap null.
        if (i < itemList.size()) bm = decodeSampledBitmapFromUri(itemList.get(i), (int) Common.convertPixelsToDp(100,
                myContext), (int) Common.convertPixelsToDp(100, myContext));


        RelativeLayout.LayoutParams params;


        if (CommonMethods.isTablet(myContext)) {
            params = new RelativeLayout.LayoutParams((int) Common.convertPixelsToDp(80, myContext)
                    , (int) Common.convertPixelsToDp(80, myContext));
        } else {
            params = new RelativeLayout.LayoutParams((int) Common.convertPixelsToDp(70, myContext)
                    , (int) Common.convertPixelsToDp(70, myContext));
        }

        ImageView imageView = new ImageView(myContext);

        if (screenInches > 4.8 && screenInches < 6.0) {
            params = new RelativeLayout.LayoutParams((int) Common.convertPixelsToDp(90, myContext)
                    , (int) Common.convertPixelsToDp(90, myContext));
        }
        // This margin and the padding below are raw pixel counts and are not passed through
        // convertPixelsToDp.
        params.topMargin = 7;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setId(iImageId);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(params);
        imageView.setPadding(2, 2, 2, 2);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);


        imageView.setImageBitmap(bm);

        // When called from add, i is always the last index because the path was just appended, so
        // the click listener is attached there in every build.
        if (CommonMethods.isVideoWatermarkPro || CommonMethods.isImageWatermarkPro || (i == itemList.size() - 1)) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    objinterfaceForRecentlySelectedImages.onComplete(v.getId());
                }
            });
        }
        return imageView;
    }

    /**
     * Decodes twice. The first pass, with inJustDecodeBounds set, only fills in the image's
     * dimensions without allocating pixels; calculateInSampleSize needs those to choose a
     * reduction factor for the second, real decode.
     */
    public Bitmap decodeSampledBitmapFromUri(String path, int reqWidth, int reqHeight) {
        LogMaintain.ShowLog(LogMaintain.LogType.Error, "RecentPAth: ", "RecentPAth: " + path);
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Returns 1, a full-size decode, when the image already fits in both dimensions. Otherwise
        // it divides one side by its target and rounds: a 400 by 300 image with a 100 by 100
        // target takes the width-greater branch and gives round(300 / 100) = 3.
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    private void addBlockIcon(int iImageViewID) {

        RelativeLayout.LayoutParams objLayoutParams;
        ImageView objImageView = new ImageView(myContext);

        if (CommonMethods.isTablet(myContext)) {
            int iWidth = (int) Common.convertPixelsToDp(90, myContext);
            int iHeight = (int) Common.convertPixelsToDp(90, myContext);
            objLayoutParams = new RelativeLayout.LayoutParams(iHeight, iWidth);
            objLayoutParams.setMargins(4, 4, 4, 4);
            objImageView.setPadding(3, 3, 3, 3);
        } else {
            objLayoutParams = new RelativeLayout.LayoutParams((int) Common.convertPixelsToDp(70, myContext)
                    , (int) Common.convertPixelsToDp(70, myContext));
            objLayoutParams.setMargins(4, 4, 4, 4);
            objImageView.setPadding(2, 2, 2, 2);
        }

        // The replacement params for the mid-size band carry none of the 4-pixel margins set
        // above.
        if (screenInches > 4.8 && screenInches < 6.0) {
            objLayoutParams = new RelativeLayout.LayoutParams((int) Common.convertPixelsToDp(90, myContext)
                    , (int) Common.convertPixelsToDp(90, myContext));
            objImageView.setPadding(2, 2, 2, 2);
        }
        objLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        objImageView.setId(iImageId);
        objImageView.setAdjustViewBounds(true);
        objImageView.setLayoutParams(objLayoutParams);
        objImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        objImageView.setImageDrawable(myContext.getResources().getDrawable(R.drawable.main_recent_lock_icon));
        // The first cell, index 0, gets no lock icon; only later cells are covered by it and made
        // clickable through it.
        if (iImageViewID >= 1) {
            layout.addView(objImageView);
            objImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    objinterfaceForRecentlySelectedImages.onComplete(v.getId());
                }
            });

        }
    }
}
