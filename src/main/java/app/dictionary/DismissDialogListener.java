/*
 * Closes its dialog on any button press and takes no other action for the history screen.
 */
package app.dictionary;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    private HistoryFragment owner;

    DismissDialogListener(HistoryFragment handlerOwner) {
        this.owner = handlerOwner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
