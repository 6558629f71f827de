/*
 * Binds an ImageView to the asset file it was waiting for. When ThumbnailCache has loaded the
 * image, onImageLoaded sets the drawable only if the view's tag still equals that file, then
 * clears the tag. A view whose tag has since changed keeps its newer image.
 */
package uut.ototutorialhijabpashmina.pakujoyo2212018;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded image on its view, unless the view has since been bound to another file.
 */
public class ImageLoadCallback {
	private final ImageView view;
	private final String file;

	public ImageLoadCallback(final ImageView view, final String file) {
		this.view = view;
		this.file = file;
	}

	/**
	 * Called on the main thread with the loaded image.
	 */
	public void onImageLoaded(final BitmapDrawable drawable) {
		// The tag names the file the view is still waiting for.
		if (file.equals(view.getTag())) {
			view.setImageDrawable(drawable);
			view.setTag(null);
		}
	}
}
