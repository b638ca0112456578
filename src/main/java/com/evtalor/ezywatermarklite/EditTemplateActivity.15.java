package com.evtalor.ezywatermarklite;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.evtalor.arcmenu.ArcMenu;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.templates.TempBean;

public class EditTemplateActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	ArcMenu rlImagearcMenu, rlTextarcMenu;
	public static TempBean temp;

	RelativeLayout llMainImageMenu, llMainTextMenu;
	ImageView rlMainImage_alignment, rlMainText_alignment;

	RelativeLayout layout_2 = null;
	private float canvasWidth;
	private float canvasHeight;

	float realAngle;
	ImageView objImageView;
	Matrix objMatrix;
	RectF objImageViewRect;
	Matrix objSavedMatrix;

	/* Adds one item per drawable; each item moves the selected image to a fixed spot on the canvas */
	private void initImageArcMenu(ArcMenu menu, int[] itemDrawables) {
		// Each item's listener keeps its own index in position, which picks the target spot.
		final int itemCount = itemDrawables.length;
		for (int i = 0; i < itemCount; i++) {
			ImageView item = new ImageView(this);
			item.setImageResource(itemDrawables[i]);
			final int position = i;
			menu.addItem(item, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Does nothing until an image is selected.
					if (objImageView != null) {
						// Works on a copy of the current image matrix, so scale and rotation carry
						// over and only the translation changes.
						Matrix mMtx2 = new Matrix();
						float[] values = new float[9];
						Matrix mMtx = objImageView.getImageMatrix();
						mMtx.getValues(values);
						mMtx2.setValues(values);
						float[] pts = new float[2];
						LogMaintain.ShowLog(LogMaintain.LogType.Warning, "ArcMenuAlignment Canvas: ", "Pivot X: "+pivotXY.x+" , Y: "+pivotXY.y+" L " + objImageViewRect.left
								+ ", T " + objImageViewRect.top + ", R "
								+ objImageViewRect.right + ", B "
								+ objImageViewRect.bottom );
						//Bring image at Top Left Corner
						values[2]=0;
	                    values[5]=0;
						mMtx2.setValues(values);
						
						objImageViewRect = new RectF(0, 0, objImageView
								.getDrawable().getBounds().width(), objImageView
								.getDrawable().getBounds().height());

						mMtx2.mapRect(objImageViewRect);
						Log.e("WHRECT",
								"WHRECT : " + objImageViewRect.width() + " "
										+ objImageViewRect.height());
						Log.w("WHRECT", "LTRB : " + objImageViewRect.left
								+ " " + objImageViewRect.top + " "
								+ objImageViewRect.right + " "
								+ objImageViewRect.bottom);

						// Left edge of the canvas when it is centred on screen: a 1080 wide screen
						// with an 800 wide canvas gives 140.
						float newCanvasWidth = (CommonMethods.fScreenWidth - canvasWidth) / 2;
						float newTranslateX, newTranslateY;
						switch (position) {

						// Each target is where the box's top-left corner should land. Subtracting
						// the box's own left and top offset makes the visible box, not the
						// drawable's origin, hit that point.
						case 0: // top left position
							newTranslateX = newCanvasWidth;
							// Top of the centred canvas: screen 1920 and canvas 1200 give 360.
							newTranslateY = (CommonMethods.fScreenHeight - canvasHeight) / 2;
							values[2] = -1 * objImageViewRect.left
									+ newTranslateX;
							values[5] = -1 * objImageViewRect.top
									+ newTranslateY;
							mMtx2.setValues(values);
							break;

						case 1: // top right
							newTranslateX = canvasWidth
									- objImageViewRect.width() + newCanvasWidth;

							newTranslateY = (CommonMethods.fScreenHeight - canvasHeight) / 2;
							values[2] = -1 * objImageViewRect.left
									+ newTranslateX;
							values[5] = -1 * objImageViewRect.top
									+ newTranslateY;
							mMtx2.setValues(values);
							break;
						case 2: // center
							newTranslateX = canvasWidth / 2
									- objImageViewRect.width() / 2;
							// Centres the box vertically on the screen.
							newTranslateY = CommonMethods.fScreenHeight / 2
									- objImageViewRect.height() / 2;
							values[2] = -1 * objImageViewRect.left
									+ newTranslateX;
							values[5] = -1 * objImageViewRect.top
									+ newTranslateY;
							mMtx2.setValues(values);
							break;
						case 3: // bottom left
							newTranslateX = newCanvasWidth;
							// Bottom of the centred canvas minus the box height, so the box's
							// lower edge meets the canvas bottom.
							newTranslateY = CommonMethods.fScreenHeight / 2
									+ canvasHeight / 2 - objImageViewRect.height();
							values[2] = -1 * objImageViewRect.left
									+ newTranslateX;
							values[5] = -1 * objImageViewRect.top
									+ newTranslateY;
							mMtx2.setValues(values);
							break;
						case 4: // bottom right
							newTranslateX = canvasWidth
									- objImageViewRect.width() + newCanvasWidth;
							newTranslateY = CommonMethods.fScreenHeight / 2
									+ canvasHeight / 2 - objImageViewRect.height();
							values[2] = -1 * objImageViewRect.left
									+ newTranslateX;
							values[5] = -1 * objImageViewRect.top
									+ newTranslateY;
							mMtx2.setValues(values);
							break;
						default:
							break;
						}
						// Maps the bounds again with the new translation. The result is only
						// logged.
						objImageViewRect = new RectF(0, 0, objImageView
								.getDrawable().getBounds().width(), objImageView
								.getDrawable().getBounds().height());

						mMtx2.mapRect(objImageViewRect);
						Log.e("WHRECT",
								"NewWHRECT : " + objImageViewRect.width() + " "
										+ objImageViewRect.height());
						Log.w("WHRECT", "NewLTRB : " + objImageViewRect.left
								+ " " + objImageViewRect.top + " "
								+ objImageViewRect.right + " "
								+ objImageViewRect.bottom);
						LogMaintain.ShowLog(LogMaintain.LogType.Error,"ArcMenuAlignment Canvas: ", "L " + objImageViewRect.left
								+ ", T " + objImageViewRect.top + ", R "
								+ objImageViewRect.right + ", B "
								+ objImageViewRect.bottom );
						objImageView.setImageMatrix(mMtx2);
						objMatrix.set(mMtx);
						objSavedMatrix.set(mMtx);
						objMatrix.set(objSavedMatrix);

						mMtx2.setValues(values);
						mMtx2.getValues(values);
						LogMaintain.ShowLog(LogMaintain.LogType.Error,"ArcPosition : = ACTION_MOVE " + pts[0]
								+ " , " + pts[1] + ", Angle : "
								+ realAngle);
						LogMaintain.ShowLog(LogMaintain.LogType.Warning,"NewMatrixPosition = " + values[0]
								+ " , " + values[1] + " , " + values[2] + " , "
								+ values[3] + " , " + values[4] + " , "
								+ values[5] + " , " + values[6] + " , "
								+ values[7] + " , " + values[8]);
						// Redraws the container so the moved image shows.
						layout_2.invalidate();
					}
				}
			});
		}
	}

	/* reset Alignment */
	private void resetAlignmentmenu() {
		// Acts only when expanded, so calling it on a collapsed menu changes nothing.
		if (rlImagearcMenu.mArcLayout.isExpanded()) {
			rlImagearcMenu.mArcLayout.switchState(true);
		}

	}

	public void hideArcMenuVisibility() {
		// Each menu is checked on its own, so either, both or neither may be closed.
		if (rlImagearcMenu.mArcLayout.isExpanded()) {
			
			rlImagearcMenu.itemDidDisappear();
		}
		if (rlTextarcMenu.mArcLayout.isExpanded()) {
			rlTextarcMenu.itemDidDisappear();
		}
	}

	RelativeLayout.LayoutParams arcimgParm;
	RelativeLayout.LayoutParams arcTxtParm;

	/**
	 * Shared by both layout listeners, so they hold whichever ran last.
	 */
	int x, y;
	Point pivotXY=new Point();
	private void setPostionofAlignmentIMG() {
		// A zero spec is UNSPECIFIED, so the menu takes its wanted size. getMeasuredHeight below
		// needs that to centre it.
		rlImagearcMenu.measure(0, 0);
		arcimgParm = (RelativeLayout.LayoutParams) rlImagearcMenu
				.getLayoutParams();
		final ViewTreeObserver vtoIMG = rlMainImage_alignment
				.getViewTreeObserver();
		// Waits for layout, because before it the button's position and size read as zero.
		vtoIMG.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			public void onGlobalLayout() {
				int height = rlMainImage_alignment.getHeight();
				int width = rlMainImage_alignment.getWidth();
				x = rlMainImage_alignment.getLeft();
				y = rlMainImage_alignment.getTop();
				
				RelativeLayout mm = (RelativeLayout) rlMainImage_alignment
						.getParent();
				Log.e("IMgLEFTTOP", "Child LT= " + x + " , " + y
						+ " Parent LT = (" + mm.getLeft() + " " + mm.getTop()
						+ ")");
				// Puts the menu 20 px right of the button's centre.
				arcimgParm.leftMargin = rlMainImage_alignment.getLeft()
						+ width / 2+20;
				// Centres the menu vertically on the button in the grandparent's coordinates. A
				// top of 100, parent top 50, height 60 and menu height 200 give 80.
				arcimgParm.topMargin = rlMainImage_alignment.getTop()
						+ mm.getTop() + height / 2
						- rlImagearcMenu.getMeasuredHeight() / 2;
				rlImagearcMenu.setLayoutParams(arcimgParm);
				Log.e("IMgLEFTTOP", "WH :" + rlImagearcMenu.getMeasuredWidth()
						+ " , " + rlImagearcMenu.getMeasuredHeight());

				Log.e("IMgLEFTTOP", x + " , " + y);
				// Runs once. removeOnGlobalLayoutListener exists only from Jelly Bean, so older
				// versions use the deprecated name. A fresh observer is fetched because the
				// captured one may no longer be alive.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					rlMainImage_alignment.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
				} else {
					rlMainImage_alignment.getViewTreeObserver()
							.removeOnGlobalLayoutListener(this);
				}
				// Starts collapsed and hidden. INVISIBLE keeps the menu's layout space, while the
				// main menu is removed from layout.
				rlImagearcMenu.mArcLayout.switchState(true);	
				rlImagearcMenu.itemDidDisappear();			
				 rlImagearcMenu.setVisibility(View.INVISIBLE);
				 llMainImageMenu.setVisibility(View.GONE);
				layout_2.invalidate();
			}
		});

	}

	private void setPostionofAlignmentText() {
		rlTextarcMenu.measure(0, 0);

		arcTxtParm = (RelativeLayout.LayoutParams) rlTextarcMenu
				.getLayoutParams();

		final ViewTreeObserver vto = rlMainText_alignment.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			public void onGlobalLayout() {
				int height = rlMainText_alignment.getHeight();
				int width = rlMainText_alignment.getWidth();
				x = rlMainText_alignment.getLeft();
				y = rlMainText_alignment.getTop();
				RelativeLayout mm = (RelativeLayout) rlMainText_alignment
						.getParent();
				Log.e("TEXTLEFTTOP", "Child= " + x + " , " + y + " Parent= ("
						+ mm.getLeft() + " " + mm.getTop() + ")");
				Rect rm = new Rect(rlMainText_alignment.getLeft(),
						rlMainText_alignment.getTop(),
						rlMainText_alignment.getRight(),
						rlMainText_alignment.getBottom());
				// Unlike the image menu, there is no extra 20 px offset here.
				arcTxtParm.leftMargin = rlMainText_alignment.getLeft()
						+ width / 2;
				arcTxtParm.topMargin = rlMainText_alignment.getTop()
						+ mm.getTop() + height / 2
						- rlTextarcMenu.getMeasuredHeight() / 2;
				rlTextarcMenu.setLayoutParams(arcTxtParm);
				Log.e("TEXTLEFTTOP",
						rlMainText_alignment.getLeft()
								+ rlMainText_alignment.getMeasuredWidth()
								+ " , "
								+ (rlMainText_alignment.getTop() - rlMainText_alignment
										.getMeasuredHeight() / 2));
				Log.e("TEXTLEFTTOP", x + " , " + y);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					rlMainText_alignment.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
				} else {
					rlMainText_alignment.getViewTreeObserver()
							.removeOnGlobalLayoutListener(this);
				}

				rlTextarcMenu.setVisibility(View.GONE);
				rlTextarcMenu.mArcLayout.switchState(true);
				rlTextarcMenu.itemDidDisappear();
				rlTextarcMenu.setVisibility(View.INVISIBLE);
				llMainTextMenu.setVisibility(View.GONE);
				layout_2.invalidate();
			}
		});
	}
}
