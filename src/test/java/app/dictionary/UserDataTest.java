/*
 * Stores, updates and deletes history words by sending WordDatabase requests and running the
 * service, then reads the rows back from the history fragment's adapter after switching to tab 1.
 * word builds a WordItem whose fields can be checked after storage, and store sends and runs one
 * add at a time. historyRows and words turn the adapter into a comma-joined list that a test can
 * compare in one assertion. queued holds AsyncTask work, so that several sends or batch tasks are
 * all pending before any of them runs.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.galtetor.totaldic.R;
import com.galtetor.totaldic.service.WordControlManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

/**
 * WordDatabase's send methods, the service as the system runs it and the provider, read back
 * through what the history list loads.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataTest extends AppTestSupport {
	/**
	 * Actions passed to the WordDatabase send methods; TabsTest also uses ADD.
	 */
	static final String ADD = "com.kris.totaldic.action.WORD_ADD_HISTORY";
	static final String UPDATE = "com.kris.totaldic.action.WORD_UPDATE_HISTORY";
	static final String DELETE = "com.kris.totaldic.action.WORD_DELETE_HISTORY";

	/**
	 * Pronunciation is derived from the word, for example apple gives p-apple, so a test can tell
	 * each stored row's fields apart; language starts at 0.
	 */
	static WordItem word(String text, String meaning) {
		WordItem item = new WordItem();
		item.word = text;
		item.meaning = meaning;
		item.pronunciation = "p-" + text;
		item.partOfSpeech = "n.";
		item.language = 0;
		return item;
	}

	/** Stores the words through the service, oldest first. */
	void store(WordItem... items) {
		// Each add is run by the service before the next is sent, so the order of the arguments is
		// the order of storage.
		SearchActivity search = tab("total_dic");
		for (WordItem item : items) {
			WordDatabase.sendWordInsert(search, ADD, item);
			runService();
		}
	}

	ArrayList<WordItem> historyRows() {
		// Switches to tab 1 first, so the rows are the ones the history tab has loaded.
		pressTab(1);
		HistoryFragment list = (HistoryFragment) ((HistoryActivity) tab("history")).fragmentManager.findFragmentByTag("fm_history_list");
		ArrayList<WordItem> rows = new ArrayList<WordItem>();
		for (int i = 0; i < list.adapter.getCount(); i++) {
			rows.add(list.adapter.getItem(i));
		}
		return rows;
	}

	static String words(ArrayList<WordItem> rows) {
		StringBuilder text = new StringBuilder();
		for (WordItem row : rows) {
			// Commas go only between words, for example apple then book gives apple,book.
			text.append(text.length() == 0 ? "" : ",").append(row.word);
		}
		return text.toString();
	}

	@Test
	public void addStoresTheWordWithANewSeq() {
		startApp();
		WordItem apple = word("apple", "사과");
		apple.language = 1;
		store(apple, word("book", "책"));
		ArrayList<WordItem> rows = historyRows();
		// The list is newest first, so book, added second, comes before apple.
		assertEquals("book,apple", words(rows));
		WordItem stored = rows.get(1);
		assertEquals("사과", stored.meaning);
		assertEquals("p-apple", stored.pronunciation);
		assertEquals("n.", stored.partOfSpeech);
		assertEquals(1, stored.language);
		// Sequences count up in storage order: apple gets 1 and book gets 2.
		assertEquals(1, stored.sequence);
		assertEquals(2, rows.get(0).sequence);
	}

	/** Runs the sends with the background queue held, then what they queued, in order. */
	static void queued(Runnable sends) {
		ArrayList<Runnable> queue = new ArrayList<Runnable>();
		// While the executor is held, every task the paused AsyncTask shadow would execute is only
		// added to the list.
		ShadowPausedAsyncTask.overrideExecutor(queue::add);
		sends.run();
		// The executor is restored before the replay, so any task submitted during the replay runs
		// at once.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		for (Runnable task : queue) {
			task.run();
		}
	}

	@Test
	public void oneServiceStoresEveryWordSentBeforeTheQueueRuns() {
		startApp();
		SearchActivity search = tab("total_dic");
		// Both sends and the service run happen while the queue is held, so both inserts are
		// pending together when the queued work finally runs.
		queued(() -> {
			WordDatabase.sendWordInsert(search, ADD, word("apple", "사과"));
			WordDatabase.sendWordInsert(search, ADD, word("book", "책"));
			runService();
		});
		assertEquals("book,apple", words(historyRows()));
	}

	@Test
	public void tasksOfOneRunnerEachRunTheirOwnOperations() {
		startApp();
		SearchActivity search = tab("total_dic");
		WordDatabase.sendWordInsert(search, ADD, word("apple", "사과"));
		WordDatabase.sendWordInsert(search, ADD, word("book", "책"));
		// The service is built and created directly, and each BatchTask gets the extras of one
		// started-service intent, taken in send order.
		WordControlManagerService wordService = Robolectric.buildService(WordControlManagerService.class).create().get();
		ServiceTaskRunner runner = new ServiceTaskRunner(wordService);
		runner.controlManager = wordService;
		// Both tasks are created before either runs, so each must carry out its own extras for
		// both words to be stored.
		queued(() -> {
			runner.new BatchTask(0, shadowOf(app).getNextStartedService().getExtras()).execute();
			runner.new BatchTask(0, shadowOf(app).getNextStartedService().getExtras()).execute();
		});
		assertEquals("book,apple", words(historyRows()));
	}

	@Test
	public void aRepeatedAddStoresNothing() {
		startApp();
		// The second add repeats the word with another meaning, and the first meaning must
		// survive, so the row is neither duplicated nor overwritten.
		store(word("apple", "사과"), word("apple", "other"));
		ArrayList<WordItem> rows = historyRows();
		assertEquals("apple", words(rows));
		assertEquals("사과", rows.get(0).meaning);
	}

	@Test
	public void updateChangesOnlyThatWord() {
		startApp();
		store(word("apple", "사과"), word("book", "책"));
		// Called only to open the history tab, whose activity then sends the update.
		historyRows();
		WordItem apple = word("apple", "사과, 능금");
		apple.bookmarked = 1;
		WordDatabase.sendWordUpdate((HistoryActivity) tab("history"), UPDATE, apple);
		runService();
		ArrayList<WordItem> rows = historyRows();
		// apple is at index 1 because book is newer, and book must keep its meaning and stay
		// unbookmarked.
		assertEquals("사과, 능금", rows.get(1).meaning);
		assertEquals(1, rows.get(1).bookmarked);
		assertEquals("책", rows.get(0).meaning);
		assertEquals(0, rows.get(0).bookmarked);
	}

	@Test
	public void deleteRemovesOnlyThatWord() {
		startApp();
		store(word("apple", "사과"), word("book", "책"));
		historyRows();
		// The delete carries only the word, with a null meaning, and apple is removed by it.
		WordDatabase.sendWordDelete((HistoryActivity) tab("history"), DELETE, word("apple", null));
		runService();
		assertEquals("book", words(historyRows()));
	}
}
