/*
 * Reads the int stored under "selected_index" in the default shared preferences, giving -1 when
 * the key is absent; nothing in this class writes it.
 */
package uut.ototutorialhijabpashmina.pakujoyo2212018;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Keeps the selected photo index in the app's preferences.
 */
public final class SelectionStore {
	private SelectionStore() {
	}

	/**
	 * Returns the stored selected index, or -1 when none is stored.
	 */
	public static int loadSelectedIndex(final Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("selected_index", -1);
	}
}
