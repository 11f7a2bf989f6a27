/*
 * Dialog button handler that finishes the given activity when any button is pressed.
 */
package app.dictionary;

import android.content.DialogInterface;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;

    public FinishActivityListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
