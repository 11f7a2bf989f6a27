/*
 * Shows the bookmarked words of one page as a stack of row views built from a WordDetailAdapter,
 * and rebuilds that stack after each change. Its static helpers flip a bookmark, send word updates
 * to WordDatabase, and open a dialog for editing a meaning. The listener fields pass the fragment
 * to their handlers.
 */
package app.dictionary;

import android.app.AlertDialog;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galtetor.totaldic.R;

public class BookmarkFragment extends BaseFragment {
	static final String TAG = BookmarkFragment.class.getSimpleName();
	private ViewGroup wordInfoContainer;
	/**
	 * This must be set before onCreateView runs, because refreshWordViews reads it straight away.
	 */
	WordDetailAdapter adapter;
	/**
	 * PronunciationClickListener3 fills this field and the next one just before it posts the
	 * delayed message to speechHandler.
	 */
	String pendingWord;
	int pendingLanguage;
	BookmarkClickListener2 bookmarkListener = new BookmarkClickListener2(this);
	PronunciationClickListener3 pronunciationListener = new PronunciationClickListener3(this);
	BookmarkItemClickListener2 meaningListener = new BookmarkItemClickListener2(this);
	WordRefreshHandler speechHandler = new WordRefreshHandler(this);

	@Override
	public final View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.word_detail_page_fragment, null);
		wordInfoContainer = (ViewGroup) view.findViewById(R.id.vg_wordinfo);
		refreshWordViews();
		return view;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	final void refreshWordViews() {
		// Clearing first stops rows from an earlier build from piling up.
		wordInfoContainer.removeAllViews();
		
		for (int i = 0; i < this.adapter.getCount(); i++) {
			View view = this.adapter.getView(i, null, null);
			// Each row's id equals its adapter position.
			view.setId(i);
			// Each row is put at index 0, so the order is reversed. With three items, item 2 ends
			// up on top and item 0 at the bottom.
			wordInfoContainer.addView(view, 0);
		}
	}

	static void updateWord(BookmarkFragment fragment, String action, WordItem item) {
		WordDatabase.sendWordUpdate(fragment.activity, action, item);
	}

	static void toggleBookmark(BookmarkFragment fragment, int position) {
		WordItem item = fragment.adapter.getItem(position);
		// 0 becomes 1, and any other value becomes 0.
		item.bookmarked = item.bookmarked == 0 ? 1 : 0;
		WordDatabase.sendWordUpdate(fragment.activity, "com.kris.totaldic.action.WORD_UPDATE_HISTORY", item);
		// The whole stack is rebuilt so the row shows the new flag.
		fragment.refreshWordViews();
	}

	static void showMeaningEditDialog(BookmarkFragment fragment, WordItem item) {
		View view = fragment.activity.getLayoutInflater().inflate(R.layout.custom_alert_dialog_edittext, null);
		EditText text = (EditText) view.findViewById(R.id.et_meaning);
		text.setText(item.meaning);
		// The cursor goes to the end of the current meaning.
		Selection.setSelection(text.getText(), text.length());
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
		// The button labelled cancel sits in the positive slot. The one labelled modification gets
		// an UpdateWordListener with the item and the text field.
		builder.setIcon(R.drawable.option_menu).setTitle(item.word)
				.setMessage(R.string.meaning_modification_info).setView(view)
				.setPositiveButton(R.string.cancel, new CancelDialogListener(fragment))
				.setNegativeButton(R.string.modification, new UpdateWordListener(fragment, item, text));
		builder.show();
	}
}
