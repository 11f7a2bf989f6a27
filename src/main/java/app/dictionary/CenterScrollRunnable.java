package app.dictionary;

import android.view.View;

final class CenterScrollRunnable implements Runnable {
	private final View targetView;
	private TitlePageIndicator indicator;

	CenterScrollRunnable(TitlePageIndicator titlePageIndicator, View view) {
		this.indicator = titlePageIndicator;
		this.targetView = view;
	}

	@Override
	public final void run() {
		// Centers the target. Example: left 300, strip 480, target 100 gives 300 − 190 = 110.
		int scrollPos = targetView.getLeft() - (indicator.getWidth() - targetView.getWidth()) / 2;
		indicator.smoothScrollTo(scrollPos, 0);
		// Drops the strip's reference to this task once it has run.
		indicator.scrollTask = null;
	}
}
