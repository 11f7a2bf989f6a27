/*
 * Handles only the IME search action. It calls the activity's click handler with its search button
 * and returns true to consume the event; any other action returns false so the default handling
 * runs.
 */
package app.dictionary;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key searches as the search button does.
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	private SearchActivity activity;

	SearchEditorActionListener(SearchActivity searchActivity) {
		this.activity = searchActivity;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId != EditorInfo.IME_ACTION_SEARCH) {
			return false;
		}
		activity.onClick(activity.searchButton);
		return true;
	}
}
