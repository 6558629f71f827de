// Host shim, not app code: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in
// its signatures, so on SDK 35 WallpaperManager cannot load unless the class can be found.
package android.app.wallpaper;

/**
 * Holds no members; nothing in the shown tests creates or reads one.
 */
public final class WallpaperDescription {
}
