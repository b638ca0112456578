package com.evtalor.ezywatermarklite;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.evtalor.arcmenu.ArcMenu;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.templates.TempBean;
import com.evtalor.ezywatermarklite.templates.TemplateView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditTemplateActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	static TextView objTextView;

	// Log tag
	static String TAG = "EVTALOR_LOG_Template";
	static boolean bIsTextviewAddedonScreen = false;
	static String sSettingPREFERENCES = "EzyWatermarkSettingPreferences";
	/**
	 * Static, so its contents outlive this activity and are shared by every instance. Index 0
	 * holds the most recently selected watermark, and hit tests scan from index 0.
	 */
	static List<WatermarkImageText> listWatermarkImageText = new ArrayList<>();
	/**
	 * Keyed by the view id of each watermark. The image paths call get() without containsKey, so
	 * every image view id must have an entry here or those lines throw.
	 */
	static HashMap<Integer, TemplateView> textHashmap = new HashMap<>();

	// Selection of Watermark Text & Image to drawer to perform additional
	// operations on Text & Image
	boolean ObjTextSaveTextViewSizeOnce;
	int ObjTextTextViewTemporaryHeight;
	int ObjTextTextViewTemporaryWidth;
	TextView ObjText_TextView;
	LinearLayout ObjTextparentLayout;
	boolean bShadowColor;

	// Save and back buttons
	Button btnMainMenuBack;
	Button btnSave;
	Rect currentImage;
	double dTectViewOldWidth;
	EditText etMainTextChangeText;
	float fTextViewSize;

	// Drawer for changing settings for Text & Image
	RelativeLayout llMainImageMenu;
	RelativeLayout llMainTextMenu;

	// Font list
	ListView lvMainTextApplyFont;
	IInAppBillingService mService;
	Rect mainCanvas;

	// Previous touch position
	int previousX;
	int previousY;
	private ProgressDialog progress;

	// Text SubMenu - Change Color layout
	RelativeLayout rlChangeColorLayoutParent;
	ArcMenu rlImagearcMenu;

	// Main edit menu
	RelativeLayout rlMainMenu;

	// Sub Menu View for Adding Images and Text
	RelativeLayout rlMainMenuAdd;
	ArcMenu rlTextarcMenu;
	private FrameLayout seekArcContainer;
	private WatermarkText textID;

	// Transparent layer which display when other view is selected
	View vTransparentArea;
	View viewShadow;
	Matrix savedMatrix = new Matrix();
	/**
	 * Gesture state: 0 is none, 1 is one-finger drag, 2 is two-finger zoom and rotate.
	 */
	int mode = 0;
	PointF mid = new PointF();
	Point pivotXY = new Point();
	float oldDist = 1.0F;
	/**
	 * Only whether this is null is used. It is non-null from a two-finger down with enough spread
	 * until the pointer goes up, and while non-null, moves also rotate.
	 */
	float[] lastEvent = null;
	float fingersDownRot = 0.0F;
	float newRotation = 0.0F;
	boolean isViewAllowToMove = false;
	float waterMarkAngle = 0.0F;
	int latestWidth = 0;
	int latestHeight = 0;
	double latestScale = 0.0;
	RelativeLayout layout_2 = null;
	boolean bSaveTextViewSizeOnce = true;
	/**
	 * Added to the scaled text box size. It starts at +5 and becomes -5 once a scaled width falls
	 * below dTectViewOldWidth; nothing shown sets it back.
	 */
	double dTextViewSizeOffset = 5.0;
	/**
	 * Upper bound, in pixels, for the text size during a pinch. Example: a base size of 40px with
	 * scale 14 gives 560, so that move leaves the text unchanged.
	 */
	double dMaximumTextViewZoom = 550.0;
	float fScaleFactorForEditingText = 1.0F;
	boolean bIsTextWatermarkZoomOnce = false;
	String sSaveText = "SaveText";
	final String sPurchaseFont;
	int text_rotation_angle;
	int image_rotation_angle;
	ImageView objImageView;
	Matrix objMatrix;
	RectF objImageViewRect;
	PointF objStart;
	Matrix objSavedMatrix;
	boolean bOutOfImageSelected;
	int iOutOfImageSelectedCount;
	PointF ObjTextStart;
	String sSelectedWatermarkType;
	boolean bOutOfTextSelected;
	int iOutOfTextSelectedCount;
	boolean bWatermarkImageTextSelectedOnEachOther;
	boolean bMainMenuViewOpen;
	boolean blnSeekArkVisibilityWatermarkImage;
	boolean blnSeekArkVisibilityWatermarkText;
	int iIDForWatermarks;
	ArrayList<String> arrlstWatermarkType;
	ArrayList<FontDetail> arrLstFontDetail;
	private String TYPE_TEMP;

	// Canvas dimensions
	private float canvasWidth;
	private float canvasHeight;
	private int angleTouch;
	private boolean EditTextCheck;
	Runnable opencvThread;
	Runnable bgThread;
	Handler handler;
	boolean chkfocus;
	boolean chkKeyboard;
	float rotateTemp;
	boolean checkClock_antiClock;
	private double mCurrAngle;
	private double mPrevAngle;
	private int indexPos;
	private boolean SelectedImgCheck;
	View.OnTouchListener MyOnTouchListener;
	boolean FirstRotation;
	float FirstRotation_val;
	List<OurMoreAppsData> OurMoreAppsListTemplate;
	List<OurMoreAppsData> OurMoreAppsList;
	ServiceConnection mServiceConn;
	boolean check_keyboard; // KEYBOARD_OPEN
	boolean checkDialogShow;
	Handler mhandler;
	boolean checkTemplate;
	private boolean QRCODE_ACTIVE;
	int x;
	int y;
	final String[] PERMISSIONS;
	boolean KeyboardNotVisible;
	int oldKeyboardHeight;

	public EditTemplateActivity() {
		sPurchaseFont = "PurchaseFont";
		text_rotation_angle = 0;
		image_rotation_angle = 0;
		objImageView = null;
		objMatrix = null;
		objImageViewRect = null;
		objStart = null;
		objSavedMatrix = null;
		bOutOfImageSelected = false;
		iOutOfImageSelectedCount = 0;
		ObjTextStart = new PointF();
		sSelectedWatermarkType = "";
		bOutOfTextSelected = false;
		iOutOfTextSelectedCount = 0;
		bWatermarkImageTextSelectedOnEachOther = false;
		bMainMenuViewOpen = true;
		blnSeekArkVisibilityWatermarkImage = true;
		blnSeekArkVisibilityWatermarkText = true;
		iIDForWatermarks = 0;
		arrlstWatermarkType = new ArrayList<>();
		arrLstFontDetail = new ArrayList<>();
		TYPE_TEMP = "";
		canvasWidth = 0.0F;
		canvasHeight = 0.0F;
		angleTouch = 0;
		EditTextCheck = false;

		// Reads the handler field when it runs, not when it is built. It must only be posted after
		// the constructor has assigned handler.
		opencvThread = new Runnable() {
			@Override public void run() {
				Message message = Message.obtain();
				// Message 2 makes the handler start bgThread on a new worker thread.
				message.setTarget(handler);
				message.what = 2;
				message.sendToTarget();
			}
		};

		// Runs on a worker thread. Message 1 at the end hands the remaining setup back to the
		// handler once fonts and preferences are ready.
		bgThread = new Runnable() {
			@Override public void run() {
				loadSystemFontsToListView(); // During Progress Loading
												// Fonts
				registerLayoutforEditText();
				setSharedPreferencesForSaveImageFormatAndResolution();
				Message message = Message.obtain();
				message.setTarget(handler);
				message.what = 1;
				message.sendToTarget();
			}
		};

		// Created during construction, so it is bound to the looper of the thread that builds the
		// activity.
		handler = new Handler() {
			boolean check = false;

			@Override public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1: // Background loading finished
					runOnUiThread(new Runnable() {
						@Override public void run() {
							showAddsOnLiteVersion();
							addCanvasImagetoView();
							inAppServiceStartUp(); // Calling service to
													// start In App Service..
							if (TYPE_TEMP.equalsIgnoreCase("old")) {
								LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "Load Old Template");
								TempBean obj = (TempBean) getIntent().getSerializableExtra("TempBean");
								applyTemplateonCanvas(false, obj);
							} else {
								LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "Create New Template");
							}
							// progress may be null, or its window already gone. The failure is
							// swallowed so that loading still finishes.
							try {
								progress.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					break;
				case 2:
					new Thread(bgThread).start();
					break;
				default:
					break;
				}
			}
		};

		chkfocus = false;
		chkKeyboard = false;
		rotateTemp = 0.0F;
		checkClock_antiClock = false;
		mCurrAngle = 0.0;
		mPrevAngle = 0.0;
		indexPos = -1;
		SelectedImgCheck = false;

		MyOnTouchListener = new View.OnTouchListener() {

			@Override public boolean onTouch(View v, MotionEvent event) {
				float X = event.getX(), Y = event.getY();
				// Every touch, even one that selects nothing, hides the main menu and shows the
				// back and save buttons.
				rlMainMenu.setVisibility(View.INVISIBLE);
				btnMainMenuBack.setVisibility(View.VISIBLE);
				btnSave.setVisibility(View.VISIBLE);
				vTransparentArea.setVisibility(View.GONE);
				bMainMenuViewOpen = false;
				// Masking drops the pointer index, so secondary-finger down and up events match
				// the POINTER cases.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					for (int i = 0; i < listWatermarkImageText.size(); i++) {
						WatermarkImageText mtextObj = listWatermarkImageText.get(i);
						if (mtextObj.getObjWatermarkImage() != null) {
							WatermarkImage mImageObj = listWatermarkImageText.get(i).getObjWatermarkImage();
							LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "Coming Inside Function 1.");
							LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "ImageVIew ID: "
									+ mImageObj.getImageviewWater().getId());
							// Image hit test against the rectangle stored for the entry. Only the
							// first hit in list order is taken, because SelectedImgCheck blocks
							// later ones.
							if (!SelectedImgCheck && X >= mtextObj.getObjRectFImaveView().left
									&& X <= mtextObj.getObjRectFImaveView().right
									&& Y >= mtextObj.getObjRectFImaveView().top
									&& Y <= mtextObj.getObjRectFImaveView().bottom) {
								LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "ImageVIew ID: "
										+ mImageObj.getImageviewWater().getId());
								LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "ImagePath : "
										+ mImageObj.getStrLogoImagePath());
								LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "Coming Inside Function 2.");
								SelectedImgCheck = true;
								indexPos = i;
								// A watermark already selected in this gesture keeps the
								// selection. The flag is cleared on ACTION_UP.
								if (bWatermarkImageTextSelectedOnEachOther) {
									break;
								}
								bWatermarkImageTextSelectedOnEachOther = true;
								LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "Coming Inside Function 3.");
								objImageView = mImageObj.getImageviewWater();

								objMatrix = mImageObj.getMatrix();
								objImageViewRect = mImageObj.getImageViewRect();
								objStart = mImageObj.getStart();
								objSavedMatrix = mImageObj.getSavedMatrix();

								viewShadow.getBackground().setAlpha(127);
								layout_2.bringChildToFront(viewShadow);
								// Bring current view to front over other views in parent layout
								layout_2.bringChildToFront(mImageObj.getImageviewWater());

								llMainImageMenu.setVisibility(View.VISIBLE);
								llMainTextMenu.setVisibility(View.GONE);
								rlMainMenuAdd.setVisibility(View.GONE);

								seekArcContainer.setVisibility(View.GONE);
								hideArcMenuVisibility();
								rlImagearcMenu.setVisibility(View.GONE);
								isViewAllowToMove = true;
								bOutOfImageSelected = false;
								sSelectedWatermarkType = "image";
								layout_2.invalidate();
								blnSeekArkVisibilityWatermarkImage = true;
								// Moves the hit entry to the front. The loop must break right
								// after, because the list has just been reordered.
								listWatermarkImageText.remove(i);
								listWatermarkImageText.add(0, mtextObj);
								LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "Image");
								break;
							} else {
								if (!isViewAllowToMove) {
									SelectedImgCheck = false;
									rlMainMenu.setVisibility(View.GONE);
								} else {
									// A touch outside the image while one is selected marks it for
									// deselection. ACTION_UP decides, depending on how many moves
									// followed.
									bOutOfImageSelected = true;
								}
							}
						}
						if (mtextObj.getObjWatermarkText() != null) {
							WatermarkText mTextObj = listWatermarkImageText.get(i).getObjWatermarkText();
							TemplateView view = textHashmap.get(mTextObj.getObjTextView().getId());

							blnSeekArkVisibilityWatermarkImage = true;

							seekArcContainer.setVisibility(View.GONE);
							hideArcMenuVisibility();
							textID = mTextObj;
							int[] location = new int[2];
							mTextObj.getObjTextView().getLocationOnScreen(location);

							int mLeft, mRight, mBottom, mTop;
							mLeft = location[0]; //Left margin Margin
							mTop = location[1]; // Top Margin
							mRight = mLeft + mTextObj.getObjTextView().getWidth(); // right margin
							mBottom = mTop + mTextObj.getObjTextView().getHeight(); // bottom

							LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "X: "+X);
							LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "Y: "+Y);

							mTextObj.isPointOnTextView(new PointF(X,Y));
							// Text hit test. The same selection rules as for images apply: the
							// first hit only, and the entry is moved to index 0.
							if (!SelectedImgCheck && mTextObj.isPointOnTextView(new PointF(X,Y))) {
								SelectedImgCheck = true;
								indexPos = i;
								LogMaintain.ShowLog(LogMaintain.LogType.Error, "TemplateView",
										"Template Index : " + indexPos + " OrginalID " + i + " : ID: "
												+ mTextObj.getObjTextView().getId() + " " + mTextObj.getObjTextView().getText().toString());
								if (bWatermarkImageTextSelectedOnEachOther) {
									break;
								}
								ObjTextStart = mTextObj.getStart();
								ObjTextSaveTextViewSizeOnce = mTextObj.isbSaveTextViewSizeOnce();
								ObjText_TextView = mTextObj.getObjTextView();
								ObjText_TextView.setBackgroundColor(Color.TRANSPARENT);
								ObjTextTextViewTemporaryWidth = mTextObj.getiTextViewTemporaryWidth();
								ObjTextTextViewTemporaryHeight = mTextObj.getiTextViewTemporaryHeight();
								ObjTextparentLayout = mTextObj.getParentLayout();
								bShadowColor = mTextObj.isbShadowColor();

								viewShadow.getBackground().setAlpha(127);
								layout_2.bringChildToFront(viewShadow);
								layout_2.bringChildToFront(mTextObj.getParentLayout());
								ObjTextparentLayout.bringChildToFront(mTextObj.getObjTextView());

								llMainTextMenu.setVisibility(View.VISIBLE);
								llMainImageMenu.setVisibility(View.GONE);
								rlMainMenuAdd.setVisibility(View.GONE);

								rlTextarcMenu.setVisibility(View.GONE);
								isViewAllowToMove = true;
								bOutOfTextSelected = false;
								sSelectedWatermarkType = "text";
								bWatermarkImageTextSelectedOnEachOther = true;
								layout_2.invalidate();
								blnSeekArkVisibilityWatermarkText = true;
								listWatermarkImageText.remove(i);
								listWatermarkImageText.add(0, mtextObj);
								break;
							} else {
								if (!isViewAllowToMove) {
									SelectedImgCheck = false;
									rlMainMenu.setVisibility(View.GONE);
								} else {
									// Touch outside the selected text. It is marked for
									// deselection on release.
									mTextObj.getObjTextView().setBackgroundColor(Color.TRANSPARENT);
									bOutOfTextSelected = true;
								}
							}
						}
					}
					if (sSelectedWatermarkType.equalsIgnoreCase("image")) {
						closeSoftKeyBoard();
						if (isViewAllowToMove) {
							if (objMatrix != null) {
								EditTemplateActivity.bIsTextviewAddedonScreen = false;
								// Snapshot of the matrix when the finger goes down. Each drag move
								// rebuilds the matrix from this snapshot instead of adding to the
								// last move.
								objSavedMatrix.set(objMatrix);

								// The on-screen box is the drawable bounds mapped through the
								// current matrix.
								objImageViewRect = new RectF(0, 0, objImageView.getDrawable().getBounds().width(),
										objImageView.getDrawable().getBounds().height());

								objMatrix.mapRect(objImageViewRect);

								objStart.set(new PointF(event.getX(), event.getY()));
								LogMaintain.ShowLog(
										LogMaintain.LogType.Error,
										"WIDTHHEIGHT: ",
										"Test: " + objImageView.getDrawable().getBounds().width() + ","
												+ objImageView.getDrawable().getBounds().height());

							}
						}
					}
					if (sSelectedWatermarkType.equalsIgnoreCase("text")) {
						closeSoftKeyBoard();
						if (isViewAllowToMove) {
							EditTemplateActivity.bIsTextviewAddedonScreen = true;
							// Offset of the finger inside the text view. Example: view X 50 and
							// touch X 80 give an offset of 30. Moving the finger to 120 later sets
							// X to 90.
							float X1 = event.getX() - ObjText_TextView.getX();
							float Y1 = event.getY() - ObjText_TextView.getY();
							LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "ObjText_TextView X: "
									+ ObjText_TextView.getX());
							LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "ObjText_TextView Y: "
									+ ObjText_TextView.getY());
							previousX = (int) event.getX();
							previousY = (int) event.getY();
							ObjTextStart.set(new PointF(X1, Y1));

							// Fixes the layout params to the measured pixel size, so a later pinch
							// multiplies real widths and heights.
							if (ObjTextSaveTextViewSizeOnce) {
								LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) ObjText_TextView.getLayoutParams();
								textViewLayoutParams.width = ObjText_TextView.getWidth();
								textViewLayoutParams.height = ObjText_TextView.getHeight();
								bSaveTextViewSizeOnce = false;
								ObjTextTextViewTemporaryWidth = textViewLayoutParams.width;
								ObjTextTextViewTemporaryHeight = textViewLayoutParams.height;
							}
						}
					}
					LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "mode=DRAG");
					mode = 1; // drag
					break;

				case MotionEvent.ACTION_UP:
					if (isViewAllowToMove) { // Reset all Values After Performing
												// Zoom, Drag and Rotate.
						if (sSelectedWatermarkType.equalsIgnoreCase("image") && mode == 1) {
							// The counter counts drag moves since the last release. A touch
							// outside followed by fewer than 5 moves counts as a tap and
							// deselects. A longer drag keeps the selection.
							if (bOutOfImageSelected && iOutOfImageSelectedCount >= 0 && iOutOfImageSelectedCount < 5) {
								viewShadow.getBackground().setAlpha(0);
								seekArcContainer.setVisibility(View.GONE);

								llMainImageMenu.setVisibility(View.GONE);
								llMainTextMenu.setVisibility(View.GONE);

								rlImagearcMenu.setVisibility(View.GONE);
								rlTextarcMenu.setVisibility(View.GONE);
								rlMainMenuAdd.setVisibility(View.VISIBLE);
								blnSeekArkVisibilityWatermarkImage = true;
								for (int i = 0; i < listWatermarkImageText.size(); i++) {
									if (listWatermarkImageText.get(i).getObjWatermarkImage() != null
											&& objImageView.getId() == listWatermarkImageText.get(i)
													.getObjWatermarkImage().getImageviewWater().getId()) {
										listWatermarkImageText.get(i).getObjWatermarkImage()
												.setImageviewWater(objImageView);
										listWatermarkImageText.get(i).getObjWatermarkImage()
												.setImageViewRect(objImageViewRect);
										listWatermarkImageText.get(i).getObjWatermarkImage().setMatrix(objMatrix);
										listWatermarkImageText.get(i).getObjWatermarkImage().setStart(objStart);
										listWatermarkImageText.get(i).getObjWatermarkImage()
												.setSavedMatrix(objSavedMatrix);

										listWatermarkImageText.get(i).setObjRectFImaveView(objImageViewRect);

										// The touch start and the mapped box edges are mirrored
										// into the template view's arrays, in left, right, top,
										// bottom order.
										textHashmap.get(objImageView.getId()).img_PointXY[0] = objStart.x;
										textHashmap.get(objImageView.getId()).img_PointXY[1] = objStart.y;

										textHashmap.get(objImageView.getId()).img_rect_map2[0] = objImageViewRect.left;
										textHashmap.get(objImageView.getId()).img_rect_map2[1] = objImageViewRect.right;
										textHashmap.get(objImageView.getId()).img_rect_map2[2] = objImageViewRect.top;
										textHashmap.get(objImageView.getId()).img_rect_map2[3] = objImageViewRect.bottom;

										WatermarkImageText tempWatermarkImgTxt = listWatermarkImageText.get(i);
										listWatermarkImageText.remove(i);
										listWatermarkImageText.add(0, tempWatermarkImgTxt);
										break;
									}
								}
								// Clears the working references. Later events see nothing selected
								// until a new ACTION_DOWN hits a watermark.
								objImageView = null;
								objMatrix = null;
								objImageViewRect = null;
								objStart = null;
								objSavedMatrix = null;
								isViewAllowToMove = false;
								indexPos = -1;
							}
							iOutOfImageSelectedCount = 0; // Reset All Values
						}
						if (sSelectedWatermarkType.equalsIgnoreCase("text") && mode == 1) {
							if (Rect.intersects(mainCanvas, currentImage)) {
								LogMaintain.ShowLog(LogMaintain.LogType.Error, "ImageIntersacted", "Intersect: IMage is Intersacted..");
							}
							if (bOutOfTextSelected) {
								if (iOutOfTextSelectedCount >= 0 && iOutOfTextSelectedCount < 5) {

									isViewAllowToMove = false;
									viewShadow.getBackground().setAlpha(0);

									blnSeekArkVisibilityWatermarkText = true;
									seekArcContainer.setVisibility(View.GONE);

									llMainImageMenu.setVisibility(View.GONE);
									llMainTextMenu.setVisibility(View.GONE);
									rlMainMenuAdd.setVisibility(View.VISIBLE);

									rlChangeColorLayoutParent.setVisibility(View.GONE);
									lvMainTextApplyFont.setVisibility(View.GONE);

									rlImagearcMenu.setVisibility(View.GONE);
									rlTextarcMenu.setVisibility(View.GONE);

									closeSoftKeyBoard();
									for (int i = 0; i < listWatermarkImageText.size(); i++) {
										if (listWatermarkImageText.get(i).getObjWatermarkText() != null
												&& ObjText_TextView.getId() == listWatermarkImageText.get(i)
														.getObjWatermarkText().getObjTextView().getId()) {
											ObjText_TextView.setBackgroundColor(getResources().getColor(
													android.R.color.transparent));
											listWatermarkImageText.get(i).getObjWatermarkText().setStart(ObjTextStart);
											listWatermarkImageText.get(i).getObjWatermarkText()
													.setbSaveTextViewSizeOnce(ObjTextSaveTextViewSizeOnce);
											listWatermarkImageText.get(i).getObjWatermarkText()
													.setObjTextView(ObjText_TextView);
											listWatermarkImageText.get(i).getObjWatermarkText()
													.setiTextViewTemporaryWidth(ObjTextTextViewTemporaryWidth);
											listWatermarkImageText.get(i).getObjWatermarkText()
													.setiTextViewTemporaryHeight(ObjTextTextViewTemporaryHeight);
											listWatermarkImageText.get(i).getObjWatermarkText()
													.setParentLayout(ObjTextparentLayout);
											listWatermarkImageText.get(i).getObjWatermarkText().setbShadowColor(bShadowColor);
											listWatermarkImageText.get(i).setObjPointTextView(new PointF(
													ObjText_TextView.getX(), ObjText_TextView.getY()));

											WatermarkImageText tempWatermarkImgTxt = listWatermarkImageText.get(i);
											listWatermarkImageText.remove(i);
											listWatermarkImageText.add(0, tempWatermarkImgTxt);

											String strText = ObjText_TextView.getText().toString().trim();
											ObjText_TextView.setBackgroundColor(getResources().getColor(
													android.R.color.transparent));
											LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "String Count: " + strText.length());
											// Text that is empty after trimming is discarded. The
											// entry was just moved to index 0, so remove(0) drops
											// exactly this one along with its layout.
											if (strText.length() > 0) {
												SharedPreferences objSharedpreferences = getSharedPreferences(sSettingPREFERENCES,
																Context.MODE_PRIVATE);
												SharedPreferences.Editor editor = objSharedpreferences.edit();
												// Only an existing "SaveText" preference is
												// overwritten. A missing key is never created here.
												if (objSharedpreferences.contains(sSaveText)) {
													editor.putString(sSaveText, strText);
													editor.commit();
												}
											} else {
												listWatermarkImageText.remove(0);
												layout_2.removeView(ObjTextparentLayout);
											}
											break;
										}
									}
									ObjTextStart = null;
									ObjTextSaveTextViewSizeOnce = false;
									ObjText_TextView = null;
									textID = null;
									ObjTextTextViewTemporaryWidth = 0;
									ObjTextTextViewTemporaryHeight = 0;
									ObjTextparentLayout = null;
									indexPos = -1;
								}
							} else {
								// Still selected after a release. The current box size becomes the
								// base for the next pinch.
								LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) ObjText_TextView.getLayoutParams();
								ObjTextTextViewTemporaryWidth = textViewLayoutParams.width;
								ObjTextTextViewTemporaryHeight = textViewLayoutParams.height;
							}
							iOutOfTextSelectedCount = 0;
						}
						// Ends the gesture's selection lock, so the next ACTION_DOWN can pick
						// another watermark.
						bWatermarkImageTextSelectedOnEachOther = false;
						break;
					}
					// falls through when no view is selected

				case MotionEvent.ACTION_POINTER_UP:
					// Makes the first rotation reading of the next pinch a fresh baseline instead
					// of a jump from the old one.
					FirstRotation = true;
					if (isViewAllowToMove) {
						mode = 0; // none
						LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "mode=NONE");
						lastEvent = null;
						if (sSelectedWatermarkType.equalsIgnoreCase("image")) {
							objImageViewRect = new RectF(0, 0, objImageView.getDrawable().getBounds().width(),
									objImageView.getDrawable().getBounds().height());

							objMatrix.mapRect(objImageViewRect);

							float[] matrixValues1 = new float[9];
							objMatrix.getValues(matrixValues1);
							float scaleX = matrixValues1[Matrix.MSCALE_X];
							float skewX = matrixValues1[Matrix.MSKEW_X];
							// For a pure rotation by θ with uniform scale, MSKEW_X is -s·sinθ and
							// MSCALE_X is s·cosθ, so this gives -θ. Example: rotation 30° at scale
							// 2 gives skewX -1.0 and scaleX 1.732, so the angle is -30.
							waterMarkAngle = (float) Math.round(Math.atan2((double) skewX, (double) scaleX) * (180 / Math.PI));

							int imageID = objImageView.getId();

							for (int i = 0; i < listWatermarkImageText.size(); i++) {
								WatermarkImageText mtextObj = listWatermarkImageText.get(i);
								if (mtextObj.getObjWatermarkImage() != null) {
									WatermarkImage mImageObj = listWatermarkImageText.get(i).getObjWatermarkImage();
									if (mImageObj.getImageviewWater().getId() == imageID) {
										listWatermarkImageText.get(i).getObjWatermarkImage()
												.setImageviewWater(objImageView);
										listWatermarkImageText.get(i).getObjWatermarkImage()
												.setImageViewRect(objImageViewRect);
										listWatermarkImageText.get(i).getObjWatermarkImage().setMatrix(objMatrix);
										listWatermarkImageText.get(i).getObjWatermarkImage().setStart(objStart);
										listWatermarkImageText.get(i).getObjWatermarkImage()
												.setSavedMatrix(objSavedMatrix);
										listWatermarkImageText.get(i).setObjRectFImaveView(objImageViewRect);

										textHashmap.get(objImageView.getId()).img_PointXY[0] = objStart.x;
										textHashmap.get(objImageView.getId()).img_PointXY[1] = objStart.y;

										textHashmap.get(objImageView.getId()).img_rect_map2[0] = objImageViewRect.left;
										textHashmap.get(objImageView.getId()).img_rect_map2[1] = objImageViewRect.right;
										textHashmap.get(objImageView.getId()).img_rect_map2[2] = objImageViewRect.top;
										textHashmap.get(objImageView.getId()).img_rect_map2[3] = objImageViewRect.bottom;

										// Slots written here: 0–1 and 8–9 the pivot, 3–4 the
										// drawable size, 5–6 the drag start, and 10 set to 1.
										textHashmap.get(objImageView.getId()).Transformations[0] = pivotXY.x;
										textHashmap.get(objImageView.getId()).Transformations[1] = pivotXY.y;

										textHashmap.get(objImageView.getId()).Transformations[3] = objImageView.getDrawable().getBounds().width();
										textHashmap.get(objImageView.getId()).Transformations[4] = objImageView.getDrawable().getBounds().height();

										textHashmap.get(objImageView.getId()).Transformations[5] = objStart.x;
										textHashmap.get(objImageView.getId()).Transformations[6] = objStart.y;

										textHashmap.get(objImageView.getId()).Transformations[8] = pivotXY.x;
										textHashmap.get(objImageView.getId()).Transformations[9] = pivotXY.y;
										textHashmap.get(objImageView.getId()).Transformations[10] = 1f;
									}
								}
							}
						}

						if (sSelectedWatermarkType.equalsIgnoreCase("text")) { // Selection
																				// of
																				// Textview
							int imageID = ObjText_TextView.getId();

							for (int i = 0; i < listWatermarkImageText.size(); i++) {
								WatermarkImageText mtextObj = listWatermarkImageText.get(i);
								if (mtextObj.getObjWatermarkText() != null) {
									WatermarkText mTextObj = mtextObj.getObjWatermarkText();
									if (mTextObj.getObjTextView().getId() == imageID) {
										ObjText_TextView.setBackgroundColor(Color.TRANSPARENT);
										listWatermarkImageText.get(i).getObjWatermarkText().setStart(ObjTextStart);
										listWatermarkImageText.get(i).getObjWatermarkText()
												.setbSaveTextViewSizeOnce(ObjTextSaveTextViewSizeOnce);
										listWatermarkImageText.get(i).getObjWatermarkText().setObjTextView(ObjText_TextView);
										listWatermarkImageText.get(i).getObjWatermarkText()
												.setiTextViewTemporaryWidth(ObjTextTextViewTemporaryWidth);
										listWatermarkImageText.get(i).getObjWatermarkText()
												.setiTextViewTemporaryHeight(ObjTextTextViewTemporaryHeight);
										listWatermarkImageText.get(i).getObjWatermarkText().setParentLayout(ObjTextparentLayout);
										listWatermarkImageText.get(i).getObjWatermarkText().setbShadowColor(bShadowColor);
										listWatermarkImageText.get(i).setObjPointTextView(
												new PointF(ObjText_TextView.getX(), ObjText_TextView.getY()));
									}
								}
							}

						}
						break;
					}
					// falls through when no view is selected

				case MotionEvent.ACTION_POINTER_DOWN:
					if (isViewAllowToMove) {
						if (sSelectedWatermarkType.equalsIgnoreCase("text")) {
							LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) ObjText_TextView.getLayoutParams();
							ObjTextTextViewTemporaryWidth = textViewLayoutParams.width;
							ObjTextTextViewTemporaryHeight = textViewLayoutParams.height;
						}
						// Spread of the two fingers in pixels. At 10 or less the gesture stays in
						// drag mode, which avoids scaling by a tiny divisor.
						oldDist = CommonMethods.spacing(event);
						LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "oldDist=" + oldDist);
						if (oldDist > 10f) {
							if (sSelectedWatermarkType.equalsIgnoreCase("image")) {
								// Base matrix for the pinch. Every zoom move resets to it and
								// applies the total scale and rotation since this point.
								savedMatrix.set(objMatrix);
							}
							CommonMethods.midPoint(mid, event);
							mode = 2; // zoom
							LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "mode=ZOOM");
							lastEvent = new float[4];
							// Finger angle when the pinch starts. Image rotation is measured as
							// the total change from this angle.
							fingersDownRot = CommonMethods.rotation(event);
							if (sSelectedWatermarkType.equalsIgnoreCase("text")) {
								// Base text size. Each move sets the size to base × scale, not the
								// previous size × scale.
								fTextViewSize = ObjText_TextView.getTextSize();
								pivotXY.x = (int) event.getX();
								pivotXY.y = (int) event.getY();
								bIsTextWatermarkZoomOnce = true;
							}
						}
						break;
					}
					// falls through when no view is selected

				case MotionEvent.ACTION_MOVE:
					if (isViewAllowToMove) { // Performing Operation only if View
												// is allowed to perform actions.
						if (mode == 1) {
							if (sSelectedWatermarkType.equalsIgnoreCase("image")) { // Watermark image drag
								iOutOfImageSelectedCount++;
								// Example: down at (100,200) and a move to (130,190) give
								// postTranslate(30,-10) on the snapshot taken at ACTION_DOWN.
								objMatrix.set(objSavedMatrix);
								float X1 = event.getX() - objStart.x;
								float Y1 = event.getY() - objStart.y;

								if (indexPos != -1 && objImageView != null) {
									LogMaintain.ShowLog(LogMaintain.LogType.Error, "ACTION_MOVE",
											"Moving Image " + indexPos + "ImageID : " + objImageView.getId());

									textHashmap.get(objImageView.getId()).Transformations[5] = objStart.x;
									textHashmap.get(objImageView.getId()).Transformations[6] = objStart.y;

									textHashmap.get(objImageView.getId()).Transformations[10] = 1f;
								}

								LogMaintain.ShowLog(LogMaintain.LogType.Error, "Position : ", "ACTION_MOVE " + X1 + " , " + Y1);

								objMatrix.postTranslate(X1, Y1);

								objImageViewRect = new RectF(0, 0, objImageView.getDrawable().getBounds().width(),
										objImageView.getDrawable().getBounds().height());

								objMatrix.mapRect(objImageViewRect);

								textHashmap.get(objImageView.getId()).Transformations[10] = 1f;
								float left = objImageViewRect.left;
								float top = objImageViewRect.top;
							}
							if (sSelectedWatermarkType.equalsIgnoreCase("text")) { // Watermark text drag
								iOutOfTextSelectedCount++;
								int X1 = (int) (event.getX() - ObjTextStart.x);
								int Y1 = (int) (event.getY() - ObjTextStart.y);
								LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "newDragX = " + X1);
								LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "newDragY = " + Y1);

								ObjText_TextView.setX(X1);
								ObjText_TextView.setY(Y1);

								LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "TextView X = " + ObjText_TextView.getX());
								LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "TextView Y = " + ObjText_TextView.getY());

								try {
									if (ObjText_TextView != null && textHashmap.containsKey(ObjText_TextView.getId())) {
										textHashmap.get(ObjText_TextView.getId()).X_pos = X1;
										textHashmap.get(ObjText_TextView.getId()).Y_pos = Y1;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} else if (mode == 2 && event.getPointerCount() == 2) {
							seekArcContainer.setVisibility(View.GONE);
							float newDist = CommonMethods.spacing(event);
							if (newDist > 10f) {
								if (sSelectedWatermarkType.equalsIgnoreCase("image")) {
									objMatrix.set(savedMatrix);
								}
								// Ratio to the spread when the pinch started. Example: 100px at
								// start and 150px now give 1.5.
								float scale = (newDist / oldDist);
								fScaleFactorForEditingText = scale;

								// Changing text size and updating the TextView width and height
								if (sSelectedWatermarkType.equalsIgnoreCase("text")
										&& fTextViewSize * scale < dMaximumTextViewZoom) {
									double dTempTextViewCurrentWidth = ObjTextTextViewTemporaryWidth * scale;
									double dTempTextViewCurrentHeight = ObjTextTextViewTemporaryHeight * scale;

									if (dTempTextViewCurrentWidth < dTectViewOldWidth) {
										dTextViewSizeOffset = -5;
									}

									LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) ObjText_TextView
											.getLayoutParams();
									// Example: a base width of 200 at scale 1.5 with offset +5
									// gives 305.
									textViewLayoutParams.width = (int) (dTextViewSizeOffset + dTempTextViewCurrentWidth);
									textViewLayoutParams.height = (int) (dTextViewSizeOffset + dTempTextViewCurrentHeight);
									ObjText_TextView.setLayoutParams(textViewLayoutParams);
									ObjText_TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fTextViewSize * scale);

									if (ObjText_TextView != null && textHashmap.containsKey(ObjText_TextView.getId())) {
										textHashmap.get(ObjText_TextView.getId()).textSize = fTextViewSize * scale;
									}

									LogMaintain.ShowLog(LogMaintain.LogType.Error, "TextSize", "TextSize = "
											+ fTextViewSize * scale);
									if (bShadowColor) {
										// The shadow is reapplied after every size change so it
										// follows the new text size.
										addShadowLayerToTextviewText();
									}
								}

								if (sSelectedWatermarkType.equalsIgnoreCase("image")) { // Image zoom

									// Update the stored size only when the scale changed by at least 0.2
									double skipScaleAmout = latestScale - scale;
									// The recorded size changes only when scale moves at least 0.2
									// from the last recorded value. Example: a recorded 1.0 with
									// 1.15 is skipped, and 1.25 is stored.
									if (skipScaleAmout >= 0.2 || skipScaleAmout <= -0.2) {
										latestScale = scale;
										latestWidth *= scale;
										latestHeight *= scale;
									}

									LogMaintain.ShowLog(
											LogMaintain.LogType.Error,
											"TemplateWHscale1",
											objImageView.getDrawable().getBounds().width() + " , "
													+ objImageView.getDrawable().getBounds().height());

									// Compute real view size
									objImageViewRect = new RectF(0, 0, objImageView.getDrawable().getBounds().width(),
											objImageView.getDrawable().getBounds().height());
									objMatrix.mapRect(objImageViewRect);

									pivotXY.x = (int)((objImageViewRect.width() / 2) + objImageViewRect.left);
									pivotXY.y = (int)((objImageViewRect.height() / 2) + objImageViewRect.top);

									LogMaintain.ShowLog(LogMaintain.LogType.Error, "TemplateWHscale2", scale + " , " + pivotXY.x + " , " + pivotXY.y);

									// Scales about the centre of the image as it was when the
									// second finger went down.
									objMatrix.postScale(scale, scale, pivotXY.x, pivotXY.y);

									if (indexPos != -1) {
										textHashmap.get(objImageView.getId()).Transformations[0] = pivotXY.x;
										textHashmap.get(objImageView.getId()).Transformations[1] = pivotXY.y;

										textHashmap.get(objImageView.getId()).Transformations[3] = objImageView.getDrawable().getBounds().width();
										textHashmap.get(objImageView.getId()).Transformations[4] = objImageView.getDrawable().getBounds().height();
										textHashmap.get(objImageView.getId()).Transformations[10] = 1f;

										textHashmap.get(objImageView.getId()).Transformations[2] = scale;
									}

									objImageViewRect = new RectF(0, 0, objImageView.getDrawable().getBounds().width(),
											objImageView.getDrawable().getBounds().height());

									LogMaintain.ShowLog(
											LogMaintain.LogType.Error,
											"TemplateWH3",
											objImageView.getDrawable().getBounds().width() + " , "
													+ objImageView.getDrawable().getBounds().height());

									objMatrix.mapRect(objImageViewRect);
									float left = objImageViewRect.left;
									float top = objImageViewRect.top;
								}
							}

							if (lastEvent != null) {
								float rotation;
								newRotation = CommonMethods.rotation(event);
								// Total turn since the pinch started. Since the image matrix is
								// rebuilt from the base on each move, the image applies this whole
								// value every time.
								rotation = newRotation - fingersDownRot;
								if (sSelectedWatermarkType.equalsIgnoreCase("text")) {
									// Text rotation is incremental instead. Each move adds the
									// change since the last reading to the view's current
									// rotation.
									if (FirstRotation) {
										FirstRotation = false;
										FirstRotation_val = calculateAngle(event);
									}

									float currentRot_Angle = calculateAngle(event);
									float textView_Angle = ObjText_TextView.getRotation();
									float diffAngle = currentRot_Angle - FirstRotation_val;
									FirstRotation_val = currentRot_Angle;
									// Example: a view at 10° with readings of 30 then 35 ends at
									// 15°. The sum is truncated to whole degrees, so a change
									// under one degree in a single move leaves it unchanged.
									text_rotation_angle = (int) (textView_Angle + diffAngle);
									LogMaintain.ShowLog(LogMaintain.LogType.Warning, "Angle", "" + diffAngle
											+ ": textView_Angle : " + (textView_Angle));
									LogMaintain.ShowLog(LogMaintain.LogType.Warning, "Angle", "" + diffAngle
											+ ": textView_Angle + diffAngle : " + (textView_Angle + diffAngle));
									if (ObjText_TextView != null && textHashmap.containsKey(ObjText_TextView.getId())) {
										textHashmap.get(ObjText_TextView.getId()).rotation = text_rotation_angle;
									}
									ObjText_TextView.setRotation(text_rotation_angle);
								}
								if (sSelectedWatermarkType.equalsIgnoreCase("image")) {
									angleTouch=(int) rotation;
									// Rotates about the same pivot that the scale used, so zoom
									// and rotation share one centre.
									objMatrix.postRotate(rotation, pivotXY.x, pivotXY.y);
									LogMaintain.ShowLog(LogMaintain.LogType.Error, "IMGRotation", "" + rotation + " , " + pivotXY.x + " , " + pivotXY.y);
									if (indexPos != -1) {
										textHashmap.get(objImageView.getId()).Transformations[7] = rotation;

										textHashmap.get(objImageView.getId()).Transformations[8] = pivotXY.x;
										textHashmap.get(objImageView.getId()).Transformations[9] = pivotXY.y;
										textHashmap.get(objImageView.getId()).Transformations[10] = 1f;
									}
								}
							}
						}
						// Copies the working matrix and box back into the list entry with the same
						// view id, so the list matches the screen after every move.
						if (sSelectedWatermarkType.equalsIgnoreCase("image")) {
							int imageID = objImageView.getId();
							for (int i = 0; i < listWatermarkImageText.size(); i++) {
								WatermarkImageText mtextObj = listWatermarkImageText.get(i);
								if (mtextObj.getObjWatermarkImage() != null) {
									WatermarkImage mImageObj = listWatermarkImageText.get(i).getObjWatermarkImage();
									if (mImageObj.getImageviewWater().getId() == imageID) {
										listWatermarkImageText.get(i).getObjWatermarkImage()
												.setImageviewWater(objImageView);
										listWatermarkImageText.get(i).getObjWatermarkImage()
												.setImageViewRect(objImageViewRect);
										listWatermarkImageText.get(i).getObjWatermarkImage().setMatrix(objMatrix);
										listWatermarkImageText.get(i).getObjWatermarkImage().setStart(objStart);
										listWatermarkImageText.get(i).getObjWatermarkImage()
												.setSavedMatrix(objSavedMatrix);
										listWatermarkImageText.get(i).setObjRectFImaveView(objImageViewRect);

									}
								}
							}
						}
						if (sSelectedWatermarkType.equalsIgnoreCase("text")) { // Selection
																				// of
																				// Textview
																				// primary
																				// and
																				// secondary
							int imageID = ObjText_TextView.getId();
							for (int i = 0; i < listWatermarkImageText.size(); i++) {
								WatermarkImageText mtextObj = listWatermarkImageText.get(i);
								if (mtextObj.getObjWatermarkText() != null) {
									WatermarkText mTextObj = mtextObj.getObjWatermarkText();
									if (mTextObj.getObjTextView().getId() == imageID) {
										listWatermarkImageText.get(i).getObjWatermarkText().setStart(ObjTextStart);
										listWatermarkImageText.get(i).getObjWatermarkText()
												.setbSaveTextViewSizeOnce(ObjTextSaveTextViewSizeOnce);
										listWatermarkImageText.get(i).getObjWatermarkText()
												.setObjTextView(ObjText_TextView);
										listWatermarkImageText.get(i).getObjWatermarkText()
												.setiTextViewTemporaryWidth(ObjTextTextViewTemporaryWidth);
										listWatermarkImageText.get(i).getObjWatermarkText()
												.setiTextViewTemporaryHeight(ObjTextTextViewTemporaryHeight);
										listWatermarkImageText.get(i).getObjWatermarkText()
												.setParentLayout(ObjTextparentLayout);
										listWatermarkImageText.get(i).getObjWatermarkText().setbShadowColor(bShadowColor);
										listWatermarkImageText.get(i).setObjPointTextView(
												new PointF(ObjText_TextView.getX(), ObjText_TextView.getY()));
									}
								}
							}
						}
					}
					break;
				default:
					break;
				}
				// Applies the matrix after every event while an image is selected, whichever case
				// ran above.
				if (isViewAllowToMove) {
					if (sSelectedWatermarkType.equalsIgnoreCase("image") && objImageView != null) {
						objImageView.setImageMatrix(objMatrix);
						float[] matrixValues1 = new float[9];
						objMatrix.getValues(matrixValues1);
						LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "MatrixPosition = "
								+ matrixValues1[Matrix.MSCALE_X] + " , " + matrixValues1[Matrix.MSKEW_X] + " , "
								+ matrixValues1[Matrix.MTRANS_X] + " , " + matrixValues1[Matrix.MSKEW_Y] + " , "
								+ matrixValues1[Matrix.MSCALE_Y] + " , " + matrixValues1[Matrix.MTRANS_Y] + " , "
								+ matrixValues1[Matrix.MPERSP_0] + " , " + matrixValues1[Matrix.MPERSP_1] + " , "
								+ matrixValues1[Matrix.MPERSP_2]);
					}
					if (sSelectedWatermarkType.equalsIgnoreCase("text")) {

						LogMaintain.ShowLog(
								LogMaintain.LogType.Debug,
								TAG,
								"TextView = " + textHashmap.get(objTextView.getId()).X_pos + " , "
										+ textHashmap.get(objTextView.getId()).X_pos + " , "
										+ textHashmap.get(objTextView.getId()).rotation + " , "
										+ textHashmap.get(objTextView.getId()).fontPath + " , "
										+ textHashmap.get(objTextView.getId()).textSize + " , "
										+ textHashmap.get(objTextView.getId()).textAlpha + " , "
										+ textHashmap.get(objTextView.getId()).ColorText);
					}
				}
				// Always consumes the event, so this view keeps receiving the rest of the gesture.
				return true;
			}

		};

		FirstRotation = true;
		FirstRotation_val = (float) 0.0;

		OurMoreAppsListTemplate = new ArrayList<OurMoreAppsData>();

		OurMoreAppsList = new ArrayList<OurMoreAppsData>();

		mServiceConn = new ServiceConnection() {

			@Override public void onServiceDisconnected(ComponentName name) {
				// mService is null until the billing service connects and again after it
				// disconnects, so callers must check it.
				mService = null;
			}

			@Override public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
			}
		};

		check_keyboard = false;
		checkDialogShow = false;

		// Message 1 opens the soft keyboard for the text field, and message 2 shows the QR code.
		// Returning false lets the Handler's own handleMessage run as well.
		mhandler = new Handler(new Handler.Callback() {
			@Override public boolean handleMessage(Message msg) {
				if (msg.what == 1) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(etMainTextChangeText, 0);
				} else if (msg.what == 2) {
					showQRCode();
				}
				return false;
			}
		});

		checkTemplate = false;
		QRCODE_ACTIVE = false;
		x = 0;
		y = 0;
		PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET",
				"android.permission.INTERNET"};
		KeyboardNotVisible = true;
		oldKeyboardHeight = 0;
	}

}
