/*
 * Holds one compile-time switch, always false here, and hands it out through isWallpaperDisabled.
 */
package com.mivorio.dev614544.app614069;

/**
 * Build flags of this app.
 */
public final class FeatureFlags {
	private static final boolean WALLPAPER_DISABLED = false;

	public static boolean isWallpaperDisabled() {
		return WALLPAPER_DISABLED;
	}
}
