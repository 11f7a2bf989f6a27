package app.dictionary;

import android.view.View;

/**
 * Toggles the bookmark of the history row whose position is the clicked star's tag.
 */
public final class BookmarkClickListener implements View.OnClickListener {
	private HistoryFragment fragment;

	BookmarkClickListener(HistoryFragment historyFragment) {
		this.fragment = historyFragment;
	}

	@Override
	public final void onClick(View v) {
		// Each star's tag must be the row position as an Integer, or this cast throws.
		int position = ((Integer) v.getTag()).intValue();
		HistoryFragment.toggleBookmark(fragment, fragment.adapter.getItem(position));
	}
}
