/*
 * Opens one gallery photo in full size. It reads the photo's index from the launching intent,
 * builds the asset path from the photo-file string array and asks ImageLoader for that path. A
 * cached drawable is shown at once; otherwise ThumbnailCallback sets the drawable when it arrives.
 * The other overrides fill MivorioActivity's hooks, which makes this a detail screen with a
 * toolbar whose Up leads to Gallery90777.
 */
package com.mivorio.dev614544.app614069;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import java.io.File;

/**
 * Shows one full photo, sized to the screen by its own aspect ratio.
 */
public class Gallery90777_Content extends MivorioActivity {
	private static MivorioActivity.ParentNavigationHelper helper = new MivorioActivity.ParentNavigationHelper();

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setToolbarTitle(R.string.Gallery90777_activity_title);
		// A missing extra gives 0, the first photo. The index must lie inside the photo-file
		// array, or the array lookup below throws.
		final int position = this.getIntent().getIntExtra("index_position", 0);
		final String photoUrl = "Gallery90777" + File.separator + "gallery_614069_614544_90777" + File.separator
				+ this.getResources().getStringArray(R.array.Gallery90777_photo_files)[position];
		final AspectRatioImageView photo = this.findViewById(R.id.photo);
		// The tag is set before the load starts because ThumbnailCallback sets the image only
		// while the tag still equals this path.
		photo.setTag(photoUrl);
		final BitmapDrawable bmd = ImageLoader.getInstance(this).loadDrawable(photoUrl, new ThumbnailCallback(photo, photoUrl));
		if (bmd != null) {
			photo.setImageDrawable(bmd);
			// A cache hit returns at once and queues no callback, so the tag is cleared here
			// instead.
			photo.setTag(null);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Gallery90777_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Detail";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return new String[] { Gallery90777.class.getName() };
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return helper.isEnabled(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.photo_detail);
	}
}
