// Stand-in for the analytics service, which is not part of this app: it writes each event to the log.
package uut.ototutorialhijabpashmina.pakujoyo2212018;

import android.util.Log;

public final class Analytics {
	private Analytics() {
	}

	public static void logEvent(final String category, final String action) {
		Log.i("Analytics", category + ": " + action);
	}

	public static void logEvent(final String category, final String action, final String label) {
		Log.i("Analytics", category + ": " + action + " (" + label + ")");
	}
}
