/*
 * Starts the given intent from the given activity and adds nothing to it; an
 * ActivityNotFoundException reaches the caller.
 */
package uut.ototutorialhijabpashmina.pakujoyo2212018;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class IntentLauncher {
	private IntentLauncher() {
	}

	public static void launch(final Activity activity, final Intent intent) {
		activity.startActivity(intent);
	}
}
