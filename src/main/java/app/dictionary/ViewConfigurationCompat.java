/*
 * Returns the scaled touch slop through an implementation chosen by SDK level when the class
 * loads. From Honeycomb on, the call goes to ViewConfigurationHelper. Earlier versions read it
 * directly from ViewConfiguration.
 */
package app.dictionary;

import android.os.Build;
import android.view.ViewConfiguration;

public class ViewConfigurationCompat {
	static interface ViewConfigurationImpl {
		int getScaledTouchSlop(ViewConfiguration config);
	}

	static class BaseViewConfigurationImpl implements ViewConfigurationCompat.ViewConfigurationImpl {
		@Override
		public int getScaledTouchSlop(ViewConfiguration config) {
			return config.getScaledTouchSlop();
		}
	}

	static class HoneycombViewConfigurationImpl implements ViewConfigurationCompat.ViewConfigurationImpl {
		@Override
		public int getScaledTouchSlop(ViewConfiguration config) {
			return ViewConfigurationHelper.getScaledTouchSlop(config);
		}
	}

	/**
	 * This is assigned only in the static block, before any call can reach it.
	 */
	static ViewConfigurationCompat.ViewConfigurationImpl IMPL;

	public static int getScaledTouchSlop(ViewConfiguration config) {
		return IMPL.getScaledTouchSlop(config);
	}

	static {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			IMPL = new HoneycombViewConfigurationImpl();
		} else {
			IMPL = new BaseViewConfigurationImpl();
		}
	}
}
