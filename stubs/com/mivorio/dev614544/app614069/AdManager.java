/*
 * Stand-in for the ad service, which is not rebuilt here: it loads no ad and leaves the layout
 * empty.
 */
package com.mivorio.dev614544.app614069;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Its one static call ignores both the activity and the layout.
 */
public final class AdManager {
	public static void loadBannerAd(final Activity activity, final LinearLayout layout) {
	}
}
