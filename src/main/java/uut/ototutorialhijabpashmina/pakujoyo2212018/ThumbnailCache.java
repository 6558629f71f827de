/*
 * Loads thumbnails for the whole process. of() hands out one instance per application context.
 * load() returns hits from the cache at once; otherwise it decodes the asset on a single
 * background thread, then posts to the main thread to store the result and call the callback.
 * Cache writes and callbacks therefore always run on the main thread. Two load() calls for the
 * same uncached file both queue a decode, and the later put replaces the earlier.
 */
package uut.ototutorialhijabpashmina.pakujoyo2212018;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads thumbnails from the assets off the main thread and keeps them for the app.
 */
public final class ThumbnailCache {
	private static ThumbnailCache instance;
	private final Context context;
	/**
	 * sizeOf is not overridden, so the LruCache counts entries, not bytes: it holds at most 64
	 * thumbnails and evicts the least recently used.
	 */
	private final LruCache<String, BitmapDrawable> cache = new LruCache<>(64);
	/**
	 * One worker thread decodes the files one after another, in the order they were submitted.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ThumbnailCache(final Context context) {
		this.context = context;
	}

	/**
	 * Returns the app's cache.
	 */
	public static synchronized ThumbnailCache of(final Context context) {
		final Context app = context.getApplicationContext();
		// A new instance is built only when the application context changes; otherwise every
		// caller shares one cache and one worker thread.
		if (instance == null || instance.context != app) {
			instance = new ThumbnailCache(app);
		}
		return instance;
	}

	/**
	 * Returns the cached image of the asset file at once, or null after starting to load it;
	 * the loaded image is then handed to the callback on the main thread.
	 */
	public BitmapDrawable load(final String file, final ImageLoadCallback callback) {
		final BitmapDrawable cached = cache.get(file);
		if (cached != null) {
			return cached;
		}

		executor.execute(() -> {
			try (InputStream in = context.getAssets().open(file)) {
				final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
				mainHandler.post(() -> {
					cache.put(file, drawable);
					callback.onImageLoaded(drawable);
				});
			} catch (final IOException e) {
				// On failure the callback is never called, so the view keeps whatever it showed
				// before.
				Log.w("ThumbnailCache", "Unable to load " + file, e);
			}
		});
		return null;
	}
}
