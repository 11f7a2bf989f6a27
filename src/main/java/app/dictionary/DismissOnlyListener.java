/*
 * Dialog button handler that only closes its dialog and holds no screen reference.
 */
package app.dictionary;

import android.content.DialogInterface;

public final class DismissOnlyListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
