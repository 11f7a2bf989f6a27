/*
 * Loader callbacks that fill the history fragment's list from the user word data. onCreateLoader
 * builds a cursor loader over UserDatabaseContract.getUserNotifyUri(), sorted by a saved
 * preference. onLoadFinished copies each row into a WordItem, and both the finish and reset
 * callbacks destroy loader 0. A static helper also builds the exit dialog.
 */
package app.dictionary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;

import com.galtetor.totaldic.R;

public final class HistoryLoader implements LoaderManager.LoaderCallbacks {
	/**
	 * Supplies the adapter, empty view, context and loader manager to every callback; it is null
	 * under the no-argument constructor.
	 */
	private HistoryFragment fragment;

	HistoryLoader(HistoryFragment historyFragment) {
		this.fragment = historyFragment;
	}

	public HistoryLoader() {
	}

	/**
	 * A null or already closed cursor leaves the list as it was. Otherwise the adapter is emptied
	 * and refilled in cursor order, the cursor is closed, and the empty view shows only when no
	 * rows arrived.
	 */
	public final void onLoadFinished(DataLoader loader, Object result) {
		Cursor cursor = (Cursor) result;
		if (cursor != null) {
			if (!cursor.isClosed()) {
				this.fragment.adapter.clear();
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					WordItem word = new WordItem();
					word.rowId = cursor.getInt(cursor.getColumnIndex("_id"));
					word.word = cursor.getString(cursor.getColumnIndex("word_column"));
					word.meaning = cursor.getString(cursor.getColumnIndex("meaning_column"));
					word.pronunciation = cursor.getString(cursor.getColumnIndex("pronunciation_column"));
					word.partOfSpeech = cursor.getString(cursor.getColumnIndex("part_of_speech_column"));
					word.bookmarked = cursor.getInt(cursor.getColumnIndex("bookmark_column"));
					word.language = cursor.getInt(cursor.getColumnIndex("language_column"));
					word.sequence = cursor.getInt(cursor.getColumnIndex("seq"));

					this.fragment.adapter.add(word);
					cursor.moveToNext();
				}
				cursor.close();

				this.fragment.adapter.notifyDataSetChanged();
				if (this.fragment.adapter.getCount() > 0)
					this.fragment.emptyView.setVisibility(View.GONE);
				else {
					this.fragment.emptyView.setVisibility(View.VISIBLE);
				}
			}
		}

		// Lets loader 0 go after each load and reset, so the next reload queries again.
		this.fragment.getLoaderManager().destroyLoader(0);
	}

	/**
	 * Sort type 1 orders by word ascending; any other value, including the default 0 when the key
	 * is unset, orders by seq descending.
	 */
	public final WordCursorLoader onCreateLoader() {
		if (null == DictionarySettings.INSTANCE)
			DictionarySettings.INSTANCE = new DictionarySettings();

		SharedPreferences pref = this.fragment.context
			.getSharedPreferences("total_dic_preference", Context.MODE_PRIVATE);
		int sortType = pref
			.getInt("key_history_list_sort_type", 0);

		if (sortType == 1)
			return new WordCursorLoader(this.fragment.context,
					UserDatabaseContract.getUserNotifyUri(), null, null, null,
					"word_column asc");

		return new WordCursorLoader(this.fragment.context,
				UserDatabaseContract.getUserNotifyUri(), null, null, null,
				"seq desc");
	}

	/**
	 * Clears the list for a reset loader and destroys loader 0, as is also done after a finished
	 * load.
	 */
	public final void onLoaderReset(DataLoader loader) {
		HistoryFragment.clearList(this.fragment);
		this.fragment.getLoaderManager().destroyLoader(0);
	}

	/**
	 * Yes and no use FinishActivityListener and DismissOnlyListener; the rate button from the
	 * custom layout is wired after show() and gets both the activity and this dialog.
	 */
	public static void showExitDialog(final BaseActivity activity) {
		View layout = activity.getLayoutInflater().inflate(R.layout.custom_alert_dialog_buttons, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.exit);
		builder.setTitle(R.string.exit);
		builder.setMessage(R.string.finish_info_msg);
		builder.setView(layout);

		builder.setPositiveButton(R.string.yes, new FinishActivityListener(activity));
		builder.setNegativeButton(R.string.no, new DismissOnlyListener());

		AlertDialog dialog = builder.create();

		dialog.show();

		((Button) layout.findViewById(R.id.btn_exit_popup_rate_review))
			.setOnClickListener(new RateAppListener(activity, dialog));
	}
}
