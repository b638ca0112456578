/*
 * Drives the start path under Robolectric. The splash activity is created and resumed and must
 * request HomeActivity as its next started activity. Home, built from that same intent, must then
 * come up without finishing. Each screen's decor view is drawn into a PNG under the working
 * directory.
 */
package com.evtalor.ezywatermarklite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evtalor.ezywatermarklite.newdesign.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: launches the app as the launcher does and writes each screen to target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
	@Test
	public void splashOpensHome() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shot(splash, "splash");
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		shot(home, "home");
		assertFalse(home.isFinishing());
	}

	static void shot(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		// Sizes are clamped to 1 because createBitmap rejects zero, which a decor view that has
		// not been laid out can report.
		Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		new File("target/screens").mkdirs();
		// Try-with-resources closes the stream even if compression throws.
		try (FileOutputStream o = new FileOutputStream("target/screens/" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}
}
