/* Stand-in for the RevMob ads SDK's banner: an empty view; no ad loads into it, so it takes no room. */
package com.revmob.ads.banner;

import android.content.Context;
import android.view.View;

public class RevMobBanner extends View {

	public RevMobBanner(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	/**
	 * Ignored, while the SDK sizes the banner with these values.
	 */
	public void setCustomSize(int width, int height) {
	}

	public void load() {
	}
}
