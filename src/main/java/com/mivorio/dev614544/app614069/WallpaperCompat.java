/*
 * Answers capability questions with fixed values or the SDK level. Devices from API 5 up count as
 * supported, and hasFallback always reports false.
 */
package com.mivorio.dev614544.app614069;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * What this build can do to set a wallpaper. WallpaperManager exists from API 5. No picker of its
 * own is bundled, so when no app takes the "set as" chooser the wallpaper is set directly.
 */
public final class WallpaperCompat {
	public static boolean isSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	}

	public static boolean hasFallback() {
		return false;
	}

	/**
	 * Opens the system's wallpaper picker.
	 */
	public static void applyFallback(final Activity activity) {
		// startActivity throws ActivityNotFoundException when no app handles this action.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
