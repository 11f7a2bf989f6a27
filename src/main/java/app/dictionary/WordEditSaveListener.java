/*
 * Dialog button handler that stores the edited text as the host word's meaning. It then passes the
 * word to WordDatabase.sendWordUpdate with a history-update action, dismisses the dialog and
 * refreshes the host's view.
 */
package app.dictionary;

import android.content.DialogInterface;
import android.widget.EditText;

final class WordEditSaveListener implements DialogInterface.OnClickListener {

	private final EditText editText;
	private IdiomFragment host;

	WordEditSaveListener(IdiomFragment idiomFragment, EditText editText) {
		this.host = idiomFragment;
		this.editText = editText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Concatenating with "" turns the Editable into a String.
		host.word.meaning = ("" + editText.getText());
		WordDatabase.sendWordUpdate(host.activity, "com.kris.totaldic.action.WORD_UPDATE_HISTORY", host.word);
		dialog.dismiss();
		this.host.refreshView();
	}
}
