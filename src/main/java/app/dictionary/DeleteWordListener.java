/*
 * Asks the history fragment to send a delete-history action for one word, then closes the dialog.
 */
package app.dictionary;

import android.content.DialogInterface;

final class DeleteWordListener implements DialogInterface.OnClickListener {
    private HistoryFragment owner;
    /**
     * The word is fixed when the listener is built, so each dialog needs its own listener.
     */
    private final WordItem word;

    DeleteWordListener(HistoryFragment handlerOwner, WordItem wordItem) {
        this.owner = handlerOwner;
        this.word = wordItem;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HistoryFragment.sendWordAction(this.owner, "com.kris.totaldic.action.WORD_DELETE_HISTORY", this.word);
        dialog.dismiss();
    }
}
