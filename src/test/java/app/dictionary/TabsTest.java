/*
 * Drives the hosted tab activities as a user would and checks the results through
 * MainTabActivity's action bar, its tab host, the mode buttons, DictionarySettings, the saved
 * preferences, the text-to-speech shadow and the exit dialog. Each test calls startApp first,
 * reaches tab activities with tab and switches tabs with pressTab. It calls idle where work posted
 * by a click must finish before an assertion. Several tests rely on state that earlier steps of
 * the same test leave behind, such as a searched word or stored bookmarks, so the order of steps
 * within a test matters.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galtetor.totaldic.R;
import com.galtetor.totaldic.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

/**
 * The action bar, the tabs, the mode buttons, settings, speech and leaving, through
 * MainTabActivity with its tabs hosted.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest extends AppTestSupport {

	@Test
	public void theExportActionAppearsWithTheListsAndStaysOne() {
		startApp();
		// The container is reached through a static reference on MainTabActivity, so the same view
		// group is checked after every tab switch.
		ViewGroup actions = MainTabActivity.getActionBarRef().container;
		// The search tab adds no actions of its own.
		assertEquals(0, actions.getChildCount());
		pressTab(1);
		assertEquals(1, actions.getChildCount());
		// Leaving for tabs 2 and 0 and coming back to tab 1 must not add a second copy of the
		// action, so the count stays 1 rather than growing with each visit.
		pressTab(2);
		pressTab(0);
		pressTab(1);
		assertEquals(1, actions.getChildCount());

		// The single action opens a dialog whose title is R.string.option.
		actions.getChildAt(0).findViewById(ActionBarIds.actionbar_item).performClick();
		assertEquals(main.getString(R.string.option), shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void theHomeButtonGoesToSearchAndClearsIt() {
		startApp();
		SearchActivity search = tab("total_dic");
		((EditText) search.findViewById(R.id.et_input_word)).setText("apple");
		// A search first fills the input box and the word panel, so the home button has something
		// to clear.
		search.findViewById(R.id.btn_search).performClick();
		pressTab(2);
		// The button is pressed from tab 2, so the test checks the switch back to tab 0 as well as
		// the clearing.
		main.findViewById(ActionBarIds.actionbar_home_btn).performClick();
		idle();
		assertEquals(0, main.getTabHost().getCurrentTab());
		assertEquals("", ((EditText) search.findViewById(R.id.et_input_word)).getText().toString());
		// Clearing the box alone is not enough: the en-ko word information must be hidden again
		// too.
		assertFalse(shown(search.findViewById(R.id.vg_en_ko_dic).findViewById(R.id.layout_word_information)));
	}

	@Test
	public void theSearchTabHidesTheKeyboard() {
		startApp();
		SearchActivity search = tab("total_dic");
		InputMethodManager keyboard = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
		pressTab(1);
		// The keyboard is shown while tab 1 is current, so it must be hidden by the switch to tab
		// 0 and not only at start-up.
		keyboard.showSoftInput(search.findViewById(R.id.et_input_word), 0);
		pressTab(0);
		assertEquals(0, main.getTabHost().getCurrentTab());
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
	}

	@Test
	public void aModeButtonIsSelectedAloneAndTellsTheTabOnScreen() {
		startApp();
		SearchActivity search = tab("total_dic");
		EditText box = (EditText) search.findViewById(R.id.et_input_word);
		box.setText("apple");
		search.findViewById(R.id.btn_search).performClick();
		idle();
		// The box now holds another word, yet the en-ko panel below must still show apple: a mode
		// switch redisplays the last searched word, not the box text.
		box.setText("사과");
		pressMode(R.id.btn_en_ko_dic);
		assertEquals("apple", ((TextView) search.findViewById(R.id.vg_en_ko_dic).findViewById(R.id.tv_word)).getText().toString());

		pressMode(R.id.btn_ko_en_dic);
		assertEquals(1, DictionarySettings.INSTANCE.mode);
		assertTrue(main.findViewById(R.id.btn_ko_en_dic).isSelected());
		assertFalse(main.findViewById(R.id.btn_en_ko_dic).isSelected());
		// The ko-en panel is filled for the same searched word, with its meanings joined by a
		// semicolon and a space.
		assertEquals("apple; apology", ((TextView) search.findViewById(R.id.vg_ko_en_dic).findViewById(R.id.tv_meaning)).getText().toString());

		pressMode(R.id.btn_daum_en_en_dic);
		// btn_daum_en_en_dic sets mode 5, and its panel becomes visible.
		assertEquals(5, DictionarySettings.INSTANCE.mode);
		assertTrue(shown(search.findViewById(R.id.vg_daum_en_en_dic)));
		int selected = 0;
		// Counting over every child of the buttons' parent proves that exactly one is selected,
		// however many mode buttons there are.
		ViewGroup modes = (ViewGroup) main.findViewById(R.id.btn_en_ko_dic).getParent();
		for (int i = 0; i < modes.getChildCount(); i++) {
			selected += modes.getChildAt(i).isSelected() ? 1 : 0;
		}
		assertEquals(1, selected);
	}

	@Test
	public void settingsChoosesTheOrderOfListsAlreadyLoadedAndShowsTheSavedOrder() {
		startApp();
		SearchActivity search = tab("total_dic");
		// Both words are stored bookmarked, apple first and book second, so each list holds them
		// in a known order.
		for (String word : new String[] { "apple", "book" }) {
			WordItem item = UserDataTest.word(word, word);
			item.bookmarked = 1;
			WordDatabase.sendWordInsert(search, UserDataTest.ADD, item);
			// Each insert is run by the service before the next one is sent.
			runService();
		}
		pressTab(1);
		HistoryFragment history = (HistoryFragment) ((HistoryActivity) tab("history")).fragmentManager.findFragmentByTag("fm_history_list");
		// In the default order, radio index 0, book comes first in both lists.
		assertEquals("book", history.adapter.getItem(0).word);
		pressTab(2);
		BookmarkListFragment bookmarks = (BookmarkListFragment) ((BookmarkActivity) tab("bookmark")).fragmentManager.findFragmentByTag("fm_bookmark_list");
		assertEquals("book", bookmarks.adapter.getItem(0).word);

		pressTab(3);
		RadioGroup order = (RadioGroup) tab("settings").findViewById(R.id.rg_history_sort_type);
		// Before any change, the settings tab shows index 0 as checked.
		assertEquals(0, order.indexOfChild(order.findViewById(order.getCheckedRadioButtonId())));
		// Clicking the second button of each group selects the other order, and both choices are
		// saved as 1 under their keys in total_dic_preference.
		order.getChildAt(1).performClick();
		RadioGroup bookmarkOrder = (RadioGroup) tab("settings").findViewById(R.id.rg_bookmark_sort_type);
		bookmarkOrder.getChildAt(1).performClick();
		assertEquals(1, main.getSharedPreferences("total_dic_preference", 0).getInt("key_history_list_sort_type", 0));
		assertEquals(1, main.getSharedPreferences("total_dic_preference", 0).getInt("key_bookmark_list_sort_type", 0));

		pressTab(1);
		// Lists that were already loaded follow the new order when their tab comes back, and the
		// reverse order puts apple first.
		assertEquals("apple", history.adapter.getItem(0).word);
		pressTab(2);
		assertEquals("apple", bookmarks.adapter.getItem(0).word);

		// Newest first from the history options dialog shows in the settings tab.
		pressTab(1);
		// With tab 1 current, the single action bar item is the history options button.
		MainTabActivity.getActionBarRef().container.getChildAt(0).findViewById(ActionBarIds.actionbar_item).performClick();
		// Item 0 of the options dialog brings back the order with book first.
		shadowOf(dialog()).clickOnItem(0);
		idle();
		assertEquals("book", history.adapter.getItem(0).word);
		pressTab(3);
		// The settings radio group follows the choice made in the dialog and shows index 0 again.
		assertEquals(0, order.indexOfChild(order.findViewById(order.getCheckedRadioButtonId())));
	}

	@Test
	public void speechIsKoreanForLanguageOneAndUsEnglishOtherwise() {
		startApp();
		// Korean is marked as available in the shadow, so that a switch to it can be observed.
		ShadowTextToSpeech.addLanguageAvailability(Locale.KOREAN);
		MainTabActivity.speakText("사과", 1);
		// The same instance is read again after the second call, so both languages go through one
		// engine object.
		TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals("사과", shadowOf(speech).getLastSpokenText());
		assertEquals(Locale.KOREAN, shadowOf(speech).getCurrentLanguage());
		// Language 0 selects US English.
		MainTabActivity.speakText("apple", 0);
		assertEquals(Locale.US, shadowOf(speech).getCurrentLanguage());
	}

	@Test
	public void backAsksWhetherToLeave() {
		startApp();
		SearchActivity search = tab("total_dic");
		search.onBackPressed();
		// The negative button keeps the activity open.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(search.isFinishing());

		// Robolectric records a tab activity's finish; on a device it finishes MainTabActivity.
		pressTab(1);
		HistoryActivity history = tab("history");
		history.onBackPressed();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(history.isFinishing());
	}

	@Test
	public void theRateButtonOpensTheStoreOrElseItsWebPage() {
		startApp();
		SearchActivity search = tab("total_dic");
		// With activity checking on, startActivity fails for any intent that nothing resolves, so
		// which intent succeeds depends on the resolve infos registered below.
		shadowOf(app).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.galtetor.totaldic"));
		web.addCategory(Intent.CATEGORY_DEFAULT);
		// At first only the web intent resolves, so the store intent fails and the web page is
		// opened instead.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser());
		search.onBackPressed();
		dialog().findViewById(R.id.btn_exit_popup_rate_review).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(web.getData(), started.getData());
		// The exit dialog is dismissed after the rate button is clicked.
		assertFalse(dialog().isShowing());

		Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galtetor.totaldic"));
		store.addCategory(Intent.CATEGORY_DEFAULT);
		// Once the store intent also resolves, it is the one started.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, browser());
		search.onBackPressed();
		dialog().findViewById(R.id.btn_exit_popup_rate_review).performClick();
		assertEquals(store.getData(), shadowOf(app).getNextStartedActivity().getData());
		// Exactly one activity is started: the store intent succeeded, so no web intent follows
		// it.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/**
	 * A minimal ResolveInfo with a package and an activity name, which is enough for the package
	 * manager shadow to treat the registered intent as resolvable.
	 */
	private static ResolveInfo browser() {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "store.app";
		info.activityInfo.name = "store.app.Main";
		return info;
	}
}
