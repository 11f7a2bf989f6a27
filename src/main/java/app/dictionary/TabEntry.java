/*
 * Pairs a page title with the BookmarkFragment that WordPagerAdapter returns for that position.
 */
package app.dictionary;

import java.io.Serializable;

public final class TabEntry implements Serializable {
	public String title;
	public BookmarkFragment fragment;

	public TabEntry() {
	}

	public TabEntry(String title, BookmarkFragment fragment) {
		this.title = title;
		this.fragment = fragment;
	}
}
