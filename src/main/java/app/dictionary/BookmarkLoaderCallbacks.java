/*
 * Loads the user word table for the bookmark list, copies each row flagged as bookmarked into the
 * fragment's adapter and toggles the empty view. onCreateLoader picks the sort order from a saved
 * preference and onLoadFinished fills the list. Both the finish path and the reset path destroy
 * loader 0, so the next load starts from a new loader.
 */
package app.dictionary;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;

public final class BookmarkLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    private BookmarkListFragment fragment;

    BookmarkLoaderCallbacks(BookmarkListFragment bookmarkListFragment) {
        this.fragment = bookmarkListFragment;
    }

    public BookmarkLoaderCallbacks() {
    }

    @Override
    public final WordCursorLoader onCreateLoader() {
        SharedPreferences preferences;
        // DictionarySettings is created on first use if no instance exists yet.
        if (DictionarySettings.INSTANCE == null) {
            DictionarySettings.INSTANCE = new DictionarySettings();
        }
        preferences = this.fragment.activity.getSharedPreferences("total_dic_preference", Context.MODE_PRIVATE);
        // Sort type 1 lists words alphabetically; any other stored value, including the default 0,
        // lists the highest seq first.
        if (preferences.getInt("key_bookmark_list_sort_type", 0) == 1) {
            return new WordCursorLoader(this.fragment.activity, UserDatabaseContract.getUserNotifyUri(), null, null, null, "word_column asc");
        }
        return new WordCursorLoader(this.fragment.activity, UserDatabaseContract.getUserNotifyUri(), null, null, null, "seq desc");
    }

    @Override
    public final void onLoadFinished(DataLoader dataLoader, Object o) {
        Cursor cursor = (Cursor) o;
        // A null or already closed cursor leaves the adapter untouched but still lets the
        // loader go below.
        if (cursor != null && !cursor.isClosed()) {
            this.fragment.adapter.clear();
            // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
            // runs and the list ends up empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WordItem wordItem = new WordItem();
                wordItem.rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                wordItem.word = cursor.getString(cursor.getColumnIndex("word_column"));
                wordItem.meaning = cursor.getString(cursor.getColumnIndex("meaning_column"));
                wordItem.pronunciation = cursor.getString(cursor.getColumnIndex("pronunciation_column"));
                wordItem.partOfSpeech = cursor.getString(cursor.getColumnIndex("part_of_speech_column"));
                wordItem.bookmarked = cursor.getInt(cursor.getColumnIndex("bookmark_column"));
                wordItem.language = cursor.getInt(cursor.getColumnIndex("language_column"));
                wordItem.sequence = cursor.getInt(cursor.getColumnIndex("seq"));
                // Rows that are not bookmarked are read but skipped, so the adapter holds only
                // entries whose bookmark column is 1.
                if (wordItem.bookmarked == 1) {
                    this.fragment.adapter.add(wordItem);
                }
                cursor.moveToNext();
            }
            // The cursor is closed here, after its rows are copied into WordItems that no longer
            // need it.
            cursor.close();
            this.fragment.adapter.notifyDataSetChanged();
            // The empty view shows only when no bookmarks remain.
            if (this.fragment.adapter.getCount() > 0) {
                this.fragment.emptyView.setVisibility(View.GONE);
            } else {
                this.fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
        this.fragment.getLoaderManager().destroyLoader(0);
    }

    @Override
    public final void onLoaderReset(DataLoader dataLoader) {
        // On reset the list is emptied through the fragment before the loader is dropped.
        BookmarkListFragment.clearBookmarks(this.fragment);
        this.fragment.getLoaderManager().destroyLoader(0);
    }
}
