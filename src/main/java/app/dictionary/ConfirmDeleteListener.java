package app.dictionary;

import android.content.DialogInterface;

/**
 * Deletes the word shown on the detail page, then closes the dialog.
 */
final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	private WordDetailFragment fragment;
	private final WordItem word;

	ConfirmDeleteListener(WordDetailFragment wordDetailFragment, WordItem wordItem) {
		this.fragment = wordDetailFragment;
		this.word = wordItem;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The word is the one captured when the dialog was built; the dialog closes only after
		// deleteWord returns.
		fragment.deleteWord("com.kris.totaldic.action.WORD_DELETE_HISTORY", word);
		dialog.dismiss();
	}
}
