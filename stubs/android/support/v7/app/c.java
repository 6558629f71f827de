// Stand-in for the support library's alert dialog under the obfuscated name the code uses,
// which no served package has: its builder hands on to android.app.AlertDialog.Builder.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c {
	/** The builder. */
	public static class a {
		private final AlertDialog.Builder builder;

		public a(final Context context) {
			builder = new AlertDialog.Builder(context);
		}

		/** Sets the message. */
		public a b(final CharSequence message) {
			builder.setMessage(message);
			return this;
		}

		/** Sets the positive (OK) button. */
		public a a(final DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(android.R.string.ok, listener);
			return this;
		}

		/** Sets the negative (Cancel) button. */
		public a b(final DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(android.R.string.cancel, listener);
			return this;
		}

		/** Creates the dialog. */
		public AlertDialog a() {
			return builder.create();
		}
	}
}
