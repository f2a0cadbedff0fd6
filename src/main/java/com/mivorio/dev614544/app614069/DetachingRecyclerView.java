/*
 * RecyclerView that drops its adapter when it is removed from the window; passing true to
 * swapAdapter also recycles the views currently shown instead of keeping them until the view is
 * attached again.
 */
package com.mivorio.dev614544.app614069;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
	public DetachingRecyclerView(final Context context) {
		super(context);
	}

	public DetachingRecyclerView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public DetachingRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Note: Adapter will remain null if view is re-attached unless adapter is reset
		this.swapAdapter(null, true);
	}
}
