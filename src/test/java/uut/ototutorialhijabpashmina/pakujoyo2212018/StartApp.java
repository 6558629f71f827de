/*
 * Launches the app the way the launcher would. start() prints the title and whether each grid cell
 * has its thumbnail, then draws the window's decor view into a bitmap and writes it as
 * target/screen.png. launch() is also what GalleryTest uses: it resolves the package's launch
 * intent, builds and sets up that activity, and polls the main looper until every attached
 * thumbnail has a drawable.
 */
package uut.ototutorialhijabpashmina.pakujoyo2212018;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, as the launcher does; prints the gallery and writes
 * target/screen.png. Run by README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		final Activity activity = launch();
		final RecyclerView grid = activity.findViewById(R.id.recycler);
		System.out.println("Title: " + activity.getTitle());
		for (int i = 0; i < grid.getChildCount(); i++) {
			final ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
			System.out.println("Cell " + i + ": " + activity.getResources().getStringArray(
					R.array.Gallery124718_photo_index_files)[i] + ", image set: " + (thumbnail.getDrawable() != null));
		}

		final View decor = activity.getWindow().getDecorView();
		// The decor view must have been laid out by setup(), since a width or height of 0 makes
		// createBitmap throw.
		final Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, and FileOutputStream fails if
		// the target folder does not exist there.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote target/screen.png");
	}

	/**
	 * Starts the launcher's activity and waits until its thumbnails have loaded.
	 */
	static Activity launch() throws Exception {
		final String pkg = RuntimeEnvironment.getApplication().getPackageName();
		final Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		final Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		final RecyclerView grid = activity.findViewById(R.id.recycler);

		// Thumbnails decode on ThumbnailCache's worker thread and arrive through posts to the main
		// looper, so each round sleeps 20 ms and then idles the looper. After 100 rounds, about 2
		// seconds, launch() returns even if some thumbnails are still missing.
		for (int i = 0; i < 100 && ! allLoaded(grid); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	private static boolean allLoaded(final RecyclerView grid) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
				return false;
			}
		}
		// An empty grid counts as not loaded, so the loop keeps waiting until cells exist.
		return grid.getChildCount() > 0;
	}
}
