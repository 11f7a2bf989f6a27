/*
 * Lists history words in a ListView through HistoryListAdapter, starts a loader, and watches the
 * user-data URI for changes while its view exists. A tap stores the word and its position on the
 * hosting HistoryActivity and opens a detail screen chosen by the dictionary mode setting. A long
 * press asks for delete confirmation. executeTask builds one batch of row updates that writes each
 * adapter item's fields and its current position. The static helpers let the listener classes
 * clear or reload the list, send updates and deletes, and schedule pronunciation.
 */
package app.dictionary;

import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtetor.totaldic.R;

import java.util.ArrayList;

public class HistoryFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, ServiceTaskRunner.TaskController, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	static final String TAG = HistoryFragment.class.getSimpleName();
	int pendingLanguage;
	String pendingWord;
	public HistoryListAdapter adapter;
	private ListView listView;
	TextView emptyView;
	/**
	 * The observer is registered in onCreateView and unregistered in onDestroyView, so those two
	 * calls must stay paired.
	 */
	private HistoryChangeObserver dataObserver = new HistoryChangeObserver(this, new Handler());
	HistoryLoader loaderCallbacks = new HistoryLoader(this);
	private BookmarkClickListener bookmarkClickListener = new BookmarkClickListener(this);
	private PronunciationClickListener pronunciationClickListener = new PronunciationClickListener(this);
	MainTabReloadHandler speechHandler = new MainTabReloadHandler(this);

	@Override
	public final View onCreateView(LayoutInflater inflater) {
		
		View view = inflater.inflate(R.layout.history_list_fragment, null);
		// The adapter starts with an empty list. The same listener instances are given to it each
		// time the view is rebuilt.
		this.adapter = new HistoryListAdapter(this.activity, R.layout.history_list_row, new ArrayList());
		this.adapter.bookmarkClickListener = bookmarkClickListener;
		this.adapter.pronunciationClickListener = pronunciationClickListener;
		emptyView = (TextView) view.findViewById(R.id.tv_database_empty);
	    // The empty-database message starts hidden.
	    emptyView.setVisibility(View.GONE);
		listView = (ListView) view.findViewById(R.id.lv_history_list);
		listView.setAdapter(this.adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		// This starts the loader with loaderCallbacks. reload calls the same method again.
		getLoaderManager().initLoader(loaderCallbacks);
		// Passing true also reports changes to descendant URIs.
		activity.getContentResolver().registerContentObserver(UserDatabaseContract.getUserNotifyUri(), true, dataObserver);
		
		return view;
	}

	@Override
	public final void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		// This sets the created flag inherited from BaseFragment.
		created = true;
	}

	@Override
	public final void onDestroyView() {
		activity.getContentResolver().unregisterContentObserver(dataObserver);
		super.onDestroyView();
	}

	@Override
	public final void onLoadFinished(DataLoader loader, Object result) {
	}

	@Override
	public final void onLoaderReset(DataLoader loader) {
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int position, long id) {
		Log.d(TAG, "onItemClick - Position : " + position);
		WordItem item = this.adapter.getItem(position);
		// The hosting activity must be a HistoryActivity, or the cast throws.
		HistoryActivity historyActivity = (HistoryActivity) this.activity;
		historyActivity.currentWord = item.word;
		historyActivity.selectedWordIndex = position;
		int mode;
		// The shared settings object is created on first use if no other code has created it.
		if (DictionarySettings.INSTANCE == null) {
			DictionarySettings.INSTANCE = new DictionarySettings();
		}
		mode = DictionarySettings.INSTANCE.mode;
		// Modes 0, 1 and 2 all open the word detail. Modes 3, 4 and 5 each call their own show
		// method. Any other value does nothing.
		if ((0 == mode) || (1 == mode) || (2 == mode)) {
			historyActivity.showWordDetail();
		} else if (3 == mode) {
			historyActivity.showNaverEnKoDic();
		} else if (4 == mode) {
			historyActivity.showDaumEnKoDic();
		} else if (5 == mode) {
			historyActivity.showDaumEnEnDic();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> list, View view, int pos, long id) {
		Log.d(TAG, "onItemLongClick - Position : " + pos);
		WordItem item = this.adapter.getItem(pos);
		AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
		alert.setIcon(R.drawable.option_menu);
		alert.setTitle(item.word);
		alert.setMessage(R.string.delete_question);
		alert.setPositiveButton(R.string.yes, new DeleteWordListener(this, item));
		alert.setNegativeButton(R.string.no, new DismissDialogListener(this));
		alert.show();
		// Returning true consumes the long press, so no normal item click follows it.
		return true;
	}

	@Override
	public final WordCursorLoader onCreateLoader() {
		return null;
	}
	
	@Override
	public final ArrayList executeTask(int taskId, Bundle... args) {
		// 행 업데이트 로직
		ArrayList result = new ArrayList();
		// The update operations are collected in a batch for the named provider authority.
		ContentOperation expBatch = new BatchOperation(activity, "com.kris.totaldic.authorities.PROVIDER");

		// The array has one entry per adapter row. An empty adapter gives an empty batch.
		ContentValues[] values = new ContentValues[this.adapter.getCount()];
		for (int r = 0; r < values.length; r++) {
			WordItem item = this.adapter.getItem(r);
			values[r] = new ContentValues();
			values[r].put("word_column", item.word);
			values[r].put("meaning_column", item.meaning);
			values[r].put("pronunciation_column", item.pronunciation);
			values[r].put("part_of_speech_column", item.partOfSpeech);
			
			// seq takes the row's adapter position, so the stored order follows the list. For
			// example, the third row gets seq 2.
			values[r].put("seq", r);
			
			// Each update is matched to the row by its _id, taken from item.rowId.
			expBatch.addOperation(ContentProviderOperation.newUpdate(UserDatabaseContract.getUserUri()).withSelection("_id = ?", new String[] { String.valueOf(item.rowId), }).withValues(values[r]).build());
		}
		// The result holds a single element, the batch. It is not applied here.
		result.add(expBatch);
		
		return result;
	}

	@Override
	public final void onComplete(Bundle... result) {
		result[0].getInt("LAST_ITEM_POSITION");
	}

	static void reload(HistoryFragment fragment) {
		// This calls initLoader again with the same callbacks object.
		fragment.getLoaderManager().initLoader(fragment.loaderCallbacks);
	}

	static void clearList(HistoryFragment fragment) {
		fragment.adapter.clear();
		// This tells the ListView to redraw after the clear.
		fragment.adapter.notifyDataSetChanged();
	}

	static void sendWordAction(HistoryFragment fragment, String action, WordItem item) {
		// This goes to WordDatabase.sendWordDelete with the given action string.
		WordDatabase.sendWordDelete(fragment.activity, action, item);
	}

	static void updateWord(HistoryFragment fragment, String action, WordItem item) {
		WordDatabase.sendWordUpdate(fragment.activity, action, item);
	}

	static void toggleBookmark(HistoryFragment fragment, WordItem item) {
		// The flip is the same as in BookmarkFragment, but no views are rebuilt here.
		item.bookmarked = item.bookmarked == 0 ? 1 : 0;
		WordDatabase.sendWordUpdate(fragment.activity, "com.kris.totaldic.action.WORD_UPDATE_HISTORY", item);
	}

	static void schedulePronunciation(HistoryFragment fragment, String word, int language) {
		// The word and language are stored on the fragment before the delayed message is posted to
		// speechHandler.
		fragment.pendingWord = word;
		fragment.pendingLanguage = language;
		// Same 500 ms delay as the bookmark page.
		fragment.speechHandler.sendEmptyMessageDelayed(0, 500L);
	}

}
