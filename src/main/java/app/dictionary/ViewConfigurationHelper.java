package app.dictionary;

import android.view.ViewConfiguration;

class ViewConfigurationHelper {

	public static int getScaledTouchSlop(ViewConfiguration config) {
		return config.getScaledTouchSlop();
	}
}
