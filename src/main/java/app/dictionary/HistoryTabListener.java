/*
 * Keeps the main tab activity and, on any click, moves its tab host to a fixed zero-based index.
 */
package app.dictionary;

import android.view.View;

import com.galtetor.totaldic.activity.MainTabActivity;

/**
 * Switches to the history tab, tab 1.
 */
public final class HistoryTabListener implements View.OnClickListener {
	private MainTabActivity activity;

	public HistoryTabListener(MainTabActivity tabActivity) {
		this.activity = tabActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.getTabHost().setCurrentTab(1);
	}
}
