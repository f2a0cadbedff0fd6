/*
 * Covers the photo detail screen in two ways. One is a full flow: tap the second thumbnail, wait
 * for the photo to load, then press Up. The other measures AspectRatioImageView directly under
 * each fitMode, with and without a width cap taken from an ancestor's width and a ratio; the
 * helper always offers an exact 300x300 space.
 */
package com.mivorio.dev614544.app614069;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {
	@Test
	public void tapOpensThatPhotoAndUpReturns() throws Exception {
		final Activity index = Screens.launch();
		final RecyclerView recycler = index.findViewById(R.id.recycler);
		Screens.waitForThumbnails(recycler);
		recycler.getChildAt(1).performClick();
		// Robolectric only records started intents, so the detail screen is built by hand from the
		// recorded intent and carries whatever extras the index screen put in.
		final Intent started = shadowOf(index).getNextStartedActivity();
		assertEquals(Gallery90777_Content.class.getName(), started.getComponent().getClassName());

		final Activity detail = Robolectric.buildActivity(Gallery90777_Content.class, started).setup().get();
		// The detail screen titles itself with Gallery90777_activity_title, which GalleryIndexTest
		// also expects on the launcher.
		assertEquals(index.getTitle(), detail.getActionBar().getTitle());
		final AspectRatioImageView photo = detail.findViewById(R.id.photo);
		Screens.waitForDrawable(photo);
		// photo_02.jpg is 320x480: in the 320 px wide content area it fits the height, undistorted.
		final View content = detail.findViewById(android.R.id.content);
		assertEquals(320, photo.getDrawable().getIntrinsicWidth());
		assertEquals(480, photo.getDrawable().getIntrinsicHeight());
		assertEquals(content.getHeight(), photo.getHeight());
		// The height fills the content area and the width is 320/480 of it; the last argument
		// allows 1 px of rounding.
		assertEquals(content.getHeight() * 320 / 480, photo.getWidth(), 1);

		// This goes through MivorioActivity.onOptionsItemSelected, which acts only because the
		// class Gallery90777 exists.
		shadowOf(detail).clickMenuItem(android.R.id.home);
		final Intent up = shadowOf(detail).getNextStartedActivity();
		assertEquals(Gallery90777.class.getName(), up.getComponent().getClassName());
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(detail.isFinishing());
	}

	private static AspectRatioImageView measure(final AttributeSet attrs, final Drawable drawable, final int padding) {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final FrameLayout ancestor = new FrameLayout(activity);
		// The id lets a parentId of @id/recycler find this ancestor, and its 400 px layout width
		// is the base for the cap.
		ancestor.setId(R.id.recycler);
		ancestor.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
		final AspectRatioImageView view = new AspectRatioImageView(activity, attrs);
		view.setPadding(padding, padding, padding, padding);
		view.setImageDrawable(drawable);
		ancestor.addView(view);
		view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
		return view;
	}

	private static Drawable drawable200x100() {
		final ShapeDrawable drawable = new ShapeDrawable();
		drawable.setIntrinsicWidth(200);
		drawable.setIntrinsicHeight(100);
		return drawable;
	}

	private static void assertSize(final int width, final int height, final View view) {
		assertEquals(width, view.getMeasuredWidth());
		assertEquals(height, view.getMeasuredHeight());
	}

	@Test
	public void aspectRatioMeasureRules() {
		// A 2:1 drawable in a 300x300 space becomes 300x150 when width is fitted, whether or not
		// height is fitted too.
		assertSize(300, 150, measure(attrs("width|height", null, null), drawable200x100(), 0));
		assertSize(300, 150, measure(attrs("width", null, null), drawable200x100(), 0));
		// Fitting only the height keeps 300 and derives a width of 600, more than the 300 offered.
		assertSize(600, 300, measure(attrs("height", null, null), drawable200x100(), 0));
		// Ancestor 400 wide, ratio 0.5, padding 10 each side: the width is capped to 180 of the 280 given.
		assertSize(200, 110, measure(attrs("width|height", "0.5", "@id/recycler"), drawable200x100(), 10));
		// A cap larger than the given space never grows the view.
		assertSize(300, 150, measure(attrs("width|height", "2", "@id/recycler"), drawable200x100(), 0));
		// Without a drawable the specs pass through.
		assertSize(300, 300, measure(attrs("width|height", null, null), null, 0));
	}

	private static AttributeSet attrs(final String fit, final String widthRatio, final String parent) {
		final org.robolectric.android.AttributeSetBuilder builder = Robolectric.buildAttributeSet().addAttribute(R.attr.fitMode, fit);
		if (widthRatio != null) {
			builder.addAttribute(R.attr.widthRatio, widthRatio).addAttribute(R.attr.parentId, parent);
		}
		return builder.build();
	}
}
