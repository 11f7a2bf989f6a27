/*
 * Speaks the word of the bookmark row whose pronunciation icon was clicked, in that item's
 * language, using the row position held in the view tag.
 */
package app.dictionary;

import android.view.View;

public final class PronunciationClickListener2 implements View.OnClickListener {
    private BookmarkListFragment fragment;

    PronunciationClickListener2(BookmarkListFragment bookmarkListFragment) {
        this.fragment = bookmarkListFragment;
    }

    @Override
    public final void onClick(View v) {
        int rowNo = ((Integer) v.getTag()).intValue();
        BookmarkListFragment.speakWord(this.fragment, this.fragment.adapter.getItem(rowNo).word, this.fragment.adapter.getItem(rowNo).language);
    }
}
