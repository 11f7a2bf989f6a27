/*
 * Robolectric tests of the search tab over the bundled dictionary. open starts the app and keeps
 * the search activity and its input box. type only sets the text, and the tests then advance the
 * clock 200 ms before reading the suggestion list. searchFor also clicks search and idles.
 * shown(container, text) asserts the panel is visible and returns its text, or null when that text
 * view is hidden. The tests cover suggestions, the entry panels of each mode, storing searched
 * words through the service, bookmarks, speech, meaning edits and clearing.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtetor.totaldic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

/**
 * The search tab as MainTabActivity hosts it, on the dictionary MyApplication copied.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestSupport {
	SearchActivity search;
	EditText box;

	void open() {
		startApp();
		search = tab("total_dic");
		box = (EditText) search.findViewById(R.id.et_input_word);
	}

	void type(String text) {
		box.setText(text);
	}

	void searchFor(String text) {
		type(text);
		search.findViewById(R.id.btn_search).performClick();
		idle();
	}

	String listed() {
		ListView list = (ListView) search.findViewById(R.id.lv_list);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			WordItem item = (WordItem) list.getAdapter().getItem(i);
			text.append(text.length() == 0 ? "" : ",").append(item.word);
		}
		return text.toString();
	}

	/**
	 * Overloads the inherited shown(View). Returning null for a hidden text view lets assertions
	 * tell hidden apart from empty.
	 */
	String shown(int containerId, int textId) {
		View panel = search.findViewById(containerId);
		assertTrue(shown(panel));
		TextView text = (TextView) panel.findViewById(textId);
		return shown(text) ? text.getText().toString() : null;
	}

	@Test
	public void typingListsTheWordsThatBeginWithTheText() {
		open();
		type("app");
		// Suggestions come 200 ms after typing: at 199 ms the list is empty, and one more
		// millisecond fills it.
		wait(199);
		assertEquals("", listed());
		wait(1);
		assertEquals("apple,application,apply", listed());
		ListView list = (ListView) search.findViewById(R.id.lv_list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("사과", ((TextView) row.findViewById(R.id.tv_meaning)).getText().toString());
		assertFalse(shown(search.findViewById(R.id.tv_no_searched)));

		// A prefix with no match empties the list and shows tv_no_searched. Clearing the box hides
		// that message again.
		type("zzz");
		wait(200);
		assertEquals("", listed());
		assertTrue(shown(search.findViewById(R.id.tv_no_searched)));

		type("");
		wait(200);
		assertFalse(shown(search.findViewById(R.id.tv_no_searched)));
	}

	@Test
	public void searchShowsTheEntryAndPutsTheWordInHistory() {
		open();
		searchFor("apple");
		assertEquals("apple", shown(R.id.vg_en_ko_dic, R.id.tv_word));
		assertEquals("[ˈæpl]", shown(R.id.vg_en_ko_dic, R.id.tv_pronunciation));
		assertEquals("사과", shown(R.id.vg_en_ko_dic, R.id.tv_meaning));
		assertFalse(search.findViewById(R.id.vg_en_ko_dic).findViewById(R.id.iv_bookmark).isSelected());
		// After a search the suggestion list group is hidden.
		assertFalse(shown(search.findViewById(R.id.view_group_list)));

		// The same word again queries nothing: no second insert is sent.
		searchFor("apple");
		// Only one service start is recorded across both searches: the repeat of the same word
		// sent no insert.
		assertEquals(1, shadowOf(app).getAllStartedServices().size());

		// The insert the search sent is what the service stores.
		assertEquals(0, WordDatabase.findUserWord(search, "apple").getCount());
		runService();
		Cursor stored = WordDatabase.findUserWord(search, "apple");
		assertEquals(1, stored.getCount());
		assertEquals("사과", stored.getString(stored.getColumnIndex("meaning_column")));
	}

	@Test
	public void theKeyboardSearchKeyAndATappedRowSearchAsTheButtonDoes() {
		open();
		type("book");
		// The keyboard's search action searches as the button does.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		assertEquals("book", shown(R.id.vg_en_ko_dic, R.id.tv_word));

		type("comp");
		wait(200);
		ListView list = (ListView) search.findViewById(R.id.lv_list);
		// Row 0 of the comp suggestions is computer, and tapping it searches that word.
		list.performItemClick(null, 0, 0);
		idle();
		assertEquals("computer", shown(R.id.vg_en_ko_dic, R.id.tv_word));
	}

	@Test
	public void aBookmarkedWordShowsItsStarAndAnUnknownWordItsMessage() {
		open();
		searchFor("apple");
		// The search's insert is run before the star is pressed, so the star's update follows it.
		runService();
		View panel = search.findViewById(R.id.vg_en_ko_dic);
		panel.findViewById(R.id.iv_bookmark).performClick();
		runService();
		assertTrue(panel.findViewById(R.id.iv_bookmark).isSelected());
		Cursor stored = WordDatabase.findUserWord(search, "apple");
		assertEquals(1, stored.getInt(stored.getColumnIndex("bookmark_column")));

		// An unknown word shows no_searched_word. Searching apple again shows its star from the
		// stored bookmark.
		searchFor("zzz");
		assertEquals(search.getString(R.string.no_searched_word), shown(R.id.vg_en_ko_dic, R.id.tv_no_searched_word));
		searchFor("apple");
		assertTrue(panel.findViewById(R.id.iv_bookmark).isSelected());
	}

	@Test
	public void koreanEnglishAndIdiomsUseTheirOwnTables() {
		open();
		// Korean-English mode uses its own panel, and the English-Korean one is hidden.
		pressMode(R.id.btn_ko_en_dic);
		searchFor("사과");
		assertEquals("apple; apology", shown(R.id.vg_ko_en_dic, R.id.tv_meaning));
		assertFalse(shown(search.findViewById(R.id.vg_en_ko_dic)));

		pressMode(R.id.btn_idiom_en_ko_dic);
		searchFor("piece of cake");
		assertEquals("식은 죽 먹기, 아주 쉬운 일", shown(R.id.vg_idiom_dic, R.id.tv_meaning));
		// In idiom mode a plain word finds nothing and shows the idiom message.
		searchFor("apple");
		assertEquals(search.getString(R.string.no_searched_idiom), shown(R.id.vg_idiom_dic, R.id.tv_no_searched_word));
	}

	@Test
	public void anIdiomIsListedByItsStartAnInnerWordOrABracketForm() {
		open();
		pressMode(R.id.btn_idiom_en_ko_dic);
		type("piece");
		wait(200);
		assertEquals("piece of cake", listed());
		type("long");
		wait(200);
		assertEquals("in the long run", listed());
		// ice lists break the ice but not piece of cake, so an inner match has to start a word.
		// have matches the bracketed (=have) form.
		type("ice");
		wait(200);
		assertEquals("break the ice", listed());
		type("have");
		wait(200);
		assertEquals("take (=have) a look at", listed());
	}

	@Test
	public void aPanelSpeaksTheWordAndEditsItsMeaning() {
		open();
		// Makes Korean available to the TTS shadow so the Korean word can be spoken in that
		// locale.
		ShadowTextToSpeech.addLanguageAvailability(Locale.KOREAN);
		pressMode(R.id.btn_ko_en_dic);
		searchFor("책");
		runService();
		View panel = search.findViewById(R.id.vg_ko_en_dic);
		panel.findViewById(R.id.iv_pronunciation).performClick();
		// The spoken text is still null at 499 ms and appears at 500 ms, in Korean.
		wait(499);
		TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertNull(shadowOf(speech).getLastSpokenText());
		wait(1);
		assertEquals("책", shadowOf(speech).getLastSpokenText());
		assertEquals(Locale.KOREAN, shadowOf(speech).getCurrentLanguage());

		pressMode(R.id.btn_en_ko_dic);
		searchFor("water");
		runService();
		panel = search.findViewById(R.id.vg_en_ko_dic);
		panel.findViewById(R.id.iv_meaning).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.et_meaning)).setText("물, 수분");
		// After the positive button the panel shows 물, not the typed text, and the service is not
		// run.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("물", shown(R.id.vg_en_ko_dic, R.id.tv_meaning));

		panel.findViewById(R.id.iv_meaning).performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.et_meaning)).setText("물, 수분");
		// The negative button applies the edit: after the service runs, both panel and stored row
		// hold 물, 수분.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		runService();
		assertEquals("물, 수분", shown(R.id.vg_en_ko_dic, R.id.tv_meaning));
		Cursor stored = WordDatabase.findUserWord(search, "water");
		assertEquals("물, 수분", stored.getString(stored.getColumnIndex("meaning_column")));
	}

	@Test
	public void deleteClearsTheBoxAndTheResults() {
		open();
		searchFor("apple");
		// Delete empties the box and the word text, and hides the word information layout.
		search.findViewById(R.id.btn_delete).performClick();
		idle();
		assertEquals("", box.getText().toString());
		assertEquals("", shown(R.id.vg_en_ko_dic, R.id.tv_no_searched_word));
		assertFalse(shown(search.findViewById(R.id.vg_en_ko_dic).findViewById(R.id.layout_word_information)));
	}
}
