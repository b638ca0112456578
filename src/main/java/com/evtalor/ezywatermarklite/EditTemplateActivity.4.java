package com.evtalor.ezywatermarklite;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.evtalor.arcmenu.ArcMenu;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.SeekArc.OnSeekArcChangeListener;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.Utils.LogMaintain.LogType;
import com.evtalor.ezywatermarklite.newdesign.TemplateActivity;
import com.evtalor.ezywatermarklite.socialmedia.Facebook.FacebookAlbumActivity;
import com.evtalor.ezywatermarklite.socialmedia.instagram.InstagramActivity;
import com.evtalor.ezywatermarklite.templates.TemplateView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Editor for a template. It adds image and text watermarks to layout_2, tracks them in the static
 * list and map, and limits the Lite package to one watermark per type slot.
 */
public class EditTemplateActivity extends Activity implements OnClickListener, OnItemClickListener {

	static Context context;
	/**
	 * Shared by the image and text opacity handlers.
	 */
	static float fImageviewAlphaValue;
	static String TAG = "EVTALOR_LOG_Template";
	static String sSettingPREFERENCES = "EzyWatermarkSettingPreferences";

	RelativeLayout rlMainMenuCamera, rlMainMenuLibrary, rlMainMenuFacebook, rlMainMenuInstagram, rlMainMenuCatalog,
			rlMainMenuQRCode, rlMainMenuAutograph, rlMainMenuText;

	RelativeLayout llMainMenuCamera;
	RelativeLayout rlMainTextChangeCase, rlMainTextOk, rlMainTextCancel;
	RelativeLayout rlMainTextColor, rlMainTextOpecityIncrement, rlMainTextOpecitydecrement, rlMainTextTypeface,
			rlMainTextFont, rlMainTextAddText, rlMainTextChangeTextBackground;
	RelativeLayout rlMainTextRotateWatermark;
	ImageView rlMainText_alignment;
	RelativeLayout llMainTextMenu;

	static boolean bIsTextviewAddedonScreen = false;

	EditText etMainTextChangeText;

	ArcMenu rlTextarcMenu;

	Button btnMainTextChangeTextDone;

	LinearLayout llMainTextFont;
	Button btnMainTextFontCancel;
	ListView lvMainTextApplyFont;

	RelativeLayout llMainImageMenu;
	RelativeLayout rlMainImageOk, rlMainImageCancel;

	RelativeLayout rlMainImageOpecityIncrement, rlMainImageOpecitydecrement, rlMainImageRotateWatermark;
	ImageView rlMainImage_alignment;
	RelativeLayout rlMainMenuAdd, rlMainMenu;

	ArcMenu rlImagearcMenu;

	Button btnMainMenuBack, btnSave;
	boolean bMainMenuViewOpen;

	/**
	 * Cleared before every add path in this handler.
	 */
	static boolean bAddLogoImageForSpecialCase = false;

	ImageView objImageView;
	Matrix objMatrix;
	RectF objImageViewRect;
	PointF objStart;
	Matrix objSavedMatrix;

	PointF ObjTextStart;
	TextView ObjText_TextView;
	LinearLayout ObjTextparentLayout;
	boolean ObjTextSaveTextViewSizeOnce;
	int ObjTextTextViewTemporaryWidth;
	int ObjTextTextViewTemporaryHeight;
	View viewShadow;
	float fTextviewRatioShadowHieght;
	float fTextviewShadowRadius = 0.0F;
	boolean bShadowColor;
	static int iShadowColor = Color.BLACK;

	/**
	 * True means the dial is hidden and the next rotate tap opens it.
	 */
	boolean blnSeekArkVisibilityWatermarkImage;
	boolean blnSeekArkVisibilityWatermarkText;

	boolean isViewAllowToMove = false;

	private FrameLayout seekArcContainer;
	private SeekArc mSeekArc;
	private TextView mSeekArcProgress;
	/**
	 * The dial's start angle, always stored wrapped into 0..360.
	 */
	private float fPreviousRotationAngle = 0.0F;
	int text_rotation_angle;
	boolean bIsTextWatermarkZoomOnce = false;

	RelativeLayout rlChangeColorLayoutParent;
	RelativeLayout rlDone;
	View vTransparentArea;
	View vTransparentForColorDialog;
	RelativeLayout layout_2 = null;

	ProgressDialog progDailog;
	private ProgressDialog progress;

	String sSaveText = "SaveText";
	ArrayList<String> arrlstWatermarkType;
	ArrayList<FontDetail> arrLstFontDetail;
	boolean chkfocus;
	boolean chkKeyboard;
	Handler mhandler;
	boolean checkTemplate;
	private boolean QRCODE_ACTIVE;
	int y;
	final String[] PERMISSIONS;
	boolean KeyboardNotVisible;

	/**
	 * Shared by all instances, with the most recently confirmed watermark at index 0.
	 */
	static List<WatermarkImageText> listWatermarkImageText = new ArrayList<WatermarkImageText>();
	public static boolean updateTemplateList = false;
	/**
	 * Per-watermark template values such as alpha and font path, keyed by view id.
	 */
	static HashMap<Integer, TemplateView> textHashmap = new HashMap<Integer, TemplateView>();

	// Handles taps on the editor's menus, watermark controls and text controls.
	@TargetApi(16)
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.vTransparentArea: {

			try {

				rlMainMenu.setVisibility(View.GONE);
				btnMainMenuBack.setVisibility(View.VISIBLE);
				btnSave.setVisibility(View.VISIBLE);
				vTransparentArea.setVisibility(View.GONE);
				bMainMenuViewOpen = false;

				chkKeyboard = false;
				rlMainTextChangeTextBackground.setVisibility(View.GONE);

				// While the font list is open, this tap only closes the list. Otherwise it opens
				// the dialog warning that the added watermarks will be lost.
				if (lvMainTextApplyFont.getVisibility() == View.VISIBLE) {
					llMainTextFont.setVisibility(View.GONE);
					lvMainTextApplyFont.setVisibility(View.GONE);
				} else {
					dialogSettings(3, "camera", 0,
							getResources().getString(R.string.ID_ADDED_WATERMARKS_WILL_BE_LOST), null);
				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.vTransparentArea :" + e.getMessage());
			}
			break;
		}
		case R.id.btnMainMenuAdd: {

			try {

				boolean checkLimitation = true;

				if (getApplicationContext().getPackageName()
						.equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
					// In the Lite package the add menu stays closed when exactly three watermark
					// types are recorded, and a limit dialog is shown instead.
					if (arrlstWatermarkType.size() == 3) {
						checkLimitation = false;
						dialogSettings(4, "recent", 0, getResources().getString(R.string.ID_WATERMARK_TEXT_LIMIT_MSG),
								null);
					} else {
						checkLimitation = true;
					}
				}

				if (checkLimitation) {

					// The temporary flag stops the second check from closing, in the same tap, the
					// menu that the first check just opened. Together they make the button a
					// toggle.
					boolean bMainMenuViewOpenTemp = false;

					if (!bMainMenuViewOpen) {
						bMainMenuViewOpen = true;
						bMainMenuViewOpenTemp = true;
						rlMainMenu.setVisibility(View.VISIBLE);
						btnMainMenuBack.setVisibility(View.GONE);
						btnSave.setVisibility(View.GONE);

						vTransparentArea.setVisibility(View.VISIBLE);

						// getAllRecentlySavedImages
						getAllRecentlySavedImages();
						getAllRecentlySavedImagesTemplate();

					}

					if (bMainMenuViewOpen && !bMainMenuViewOpenTemp) {
						bMainMenuViewOpen = false;
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);

						vTransparentArea.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.btnMainMenuAdd :" + e.getMessage());
			}
		}
			break;

		case R.id.btnMainMenuSave: {

			// checkTemplate blocks a second save while one is running. It is set on the worker
			// thread and cleared in onPostExecute only when the dialog exists.
			if (!checkTemplate) {

				// The thumbnail is made on the UI thread before the background save starts.
				createTemplateThumbnail();

				AsyncTask<Void, Void, Void> _MyTask = new AsyncTask<Void, Void, Void>() {
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						try {
							progDailog = new ProgressDialog(EditTemplateActivity.this);
							progDailog.setMessage(getResources().getString(R.string.GEN_IMAGE));
							progDailog.setIndeterminate(true);
							progDailog.setCancelable(false);
							progDailog.setCanceledOnTouchOutside(false);
							progDailog.show();
						} catch (Exception e) {
							LogMaintain.ShowLog(LogType.Debug, TAG,
									"ProgressDialogForWatermarkImageOverlay=> Exception in onPreExecute: "
											+ e.getMessage());
						}
					}

					@Override
					protected Void doInBackground(Void... params) {
						try {
							checkTemplate = true;
							saveTemplate();
						} catch (Exception e) {
							e.printStackTrace();
							LogMaintain.ShowLog(LogType.Error, TAG, "R.id.ivExportMenuGoToHomeToggle :" + e.getMessage());
						}

						return null;
					}

					@Override
					protected void onPostExecute(Void result) {

						if (progDailog != null) {
							checkTemplate = false;
							progDailog.dismiss();
						}
						// These flags make the template lists reload after a save.
						updateTemplateList = true;
						TemplateActivity.UPDATELIST = true;
						Toast.makeText(EditTemplateActivity.this, getResources().getString(R.string.ID_SAVED_TEMPLETE),
								Toast.LENGTH_SHORT).show();
						super.onPostExecute(result);
					}
				};

				_MyTask.execute();

			}
			break;
		}

		case R.id.btnMainMenuBack: {
			finish();
			break;
		}
		case R.id.rlMainImageOpecityIncrement: {

			try {

				blnSeekArkVisibilityWatermarkImage = true;
				seekArcContainer.setVisibility(View.GONE);
				hideArcMenuVisibility();

				fImageviewAlphaValue = objImageView.getAlpha();

				LogMaintain.ShowLog(LogType.Debug, TAG, "fImageviewAlphaValue: " + fImageviewAlphaValue);

				// Opacity rises in steps of 0.05, and only while it is still below 1.0. For
				// example, 0.95 becomes 1.0, and then no further step is taken.
				if (fImageviewAlphaValue < 1.0f) {
					fImageviewAlphaValue = fImageviewAlphaValue + 0.05f;
					objImageView.setAlpha(fImageviewAlphaValue);
					// This requires an entry for the image view's id in textHashmap. If there is
					// none, the exception ends up in the catch below, after the view's alpha has
					// already changed.
					textHashmap.get(objImageView.getId()).imgAlpha = fImageviewAlphaValue;
				}

				showWatermarkImageOpacityChange(fImageviewAlphaValue);

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainImageOpecityIncrement :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainImageOpecitydecrement: {

			try {

				blnSeekArkVisibilityWatermarkImage = true;
				seekArcContainer.setVisibility(View.GONE);
				hideArcMenuVisibility();

				fImageviewAlphaValue = objImageView.getAlpha();

				LogMaintain.ShowLog(LogType.Debug, TAG, "fImageviewAlphaValue: " + fImageviewAlphaValue);

				// Opacity falls in steps of 0.05 only while it is at least 0.0999. So 0.10 becomes
				// 0.05, and from 0.05 no further step is taken.
				if (fImageviewAlphaValue >= 0.0999f) {
					fImageviewAlphaValue = fImageviewAlphaValue - 0.05f;
					objImageView.setAlpha(fImageviewAlphaValue);
					textHashmap.get(objImageView.getId()).imgAlpha = fImageviewAlphaValue;
				}

				showWatermarkImageOpacityChange(fImageviewAlphaValue);

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainImageOpecitydecrement :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainMenuLibrary: {

			if (ContextCompat.checkSelfPermission(EditTemplateActivity.this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(EditTemplateActivity.this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 111);
			} else {

				try {

					if (CommonMethods.isImageWatermarkLite || CommonMethods.isVideoWatermarkLite) {

						boolean isItemFound = false;
						String strListItem;
						// All image sources share one token, so only one of camera, library,
						// Facebook, Catalog or recent can be present at a time. If it is already
						// present, the replace dialog is offered instead.
						for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
							strListItem = arrlstWatermarkType.get(iIndex);

							if (strListItem.equalsIgnoreCase("camera_library_facebook_catalog_recent")) {
								isItemFound = true;
								break;
							}
						}

						if (!isItemFound) {

							bAddLogoImageForSpecialCase = false;

							getImagePathFromLibrary();

							rlMainMenu.setVisibility(View.GONE);
							btnMainMenuBack.setVisibility(View.VISIBLE);
							btnSave.setVisibility(View.VISIBLE);

							vTransparentArea.setVisibility(View.GONE);
							bMainMenuViewOpen = false;
						} else {
							dialogSettings(1, "library", 0, getResources().getString(R.string.WMARK_REPLACE), null);
						}
					}

					else {
						bAddLogoImageForSpecialCase = false;

						getImagePathFromLibrary();

						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);

						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;
					}

				} catch (Exception e) {
					LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainMenuLibrary :" + e.getMessage());
				}
			}
			break;
		}
		case R.id.rlMainText_alignment: {
			closeSoftKeyBoard();

			// The arc items are set not to rotate before the menu is opened or closed.
			rlTextarcMenu.mArcLayout.setItemRotation(false);

			if (rlTextarcMenu.mArcLayout.isExpanded()) {
				// Collapse
				rlTextarcMenu.itemDidDisappear();

			}

			else {
				rlTextarcMenu.setVisibility(View.VISIBLE);

				if (!KeyboardNotVisible) {
					// The arc state argument follows KeyboardNotVisible here. The image menu
					// always passes true.
					rlTextarcMenu.mArcLayout.switchState(false);

				}

				else {
					rlTextarcMenu.mArcLayout.switchState(true);
				}

			}

			break;
		}
		case R.id.rlMainImage_alignment: {
			closeSoftKeyBoard();

			rlImagearcMenu.mArcLayout.setItemRotation(false);

			if (rlImagearcMenu.mArcLayout.isExpanded()) {
				// Collapse
				rlImagearcMenu.itemDidDisappear();

			} else {
				rlImagearcMenu.setVisibility(View.VISIBLE);
				rlImagearcMenu.mArcLayout.switchState(true);
			}

			break;
		}
		case R.id.rlMainImageOk: {

			try {

				isViewAllowToMove = false;
				viewShadow.getBackground().setAlpha(0);
				blnSeekArkVisibilityWatermarkImage = true;
				seekArcContainer.setVisibility(View.GONE);
				hideArcMenuVisibility();

				llMainImageMenu.setVisibility(View.GONE);
				rlMainMenuAdd.setVisibility(View.VISIBLE);
				btnMainMenuBack.setVisibility(View.VISIBLE);
				btnSave.setVisibility(View.VISIBLE);

				vTransparentArea.setVisibility(View.GONE);
				bMainMenuViewOpen = false;

				for (int i = 0; i < listWatermarkImageText.size(); i++) {

					if (listWatermarkImageText.get(i).getObjWatermarkImage() != null) {
						if (objImageView.getId() == listWatermarkImageText.get(i).getObjWatermarkImage()
								.getImageviewWater().getId()) {

							// update all values of the current image watermark
							// view for move, transform and pinch values

							listWatermarkImageText.get(i).getObjWatermarkImage().setImageviewWater(objImageView);
							listWatermarkImageText.get(i).getObjWatermarkImage().setImageViewRect(objImageViewRect);
							listWatermarkImageText.get(i).getObjWatermarkImage().setMatrix(objMatrix);
							listWatermarkImageText.get(i).getObjWatermarkImage().setStart(objStart);
							listWatermarkImageText.get(i).getObjWatermarkImage().setSavedMatrix(objSavedMatrix);

							// update the watermark image rect after zoom,
							// rotation and move
							listWatermarkImageText.get(i).setObjRectFImaveView(objImageViewRect);
							WatermarkImageText objObjWatermarkText = listWatermarkImageText.get(i);

							listWatermarkImageText.remove(i);
							// The confirmed image watermark moves to index 0, keeping the list
							// ordered with the most recently confirmed item first. The break that
							// follows is needed because the indices have just shifted.
							listWatermarkImageText.add(0, objObjWatermarkText);
							break;
						}
					}
				}

				// The selection is cleared, so the image handlers need a new selection before they
				// act again.
				objImageView = null;
				objMatrix = null;
				objImageViewRect = null;
				objStart = null;
				objSavedMatrix = null;

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainImageOk :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainImageCancel: {

			try {

				initVariables();

				isViewAllowToMove = false;
				viewShadow.getBackground().setAlpha(0);

				layout_2.invalidate();
				hideArcMenuVisibility();

				blnSeekArkVisibilityWatermarkImage = true;
				seekArcContainer.setVisibility(View.GONE);
				hideArcMenuVisibility();

				llMainImageMenu.setVisibility(View.GONE);
				rlMainMenuAdd.setVisibility(View.VISIBLE);
				btnMainMenuBack.setVisibility(View.VISIBLE);
				btnSave.setVisibility(View.VISIBLE);

				vTransparentArea.setVisibility(View.GONE);
				bMainMenuViewOpen = false;

				for (int i = 0; i < listWatermarkImageText.size(); i++) {

					if (listWatermarkImageText.get(i).getObjWatermarkImage() != null) {
						if (objImageView.getId() == listWatermarkImageText.get(i).getObjWatermarkImage()
								.getImageviewWater().getId()) {
							layout_2.removeView(objImageView);

							if (listWatermarkImageText.get(i).getStrWatermarkTypeName().equalsIgnoreCase("Catalog")) {

								// Catalog logos exist as files used by this watermark, so the file
								// is deleted when the watermark is discarded.
								new File(listWatermarkImageText.get(i).getObjWatermarkImage().getStrLogoImagePath())
										.delete();
							}

							if (listWatermarkImageText.get(i).getStrWatermarkTypeName()
									.equalsIgnoreCase("Autograph")) {
								// Discarding an autograph frees the "autograph" slot so another
								// one can be added.
								for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
									if (arrlstWatermarkType.get(iIndex).equalsIgnoreCase("autograph")) {
										arrlstWatermarkType.remove(iIndex);
										break;
									}
								}
							}

							// An image watermark of type "", Catalog or Recent frees the single
							// shared image slot, so a new image source can be added without the
							// replace dialog.
							if (listWatermarkImageText.get(i).getStrWatermarkTypeName().equalsIgnoreCase("")
									|| listWatermarkImageText.get(i).getStrWatermarkTypeName()
											.equalsIgnoreCase("Catalog")
									|| listWatermarkImageText.get(i).getStrWatermarkTypeName()
											.equalsIgnoreCase("Recent")) {
								for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
									if (arrlstWatermarkType.get(iIndex)
											.equalsIgnoreCase("camera_library_facebook_catalog_recent")) {
										arrlstWatermarkType.remove(iIndex);
										break;
									}
								}
							}

							// The map entry, the list entry and the view all go together. The
							// removes happen last because the id and the list index are read
							// above.
							textHashmap.remove(objImageView.getId());

							listWatermarkImageText.remove(i);
							break;
						}
					}
				}

				objImageView = null;
				objMatrix = null;
				objImageViewRect = null;
				objStart = null;
				objSavedMatrix = null;
			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainImageCancel :" + e.getMessage());
			}
			break;
		}
		case R.id.rlMainImageRotateWatermark: {

			try {

				hideArcMenuVisibility();

				if (blnSeekArkVisibilityWatermarkImage) {
					blnSeekArkVisibilityWatermarkImage = false;

					float[] v = new float[9];
					objMatrix.getValues(v);
					// radians to degrees
					float rAngle = Math.round(Math.atan2(v[Matrix.MSKEW_X], v[Matrix.MSCALE_X])
							* 57.29577951308232);
					LogMaintain.ShowLog(LogType.Debug, "rotationAngle", "" + rAngle);

					// Negative angles are wrapped into 0..360 for the dial, so -30 shows as 330
					// and 45 stays 45. Both branches store the wrapped value as the previous
					// angle.
					if (rAngle < 0) {
						fPreviousRotationAngle = rAngle < 0 ? 360 + rAngle : rAngle;

						float angle = 360 + rAngle;

						mSeekArc.setProgress((int) angle);
						mSeekArcProgress.setText(String.valueOf((int) angle));
						LogMaintain.ShowLog(LogType.Error, "Image Angle", "Less then zero rAngler = " + rAngle);
					} else {
						fPreviousRotationAngle = rAngle < 0 ? 360 + rAngle : rAngle;

						rAngle = rAngle < 0 ? 360 + rAngle : rAngle;

						mSeekArc.setProgress((int) rAngle);
						mSeekArcProgress.setText(String.valueOf((int) rAngle));
						LogMaintain.ShowLog(LogType.Error, "Image Angle", "Greater then 0 rAngler = " + rAngle);
					}

					// The listener is attached each time the dial opens and detached on the first
					// lift of the finger. Progress events after that no longer rotate the
					// watermark. The dial then fades out over one second and re-arms the open
					// flag.
					mSeekArc.setOnSeekArcChangeListener(new OnSeekArcChangeListener() {

						public void onStopTrackingTouch(SeekArc seekArc) {
							mSeekArc.setOnSeekArcChangeListener(null);
							Animation aniFadeOut = new AlphaAnimation(1.0f, 0.0f);
							aniFadeOut.setDuration(1000L);

							aniFadeOut.setAnimationListener(new AnimationListener() {

								public void onAnimationStart(Animation animation) {

								}

								public void onAnimationRepeat(Animation animation) {

								}

								public void onAnimationEnd(Animation animation) {

									blnSeekArkVisibilityWatermarkImage = true;
									seekArcContainer.setVisibility(View.GONE);

								}
							});

							seekArcContainer.startAnimation(aniFadeOut);

						}

						public void onStartTrackingTouch(SeekArc seekArc) {

						}

						// Every progress step rotates the watermark right away, not only when the
						// finger is lifted.
						public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {

							rotateImageWithSeekArkRotateDialler(progress);

						}
					});

					seekArcContainer.setVisibility(View.VISIBLE);

				} else {
					blnSeekArkVisibilityWatermarkImage = true;
					seekArcContainer.setVisibility(View.GONE);
					hideArcMenuVisibility();
				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainImageRotateWatermark :" + e.getMessage());
			}

			break;
		}

		case R.id.rlMainMenuText: {
			try {
				chkfocus = true;

				if (getApplicationContext().getPackageName()
						.equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {

					boolean isItemFound = false;
					String strListItem;
					for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
						strListItem = arrlstWatermarkType.get(iIndex);

						if (strListItem.equalsIgnoreCase("text")) {
							isItemFound = true;
							break;
						}
					}

					if (!isItemFound) {
						arrlstWatermarkType.add("text");

						bAddLogoImageForSpecialCase = false;

						addTextViewOnCanvasImage();

						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);

						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;
					} else {
						dialogSettings(2, "camera", 0, getResources().getString(R.string.WMARK_REPLACEText), null);
					}
				} else {
					bAddLogoImageForSpecialCase = false;

					addTextViewOnCanvasImage();

					rlMainMenu.setVisibility(View.GONE);
					btnMainMenuBack.setVisibility(View.VISIBLE);
					btnSave.setVisibility(View.VISIBLE);

					vTransparentArea.setVisibility(View.GONE);
					bMainMenuViewOpen = false;
				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainMenuText :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainTextOk: {

			try {

				isViewAllowToMove = false;
				viewShadow.getBackground().setAlpha(0);
				layout_2.invalidate();

				blnSeekArkVisibilityWatermarkText = true;
				seekArcContainer.setVisibility(View.GONE);
				hideArcMenuVisibility();

				llMainTextMenu.setVisibility(View.GONE);
				rlMainMenuAdd.setVisibility(View.VISIBLE);
				rlChangeColorLayoutParent.setVisibility(View.GONE);
				lvMainTextApplyFont.setVisibility(View.GONE);

				btnMainMenuBack.setVisibility(View.VISIBLE);
				btnSave.setVisibility(View.VISIBLE);

				vTransparentArea.setVisibility(View.GONE);
				bMainMenuViewOpen = false;

				closeSoftKeyBoard();

				for (int i = 0; i < listWatermarkImageText.size(); i++) {

					if (listWatermarkImageText.get(i).getObjWatermarkText() != null) {
						if (ObjText_TextView.getId() == listWatermarkImageText.get(i).getObjWatermarkText().getObjTextView()
								.getId()) {

							listWatermarkImageText.get(i).getObjWatermarkText().setStart(ObjTextStart);
							listWatermarkImageText.get(i).getObjWatermarkText().setbSaveTextViewSizeOnce(ObjTextSaveTextViewSizeOnce);
							listWatermarkImageText.get(i).getObjWatermarkText().setObjTextView(ObjText_TextView);
							listWatermarkImageText.get(i).getObjWatermarkText()
									.setiTextViewTemporaryWidth(ObjTextTextViewTemporaryWidth);
							listWatermarkImageText.get(i).getObjWatermarkText()
									.setiTextViewTemporaryHeight(ObjTextTextViewTemporaryHeight);
							listWatermarkImageText.get(i).getObjWatermarkText().setParentLayout(ObjTextparentLayout);
							listWatermarkImageText.get(i).getObjWatermarkText().setbShadowColor(bShadowColor);

							// The on-screen position of the text view is kept with the entry for
							// later use.
							listWatermarkImageText.get(i).setObjPointTextView(
									new PointF(ObjText_TextView.getX(), ObjText_TextView.getY()));

							// The confirmed watermark is moved to the front of the list. The loop
							// must break right after, because remove and add shift every index.
							WatermarkImageText objObjWatermarkText = listWatermarkImageText.get(i);

							listWatermarkImageText.remove(i);
							listWatermarkImageText.add(0, objObjWatermarkText);

							String strName = ObjText_TextView.getText().toString().trim();

							LogMaintain.ShowLog(LogType.Debug, TAG, "String Count: " + strName.length());

							// An empty trimmed text removes the watermark instead of keeping it.
							// remove(0) is correct only because the matching entry was just moved
							// to index 0 above.
							if (strName.length() > 0) {

								SharedPreferences objSharedpreferences = getSharedPreferences(
										sSettingPREFERENCES, Context.MODE_PRIVATE);

								Editor ObjEditor = objSharedpreferences.edit();

								// The last text is stored only when the key already exists in the
								// settings preferences. Nothing in this handler creates the key.
								if (objSharedpreferences.contains(sSaveText)) {
									ObjEditor.putString(sSaveText, strName);
									ObjEditor.commit();

								}
							} else {
								listWatermarkImageText.remove(0);
								layout_2.removeView(ObjTextparentLayout);

							}
							break;
						}
					}
				}

				// The text selection is cleared, so the text handlers need a text view to be
				// selected again before use.
				ObjTextStart = null;
				ObjTextSaveTextViewSizeOnce = false;
				ObjText_TextView = null;
				ObjTextTextViewTemporaryWidth = 0;
				ObjTextTextViewTemporaryHeight = 0;
				ObjTextparentLayout = null;
			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainTextOk :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainTextCancel: {

			try {

				bIsTextviewAddedonScreen = false;
				isViewAllowToMove = false;
				bIsTextWatermarkZoomOnce = false;
				viewShadow.getBackground().setAlpha(0);

				layout_2.invalidate();

				blnSeekArkVisibilityWatermarkText = true;
				seekArcContainer.setVisibility(View.GONE);

				hideArcMenuVisibility();

				llMainTextMenu.setVisibility(View.GONE);
				rlMainMenuAdd.setVisibility(View.VISIBLE);
				rlChangeColorLayoutParent.setVisibility(View.GONE);
				lvMainTextApplyFont.setVisibility(View.GONE);
				btnMainMenuBack.setVisibility(View.VISIBLE);
				btnSave.setVisibility(View.VISIBLE);

				vTransparentArea.setVisibility(View.GONE);
				bMainMenuViewOpen = false;

				closeSoftKeyBoard();

				for (int i = 0; i < listWatermarkImageText.size(); i++) {

					if (listWatermarkImageText.get(i).getObjWatermarkText() != null) {
						if (ObjText_TextView.getId() == listWatermarkImageText.get(i).getObjWatermarkText().getObjTextView()
								.getId()) {

							LogMaintain.ShowLog(LogType.Debug, TAG, "Index: " + i);

							// Only a watermark whose type name is "Text" gives back the "text"
							// slot. Other text-based types keep their slots.
							if (listWatermarkImageText.get(i).getStrWatermarkTypeName().equalsIgnoreCase("Text")) {
								for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
									if (arrlstWatermarkType.get(iIndex).equalsIgnoreCase("text")) {
										arrlstWatermarkType.remove(iIndex);
										break;
									}
								}
							}
							textHashmap.remove(ObjText_TextView.getId());

							listWatermarkImageText.remove(i);
							layout_2.removeView(ObjTextparentLayout);
							break;
						}
					}
				}

				ObjTextStart = null;
				ObjTextSaveTextViewSizeOnce = false;
				ObjText_TextView = null;
				ObjTextTextViewTemporaryWidth = 0;
				ObjTextTextViewTemporaryHeight = 0;
				ObjTextparentLayout = null;
			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainTextCancel :" + e.getMessage());
			}
			break;
		}
		case R.id.rlMainTextOpecityIncrement: {

			try {

				blnSeekArkVisibilityWatermarkText = true;
				seekArcContainer.setVisibility(View.GONE);
				hideArcMenuVisibility();

				fImageviewAlphaValue = ObjText_TextView.getAlpha();

				if (fImageviewAlphaValue < 1.0f) {
					fImageviewAlphaValue = fImageviewAlphaValue + 0.05f;
					ObjText_TextView.setAlpha(fImageviewAlphaValue);
					// Unlike the image handlers, a missing textHashmap entry is tolerated here,
					// and then only the view's alpha changes.
					TemplateView objTemplateView = textHashmap.get(ObjText_TextView.getId());
					if (objTemplateView != null) {
						objTemplateView.imgAlpha = fImageviewAlphaValue;
					}
				}

				showWatermarkImageOpacityChange(fImageviewAlphaValue);

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainTextOpecityIncrement :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainTextOpecitydecrement: {

			try {

				blnSeekArkVisibilityWatermarkText = true;
				seekArcContainer.setVisibility(View.GONE);
				hideArcMenuVisibility();

				fImageviewAlphaValue = ObjText_TextView.getAlpha();

				if (fImageviewAlphaValue >= 0.0999f) {
					fImageviewAlphaValue = fImageviewAlphaValue - 0.05f;
					ObjText_TextView.setAlpha(fImageviewAlphaValue);
					TemplateView objTemplateView = textHashmap.get(ObjText_TextView.getId());
					if (objTemplateView != null) {
						objTemplateView.imgAlpha = fImageviewAlphaValue;
					}
				}

				showWatermarkImageOpacityChange(fImageviewAlphaValue);

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainTextOpecitydecrement :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainTextRotateWatermark: {

			try {

				hideArcMenuVisibility();

				if (blnSeekArkVisibilityWatermarkText) {
					blnSeekArkVisibilityWatermarkText = false;

					seekArcContainer.setVisibility(View.VISIBLE);
					rlChangeColorLayoutParent.setVisibility(View.GONE);

					closeSoftKeyBoard();

					seekArcContainer.setVisibility(View.VISIBLE);
					bIsTextWatermarkZoomOnce = true;

					// The dial shows the text's rotation negated and wrapped into 0..360,
					// truncated to whole degrees. For rotation 30 the steps give -30, then 330,
					// then rAngle 30, so the start is 330. Rotation -45 gives 45, and rotation 0
					// gives 360 - 360 = 0. Note the two subtractions from 360 cancel each other
					// out.
					text_rotation_angle = (int) ObjText_TextView.getRotation();

					int initialAngle = text_rotation_angle * -1;
					// ensure that the result is positive
					if (initialAngle < 0) {
						initialAngle += 360;
					}
					float rAngle = (float) (360 - initialAngle);

					rAngle = (rAngle < 0 ? 360 + rAngle : rAngle);

					fPreviousRotationAngle = (float) (360 - rAngle);

					mSeekArc.setProgress((int) fPreviousRotationAngle);
					mSeekArcProgress.setText(String.valueOf((int) fPreviousRotationAngle));
					mSeekArc.setOnSeekArcChangeListener(new OnSeekArcChangeListener() {
						public void onStopTrackingTouch(SeekArc seekArc) {

							mSeekArc.setOnSeekArcChangeListener(null);
							Animation aniFadeOut = new AlphaAnimation(1.0f, 0.0f);
							aniFadeOut.setDuration(1000L);
							aniFadeOut.setAnimationListener(new AnimationListener() {

								@Override
								public void onAnimationStart(Animation animation) {

								}

								@Override
								public void onAnimationRepeat(Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {

									blnSeekArkVisibilityWatermarkText = true;
									seekArcContainer.setVisibility(View.GONE);
									hideArcMenuVisibility();

								}
							});
							seekArcContainer.startAnimation(aniFadeOut);
						}

						public void onStartTrackingTouch(SeekArc seekArc) {

						}

						public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
							LogMaintain.ShowLog(LogType.Warning, "Log_Test", progress + "");
							rotateImageWithSeekArkRotateDialler(progress);
						}
					});

				} else {
					blnSeekArkVisibilityWatermarkText = true;
					seekArcContainer.setVisibility(View.GONE);
					hideArcMenuVisibility();
				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainImageRotateWatermark :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainTextTypeface: {

			try {

				rlChangeColorLayoutParent.setVisibility(View.INVISIBLE);

				// The shadow offset scales with the text size, e.g. 40 px text gives 1.072 px in
				// both x and y. Each tap toggles the radius between 0 and 1, and radius 0 clears
				// the shadow.
				fTextviewRatioShadowHieght = ObjText_TextView.getTextSize() * 0.0268f;

				LogMaintain.ShowLog(LogType.Debug, TAG, "bShadowColor: " + bShadowColor);

				if (bShadowColor) {
					fTextviewShadowRadius = 0;
					bShadowColor = false;
				} else {
					fTextviewShadowRadius = 1;
					bShadowColor = true;
				}

				LogMaintain.ShowLog(LogType.Debug, TAG, "bShadowColor: " + bShadowColor);

				ObjText_TextView.setShadowLayer(fTextviewShadowRadius, fTextviewRatioShadowHieght,
						fTextviewRatioShadowHieght, iShadowColor);

				blnSeekArkVisibilityWatermarkText = true;
				seekArcContainer.setVisibility(View.GONE);
				hideArcMenuVisibility();

				for (int i = 0; i < listWatermarkImageText.size(); i++) {

					if (listWatermarkImageText.get(i).getObjWatermarkText() != null) {
						if (ObjText_TextView.getId() == listWatermarkImageText.get(i).getObjWatermarkText().getObjTextView()
								.getId()) {

							// The toggled shadow state is copied into the matching list entry so
							// it is kept with that watermark.
							listWatermarkImageText.get(i).getObjWatermarkText().setbShadowColor(bShadowColor);
							break;
						}
					}
				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainTextTypeface :" + e.getMessage());
			}
			break;
		}
		case R.id.rlMainTextChangeCase: {

			try {
				// The font list opens only when it is hidden. A tap while it is shown does nothing
				// here. The row listener is set again each time the list opens.
				if (lvMainTextApplyFont.getVisibility() == View.GONE) {
					llMainTextFont.setVisibility(View.VISIBLE);

					rlChangeColorLayoutParent.setVisibility(View.GONE);
					lvMainTextApplyFont.setVisibility(View.VISIBLE);

					blnSeekArkVisibilityWatermarkText = true;
					seekArcContainer.setVisibility(View.GONE);
					hideArcMenuVisibility();
					closeSoftKeyBoard();

					lvMainTextApplyFont.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							// Row 0 applies nothing. Type "System" loads the font from a file path
							// and "Custom" loads it from assets. Any other type leaves the
							// typeface null.
							if (position != 0) {

								Typeface tfMainTextFontType = null;

								FontDetail objFontDetail = arrLstFontDetail.get(position);

								String sFontPath = objFontDetail.getsFontPaths();
								String sFontType = objFontDetail.getsFontType();

								if (sFontType.equalsIgnoreCase("System")) {
									tfMainTextFontType = Typeface.createFromFile(sFontPath);
								}
								if (sFontType.equalsIgnoreCase("Custom")) {
									tfMainTextFontType = Typeface.createFromAsset(getAssets(), sFontPath);
								}

								// The font path is stored per view id so it stays with this
								// watermark. This needs a map entry for the text view.
								textHashmap.get(ObjText_TextView.getId()).fontPath = sFontPath;
								ObjText_TextView.setTypeface(tfMainTextFontType);

								float fResizeTextviewSize = (float) (ObjText_TextView.getTextSize()
										- (ObjText_TextView.getTextSize() / ObjText_TextView.getWidth())
												* ObjText_TextView.getTextSize());

								LogMaintain.ShowLog(LogType.Error, "FontSize", "New Size: " + fResizeTextviewSize
										+ " Old Size: " + ObjText_TextView.getTextSize());

								ObjText_TextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
										(ObjText_TextView.getTextSize()));

								// The size is measured again after the typeface changes, because a
								// new font changes the text's width and height.
								getTextViewSize(ObjText_TextView);

								llMainTextFont.setVisibility(View.GONE);
								lvMainTextApplyFont.setVisibility(View.GONE);

							}
						}
					});
				}
			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainTextTypeface :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainTextFont: {
			break;
		}

		case R.id.btnMainTextFontCancel: {
			try {
				llMainTextFont.setVisibility(View.GONE);
				lvMainTextApplyFont.setVisibility(View.GONE);
			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.btnMainTextFontCancel :" + e.getMessage());
			}
			break;
		}

		case R.id.rlDone: {

			// The chosen color is written under three keys of the autograph color preferences,
			// with the previous-color screen set to 3. This uses the static context, so that must
			// be set before this tap.
			int color = AmbilWarnaDialog.getColors();
			LogMaintain.ShowLog(LogType.Error, "color", "Color:" + color);

			ObjText_TextView.setTextColor(color);

			String sPrefrence = "AutographColorPreference";
			String sColor = "PreviousTextColor";
			String sPreviousColorScreen = "PreviousColorScreen";

			SharedPreferences sharedpreferences = context.getSharedPreferences(sPrefrence, Context.MODE_PRIVATE);
			Editor editor = sharedpreferences.edit();

			editor.putInt(sPrefrence, color);
			editor.putInt(sPreviousColorScreen, 3);
			editor.putInt(sColor, color);
			editor.commit();

			boolean isTablet = CommonMethods.isTablet(this);

			// On a phone the color panel slides down by the full screen height over 200 ms instead
			// of being hidden. On a tablet it and its backdrop are hidden at once.
			if (!isTablet) {
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				float fHeightOfScreen = size.y;

				ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(rlChangeColorLayoutParent, "translationY",
						0, fHeightOfScreen);
				translateAnimator.setDuration(200);

				translateAnimator.start();

			} else {
				vTransparentForColorDialog.setVisibility(View.GONE);
				rlChangeColorLayoutParent.setVisibility(View.GONE);
			}

			break;
		}

		case R.id.vTransparentForColorDialog: {
			try {
				vTransparentForColorDialog.setVisibility(View.GONE);
				rlChangeColorLayoutParent.setVisibility(View.GONE);
			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.vTransparentForColorDialog :" + e.getMessage());
			}
			break;
		}

		case R.id.rlChangeColorLayoutParent: {

			// NOTHING
			break;
		}

		case R.id.rlMainTextColor: {
			openDialog();
			break;
		}

		case R.id.rlMainTextAddText: {
			rlChangeColorLayoutParent.setVisibility(View.GONE);
			blnSeekArkVisibilityWatermarkText = true;
			seekArcContainer.setVisibility(View.GONE);

			hideArcMenuVisibility();
			lvMainTextApplyFont.setVisibility(View.GONE);
			rlMainTextChangeTextBackground.setVisibility(View.VISIBLE);
			showKey_edittextChange();
			showKeyboard();
			mhandler.sendEmptyMessage(1);
			if (etMainTextChangeText.getOnFocusChangeListener() == null) {
			}

			break;
		}

		case R.id.btnMainTextChangeTextDone: {

			// The QR flag is cleared on every Done tap, even when the text is empty and only the
			// hint is shown.
			if (QRCODE_ACTIVE) {
				QRCODE_ACTIVE = false;
				if (etMainTextChangeText.getText().toString().length() > 0
						&& etMainTextChangeText.getText().toString() != null) {

					closeSoftKeyBoard();

					updateMakeQRcode();
				} else {
					etMainTextChangeText.setHint(getResources().getString(R.string.empty_textboxMSG));
				}
			} else {
				if (etMainTextChangeText.getText().toString().length() > 0
						&& etMainTextChangeText.getText().toString() != null) {

					chkKeyboard = false;
					closeSoftKeyBoard();

					updateTextViewWithNewText();
				} else {
					etMainTextChangeText.setHint(getResources().getString(R.string.empty_textboxMSG));
				}
			}
			break;
		}

		case R.id.llMainMenuCamera: {

			// Without the permission, this tap only requests it and does not capture. The library
			// item does the same with its own request code.
			if (ContextCompat.checkSelfPermission(EditTemplateActivity.this,
					PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(EditTemplateActivity.this, new String[] { PERMISSIONS[0] }, 100);
			} else {
				StartCapturePhotos();
			}
			break;
		}

		case R.id.rlMainMenuAutograph: {
			try {

				if (getApplicationContext().getPackageName()
						.equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {

					boolean isItemFound = false;
					String strListItem;
					for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
						strListItem = arrlstWatermarkType.get(iIndex);

						if (strListItem.equalsIgnoreCase("autograph")) {
							isItemFound = true;
							break;
						}
					}

					if (!isItemFound) {
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);

						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;
						bAddLogoImageForSpecialCase = false;
						Intent intObj = new Intent(this, AutographActivity.class);
						// Every source screen opened from here receives "from" = "temp".
						intObj.putExtra("from", "temp");
						startActivity(intObj);
					} else {
						dialogSettings(1, "autograph", 0, getResources().getString(R.string.WMARK_REPLACE), null);
					}

				} else {

					rlMainMenu.setVisibility(View.GONE);
					btnMainMenuBack.setVisibility(View.VISIBLE);
					btnSave.setVisibility(View.VISIBLE);

					vTransparentArea.setVisibility(View.GONE);
					bMainMenuViewOpen = false;
					bAddLogoImageForSpecialCase = false;
					Intent intObj = new Intent(this, AutographActivity.class);
					intObj.putExtra("from", "temp");
					startActivity(intObj);

				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainMenuAutograph :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainMenuFacebook: {
			try {

				if (getApplicationContext().getPackageName()
						.equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {

					boolean isItemFound = false;
					String strListItem;
					for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
						strListItem = arrlstWatermarkType.get(iIndex);

						if (strListItem.equalsIgnoreCase("camera_library_facebook_catalog_recent")) {
							isItemFound = true;
							break;
						}
					}

					if (!isItemFound) {
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);

						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;

						// The menu is closed before the network check, so when offline it stays
						// closed and only a toast is shown.
						if (checkNetworkStatus()) {
							bAddLogoImageForSpecialCase = false;
							Intent intObj = new Intent(this, FacebookAlbumActivity.class);
							intObj.putExtra("ImageType", 2);
							intObj.putExtra("from", "temp");
							startActivity(intObj);

						} else {
							Common.showNetworkToast(getApplicationContext());
						}
					} else {
						dialogSettings(1, "facebook", 0, getResources().getString(R.string.WMARK_REPLACE), null);
					}
				} else {
					rlMainMenu.setVisibility(View.GONE);
					btnMainMenuBack.setVisibility(View.VISIBLE);
					btnSave.setVisibility(View.VISIBLE);

					vTransparentArea.setVisibility(View.GONE);
					bMainMenuViewOpen = false;

					if (checkNetworkStatus()) {
						bAddLogoImageForSpecialCase = false;
						Intent intObj = new Intent(this, FacebookAlbumActivity.class);
						intObj.putExtra("from", "temp");
						intObj.putExtra("ImageType", 2);
						startActivity(intObj);

					} else {
						Common.showNetworkToast(getApplicationContext());
					}

				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainMenuFacebook :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainMenuInstagram: {
			try {

				if (getApplicationContext().getPackageName()
						.equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
					boolean isItemFound = false;
					String strListItem;
					for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
						strListItem = arrlstWatermarkType.get(iIndex);

						if (strListItem.equalsIgnoreCase("camera_library_facebook_catalog_recent")) {
							isItemFound = true;
							break;
						}
					}

					if (!isItemFound) {
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);

						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;

						if (checkNetworkStatus()) {
							bAddLogoImageForSpecialCase = false;
							Intent objIntent = new Intent(this, InstagramActivity.class);
							objIntent.putExtra("from", "temp");
							objIntent.putExtra("ImageType", 2);
							startActivity(objIntent);

						} else {
							Common.showNetworkToast(getApplicationContext());
						}
					} else {
						dialogSettings(1, "Instagram", 0, getResources().getString(R.string.WMARK_REPLACE), null);
					}

				} else {
					rlMainMenu.setVisibility(View.GONE);
					btnMainMenuBack.setVisibility(View.VISIBLE);
					btnSave.setVisibility(View.VISIBLE);

					vTransparentArea.setVisibility(View.GONE);
					bMainMenuViewOpen = false;

					if (checkNetworkStatus()) {
						bAddLogoImageForSpecialCase = false;
						Intent objIntent = new Intent(this, InstagramActivity.class);
						objIntent.putExtra("ImageType", 2);
						objIntent.putExtra("from", "temp");
						startActivity(objIntent);

					} else {
						Common.showNetworkToast(getApplicationContext());
					}

				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainMenuInstagram :" + e.getMessage());
			}
			break;
		}
		case R.id.rlMainMenuCatalog: {
			try {

				if (getApplicationContext().getPackageName()
						.equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
					boolean isItemFound = false;
					String strListItem;
					for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
						strListItem = arrlstWatermarkType.get(iIndex);

						if (strListItem.equalsIgnoreCase("camera_library_facebook_catalog_recent")) {
							isItemFound = true;
							break;
						}
					}

					if (!isItemFound) {
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);

						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;
						bAddLogoImageForSpecialCase = false;
						Intent intObj = new Intent(this, CatalogActivity.class);
						intObj.putExtra("from", "temp");
						startActivity(intObj);
					} else {
						dialogSettings(1, "catalog", 0, getResources().getString(R.string.WMARK_REPLACE), null);
					}
				}

				else {

					rlMainMenu.setVisibility(View.GONE);
					btnMainMenuBack.setVisibility(View.VISIBLE);
					btnSave.setVisibility(View.VISIBLE);

					vTransparentArea.setVisibility(View.GONE);
					bMainMenuViewOpen = false;

					// Only the non-Lite branch checks the network before opening the catalog.
					if (checkNetworkStatus()) {
						bAddLogoImageForSpecialCase = false;
						Intent intObj = new Intent(this, CatalogActivity.class);
						intObj.putExtra("from", "temp");
						startActivity(intObj);

					} else {
						Common.showNetworkToast(getApplicationContext());
					}

				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainMenuCatalog :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainMenuQRCode: {
			try {

				if (getApplicationContext().getPackageName()
						.equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
					boolean isItemFound = false;
					String strListItem;
					for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
						strListItem = arrlstWatermarkType.get(iIndex);

						if (strListItem.equalsIgnoreCase("camera_library_facebook_catalog_recent")) {
							isItemFound = true;
							break;
						}
					}

					if (!isItemFound) {
						showQRCode();
					} else {
						// QR code passes -1 where the other replace prompts pass 0.
						dialogSettings(1, "QRCode", -1, getResources().getString(R.string.WMARK_REPLACE), null);
					}
				} else {
					showQRCode();

				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainTextAddText :" + e.getMessage());
			}
			break;
		}
		}
	}

}
