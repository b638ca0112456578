package com.evtalor.ezywatermarklite;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.templates.TemplateView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditTemplateActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    LinearLayout llMainTextFont;
    RelativeLayout llMainTextMenu, llMainImageMenu;
    ListView lvMainTextApplyFont;
    RelativeLayout rlMainMenu, rlMainMenuAdd, rlMainTextChangeTextBackground;

    /**
     * Static, so these collections outlive this activity instance and are shared by every
     * instance.
     */
    static HashMap<Integer, TemplateView> textHashmap = new HashMap<>();
    /**
     * Index 0 always holds the most recently added image watermark.
     */
    static List<WatermarkImageText> listWatermarkImageText = new ArrayList<>();
    static RelativeLayout template_thumbnai;
    View.OnTouchListener MyOnTouchListener;


    String strWatermarkTypeName;
    public static boolean template = false;
    boolean isViewAllowToMove = false;
    double latestScale = 0.0;
    float fTextviewShadowRadius = 0.00f;

    float fTextviewRatioShadowHieght;
    TextView ObjText_TextView;

    boolean bShadowColor;
    RelativeLayout layout_2 = null;
    RelativeLayout.LayoutParams params = null;

    View viewShadow;

	int text_rotation_angle;
    ImageView objImageView;
	Matrix objMatrix;
	RectF objImageViewRect;
	PointF objStart;
	Matrix objSavedMatrix;
	int iIDForWatermarks;

	boolean bOutOfImageSelected;
    String sSelectedWatermarkType;


    /**
     * Builds an ImageView for strLogoImagePath, fits it to the screen, shows it at 30% size a
     * third of the way in, registers it under the next watermark id and makes it the selected
     * watermark. Any exception is only logged, so the steps already done stay in effect, for
     * example a view already added to layout_2.
     */
    private void addLogoImage() {
		try {
			// Adding inside layout using layout params
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			ImageView iv = new ImageView(this);

			Matrix mt = new Matrix();
            Matrix savedmt = new Matrix();
			tempView = new TemplateView("IMG");
            iv.setTag("image_view");

			LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG,
					"Sample Size 1" +iSampleSizeForWatermarkImage);
			Bitmap bitmapLogo = CommonMethods.decodeFile(strLogoImagePath);

			float height = CommonMethods.fScreenHeight;
			float width = CommonMethods.fScreenWidth;

			// Fits the bitmap to the screen before any matrix scaling, so the scaled copy is at
			// most screen size.
			Rect rect1 = calculateResizeRect(bitmapLogo
							.getWidth(), bitmapLogo
							.getHeight(), width,
					height);

            LogMaintain.ShowLog(LogMaintain.LogType.Error,"RationBitmap",rect1.width()+" , "+rect1.height());

			bitmapLogo = Bitmap.createScaledBitmap(bitmapLogo, rect1.width(),
					rect1.height(), false);

			LogMaintain.ShowLog(LogMaintain.LogType.Debug, "BeforebitmapSize", ""
					+ bitmapLogo.getByteCount());
			LogMaintain.ShowLog(LogMaintain.LogType.Debug, "AfterbitmapSize", ""
					+ bitmapLogo.getByteCount());
			iv.setImageBitmap(bitmapLogo);
			iv.setScaleType(ImageView.ScaleType.MATRIX);



			// latestScale only changes when it differs from 0.3 by at least 0.2. From 0.0 it
			// becomes 0.3; after that, further calls leave it at 0.3.
			float scale = 0.3f;
			double tempScale = latestScale - scale;
			if (tempScale >= .2 || tempScale <= -.2) {
				latestScale = scale;
			}
			RectF rect = new RectF(0, 0, iv.getDrawable().getBounds().width(), iv.getDrawable().getBounds().height());
			mt.mapRect(rect);
			// Scale about the origin before translating, so the one-third offset itself is not
			// scaled. On a 1080x1920 screen the image's top-left lands at (360, 640).
			mt.postScale(scale, scale, 0, 0);
			layout_2.addView(iv, params);
			mt.postTranslate(CommonMethods.fScreenWidth / 3f,
                    CommonMethods.fScreenHeight / 3f);

			RectF rect2 = new RectF(0, 0, bitmapLogo.getWidth(),
                    bitmapLogo.getHeight());

			LogMaintain.ShowLog(LogMaintain.LogType.Error,"ImageSize", "" + bitmapLogo.getWidth() + " / " + bitmapLogo.getHeight());


			// rect2 becomes the on-screen bounds. Example: a 1080x540 bitmap maps to
			// (360,640)-(684,802).
			mt.mapRect(rect2);
			iv.setImageMatrix(mt);
			iv.setOnTouchListener(MyOnTouchListener);
			bTextviewAswatermarkAdded = false;
			bIsTextviewAddedonScreen = false;
			// The key is the id before the increment, which equals the view's id. The
			// textHashmap.get(objImageView.getId()) lookup below depends on this.
			textHashmap.put(iIDForWatermarks, tempView);
			iv.setId(iIDForWatermarks++);
			// Inserting at index 0 keeps the newest watermark first; the selection below reads
			// index 0.
			listWatermarkImageText.add(0, new WatermarkImageText(
                    new WatermarkImage(iv, rect2, mt, new PointF(0, 0), savedmt,
							strLogoImagePath, iSampleSizeOfImageWatermark),
					null, rect2, null, strWatermarkTypeName));

            WatermarkImage objWatermarkImage = listWatermarkImageText.get(0)
                    .getObjWatermarkImage();
            objImageView = objWatermarkImage.getImageviewWater();
            objMatrix = objWatermarkImage.getMatrix();
            objImageViewRect = objWatermarkImage.getImageViewRect();
            objStart = objWatermarkImage.getStart();
            objSavedMatrix = objWatermarkImage.getSavedMatrix();
			// Alpha 127 out of 255, about half transparent.
			viewShadow.getBackground().setAlpha(127);

			// Shadow view first, then the image, so the image ends up on top.
			layout_2.bringChildToFront(viewShadow);
            layout_2.bringChildToFront(objWatermarkImage.getImageviewWater());
            llMainImageMenu.setVisibility(View.VISIBLE);
            llMainTextMenu.setVisibility(View.GONE);
            rlMainMenuAdd.setVisibility(View.GONE);
            isViewAllowToMove = true;
            bOutOfImageSelected = false;
            sSelectedWatermarkType = "image";
            layout_2.invalidate();
            textHashmap.get(objImageView.getId()).Transformations[10] = 0f;
			blnSeekArkVisibilityWatermarkImage = true;
			/**
			 * Save the recently selected watermark image in background thread
			 */
			if(bAddRecentImageAsWatermark) {
				// Both threads run concurrently with each other and with the UI thread.
				// strLogoImagePath is read when each thread runs, not when it starts.
				Thread objThreadRecent = new Thread(new Runnable() {

					@Override
					public void run () {
						saveRecentlyMarkedWatermarkImage(strLogoImagePath); //Recent Images

					}
				});
				objThreadRecent.start();

				Thread objThreadRecent_Thumb = new Thread(new Runnable() {

					@Override
					public void run () {
						saveRecentlyMarkedWatermarkImage_Thumbnail(strLogoImagePath);//Recent thumb Images

					}
				});
				objThreadRecent_Thumb.start();
			}

			/**
			 * Check Facebook Preferences
			 */
			checkFacebookPreferences();
		}catch (Exception e){
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "addLogoImage() :"
					+e.getMessage());
		}
	}



	/**
	 * Shrinks to fit width first, then height, keeping the aspect ratio. It never enlarges.
	 * Example: 2000x1000 into 1080x1920 gives width 1080 and height 540; the height already fits,
	 * so the result is Rect(0,0,1080,540). Values are truncated to int.
	 */
	public Rect calculateResizeRect(float width, float height, float reqWidth,
                                    float reqHeight) {
		if (width > reqWidth) {
			height *= reqWidth / width;
			width *= reqWidth / width;
		}
		if (height > reqHeight) {
			width *= reqHeight / height;
			height *= reqHeight / height;
		}
		return new Rect(0, 0, (int) width, (int) height);
	}

	/**
	 * Returns 1 when the image already fits; otherwise returns a power of two. Example: 4000x3000
	 * with req 540x960 halves to 2000x1500; 1500 > 960 and 2000 > 540 give 2, then 750 is not
	 * above 960, so the result is 2.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both height and width larger than the requested height and
			// width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * Two passes. The first only fills outWidth/outHeight and decodes no pixels. The second
	 * decodes at the chosen sample size. The target is half of layout_2's size, so layout_2 must
	 * already be laid out for its width and height to mean anything.
	 */
	public Bitmap decodeSampledBitmapFromFile(String sFilePath, int reqWidth,
                                              int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(sFilePath, options);
		float screenSizeWidth = layout_2.getWidth();
		float screenSizeHeight = layout_2.getHeight();
		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options,
				(int) screenSizeWidth / 2, (int) screenSizeHeight / 2);
		// Kept so addLogoImage can store it with the new WatermarkImage.
		iSampleSizeOfImageWatermark = options.inSampleSize;
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(sFilePath, options);
	}



    static int iSampleSizeOfImageWatermark;
    /**
     * Moves one degree per call in the direction the input moved since the previous call. It does
     * not jump to newdegrees. It starts from the text view's current rotation, truncated to int.
     */
    public float SetRotation(float newdegrees) {

        fDegrees = (int) ObjText_TextView.getRotation();
        if (fOldDegrees < newdegrees) {
            fDegrees = fDegrees + 1;
        } else {
            fDegrees = fDegrees - 1;
        }
        if (fDegrees > 360 || fDegrees < -360)
            fDegrees = fDegrees / 360;

        // Remembered so the next call can compare against it.
        fOldDegrees = newdegrees;

		// For example, fDegrees 30 gives text_rotation_angle 330.
		text_rotation_angle=360-fDegrees;
        return fDegrees;
    }
	static int fDegrees;

	float fOldDegrees;

	static String TAG = "EVTALOR_LOG_Template";
	/**
	 * Needs at least two pointers, because getX(1) and getY(1) read the second one. Returns the
	 * screen angle from pointer 1 to pointer 0 in [0, 360). Screen y grows downward, so dx=0,
	 * dy=10 gives 90 and dx=0, dy=-10 gives -90, which becomes 270.
	 */
	public float calculateAngle(MotionEvent event) {
		int x = (int) (event.getX(0) - event.getX(1));
		int y = (int) (event.getY(0) - event.getY(1));

		float pointerScreenAngle = (float) Math.toDegrees(Math.atan2(y, x));
		if (pointerScreenAngle < 0) {
			pointerScreenAngle += 360;
		}
		LogMaintain.ShowLog(LogMaintain.LogType.Error,"CurrentAngle","NewTXTViewAngle: "+(pointerScreenAngle));
		return pointerScreenAngle;
	}

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void addShadowLayerToTextviewText() {
		try {
			/**
			 * Shadow offset scales with the textview font size
			 */
			fTextviewRatioShadowHieght = (ObjText_TextView.getTextSize() * 0.0268f);

            if (bShadowColor){
                fTextviewShadowRadius=1;
            }else {
                fTextviewShadowRadius=0;
            }

            ObjText_TextView.setShadowLayer(fTextviewShadowRadius, fTextviewRatioShadowHieght,
                    fTextviewRatioShadowHieght, iShadowColor);
        }
		catch(Exception e){
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "addShadowLayerToTextviewText :"+ e.getMessage());
		}
    }

    static int iShadowColor = Color.BLACK;



    //------------------------------------------------------------------------------------------------------------------------------------------------



    @Override
    public void onBackPressed() {
        rlMainTextChangeTextBackground.setVisibility(View.GONE);
        closeSoftKeyBoard();
        // When the font list is open, back only closes it. Otherwise it asks before discarding the
        // added watermarks.
        if (lvMainTextApplyFont.getVisibility()==View.VISIBLE){
            llMainTextFont.setVisibility(View.GONE);
            lvMainTextApplyFont.setVisibility(View.GONE);
        }else {
            dialogSettings(3, "camera", 0, getResources().getString(R.string.ID_ADDED_WATERMARKS_WILL_BE_LOST), null);
        }
	}
	/**
	 * Picks up images chosen on other screens through static flags. Each branch clears its flag
	 * and path, so a later resume does not add the image again. Several branches can fire in one
	 * resume, each adding its own watermark.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
            showAddsOnLiteVersion();
            if(template){
                for(int i=0;i<template_thumbnai.getChildCount();i++){
                    View canvasBG=template_thumbnai.getChildAt(i);
                   // Shows the first child whose id is 1 and ignores any others.
                   if((canvasBG.getId()+"").equalsIgnoreCase("1")){
                       LogMaintain.ShowLog(LogMaintain.LogType.Error, "TemplateCanvasImage", "" + canvasBG.getId()+" VISIBLE");
                       canvasBG.setVisibility(View.VISIBLE);
                       break;
                   }
                }
                template_thumbnai.invalidate();
            }

            /**
             * Set the selected Autograph as watermark image (adding in watermark image list)
             */
            if (bIsAutographSaved == true
                    && sAutographSavedImagePath != "") {
                // In the lite package only one autograph watermark is kept. The first existing one
                // is removed from the list, the layout and the type markers, and the marker is
                // then added back once.
                if (getApplicationContext().getPackageName()
                        .equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
                    for (int iIndex = 0; iIndex < listWatermarkImageText.size(); iIndex++) {
                        if (listWatermarkImageText.get(iIndex)
                                .getStrWatermarkTypeName()
                                .equalsIgnoreCase("Autograph")) {
                            for (int iIndexWatermarkType = 0; iIndexWatermarkType < arrlstWatermarkType
                                    .size(); iIndexWatermarkType++) {
                                if (arrlstWatermarkType.get(
                                        iIndexWatermarkType)
                                        .equalsIgnoreCase("autograph")) {
                                    arrlstWatermarkType
                                            .remove(iIndexWatermarkType);
                                    break;
                                }
                            }
                            layout_2.removeView(listWatermarkImageText
                                    .get(iIndex).getObjWatermarkImage()
                                    .getImageviewWater());
                            listWatermarkImageText.remove(iIndex);
                            break;
                        }
                    }
                    arrlstWatermarkType.add("autograph");
                }
                rlMainMenu.setVisibility(View.GONE);
                strLogoImagePath = sAutographSavedImagePath;
                bIsAutographSaved = false;
                sAutographSavedImagePath = "";
                bIsAutographMerged = true;
                strWatermarkTypeName = "Autograph";
                iSampleSizeForWatermarkImage = 300;
                LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG,
						"Sample Size 2" +iSampleSizeForWatermarkImage);
                addLogoImage();

				/**
				 * Recent
				 */
				bAddRecentImageAsWatermark=true;
				iSampleSizeForWatermarkImage = 300;
            }

            /**
             * Set the selected Catalog as watermark image (adding in watermark image list)
             */
            if (bIsCatalogImageSaved == true
                    && sCatalogSavedImagePath != "") {
                if (getApplicationContext().getPackageName()
                        .equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
                    for (int iIndex = 0; iIndex < listWatermarkImageText.size(); iIndex++) {
                        // Catalog, Instagram and Facebook images share one slot in lite: entries
                        // named "", "Catalog" or "Recent" and the marker
                        // "camera_library_facebook_catalog_recent". A new image from any of these
                        // replaces the first existing one.
                        if (listWatermarkImageText.get(iIndex)
                                .getStrWatermarkTypeName()
                                .equalsIgnoreCase("Catalog")
                                || listWatermarkImageText.get(iIndex)
                                .getStrWatermarkTypeName()
                                .equalsIgnoreCase("")
                                || listWatermarkImageText.get(iIndex)
                                .getStrWatermarkTypeName()
                                .equalsIgnoreCase("Recent")) {
                            for (int iIndexWatermarkType = 0; iIndexWatermarkType < arrlstWatermarkType
                                    .size(); iIndexWatermarkType++) {
                                if (arrlstWatermarkType.get(
                                        iIndexWatermarkType)
                                        .equalsIgnoreCase(
                                                "camera_library_facebook_catalog_recent")) {
                                    arrlstWatermarkType
                                            .remove(iIndexWatermarkType);
                                    break;
                                }
                            }
                            layout_2.removeView(listWatermarkImageText
                                    .get(iIndex).getObjWatermarkImage()
                                    .getImageviewWater());
                            listWatermarkImageText.remove(iIndex);
                            break;
                        }
                    }

                    arrlstWatermarkType.add("camera_library_facebook_catalog_recent");
                }
                rlMainMenu.setVisibility(View.GONE);
                strLogoImagePath = sCatalogSavedImagePath;
                bIsCatalogImageSaved = false;
                sCatalogSavedImagePath = "";
                bIsCatalogImageMerged = true;
                strWatermarkTypeName = "Catalog";
                if (bIsAutographSelectedFromCatalog == true) {
                    iSampleSizeForWatermarkImage = 300;
                    bIsAutographSelectedFromCatalog = false;
                } else {
                    iSampleSizeForWatermarkImage = 300;
                }
                LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG,
						"Sample Size 3" +iSampleSizeForWatermarkImage);
                addLogoImage();
            }

            /**
             * Set the selected Instagram image as watermark image (adding in watermark image list)
             */
            if (bIsInstagramImageSaved == true && sInstagramSavedImagePath != "") {
                if (getApplicationContext().getPackageName().equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
                    for (int iIndex = 0; iIndex < listWatermarkImageText.size(); iIndex++) {
                        if (listWatermarkImageText.get(iIndex).getStrWatermarkTypeName().equalsIgnoreCase("")
                                || listWatermarkImageText.get(iIndex).getStrWatermarkTypeName().equalsIgnoreCase("Catalog")
                                || listWatermarkImageText.get(iIndex).getStrWatermarkTypeName().equalsIgnoreCase("Recent")) {
                            for (int iIndexWatermarkType = 0;
                                 iIndexWatermarkType < arrlstWatermarkType.size();
                                 iIndexWatermarkType++) {
                                if (arrlstWatermarkType.get(iIndexWatermarkType).equalsIgnoreCase("camera_library_facebook_catalog_recent")) {
                                    arrlstWatermarkType.remove(iIndexWatermarkType);
                                    break;
                                }
                            }
                            layout_2.removeView(listWatermarkImageText.get(iIndex).getObjWatermarkImage().getImageviewWater());
                            listWatermarkImageText.remove(iIndex);
                            break;
                        }
                    }
                    arrlstWatermarkType.add("camera_library_facebook_catalog_recent");
                }
                rlMainMenu.setVisibility(View.GONE);
                strLogoImagePath = sInstagramSavedImagePath;
                bIsInstagramImageSaved = false;
                sInstagramSavedImagePath = "";
                // The empty type name is what the lite replacement checks match for Instagram and
                // Facebook images.
                strWatermarkTypeName = "";
                addLogoImage();
            }
            /**
             * Set the selected Facebook Image as watermark image (adding in watermark image list)
             */
            if (bIsFacebookImageSaved == true
                    && sFacebookSavedImagePath != "") {
                if (getApplicationContext().getPackageName()
                        .equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
                    for (int iIndex = 0; iIndex < listWatermarkImageText.size(); iIndex++) {
                        if (listWatermarkImageText.get(iIndex)
                                .getStrWatermarkTypeName()
                                .equalsIgnoreCase("")
                                || listWatermarkImageText.get(iIndex)
                                .getStrWatermarkTypeName()
                                .equalsIgnoreCase("Catalog")
                                || listWatermarkImageText.get(iIndex)
                                .getStrWatermarkTypeName()
                                .equalsIgnoreCase("Recent")) {
                            for (int iIndexWatermarkType = 0; iIndexWatermarkType < arrlstWatermarkType
                                    .size(); iIndexWatermarkType++) {
                                if (arrlstWatermarkType.get(
                                        iIndexWatermarkType)
                                        .equalsIgnoreCase(
                                                "camera_library_facebook_catalog_recent")) {
                                    arrlstWatermarkType
                                            .remove(iIndexWatermarkType);
                                    break;
                                }
                            }
                            layout_2.removeView(listWatermarkImageText
                                    .get(iIndex).getObjWatermarkImage()
                                    .getImageviewWater());
                            listWatermarkImageText.remove(iIndex);
                            break;
                        }
                    }
                    arrlstWatermarkType.add("camera_library_facebook_catalog_recent");
                }

                rlMainMenu.setVisibility(View.GONE);
                strLogoImagePath = sFacebookSavedImagePath;
                bIsFacebookImageSaved = false;
                sFacebookSavedImagePath = "";
                strWatermarkTypeName = "";
                addLogoImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
					"onResume :" +e.getMessage());
        }
    }


    public boolean checkNetworkStatus() {
        boolean check = checkInternet();
        return check;
    }

    /**
     * Returns false when there is no active network or when any exception occurs.
     */
    public boolean checkInternet() {
        boolean connected = false;
        try{
            ConnectivityManager connec = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connec.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()){
                connected = true;
            }
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "Exception while checking network status.");
        }

        return connected;
    }
	static boolean bTextviewAswatermarkAdded = false;
	static boolean bIsTextviewAddedonScreen = false;
	static String strLogoImagePath = "";
	static boolean bIsAutographSaved = false;
	static String sAutographSavedImagePath = "";
	static boolean bIsAutographMerged = false;

	static int iSampleSizeForWatermarkImage = 300;

	public static boolean bIsFacebookImageSaved = false;
	public static boolean bIsInstagramImageSaved=false;
	public static String sFacebookSavedImagePath = "";
	public static String sInstagramSavedImagePath="";
	public static boolean bAddRecentImageAsWatermark = true;

	static String sCatalogSavedImagePath = "";
	static boolean bIsCatalogImageSaved = false;
	static boolean bIsCatalogImageMerged = false;
	static boolean bIsAutographSelectedFromCatalog = false;
    static TemplateView tempView;


	boolean blnSeekArkVisibilityWatermarkImage;
	ArrayList<String> arrlstWatermarkType;


}
