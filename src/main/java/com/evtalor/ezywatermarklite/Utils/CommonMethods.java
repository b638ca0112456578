/*
 * Static helpers plus static fields that other screens read directly: the build flags set by
 * checkRunningApplicationMudole, the screen size seeded in a static initialiser, the status bar
 * height and the catalog base URL. decodeFile uses the screen size to pick a sample size and
 * getOrientationofImage to turn the result upright. The touch helpers serve two-finger gestures,
 * and the rest wrap dialogs, SharedPreferences and Flurry calls.
 */
package com.evtalor.ezywatermarklite.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;

import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import org.apache.commons.io.FileUtils;

/**
 * Helpers shared by the screens of the image and video builds: build flags, screen size, image
 * decoding, touch geometry, dialogs, preferences and analytics.
 */
public class CommonMethods {

	private static final String TAG = "CommonMethods";

	public static final String sPackageNameEzyWatermarkLite = "com.evtalor.ezywatermarklite";
	public static final String sPackageNameEzyWatermarkPro = "com.evtalor.ezywatermarkpro";
	public static final String sPackageNameEzyVideoWatermarkLite = "com.evtalor.ezyvideowatermarklite";
	public static final String sPackageNameEzyVideoWatermarkPro = "com.evtalor.ezyvideowatermarkpro";

	// Defaults for this build (image lite); checkRunningApplicationMudole sets them from the package.
	public static boolean isImageWatermark = true;
	public static boolean isImageWatermarkLite = true;
	public static boolean isImageWatermarkPro = false;
	public static boolean isVideoWatermark = false;
	public static boolean isVideoWatermarkLite = false;
	public static boolean isVideoWatermarkPro = false;

	// Screen size in px; Common.showScreenSize refines it from the activity's display.
	public static float fScreenWidth;
	public static float fScreenHeight;
	public static float fStatusBarHeight = 0;

	static {
		// Resources.getSystem() needs no Context, so these values exist before any activity runs.
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		fScreenWidth = metrics.widthPixels;
		fScreenHeight = metrics.heightPixels;
	}

	/** Base URL of the catalog zips: base + folder + ".zip". */
	public static String sBaseURLCatalogs = System.getProperty("ezywatermark.catalog.url", "https://catalogs.invalid/");

	// Flurry event names and parameter keys
	public static final String SAVE_IMAGE_CONTROLLER = "Save_Image_Controller";
	public static final String FLURRY_EVENT_SAVE_TO_LIBRARY = "Save_To_Library";
	public static final String FLURRY_EVENT_SAVE_TYPE = "Save_Type";
	public static final String LIKE_US_ON_FACEBOOK = "Like_Us_On_Facebook";
	public static final String FLUURY_EVENT_LIKE_US_ON_FACEBOOK = "Like_Us_On_Facebook_Tapped";
	public static final String AUTOGRAPH_VIEW_CONTROLLER = "Autograph_View_Controller";
	public static final String FLURRY_EVENT_AUTOGRAPH_USED_FOR_WM = "Autograph_Used_For_Watermark";
	public static final String PURCHASE_PREVIEW_CONTROLLER = "Purchase_Preview_Controller";
	public static final String PURCHASE_DOWNLOAD_TAPPED = "Purchase_Download_Tapped";
	public static final String FLURRY_EVENT_PURCHASE_TYPE = "Purchase_Type";
	public static final String FLURRY_EVENT_CATEGORY_NAME = "Category_Name";
	public static final String FACEBOOK_ALBUM_CONTROLLER = "Facebook_Album_Controller";
	public static final String FLURRY_EVENT_FB_ALBUM_SHOWN = "Facebook_Album_Shown";
	public static final String FACEBOOK_IMAGE_SELECTED = "Facebook_Image_Selected";
	public static final String FLURRY_EVENT_IMAGE_SELECT_TYPE = "Image_Select_Type";

	private static final String sFBPreferences = "FacebookPreferences";
	private static final String sFBToken = "FB_Token";

	/**
	 * Sets the build flags from the running package. An unknown package keeps the current flags.
	 */
	public static void checkRunningApplicationMudole(Context ctx) {
		// Comparison ignores case. For com.evtalor.ezyvideowatermarkpro only bVideoPro is true, so
		// isVideoWatermarkPro and isVideoWatermark become true and all image flags false.
		String sPackage = ctx.getPackageName();
		boolean bImageLite = sPackageNameEzyWatermarkLite.equalsIgnoreCase(sPackage);
		boolean bImagePro = sPackageNameEzyWatermarkPro.equalsIgnoreCase(sPackage);
		boolean bVideoLite = sPackageNameEzyVideoWatermarkLite.equalsIgnoreCase(sPackage);
		boolean bVideoPro = sPackageNameEzyVideoWatermarkPro.equalsIgnoreCase(sPackage);
		if (!bImageLite && !bImagePro && !bVideoLite && !bVideoPro) {
			return;
		}
		isImageWatermarkLite = bImageLite;
		isImageWatermarkPro = bImagePro;
		isVideoWatermarkLite = bVideoLite;
		isVideoWatermarkPro = bVideoPro;
		isImageWatermark = bImageLite || bImagePro;
		isVideoWatermark = bVideoLite || bVideoPro;
		// Mirrors the flag into the video module's Common so both packages see the same build
		// type.
		Common.isVideoWatermark = isVideoWatermark;
	}

	public static void setStatusBarHeight(int iHeight) {
		fStatusBarHeight = iHeight;
	}

	public static boolean isTablet(Context ctx) {
		// The boolean comes from resources, so it follows whichever configuration qualifiers
		// define R.bool.isTablet.
		return ctx.getResources().getBoolean(R.bool.isTablet);
	}

	/**
	 * Decodes an image file, sampled down so its longer side stays near the screen's longer side,
	 * and turned upright by its EXIF orientation. Returns null when the file cannot be decoded.
	 */
	public static Bitmap decodeFile(String path) {
		try {
			if (path == null || !new File(path).isFile()) {
				return null;
			}
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			// Bounds-only pass: fills outWidth and outHeight without allocating pixels; a file
			// that is not a decodable image leaves them at or below zero.
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, bounds);
			if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
				return null;
			}

			int iMaxSide = Math.max(bounds.outWidth, bounds.outHeight);
			int iScreenSide = (int) Math.max(fScreenWidth, fScreenHeight);
			int iSample = 1;
			// Doubles the sample while halving again still leaves the longer side at least the
			// screen's. For a 4000x3000 photo on a 1920x1080 screen, 4000/2 = 2000 >= 1920 gives
			// sample 2, then 4000/4 = 1000 < 1920 stops, decoding about 2000x1500. The iScreenSide
			// > 0 check ends the loop when no screen size is known.
			while (iScreenSide > 0 && iMaxSide / (iSample * 2) >= iScreenSide) {
				iSample *= 2;
			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = iSample;
			options.inMutable = true;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap == null) {
				return null;
			}

			int iRotation = getOrientationofImage(path);
			if (iRotation != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(iRotation);
				Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				// createBitmap can return the source itself; recycling it then would destroy the
				// result, so the old bitmap is recycled only when a new one was made.
				if (rotated != bitmap) {
					bitmap.recycle();
				}
				bitmap = rotated;
			}
			return bitmap;
		} catch (Exception | OutOfMemoryError e) {
			Log.e(TAG, "decodeFile() :" + e.getMessage());
			return null;
		}
	}

	/** EXIF rotation of the image in degrees (0, 90, 180 or 270). */
	public static int getOrientationofImage(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// Flipped and transposed orientations are not listed and count as 0, as does a missing
			// tag; a file ExifInterface cannot read also gives 0.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/** File path of a picked image; null when the Uri has none. */
	public static String getRealPathFromURI(Uri uri, Context ctx) {
		if (uri == null) {
			return null;
		}
		// A file Uri already holds the path; other Uris are asked for the MediaStore DATA column.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = ctx.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int iColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				// getColumnIndex returns -1 when the provider has no such column, which leads to
				// null.
				if (iColumn >= 0) {
					return cursor.getString(iColumn);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getRealPathFromURI() :" + e.getMessage());
		} finally {
			if (cursor != null) {
				// The finally block closes the cursor on every path, including the early return
				// above.
				cursor.close();
			}
		}
		return null;
	}

	public static String getImageFileNameWithoutExtension() {
		// Locale.US keeps the digits ASCII on any device locale, and the milliseconds part keeps
		// two saves within one second apart.
		return "EzyWatermark_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
	}

	/**
	 * Copies the file into dstDir under its name with spaces replaced, and returns the copy's path
	 * (null if the copy failed).
	 */
	public static String copyFileOrDirectory(String srcPath, String dstDir) {
		File fSource = new File(srcPath);
		File fDirectory = new File(dstDir);
		// The mkdirs result is not checked; an existing directory is fine, and one that cannot be
		// made shows up as a failed copy below.
		fDirectory.mkdirs();
		// Only spaces are replaced, so "My photo.jpg" is stored as "My_photo.jpg";
		// FileUtils.copyFile overwrites an existing file of that name.
		File fTarget = new File(fDirectory, fSource.getName().replace(" ", "_"));
		try {
			FileUtils.copyFile(fSource, fTarget);
			return fTarget.getAbsolutePath();
		} catch (Exception e) {
			Log.e(TAG, "copyFileOrDirectory() :" + e.getMessage());
			return null;
		}
	}

	/** Distance in px between the first two pointers. */
	public static float spacing(MotionEvent event) {
		// Needs two pointers down; with pointers at (0,0) and (3,4) the result is 5.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** Sets point to the middle of the first two pointers. */
	public static void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/** Angle in degrees of the line from the first pointer to the second. */
	public static float rotation(MotionEvent event) {
		double dx = event.getX(1) - event.getX(0);
		double dy = event.getY(1) - event.getY(0);
		// atan2 gives -180..180. Since screen y grows downward, a second pointer straight below
		// the first gives 90, so positive angles turn clockwise on screen.
		return (float) Math.toDegrees(Math.atan2(dy, dx));
	}

	/**
	 * Message dialog with an OK button. Type 1 is an error and shows the given title; type 2 is a
	 * confirmation and shows the message alone.
	 */
	public static void showAlertDialog(Activity act, String message, int type, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setMessage(message);
		if (type == 1 && title != null && title.length() > 0) {
			builder.setTitle(title);
		}
		// A null listener makes OK just close the dialog.
		builder.setPositiveButton(android.R.string.ok, null);
		builder.create().show();
	}

	public static void addFBToken(Context ctx, boolean bHasToken) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(sFBPreferences, Context.MODE_PRIVATE).edit();
		editor.putBoolean(sFBToken, bHasToken);
		// Only a has-token flag is stored, written synchronously with commit().
		editor.commit();
	}

	public static void AddFlurryAnalyticsEvent(Map<String, String> params, String sEventName) {
		// Pass-through so callers hand an event name from the constants above together with their
		// parameter map.
		FlurryAgent.logEvent(sEventName, params);
	}
}
