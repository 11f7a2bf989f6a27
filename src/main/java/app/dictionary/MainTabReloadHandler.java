package app.dictionary;

import android.os.Handler;
import android.os.Message;

import com.galtetor.totaldic.activity.MainTabActivity;

/**
 * Speaks the owner's current pendingWord when message 0 arrives; other message codes are ignored.
 */
final class MainTabReloadHandler extends Handler {
    private HistoryFragment owner;

    MainTabReloadHandler(HistoryFragment handlerOwner) {
        super();
        this.owner = handlerOwner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Reads pendingWord and pendingLanguage at delivery time, so they must be set before the
                // message is sent.
                MainTabActivity.speakText(this.owner.pendingWord, this.owner.pendingLanguage);
                return;
            default:
                return;
        }
    }
}
