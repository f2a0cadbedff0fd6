/*
 * Gives every grid item the same inset on all four sides. Neighbouring items therefore end up a
 * full spacing apart, while the grid's outer edges get only half of it.
 */
package com.mivorio.dev614544.app614069;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces grid items by the given dp: half of it on each side of every item.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int halfSpacing;

	public GridSpacingDecoration(final Context context, final float dp) {
		// dp is first converted to px for the display density, then halved and truncated. For
		// example, 4 dp at density 1 gives 4 px and 2 px per side, and 5 dp at density 1.5 gives
		// 7.5 px and 3 px per side.
		this.halfSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) / 2);
	}

	@Override
	public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
		outRect.set(this.halfSpacing, this.halfSpacing, this.halfSpacing, this.halfSpacing);
	}
}
