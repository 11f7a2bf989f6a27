/*
 * Backs a pager with a list of TabEntry objects. The title, the fragment and the count all come
 * straight from that list.
 */
package app.dictionary;

import java.util.ArrayList;

public final class WordPagerAdapter extends BasePagerAdapter implements ItemTitleProvider {
	private ArrayList<TabEntry> items;

	public WordPagerAdapter(PageFragmentManager manager, ArrayList<TabEntry> arrayList) {
		super(manager);
		// The list is stored as given, so later changes to it show through this adapter.
		this.items = arrayList;
	}

	@Override
	public final String getTitle(int position) {
		return this.items.get(position).title;
		
	}

	@Override
	public final BookmarkFragment getFragment(int position) {
		return this.items.get(position).fragment;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}
}
