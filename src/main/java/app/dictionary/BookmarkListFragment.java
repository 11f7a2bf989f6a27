/*
 * Builds the bookmark list and keeps it current. onCreateView makes the adapter with per-row
 * bookmark and pronunciation listeners, starts the loader and registers the content observer, and
 * onDestroyView unregisters that observer before the base class resets the loaders. The static
 * helpers are called by those listeners and dialogs: one asks before removing a bookmark, one
 * schedules speech, one queries again, and one empties the adapter.
 */
package app.dictionary;

import android.app.AlertDialog;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtetor.totaldic.R;

import java.util.ArrayList;

/**
 * Lists the bookmarked words and reloads when user data changes. A click opens the word according
 * to the dictionary mode.
 */
public class BookmarkListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	static final String TAG = BookmarkListFragment.class.getSimpleName();
	/** Read by WordListReloadHandler when the delayed message runs. */
	String ttsText;
	int ttsLanguage;
	public BookmarkListAdapter adapter;
	TextView emptyView;
	/**
	 * Registered in onCreateView and unregistered in onDestroyView; the Handler is bound to the
	 * looper of the thread that creates the fragment, so change callbacks run there.
	 */
	private WordListObserver dataObserver = new WordListObserver(this, new Handler());
	/**
	 * One instance serves both the first load and refreshList, so LoaderManager sees the same
	 * callbacks each time.
	 */
	private BookmarkLoaderCallbacks loaderCallbacks = new BookmarkLoaderCallbacks(this);
	private WordListReloadHandler speechHandler = new WordListReloadHandler(this);

	@Override
	public final View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.bookmark_list_fragment, null);
		adapter = new BookmarkListAdapter(activity, R.layout.bookmark_list_row, new ArrayList<WordItem>());
		adapter.bookmarkClickListener = new BookmarkItemClickListener(this);
		adapter.pronunciationClickListener = new PronunciationClickListener2(this);
		emptyView = (TextView) view.findViewById(R.id.tv_database_empty);
		emptyView.setVisibility(View.GONE);
		ListView listView = (ListView) view.findViewById(R.id.lv_bookmark_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// While loader 0 is still held this starts nothing; the callbacks must release it for a
		// later call to query again.
		getLoaderManager().initLoader(loaderCallbacks);
		// Passing true also delivers changes to URIs below the user notify URI, not just that
		// exact URI.
		activity.getContentResolver().registerContentObserver(UserDatabaseContract.getUserNotifyUri(), true, dataObserver);
		return view;
	}

	@Override
	public final void onDestroyView() {
		// Unregistered before super resets the loaders, so a late change notice cannot start a
		// load for a view that is going away.
		activity.getContentResolver().unregisterContentObserver(dataObserver);
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int position, long id) {
		Log.d(TAG, "onItemClick - Position : " + position);
		BookmarkActivity bookmarkActivity = (BookmarkActivity) activity;
		bookmarkActivity.currentWord = adapter.getItem(position).word;
		bookmarkActivity.selectedIndex = position;
		// Made on first use, so with nothing set the mode is 0 and a click opens the word detail.
		if (DictionarySettings.INSTANCE == null) {
			DictionarySettings.INSTANCE = new DictionarySettings();
		}
		int mode = DictionarySettings.INSTANCE.mode;
		// Modes 0 to 2 all use the app's own detail page; any value outside 0 to 5 makes the click
		// do nothing.
		if ((0 == mode) || (1 == mode) || (2 == mode)) {
			bookmarkActivity.showWordDetail();
		} else if (3 == mode) {
			bookmarkActivity.showNaverEnKoDic();
		} else if (4 == mode) {
			bookmarkActivity.showDaumEnKoDic();
		} else if (5 == mode) {
			bookmarkActivity.showDaumEnEnDic();
		}
	}

	/**
	 * Asks before the word is taken off the bookmarks.
	 */
	static void showItemDialog(BookmarkListFragment fragment, WordItem item) {
		new AlertDialog.Builder(fragment.activity).setIcon(R.drawable.option_menu)
				.setTitle(item.word)
				.setMessage(R.string.bookmark_delete_question)
				.setPositiveButton(R.string.yes, new RemoveBookmarkListener(fragment, item))
				.setNegativeButton(R.string.no, new DismissOnlyListener())
				.show();
	}

	static void speakWord(BookmarkListFragment fragment, String word, int language) {
		fragment.ttsText = word;
		fragment.ttsLanguage = language;
		// The handler reads ttsText and ttsLanguage after 500 ms, so a second tap within that time
		// replaces both fields and every pending message speaks the latest word.
		fragment.speechHandler.sendEmptyMessageDelayed(0, 500L);
	}

	static void refreshList(BookmarkListFragment fragment) {
		// Queries afresh only if the callbacks have already let loader 0 go with destroyLoader(0).
		fragment.getLoaderManager().initLoader(fragment.loaderCallbacks);
	}

	static void clearBookmarks(BookmarkListFragment fragment) {
		// Clearing alone would leave the list showing stale rows until it is notified.
		fragment.adapter.clear();
		fragment.adapter.notifyDataSetChanged();
	}
}
