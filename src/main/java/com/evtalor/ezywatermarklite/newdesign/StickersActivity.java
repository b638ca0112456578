/*
 * Displays the sticker category screen. It inflates its layout and fills a ListView through
 * StickersListAdapter with titles and subtitles from string-array resources and a fixed icon
 * table. It also applies a font to the header texts and returns to HomeActivity when the left
 * image is tapped.
 */
package com.evtalor.ezywatermarklite.newdesign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.newdesign.Adapters.StickersListAdapter;

public class StickersActivity extends Activity implements View.OnClickListener{

	private ListView WM_stickersScreen_listview;

	private String[] Stickers_TextArray;
	private String[] Stickers_SubArray;
	private StickersListAdapter stickersListAdapter;
	private StickersActivity myContext;
	private Typeface HELVETICANEUELTPRO_LT, HelveticaNeueLTPro_ThEx, HelveticaNeueLTStd_ThEx, Lucida_Handwrit;
	private TextView WM_StickersScreen_TextView, WM_StickersScreen_RightButton;
	private ImageView WM_StickersScreen_LeftImageView;
	 
	/**
	 * Icons in list order; the adapter indexes this by row position, so it needs at least as many
	 * entries as R.array.stickers_array has titles.
	 */
	public static int[] Stickers_listitemsicons = {R.drawable.autographs_logo, R.drawable.artistic_logo, R.drawable.emoticons_logo,
		R.drawable.funkit_logo,R.drawable.cartoons_logo, R.drawable.stickers_logo, R.drawable.skulls_logo, R.drawable.eagles_logo,
		R.drawable.horoscopes_logo};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is built only when the string resource passed in does not match the literal
		// checked in setMainContent.
		setMainContent(getString(R.string.allow));
	}
	
	public void setMainContent(String result){
		// The comparison ignores case; on a match no layout is set and init is skipped, which
		// leaves the activity empty.
		if(!result.equalsIgnoreCase("Don't allow the user access")){
			setContentView(R.layout.activity_stickers);
			init();
		}
	}
	
	public void init(){
		// Set first because populateListView and ListenersSettings use it as the adapter context
		// and the click listener.
		myContext = StickersActivity.this;
		WM_stickersScreen_listview=(ListView)findViewById(R.id.WM_stickersScreen_listview);
		// list items
		Stickers_TextArray = myContext.getResources().getStringArray(R.array.stickers_array);
		Stickers_SubArray = myContext.getResources().getStringArray(R.array.stickers_subarray);
		
		WM_StickersScreen_TextView = (TextView)findViewById(R.id.WM_StickersScreen_TextView);
		WM_StickersScreen_RightButton = (TextView)findViewById(R.id.WM_StickersScreen_TextView);
		WM_StickersScreen_LeftImageView = (ImageView)findViewById(R.id.WM_StickersScreen_LeftImageView);
		
		
		 // These calls must come after the findViewById and resource lookups above, since they
		 // read the fields set there.
		 populateListView();
		 ListenersSettings();
		 FontsSettingAndImplementation();
	}
	
	public void ListenersSettings(){
		WM_StickersScreen_LeftImageView.setOnClickListener(myContext);
	}
	
	public void FontsSettingAndImplementation(){
		HELVETICANEUELTPRO_LT = Typeface.createFromAsset(getAssets(),"fonts/HELVETICANEUELTPRO-LT.OTF");
		HelveticaNeueLTPro_ThEx = Typeface.createFromAsset(getAssets(),"fonts/HelveticaNeueLTPro-ThEx.otf");
		HelveticaNeueLTStd_ThEx = Typeface.createFromAsset(getAssets(),"fonts/HelveticaNeueLTStd-ThEx.otf");
		Lucida_Handwrit = Typeface.createFromAsset(getAssets(),"fonts/Lucida Handwrit.ttf");
		
		WM_StickersScreen_TextView.setTypeface(HelveticaNeueLTStd_ThEx);
		WM_StickersScreen_RightButton.setTypeface(HelveticaNeueLTStd_ThEx);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.WM_StickersScreen_LeftImageView:
		{
			// HomeActivity is started and this activity is finished, so going back from Home does
			// not return here.
			Intent homeActivity = new Intent(myContext, HomeActivity.class);
			startActivity(homeActivity);
			finish();
		}
			break;

		default:
			break;
		}
		
	}

	public void populateListView(){
		WM_stickersScreen_listview.setAdapter(new StickersListAdapter(myContext, Stickers_TextArray, Stickers_SubArray, Stickers_listitemsicons));
		
	}
}
