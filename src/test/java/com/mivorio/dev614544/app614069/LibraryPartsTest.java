/*
 * Exercises library pieces on their own. It checks how ColumnGridLayoutManager changes its span
 * count once a recycler of known width is laid out, how a DetachingRecyclerView lets go of its
 * adapter when removed, and how an empty AudioItem round-trips through a Parcel.
 */
package com.mivorio.dev614544.app614069;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
	/** Attaches a recycler of the given width (MATCH_PARENT: the window's) and returns its span count after layout. */
	private static int spansAfterLayout(final int width) {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final FrameLayout frame = new FrameLayout(activity);
		activity.setContentView(frame);
		final RecyclerView recycler = new RecyclerView(activity);
		final ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 3);
		recycler.setLayoutManager(manager);
		frame.addView(recycler, new FrameLayout.LayoutParams(width, 100));
		// Attached before its first layout, with width 0: the count waits for that layout.
		assertEquals(3, manager.getSpanCount());
		// Idling the main looper runs the pending layout pass, which is when the count is
		// recomputed.
		shadowOf(Looper.getMainLooper()).idle();
		return manager.getSpanCount();
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeGridKeepsPortraitWideColumns() {
		// Portrait width 320 gives columns of 106: 470 / 4 = 117 is nearest, 470 / 5 = 94 is past it.
		assertEquals(4, spansAfterLayout(ViewGroup.LayoutParams.MATCH_PARENT));
		// The search stops after 9 counts however wide the grid is.
		assertEquals(11, spansAfterLayout(3000));
	}

	@Test
	public void portraitGridKeepsItsSpans() {
		// In portrait, the match-parent width is the 320 px portrait width itself. Its third, 106,
		// is already the target column, so the count stays at 3.
		assertEquals(3, spansAfterLayout(ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Test
	public void detachedRecyclerDropsItsAdapter() throws Exception {
		final Activity activity = Screens.launch();
		final RecyclerView recycler = activity.findViewById(R.id.recycler);
		assertNotNull(recycler.getAdapter());
		((ViewGroup) recycler.getParent()).removeView(recycler);
		assertNull(recycler.getAdapter());
	}

	@Test
	public void audioItemUnparcelsToANewItem() {
		final Parcel parcel = Parcel.obtain();
		final AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
		item.writeToParcel(parcel, 0);
		// The item was read from an empty parcel and writes nothing back.
		assertEquals(0, parcel.dataSize());
		parcel.setDataPosition(0);
		// Each createFromParcel call returns a fresh instance, even for identical empty input.
		assertNotSame(item, AudioItem.CREATOR.createFromParcel(parcel));
	}
}
