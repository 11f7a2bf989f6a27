/*
 * Handles clicks on bookmark rows: it reads the row position from the clicked view's Integer tag,
 * fetches that adapter item and opens the fragment's meaning edit dialog for it.
 */
package app.dictionary;

import android.view.View;

public final class BookmarkItemClickListener2 implements View.OnClickListener {
	private BookmarkFragment fragment;

	BookmarkItemClickListener2(BookmarkFragment bookmarkFragment) {
		this.fragment = bookmarkFragment;
	}

	public final void onClick(View view) {
		int currentPos = ((Integer) view.getTag()).intValue();
		WordItem word = this.fragment.adapter.getItem(currentPos);
		BookmarkFragment.showMeaningEditDialog(this.fragment, word);
	}
}
