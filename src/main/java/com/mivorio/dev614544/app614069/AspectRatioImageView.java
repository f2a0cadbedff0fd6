/*
 * Sizes an ImageView to match its drawable's aspect ratio and can cap the available space at a
 * fraction of a chosen ancestor's size. The constructor reads the flags, the ancestor id and the
 * two ratios once from XML attributes. onMeasure then removes padding and applies the ancestor
 * cap. It builds exact specs from the drawable's intrinsic size, and falls back to default
 * ImageView measuring when there is no usable drawable.
 */
package com.mivorio.dev614544.app614069;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
	/**
	 * Fractions of the ancestor's width and height that act as upper bounds; when both are 1 the
	 * ancestor lookup is skipped.
	 */
	private final double heightRatio;

	private final double widthRatio;

	private final boolean fitWidth;

	private final boolean fitHeight;

	/**
	 * Id of the ancestor whose size feeds the cap; View.NO_ID disables the cap.
	 */
	private final int parentId;

	public AspectRatioImageView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AspectRatioImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray arr = context.obtainStyledAttributes(attrs, cl.a.AspectRatioImageView, defStyle, 0);
		// Attribute index 0 is a bit set: 1 enables width fitting, 2 enables height fitting, and 3
		// enables both.
		this.fitWidth = (arr.getInt(0, 0) & 1) == 1;
		this.fitHeight = (arr.getInt(0, 0) & 2) == 2;
		this.parentId = arr.getResourceId(2, View.NO_ID);
		this.widthRatio = arr.getFloat(3, 1.0F);
		this.heightRatio = arr.getFloat(1, 1.0F);
		arr.recycle();
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

		final int paddingX = this.getPaddingLeft() + this.getPaddingRight();
		final int paddingY = this.getPaddingTop() + this.getPaddingBottom();

		double viewWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingX;
		double viewHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingY;
		if ((this.parentId != View.NO_ID) && ((this.widthRatio != 1) || (this.heightRatio != 1))) {
			// Find parent by id
			View parent = (View) this.getParent();
			// Walks up the parent chain until the id matches; if no ancestor has it, parent ends
			// as null and no cap applies.
			while (parent != null) {
				if (parent.getId() == this.parentId) {
					break;
				}
				parent = (View) parent.getParent();
			}

			if (parent != null) {
				final ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
				if (layoutParams != null) {
					// A positive layout size is fixed; MATCH_PARENT and WRAP_CONTENT are negative,
					// so the ancestor's last measured size is used instead.
					final double parentWidth = layoutParams.width > 0 ? layoutParams.width : parent.getMeasuredWidth();
					final double parentHeight = layoutParams.height > 0 ? layoutParams.height : parent.getMeasuredHeight();
					final double altViewWidth = (parentWidth * this.widthRatio) - paddingX;
					final double altViewHeight = (parentHeight * this.heightRatio) - paddingY;
					// The cap only shrinks: ancestor width 1000, widthRatio 0.5 and paddingX 20
					// give 480, so an available 680 becomes 480 while 400 stays.
					if ((altViewWidth > 0) && (viewWidth > altViewWidth)) {
						viewWidth = altViewWidth;
					}
					if ((altViewHeight > 0) && (viewHeight > altViewHeight)) {
						viewHeight = altViewHeight;
					}
				}
			}
		}

		final Drawable d = this.getDrawable();

		if (d != null) {
			if (this.fitWidth && this.fitHeight) { // Fit width and height
				final double drawableWidth = d.getIntrinsicWidth();
				final double drawableHeight = d.getIntrinsicHeight();
				if ((drawableWidth > 0) && (drawableHeight > 0)) {
					final double widthScale = viewWidth / drawableWidth;
					final double heightScale = viewHeight / drawableHeight;

					// No Distortion
					final double scale = Math.min(Math.abs(widthScale), Math.abs(heightScale));
					// The smaller scale makes the drawable fit both limits: a 400x200 drawable in
					// 480x480 gives scales 1.2 and 2.4, and 1.2 yields 480x240 before padding;
					// adding 0.5 then truncating rounds to the nearest pixel.
					final int width = (int) ((scale * drawableWidth) + 0.5) + paddingX;
					final int height = (int) ((scale * drawableHeight) + 0.5) + paddingY;
					super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
					return;
				}
			}
			else if (this.fitWidth) { // matched width
				final double drawableWidth = d.getIntrinsicWidth();
				if (drawableWidth > 0) {
					// Height follows width by the drawable's ratio: width 480 with a 400x200
					// drawable gives 240 plus vertical padding, and the incoming width spec is
					// passed on as is.
					final int height = (int) (((viewWidth * d.getIntrinsicHeight()) / drawableWidth) + 0.5) + paddingY;
					super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
					return;
				}
			}
			else if (this.fitHeight) { // matched height
				final double drawableHeight = d.getIntrinsicHeight();
				if (drawableHeight > 0) {
					final int width = (int) (((viewHeight * d.getIntrinsicWidth()) / drawableHeight) + 0.5) + paddingX;
					super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
					return;
				}
			}
		}

		// Reached with no drawable, with neither fit flag set, or with a non-positive intrinsic
		// size, such as the -1 reported by drawables that have none.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
