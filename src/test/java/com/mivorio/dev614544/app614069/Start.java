/*
 * Acts as a runner rather than a check. It launches the app, waits for the thumbnails, draws the
 * whole decor view into a bitmap, saves it as a PNG, and prints the title and the number of
 * thumbnails shown.
 */
package com.mivorio.dev614544.app614069;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric (the host) as the launcher does, writes the window to
 * target/start.png and prints what it shows. Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		final Activity activity = Screens.launch();
		final int shown = Screens.waitForThumbnails(activity.findViewById(R.id.recycler));
		final View window = activity.getWindow().getDecorView();
		// The decor view has already been laid out by the launch, so its width and height are the
		// window's.
		final Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// The relative path resolves against the working directory, and its target folder must
		// already exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality value 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Title: " + activity.getActionBar().getTitle());
		System.out.println("Photos shown: " + shown);
	}
}
