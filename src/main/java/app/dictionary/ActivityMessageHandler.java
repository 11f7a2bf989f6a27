/*
 * Handler that, for a message whose what is 0, speaks the fragment's pendingText in
 * pendingLanguage through MainTabActivity; messages with any other what are ignored.
 */
package app.dictionary;

import android.os.Handler;
import android.os.Message;

import com.galtetor.totaldic.activity.MainTabActivity;

final class ActivityMessageHandler extends Handler {
    private EnKoFragment fragment;

    ActivityMessageHandler(EnKoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 0:
                // Both fields are read when the message is handled, not when it is sent, so the
                // latest values are the ones spoken.
                MainTabActivity.speakText(this.fragment.pendingText, this.fragment.pendingLanguage);
        }
    }
}
