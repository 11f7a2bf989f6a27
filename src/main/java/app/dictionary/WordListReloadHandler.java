/*
 * When message 0 arrives, speaks the bookmark fragment's ttsText in ttsLanguage, reading both at
 * that moment; other messages are ignored.
 */
package app.dictionary;

import android.os.Handler;
import android.os.Message;

import com.galtetor.totaldic.activity.MainTabActivity;

final class WordListReloadHandler extends Handler {
    private BookmarkListFragment owner;

    WordListReloadHandler(BookmarkListFragment handlerOwner) {
        // The no-argument Handler constructor binds it to the looper of the thread that creates
        // it.
        super();
        this.owner = handlerOwner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                MainTabActivity.speakText(this.owner.ttsText, this.owner.ttsLanguage);
                return;
            default:
                return;
        }
    }
}
