/*
 * Read-only content provider that serves files from the app's assets, mapping a URI path minus its
 * leading slash to an asset name. onCreate caches the AssetManager that the opening and query
 * methods use. Insert, update and delete change nothing, and every item is reported as image/jpeg.
 */
package com.mivorio.dev614544.app614069;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
	/**
	 * Builds the localized "unable to open file" message for the given uri.
	 */
	private static String buildErrorMessage(final Uri uri) {
		return MivorioApplication.a().getString(R.string.unable_to_open_file, uri);
	}

	/**
	 * Set in onCreate, which the framework calls before it routes any request to the provider.
	 */
	private AssetManager assetManager;

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(final Uri uri) {
		// The same type for every URI, whatever the asset actually holds.
		return "image/jpeg";
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		this.assetManager = this.getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
		// Verify we have a valid asset path
		final String path = uri.getPath().substring(1);
		if (path == null) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}

		// Attempt to create a AssetFileDescriptor for the given path
		final AssetFileDescriptor fd;
		try {
			// openFd needs the asset to be stored uncompressed in the APK; otherwise it throws
			// IOException, which is reported as FileNotFoundException with the localized message.
			fd = this.assetManager.openFd(path);
		}
		catch (final IOException e) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
		return fd;
	}

	@Override
	public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
		// Reads go through the asset-descriptor overrides, which never call this method.
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeTypeFilter, final Bundle opts) throws FileNotFoundException {
		// Verify we have a valid asset path
		final String path = uri.getPath().substring(1);
		if (path == null) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}

		// Attempt to create a AssetFileDescriptor for the given path
		final AssetFileDescriptor fd;
		try {
			// Same as openAssetFile; the MIME filter and the options are not consulted.
			fd = this.assetManager.openFd(path);
		}
		catch (final IOException e) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
		return fd;
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
		final String path = uri.getPath().substring(1);
		// The size stays 0 when the asset can't be opened or is empty, and a size of 0 drops the
		// SIZE column from the result.
		long assetSize = 0;
		if (path != null) {
			AssetFileDescriptor afd = null;
			try {
				afd = this.assetManager.openFd(path);
				if (afd != null) {
					assetSize = afd.getLength();
				}
			}
			catch (final IOException e) {
				assetSize = 0;
			}
			// The descriptor is needed only for its length, so it is closed at once, and a failure
			// while closing is ignored.
			if (afd != null) {
				try {
					afd.close();
				}
				catch (final IOException e) {}
			}
		}
		final String[] cols = assetSize == 0 ? new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA, } : new String[] {
				OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA, };
		final MatrixCursor cursor = new MatrixCursor(cols);
		cursor.addRow(assetSize == 0 ? new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() }
				: new Object[] { uri.getLastPathSegment(), assetSize, "image/jpeg", uri.getLastPathSegment() });
		return cursor;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		return 0;
	}

}
