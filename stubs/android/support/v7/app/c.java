/*
 * Stand-in for the support library's alert dialog under the obfuscated name that Gallery90777
 * uses; no served package has that name. It hands on to android.app.AlertDialog.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builder calls feed a platform AlertDialog.Builder, and show() displays the dialog it creates;
 * button labels are fixed to the platform OK and Cancel strings.
 */
public class c {
	private final AlertDialog dialog;

	c(final AlertDialog dialog) {
		this.dialog = dialog;
	}

	public void show() {
		this.dialog.show();
	}

	/**
	 * Builder: b(CharSequence) message, a(listener) positive button, b(listener) negative button,
	 * a() creates the dialog.
	 */
	public static class a {
		private final AlertDialog.Builder builder;

		public a(final Context context) {
			this.builder = new AlertDialog.Builder(context);
		}

		public a b(final CharSequence message) {
			this.builder.setMessage(message);
			return this;
		}

		public a a(final DialogInterface.OnClickListener listener) {
			this.builder.setPositiveButton(android.R.string.ok, listener);
			return this;
		}

		public a b(final DialogInterface.OnClickListener listener) {
			this.builder.setNegativeButton(android.R.string.cancel, listener);
			return this;
		}

		public c a() {
			return new c(this.builder.create());
		}
	}
}
