package app.dictionary;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Saves the chosen bookmark order (0 newest first, 1 A to Z) and loads the list again in it.
 */
final class BookmarkOptionListener implements DialogInterface.OnClickListener {
	private BookmarkListFragment fragment;

	BookmarkOptionListener(BookmarkListFragment bookmarkListFragment) {
		this.fragment = bookmarkListFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the tapped item's index and is stored as is, so the dialog's items must follow
		// the sort codes.
		fragment.context.getSharedPreferences("total_dic_preference", Context.MODE_PRIVATE).edit()
				.putInt("key_bookmark_list_sort_type", which).commit();
		BookmarkListFragment.refreshList(fragment);
	}
}
