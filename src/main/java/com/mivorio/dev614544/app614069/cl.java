/*
 * Exposes the AspectRatioImageView attribute array under the nested class a; the field refers to
 * the same array object.
 */
package com.mivorio.dev614544.app614069;

public final class cl {
	public static final class a {
		public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
	}
}
