package com.evtalor.ezywatermarklite;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.newdesign.ExportOrSaveActivity;
import com.evtalor.ezywatermarklite.socialmedia.Facebook.FacebookAlbumActivity;
import com.evtalor.ezywatermarklite.socialmedia.instagram.InstagramActivity;
import com.evtalor.ezywatermarklite.templates.TempBean;
import com.evtalor.ezywatermarklite.templates.TemplateView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for editing a template's watermarks; dialogSettings drives its confirmation dialogs.
 */
public class EditTemplateActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	RelativeLayout rlMainMenu; // main menu
	RelativeLayout rlMainMenuAdd; // add image and text


	static String TAG = "EVTALOR_LOG_Template";



	Dialog dialog;
	private FrameLayout seekArcContainer; // container for seek bar

	RelativeLayout llMainTextMenu, llMainImageMenu;
	ListView lvMainTextApplyFont;
	Button btnMainMenuBack;
	Button btnSave;
	RelativeLayout rlChangeColorLayoutParent;
	RelativeLayout rlMainTextChangeTextBackground;

	Handler mhandler;
	/**
	 * True except while addLogoImage() runs in the recent branch.
	 */
	public static boolean bAddRecentImageAsWatermark = true;
	boolean bMainMenuViewOpen;

	boolean isViewAllowToMove = false;

	/**
	 * Indexed by iRecentlySelectedID; each entry's file name is split on "_" to build the
	 * recent-folder name.
	 */
	public static ArrayList<String> arFilePaths;

	View vTransparentArea;

	RelativeLayout layout_2 = null;
	/**
	 * Static fields outlive the activity instance and are shared by every instance in the process.
	 */
	static HashMap<Integer, TemplateView> textHashmap = new HashMap<Integer, TemplateView>();

	/**
	 * Case 2's No button moves the chosen text watermark to index 0. Case 7 clears the list.
	 */
	static List<WatermarkImageText> listWatermarkImageText = new ArrayList<WatermarkImageText>();

	/**
	 * Set by the recent branch to the copied catalog file, or to the source path when the copy
	 * fails.
	 */
	static String strLogoImagePath = "";

	static boolean bIsRecentImageAsWatermarkMerged = false;
	String sSelectedWatermarkType;
	boolean bOutOfTextSelected;
	static boolean bAddLogoImageForSpecialCase = false;
	static String sCameraImagePath;

	boolean ObjTextSaveTextViewSizeOnce;
	TextView ObjText_TextView;
	int ObjTextTextViewTemporaryWidth;
	int ObjTextTextViewTemporaryHeight;
	LinearLayout ObjTextparentLayout;PointF ObjTextStart;boolean bShadowColor;

	View viewShadow;

	ArrayList<String> arrlstWatermarkType;


	static Context context;
	String strWatermarkTypeName;
	boolean blnSeekArkVisibilityWatermarkText;

	


	/**
	 * Shows one modal two-button dialog; choice selects the variant (1 to 7). strWatermarkType and
	 * iRecentlySelectedID are read only by choice 1, and data only by choice 7. msg is a format
	 * string in choices 1 and 7, plain text in 2 to 4, and ignored in 5 and 6.
	 */
	private void dialogSettings(int choice, String strWatermarkType, final int iRecentlySelectedID, String msg, final TempBean data) {
		/**
		 * dismiss dialog if already showing
		 */
		String s;
		// Every button handler dismisses through the dialog field. A dialog still showing must
		// therefore be closed before the field is overwritten, or nothing could close it.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		// Create dialog
		dialog = new Dialog(this);
		dialog.getWindow().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.roundcorner_diag));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.diag_watermark);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.show();
		// Back presses and outside touches cannot close the dialog; only its buttons can.
		dialog.setCancelable(false);

		Typeface	tfSettingsText = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueLTPro-ThEx.otf");
		((TextView) dialog.findViewById(R.id.txtTitle))
				.setTypeface(tfSettingsText);
		((TextView) dialog.findViewById(R.id.msgTXT))
				.setTypeface(tfSettingsText);

		switch (choice) {
		case 1: // For Replace Watermark
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

			// msg must hold one placeholder, filled with the autograph label or the replace label.
			if (strWatermarkType.equalsIgnoreCase("autograph"))
				s = String
						.format(msg, getResources().getString(R.string.ID_ADD_AUTOGRAPH));
			else
				s = String.format(msg, getResources().getString(
						R.string.watermark_replace_lable));

			((TextView) dialog.findViewById(R.id.msgTXT)).setText(s);

			Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
			btnYes.setText(getResources().getString(R.string.YES));
			btnYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike the other branches, this one does not re-show the Back and Save
					// buttons.
					if (strWatermarkType.equalsIgnoreCase("Instagram")) {
						rlMainMenu.setVisibility(View.GONE);
						bMainMenuViewOpen = false;
						if (checkNetworkStatus()) {
							bAddLogoImageForSpecialCase = false;
							Intent intExportOrSaveActivity = new Intent(
									EditTemplateActivity.this,
									InstagramActivity.class);
							intExportOrSaveActivity.putExtra("from", "temp");
							intExportOrSaveActivity.putExtra("ImageType", 2);
							startActivity(intExportOrSaveActivity);
						} else
							Common.showNetworkToast(getApplicationContext());

					} 
					
					else if (strWatermarkType.equalsIgnoreCase("QRCode")) {
						// Remove the first image watermark and its type entry
						for (int iIndex = 0; iIndex < listWatermarkImageText
								.size(); iIndex++) {
							String s = listWatermarkImageText.get(iIndex)
									.getStrWatermarkTypeName();
							if (s.equalsIgnoreCase("")
									|| s.equalsIgnoreCase("Catalog")
									|| s.equalsIgnoreCase("Recent")) {
								for (int iIndex1 = 0; iIndex1 < arrlstWatermarkType.size(); iIndex1++) {
									if (arrlstWatermarkType.get(iIndex1)
											.equalsIgnoreCase(
													"camera_library_facebook_catalog_recent")) {
										arrlstWatermarkType.remove(iIndex1);
										break;
									}
								}
								layout_2.removeView(listWatermarkImageText.get(
										iIndex).getObjWatermarkImage()
										.getImageviewWater());
								listWatermarkImageText.remove(iIndex);
								break;
							}
						}
						// Handled by mhandler; sent whether or not an image was removed.
						mhandler.sendEmptyMessage(2);

					} 
					
					
					else if (strWatermarkType
							.equalsIgnoreCase("autograph")) {
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);
						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;
						bAddLogoImageForSpecialCase = false;
						Intent intExportOrSaveActivity = new Intent(
								EditTemplateActivity.this,
								AutographActivity.class);
						startActivity(intExportOrSaveActivity);


					} else if (strWatermarkType.equalsIgnoreCase("camera")) {
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);
						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;

						File fDirectory;
						File fRecentlySavedCameraImage = null;
						fDirectory = Common
								.getT_EzyWaterMarCameraImages(EditTemplateActivity.context);
						// mkdir() creates only the last directory level. If the folder still does
						// not exist, no camera intent is sent, but the menus above are already
						// hidden.
						if (!fDirectory.exists()) {
							fDirectory.mkdir();
						}
						if (fDirectory.exists()) {
							int iRandomNumber = 1;
							fRecentlySavedCameraImage = new File(
									fDirectory, "EzyWatermarkCameraImages"
											+ iRandomNumber + ".jpg");
							// Find the first file name that is not taken yet
							while (true) {
								if (fRecentlySavedCameraImage.exists()) {
									iRandomNumber++;
									fRecentlySavedCameraImage = new File(
											fDirectory,
											"EzyWatermarkCameraImages"
													+ iRandomNumber
													+ ".jpg");
								} else {
									sCameraImagePath = fRecentlySavedCameraImage
											.getPath();
									break;
								}
							}
						}

						Intent cameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						if (fRecentlySavedCameraImage != null) {
							cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(fRecentlySavedCameraImage));
							// The captured photo comes back through onActivityResult with request
							// code 1888, written to the file passed in EXTRA_OUTPUT.
							startActivityForResult(cameraIntent, 1888);
						}

					} else if (strWatermarkType.equalsIgnoreCase("library")) {
						bAddLogoImageForSpecialCase = false;
						getImagePathFromLibrary();
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);
						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;
					} else if (strWatermarkType.equalsIgnoreCase("facebook")) {
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);
						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;

						if (checkNetworkStatus()) {
							bAddLogoImageForSpecialCase = false;
							Intent intExportOrSaveActivity = new Intent(
									EditTemplateActivity.this,
									FacebookAlbumActivity.class);
							intExportOrSaveActivity.putExtra("from", "temp");
							intExportOrSaveActivity.putExtra("ImageType", 2);
							startActivity(intExportOrSaveActivity);
						} else {
							Common.showNetworkToast(getApplicationContext());
						}

					} else if (strWatermarkType.equalsIgnoreCase("catalog")) {
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);
						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;

						if (checkNetworkStatus()) {
							bAddLogoImageForSpecialCase = false;
							Intent intExportOrSaveActivity = new Intent(
									EditTemplateActivity.this,
									CatalogActivity.class);
							intExportOrSaveActivity.putExtra("from", "temp");
							startActivity(intExportOrSaveActivity);
						} else {
							Common.showNetworkToast(getApplicationContext());
						}

					} else if (strWatermarkType.equalsIgnoreCase("recent")) { 

						// Only the lite package replaces the current image watermark. It removes
						// the first image whose type is "", "Catalog" or "Recent", plus one
						// "camera_library_facebook_catalog_recent" entry, then adds one such entry
						// for the image about to be added.
						if (getApplicationContext().getPackageName()
								.equalsIgnoreCase(
										CommonMethods.sPackageNameEzyWatermarkLite)) {

							for (int iIndex = 0; iIndex < listWatermarkImageText
									.size(); iIndex++) {
								String s = listWatermarkImageText.get(iIndex)
										.getStrWatermarkTypeName();
								if (s.equalsIgnoreCase("Recent") || s.equalsIgnoreCase("") || s.equalsIgnoreCase("Catalog")) {
									for (int iIndex1 = 0; iIndex1 < arrlstWatermarkType.size(); iIndex1++) {
										if (arrlstWatermarkType
												.get(iIndex1)
												.equalsIgnoreCase(
														"camera_library_facebook_catalog_recent")) {
											arrlstWatermarkType.remove(iIndex1);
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
						// The file name must have at least three "_"-separated parts. Parts 0 and
						// 2 are kept and part 1 is dropped: "a_b_c.jpg" becomes "a_c.jpg". That
						// shortened name is looked up in the recent-watermark folder first; if it
						// is absent there, the full listed path is used.
						String str = arFilePaths.get(iRecentlySelectedID);
						String[] str2 = str.split("/");
						String str3 = str2[str2.length - 1];
						String[] str4 = str3.split("_");
						String strPath = (str4[0] + "_" + str4[2]);
						if (new File(
								Common.getT_RecentySavedWatermarkImages(EditTemplateActivity.context)
										.getAbsolutePath() + "/" + strPath)
								.exists())
							strLogoImagePath = new File(
									Common.getT_RecentySavedWatermarkImages(EditTemplateActivity.context)
											.getAbsolutePath()
											+ "/" + strPath)
									.getAbsolutePath();
						else
							strLogoImagePath = str;

						File fDirectory;
						fDirectory = Common
								.getT_EzyWatermarkCatalogImage(EditTemplateActivity.context);
						if (!fDirectory.exists()) {
							fDirectory.mkdir();
						}
						if (fDirectory.exists()) {
							// The timestamp has one-second resolution, so two recent picks within
							// the same second write to the same "Recent_<timestamp>.jpg".
							String currentTimeStamp = null;
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyyMMdd_HH_mm_ss");
							currentTimeStamp = dateFormat
									.format(new Date());

							// Copy the selected recent image into the catalog folder
							File fCatalogRecentImage = new File(
									fDirectory, "Recent_"
											+ currentTimeStamp + ".jpg");
							FileChannel source = null, destination = null;
							try {


								// strLogoImagePath points at the copy only once transferFrom has
								// run. If either file cannot be opened, it keeps the path chosen
								// above.
								source = new FileInputStream(
										strLogoImagePath).getChannel();
								destination = new FileOutputStream(
										fCatalogRecentImage).getChannel();
								if (destination != null && source != null) {
									destination.transferFrom(source, 0,
											source.size());
									strLogoImagePath = fCatalogRecentImage
											.getAbsolutePath();

								}
								if (source != null) {
									source.close();
								}
								if (destination != null) {
									destination.close();
								}
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}

						}
						// This branch leaves the main menu INVISIBLE and Back GONE, where the
						// other branches use GONE and VISIBLE.
						rlMainMenu.setVisibility(View.INVISIBLE);
						btnMainMenuBack.setVisibility(View.GONE);
						btnSave.setVisibility(View.VISIBLE);
						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;

						// The flag is false only while addLogoImage() runs and is set back to true
						// right after it. strWatermarkTypeName is assigned before the call.
						bAddRecentImageAsWatermark = false;
						strWatermarkTypeName = "Recent";
						addLogoImage();
						bAddRecentImageAsWatermark = true;
						bIsRecentImageAsWatermarkMerged = true;
						llMainTextMenu.setVisibility(View.GONE);
						llMainImageMenu.setVisibility(View.VISIBLE);
						rlMainMenuAdd.setVisibility(View.GONE);
						isViewAllowToMove = true;
						bOutOfTextSelected = false;
						layout_2.invalidate();
						blnSeekArkVisibilityWatermarkText = true;
					}
					// Runs after every branch, including when the type matches none of them.
					dialog.dismiss();
				}
			});

			Button btnNO = (Button) dialog.findViewById(R.id.btnNO);
			btnNO.setText(getResources().getString(R.string.NO));
			btnNO.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;

		case 2:

								// Clearing these flags lets the dialog window take focus and lets
								// the soft keyboard appear above it. Cases 2 and 7 do this; the
								// other cases do not.
								dialog.getWindow().clearFlags(
									(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE));
							dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
							((TextView) dialog.findViewById(R.id.msgTXT))
									.setText(msg);

							Button btnNO1 = (Button) dialog.findViewById(R.id.btnNO);
							btnNO1.setText(getResources().getString(R.string.NO));
							btnNO1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Selects only the first text watermark in the list. It copies
									// that entry's state into the ObjText* fields and moves the
									// entry to index 0. The remove/add pair is followed by break,
									// so the loop never reads a shifted index.
									for (int iIndex = 0; iIndex < listWatermarkImageText
											.size(); iIndex++) {
										WatermarkImageText watermarkImageText = listWatermarkImageText
												.get(iIndex);
										if (listWatermarkImageText.get(iIndex)
												.getObjWatermarkText() != null) {
											WatermarkText watermarkText = listWatermarkImageText
													.get(iIndex)
													.getObjWatermarkText();
											ObjTextStart = watermarkText
													.getStart();
											ObjTextSaveTextViewSizeOnce = watermarkText
													.isbSaveTextViewSizeOnce();
											ObjText_TextView = watermarkText
													.getObjTextView();
											ObjTextTextViewTemporaryWidth = watermarkText
													.getiTextViewTemporaryWidth();
											ObjTextTextViewTemporaryHeight = watermarkText
													.getiTextViewTemporaryHeight();
											ObjTextparentLayout = watermarkText
													.getParentLayout();
											bShadowColor = watermarkText
													.isbShadowColor();

											// 127 of 255 makes the shadow overlay about half
											// opaque. The shadow is raised before the text's
											// parent layout so the text ends up above it.
											viewShadow.getBackground()
													.setAlpha(127);
											layout_2.bringChildToFront(viewShadow);

											layout_2.bringChildToFront(watermarkText
													.getParentLayout());

											llMainTextMenu.setVisibility(View.GONE);
											llMainImageMenu
													.setVisibility(View.GONE);
											rlMainMenuAdd
													.setVisibility(View.GONE);
											isViewAllowToMove = true;
											bOutOfTextSelected = false;
											sSelectedWatermarkType = "text";
											layout_2.invalidate();
											blnSeekArkVisibilityWatermarkText = true;

											// Move the selected text watermark to the front of the list
											listWatermarkImageText.remove(iIndex);
											listWatermarkImageText.add(0,
													watermarkImageText);
											bMainMenuViewOpen = true;
											rlMainMenuAdd.setVisibility(View.GONE);
											// GONE followed by VISIBLE re-shows the add menu. This
											// is the state the No choice leaves the screen in,
											// with Back and Save hidden.
											rlMainMenuAdd.setVisibility(View.VISIBLE);
											btnMainMenuBack.setVisibility(View.GONE);
											btnSave.setVisibility(View.GONE);
											vTransparentArea
													.setVisibility(View.VISIBLE);
											break;
										}
									}
									dialog.dismiss();
								}
							});

							Button btnYes1 = (Button) dialog.findViewById(R.id.btnYes); 
							btnYes1.setText(getResources().getString(R.string.YES));
							btnYes1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Same text selection as the No button, but the list order is
									// kept. It opens the text menu, brings the TextView to the
									// front of its parent, shows the keyboard and sends message 1.
									dialog.dismiss();
									rlMainMenu.setVisibility(View.GONE);
									btnMainMenuBack.setVisibility(View.VISIBLE);
									btnSave.setVisibility(View.VISIBLE);
									vTransparentArea.setVisibility(View.GONE);
									bMainMenuViewOpen = false;

									for (int iIndex = 0; iIndex < listWatermarkImageText
											.size(); iIndex++) {
										WatermarkImageText watermarkImageText = listWatermarkImageText
												.get(iIndex);
										if (listWatermarkImageText.get(iIndex).getObjWatermarkText() != null) {
											WatermarkText watermarkText = listWatermarkImageText.get(iIndex).getObjWatermarkText();
											ObjTextStart = watermarkText.getStart();
											ObjTextSaveTextViewSizeOnce = watermarkText.isbSaveTextViewSizeOnce();
											ObjText_TextView = watermarkText.getObjTextView();
											ObjTextTextViewTemporaryWidth = watermarkText.getiTextViewTemporaryWidth();
											ObjTextTextViewTemporaryHeight = watermarkText.getiTextViewTemporaryHeight();
											ObjTextparentLayout = watermarkText.getParentLayout();
											bShadowColor = watermarkText.isbShadowColor();
											
											viewShadow.getBackground().setAlpha(127);
											layout_2.bringChildToFront(viewShadow);

											layout_2.bringChildToFront(watermarkText.getParentLayout());
											ObjTextparentLayout.bringChildToFront(watermarkText.getObjTextView());

											llMainTextMenu.setVisibility(View.VISIBLE);
											llMainImageMenu.setVisibility(View.GONE);
											rlMainMenuAdd.setVisibility(View.GONE);
											isViewAllowToMove = true;
											bOutOfTextSelected = false;
											sSelectedWatermarkType = "text";
											layout_2.invalidate();
											blnSeekArkVisibilityWatermarkText = true;
											break;
										}
									}
									rlChangeColorLayoutParent.setVisibility(View.GONE);
									blnSeekArkVisibilityWatermarkText = true; // Hide seek bar after click on the watermark text screen
									seekArcContainer.setVisibility(View.GONE);
									hideArcMenuVisibility(); // Hide arc menu
																// after click
																// on the
																// watermark text
																// screen
									lvMainTextApplyFont.setVisibility(View.GONE);
									rlMainTextChangeTextBackground.setVisibility(View.VISIBLE);
									rlMainTextChangeTextBackground.setVisibility(View.VISIBLE);
									showKey_edittextChange();
									showKeyboard();
									mhandler.sendEmptyMessage(1);

								}
							});
							break;

		case 3: // Exit EzyWatermark
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			((TextView) dialog.findViewById(R.id.msgTXT)).setText(msg);

			((Button) dialog.findViewById(R.id.btnNO))
					.setText(getResources().getString(R.string.NO));
			((Button) dialog.findViewById(R.id.btnNO))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							LogMaintain.ShowLog(LogMaintain.LogType.Error,
									"info", "NO");
							dialog.dismiss();
						}
					});

			((Button) dialog.findViewById(R.id.btnYes))
					.setText(getResources().getString(R.string.YES));
			((Button) dialog.findViewById(R.id.btnYes))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								bAddLogoImageForSpecialCase = false;
								// The dialog is still dismissed after finish() is requested.
								finish();
							} catch (Exception e) {
								LogMaintain
										.ShowLog(LogMaintain.LogType.Error,
												TAG, "R.id.btnMainMenuBack :"
														+ e.getMessage());
							}
							dialog.dismiss();
						}
					});
			break;

		case 4: // Limitation crossed dialog
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			s = msg;
			((TextView) dialog.findViewById(R.id.msgTXT)).setText(s);

			((Button) dialog.findViewById(R.id.btnNO))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			((Button) dialog.findViewById(R.id.btnNO))
					.setText(getResources().getString(R.string.ID_LATER));
			((Button) dialog.findViewById(R.id.btnYes))
					.setText(getResources().getString(R.string.ID_BUY_NOW));
			((Button) dialog.findViewById(R.id.btnYes))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (checkNetworkStatus()) {
								String appName = CommonMethods.sPackageNameEzyWatermarkPro;
								try {
									startActivity(new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("market://details?id="
															+ appName)));
								} catch (ActivityNotFoundException anfe) {
									startActivity(new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("http://play.google.com/store/apps/details?id="
															+ appName)));
								}
							} else {
								Common.showNetworkToast(getApplicationContext());
							}
							dialog.dismiss();
						}
					});

			break;
		case 5: // To buy a Pro version
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			((LinearLayout) dialog.findViewById(R.id.llTXT))
					.setVisibility(View.VISIBLE);
			((TextView) dialog.findViewById(R.id.txtTitle))
					.setText(getResources().getString(R.string.ID_RECENT_LABEL));
			s = getResources().getString(R.string.ID_BUY_PRO_VERSION);
			((TextView) dialog.findViewById(R.id.msgTXT)).setText(s);

			((Button) dialog.findViewById(R.id.btnNO))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((LinearLayout) dialog.findViewById(R.id.llTXT))
									.setVisibility(View.GONE);
							dialog.dismiss();
						}
					});
			((Button) dialog.findViewById(R.id.btnNO))
					.setText(getResources().getString(R.string.ID_LATER));
			((Button) dialog.findViewById(R.id.btnYes))
					.setText(getResources().getString(R.string.ID_BUY_NOW));
			((Button) dialog.findViewById(R.id.btnYes))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (checkNetworkStatus()) {
								String appName = CommonMethods.sPackageNameEzyWatermarkPro;
								try {
									startActivity(new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("market://details?id="
															+ appName)));
								} catch (ActivityNotFoundException anfe) {
									startActivity(new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("http://play.google.com/store/apps/details?id="
															+ appName)));
								}
							} else {
								Common.showNetworkToast(getApplicationContext());
							}
							dialog.dismiss();
						}
					});
			break;
		case 6: 

			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			s = getResources().getString(R.string.errorMSg);
			((TextView) dialog.findViewById(R.id.msgTXT)).setText(s);

			((Button) dialog.findViewById(R.id.btnNO))
					.setText(getResources().getString(R.string.NO));
			((Button) dialog.findViewById(R.id.btnNO))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							LogMaintain.ShowLog(LogMaintain.LogType.Error,
									"info", "NO");
							dialog.dismiss();
						}
					});

			((Button) dialog.findViewById(R.id.btnYes))
					.setText(getResources().getString(R.string.YES));
			((Button) dialog.findViewById(R.id.btnYes))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								Intent exportSaveIntent = new Intent(
										EditTemplateActivity.this,
										ExportOrSaveActivity.class);
								// Opens the export screen with the "watermark" extra set to 1.
								exportSaveIntent.putExtra("watermark", 1);
								startActivity(exportSaveIntent);

							} catch (Exception e) {
								LogMaintain
										.ShowLog(LogMaintain.LogType.Error,
												TAG,
												"YesBTN Dialog :"
														+ e.getMessage());
							}

							dialog.dismiss();
						}
					});
			break;
		case 7: // Clear the current watermarks and apply the template

			dialog.getWindow().clearFlags(
					(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE));
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			// The format string's placeholder is filled with an empty string.
			s = String.format(msg, "");
			((TextView) dialog.findViewById(R.id.msgTXT)).setText(s);

			Button btnNO_New = (Button) dialog.findViewById(R.id.btnNO);
			btnNO_New.setText(getResources().getString(R.string.NO));
			btnNO_New.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			Button btnYes_New = (Button) dialog.findViewById(R.id.btnYes);
			btnYes_New.setText(getResources().getString(R.string.YES));
			btnYes_New.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listWatermarkImageText.size() > 0) {

						// Views are removed while iterating, but list items are not; the lists are
						// cleared only after the loop. Image views are removed for types "",
						// "Catalog" and "Recent", and text layouts only for type "Text".
						for (int iIndex = 0; iIndex < listWatermarkImageText
								.size(); iIndex++) {
							String s = listWatermarkImageText.get(iIndex)
									.getStrWatermarkTypeName();
							if (s.equalsIgnoreCase("")
									|| s.equalsIgnoreCase("Catalog")
									|| s.equalsIgnoreCase("Recent")) {
								layout_2.removeView(listWatermarkImageText.get(
										iIndex).getObjWatermarkImage()
										.getImageviewWater());
							}
							if (listWatermarkImageText.get(iIndex)
									.getObjWatermarkText() != null) {
								if (listWatermarkImageText.get(iIndex)
										.getStrWatermarkTypeName()
										.equalsIgnoreCase("Text")) {
									layout_2.removeView(listWatermarkImageText
											.get(iIndex).getObjWatermarkText()
											.getParentLayout());
								}
							}
						}
						listWatermarkImageText.clear();
						arrlstWatermarkType.clear();
						textHashmap.clear();
					}
					// The template is applied even when there were no watermarks to clear.
					applyTemplateonCanvas(true, data);
					dialog.dismiss();
				}
			});
			break;
		}
	}

}
