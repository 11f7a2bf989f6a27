package app.dictionary;

import android.os.Handler;
import android.os.Message;

import com.galtetor.totaldic.activity.MainTabActivity;

/**
 * Message 0 speaks the detail page's pending word in its pending language.
 */
final class WordRefreshHandler extends Handler {
	private BookmarkFragment fragment;

	WordRefreshHandler(BookmarkFragment bookmarkFragment) {
		this.fragment = bookmarkFragment;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			// The fields are read when the message runs, not when it was sent, so the latest
			// pending word is spoken.
			MainTabActivity.speakText(fragment.pendingWord, fragment.pendingLanguage);
		}
	}
}
