/*
 * Reads screen facts from the context's current resources.
 */
package com.mivorio.dev614544.app614069;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class cz {
	/**
	 * True when the device is in landscape.
	 */
	public static boolean c(final Context context) {
		// Square or undefined orientations also give false.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * The screen's width in portrait: the shorter display side, in px.
	 */
	public static int e(final Context context) {
		final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Both orientations give the same value; a 320x470 screen returns 320 whether it is held
		// upright or turned.
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}
}
