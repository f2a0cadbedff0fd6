/*
 * Drives the set-as-wallpaper menu item through every permission path. With write permission, the
 * photo is copied into the public Pictures folder, announced to the media scanner and offered in
 * an ATTACH_DATA chooser. Without it, a request with code 2 is made and the copy happens only on a
 * grant. A rationale dialog asks only through its positive button. When no app takes the chooser,
 * the wallpaper is set directly with a single toast.
 */
package com.mivorio.dev614544.app614069;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private static final String[] PERMISSION = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private Activity activity;

	private RecyclerView recycler;

	/**
	 * Every assertion on file names assumes this folder starts empty in each test.
	 */
	private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Dubai Wallpaper");

	/**
	 * Runs before each test, so every test gets a fresh activity with its thumbnails already
	 * loaded.
	 */
	@Before
	public void launch() throws Exception {
		this.activity = Screens.launch();
		this.recycler = this.activity.findViewById(R.id.recycler);
		Screens.waitForThumbnails(this.recycler);
	}

	private void chooseSetAsWallpaper(final int position) {
		shadowOf(Screens.longPress(this.recycler.getChildAt(position))).clickOnItem(0);
	}

	private byte[] photo(final int position) throws Exception {
		// Positions map to photo_01.jpg upward, so with this single-digit pattern only positions 0
		// to 8 give a valid name.
		return this.activity.getAssets().open("Gallery90777/gallery_614069_614544_90777/photo_0" + (position + 1) + ".jpg").readAllBytes();
	}

	@Test
	public void withPermissionCopiesPhotoAndOffersSetAs() throws Exception {
		shadowOf(this.activity.getApplication()).grantPermissions(PERMISSION);
		this.chooseSetAsWallpaper(1);
		final File copy = new File(this.folder, "wallpaper.jpg");
		assertArrayEquals(this.photo(1), Files.readAllBytes(copy.toPath()));
		final Intent scan = shadowOf(this.activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals("file://" + copy.getAbsolutePath(), scan.getDataString());
		final Intent chooser = shadowOf(this.activity).getNextStartedActivity();
		final Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/*", attach.getType());
		// The set-as data must be a MediaStore images URI, not the file URI of the copy.
		assertTrue(attach.getDataString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/"));

		this.chooseSetAsWallpaper(2);
		// The first copy already holds wallpaper.jpg, so the second copy gets wallpaper1.jpg
		// instead of overwriting it.
		assertArrayEquals(this.photo(2), Files.readAllBytes(new File(this.folder, "wallpaper1.jpg").toPath()));
	}

	@Test
	public void withoutPermissionAsksAndGoesOnOnlyWhenGranted() throws Exception {
		this.chooseSetAsWallpaper(3);
		// The request is made with code 2, and the results below are fed back with that same code.
		assertEquals(2, shadowOf(this.activity).getLastRequestedPermission().requestCode);
		this.activity.onRequestPermissionsResult(2, PERMISSION, new int[] { PackageManager.PERMISSION_DENIED });
		// A denial must not even create the folder.
		assertFalse(this.folder.exists());
		this.activity.onRequestPermissionsResult(2, PERMISSION, new int[] { PackageManager.PERMISSION_GRANTED });
		assertArrayEquals(this.photo(3), Files.readAllBytes(new File(this.folder, "wallpaper.jpg").toPath()));
	}

	@Test
	public void rationaleDialogAsksOnlyOnPositiveButton() {
		shadowOf(this.activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION[0], true);
		this.chooseSetAsWallpaper(0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(this.activity.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage());
		// Negative dismisses the dialog without asking; idling lets any work posted by the click
		// run before the check.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(this.activity).getLastRequestedPermission());

		this.chooseSetAsWallpaper(0);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(this.activity).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withNoSetAsAppSetsWallpaperDirectlyAndToastsOnce() throws Exception {
		shadowOf(this.activity.getApplication()).grantPermissions(PERMISSION);
		// Robolectric now rejects intents that no registered activity resolves, which stands in
		// for a device with no set-as app.
		shadowOf(this.activity.getApplication()).checkActivities(true);
		this.chooseSetAsWallpaper(0);
		// A bitmap set for the system wallpaper shows that the direct path ran.
		assertNotNull(shadowOf(WallpaperManager.getInstance(this.activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		this.activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		this.activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// Two change broadcasts must still produce only one toast.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(this.activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}
}
