/*
 * Speaks the fragment's pending word when message 0 arrives, reading pendingWord and
 * pendingLanguage at delivery time, not at send time; it ignores any other message code.
 */
package app.dictionary;

import android.os.Handler;
import android.os.Message;

import com.galtetor.totaldic.activity.MainTabActivity;

final class WordHandler extends Handler {
    private WordDetailFragment2 fragment;

    WordHandler(WordDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                MainTabActivity.speakText(fragment.pendingWord, fragment.pendingLanguage);
                break;

        }
    }
}
