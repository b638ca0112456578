/*
 * startDownLoad runs download on a new thread, then switches to the UI thread to dismiss the
 * dialog held in FacebookAlbumActivity.progDailog and, on success, start MainActivity with the
 * file path under videoPath and isTemplate set to false. On failure the dialog still closes but
 * nothing opens and no error is shown.
 */
package com.evtalor.ezyvideowatermarklite.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.evtalor.ezywatermarklite.newdesign.MainActivity;
import com.evtalor.ezywatermarklite.socialmedia.Facebook.FacebookAlbumActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import org.apache.commons.io.FileUtils;

/**
 * Downloads a video on a worker thread into a folder, then closes the download dialog and opens
 * the editor with the file (video build).
 */
public class DownloadManager {

	private static final String TAG = "DownloadManager";

	public void startDownLoad(final String sUrl, final String sDestinationPath, final Activity activity, final String sSource) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File fVideo = download(sUrl, sDestinationPath, sSource);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A dismiss failure is only logged, so the editor still opens.
						try {
							if (FacebookAlbumActivity.progDailog != null) {
								FacebookAlbumActivity.progDailog.dismiss();
							}
						} catch (Exception e) {
							Log.e(TAG, "dismiss :" + e.getMessage());
						}
						if (fVideo != null) {
							Intent intent = new Intent(activity, MainActivity.class);
							intent.putExtra("videoPath", fVideo.getAbsolutePath());
							intent.putExtra("isTemplate", false);
							activity.startActivity(intent);
						}
					}
				});
			}
		}).start();
	}

	/** The downloaded file, or null if the download failed. */
	private static File download(String sUrl, String sDestinationPath, String sSource) {
		File dir = new File(sDestinationPath);
		dir.mkdirs();
		// Named by source and millisecond stamp: a source of album gives album_<millis>.mp4.
		File file = new File(dir, sSource + "_" + System.currentTimeMillis() + ".mp4");
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(sUrl).openConnection();
			// Any non-2xx status gives null: 206 / 100 = 2 passes, 404 / 100 = 4 does not. Nothing
			// has been written to the file yet at this point.
			if (connection.getResponseCode() / 100 != 2) {
				return null;
			}
			FileUtils.copyInputStreamToFile(connection.getInputStream(), file);
			return file;
		} catch (Exception e) {
			Log.e(TAG, "download :" + e.getMessage());
			// Removes a partly written file; when nothing was written, delete just returns false.
			file.delete();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
