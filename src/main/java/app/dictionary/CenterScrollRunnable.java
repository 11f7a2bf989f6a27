package app.dictionary;

import android.view.View;

final class CenterScrollRunnable implements Runnable {
	private final View targetView;
	private TitlePageIndicator pager;

	CenterScrollRunnable(TitlePageIndicator titlePageIndicator, View view) {
		this.pager = titlePageIndicator;
		this.targetView = view;
	}

	@Override
	public final void run() {
		// Centers the target. Example: left 300, pager 480, target 100 gives 300 − 190 = 110.
		int scrollPos = targetView.getLeft() - (pager.getWidth() - targetView.getWidth()) / 2;
		pager.smoothScrollTo(scrollPos, 0);
		// Drops the pager's reference to this task once it has run.
		pager.scrollTask = null;
	}
}
