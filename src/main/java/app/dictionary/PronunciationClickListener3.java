/*
 * Plays a row's pronunciation after a delay by storing the word and language, then posting a 500
 * ms message to the fragment's handler.
 */
package app.dictionary;

import android.view.View;

public final class PronunciationClickListener3 implements View.OnClickListener {
	private BookmarkFragment fragment;

	PronunciationClickListener3(BookmarkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// The view's tag must be the Integer row position.
		int position = ((Integer) view.getTag()).intValue();
		WordItem item = this.fragment.adapter.getItem(position);
		this.fragment.pendingWord = item.word;
		this.fragment.pendingLanguage = item.language;
		this.fragment.speechHandler.sendEmptyMessageDelayed(0, 500L);
	}
}
