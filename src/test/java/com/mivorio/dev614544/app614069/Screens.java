/*
 * Holds the launch and waiting helpers that the screen tests share. Images decode on ImageLoader's
 * background thread and reach views only through main-looper posts, so each wait loop alternates a
 * short real sleep with idling the main looper.
 */
package com.mivorio.dev614544.app614069;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: starts the app as its launcher does and waits for images loaded off the main thread. */
final class Screens {
	static Activity launch() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the launcher intent, so tests follow whatever activity the manifest
		// marks as the launcher.
		final Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until every thumbnail that the recycler shows has its drawable; returns their number. */
	static int waitForThumbnails(final RecyclerView recycler) throws InterruptedException {
		for (int tries = 0; tries < 500; tries++) {
			shadowOf(Looper.getMainLooper()).idle();
			int loaded = 0;
			for (int i = 0; i < recycler.getChildCount(); i++) {
				if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
					loaded++;
				}
			}
			// Requiring loaded > 0 stops an empty recycler, before its first layout, from passing
			// as fully loaded.
			if (loaded > 0 && loaded == recycler.getChildCount()) {
				return loaded;
			}
			// The loop runs at most 500 rounds of 10 ms, about five seconds, before the
			// AssertionError.
			Thread.sleep(10);
		}
		throw new AssertionError("thumbnails not loaded");
	}

	/** Long-presses view and returns the context menu that it shows. */
	static AlertDialog longPress(final View view) {
		view.performLongClick();
		// Returns the latest dialog Robolectric recorded, assuming the long click opened one.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void waitForDrawable(final ImageView view) throws InterruptedException {
		// Unlike waitForThumbnails, this gives up silently; callers then meet a null drawable in
		// their own assertions.
		for (int tries = 0; tries < 500 && view.getDrawable() == null; tries++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
