/*
 * Answers wallpaper questions for the whole app through AndromoApplication.get(), so these calls
 * need the application to have been created. isWallpaperSupported() needs both WallpaperManager
 * checks to pass. hasWallpaperChooser() asks the package manager whether any activity resolves
 * ACTION_SET_WALLPAPER, and openWallpaperChooser() starts that intent.
 */
package uut.ototutorialhijabpashmina.pakujoyo2212018;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;

/**
 * What the device offers for setting the wallpaper.
 */
public final class WallpaperSupport {
	private WallpaperSupport() {
	}

	/**
	 * Whether this device lets the app set the wallpaper.
	 */
	public static boolean isWallpaperSupported() {
		final WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.get());
		return manager.isWallpaperSupported() && manager.isSetWallpaperAllowed();
	}

	/**
	 * Whether an activity answers {@link Intent#ACTION_SET_WALLPAPER}.
	 */
	public static boolean hasWallpaperChooser() {
		return ! AndromoApplication.get().getPackageManager()
				.queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0).isEmpty();
	}

	/**
	 * Opens the system's wallpaper chooser.
	 */
	public static void openWallpaperChooser(final Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
