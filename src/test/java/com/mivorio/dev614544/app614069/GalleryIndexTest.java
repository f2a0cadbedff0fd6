/*
 * Checks the launcher screen end to end under Robolectric with native graphics, so decoded pixels
 * can be compared. Every thumbnail must be laid out, shown from its own asset, and sized and
 * spaced as the grid computes. A late load must not overwrite a view that has been rebound to
 * another path.
 */
package com.mivorio.dev614544.app614069;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryIndexTest {
	private static final String FOLDER = "Gallery90777/gallery_614069_614544_90777/";

	@Test
	public void launcherShowsEveryThumbnailInASpacedGrid() throws Exception {
		final Activity activity = Screens.launch();
		assertEquals(activity.getString(R.string.Gallery90777_activity_title), activity.getActionBar().getTitle());
		final RecyclerView recycler = activity.findViewById(R.id.recycler);
		assertTrue(recycler instanceof DetachingRecyclerView);
		final String[] thumbnails = activity.getResources().getStringArray(R.array.Gallery90777_photo_index_files);
		// Equal counts mean every thumbnail in the array is on screen at once and has its
		// drawable.
		assertEquals(thumbnails.length, Screens.waitForThumbnails(recycler));
		// 320x470 px: a third of the shorter side is 106, 320 / 106 rounds up to 4 columns of 80.
		assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		for (int i = 0; i < thumbnails.length; i++) {
			final ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
			assertEquals(80, thumbnail.getLayoutParams().width);
			final Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
			final Bitmap asset = BitmapFactory.decodeStream(activity.getAssets().open(FOLDER + thumbnails[i]));
			// The pixel at (10, 10) must match between the shown bitmap and the freshly decoded
			// asset, so every thumbnail must be at least 11 px in each direction.
			assertEquals(asset.getPixel(10, 10), shown.getPixel(10, 10));
		}
		// 4 dp of spacing at mdpi: 2 px on each side of every item.
		final View first = recycler.getChildAt(0);
		// The gap is 2 px right of the first item plus 2 px left of the second.
		assertEquals(first.getRight() + 4, recycler.getChildAt(1).getLeft());
		assertEquals(2, first.getTop());
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildCount());
	}

	@Test
	public void thumbnailArrivingAfterRebindIsDropped() throws Exception {
		final Activity activity = Screens.launch();
		final ImageView view = new ImageView(activity);
		view.setTag(FOLDER + "thumb_02.jpg");
		// The callback belongs to thumb_01 while the view now waits for thumb_02. The 4x4 bitmap
		// must therefore be ignored and the tag kept.
		new ThumbnailCallback(view, FOLDER + "thumb_01.jpg").imageLoaded(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		assertNull(view.getDrawable());
		assertEquals(FOLDER + "thumb_02.jpg", view.getTag());
	}
}
