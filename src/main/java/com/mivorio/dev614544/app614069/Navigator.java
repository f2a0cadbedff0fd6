/*
 * Forwards the intent unchanged to the given activity's startActivity and adds nothing.
 */
package com.mivorio.dev614544.app614069;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {
	public static void startActivity(final Activity activity, final Intent intent) {
		activity.startActivity(intent);
	}
}
