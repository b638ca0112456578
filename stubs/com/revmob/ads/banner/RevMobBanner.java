/* Stand-in for the RevMob ads SDK's banner: an empty view; no ad loads into it. */
package com.revmob.ads.banner;

import android.content.Context;
import android.view.View;

public class RevMobBanner extends View {

	public RevMobBanner(Context context) {
		super(context);
	}

	public void setCustomSize(int width, int height) {
	}

	public void load() {
	}
}
