/*
 * Reloads the bookmark list through the fragment whenever the watched content changes; onChange
 * runs on the thread of the handler given at construction.
 */
package app.dictionary;

import android.database.ContentObserver;
import android.os.Handler;

final class WordListObserver extends ContentObserver {
    private BookmarkListFragment owner;

    WordListObserver(BookmarkListFragment handlerOwner, Handler handler) {
        super(handler);
        this.owner = handlerOwner;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        BookmarkListFragment.refreshList(this.owner);
    }
}
