package app.dictionary;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 runs the list search of the current dictionary for the text in the search box.
 */
final class SearchHandler extends Handler {
	private SearchActivity activity;

	SearchHandler(SearchActivity searchActivity) {
		this.activity = searchActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != 0) {
			return;
		}
		// Settings are made on first use, so a message that comes before anything else has read
		// them still finds a mode.
		if (DictionarySettings.INSTANCE == null) {
			DictionarySettings.INSTANCE = new DictionarySettings();
		}
		int mode = DictionarySettings.INSTANCE.mode;
		activity.listMode = true;
		// Mode 2 runs searchIdiom and 1 runs searchKoEn; any other value, 0 included, falls back
		// to searchEnKo.
		if (2 == mode) {
			activity.searchIdiom();
		} else if (1 == mode) {
			activity.searchKoEn();
		} else {
			activity.searchEnKo();
		}
	}
}
