/*
 * Checks that a recent-items strip built with a null recent-images listener still adds one child
 * view per added picture path.
 */
package com.evtalor.ezywatermarklite.custom;

import static com.evtalor.ezywatermarklite.TestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Color;

import com.evtalor.ezywatermarklite.newdesign.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecentItemsLinearTest {

	@Test
	public void listenerBuiltStripAddsARecentPicture() {
		// The cast picks the constructor that takes the listener interface. A null listener must
		// not stop add from working.
		RecentItemsLinear strip = new RecentItemsLinear(RuntimeEnvironment.getApplication(),
				(MainActivity.interfaceForRecentlySelectedImages) null);
		strip.add(writePictureInCache("recent.png", 20, 20, Color.BLUE).getAbsolutePath(), 7);
		assertEquals(1, strip.getChildCount());
	}
}
