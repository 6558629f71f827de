/*
 * Walks an activity's parent class names in order and returns true for the first name that differs
 * from the activity's own class and loads through Class.forName. An empty array, or only
 * unloadable names, gives false.
 */
package uut.ototutorialhijabpashmina.pakujoyo2212018;

/**
 * Tells whether an activity has a parent screen to go Up to.
 */
public class ParentResolver {
	/**
	 * Returns true when the activity's parent class names name a class, other than the
	 * activity's own, that can be loaded.
	 */
	public boolean resolve(final AndromoActivity activity, final String style) {
		for (final String name : activity.getParentClassNamesArray()) {
			// Skipping the activity's own class keeps a screen from offering Up to itself.
			if (! name.equals(activity.getClass().getName())) {
				try {
					Class.forName(name);
					return true;
				} catch (final ClassNotFoundException e) {
					// Not part of this app; try the next one.
				}
			}
		}

		return false;
	}
}
