/*
 * Shows one gallery photo at full size. onCreate reads the index_position extra, looks that index
 * up in the Gallery124718_photo_files array, and decodes that asset from the gallery folder into
 * the photo view. Up leads to Gallery124718 and is offered only when ParentResolver can load that
 * class.
 */
package uut.ototutorialhijabpashmina.pakujoyo2212018;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Activity showing one photo of the gallery.
 */
public class Gallery124718_Content extends AndromoActivity {
	/**
	 * ParentResolver keeps no fields, so all instances of this screen share one.
	 */
	private static ParentResolver parentResolver = new ParentResolver();

	@Override
	protected boolean isParentReachable() {
		return parentResolver.resolve(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return new String[] { Gallery124718.class.getName() };
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery124718_Content_activity_title);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_content);
	}

	/**
	 * Shows the photo at the index given by the intent's "index_position".
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Gallery124718_Content_activity_title);

		// The index must lie within the files array. A missing extra gives 0, the first photo,
		// while an index past the end throws before the try, outside the IOException catch.
		final int index = getIntent().getIntExtra("index_position", 0);
		final String[] files = getResources().getStringArray(R.array.Gallery124718_photo_files);

		try (InputStream in = getAssets().open("Gallery124718/gallery_734248_578290_124718/" + files[index])) {
			((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (final IOException e) {
			// The photo stays empty.
		}
	}
}
