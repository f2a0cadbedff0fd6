/*
 * Grid layout manager that, once attached and laid out, raises the span count so that columns on
 * the current RecyclerView come closest to a target width. Attaching stores a weak reference to
 * the RecyclerView and recomputes the count. If the view has no width yet, a one-shot global
 * layout listener recomputes after layout. setSpanCount records every applied count, so each
 * recomputation starts from the last applied value.
 */
package com.mivorio.dev614544.app614069;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

	/**
	 * Last count applied through setSpanCount, used as the input for recomputation.
	 */
	protected int spanCount;
	protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<RecyclerView>(null);

	public ColumnGridLayoutManager(final Context context, final int spanCount) {
		super(context, spanCount);
	}

	protected final int computeSpanCount(final int spanCount) {
		final RecyclerView recyclerView = this.recyclerViewRef.get();
		if (recyclerView == null) {
			return spanCount;
		}

		// Width 0 means the view is not laid out yet; the listener recomputes later, and meanwhile
		// the given count is kept.
		if (recyclerView.getWidth() == 0) {
			recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(recyclerView));
			return spanCount;
		}

		final Context context = recyclerView.getContext();
		if (cz.c(context)) {
			final int recyclerWidth = recyclerView.getWidth();
			final int screenWidth = cz.e(context);
			// The target width is the cz.e value split by the current count, so spanCount must be
			// non-zero here.
			final int targetColumnWidth = screenWidth / spanCount;
			int prevWidthDiff = Integer.MAX_VALUE;
			int bestSpanCount = spanCount;
			int bestWidthDiff = Integer.MAX_VALUE;
			// Try up to 9 larger span counts, stopping once the column width moves away from the target
			for (int i = 0; i < 9; i++) {
				final int newSpanCount = spanCount + i;
				final int columnWidth = recyclerWidth / newSpanCount;
				final int widthDiff = Math.abs(columnWidth - targetColumnWidth);
				// Example: cz.e gives 1080 and spanCount is 3, so the target is 360; on an
				// 1800-wide view, 3 columns differ by 240, 4 by 90, 5 by 0 and 6 by 60, which is
				// worse than the previous step, so the loop stops and returns 5; ties keep the
				// smaller count.
				if (widthDiff < bestWidthDiff) {
					bestWidthDiff = widthDiff;
					bestSpanCount = newSpanCount;
				}
				else if (widthDiff > prevWidthDiff) {
					break;
				}
				prevWidthDiff = widthDiff;
			}
			return bestSpanCount;
		}
		else {
			return spanCount;
		}
	}

	@Override
	public void onAttachedToWindow(final RecyclerView view) {
		super.onAttachedToWindow(view);
		this.recyclerViewRef = new WeakReference<RecyclerView>(view);
		this.setSpanCount(this.computeSpanCount(this.spanCount));
	}

	@Override
	public void onDetachedFromWindow(final RecyclerView view, final RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(view, recycler);
		// Clearing the reference makes later computeSpanCount calls return their input unchanged.
		this.recyclerViewRef = new WeakReference<RecyclerView>(null);
	}

	@Override
	public void setSpanCount(final int spanCount) {
		super.setSpanCount(spanCount);
		this.spanCount = spanCount;
	}

	protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private RecyclerView recyclerView;

		public SpanCountListener(final RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		@SuppressWarnings("deprecation")
		@Override
		public final void onGlobalLayout() {
			// Removing the listener first makes it run once per registration; below Jelly Bean
			// only the older method name exists.
			final ViewTreeObserver obs = this.recyclerView.getViewTreeObserver();
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				obs.removeGlobalOnLayoutListener(this);
			}
			else {
				obs.removeOnGlobalLayoutListener(this);
			}
			final GridLayoutManager layoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
			layoutManager.setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.spanCount));
		}
	}
}
