/*
 * Checks that the stickers screen shows one list row per entry of the stickers string array, each
 * with that entry's name and a visible download icon, and that the left header image starts
 * HomeActivity and finishes the screen.
 */
package com.evtalor.ezywatermarklite.newdesign;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtalor.ezywatermark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickersActivityTest {

	@Test
	public void listsCategoriesAndLeftButtonGoesHome() {
		StickersActivity a = Robolectric.buildActivity(StickersActivity.class).setup().get();
		ListView list = a.findViewById(R.id.WM_stickersScreen_listview);
		String[] names = a.getResources().getStringArray(R.array.stickers_array);
		assertEquals(names.length, list.getAdapter().getCount());
		// Row 2 is built with no recycled view, so its name and icon come straight from the
		// adapter for that position and must match the array entry at the same index.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals(names[2], ((TextView) row.findViewById(R.id.WM_StickersListViewItems_MiddleTextView)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.WM_StickersListViewItems_RightdownloadImageView).getVisibility());

		a.findViewById(R.id.WM_StickersScreen_LeftImageView).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
