/*
 * Finds a theme resource id, preferring the activity's manifest entry over the application's.
 */
package com.mivorio.dev614544.app614069;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ThemeResolver {
	/**
	 * Returns the theme resource that the activity runs with: its own, else the application's.
	 */
	public static int getThemeResId(final Context context) {
		if (context instanceof Activity) {
			try {
				// getThemeResource already falls back to the application theme when the activity
				// declares none. A lookup failure also ends at the application theme below.
				return context.getPackageManager().getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
			}
			catch (final PackageManager.NameNotFoundException e) {
			}
		}
		return context.getApplicationInfo().theme;
	}
}
