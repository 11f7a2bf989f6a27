/*
 * Keeps the main tab activity and, on any click, moves its tab host to a fixed zero-based index.
 */
package app.dictionary;

import android.view.View;

import com.galtetor.totaldic.activity.MainTabActivity;

/**
 * Switches to the bookmark tab, tab 2.
 */
public final class BookmarkTabListener implements View.OnClickListener {
	private MainTabActivity activity;

	public BookmarkTabListener(MainTabActivity tabActivity) {
		this.activity = tabActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.getTabHost().setCurrentTab(2);
	}
}
