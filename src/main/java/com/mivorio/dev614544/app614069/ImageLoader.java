/*
 * Keeps one loader per application context. A cache hit returns the drawable straight away. A miss
 * queues a decode of the asset on a single background thread, then posts the result to the main
 * thread, where it is cached and handed to the caller's ThumbnailCallback. Cache writes and
 * callbacks therefore always happen on the main thread, and decodes run one at a time in request
 * order.
 */
package com.mivorio.dev614544.app614069;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes assets into drawables off the main thread and caches them by asset path.
 */
public class ImageLoader {
	private static ImageLoader instance;

	private final Context context;

	/**
	 * Only successful decodes are stored, and nothing is ever removed.
	 */
	private final Map<String, BitmapDrawable> cache = new HashMap<String, BitmapDrawable>();

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageLoader(final Context context) {
		this.context = context;
	}

	/**
	 * Returns the loader of the given context's application.
	 */
	public static synchronized ImageLoader getInstance(final Context context) {
		final Context appContext = context.getApplicationContext();
		// A different application context gets a new loader, and that loader starts with an empty
		// cache.
		if ((instance == null) || (instance.context != appContext)) {
			instance = new ImageLoader(appContext);
		}
		return instance;
	}

	/**
	 * Returns the cached drawable for assetPath. Otherwise returns null, and the callback gets the
	 * drawable on the main thread once it is decoded (null if the asset cannot be read).
	 */
	public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailCallback callback) {
		final BitmapDrawable cached = this.cache.get(assetPath);
		if (cached != null) {
			return cached;
		}
		// Two misses for the same path, made before the first decode ends, decode the asset twice;
		// the later result replaces the earlier one in the cache.
		this.executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					final InputStream in = ImageLoader.this.context.getAssets().open(assetPath);
					try {
						bitmap = BitmapFactory.decodeStream(in);
					}
					finally {
						// An IOException from close is caught below only after the bitmap has been
						// assigned, so the drawable is still delivered.
						in.close();
					}
				}
				catch (final IOException e) {
					e.printStackTrace();
				}
				final BitmapDrawable drawable = bitmap == null ? null : new BitmapDrawable(ImageLoader.this.context.getResources(), bitmap);
				ImageLoader.this.mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (drawable != null) {
							ImageLoader.this.cache.put(assetPath, drawable);
						}
						callback.imageLoaded(drawable);
					}
				});
			}
		});
		return null;
	}
}
