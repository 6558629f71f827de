/*
 * Keeps the running Application in a static field that onCreate sets, so get() returns null if it
 * is called before the application has been created.
 */
package uut.ototutorialhijabpashmina.pakujoyo2212018;

import android.app.Application;

/**
 * The application; gives code without a Context of its own the running instance.
 */
public class AndromoApplication extends Application {
	private static AndromoApplication instance;

	/**
	 * Returns the running application.
	 */
	public static AndromoApplication get() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
