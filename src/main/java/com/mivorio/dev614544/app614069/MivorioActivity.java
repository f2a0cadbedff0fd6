/*
 * Runs a fixed start-up sequence for every screen. The subclass's setContentView hook runs right
 * after the platform onCreate, so a subclass that calls super.onCreate first can find its views.
 * The action bar is then either hidden or given an Up arrow. Pressing Up restarts the parent
 * screen and finishes this one.
 */
package com.mivorio.dev614544.app614069;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the content view through a hook and sets up the action bar,
 * with Up leading to the first parent class that exists.
 */
public abstract class MivorioActivity extends Activity {

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	protected abstract void setContentView();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView();
		final ActionBar actionBar = this.getActionBar();
		// There is no action bar when the window's theme provides none; in that case both toolbar
		// hooks are skipped.
		if (actionBar != null) {
			if (!this.isToolbarEnabled()) {
				actionBar.hide();
			}
			else {
				actionBar.setDisplayHomeAsUpEnabled(this.isParentReachable());
			}
		}
	}

	public void onDelayedAdLoad() {
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// This relies on isParentReachable being true only when getParentClass finds a class,
		// which ParentNavigationHelper checks.
		if (item.getItemId() == android.R.id.home && this.isParentReachable()) {
			final Intent intent = new Intent(this, this.getParentClass());
			// CLEAR_TOP removes the screens above an existing parent instance instead of stacking
			// a new parent on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void setToolbarTitle(final int resId) {
		this.setTitle(resId);
	}

	/**
	 * Returns the first class named by getParentClassNamesArray that exists, or null.
	 */
	private Class<?> getParentClass() {
		// Names are tried in order. A ClassNotFoundException just moves on to the next name, and
		// an empty array gives null.
		for (final String name : this.getParentClassNamesArray()) {
			try {
				return Class.forName(name);
			}
			catch (final ClassNotFoundException e) {
			}
		}
		return null;
	}

	public static class ParentNavigationHelper {
		/**
		 * True when context is a screen that names a parent class that exists.
		 */
		public boolean isEnabled(final Context context, final String style) {
			return (context instanceof MivorioActivity) && (((MivorioActivity) context).getParentClass() != null);
		}
	}
}
