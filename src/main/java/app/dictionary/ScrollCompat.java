/*
 * A static helper that asks the view directly whether it can scroll in that direction.
 */
package app.dictionary;

import android.view.View;

class ScrollCompat {

	public static boolean canScrollHorizontally(View view, int direction) {
		return view.canScrollHorizontally(direction);
	}

}
