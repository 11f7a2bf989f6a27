/*
 * Content observer that reloads the history fragment on every change callback, delivered on the
 * handler given at construction.
 */
package app.dictionary;

import android.database.ContentObserver;
import android.os.Handler;

final class HistoryChangeObserver extends ContentObserver {
	private HistoryFragment historyFragment;

	HistoryChangeObserver(HistoryFragment historyFragment, Handler handler) {
		super(handler);

		this.historyFragment = historyFragment;
	}

	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);

		HistoryFragment.reload(this.historyFragment);
	}
}
