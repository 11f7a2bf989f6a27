package app.dictionary;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Saves the edited meaning from the dialog into the fragment's current word.
 */
final class WordEditSaveListener implements DialogInterface.OnClickListener {

	private final EditText editText;
	private IdiomFragment host;

	WordEditSaveListener(IdiomFragment idiomFragment, EditText editText2) {
		this.host = idiomFragment;
		this.editText = editText2;
	}

	@Override
	public final void onClick(DialogInterface localDialogInterface, int paramInt) {
		// Concatenation turns the editable text into a String before storing it.
		host.word.meaning = ("" + editText.getText());
		// Broadcast goes out before the list reload, so receivers see the new meaning first.
		WordDatabase.sendWordUpdate(host.activity, "com.kris.totaldic.action.WORD_UPDATE_HISTORY", host.word);
		localDialogInterface.dismiss();
		this.host.refreshView();
	}
}
