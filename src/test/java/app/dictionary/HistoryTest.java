/*
 * Robolectric tests of the history tab as the main tab bar hosts it. openWithWords stores apple,
 * book and computer one at a time through the service, which makes computer the newest, and then
 * opens the second tab. The helpers look up the list fragment and ListView each call: listed()
 * joins the adapter's words, row() builds a fresh row view and tapRow() clicks an item and idles.
 * The tests cover sort order and its saved preference, the empty line, a row's star and speaker,
 * long-press delete, and the detail pager's modes, meaning edit and delete.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtetor.totaldic.R;
import com.galtetor.totaldic.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWebView;


/**
 * The history tab as MainTabActivity hosts it, over words stored through the service.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends AppTestSupport {
	HistoryActivity history;

	/** Stores apple, book and computer in that order, then opens the history tab. */
	void openWithWords() {
		startApp();
		SearchActivity search = tab("total_dic");
		for (String word : new String[] { "apple", "book", "computer" }) {
			// The service runs after each insert, so storage order, and with it newest-first
			// order, is apple, book, computer.
			WordDatabase.sendWordInsert(search, UserDataTest.ADD, UserDataTest.word(word, "meaning of " + word));
			runService();
		}
		pressTab(1);
		history = tab("history");
	}

	HistoryFragment list() {
		return (HistoryFragment) history.fragmentManager.findFragmentByTag("fm_history_list");
	}

	String listed() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list().adapter.getCount(); i++) {
			text.append(text.length() == 0 ? "" : ",").append(list().adapter.getItem(i).word);
		}
		return text.toString();
	}

	/**
	 * Builds a new row view from the adapter's current item each call, so a second call shows
	 * state changed since the first.
	 */
	View row(int position) {
		ListView listView = (ListView) history.findViewById(R.id.lv_history_list);
		return listView.getAdapter().getView(position, null, listView);
	}

	void tapRow(int position) {
		ListView listView = (ListView) history.findViewById(R.id.lv_history_list);
		// The item's position doubles as its id.
		listView.performItemClick(null, position, position);
		idle();
	}

	/**
	 * Idles after the click so work the dialog posts has run before the next step.
	 */
	static void answer(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void theListShowsStoredWordsNewestFirstOrAToZ() {
		openWithWords();
		assertEquals("computer,book,apple", listed());
		assertFalse(shown(history.findViewById(R.id.tv_database_empty)));

		// The export action opens a dialog with two sort choices. Item 1 gives A to Z and stores 1
		// under key_history_list_sort_type.
		MainTabActivity.getExportAction().onAction();
		AlertDialog options = dialog();
		assertEquals(2, options.getListView().getCount());
		shadowOf(options).clickOnItem(1);
		idle();
		assertEquals("apple,book,computer", listed());
		assertEquals(1, history.getSharedPreferences("total_dic_preference", 0).getInt("key_history_list_sort_type", 0));
	}

	@Test
	public void withNoWordsTheListShowsItsEmptyLine() {
		startApp();
		pressTab(1);
		history = tab("history");
		assertEquals("", listed());
		assertTrue(shown(history.findViewById(R.id.tv_database_empty)));
	}

	@Test
	public void aRowsStarTogglesTheBookmarkAndItsSpeakerSaysTheWord() {
		openWithWords();
		// Position 1 is book. Only its row gets bookmarked; computer at position 0 stays at 0.
		row(1).findViewById(R.id.iv_bookmark).performClick();
		runService();
		assertEquals(1, list().adapter.getItem(1).bookmarked);
		assertTrue(row(1).findViewById(R.id.iv_bookmark).isSelected());
		assertEquals(0, list().adapter.getItem(0).bookmarked);

		// Position 2 is apple. The speaker acts after a delay, hence the 500 ms wait.
		row(2).findViewById(R.id.iv_pronunciation).performClick();
		wait(500);
		TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals("apple", shadowOf(speech).getLastSpokenText());
	}

	@Test
	public void aLongPressAsksBeforeItDeletes() {
		openWithWords();
		ListView listView = (ListView) history.findViewById(R.id.lv_history_list);
		// Calls the long-click listener directly with no view. Position 1 is book, which becomes
		// the dialog's title.
		listView.getOnItemLongClickListener().onItemLongClick(listView, null, 1, 1);
		assertEquals("book", shadowOf(dialog()).getTitle().toString());
		// The negative answer keeps the word; the list is unchanged after the service runs.
		answer(DialogInterface.BUTTON_NEGATIVE);
		runService();
		assertEquals("computer,book,apple", listed());

		listView.getOnItemLongClickListener().onItemLongClick(listView, null, 1, 1);
		answer(DialogInterface.BUTTON_POSITIVE);
		runService();
		assertEquals("computer,apple", listed());
	}

	@Test
	public void aTappedRowOpensTheWordByModeAndBackReturnsToTheList() {
		openWithWords();
		// Position 1 (book) opens the pager on item 1.
		tapRow(1);
		assertTrue(shown(history.findViewById(R.id.vg_word_detail)));
		WordDetailFragment detail = (WordDetailFragment) history.fragmentManager.findFragmentByTag("fm_word_detail");
		assertEquals(1, detail.pager.currentItem);

		pressMode(R.id.btn_naver_en_ko_dic);
		assertTrue(shown(history.findViewById(R.id.vg_naver_en_ko_dic)));
		ShadowWebView page = shadowOf((android.webkit.WebView) history.findViewById(R.id.vg_naver_en_ko_dic).findViewById(R.id.webview));
		// In Naver mode the page is loaded with book as its query.
		assertEquals("http://m.endic.naver.com/search.nhn?query=book", page.getLastLoadedUrl());

		history.onBackPressed();
		idle();
		assertTrue(shown(history.findViewById(R.id.vg_list)));
		// The chosen mode stays after back, so tapping apple opens its Naver page at once in the
		// same WebView.
		tapRow(2);
		assertTrue(shown(history.findViewById(R.id.vg_naver_en_ko_dic)));
		assertEquals("http://m.endic.naver.com/search.nhn?query=apple", page.getLastLoadedUrl());
	}

	@Test
	public void theDetailPageShowsTheWordMovesAndDeletes() {
		openWithWords();
		tapRow(0);
		WordDetailFragment detail = (WordDetailFragment) history.fragmentManager.findFragmentByTag("fm_word_detail");
		// Tapped at row 0, the pager's first child is the computer page.
		View page = detail.pager.getChildAt(0);
		assertEquals("computer", ((TextView) page.findViewById(R.id.tv_word)).getText().toString());
		assertEquals("meaning of computer", ((TextView) page.findViewById(R.id.tv_meaning)).getText().toString());

		View detailView = history.findViewById(R.id.vg_word_detail);
		// Previous on page 0 stays there. Three nexts stop at 2, the last of three pages.
		detailView.findViewById(R.id.iv_prev_page).performClick();
		assertEquals(0, detail.pager.currentItem);
		detailView.findViewById(R.id.iv_next_page).performClick();
		detailView.findViewById(R.id.iv_next_page).performClick();
		detailView.findViewById(R.id.iv_next_page).performClick();
		assertEquals(2, detail.pager.currentItem);
		// Idles so the page 2 fragment is attached before it is looked up by tag.
		idle();

		View applePage = detail.fragmentManager.findFragmentByTag("fm_page_2").view;
		applePage.findViewById(R.id.iv_bookmark).performClick();
		runService();
		assertTrue(applePage.findViewById(R.id.iv_bookmark).isSelected());
		assertEquals(1, list().adapter.getItem(2).bookmarked);

		// Here the negative button stores the typed meaning. After the service runs, both the page
		// and the list's item 2 show it.
		applePage.findViewById(R.id.iv_meaning).performClick();
		((EditText) dialog().findViewById(R.id.et_meaning)).setText("사과");
		answer(DialogInterface.BUTTON_NEGATIVE);
		runService();
		assertEquals("사과", ((TextView) applePage.findViewById(R.id.tv_meaning)).getText().toString());
		assertEquals("사과", list().adapter.getItem(2).meaning);

		applePage.findViewById(R.id.iv_pronunciation).performClick();
		wait(500);
		assertEquals("apple", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

		// The detail view's delete acts on the current page, apple. A positive answer removes it
		// from the list.
		detailView.findViewById(R.id.iv_delete).performClick();
		assertEquals("apple", shadowOf(dialog()).getTitle().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		runService();
		assertEquals("computer,book", listed());
	}
}
