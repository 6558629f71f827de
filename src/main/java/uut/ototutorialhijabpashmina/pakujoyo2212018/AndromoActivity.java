/*
 * Common base of the app's screens. onCreate sets the layout through the subclass's
 * setContentView(), then shows or hides the action bar, with Up offered only while
 * isParentReachable() holds, and logs a View event under the subclass's analytics type and title.
 * Up from the action bar starts the first name in getParentClassNamesArray(). Subclasses that look
 * up views must call super.onCreate first, because that is where the layout is set.
 */
package uut.ototutorialhijabpashmina.pakujoyo2212018;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the content, the action bar with Up to the parent screen,
 * and reports the screen to the analytics engine.
 */
public abstract class AndromoActivity extends Activity {
	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	protected boolean isDetailActivity() {
		return false;
	}

	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/**
	 * Returns the class names of the parent screens; Up starts the first one.
	 */
	public abstract String[] getParentClassNamesArray();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract String getActivityTitleForAnalytics();

	/**
	 * Sets the activity's content layout.
	 */
	protected abstract void setContentView();

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();

		final ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			if (isToolbarEnabled()) {
				actionBar.show();
				actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
			} else {
				actionBar.hide();
			}
		}

		Analytics.logEvent(getActivityTypeForAnalytics(), "View", getActivityTitleForAnalytics());
	}

	/**
	 * Sets the title shown in the action bar.
	 */
	protected void setToolbarTitle(final int titleId) {
		setTitle(titleId);
	}

	/**
	 * Handles Up by starting the parent screen on top of the existing one.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home && isParentReachable()) {
			try {
				// Only the first name is started. Before this line, isParentReachable() has
				// already checked the names, and with ParentResolver an empty array always makes
				// it false.
				final Intent intent = new Intent(this, Class.forName(getParentClassNamesArray()[0]));
				// CLEAR_TOP brings an existing parent instance in the task to the front and
				// finishes the screens above it, instead of stacking a new copy of the parent.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return true;
			} catch (final ClassNotFoundException e) {
				// Falls through to the default handling.
			}
		}

		// Other items come here, and so does Up when the parent class cannot be loaded; both get
		// the platform's default handling.
		return super.onOptionsItemSelected(item);
	}
}
