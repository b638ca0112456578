/*
 * Fetches the user's recent Instagram media on a background task and has Parsing turn the JSON
 * into the static Parsing.instaPhotos list. That list is shown in a grid through InstagramAdapter.
 * Tapping a cell reads the same static list by grid position, downloads the standard-resolution
 * image through Universal Image Loader and saves it as a JPEG file. Depending on the ImageType
 * extra, the saved path either fills the editor's static canvas fields before MainActivity starts,
 * or is stored in EditTemplateActivity's static fields before this screen finishes. One progress
 * dialog field serves both the list fetch and each picture download.
 */
package com.evtalor.ezywatermarklite.socialmedia.instagram;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.EditTemplateActivity;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.custom.ServiceHandler;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Lists the user's Instagram pictures. ImageType 1: the tapped picture becomes the editor's
 * canvas photo. ImageType 2 (with "from"): it is handed back to the editor as a watermark.
 */
public class InstagramActivity extends Activity implements View.OnClickListener {

	static String TAG = "EVTALOR_LOG";
	static String MEDIA_PATH = "/v1/users/self/media/recent/";

	Button btnInstagramBack;
	GridView gvInstagramPictures;
	ProgressDialog progDailog = null;
	ImageLoader imageLoader = ImageLoader.getInstance();
	int iImageType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instagram);

		btnInstagramBack = (Button) findViewById(R.id.btnInstagramBack);
		gvInstagramPictures = (GridView) findViewById(R.id.gvInstagramPictures);
		btnInstagramBack.setOnClickListener(this);

		// A missing extra means 2, so the picture goes back as a watermark rather than opening the
		// editor.
		iImageType = getIntent().getIntExtra("ImageType", 2);
		// The click handler's loadImage needs an initialised loader; this runs before the grid can
		// receive any taps.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		registerPictureClickListener();
		getMediaList();
	}

	private void initProgressDialog(String strMessage) {
		progDailog = new ProgressDialog(this);
		progDailog.setMessage(strMessage);
		progDailog.setIndeterminate(true);
		progDailog.setCancelable(false);
		progDailog.setCanceledOnTouchOutside(false);
		progDailog.show();
	}

	private void getMediaList() {
		// The base URL can be replaced through a JVM system property, with the public API host as
		// the default. The media path is appended to whichever base is used.
		final String url = System.getProperty("ezywatermark.instagram.url", "https://api.instagram.com") + MEDIA_PATH;

		new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPreExecute() {
				initProgressDialog(getResources().getString(R.string.LOAD));
			}

			@Override
			protected String doInBackground(Void... params) {
				return new ServiceHandler().makeServiceCall(url, 1);
			}

			@Override
			protected void onPostExecute(String jsonStr) {
				progDailog.dismiss();
				// Cleared first so that a list left from an earlier fetch is never shown. After
				// the try block it is non-null only if parseJson set it for this response.
				Parsing.instaPhotos = null;
				try {
					if (jsonStr != null) {
						Parsing.parseJson(new JSONObject(jsonStr));
					}
				} catch (Exception e) {
					LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "getMediaList() :" + e.getMessage());
				}
				// A null response, a JSON or parsing exception, or a parse that set no list all
				// end here with a toast and an empty grid.
				if (Parsing.instaPhotos == null) {
					Toast.makeText(InstagramActivity.this, getResources().getString(R.string.instagram_load_error), Toast.LENGTH_SHORT).show();
					return;
				}
				gvInstagramPictures.setAdapter(new InstagramAdapter(getApplicationContext(), Parsing.instaPhotos));
			}
		}.execute();
	}

	private void registerPictureClickListener() {
		gvInstagramPictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position equals the list index because the adapter was built from this
				// same static list.
				InstaPhoto objInstaPhoto = Parsing.instaPhotos.get(position);
				initProgressDialog(getResources().getString(R.string.LOAD));

				imageLoader.loadImage(objInstaPhoto.standard_res, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						progDailog.dismiss();
						Toast.makeText(InstagramActivity.this, getResources().getString(R.string.instagram_load_error), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						String sInstagramImagePath = saveImage(loadedImage);
						progDailog.dismiss();
						if (sInstagramImagePath == null) {
							Toast.makeText(InstagramActivity.this, getResources().getString(R.string.instagram_load_error), Toast.LENGTH_SHORT).show();
							return;
						}
						if (iImageType == 1) {
							startActivityMain(sInstagramImagePath);
						} else {
							// The flag and path are set together; the flag marks the path as a new
							// picture waiting to be used as a watermark.
							EditTemplateActivity.bIsInstagramImageSaved = true;
							EditTemplateActivity.sInstagramSavedImagePath = sInstagramImagePath;
							finish();
						}
					}
				});
			}
		});
	}

	/**
	 * Writes the picture as JPEG into the app's Instagram folder; null on failure.
	 */
	private String saveImage(Bitmap bitmap) {
		try {
			// mkdirs returns false when the folder already exists, so its result says nothing
			// here. A real failure shows up when the stream is opened.
			File fDirectory = new File(Common.getRootDirectoryPath(this), "InstagramImages");
			fDirectory.mkdirs();
			// The name carries the time only to the second. Two pictures of the same type saved
			// within one second therefore share a name, and the later one replaces the earlier.
			String currentTimeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
			String sPrefix = iImageType == 1 ? "EzyWatermarkInstagramImageCanvas_" : "EzyWatermarkInstagramImageWatermark_";
			File fInstagramImage = new File(fDirectory, sPrefix + currentTimeStamp + ".jpg");
			FileOutputStream out = new FileOutputStream(fInstagramImage);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			return fInstagramImage.getPath();
		} catch (Exception e) {
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "saveImage() :" + e.getMessage());
			return null;
		}
	}

	/**
	 * Opens the editor on the picture, with the statics the editor reads set first.
	 */
	private void startActivityMain(final String csTempImagePath) {
		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				// The editor's statics are filled before MainActivity starts. The usable height
				// leaves out the status bar.
				MainActivity.windowWidth = CommonMethods.fScreenWidth;
				MainActivity.windowHeight = CommonMethods.fScreenHeight - CommonMethods.fStatusBarHeight;
				MainActivity.bitmapa = CommonMethods.decodeFile(csTempImagePath);
				// A file that cannot be decoded stops here, before the image size is read, and the
				// user gets the not-found toast instead of the editor.
				if (MainActivity.bitmapa == null) {
					return false;
				}
				MainActivity.ImageWidth = MainActivity.bitmapa.getWidth();
				MainActivity.ImageHeight = MainActivity.bitmapa.getHeight();
				// Each ratio is window size over image size. For example, a 1080-wide window over
				// a 540-wide image gives 2. A 1920 screen minus a 60 status bar gives 1860, and
				// over a 930-high image that is also 2.
				MainActivity.ratioWidth = MainActivity.windowWidth / MainActivity.ImageWidth;
				MainActivity.ratioHeight = MainActivity.windowHeight / MainActivity.ImageHeight;
				return true;
			}

			@Override
			protected void onPostExecute(Boolean bDecoded) {
				if (!bDecoded) {
					Toast.makeText(InstagramActivity.this, getResources().getString(R.string.IMAGE_NOT_FOUND), Toast.LENGTH_SHORT).show();
					return;
				}
				Intent i = new Intent(InstagramActivity.this, MainActivity.class);
				i.putExtra("canvasPicturePath", csTempImagePath);
				i.putExtra("isTemplate", false);
				startActivity(i);
			}
		}.execute();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btnInstagramBack) {
			finish();
		}
	}
}
