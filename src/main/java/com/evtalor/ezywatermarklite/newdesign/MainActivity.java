/*
 * Adds to the editor static merge steps that build the exported picture in a file. First the
 * canvas picture is rendered at the configured resolution, then watermarks are drawn onto it one
 * at a time, and each step rewrites sSavedImagePath. The merged bitmap is kept in a static between
 * steps, so the file is decoded again only when the path changes. Watermarks are redrawn from
 * their live views, with each view's position, matrix and alpha mapped from the canvas view's
 * coordinates to the output size. For videos, all watermarks go into one transparent overlay file
 * instead, and a flag marks it as new.
 */
package com.evtalor.ezywatermarklite.newdesign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.EditTemplateActivity;
import com.evtalor.ezywatermarklite.WatermarkImageText;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The editor as the new-design screens start it. Editing a photo (extra isTemplate false), Save
 * opens ExportOrSaveActivity, which merges the canvas and its watermarks into sSavedImagePath
 * through MergingWatermarkPhoto and convertAndMergeTextViewOnCanvasImage. Editing a template, Save
 * saves the template as EditTemplateActivity does.
 */
public class MainActivity extends EditTemplateActivity {

	// Canvas hand-off set by the screens that start the editor
	public static float windowWidth, windowHeight, ratioWidth, ratioHeight;
	public static int ImageWidth, ImageHeight;
	public static Bitmap bitmapa;

	public static Activity activity;
	public static boolean TemplateDrawable;
	// Modification time kept by Template.writeJsonTemplate for a re-saved template
	public static long time_modification;

	// Video builds: the source video, and the overlay image of every watermark
	public static String strVideoPath;
	public static String sSavedImagePaths;
	/**
	 * Starts true, so the first isCanvasUpdate check reports an update before any overlay is made.
	 */
	private static boolean bCanvasUpdated = true;

	// The image merged so far into sMergedImagePath
	private static Bitmap bmpMerged;
	private static String sMergedImagePath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so both are already in place when the superclass setup runs.
		activity = this;
		strVideoPath = getIntent().getStringExtra("videoPath");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Only a photo edit takes this branch; template edits and every other view fall through to
		// the editor's own handling.
		if (v.getId() == R.id.btnMainMenuSave && !getIntent().getBooleanExtra("isTemplate", false)) {
			// Thumbnail for the export screen's "save as template", copied out of the drawing cache
			createTemplateThumbnail();
			if (bitmap != null) {
				// copy returns a separate, immutable ARGB_8888 bitmap.
				bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
			}
			// The extension follows the save format: jpg only when that format is jpg in any case,
			// otherwise png. The same test picks the encoder in mergeIntoSavedImage.
			fRecentlySavedImage = new File(Common.getRootDirectoryPath(this),
					CommonMethods.getImageFileNameWithoutExtension() + "." + (isJpeg() ? "jpg" : "png"));
			// Only the path is set here; the export screen's merge steps write the file.
			sSavedImagePath = fRecentlySavedImage.getAbsolutePath();
			Intent exportSaveIntent = new Intent(this, ExportOrSaveActivity.class);
			exportSaveIntent.putExtra("watermark", 1);
			startActivity(exportSaveIntent);
			return;
		}
		super.onClick(v);
	}

	/**
	 * Merge steps of the export screen. Each call adds to the file sSavedImagePath; a call finding
	 * no file there starts again from the canvas image.
	 */
	public static class MergingWatermarkPhoto {

		/**
		 * Writes the base image with no watermark: the canvas image when no file exists yet, or
		 * otherwise the image as merged so far. Call this first, then add the watermarks.
		 */
		public static boolean savebgCanvaswaterMark() {
			return mergeIntoSavedImage(false);
		}

		// Draws the entry iIndexForMergingWatermarkOverCanvas of the kind iWatermarkType
		public static boolean addWatermarkImageOnCanvasImage() {
			// Reads the entry index and type from the editor's fields, so both must be set before
			// each call.
			return mergeIntoSavedImage(true);
		}
	}

	public static void convertAndMergeTextViewOnCanvasImage() {
		// Same step as addWatermarkImageOnCanvasImage, except the success flag is dropped and a
		// failure is only logged.
		mergeIntoSavedImage(true);
	}

	// Video builds: writes every watermark on a transparent image of the canvas's size
	public static void createImageForMerging() {
		try {
			// The overlay has the canvas view's on-screen size and starts fully transparent.
			Bitmap overlay = Bitmap.createBitmap(imageviewCanvas.getWidth(), imageviewCanvas.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(overlay);
			// Walks backwards, so the first list entry is drawn last and ends on top. An entry
			// with both parts draws its image, then its text.
			for (int i = listWatermarkImageText.size() - 1; i >= 0; i--) {
				WatermarkImageText entry = listWatermarkImageText.get(i);
				if (entry.getObjWatermarkImage() != null) {
					drawWatermark(canvas, entry, 1, overlay.getWidth(), overlay.getHeight());
				}
				if (entry.getObjWatermarkText() != null) {
					drawWatermark(canvas, entry, 2, overlay.getWidth(), overlay.getHeight());
				}
			}
			// Always the same cache file, replaced by each call.
			File file = new File(context.getCacheDir(), "watermark_overlay.png");
			writeImage(overlay, file, Bitmap.CompressFormat.PNG);
			sSavedImagePaths = file.getAbsolutePath();
			// Set only after the file is written; isCanvasUpdate reports it and
			// resetCanvasUpdateVariables clears it.
			bCanvasUpdated = true;
		} catch (Exception e) {
			LogMaintain.ShowLog(LogMaintain.LogType.Error, "MainActivity", "createImageForMerging :" + e.getMessage());
		}
	}

	public static boolean isCanvasUpdate() {
		return bCanvasUpdated;
	}

	public static void resetCanvasUpdateVariables() {
		bCanvasUpdated = false;
	}

	private static boolean isJpeg() {
		return "jpg".equalsIgnoreCase(sSaveImageFormatValue);
	}

	private static boolean mergeIntoSavedImage(boolean bAddWatermark) {
		try {
			// There are three cases. With no file yet, a fresh canvas image is made. A file whose
			// path matches the kept bitmap reuses that bitmap without decoding. Any other file is
			// decoded as mutable so a Canvas can draw on it.
			File file = new File(sSavedImagePath);
			if (!file.exists()) {
				bmpMerged = createCanvasImage();
			} else if (bmpMerged == null || !sSavedImagePath.equals(sMergedImagePath)) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inMutable = true;
				bmpMerged = BitmapFactory.decodeFile(sSavedImagePath, options);
			}
			// Remembered so the next step on the same path reuses bmpMerged.
			sMergedImagePath = sSavedImagePath;
			if (bAddWatermark) {
				// drawWatermark gets the merged image's size, so the watermark is scaled to it
				// however large it is.
				drawWatermark(new Canvas(bmpMerged), listWatermarkImageText.get(iIndexForMergingWatermarkOverCanvas),
						iWatermarkType, bmpMerged.getWidth(), bmpMerged.getHeight());
			}
			// The whole image is encoded again after every step. If the decode gave null, the step
			// throws here or in the drawing and returns false.
			writeImage(bmpMerged, file, isJpeg() ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG);
			return true;
		} catch (Exception e) {
			LogMaintain.ShowLog(LogMaintain.LogType.Error, "MainActivity", "mergeIntoSavedImage :" + e.getMessage());
			return false;
		}
	}

	/**
	 * The canvas picture as shown, sized to fit the resolution the settings give (long side to
	 * long side), or as it is when the settings give none.
	 */
	private static Bitmap createCanvasImage() {
		// Needs a BitmapDrawable on the canvas view; another drawable type throws, and the merge
		// step catches that.
		Bitmap background = ((BitmapDrawable) imageviewCanvas.getDrawable()).getBitmap();
		int width = background.getWidth();
		int height = background.getHeight();
		int iLong = Math.max(iSaveImageResolutionWidth, iSaveImageResolutionHeight);
		int iShort = Math.min(iSaveImageResolutionWidth, iSaveImageResolutionHeight);
		if (iShort > 0) {
			// Example: a 1000x500 background with settings of 1920x1080 gives a long-side scale of
			// 1.92 and a short-side scale of 2.16; the smaller, 1.92, gives 1920x960. A shorter
			// side of 0 or less keeps the size.
			float scale = Math.min((float) iLong / Math.max(width, height), (float) iShort / Math.min(width, height));
			// At least 1 pixel, since a bitmap cannot have a zero side.
			width = Math.max(1, Math.round(width * scale));
			height = Math.max(1, Math.round(height * scale));
		}
		Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The null source rect draws the whole background stretched into the target, filtered for
		// smoother scaling.
		new Canvas(image).drawBitmap(background, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
		return image;
	}

	/**
	 * Draws one watermark (1 image, 2 text) with its matrix, rotation and opacity as placed over
	 * the canvas view, scaled from that view to a width x height image.
	 */
	private static void drawWatermark(Canvas canvas, WatermarkImageText entry, int type, int width, int height) {
		View view = type == 1 ? entry.getObjWatermarkImage().getImageviewWater()
				: entry.getObjWatermarkText().getObjTextView();
		int iSaveCount = canvas.save();
		// Scaling comes first, so all later translations and matrices are in view pixels. Example:
		// a canvas view 540 wide and an image 1080 wide give 2.
		canvas.scale((float) width / imageviewCanvas.getWidth(), (float) height / imageviewCanvas.getHeight());
		// Moves the origin to the canvas view's top-left inside its parent, so positions become
		// relative to the canvas view.
		canvas.translate(-imageviewCanvas.getLeft(), -imageviewCanvas.getTop());
		// Stops at the canvas view's parent, the layout whose coordinates the canvas view's
		// position uses.
		concatViewTransforms(canvas, view, imageviewCanvas.getParent());
		int alpha = Math.round(view.getAlpha() * 255);
		if (type == 1) {
			ImageView imageView = (ImageView) view;
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
			paint.setAlpha(alpha);
			// Padding first, then the image matrix, as ImageView places its drawable.
			canvas.translate(imageView.getPaddingLeft(), imageView.getPaddingTop());
			canvas.concat(imageView.getImageMatrix());
			canvas.drawBitmap(((BitmapDrawable) imageView.getDrawable()).getBitmap(), 0, 0, paint);
		} else {
			// Partial opacity is applied through one layer, so it covers everything the text view
			// draws at once; at full opacity no layer is made.
			if (alpha < 255) {
				canvas.saveLayerAlpha(null, alpha);
			}
			view.draw(canvas);
		}
		// One restore undoes the scale, the transforms and any layer.
		canvas.restoreToCount(iSaveCount);
	}

	// Position, rotation and scale of the view and its parents up to the canvas layout
	private static void concatViewTransforms(Canvas canvas, View view, Object container) {
		// Recursing first applies the outermost parent's transform before the child's, matching
		// how views nest. Example: unrotated text at (20, 30) inside a frame at (100, 50) ends up
		// at (120, 80). The walk also stops at a parent that isn't a View.
		if (view.getParent() != container && view.getParent() instanceof View) {
			concatViewTransforms(canvas, (View) view.getParent(), container);
		}
		canvas.translate(view.getLeft(), view.getTop());
		// getMatrix holds the view's rotation, scale and translation properties around its pivot,
		// and is the identity when none are set.
		canvas.concat(view.getMatrix());
	}

	private static void writeImage(Bitmap image, File file, Bitmap.CompressFormat format) throws Exception {
		// Creates any missing parent folders first; PNG ignores the quality of 100.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			image.compress(format, 100, out);
		} finally {
			// Closed even when compress throws.
			out.close();
		}
	}
}
