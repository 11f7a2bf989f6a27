package app.dictionary;

import android.content.DialogInterface;

/**
 * Takes the word off the bookmarks; the change reloads the list without it.
 */
final class RemoveBookmarkListener implements DialogInterface.OnClickListener {
	private BookmarkListFragment fragment;
	private final WordItem word;

	RemoveBookmarkListener(BookmarkListFragment bookmarkListFragment, WordItem wordItem) {
		this.fragment = bookmarkListFragment;
		this.word = wordItem;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Cleared on the item before sending, so the update carries the removed bookmark; the
		// reload comes from the data change.
		word.bookmarked = 0;
		WordDatabase.sendWordUpdate(fragment.activity, "com.kris.totaldic.action.WORD_UPDATE_HISTORY", word);
		dialog.dismiss();
	}
}
