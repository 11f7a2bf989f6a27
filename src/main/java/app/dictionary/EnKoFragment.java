/*
 * refreshView fills the views from the public word, and callers set word and call it again to
 * follow a new result. A click on the bookmark button flips the flag and sends an update. A click
 * on the speaker stores the text and language and posts a delayed message. A click on the meaning
 * button opens a dialog prefilled with the meaning, and the edit is saved by MeaningEditListener.
 */
package app.dictionary;

import android.app.AlertDialog;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtetor.totaldic.R;

/**
 * Shows the English-Korean result with bookmark, pronunciation and meaning-edit buttons; the
 * empty view shows the item's message when nothing was found.
 */
public final class EnKoFragment extends BaseFragment implements View.OnClickListener {

	public WordItem word;
	/** Read by ActivityMessageHandler when the delayed message runs. */
	String pendingText;
	int pendingLanguage;
	/**
	 * Reads pendingText and pendingLanguage when its delayed message runs, not when it is posted.
	 */
	private ActivityMessageHandler pronunciationHandler = new ActivityMessageHandler(this);

	private ImageView bookmarkButton;
	private TextView wordView;
	private TextView pronunciationView;
	private TextView meaningView;
	private TextView emptyView;
	private ViewGroup infoLayout;

	@Override
	public final View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.ko_en_dic_fragment, null);
		infoLayout = (ViewGroup) view.findViewById(R.id.layout_word_information);
		bookmarkButton = (ImageView) view.findViewById(R.id.iv_bookmark);
		bookmarkButton.setOnClickListener(this);
		view.findViewById(R.id.iv_pronunciation).setOnClickListener(this);
		view.findViewById(R.id.iv_meaning).setOnClickListener(this);
		wordView = (TextView) view.findViewById(R.id.tv_word);
		pronunciationView = (TextView) view.findViewById(R.id.tv_pronunciation);
		meaningView = (TextView) view.findViewById(R.id.tv_meaning);
		emptyView = (TextView) view.findViewById(R.id.tv_no_searched_word);
		refreshView();
		return view;
	}

	public final void refreshView() {
		// Null word, null text or empty text all count as no result; with a null item the empty
		// view shows an empty string.
		if (word == null || word.word == null || word.word.equals("")) {
			infoLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(word != null ? word.message : "");
			return;
		}
		// Only the value 1 shows the button as selected; any other value shows it unselected.
		bookmarkButton.setSelected(word.bookmarked == 1);
		wordView.setText(word.word);
		// Wraps the pronunciation in brackets, so a pronunciation of "hi" is shown as "[hi]".
		pronunciationView.setText("[" + word.pronunciation + "]");
		meaningView.setText(word.meaning);
		infoLayout.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_bookmark:
			// 0 becomes 1, and any other value becomes 0.
			word.bookmarked = word.bookmarked == 0 ? 1 : 0;
			bookmarkButton.setSelected(word.bookmarked == 1);
			// The broadcast carries the whole item with its new flag, and the button state is set
			// before the broadcast goes out.
			WordDatabase.sendWordUpdate(activity, "com.kris.totaldic.action.WORD_UPDATE_HISTORY", word);
			break;
		case R.id.iv_pronunciation:
			pendingText = word.word;
			pendingLanguage = word.language;
			// A second tap within 500 ms replaces the pending fields, so every queued message
			// speaks the latest word.
			pronunciationHandler.sendEmptyMessageDelayed(0, 500);
			break;
		case R.id.iv_meaning:
			View modificationView = activity.getLayoutInflater().inflate(R.layout.custom_alert_dialog_edittext, null);
			EditText input = (EditText) modificationView.findViewById(R.id.et_meaning);
			input.setText(word.meaning);
			// Puts the cursor after the existing text so typing appends to it.
			Selection.setSelection(input.getText(), input.length());
			new AlertDialog.Builder(activity).setIcon(R.drawable.option_menu)
					.setTitle(word.word)
					.setMessage(R.string.meaning_modification_info)
					.setView(modificationView)
					.setPositiveButton(R.string.cancel, new DismissOnlyListener())
					.setNegativeButton(R.string.modification, new MeaningEditListener(this, input))
					.show();
			break;
		}
	}
}
