/*
 * Moves the indicator's ViewPager to the page whose index is stored on the clicked tab.
 */
package app.dictionary;

import android.view.View;

final class TabPagerClickListener implements View.OnClickListener {
	private TitlePageIndicator indicator;

	TabPagerClickListener(TitlePageIndicator titlePageIndicator) {
		this.indicator = titlePageIndicator;
	}

	@Override
	public final void onClick(View v) {
		// Only TabView instances can be clicked here, or the cast throws.
		TitlePageIndicator.TabView tabView = (TitlePageIndicator.TabView) v;
		this.indicator.viewPager.setCurrentItem(tabView.tabIndex);
	}
}
