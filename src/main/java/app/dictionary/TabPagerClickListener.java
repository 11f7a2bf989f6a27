package app.dictionary;

import android.view.View;

final class TabPagerClickListener implements View.OnClickListener {
	private TitlePageIndicator pager;

	TabPagerClickListener(TitlePageIndicator titlePageIndicator) {
		this.pager = titlePageIndicator;
	}

	@Override
	public final void onClick(View v) {
		// The clicked view must be a TabView. Its tabIndex is the page to show.
		TitlePageIndicator.TabView tabView = (TitlePageIndicator.TabView) v;
		this.pager.viewPager.setCurrentItem(tabView.tabIndex);
	}
}
