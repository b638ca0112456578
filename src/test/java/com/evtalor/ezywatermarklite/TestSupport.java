/*
 * Static helpers shared by the Robolectric tests. Some write pictures and text to disk. Others
 * build the editor's start intent and wait for its canvas. Others drive the main looper, or
 * register the billing binder, media provider and local server. waitUntil is the core: it polls a
 * condition while idling the main looper and sleeping in real time, so both posted work and the
 * app's background threads move forward. The other waits and the picker helpers build on it.
 */
package com.evtalor.ezywatermarklite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.newdesign.HomeActivity;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;
import com.evtalor.stubserver.LocalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Helpers the test classes share: pictures on disk, the editor as Home starts it, the main looper, the stand-ins. */
public final class TestSupport {

	/** How far the waits on the Facebook and Instagram pickers move the main looper's clock each round. */
	public static final Duration PICKER_CLOCK_STEP = Duration.ofMillis(20);

	/**
	 * Private constructor: only static members, no instances.
	 */
	private TestSupport() {
	}

	// ---------------------------------------------------------------- files

	/** Writes a picture of one colour (PNG when the name ends in .png, else JPEG), making its folder. */
	public static File writePicture(File file, int width, int height, int color) {
		// ARGB_8888 filled with one colour. PNG is written at quality 100, JPEG at 90; PNG is
		// lossless whatever the quality.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		file.getParentFile().mkdirs();
		boolean png = file.getName().endsWith(".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 90, out);
		} catch (IOException e) {
			// Rethrown unchecked, so callers need no throws clause.
			throw new UncheckedIOException(e);
		}
		return file;
	}

	/** {@link #writePicture} into the app's cache folder. */
	public static File writePictureInCache(String name, int width, int height, int color) {
		return writePicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), width, height, color);
	}

	/** Writes the text as UTF-8, making the file's folder. */
	public static File writeText(File file, String text) {
		file.getParentFile().mkdirs();
		try {
			Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return file;
	}

	/**
	 * A file counts as JPEG when its first two bytes are FF D8, the JPEG start-of-image marker;
	 * the file path is the failure message.
	 */
	public static void assertJpeg(File file) throws IOException {
		byte[] bytes = Files.readAllBytes(file.toPath());
		assertTrue(file.getPath(), bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8);
	}

	// ---------------------------------------------------------------- the editor

	/** The intent HomeActivity starts the editor with for a picked photo: its path as the canvas, not a template. */
	public static Intent editorIntentForPhoto(File photo) {
		// isTemplate false marks the photo as the canvas rather than a template.
		return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("canvasPicturePath", photo.getAbsolutePath()).putExtra("isTemplate", false);
	}

	/** Starts the editor and waits, the main looper's clock standing still, until its canvas picture shows. */
	public static ActivityController<MainActivity> startEditorAndAwaitCanvas(Intent intent) {
		// Duration.ZERO never moves the clock; each round runs only tasks already due.
		return startEditorAndAwaitCanvas(intent, Duration.ZERO);
	}

	/** Starts the editor and waits until its canvas picture, loaded in the background, shows. */
	public static ActivityController<MainActivity> startEditorAndAwaitCanvas(Intent intent, Duration clockStep) {
		ActivityController<MainActivity> editor = Robolectric.buildActivity(MainActivity.class, intent).setup();
		// The wait ends once the canvas holds a view with id 1.
		waitUntil(() -> editor.get().findViewById(R.id.rlMainCanvas).findViewById(1) != null, clockStep);
		return editor;
	}

	/**
	 * Lets the editor settle, taps its add menu and there the item; checks the screen it starts, opened from
	 * the editor ("temp"), and pauses the editor as the new screen comes up. Returns the intent started.
	 */
	public static Intent openFromAddMenu(ActivityController<MainActivity> editor, int itemId, Class<? extends Activity> screen) {
		// Runs pending start-up work first, so the add menu is ready when tapped.
		idleMainLooper();
		MainActivity main = editor.get();
		main.findViewById(R.id.btnMainMenuAdd).performClick();
		main.findViewById(itemId).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		assertEquals("temp", started.getStringExtra("from"));
		// Pauses the editor after checking the started screen, as happens when a new screen covers
		// it.
		editor.pause();
		return started;
	}

	public static void clickAndIdle(Activity activity, int viewId) {
		// performClick returns true only when a click listener ran, so a view without a listener
		// fails here.
		assertTrue(activity.findViewById(viewId).performClick());
		idleMainLooper();
	}

	/** The watermark texts on the editor's canvas. */
	public static List<TextView> watermarkTexts(Activity editor) {
		List<TextView> texts = new ArrayList<>();
		ViewGroup canvas = editor.findViewById(R.id.rlMainCanvas);
		for (int i = 0; i < canvas.getChildCount(); i++) {
			View child = canvas.getChildAt(i);
			// Only children with id 5 that hold at least one view count; the first child of each
			// is taken as the text, and empty ones are skipped.
			if (child.getId() == 5 && ((ViewGroup) child).getChildCount() > 0) {
				texts.add((TextView) ((ViewGroup) child).getChildAt(0));
			}
		}
		return texts;
	}

	/** The logo watermarks on the editor's canvas. */
	public static List<ImageView> watermarkLogos(Activity editor) {
		List<ImageView> logos = new ArrayList<>();
		ViewGroup canvas = editor.findViewById(R.id.rlMainCanvas);
		for (int i = 0; i < canvas.getChildCount(); i++) {
			// Logos are found by the "image_view" tag rather than by id.
			if ("image_view".equals(canvas.getChildAt(i).getTag())) {
				logos.add((ImageView) canvas.getChildAt(i));
			}
		}
		return logos;
	}

	/** The editor's state kept in static fields: no purchases, recent images kept, no autograph handed back. */
	public static void resetEditorState() {
		// Clears recorded purchases and resets MainActivity's recent-image and autograph flags.
		IInAppBillingService.Stub.clearPurchasesForTest();
		MainActivity.bAddRecentImageAsWatermark = true;
		MainActivity.bIsAutographSaved = false;
	}

	// ---------------------------------------------------------------- other screens

	/** Home, with its start-up permission requests set aside. */
	public static HomeActivity openHome() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Drops the intents Home starts on opening, so the next getNextStartedActivity sees only
		// what a test triggers.
		discardStartedActivities(home);
		return home;
	}

	public static void discardStartedActivities(Activity activity) {
		// Each getNextStartedActivity call removes one intent from the queue; the loop stops when
		// the queue is empty.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
	}

	/** Taps the grid's first cell; waits until the picker finishes or starts a screen, and returns that screen's intent, if any. */
	public static Intent tapFirstCell(Activity picker, AdapterView<?> grid) {
		discardStartedActivities(picker);
		// No view is passed, only position 0 and id 0.
		grid.performItemClick(null, 0, 0);
		Intent[] started = new Intent[1];
		// The one-slot array lets the lambda keep the intent it dequeued. The result is null when
		// the picker finished without starting anything.
		waitUntil(() -> picker.isFinishing() || (started[0] = shadowOf(picker).getNextStartedActivity()) != null,
				PICKER_CLOCK_STEP);
		return started[0];
	}

	/** Checks that a picker started the editor as Home does, on a JPEG it saved under the name prefix, and that the editor shows it. */
	public static void assertEditorStartedOnSavedJpeg(Intent editor, String namePrefix) throws IOException {
		assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
		// The default is true, so a missing isTemplate extra fails the check.
		assertFalse(editor.getBooleanExtra("isTemplate", true));
		File saved = new File(editor.getStringExtra("canvasPicturePath"));
		assertTrue(saved.getName().startsWith(namePrefix));
		assertJpeg(saved);
		// The editor's canvas load is waited for with the same clock step as the pickers.
		startEditorAndAwaitCanvas(editor, PICKER_CLOCK_STEP);
	}

	// ---------------------------------------------------------------- the main looper

	public static void idleMainLooper() {
		// idle runs every task due at the main looper's current time, without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, its clock standing still; the app's background threads get up to 20 s. */
	public static void waitUntil(BooleanSupplier condition) {
		waitUntil(condition, Duration.ZERO);
	}

	/** Runs the main looper, its clock moved on by clockStep each round, until the condition holds; background threads get up to 20 s. */
	public static void waitUntil(BooleanSupplier condition, Duration clockStep) {
		// At most 1000 rounds of a 20 ms sleep, about 20 s in all, each moving the looper clock by
		// clockStep. After the last round a final check fails with "timed out".
		for (int round = 0; round < 1000; round++) {
			if (condition.getAsBoolean()) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(clockStep);
			try {
				// A real sleep gives the app's background threads time to run between rounds.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Waits (bounded) for the activity to start another screen; returns its intent. */
	public static Intent awaitStartedActivity(Activity activity, Duration clockStep) {
		Intent[] started = new Intent[1];
		// Dequeues one started intent per round and stops at the first one found.
		waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, clockStep);
		return started[0];
	}

	// ---------------------------------------------------------------- the device and the stand-ins

	public static void grantPermissions(String... permissions) {
		// Grants the permissions to the test application.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
	}

	public static void setNetworkConnected(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// true installs a connected Wi-Fi network as the active one; false leaves no active
		// network.
		shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Binds the billing stand-in for the Play Store's BIND intent, as the screens that buy ask for it. */
	public static void registerBillingService() {
		// Maps the billing BIND intent, with its package, to a component name and the local
		// binder, so bindService on that intent connects to it.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "InAppBillingService"), IInAppBillingService.Stub.localBinder());
	}

	/** Installs {@link MediaStoreProvider} for camera requests. */
	public static void registerMediaStore() {
		// Registers MediaStoreProvider under the media authority.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	/**
	 * The device's media provider, as far as a camera intent needs it: Android asks it to scan the file a
	 * camera intent carries (target SDK below 30), and the scanned file keeps its file Uri.
	 */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Answers every call with the path given in arg as a file Uri under EXTRA_STREAM.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		/**
		 * The remaining operations do nothing and return null, 0 or true.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
	}

	/** Starts the stand-in server on the folder and points the system property the app reads its address from at it; returns its base URL. */
	public static String startLocalServer(LocalServer server, File root, String urlProperty) throws IOException {
		// Starts the server before its address is published, so the property always names a
		// running server.
		server.start(root);
		System.setProperty(urlProperty, server.baseUrl());
		return server.baseUrl();
	}
}
