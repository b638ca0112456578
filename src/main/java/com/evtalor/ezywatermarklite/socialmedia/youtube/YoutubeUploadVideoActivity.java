/*
 * Builds an ACTION_SEND intent that carries a video file URI and is limited to the YouTube
 * package, then starts it. The activity finishes straight after either way, so this screen never
 * stays visible.
 */
package com.evtalor.ezywatermarklite.socialmedia.youtube;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;

import java.io.File;

/**
 * Video builds: hands the watermarked video at the "filePath" extra to the YouTube app, which does
 * the upload, then closes.
 */
public class YoutubeUploadVideoActivity extends Activity {

	String TAG = "EVTALOR_LOG";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extra must be present: a null path makes new File throw before any intent is sent.
		String sFilePath = getIntent().getStringExtra("filePath");
		Intent intYoutube = new Intent(Intent.ACTION_SEND);
		intYoutube.setType("video/*");
		intYoutube.setPackage(Common.YouTube_Package_name);
		intYoutube.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(sFilePath)));
		try {
			startActivity(intYoutube);
		} catch (ActivityNotFoundException e) {
			// Without the YouTube app installed, the failure is only logged and the activity still
			// closes.
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "YouTube app not found :" + e.getMessage());
		}
		finish();
	}
}
