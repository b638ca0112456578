/*
 * One Robolectric test walks the older home screen, InitialActivity. The New button slides a row
 * of source tiles in and out and swaps its own label. Then each tile is tapped and the intent it
 * starts is checked, in order, from the shadow's queue of started activities. For the library and
 * camera, receiveResult plays the picker's answer back, so the editor intent built from that
 * answer can be checked too.
 */
package com.evtalor.ezywatermarklite;

import static com.evtalor.ezywatermarklite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;
import com.evtalor.ezywatermarklite.newdesign.TemplateActivity;
import com.evtalor.ezywatermarklite.socialmedia.Facebook.FacebookAlbumActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class InitialActivityTest {

	@Test
	public void olderHomeOpensAndEachTileLeadsOn() {
		// setup takes the activity through create, start and resume.
		InitialActivity a = Robolectric.buildActivity(InitialActivity.class).setup().get();
		ShadowActivity s = shadowOf(a);
		assertFalse(a.isFinishing());

		// New slides the library/camera/Facebook row in, Home slides it out
		TextView label = a.findViewById(R.id.tvInitialNewStartText);
		a.findViewById(R.id.btnInitialNewStart).performClick();
		// One second of main-looper time lets the slide animation finish before its translation is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(a.getString(R.string.ID_HOME), label.getText().toString());
		// A negative X translation means the row has moved left into view.
		assertTrue(a.findViewById(R.id.lllibrary_camera_shareddirectory_facebook).getTranslationX() < 0);
		a.findViewById(R.id.btnInitialNewStart).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(a.getString(R.string.ID_NEW_LBL), label.getText().toString());
		assertEquals(0f, a.findViewById(R.id.lllibrary_camera_shareddirectory_facebook).getTranslationX(), 0f);

		// library pick -> editor with the picked path
		a.findViewById(R.id.rlHomeLibrary).performClick();
		Intent pick = s.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// receiveResult delivers the picked file Uri as the pick's result; its path,
		// /sdcard/photo.jpg, becomes the editor's canvasPicturePath.
		s.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/photo.jpg")));
		assertEditor(s.getNextStartedActivity(), "/sdcard/photo.jpg");

		// camera -> editor with the file the camera wrote
		a.findViewById(R.id.rlHomeCamera).performClick();
		Intent camera = s.getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertTrue(output.getPath().endsWith("EzyWatermarkCameraImages1.jpg"));
		// No result data is returned: the activity uses the output Uri it chose for the camera.
		s.receiveResult(camera, Activity.RESULT_OK, null);
		assertEditor(s.getNextStartedActivity(), output.getPath());

		a.findViewById(R.id.llHomeFacebook).performClick();
		Intent albums = s.getNextStartedActivity();
		assertEquals(FacebookAlbumActivity.class.getName(), albums.getComponent().getClassName());
		// Facebook albums are opened with an ImageType extra of 1; a missing extra would read 0
		// and fail.
		assertEquals(1, albums.getIntExtra("ImageType", 0));

		a.findViewById(R.id.btnInitialSettings).performClick();
		assertEquals(SettingsActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());

		a.findViewById(R.id.btnInitialTemplate).performClick();
		assertEquals(TemplateActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());

		a.findViewById(R.id.btnInitialRateUs).performClick();
		assertEquals("market://details?id=com.evtalor.ezywatermarklite", s.getNextStartedActivity().getDataString());

		a.findViewById(R.id.btnInitialOurMoreApps).performClick();
		// The dialog fragment is committed asynchronously, so the looper runs before the lookup by
		// tag.
		idleMainLooper();
		assertTrue(a.getSupportFragmentManager().findFragmentByTag("HintsDialog") instanceof OurMoreAppsDialogFragment);
	}

	/**
	 * Checks that the intent starts MainActivity with the expected picture path.
	 */
	private static void assertEditor(Intent i, String path) {
		assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(path, i.getStringExtra("canvasPicturePath"));
	}
}
