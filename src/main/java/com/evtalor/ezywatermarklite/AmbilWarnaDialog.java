/*
 * Builds a color picker from an inflated layout and adds it to a caller's RelativeLayout instead
 * of opening a window. The chosen color lives in the static currentColorHsv array, so every
 * instance and the static getColor and getColors share one hue, saturation and value. Touches on
 * the hue panel and on the saturation/value panel rewrite that array, move a marker over the panel
 * and repaint the new-color swatch. Tapping the white, black or previous-color swatch instead
 * records a fixed color in static fields that getColors returns once. The previous color comes
 * from SharedPreferences, chosen by a screen code stored there.
 */
package com.evtalor.ezywatermarklite;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtalor.ezywatermark.R;

public class AmbilWarnaDialog {
	/* currentColorHsv[0] is Hue [0 .. 360) 
	 * currentColorHsv[1] is Saturation [0...1] 
	 * currentColorHsv[2] is Value [0...1]
	 */
	public static final float[] currentColorHsv = new float[3];

	final View view;
	final View viewHue;
	final AmbilWarnaKotak viewSatVal;
	final View viewOldColor;
	final View viewNewColor;
	final ImageView viewTarget;
	final ImageView viewTargetShadder;
	final ViewGroup viewContainer;
	final OnAmbilWarnaListener listener;
	/**
	 * Fixed color from a swatch tap, read by getColors only while IsStandardColorSet is true.
	 */
	static int StandardColorSet ;
	/**
	 * Set by swatch taps and cleared by a hue-panel touch or by getColors after returning
	 * StandardColorSet, so a swatch choice is reported once.
	 */
	static Boolean IsStandardColorSet = false; 
	View ambilwarna_warnaLama;
	Button btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn10, btn11, btn12, btn13, btn14, btn15;
	View.OnClickListener StandardColorSet_Listener = null;
	RelativeLayout rl_ambilwarna_viewSatBri_inner,rl_ambilwarna_viewHueOuter;
	View ambilwarna_warnaWhite, ambilwarna_warnaBlack;
	/**
	 * Preference file name, then the keys inside it. PreviousColorScreen holds a screen code (1, 2
	 * or 3) that picks which of the other three keys supplies the previous color.
	 */
	String sAutographColorPreference = "AutographColorPreference";
	String sPreviousColor = "PreviousColor";
	String sPreviousColorScreen = "PreviousColorScreen";
	String sPreviousColorAutographScreen = "PreviousColorAutographScreen";
	String sPreviousTextColor = "PreviousTextColor";
	/**
	 * The constructor sets both flags true, so the first moveTarget and moveTargetShadder calls
	 * put their marker at margins 0,0 instead of the computed spot.
	 */
	boolean bFirstTimeAboveShadderShown = false;
	boolean bFirstTimeBelowShadderShown = false;
	/**
	 * Previous color shown in the old-color swatch and applied when it is tapped. It stays black
	 * if the stored screen code is not 1, 2 or 3.
	 */
	int nCOlor = Color.parseColor("#000000");
	
	public AmbilWarnaDialog(Context context, int color, OnAmbilWarnaListener listener) {
		this.listener = listener;
		bFirstTimeAboveShadderShown = true;
		bFirstTimeBelowShadderShown = true;
		Color.colorToHSV(color,currentColorHsv );
		setHue(currentColorHsv[0]);
		setSat(currentColorHsv[1]);
		setVal(currentColorHsv[2]);
		
		view = LayoutInflater.from(context).inflate(R.layout.ambilwarna_dialog, null);
		viewHue =  view.findViewById(R.id.ambilwarna_viewHue);
		viewSatVal = (AmbilWarnaKotak) view.findViewById(R.id.ambilwarna_viewSatBri);
		viewOldColor =  view.findViewById(R.id.ambilwarna_warnaLama);
		viewNewColor =  view.findViewById(R.id.ambilwarna_warnaBaru);
		viewTarget =  (ImageView) view.findViewById(R.id.ambilwarna_target);
		viewTargetShadder = (ImageView) view.findViewById(R.id.ambilwarna_target_shadder);
		viewContainer = (ViewGroup) view.findViewById(R.id.ambilwarna_viewContainer);
		rl_ambilwarna_viewSatBri_inner = (RelativeLayout) view.findViewById(R.id.rl_ambilwarna_viewSatBri_inner);
		rl_ambilwarna_viewHueOuter = (RelativeLayout) view.findViewById(R.id.rl_ambilwarna_viewHueOuter);
		
		SharedPreferences sharedpreferences = context.getSharedPreferences(sAutographColorPreference, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		
		// On first use the incoming color is stored under all three color keys and shown as
		// previous. The screen-code key is not written here, so this branch runs again each time
		// while that key is absent.
		if (!sharedpreferences.contains(sPreviousColorScreen)) {
			editor.putInt(sPreviousColor, color);
			editor.putInt(sPreviousColorAutographScreen, color);
			editor.putInt(sPreviousTextColor, color);
			editor.commit();
			nCOlor = color;
			viewOldColor.setBackgroundColor(color);
			
		} else {

			// Codes 1, 2 and 3 read sPreviousColor, sPreviousColorAutographScreen and
			// sPreviousTextColor, each falling back to the incoming color. Any other code leaves
			// the swatch background as laid out.
			if (sharedpreferences.getInt(sPreviousColorScreen, 0) == 1) {
				nCOlor = sharedpreferences.getInt(sPreviousColor, color);
				viewOldColor.setBackgroundColor(sharedpreferences.getInt(sPreviousColor, color));
				
			} else if(sharedpreferences.getInt(sPreviousColorScreen, 0) == 2){  //2 for Autograph screen
				nCOlor = sharedpreferences.getInt(sPreviousColorAutographScreen, color);
				viewOldColor.setBackgroundColor(nCOlor);
			}
			else if(sharedpreferences.getInt(sPreviousColorScreen, 0) == 3) //3 for Text screen
			{
				nCOlor = sharedpreferences.getInt(sPreviousTextColor, color);
				viewOldColor.setBackgroundColor(nCOlor);
			}
		} 
		
		ambilwarna_warnaWhite =  view.findViewById(R.id.ambilwarna_warnaWhite);
		// Each swatch listener shows its color and records it in StandardColorSet without touching
		// currentColorHsv, so getColor still returns the last touched HSV color.
		ambilwarna_warnaWhite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewNewColor.setBackgroundColor(Color.parseColor("#FFFFFF"));
				StandardColorSet = Color.parseColor("#FFFFFF");
				IsStandardColorSet = true;
			}
		});
		ambilwarna_warnaBlack =  view.findViewById(R.id.ambilwarna_warnaBlack);
		ambilwarna_warnaBlack.setBackgroundColor(Color.parseColor("#000000"));
		ambilwarna_warnaBlack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewNewColor.setBackgroundColor(Color.parseColor("#000000"));
				StandardColorSet = Color.parseColor("#000000");
				IsStandardColorSet = true;
			}
		});
		viewOldColor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewNewColor.setBackgroundColor(nCOlor);				
				StandardColorSet = nCOlor;
				IsStandardColorSet = true;
			}
		});
		viewSatVal.setHue(getHue());
		viewNewColor.setBackgroundColor(color);
		
		viewHue.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;
				
				// On the hue panel, x sets both hue and saturation, and y sets value. Example:
				// width 300, height 200, touch at (150, 50) gives hue 360 - 1.2*150 = 180, sat 0.5
				// and val 1 - 50/200 = 0.75.
				if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
					
					// A touch here overrides any swatch choice, so getColors reports the HSV
					// color.
					IsStandardColorSet = false;
					
					float x = event.getX();
					float y = event.getY();

					// Capping x just under the width keeps the hue above 0. x at 0 yields 360,
					// which the next check folds to 0 because Color.HSVToColor takes hue below
					// 360.
					if(x > viewHue.getMeasuredWidth()){
						x = viewHue.getMeasuredWidth() - 0.001f;
					}
					float hue = 360f - (360f / viewHue.getMeasuredWidth()) * x;
					
					if(hue == 360){ hue = 0; }
					setHue(hue);
					
					if(y < 0){y = 0;}		
					if(y > viewHue.getMeasuredHeight()){y = viewHue.getMeasuredHeight();}
					float sat = (1f/viewHue.getMeasuredWidth()) * x;
					float val = 1f - (1f/viewHue.getMeasuredHeight()) * y;
					setSat(sat);
					setVal(val);
					// Keeps the saturation/value panel drawn in the newly chosen hue.
					viewSatVal.setHue(getHue());
					
					moveTarget();
					viewNewColor.setBackgroundColor(getColor());
					
					result = true;
				}
				
				return result;
			}
		});	
		viewSatVal.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;
				
				// The axes here are swapped: y sets saturation, x sets value inversely, and both
				// are clamped to the panel. Example: width 200, height 100, touch at (50, 25)
				// gives sat 0.25 and val 1 - 50/200 = 0.75.
				if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
					float x = event.getX();
					float y = event.getY();

					if(x < 0){x = 0;}
					if(x > viewSatVal.getMeasuredWidth()){x = viewSatVal.getMeasuredWidth();}
					
					if(y < 0){y = 0;}
					if(y > viewSatVal.getMeasuredHeight()){y = viewSatVal.getMeasuredHeight();}
					
					float sat = (1f/viewSatVal.getMeasuredHeight()) * y;
					float val = 1f -(1f/viewSatVal.getMeasuredWidth()) * x;
					
					setSat(sat);
					setVal(val);
					moveTargetShadder();
					viewNewColor.setBackgroundColor(getColor());
					
					result = true;
				}
				
				return result;
			}
		});
		
		// Measured sizes are zero until the first layout pass, so both markers are placed once
		// after layout, and the listener then removes itself. With both first-time flags still
		// set, that placement puts each marker at 0,0.
		ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				moveTarget();
				moveTargetShadder();
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		
	}
	/**
	 * Inverts the hue-panel touch mapping: saturation times width gives x, and (1 - value) times
	 * height gives y. The margin adds the panel's offset in the container, subtracts half the
	 * marker size and the container padding to center the marker, and clamps negatives to 0.
	 */
	protected void moveTarget() {
		float x = getSat() * viewHue.getMeasuredWidth();
		float y = (1f - getVal()) * viewHue.getMeasuredHeight();
		
		RelativeLayout.LayoutParams layoutParamsOuter = (android.widget.RelativeLayout.LayoutParams) rl_ambilwarna_viewHueOuter.getLayoutParams();	
		// Difference between the outer layout's left and top margins, also subtracted from the top
		// margin.
		int iTopMarginError = layoutParamsOuter.leftMargin - layoutParamsOuter.topMargin;
		
		android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) viewTarget.getLayoutParams();
		layoutParams.leftMargin = (int) (viewHue.getLeft() + layoutParamsOuter.leftMargin + x - Math.floor(viewTarget.getMeasuredWidth()/2) - viewContainer.getPaddingLeft());
		layoutParams.topMargin = (int) (viewHue.getTop() + layoutParamsOuter.topMargin + y - ((Math.floor(viewTarget.getMeasuredHeight()/2) + iTopMarginError))
				- viewContainer.getPaddingTop());
		if(bFirstTimeBelowShadderShown){
			bFirstTimeBelowShadderShown= false;
			layoutParams.leftMargin = 0;
			layoutParams.topMargin = 0;
		}
		if(layoutParams.leftMargin < 0) layoutParams.leftMargin = 0;
		if(layoutParams.topMargin < 0) layoutParams.topMargin = 0;
		
		viewTarget.setLayoutParams(layoutParams);
	}
	/**
	 * Mirrors moveTarget for the saturation/value panel. Saturation scales by height into the top
	 * offset, and 1 - value scales by width into the left offset, matching that panel's swapped
	 * axes. Example: height 100, width 200, sat 0.25, val 0.75 give top 25 and left 50.
	 */
	protected void moveTargetShadder() {
		float x = getSat() * viewSatVal.getMeasuredHeight();
		float y = (1f - getVal()) * viewSatVal.getMeasuredWidth();
		
		RelativeLayout.LayoutParams layoutParamsOuter = (android.widget.RelativeLayout.LayoutParams) rl_ambilwarna_viewSatBri_inner.getLayoutParams();	
				
		android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) viewTargetShadder.getLayoutParams();
		layoutParams.leftMargin = (int) (viewSatVal.getLeft() + layoutParamsOuter.leftMargin + y - Math.floor(viewTargetShadder.getMeasuredWidth() / 2) 
				- viewContainer.getPaddingLeft());
		layoutParams.topMargin = (int) (viewSatVal.getTop() + layoutParamsOuter.topMargin  + x - Math.floor(viewTargetShadder.getMeasuredHeight() / 2) 
				- viewContainer.getPaddingTop());
		
		if(bFirstTimeAboveShadderShown){
			bFirstTimeAboveShadderShown = false;
			layoutParams.leftMargin = 0;
			layoutParams.topMargin = 0;
		}
		if(layoutParams.leftMargin < 0) layoutParams.leftMargin = 0;
		if(layoutParams.topMargin < 0) layoutParams.topMargin = 0;
		
		viewTargetShadder.setLayoutParams(layoutParams);
	}
	
	/**
	 * Returns the swatch color if one was tapped since the last call and clears the flag.
	 * Otherwise, or on a second call with no new tap, it converts currentColorHsv.
	 */
	public static int getColors(){
		
		int iColor = 0;
		if(IsStandardColorSet){
			IsStandardColorSet = false;
			iColor = StandardColorSet;
		}else{
			iColor = getColor();
		}
		return iColor;
	}
	public static int getColor(){
		return Color.HSVToColor(currentColorHsv);
	}
	
	private float getHue(){
		return currentColorHsv[0];
	}
	
	private float getSat(){
		return  currentColorHsv[1] ;
	}
	
	private float getVal(){
		return currentColorHsv[2];
	}
	
	private void setHue(float hue){
		currentColorHsv[0] =  hue;
	}
	
	private void setSat(float sat){
		currentColorHsv[1] =  sat;
	}
	
	private void setVal(float val){	
		currentColorHsv[2] =  val;	
	}
	
	/**
	 * A view can have only one parent, so each instance can be shown only once.
	 */
	public void show(RelativeLayout rl) {
		
		rl.addView(view);
	}
	
	/**
	 * 
	 * Callback interface for selected color
	 * 
	 */
	public interface OnAmbilWarnaListener {
		public void onCancel(AmbilWarnaDialog dialog);
		public void onOk(AmbilWarnaDialog dialog, int color);
	}
}
