/*
 * Follows a photo from the long-press menu's Share item to the bytes another app would read. The
 * chooser must wrap an ACTION_SEND of image/jpeg whose stream is a FileAssetProvider content URI
 * built from the asset path. That URI must open to the asset's exact bytes and answer queries with
 * name, size, type and data. A second test checks what the provider answers for an asset that does
 * not exist.
 */
package com.mivorio.dev614544.app614069;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * Share URIs are this prefix followed by the asset path unchanged, so PROVIDER + PHOTO is the
	 * expected stream.
	 */
	private static final String PROVIDER = "content://com.mivorio.dev614544.app614069.provider.FileAssetProvider/";
	private static final String PHOTO = "Gallery90777/gallery_614069_614544_90777/photo_01.jpg";

	private static byte[] read(final InputStream in) throws Exception {
		try {
			// readAllBytes needs Java 9 or later on the test JVM.
			return in.readAllBytes();
		}
		finally {
			in.close();
		}
	}

	@Test
	public void longPressShareServesThePhoto() throws Exception {
		final Activity activity = Screens.launch();
		final RecyclerView recycler = activity.findViewById(R.id.recycler);
		Screens.waitForThumbnails(recycler);
		final AlertDialog menu = Screens.longPress(recycler.getChildAt(0));
		assertEquals(activity.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
		assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), menu.getListView().getAdapter().getItem(0).toString());
		assertEquals(activity.getString(R.string.photo_context_menu_share), menu.getListView().getAdapter().getItem(1).toString());
		shadowOf(menu).clickOnItem(1);

		final Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(Uri.parse(PROVIDER + PHOTO), stream);

		// As the receiving app reads it.
		final ContentResolver resolver = activity.getContentResolver();
		final byte[] photo = read(activity.getAssets().open(PHOTO));
		assertArrayEquals(photo, read(resolver.openInputStream(stream)));
		final Cursor cursor = resolver.query(stream, null, null, null, null);
		cursor.moveToFirst();
		// DATA holds only the file name, not a filesystem path.
		assertEquals("photo_01.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
		assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
		assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
		assertEquals("photo_01.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
	}

	@Test
	public void missingAssetHasNoSizeAndFailsToOpen() throws Exception {
		final Activity activity = Screens.launch();
		final ContentResolver resolver = activity.getContentResolver();
		final Uri missing = Uri.parse(PROVIDER + "Gallery90777/missing.jpg");
		final Cursor cursor = resolver.query(missing, null, null, null, null);
		// For a missing asset the cursor still has three columns, but SIZE is not among them.
		assertArrayEquals(new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA }, cursor.getColumnNames());
		// The expected message is unable_to_open_file formatted with the URI, and both open calls
		// must throw FileNotFoundException with exactly that message.
		final String message = activity.getString(R.string.unable_to_open_file, missing);
		try {
			resolver.openAssetFileDescriptor(missing, "r");
			fail();
		}
		catch (final FileNotFoundException e) {
			assertEquals(message, e.getMessage());
		}
		try {
			resolver.openTypedAssetFileDescriptor(missing, "image/*", null);
			fail();
		}
		catch (final FileNotFoundException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
