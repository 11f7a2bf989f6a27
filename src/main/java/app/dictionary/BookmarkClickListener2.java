/*
 * Handles a click on a bookmark toggle by reading the row position stored in the view's tag and
 * flipping that word's bookmark.
 */
package app.dictionary;

import android.view.View;

public final class BookmarkClickListener2 implements View.OnClickListener {
	private BookmarkFragment owner;

	BookmarkClickListener2(BookmarkFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		// The tag must hold an Integer position; any other tag fails the cast.
		int position = ((Integer) view.getTag()).intValue();
		BookmarkFragment.toggleBookmark(owner, position);
	}
}
