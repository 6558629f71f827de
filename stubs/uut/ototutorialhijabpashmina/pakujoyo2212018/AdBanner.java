// Stand-in for the ad service, which is not part of this app: it shows no ad.
package uut.ototutorialhijabpashmina.pakujoyo2212018;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBanner {
	private AdBanner() {
	}

	/**
	 * Would load an ad into the layout; the stand-in leaves the layout empty.
	 */
	public static void load(final Activity activity, final LinearLayout layout) {
	}
}
