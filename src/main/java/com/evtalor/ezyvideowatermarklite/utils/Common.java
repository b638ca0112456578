/*
 * Every folder getter goes through getFolder and getRoot, which build a path under the app's
 * private files directory and create missing folders on each call, so callers get a usable
 * location without checking it first. Output names carry the current time in milliseconds to keep
 * successive files apart. Public static fields hold state shared across screens: the watermark
 * mode flag, the Facebook access token and the Graph address fragments, which callers join with
 * ids and a token. The licence check reports its outcome only through Handler messages.
 */
package com.evtalor.ezyvideowatermarklite.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.AppConstants;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.applicense.AppLicensing;
import com.facebook.AccessToken;

import java.io.File;
import java.io.FileOutputStream;

/**
 * App folders, view and bitmap helpers, Facebook Graph addresses and the licence check, shared by
 * the image and video builds.
 */
public class Common implements AppConstants {

	private static final String TAG = "Common";

	/** Mirrors CommonMethods.isVideoWatermark (set with it). */
	public static boolean isVideoWatermark = false;

	public static final String Gmail_Package_name = "com.google.android.gm";
	public static final String Android_Email_Package_name = "com.android.email";
	public static final String YouTube_Package_name = "com.google.android.youtube";
	private static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";

	// Graph addresses; the base is a setting so tests can point it at a local server.
	public static String FB_GRAPH_URL = System.getProperty("ezywatermark.graph.url", "https://graph.facebook.com") + "/";
	/**
	 * Ends with access_token= so the token is appended directly; ALBUM_PHOTOS_URL starts with a
	 * slash to follow an album id, and FB_VIDEO_URL starts with & to extend a query that already
	 * exists.
	 */
	public static String ALBUM_URL = "me/albums?fields=id,name,count,link,cover_photo&access_token=";
	public static String ALBUM_PHOTOS_URL = "/photos?fields=id,picture,images&access_token=";
	public static String FB_VIDEO_URL = "&fields=id,created_time,picture,source";

	public static AccessToken accessToken;

	private static final String ROOT_FOLDER = ".EzyWatermark";

	// ---------------------------------------------------------------- folders

	/** The app's root folder, under the app's files directory (created with its parents). */
	private static File getRoot(Context ctx) {
		File root = new File(ctx.getFilesDir(), ROOT_FOLDER);
		// mkdirs returns false both when the folder already exists and when it could not be made;
		// the result is not checked, so the path is returned either way.
		root.mkdirs();
		return root;
	}

	/** A folder under the root, created with its parents. */
	private static File getFolder(Context ctx, String sName) {
		File folder = new File(getRoot(ctx), sName);
		folder.mkdirs();
		return folder;
	}

	public static String getRootDirectoryPath(Context ctx) {
		return getRoot(ctx).getAbsolutePath();
	}

	public static File getT_EzyWaterMarCameraImages(Context ctx) {
		return getFolder(ctx, "CameraImages");
	}

	public static File getT_EzyWaterMarCameraVideos(Context ctx) {
		return getFolder(ctx, "CameraVideos");
	}

	public static File getT_RecentySavedWatermarkImages(Context ctx) {
		return getFolder(ctx, "RecentWatermarks");
	}

	public static File getT_RecentySavedWatermarkImages_Thumbnail(Context ctx) {
		return getFolder(ctx, "RecentWatermarksThumbnails");
	}

	public static File getT_EzyWatermarkCatalogImage(Context ctx) {
		return getFolder(ctx, "CatalogImages");
	}

	public static File getT_T_EzyWatermarkQRCodeImages(Context ctx) {
		return getFolder(ctx, "QRCodeImages");
	}

	public static File getT_T_EzyWatermarkFacebookImages(Context ctx) {
		return getFolder(ctx, "FacebookImages");
	}

	public static File getT_Autograph(Context ctx) {
		return getFolder(ctx, "Autographs");
	}

	public static File getT_AutographTemprory(Context ctx) {
		return getFolder(ctx, "AutographTemp");
	}

	/** The temporary folder, ending with a separator so a file name can be appended. */
	public static String getT_T_EzyWatermarkTemprory(Context ctx) {
		// Example: appending a file name such as clip.png gives a path directly inside temp.
		return getFolder(ctx, "temp").getAbsolutePath() + File.separator;
	}

	/** Root of the downloaded sticker catalogs (no trailing separator). */
	public static String getT_StickersAppPath(Context ctx) {
		return getFolder(ctx, "Stickers").getAbsolutePath();
	}

	/** A new output path for a watermarked video. */
	public static String getT_EzyWaterMarkVideoPath(Context ctx) {
		// The file is not created, only named; two calls in the same millisecond give the same
		// path.
		return new File(getFolder(ctx, "Videos"), "EzyWatermarkVideo_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
	}

	public static String getExternalStorageDirectoryPathForFacebookDownloadedVideos(Context ctx) {
		return getFolder(ctx, "FacebookVideos").getAbsolutePath();
	}

	/** Deletes the downloaded Facebook videos. */
	public static void DeleteExternalStorageDirectoryForFacebookDownloadedVideos(Context ctx) {
		// listFiles gives null when the folder cannot be read. File.delete removes only files and
		// empty folders, so a subfolder with content stays.
		File[] files = new File(getExternalStorageDirectoryPathForFacebookDownloadedVideos(ctx)).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/** Writes the bitmap as PNG into dirPath (created if missing); returns its path or null. */
	public static String saveImage(Bitmap bitmap, Context ctx, String dirPath) {
		File dir = new File(dirPath);
		dir.mkdirs();
		// The millisecond stamp gives each saved overlay its own name; the folder was made above
		// so the stream can open.
		File file = new File(dir, "EzyWatermarkOverlay_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// PNG is lossless, so the quality of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				// Closing in finally releases the stream even when compress throws; a failure to
				// close is caught below and also gives null.
				out.close();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			Log.e(TAG, "saveImage() :" + e.getMessage());
			return null;
		}
	}

	// ---------------------------------------------------------------- views and messages

	/**
	 * Pressed feedback for buttons: the view dims while touched. The touch is never consumed, so
	 * the view's click listener still runs.
	 */
	public static void genericSelector(View view) {
		// Replaces any touch listener the view already has.
		view.setOnTouchListener(new View.OnTouchListener() {
			// Held per listener, it remembers the alpha at touch down so release restores it even
			// when it was not 1.
			float fAlpha = 1f;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					fAlpha = v.getAlpha();
					// Example: a view at alpha 0.8 shows at 0.4 while pressed and returns to 0.8
					// on release or cancel.
					v.setAlpha(fAlpha * 0.5f);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					v.setAlpha(fAlpha);
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	public static void showNetworkToast(Context ctx) {
		Toast.makeText(ctx, R.string.ID_NO_INTERNET_CONNECTION, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(String sMessage, Context ctx) {
		Toast.makeText(ctx, sMessage, Toast.LENGTH_SHORT).show();
	}

	/** Stores the activity's display size in CommonMethods and logs it. */
	public static void showScreenSize(Activity act) {
		Display display = act.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		CommonMethods.fScreenWidth = size.x;
		CommonMethods.fScreenHeight = size.y;
		Log.i(TAG, "Screen size: " + size.x + "x" + size.y);
	}

	public static float convertDpToPixel(float dp, Context ctx) {
		// Example: at 320 dpi the factor is 2, so 10 dp gives 20 px; convertPixelsToDp divides by
		// the same factor.
		return dp * (ctx.getResources().getDisplayMetrics().densityDpi / 160f);
	}

	public static float convertPixelsToDp(float px, Context ctx) {
		return px / (ctx.getResources().getDisplayMetrics().densityDpi / 160f);
	}

	public static String getHyperLink(String sText, String sUrl) {
		// The link text is the address itself, on a new line below sText.
		return sText + "<br><a href=\"" + sUrl + "\">" + sUrl + "</a>";
	}

	// ---------------------------------------------------------------- bitmaps

	/** Crops the bitmap to the bounds of its non-transparent pixels (unchanged if none). */
	public static Bitmap TrimBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One int per pixel: a 1000 x 1000 bitmap needs a 4 MB array.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// left and top start past the far edges and right and bottom at -1, so the first pixel
		// with any alpha sets all four.
		int left = width, top = height, right = -1, bottom = -1;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (Color.alpha(pixels[y * width + x]) != 0) {
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
			}
		}
		// right stays -1 only when every pixel is fully transparent.
		if (right < 0) {
			return bitmap;
		}
		// The bounds are inclusive, hence the +1: a bitmap whose only visible pixel is (3, 5)
		// trims to 1 x 1 at that spot.
		return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
	}

	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int iRadius) {
		// Always ARGB_8888 so the cut-off corners can hold transparency.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The rounded rectangle is drawn first as a mask; SRC_IN then keeps the bitmap only where
		// the mask has alpha, so the corners come out transparent.
		canvas.drawRoundRect(new RectF(rect), iRadius, iRadius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/** EXIF rotation of a camera photo in degrees. */
	public static int getCameraPhotoOrientation(Context ctx, String sImagePath) {
		return CommonMethods.getOrientationofImage(sImagePath);
	}

	// ---------------------------------------------------------------- network and Facebook

	public static boolean checkNetworkStatus(Activity act) {
		ConnectivityManager manager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when no network is active, which counts as offline here.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean check_FB_is_Install(Context ctx) {
		try {
			// Flags 0 asks only whether the package is installed; NameNotFoundException means it
			// is not.
			ctx.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE_NAME, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// ---------------------------------------------------------------- licence

	/**
	 * Runs the Play licence check and reports to the handler: allowed gives what 1; refused gives
	 * data int "policy"; an error gives data int "error".
	 */
	public static void appLicensing(Activity act, final Handler handler) {
		// Results go through the handler, so they are handled on that handler's thread whatever
		// thread the check calls back on.
		new AppLicensing(act).StartstopLiceningForTesting(new AppLicensing.MyInfoListener() {
			@Override
			public void onSuccess(int msgID) {
				// The success id becomes the message's what, with no data attached.
				handler.sendEmptyMessage(msgID);
			}

			@Override
			public void onFail(Message msg) {
				handler.sendMessage(msg);
			}

			@Override
			public void onDebugTest(boolean testMode) {
				// Not reached: the check always runs.
			}
		}, true);
	}

	/** Runs the licence check again (the Retry button of the unlicensed dialog). */
	public static void doCheck(Activity act) {
		AppLicensing.doCheck(act);
	}
}
