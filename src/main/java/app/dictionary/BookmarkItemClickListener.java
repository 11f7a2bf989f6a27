/*
 * Opens the item dialog for the bookmark row whose icon was clicked, finding the item by the row
 * position that the bookmark adapter stores in the view tag.
 */
package app.dictionary;

import android.view.View;

public final class BookmarkItemClickListener implements View.OnClickListener {
    private BookmarkListFragment fragment;

    BookmarkItemClickListener(BookmarkListFragment bookmarkListFragment) {
        this.fragment = bookmarkListFragment;
    }

    @Override
    public final void onClick(View v) {
        int rowNo = ((Integer) v.getTag()).intValue();
        BookmarkListFragment.showItemDialog(this.fragment, this.fragment.adapter.getItem(rowNo));
    }
}
