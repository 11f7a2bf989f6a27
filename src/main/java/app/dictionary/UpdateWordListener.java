/*
 * Saves an edited meaning for a word and then refreshes the fragment's word views.
 */
package app.dictionary;

import android.content.DialogInterface;
import android.widget.EditText;

final class UpdateWordListener implements DialogInterface.OnClickListener {
    private BookmarkFragment owner;
    private final EditText input;
    private final WordItem word;

    UpdateWordListener(BookmarkFragment handlerOwner, WordItem wordItem, EditText editInput) {
        this.owner = handlerOwner;
        this.word = wordItem;
        this.input = editInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The meaning is written into the shared WordItem before the update is sent with that same
        // object, so the new text goes with it.
        this.word.meaning = this.input.getText().toString();
        BookmarkFragment.updateWord(this.owner, "com.kris.totaldic.action.WORD_UPDATE_HISTORY", this.word);
        dialog.dismiss();
        this.owner.refreshWordViews();
    }
}
