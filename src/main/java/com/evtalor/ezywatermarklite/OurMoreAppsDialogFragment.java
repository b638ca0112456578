/*
 * Builds the more-apps dialog. Each row's icon is drawn from a drawable resource into a bitmap,
 * paired with its name string and handed to OurMoreAppsAdapter. A tap on row n opens the store
 * page for the nth package in OUR_MORE_APPS_PACKAGES. Rows and packages are matched only by
 * position, so the list built in onCreateView and the array must be edited together.
 */
package com.evtalor.ezywatermarklite;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the maker's other apps; a tap opens the app's store page.
 */
public class OurMoreAppsDialogFragment extends DialogFragment {

	// the store packages, in the order of the rows
	static final String[] OUR_MORE_APPS_PACKAGES = {CommonMethods.sPackageNameEzyWatermarkPro,
			CommonMethods.sPackageNameEzyVideoWatermarkLite, "com.evtalor.autograph"};

	public static OurMoreAppsDialogFragment newInstance() {
		return new OurMoreAppsDialogFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getDialog() is null when the fragment is embedded as an ordinary fragment instead of
		// shown as a dialog, so the title feature is requested only in the dialog case.
		if (getDialog() != null) {
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		View view = inflater.inflate(R.layout.dialog_our_more_apps, container, false);

		List<OurMoreAppsData> lOurMoreAppsList = new ArrayList<OurMoreAppsData>();
		lOurMoreAppsList.add(new OurMoreAppsData(toBitmap(R.drawable.ic_launcher), getString(R.string.our_more_apps_pro)));
		lOurMoreAppsList.add(new OurMoreAppsData(toBitmap(R.drawable.ic_home_video), getString(R.string.our_more_apps_video)));
		lOurMoreAppsList.add(new OurMoreAppsData(toBitmap(R.drawable.autograph_ad), getString(R.string.our_more_apps_autograph)));

		ListView lvOurMoreApps = (ListView) view.findViewById(R.id.lvOurMoreApps);
		lvOurMoreApps.setAdapter(new OurMoreAppsAdapter(getActivity(), lOurMoreAppsList));
		lvOurMoreApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// position indexes the array directly, so a fourth row without a fourth package
				// would throw ArrayIndexOutOfBoundsException.
				openStorePage(OUR_MORE_APPS_PACKAGES[position]);
			}
		});
		return view;
	}

	private void openStorePage(String sPackage) {
		try {
			// The market: scheme opens the Play Store app; when no app handles it,
			// ActivityNotFoundException switches to the same page on the web.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + sPackage)));
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + sPackage)));
		}
	}

	/**
	 * Draws a drawable into a new bitmap at its intrinsic size, so resources of any drawable type
	 * can feed the Bitmap-based rows; ARGB_8888 keeps the transparent areas of the icon.
	 */
	private Bitmap toBitmap(int iDrawableId) {
		Drawable drawable = getResources().getDrawable(iDrawableId);
		// shape drawables have no size of their own
		int iWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 96;
		int iHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 96;
		Bitmap bitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, iWidth, iHeight);
		drawable.draw(canvas);
		return bitmap;
	}
}
