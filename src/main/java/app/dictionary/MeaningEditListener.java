/*
 * When a dialog button is pressed, this copies the edited text into the owner's word meaning,
 * sends the update, dismisses the dialog and redraws the owner.
 */
package app.dictionary;

import android.content.DialogInterface;
import android.widget.EditText;

final class MeaningEditListener implements DialogInterface.OnClickListener {
	private EnKoFragment owner;
	private final EditText input;

	MeaningEditListener(EnKoFragment owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// Appending "" turns the Editable into a String.
		owner.word.meaning = input.getText() + "";
		WordDatabase.sendWordUpdate(owner.activity, "com.kris.totaldic.action.WORD_UPDATE_HISTORY", owner.word);
		dialog.dismiss();
		owner.refreshView();
	}

}
