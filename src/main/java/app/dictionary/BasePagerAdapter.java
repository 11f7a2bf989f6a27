package app.dictionary;

import android.view.View;

/**
 * Pager adapter whose pages are fragments: a page is added into the pager when the pager asks for
 * it and removed when it goes out of range.
 */
public abstract class BasePagerAdapter extends ViewPagerAdapter {
	private final PageFragmentManager fragmentManager;

	public BasePagerAdapter(PageFragmentManager manager) {
		this.fragmentManager = manager;
	}

	public abstract BaseFragment getFragment(int position);

	@Override
	public BaseFragment instantiateItem(StateHolder stateHolder, int position) {
		BaseFragment fragment = getFragment(position);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The tag depends on the position, e.g. page 3 is tagged "fm_page_3", so findFragmentByTag
		// can find a page.
		transaction.add(stateHolder.getId(), fragment, "fm_page_" + position);
		transaction.commit();
		return fragment;
	}

	@Override
	public void destroyItem(int itemPosition, BaseFragment baseFragment) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.remove(baseFragment);
		transaction.commit();
	}

	@Override
	public boolean isViewFromObject(View view, BaseFragment baseFragment) {
		// Matches only while the fragment has a view; detach sets it to null.
		return baseFragment.view == view;
	}
}
