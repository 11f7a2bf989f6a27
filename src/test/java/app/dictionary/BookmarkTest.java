/*
 * Robolectric tests of the bookmark tab as the user reaches it from the main tab bar.
 * openWithBookmarks sends each word's insert and, for apple and computer, an update with
 * bookmarked set to 1, running the service after every message. It then presses the third tab and
 * keeps the hosted activity in the field. The helpers always look the list fragment and ListView
 * up again, so they read whatever is attached at the moment. listed() joins the adapter's words
 * with commas, so one string comparison checks both content and order.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.galtetor.totaldic.R;
import com.galtetor.totaldic.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;


/**
 * The bookmark tab as MainTabActivity hosts it, over words stored and bookmarked through the
 * service.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest extends AppTestSupport {
	/**
	 * Set by openWithBookmarks or by the empty-list test. list(), listed() and listView() all read
	 * through it, so one of those must run first.
	 */
	BookmarkActivity bookmarks;

	/** Stores apple, book and computer in that order and bookmarks apple and computer. */
	void openWithBookmarks() {
		startApp();
		SearchActivity search = tab("total_dic");
		for (String word : new String[] { "apple", "book", "computer" }) {
			// The same item is inserted and then, with its flag set, sent again as an update. The
			// service runs between the two messages, so the update follows the insert of its word.
			WordItem item = UserDataTest.word(word, "meaning of " + word);
			WordDatabase.sendWordInsert(search, UserDataTest.ADD, item);
			runService();
			// Book is the one word left unbookmarked, so a correct list holds apple and computer
			// only.
			if (!word.equals("book")) {
				item.bookmarked = 1;
				WordDatabase.sendWordUpdate(search, UserDataTest.UPDATE, item);
				runService();
			}
		}
		pressTab(2);
		bookmarks = tab("bookmark");
	}

	BookmarkListFragment list() {
		return (BookmarkListFragment) bookmarks.fragmentManager.findFragmentByTag("fm_bookmark_list");
	}

	String listed() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list().adapter.getCount(); i++) {
			text.append(text.length() == 0 ? "" : ",").append(list().adapter.getItem(i).word);
		}
		return text.toString();
	}

	ListView listView() {
		return (ListView) bookmarks.findViewById(R.id.lv_bookmark_list);
	}

	@Test
	public void theListShowsOnlyBookmarkedWordsInTheChosenOrder() {
		openWithBookmarks();
		// The default order puts computer first: it was stored and bookmarked last.
		assertEquals("computer,apple", listed());

		// Preparing the options menu with a null menu is enough to open the sort dialog. Item 1
		// gives A to Z, and the export button's dialog with item 0 brings newest-first back.
		main.onPrepareOptionsMenu(null);
		shadowOf(dialog()).clickOnItem(1);
		idle();
		assertEquals("apple,computer", listed());
		View export = MainTabActivity.getActionBarRef().container.getChildAt(0);
		export.findViewById(ActionBarIds.actionbar_item).performClick();
		shadowOf(dialog()).clickOnItem(0);
		idle();
		assertEquals("computer,apple", listed());
	}

	@Test
	public void withNoBookmarksTheListShowsItsEmptyLine() {
		startApp();
		pressTab(2);
		bookmarks = tab("bookmark");
		assertEquals("", listed());
		assertTrue(shown(bookmarks.findViewById(R.id.tv_database_empty)));
	}

	@Test
	public void aRowsStarAsksBeforeTheWordLeavesTheBookmarks() {
		openWithBookmarks();
		// Position 1 is apple in the list computer,apple. The row view is kept and clicked again
		// after the negative answer, so both dialogs concern apple.
		View row = listView().getAdapter().getView(1, null, listView());
		row.findViewById(R.id.iv_bookmark).performClick();
		assertEquals("apple", shadowOf(dialog()).getTitle().toString());
		// The negative answer keeps the bookmark. The service still runs so that any message sent
		// would show in the list.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		runService();
		assertEquals("computer,apple", listed());

		row.findViewById(R.id.iv_bookmark).performClick();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runService();
		assertEquals("computer", listed());

		row = listView().getAdapter().getView(0, null, listView());
		row.findViewById(R.id.iv_pronunciation).performClick();
		// The speaker acts after a delay, so the clock is advanced 500 ms before the spoken text
		// is read.
		wait(500);
		assertEquals("computer", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}

	@Test
	public void aTappedRowOpensTheWordByModeAndBackReturns() {
		openWithBookmarks();
		// Tapping position 1 (apple) opens the detail pager on item 1, the same index as the row.
		listView().performItemClick(null, 1, 1);
		idle();
		assertTrue(shown(bookmarks.findViewById(R.id.vg_word_detail)));
		WordDetailFragment detail = (WordDetailFragment) bookmarks.fragmentManager.findFragmentByTag("fm_word_detail");
		assertEquals(1, detail.pager.currentItem);

		pressMode(R.id.btn_daum_en_en_dic);
		assertTrue(shown(bookmarks.findViewById(R.id.vg_daum_en_en_dic)));
		WebView page = (WebView) bookmarks.findViewById(R.id.vg_daum_en_en_dic).findViewById(R.id.webview);
		// The Daum English-English page is loaded with the tapped word as its query.
		assertEquals("http://m.dic.daum.net/search.do?q=apple&dic=ee", shadowOf(page).getLastLoadedUrl());

		// The first back returns from the detail to the list. A second back on the list asks for
		// confirmation with the finish message.
		bookmarks.onBackPressed();
		idle();
		assertTrue(shown(bookmarks.findViewById(R.id.vg_list)));
		bookmarks.onBackPressed();
		idle();
		assertEquals(bookmarks.getString(R.string.finish_info_msg), shadowOf(dialog()).getMessage().toString());
	}
}
