/*
 * Opens this app's store page and then dismisses the rating dialog.
 */
package app.dictionary;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class RateAppListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final BaseActivity activity;

    public RateAppListener(BaseActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The market scheme is tried first; if no installed app handles it, the catch opens the
        // same page as a web address.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.setData(Uri.parse("market://details?id=" + this.activity.getPackageName()));
            this.activity.startActivity(i);
        } catch (ActivityNotFoundException e) {
            Intent i2 = new Intent(Intent.ACTION_VIEW);
            i2.addCategory(Intent.CATEGORY_DEFAULT);
            i2.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + this.activity.getPackageName()));
            this.activity.startActivity(i2);
        }
        // Reached after either path succeeds; an exception from the web fallback leaves the method
        // before the dismiss.
        this.dialog.dismiss();
    }
}
