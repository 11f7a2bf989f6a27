/*
 * Copies the edited meaning from the dialog's text field onto the fragment's word and passes the
 * word to WordDatabase.sendWordDelete with the history-update action string. It then closes the
 * dialog and refreshes the fragment.
 */
package app.dictionary;

import android.content.DialogInterface;
import android.widget.EditText;

final class SaveMeaningListener implements DialogInterface.OnClickListener {
    private WordDetailFragment2 fragment;
    private final EditText input;

    SaveMeaningListener(WordDetailFragment2 fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Appending "" turns the field's Editable into a String.
        fragment.word.meaning = input.getText() + "";
        WordDatabase.sendWordDelete(fragment.activity, "com.kris.totaldic.action.WORD_UPDATE_HISTORY", fragment.word);
        dialog.dismiss();
        fragment.updateView();
    }
}
