package com.evtalor.ezywatermarklite;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditTemplateActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private String TYPE_TEMP;

	ProgressDialog progDailog;
	Rect mainCanvas;
	static RelativeLayout template_thumbnai;
	public static Bitmap bitmap;
	private float canvasWidth, canvasHeight;

	static String TAG = "EVTALOR_LOG_Template";
	String strWatermarkTypeName;

	RelativeLayout rlMainMenu;
	Button btnMainMenuBack, btnSave;
	static Matrix matrix = new Matrix();

	static String sCameraImagePath, strCanvasImagePath = "", strLogoImagePath = "";

	RelativeLayout layout_2 = null;
	RelativeLayout.LayoutParams params = null;

	// Fonts for text watermarks
	FontAdapter objFontAdapter;

	ArrayList<FontDetail> arrLstFontDetail;
	ArrayList<String> arrlstWatermarkType;
	static ImageView imageviewCanvas;
	static boolean bAddLogoImageForSpecialCase = false;

	static String sSettingPREFERENCES = "EzyWatermarkSettingPreferences";
	static List<WatermarkImageText> listWatermarkImageText = new ArrayList<WatermarkImageText>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
				if (getApplicationContext().getPackageName().equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
					for (int iIndex = 0; iIndex < listWatermarkImageText.size(); iIndex++) {
						if (listWatermarkImageText.get(iIndex).getStrWatermarkTypeName().equalsIgnoreCase("")
								|| listWatermarkImageText.get(iIndex).getStrWatermarkTypeName().equalsIgnoreCase("Catalog")
								|| listWatermarkImageText.get(iIndex).getStrWatermarkTypeName().equalsIgnoreCase("Recent")) {

							for (int iIndexWatermarkType = 0; iIndexWatermarkType < arrlstWatermarkType.size(); iIndexWatermarkType++) {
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

				Uri targetUri = data.getData();

				String picturePath = CommonMethods.getRealPathFromURI(targetUri, this);

				strLogoImagePath = picturePath;

				rlMainMenu.setVisibility(View.GONE);
				strWatermarkTypeName = "";
				addLogoImage();
			}

			if (requestCode == 1888 && resultCode == RESULT_OK) {
				if (getApplicationContext().getPackageName().equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
					for (int iIndex = 0; iIndex < listWatermarkImageText.size(); iIndex++) {
						if (listWatermarkImageText.get(iIndex).getStrWatermarkTypeName().equalsIgnoreCase("")
								|| listWatermarkImageText.get(iIndex).getStrWatermarkTypeName().equalsIgnoreCase("Catalog")
								|| listWatermarkImageText.get(iIndex).getStrWatermarkTypeName().equalsIgnoreCase("Recent")) {

							for (int iIndexWatermarkType = 0; iIndexWatermarkType < arrlstWatermarkType.size(); iIndexWatermarkType++) {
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
				strLogoImagePath = sCameraImagePath;
				rlMainMenu.setVisibility(View.GONE);
				strWatermarkTypeName = "";
				addLogoImage();
				bAddLogoImageForSpecialCase = true;
			}

			// Purchase result for available InApp
			if (requestCode == 1001) {

				int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
				String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
				String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

				if (resultCode == RESULT_OK) {
					try {
						// Remove the default font entry.
						arrLstFontDetail.remove(0);

						// Add all fonts available in assets, as the user is now able to use
						// all of them.
						Resources objResources = this.getResources();
						AssetManager objAssetManager = objResources.getAssets();
						String[] TextWatermarkList = null;

						TextWatermarkList = objAssetManager.list("fonts/TextWatermarkFonts");
						if (TextWatermarkList != null) {

							for (int index = 0; index < TextWatermarkList.length; index++) {
								arrLstFontDetail.add(new FontDetail(TextWatermarkList[index], "fonts/TextWatermarkFonts/" + TextWatermarkList[index], "Custom"));
							}
						}

						// Sort all fonts based on their name.
						Collections.sort(arrLstFontDetail, new NameComparator());

						// Refresh the font adapter.
						objFontAdapter.notifyDataSetChanged();

						// Save the purchase in SharedPreferences so it is kept on reloading.
						SharedPreferences sharedpreferences = getSharedPreferences(sSettingPREFERENCES, MODE_PRIVATE);

						if (sharedpreferences.contains("PurchaseFont")) {

							if (sharedpreferences.getString("PurchaseFont", "").equalsIgnoreCase("")) {
								SharedPreferences.Editor editor = sharedpreferences.edit();
								editor.putString("PurchaseFont", "YES");
								editor.commit();
							}
						}
					} catch (Exception e) {
						LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "Exception in OnActivityResult Purchase Process : " + e.getMessage());
					}
				}
			}

		} catch (Exception e) {
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "onActivityResult() :" + e.getMessage());
		}
	}

	private void mLoadCameraImage() {
		progDailog = new ProgressDialog(this);
		progDailog.setMessage(getResources().getString(R.string.initial_prcessing_camera));
		progDailog.setIndeterminate(true);
		progDailog.setCancelable(false);
		progDailog.setCanceledOnTouchOutside(false);
		progDailog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {

				ExifInterface exif = null;
				try {
					exif = new ExifInterface(strLogoImagePath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

				int rotate = 0;

				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotate = 270;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotate = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotate = 90;
					break;
				}
				Matrix matrix = new Matrix();
				matrix.postRotate(rotate);

				Bitmap bitmap = BitmapFactory.decodeFile(strLogoImagePath, null);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

				File objFile = new File(strLogoImagePath);
				objFile.delete();
				try {
					FileOutputStream outStream = new FileOutputStream(objFile);

					bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);

					outStream.flush();
					outStream.close();

				} catch (Exception e) {

				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progDailog.dismiss();
						addLogoImage();
					}
				});
			}
		}).start();
	}

	public String getRealPathFromURI(Uri contentUri) {
		String mResultPath;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			mResultPath = cursor.getString(column_index);
		} catch (Exception e) {
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "getRealPathFromURI() :" + e.getMessage());
			mResultPath = contentUri.getPath();
		}
		return mResultPath;
	}

	private void setCanvasImagePath() {
		try {
			Intent intent = getIntent();
			strCanvasImagePath = intent.getStringExtra("canvasPicturePath");
			LogMaintain.ShowLog(LogMaintain.LogType.Error, "ImageSet", "canvasPicturePath is set to imageview: " + strCanvasImagePath);
		} catch (Exception e) {
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "setCanvasImagePath() :" + e.getMessage());
		}
	}

	public static Bitmap scaleBitmapAndKeepRation(Bitmap TargetBmp, int reqHeightInPixels, int reqWidthInPixels) {
		Matrix m = new Matrix();
		m.setRectToRect(new RectF(0, 0, TargetBmp.getWidth(), TargetBmp.getHeight()), new RectF(0, 0, reqWidthInPixels, reqHeightInPixels), Matrix.ScaleToFit.CENTER);
		Bitmap scaledBitmap = Bitmap.createBitmap(TargetBmp, 0, 0, TargetBmp.getWidth(), TargetBmp.getHeight(), m, true);
		return scaledBitmap;
	}

	private void addCanvasImagetoView() {
		try {
			float windowWidth = CommonMethods.fScreenWidth;
			float windowHeight = CommonMethods.fScreenHeight - CommonMethods.fStatusBarHeight;

			Bitmap origImageBitmap = null;
			if (TYPE_TEMP.equalsIgnoreCase("old")) {
				Drawable drawable = null;
				if (Build.VERSION.SDK_INT >= 16)
					drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.template_edit_bg, null);
				else
					drawable = getResources().getDrawable(R.drawable.template_edit_bg);
				origImageBitmap = ((BitmapDrawable) drawable).getBitmap();
			} else {
				origImageBitmap = CommonMethods.decodeFile(strCanvasImagePath);
			}

			float ImageWidth = origImageBitmap.getWidth();
			float ImageHeight = origImageBitmap.getHeight();

			float ratioWidth = windowWidth / ImageWidth;
			float ratioHeight = (windowHeight) / ImageHeight;
			float ratioMultiplier = ratioWidth;
			if (ratioHeight < ratioWidth) ratioMultiplier = ratioHeight;

			float newcanvasWidth;
			if (TYPE_TEMP.equalsIgnoreCase("old")) {
				newcanvasWidth = windowWidth;
			} else {
				newcanvasWidth = (float) (ratioMultiplier * ImageWidth);
			}
			float newCanvasHeight = (float) (ratioMultiplier * ImageHeight);

			canvasWidth = newcanvasWidth;
			canvasHeight = newCanvasHeight;

			imageviewCanvas = new ImageView(this);
			imageviewCanvas.setId(1);

			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			imageviewCanvas.setLayoutParams(params);

			RelativeLayout.LayoutParams rlLayoutParamsCanvas = (RelativeLayout.LayoutParams) imageviewCanvas.getLayoutParams();

			rlLayoutParamsCanvas.width = (int) newcanvasWidth;
			rlLayoutParamsCanvas.height = (int) newCanvasHeight;

			if (TYPE_TEMP.equalsIgnoreCase("old")) {
				imageviewCanvas.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				imageviewCanvas.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			imageviewCanvas.setLayoutParams(rlLayoutParamsCanvas);

			imageviewCanvas.setImageBitmap(origImageBitmap);

			layout_2.addView(imageviewCanvas);

			mainCanvas = new Rect();
			imageviewCanvas.getHitRect(mainCanvas);
			LogMaintain.ShowLog(
					LogMaintain.LogType.Error,
					"SizeOFIMage: ",
					"SizeOFIMage: " + newcanvasWidth + ", " + newCanvasHeight + "\n" + imageviewCanvas.getDrawable().getIntrinsicWidth() + ", "
							+ imageviewCanvas.getDrawable().getIntrinsicHeight() + "\n" + imageviewCanvas.getX() + ", " + imageviewCanvas.getY() + "\n\n"
							+ layout_2.getX() + ", " + layout_2.getY() + "   :\n" + layout_2.getScaleX() + ", " + layout_2.getScaleY() + "   :" + layout_2.getWidth() + ", "
							+ layout_2.getHeight() + "\n" + layout_2.getWidth() + ", " + layout_2.getHeight() + "\n");

			rlMainMenu.setVisibility(View.VISIBLE);
			btnMainMenuBack.setVisibility(View.GONE);
			btnSave.setVisibility(View.GONE);
			getAllRecentlySavedImages();
			getAllRecentlySavedImagesTemplate();
			checkFacebookPreferences();

			template_thumbnai = layout_2;

		} catch (Exception e) {
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "addCanvasImagetoView() :" + e.getMessage());
		}
	}
}
