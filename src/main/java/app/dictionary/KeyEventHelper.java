package app.dictionary;

import android.view.KeyEvent;

/**
 * The only class that calls KeyEvent's meta state checks, which exist from HONEYCOMB on.
 */
class KeyEventHelper {

	public static boolean hasModifiers(int metaState, int modifiers) {
		return KeyEvent.metaStateHasModifiers(metaState, modifiers);
	}

	public static boolean hasNoModifiers(int metaState) {
		return KeyEvent.metaStateHasNoModifiers(metaState);
	}
}
