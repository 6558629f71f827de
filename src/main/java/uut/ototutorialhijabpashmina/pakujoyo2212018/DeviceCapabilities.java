/*
 * Judges restrictions by the build manufacturer alone: isRestricted() is true when
 * Build.MANUFACTURER equals "Amazon", in any letter case.
 */
package uut.ototutorialhijabpashmina.pakujoyo2212018;

import android.os.Build;

/**
 * What the device lets the app do.
 */
public final class DeviceCapabilities {
	private DeviceCapabilities() {
	}

	/**
	 * Whether the device keeps apps from setting the wallpaper, as Amazon's devices do.
	 */
	public static boolean isRestricted() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
