/*
 * Closes the dialog it is attached to, whatever button was pressed, and does nothing else.
 */
package app.dictionary;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    private BookmarkFragment owner;

    CancelDialogListener(BookmarkFragment handlerOwner) {
        this.owner = handlerOwner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
