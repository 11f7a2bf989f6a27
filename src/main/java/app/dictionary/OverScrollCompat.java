/*
 * A static helper that returns the view's own over-scroll mode.
 */
package app.dictionary;

import android.view.View;

class OverScrollCompat {

	public static int getOverScrollMode(View view) {
		return view.getOverScrollMode();
	}

}
