/*
 * Builds a horizontal strip of thumbnails for recently used image files. Each add call wraps a new
 * ImageView in its own RelativeLayout, decodes the file at reduced size, and positions the view by
 * its index in itemList so that thumbnails sit 110 pixels apart. Taps are forwarded with the view
 * id to a listener held in a static field. Only the constructor that takes the interface sets that
 * field, and every instance shares it.
 */
package com.evtalor.ezywatermarklite.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;

import java.util.ArrayList;

public class RecentItemsLinear extends LinearLayout
{
	RelativeLayout layout;
	/**
	 * File paths in insertion order; an entry's index fixes its thumbnail's horizontal position.
	 */
	ArrayList<String> itemList = new ArrayList<String>();
	Context myContext;
	/**
	 * Id given to each view as it is created; add overwrites it on every call, and a tap passes
	 * this value to the listener.
	 */
	int iImageId;
	/**
	 * Static, so the listener from the latest interface-taking constructor serves every instance;
	 * the other constructors leave the previous value in place, or null if none was ever given.
	 */
	private static MainActivity.interfaceForRecentlySelectedImages objinterfaceForRecentlySelectedImages;
	
	public RecentItemsLinear(Context context, AttributeSet attrs, int defStyle)
	{
	
		super(context, attrs, defStyle);
		myContext=context;	
	
		
	}

	public RecentItemsLinear(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		myContext=context;
		
	}

	public RecentItemsLinear(Context context)
	{
		super(context);
		myContext=context;
	}

	public RecentItemsLinear(Context context, MainActivity.interfaceForRecentlySelectedImages objinitListenerForRecentlySelectedItems)
	{
		super(context);
		myContext=context;
		objinterfaceForRecentlySelectedImages = objinitListenerForRecentlySelectedItems;
		
	}

	/**
	 * j is read before the path is appended, so it equals the new item's index: the third add gets
	 * j = 2 and a left margin of 230.
	 */
	void add(String file_path, int id)
	{
		
		layout = new RelativeLayout(myContext);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		int j = itemList.size();
		
		this.iImageId=id;
		itemList.add(file_path);
		layout.addView(getImageView(j));

		addView(layout);
	}
	
	/**
	 * Draws the 100-pixel frame for the slot at iImageViewID, using the same 110-pixel step as
	 * getImageView.
	 */
	private void mAddBackgroundImage(int iImageViewID)
	{
		RelativeLayout.LayoutParams rllpRecentItemBackground = new RelativeLayout.LayoutParams(100, 100);
		if (!CommonMethods.isTablet(myContext))
		{
		}
		int iLeftMargin = 10;
		
		// Each slot is 100 pixels wide plus a 10-pixel gap, starting 10 in: index 0 at 10, index 1
		// at 120, index 2 at 230.
		iLeftMargin = (iImageViewID * 100) + (iImageViewID * 10) + 10;
		
		rllpRecentItemBackground.leftMargin = iLeftMargin;
		rllpRecentItemBackground.rightMargin = 10;
		rllpRecentItemBackground.topMargin = 10;
		rllpRecentItemBackground.bottomMargin = 10;

		ImageView imRecentItemBackground = new ImageView(myContext);
		imRecentItemBackground.setId(iImageId);
		imRecentItemBackground.setLayoutParams(rllpRecentItemBackground);
		imRecentItemBackground.setScaleType(ImageView.ScaleType.FIT_CENTER);

		imRecentItemBackground.setImageDrawable(myContext.getResources().getDrawable(R.drawable.main_recent_item_background));

		addView(imRecentItemBackground);
	}

	/**
	 * An out-of-range i still yields a view, with a null bitmap and so no image.
	 */
	ImageView getImageView(int i)
	{
		Bitmap bm = null;
		if (i < itemList.size())
			bm = decodeSampledBitmapFromUri(itemList.get(i), 100, 100);

		if (!CommonMethods.isTablet(myContext))
		{
		}
		int iLeftMargin = 10;
		
		iLeftMargin = (i * 100) + (i * 10) + 10;

		// An 85-pixel box with 8 extra pixels of left and top margin sits roughly centred inside
		// the 100-pixel frame, since (100 - 85) / 2 is 7.5.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(85, 85);
		
		params.leftMargin = iLeftMargin + 8;
		params.rightMargin = 10;
		params.topMargin = 18;
		params.bottomMargin = 18;

		ImageView imageView = new ImageView(myContext);
		imageView.setId(iImageId);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageBitmap(bm);
		
		// Pro builds make every thumbnail clickable.
		if(CommonMethods.isVideoWatermarkPro||CommonMethods.isImageWatermarkPro){	
				imageView.setOnClickListener(new OnClickListener()
			    {

			      @Override
				public void onClick(View v)
			     {

			    	  // Passes the view id, which is the iImageId given at creation, not the list
			    	  // index.
			    	  objinterfaceForRecentlySelectedImages.onComplete(v.getId());
			    	  
			    
			 
			     }
			    });
			}
			else if(i==itemList.size()-1)
			{
				// When called from add, i is always itemList.size() - 1, so this branch also runs
				// for every added item.
				imageView.setOnClickListener(new OnClickListener()
			    {

			      @Override
				public void onClick(View v)
			     {

			    	  objinterfaceForRecentlySelectedImages.onComplete(v.getId());
			    	  
			    
			 
			     }
			    });
			}

		return imageView;
	}
	/**
	 * Decodes in two passes: the first reads only the dimensions, the second decodes at the
	 * computed sampling factor. For an unreadable file the sizes stay negative, the factor is 1,
	 * and the second decodeFile returns null.
	 */
	public Bitmap decodeSampledBitmapFromUri(String path, int reqWidth, int reqHeight)
	{

	    // First decode with inJustDecodeBounds=true to check dimensions
		LogMaintain.ShowLog(LogMaintain.LogType.Error, "RecentPAth: ", "RecentPAth: "+path);
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(path, options);

	    // Calculate inSampleSize
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeFile(path, options);
	}
	/**
	 * Divides by the target along the shorter side: a 4000x3000 image with a 100x100 target has
	 * width > height, so round(3000 / 100) = 30. A result of 0, as for a 1000x40 image where
	 * round(0.4) = 0, is treated by BitmapFactory as 1.
	 */
	public int calculateInSampleSize(

	    BitmapFactory.Options options, int reqWidth, int reqHeight) {

	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) {
	        if (width > height) {
	            inSampleSize = Math.round((float)height / (float)reqHeight);
	        } else {
	            inSampleSize = Math.round((float)width / (float)reqWidth);
	        }
	    }
	    return inSampleSize;
	}
	
	/**
	 * Places a lock icon over the slot at iImageViewID with the same geometry as getImageView, but
	 * builds it for any index and attaches it and its click listener only from index 1.
	 */
	private void addBlockIcon(int iImageViewID)
	{
		if (!CommonMethods.isTablet(myContext))
		{
		}
		int iLeftMargin = 10;
		
		iLeftMargin = (iImageViewID * 100) + (iImageViewID * 10) + 10;
		// Same 85-pixel box and 8-pixel inset as the thumbnail, so the lock covers it exactly.
		RelativeLayout.LayoutParams objLayoutParams = new RelativeLayout.LayoutParams(85, 85);
		objLayoutParams.leftMargin = iLeftMargin + 8;
		objLayoutParams.rightMargin = 10;
		objLayoutParams.topMargin = 18;
		objLayoutParams.bottomMargin = 18;
		
		ImageView objImageView = new ImageView(myContext);
		objImageView.setId(iImageId);
		objImageView.setLayoutParams(objLayoutParams);
		objImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		objImageView.setImageDrawable(myContext.getResources().getDrawable(R.drawable.main_recent_lock_icon));
		
		if(iImageViewID>=1){//first image is default image;
		addView(objImageView);
		objImageView.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				objinterfaceForRecentlySelectedImages.onComplete(v.getId());

			}
		});
		}
		

		
	}
}
