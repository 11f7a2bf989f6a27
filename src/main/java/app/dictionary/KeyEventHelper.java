package app.dictionary;

import android.view.KeyEvent;

/**
 * The only class that names KeyEvent's meta state checks; each parameter is a meta state.
 */
class KeyEventHelper {

        /**
         * True when the pressed modifiers are exactly the given ones; lock keys such as caps lock
         * do not count.
         */
        public static boolean hasModifiers(int metaState, int modifiers) {
            return KeyEvent.metaStateHasModifiers(metaState, modifiers);
        }

        public static boolean hasNoModifiers(int metaState) {
            return KeyEvent.metaStateHasNoModifiers(metaState);
        }

}
