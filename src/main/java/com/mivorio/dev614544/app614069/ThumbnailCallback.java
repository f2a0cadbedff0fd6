/*
 * Ties one ImageView to one asset path, so that an asynchronous load lands only on a view that is
 * still waiting for it.
 */
package com.mivorio.dev614544.app614069;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded drawable on the view that asked for it, unless the view has since been bound to
 * another url (its tag no longer equals this url).
 */
public class ThumbnailCallback {
	private final ImageView imageView;

	private final String url;

	public ThumbnailCallback(final ImageView imageView, final String url) {
		this.imageView = imageView;
		this.url = url;
	}

	public void imageLoaded(final BitmapDrawable drawable) {
		if (this.url.equals(this.imageView.getTag())) {
			this.imageView.setImageDrawable(drawable);
			// A null drawable, from an unreadable asset, still replaces the image. Clearing the
			// tag makes every later callback, for any path, fail the match.
			this.imageView.setTag(null);
		}
	}
}
