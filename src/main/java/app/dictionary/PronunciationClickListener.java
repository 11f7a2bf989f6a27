package app.dictionary;

import android.view.View;

/**
 * Speaks the word of the history row whose position is the clicked speaker's tag.
 */
public final class PronunciationClickListener implements View.OnClickListener {
	private HistoryFragment fragment;

	PronunciationClickListener(HistoryFragment historyFragment) {
		this.fragment = historyFragment;
	}

	@Override
	public final void onClick(View v) {
		// The speaker's tag must be the row position as an Integer; the item is read at the time
		// of the click.
		WordItem item = fragment.adapter.getItem(((Integer) v.getTag()).intValue());
		HistoryFragment.schedulePronunciation(fragment, item.word, item.language);
	}
}
