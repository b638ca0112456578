/*
 * Feeds a ListView with sticker category rows, each built from three parallel arrays indexed by
 * list position: title text, subtitle text and a drawable icon. The constructor stores the arrays
 * and loads fonts from assets. getCount sizes the list from the title array. getView inflates a
 * row, fills its views for that position and picks which right-hand icon to show.
 */
package com.evtalor.ezywatermarklite.newdesign.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtalor.ezywatermark.R;

public class StickersListAdapter extends BaseAdapter {

	private String[] Stickers_SubTextArray;
	private String[] Stickers_TextArray;
	private int[] Stickers_listitemsicons;
	
	/**
	 * Static, so every adapter instance shares it; each constructor call overwrites it with the
	 * inflater of the newest context.
	 */
	private static LayoutInflater inflater=null;
    private Context context;
    
    private Typeface HELVETICANEUELTPRO_LT, HelveticaNeueLTPro_ThEx, HelveticaNeueLTStd_ThEx, Lucida_Handwrit;
    
	/**
	 * The three arrays are kept by reference and must line up: the sub-text and icon arrays need
	 * at least as many entries as the title array, since getView indexes all three with the same
	 * position.
	 */
	public StickersListAdapter(Activity stickersActivity, String[] StickersTextArray, String[] StickersSubTextArray, int[] StickersListItemsIcons) {
		
		Stickers_TextArray = StickersTextArray;
        Stickers_SubTextArray = StickersSubTextArray;
		Stickers_listitemsicons=StickersListItemsIcons;
		
		context = stickersActivity;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        HELVETICANEUELTPRO_LT = Typeface.createFromAsset(context.getAssets(),"fonts/HELVETICANEUELTPRO-LT.OTF");
		HelveticaNeueLTPro_ThEx = Typeface.createFromAsset(context.getAssets(),"fonts/HelveticaNeueLTPro-ThEx.otf");
		HelveticaNeueLTStd_ThEx = Typeface.createFromAsset(context.getAssets(),"fonts/HelveticaNeueLTStd-ThEx.otf");
		Lucida_Handwrit = Typeface.createFromAsset(context.getAssets(),"fonts/Lucida Handwrit.ttf");
		
	}

	@Override
	public int getCount() {
		// The title array alone sets the row count, so a shorter sub-text or icon array makes
		// getView throw ArrayIndexOutOfBoundsException for the later rows.
		return Stickers_TextArray.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row's data, so callers get an Integer equal
		// to the index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder=new Holder();
        View rowView;
		// A new row is inflated on every call, so each visibility and text below is set explicitly
		// for every position.
		rowView = inflater.inflate(R.layout.items_stickerslistview, null);
		
		 
		 holder.WM_StickersListViewItems_MiddleTextView = (TextView) rowView.findViewById(R.id.WM_StickersListViewItems_MiddleTextView);
		 holder.WM_StickersListViewItems_MiddleSubTextView = (TextView) rowView.findViewById(R.id.WM_StickersListViewItems_MiddleSubTextView);
		 holder.WM_StickersListViewItems_LeftImageView = (ImageView) rowView.findViewById(R.id.WM_StickersListViewItems_LeftImageView);
		 holder.WM_StickersListViewItems_RightForwordImageView = (ImageView) rowView.findViewById(R.id.WM_StickersListViewItems_RightForwordImageView);
		 holder.WM_StickersListViewItems_RightdownloadImageView = (ImageView) rowView.findViewById(R.id.WM_StickersListViewItems_RightdownloadImageView);
		 // Only the first two rows (positions 0 and 1) show the forward arrow; from position 2 on,
		 // the download icon replaces it, so position 5, for example, shows the download icon.
		 if(position > 1)
		 {
			 holder.WM_StickersListViewItems_RightForwordImageView.setVisibility(View.GONE);
			 holder.WM_StickersListViewItems_RightdownloadImageView.setVisibility(View.VISIBLE);
		 }else
		 {
			 holder.WM_StickersListViewItems_RightForwordImageView.setVisibility(View.VISIBLE);
			 holder.WM_StickersListViewItems_RightdownloadImageView.setVisibility(View.GONE);
		}
		 
		 holder.WM_StickersListViewItems_MiddleTextView.setTypeface(HelveticaNeueLTStd_ThEx);
		 holder.WM_StickersListViewItems_MiddleSubTextView.setTypeface(HelveticaNeueLTStd_ThEx);
		
		 
	        holder.WM_StickersListViewItems_MiddleTextView.setText(Stickers_TextArray[position]);
	        holder.WM_StickersListViewItems_MiddleSubTextView.setText(Stickers_SubTextArray[position]);
	        holder.WM_StickersListViewItems_LeftImageView.setImageResource(Stickers_listitemsicons[position]);

	        return rowView;
		 	
	        
	}
	public class Holder
	    { 
		TextView WM_StickersListViewItems_MiddleTextView, WM_StickersListViewItems_MiddleSubTextView;
		ImageView WM_StickersListViewItems_LeftImageView, WM_StickersListViewItems_RightForwordImageView, WM_StickersListViewItems_RightdownloadImageView; 
	    }
}
