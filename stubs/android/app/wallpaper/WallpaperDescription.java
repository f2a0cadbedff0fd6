/*
 * Empty stand-in for an API 36 class that Robolectric's WallpaperManager shadow names and
 * android-all 15 lacks; without it any use of WallpaperManager fails under Robolectric.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
