/*
 * Shows one dictionary word with its pronunciation, meaning and bookmark state, or a message when
 * there is no word. Tapping the bookmark icon toggles the bookmark and sends the word on. The
 * pronunciation icon schedules speech through WordHandler after half a second, and the meaning
 * icon opens an edit dialog whose save button goes to SaveMeaningListener. Callers set word and
 * call updateView to refresh; the views exist only after onCreateView.
 */
package app.dictionary;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtetor.totaldic.R;

public final class WordDetailFragment2 extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Set directly by callers and changed in place by the bookmark click and by
	 * SaveMeaningListener.
	 */
	public WordItem word;
	private ImageView bookmarkButton;
	private ImageView pronunciationButton;
	private ImageView meaningButton;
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
		wordView = (TextView) view.findViewById(R.id.tv_word);
		pronunciationButton = (ImageView) view.findViewById(R.id.iv_pronunciation);
                pronunciationButton.setOnClickListener(this);
		pronunciationView = (TextView) view.findViewById(R.id.tv_pronunciation);
		meaningButton = (ImageView) view.findViewById(R.id.iv_meaning);
                meaningButton.setOnClickListener(this);
		meaningView = (TextView) view.findViewById(R.id.tv_meaning);
		emptyView = (TextView) view.findViewById(R.id.tv_no_searched_word);
                // The views must be bound first because updateView writes to them.
                updateView();
		return view;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		created = true;
	}

	public final void updateView() {
		// A missing or empty word.word shows the empty view, with word.message when a word object
		// exists and blank text otherwise.
		if (word == null || word.word == null || word.word.equals("")) {
			infoLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);

			if (word != null) {
				emptyView.setText(word.message);
			} else {
				emptyView.setText("");
			}
			return;
		} else {
			if (word.bookmarked == 1) {
				bookmarkButton.setSelected(true);
			} else {
				bookmarkButton.setSelected(false);
			}
			wordView.setText(word.word);
			meaningView.setText(word.meaning);
			// The pronunciation is bracketed, e.g. "hi" becomes "[hi]".
			pronunciationView.setText("[" + word.pronunciation + "]");
			infoLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

    private WordHandler pronunciationHandler = new WordHandler(this);
    /**
     * Copied at click time and read by WordHandler when its delayed message arrives; a second
     * click within the delay overwrites them, so both queued messages speak the latest word.
     */
    String pendingWord;
    int pendingLanguage;
    @Override
	public final void onClick(View view) {

		switch (view.getId()) {
		case R.id.iv_bookmark:
                int bookmarked = 0;
                // Only 0 turns into 1; any other value counts as bookmarked and is reset to 0.
                if (word.bookmarked == 0) {
                    bookmarked = 1;
                    bookmarkButton.setSelected(true);
                } else {
                    bookmarkButton.setSelected(false);
                }
                word.bookmarked = bookmarked;
                // The updated word goes out with the history-update action, the same call
                // SaveMeaningListener makes.
                WordDatabase.sendWordDelete(activity, "com.kris.totaldic.action.WORD_UPDATE_HISTORY", word);
			break;
		case R.id.iv_pronunciation:
                pendingWord = word.word;
                pendingLanguage = word.language;
                pronunciationHandler.sendEmptyMessageDelayed(0, 500);
			break;

		case R.id.iv_meaning:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View modificationView = activity.getLayoutInflater().inflate(R.layout.custom_alert_dialog_edittext, null);
                final EditText input = (EditText)modificationView.findViewById(R.id.et_meaning);
                input.setText(word.meaning);
                // Places the cursor at the end of the prefilled meaning.
                Selection.setSelection(input.getText(), input.length());
                // The positive button is labelled cancel and only dismisses; the negative button
                // is labelled modification and saves through SaveMeaningListener.
                builder.setIcon(R.drawable.option_menu)
                .setTitle(word.word)
                .setMessage(R.string.meaning_modification_info)
                .setView(modificationView)
                .setPositiveButton(R.string.cancel, new DismissClickListener(this))
                .setNegativeButton(R.string.modification, new SaveMeaningListener(this, input))
                .show();
			break;
		}

	}
}
