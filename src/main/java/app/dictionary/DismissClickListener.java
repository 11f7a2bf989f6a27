/*
 * Dialog button listener that only closes its dialog; WordDetailFragment2 attaches it to the
 * cancel-labelled button of the meaning-edit dialog.
 */
package app.dictionary;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    private WordDetailFragment2 fragment;

    DismissClickListener(WordDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
