package app.dictionary;

import android.view.ViewConfiguration;

/**
 * The only class that reads the touch slop from a ViewConfiguration.
 */
class ViewConfigurationHelper {

        /**
         * The slop is already scaled to the screen density, in pixels.
         */
        public static int getScaledTouchSlop(ViewConfiguration config) {
            return config.getScaledTouchSlop();
        }

}
