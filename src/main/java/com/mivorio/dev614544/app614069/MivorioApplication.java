/*
 * Stores itself in a static field as soon as its base context is attached. From then on a()
 * returns the application; before that it returns null.
 */
package com.mivorio.dev614544.app614069;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has none of its own, such as FileAssetProvider's
 * error messages.
 */
public class MivorioApplication extends Application {
	private static Context instance;

	/**
	 * Returns the application. It is set when the base context is attached, before any content
	 * provider is created.
	 */
	public static Context a() {
		return instance;
	}

	@Override
	protected void attachBaseContext(final Context base) {
		super.attachBaseContext(base);
		instance = this;
	}
}
