/*
 * Answers whether a key event's meta state matches given modifiers, using an implementation chosen
 * once when the class loads. From Honeycomb on, calls go to KeyEventHelper. Earlier versions use
 * BaseKeyEventImpl, which builds the result from bit masks.
 */
package app.dictionary;

import android.os.Build;
import android.view.KeyEvent;

public class KeyEventCompat {
	static interface KeyEventImpl {
		boolean hasModifiers(int metaState, int modifiers);

		boolean hasNoModifiers(int metaState);
	}

	static class BaseKeyEventImpl implements KeyEventImpl {
		/**
		 * If modifiers name convertTo, the two side masks are cleared from the state so either side
		 * matches. Naming both throws IllegalArgumentException. Side bits alone clear convertTo
		 * instead.
		 */
		private static int adjustMetaState(int metaState, int modifiers, int convertTo, int leftNotSpecifiedMask, int rightNotSpecifiedMask) {
			boolean convertToSpecified = (modifiers & convertTo) != 0;
			boolean notSpecified = (modifiers & (leftNotSpecifiedMask | rightNotSpecifiedMask)) != 0;
			if (convertToSpecified) {
				if (notSpecified) {
					throw new IllegalArgumentException("bad arguments");
				}
				// For example, a state of META_SHIFT_ON plus the left-shift bit, checked against
				// META_SHIFT_ON, loses its side bit and then matches.
				metaState &= ~(leftNotSpecifiedMask | rightNotSpecifiedMask);
			} else if (notSpecified) {
				metaState &= ~convertTo;
			}
			return metaState;
		}

		public int normalizeMetaState(int metaState) {
			// Any bit in 0xC0 adds META_SHIFT_ON, and any bit in 0x30 adds META_ALT_ON. The result
			// keeps only the bits in 0xF7.
			if ((metaState & 0xC0) != 0) {
				metaState |= KeyEvent.META_SHIFT_ON;
			}
			if ((metaState & 0x30) != 0) {
				metaState |= KeyEvent.META_ALT_ON;
			}
			return metaState & 0xF7;
		}

		@Override
		public boolean hasModifiers(int metaState, int modifiers) {
			metaState = normalizeMetaState(metaState) & 0xF7;
			// Shift and alt are adjusted separately, so each pair is checked for a clash on its
			// own.
			metaState = adjustMetaState(metaState, modifiers, KeyEvent.META_SHIFT_ON,
					KeyEvent.META_SHIFT_LEFT_ON, KeyEvent.META_SHIFT_RIGHT_ON);
			metaState = adjustMetaState(metaState, modifiers, KeyEvent.META_ALT_ON,
					KeyEvent.META_ALT_LEFT_ON, KeyEvent.META_ALT_RIGHT_ON);
			// True only when the adjusted state equals modifiers exactly, so extra state bits fail.
			return metaState == modifiers;
		}

		@Override
		public boolean hasNoModifiers(int metaState) {
			// This is true only when nothing is left after normalizing.
			return (normalizeMetaState(metaState) & 0xF7) == 0;
		}
	}

	static class HoneycombKeyEventImpl implements KeyEventCompat.KeyEventImpl {
		@Override
		public boolean hasModifiers(int metaState, int modifiers) {
			return KeyEventHelper.hasModifiers(metaState, modifiers);
		}

		@Override
		public boolean hasNoModifiers(int metaState) {
			return KeyEventHelper.hasNoModifiers(metaState);
		}
	}

	/**
	 * This is set only in the static block below, so it is never null once the class has loaded.
	 */
	static KeyEventCompat.KeyEventImpl IMPL;

	public static boolean metaStateHasModifiers(KeyEvent event, int modifiers) {
		return IMPL.hasModifiers(event.getMetaState(), modifiers);
	}

	public static boolean metaStateHasNoModifiers(KeyEvent event) {
		return IMPL.hasNoModifiers(event.getMetaState());
	}

	static {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			IMPL = new KeyEventCompat.HoneycombKeyEventImpl();
		} else {
			IMPL = new KeyEventCompat.BaseKeyEventImpl();
		}
	}
}
