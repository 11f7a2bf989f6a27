/*
 * Tests of the app's fragment hosting, the word detail pager with its title indicator, saved pager
 * state and the list loaders. storeWords inserts rows straight through the content resolver,
 * bypassing the service. openPager opens the history detail on index 0 and keeps both the fragment
 * and its pager in fields for the tests. swipe and fingers build raw MotionEvents at the pager's
 * middle height so that touch handling runs as on a device. pageWord and selectedTitle read back
 * which word is on screen and which title is highlighted.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galtetor.totaldic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

/**
 * Fragments in their containers, the word pager with its title indicator, saved state, and the
 * list loaders.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest extends AppTestSupport {
	/**
	 * These three fields are filled by openPager; the loader tests set only history themselves.
	 */
	HistoryActivity history;
	WordDetailFragment detail;
	StateHolder pager;

	void storeWords(String... words) {
		for (String word : words) {
			ContentValues values = new ContentValues();
			values.put("word_column", word);
			values.put("meaning_column", "meaning of " + word);
			// Inserts go through the notify URI. The last loader test shows that an insert through
			// getUserUri does not reload the list.
			app.getContentResolver().insert(UserDatabaseContract.getUserNotifyUri(), values);
		}
	}

	/** Opens the detail pager on the newest of apple, book and computer. */
	void openPager() {
		startApp();
		storeWords("apple", "book", "computer");
		pressTab(1);
		history = tab("history");
		// Index 0 is the newest word, computer, since history lists newest first.
		history.selectedWordIndex = 0;
		history.showWordDetail();
		idle();
		detail = (WordDetailFragment) history.fragmentManager.findFragmentByTag("fm_word_detail");
		pager = detail.pager;
	}

	String pageWord() {
		// Page fragments are tagged fm_page_ plus their index. Only pages next to the current one
		// are kept, so this is used for the current item only.
		View page = detail.fragmentManager.findFragmentByTag("fm_page_" + pager.currentItem).view;
		return ((android.widget.TextView) page.findViewById(R.id.tv_word)).getText().toString();
	}

	int selectedTitle() {
		ViewGroup titles = (ViewGroup) ((ViewGroup) history.findViewById(R.id.indicator)).getChildAt(0);
		int selected = -1;
		for (int i = 0; i < titles.getChildCount(); i++) {
			if (titles.getChildAt(i).isSelected()) {
				// Fails the test if a second title is found selected. The method returns -1 when
				// no title is selected.
				assertEquals(-1, selected);
				selected = i;
			}
		}
		return selected;
	}

	/** A finger moved across the pager from one x to another in the given time. */
	void swipe(float fromX, float toX, long millis, boolean lift) {
		// The gesture is one down event, ten evenly spaced moves and an optional up. For example,
		// 0.9w to 0.6w over 60 ms puts step 5 at x = 0.75w and 30 ms in.
		long start = SystemClock.uptimeMillis();
		float y = pager.getHeight() / 2f;
		pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int step = 1; step <= 10; step++) {
			float x = fromX + (toX - fromX) * step / 10;
			pager.dispatchTouchEvent(MotionEvent.obtain(start, start + millis * step / 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// With lift false the drag stays open, so a test can check the scroll and edge glow
		// mid-gesture.
		if (lift) {
			pager.dispatchTouchEvent(MotionEvent.obtain(start, start + millis, MotionEvent.ACTION_UP, toX, y, 0));
		}
	}

	@Test
	public void thePagerMovesByButtonFlingAndKeyWithItsTitles() {
		openPager();
		assertTrue(pager.getWidth() > 0);
		assertEquals("computer", pageWord());
		assertEquals(0, selectedTitle());
		View buttons = history.findViewById(R.id.vg_word_detail);
		// Previous on page 0 has nothing to move to and stays at 0.
		buttons.findViewById(R.id.iv_prev_page).performClick();
		assertEquals(0, pager.currentItem);
		buttons.findViewById(R.id.iv_next_page).performClick();
		assertEquals(1, pager.currentItem);
		assertEquals(1, selectedTitle());
		assertEquals("book", pageWord());

		pager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(2, pager.currentItem);
		assertEquals(2, selectedTitle());
		// Only the pages next to the current one stay in the pager.
		assertNull(detail.fragmentManager.findFragmentByTag("fm_page_0"));
		// On the last page a right key isn't consumed, so the pager returns false and stays put.
		assertFalse(pager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
		assertEquals(2, pager.currentItem);
		pager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals(1, pager.currentItem);

		int width = pager.getWidth();
		// A quick 30%-width drag to the left moves one page forward. The later 80% drag to the
		// right moves back just one page, to 1.
		swipe(width * 0.9f, width * 0.6f, 60, true);
		assertEquals(2, pager.currentItem);
		assertEquals(2, selectedTitle());
		swipe(width * 0.1f, width * 0.9f, 60, true);
		assertEquals(1, pager.currentItem);

		ViewGroup titles = (ViewGroup) ((ViewGroup) history.findViewById(R.id.indicator)).getChildAt(0);
		// Tapping a title jumps straight to its page and selects that title.
		titles.getChildAt(0).performClick();
		assertEquals(0, pager.currentItem);
		assertEquals(0, selectedTitle());
	}

	/** An event of the fingers with the given ids at the given x, at the pager's middle height. */
	MotionEvent fingers(long time, int action, int[] ids, float... xs) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = ids[i];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = pager.getHeight() / 2f;
		}
		// After the pointer arrays come metaState 0, buttonState 0, x and y precision 1, then
		// device, edge flags, source and flags all 0.
		return MotionEvent.obtain(0, time, action, ids.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void theDragGoesOnWithTheFingerThatStays() {
		openPager();
		int width = pager.getWidth();
		int[] both = { 0, 1 };
		int[] second = { 1 };
		// Finger 0 goes down at 0.9w and finger 1 joins at 0.8w, its pointer index 1 packed into
		// the action. ACTION_POINTER_UP carries no index, which means index 0, so finger 0 lifts.
		pager.dispatchTouchEvent(fingers(0, MotionEvent.ACTION_DOWN, new int[] { 0 }, width * 0.9f));
		pager.dispatchTouchEvent(fingers(10, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, both, width * 0.9f, width * 0.8f));
		pager.dispatchTouchEvent(fingers(20, MotionEvent.ACTION_POINTER_UP, both, width * 0.9f, width * 0.8f));
		// Finger 1 alone drags left from 0.73w to 0.1w, step 10 giving 0.8 - 0.7 = 0.1. Reaching
		// page 1 shows the pager went on following the remaining finger.
		for (int step = 1; step <= 10; step++) {
			pager.dispatchTouchEvent(fingers(20 + 10 * step, MotionEvent.ACTION_MOVE, second, width * (0.8f - 0.07f * step)));
		}
		pager.dispatchTouchEvent(fingers(130, MotionEvent.ACTION_UP, second, width * 0.1f));
		assertEquals(1, pager.currentItem);
		assertEquals("book", pageWord());
	}

	@Test
	@Config(shadows = HostShadows.PlainEdgeEffect.class)
	public void thePagerHoldsItsEndsWithTheEdgeGlow() {
		openPager();
		int width = pager.getWidth();
		assertTrue(pager.leftEdge.isFinished());
		// Dragging right on the first page can't scroll: scrollX stays 0 and the left glow starts.
		swipe(width * 0.2f, width * 0.8f, 600, false);
		assertEquals(0, pager.getScrollX());
		assertFalse(pager.leftEdge.isFinished());
		pager.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, width * 0.8f, 10, 0));
		assertEquals(0, pager.currentItem);

		// setCurrentItem(2) starts a settling scroll. Forty 16 ms frames (640 ms) with
		// computeScroll each carry it to 2 * width.
		pager.setCurrentItem(2);
		// Robolectric draws nothing: the test plays the frames that drive the settling scroll.
		for (int frame = 0; frame < 40; frame++) {
			wait(16);
			pager.computeScroll();
		}
		assertEquals(2 * width, pager.getScrollX());
		assertTrue(pager.rightEdge.isFinished());
		// Dragging left on the last page lights the right glow in the same way.
		swipe(width * 0.8f, width * 0.2f, 600, false);
		assertFalse(pager.rightEdge.isFinished());
	}

	@Test
	public void fragmentsAreAddedFoundAndRemoved() {
		openPager();
		ViewGroup container = (ViewGroup) history.findViewById(R.id.vg_word_detail);
		assertSame(detail.view, container.getChildAt(0));
		// Showing the list removes the detail fragment, empties its container and puts the list
		// fragment in place.
		history.showHistoryList();
		assertNull(history.fragmentManager.findFragmentByTag("fm_word_detail"));
		assertEquals(0, container.getChildCount());
		assertNotNull(history.fragmentManager.findFragmentByTag("fm_history_list"));
	}

	@Test
	public void aSearchPanelComesBackIntoItsContainerAfterRecreation() {
		startApp();
		// A second SearchActivity is built outside the tab host so it can be recreated on its own.
		// It is paused, stopped and destroyed at the end.
		ActivityController<SearchActivity> recreated = Robolectric.buildActivity(SearchActivity.class).setup();
		((EditText) recreated.get().findViewById(R.id.et_input_word)).setText("apple");
		recreated.get().findViewById(R.id.btn_search).performClick();
		idle();
		SearchActivity activity = recreated.recreate().get();
		ViewGroup panel = (ViewGroup) activity.findViewById(R.id.vg_en_ko_dic);
		// After recreation the panel holds exactly one child, the restored fragment's view.
		assertEquals(1, panel.getChildCount());
		assertSame(activity.fragmentManager.findFragmentByTag("fm_en_ko_dic").view, panel.getChildAt(0));
		recreated.pause().stop().destroy();
	}

	@Test
	public void thePagerComesBackOnItsPage() {
		openPager();
		pager.setCurrentItem(2);
		SparseArray<Parcelable> saved = new SparseArray<Parcelable>();
		pager.saveHierarchyState(saved);
		Parcel parcel = Parcel.obtain();
		// The saved pager state goes through a Parcel and back with StateHolder's class loader, so
		// its parceling is part of the test.
		parcel.writeParcelable(saved.get(R.id.vp_word_item), 0);
		parcel.setDataPosition(0);
		saved.put(R.id.vp_word_item, parcel.readParcelable(StateHolder.class.getClassLoader()));
		// Moving to page 0 before the restore means only the restored state can put the pager back
		// on page 2.
		pager.setCurrentItem(0);
		pager.restoreHierarchyState(saved);
		assertEquals(2, pager.currentItem);
		assertEquals(2, selectedTitle());
	}

	@Test
	public void aListLoadsAgainOnlyWhenItsDataChanges() {
		startApp();
		pressTab(1);
		history = tab("history");
		HistoryFragment list = (HistoryFragment) history.fragmentManager.findFragmentByTag("fm_history_list");
		// A new database gives an empty adapter and a visible empty view.
		assertEquals(0, list.adapter.getCount());
		assertTrue(shown(list.emptyView));

		storeWords("apple");
		idle();
		assertEquals(1, list.adapter.getCount());
		assertFalse(shown(list.emptyView));

		ContentValues values = new ContentValues();
		values.put("word_column", "book");
		// This insert through getUserUri leaves the count at 1: the list reloads only on changes
		// sent through the notify URI.
		app.getContentResolver().insert(UserDatabaseContract.getUserUri(), values);
		idle();
		assertEquals(1, list.adapter.getCount());
	}

	@Test
	public void aLoadStillRunningWhenTheViewGoesIsNotDelivered() {
		startApp();
		storeWords("apple");
		ArrayList<Runnable> loads = new ArrayList<Runnable>();
		// AsyncTask work is queued in the list instead of run, so the load can be held until after
		// the fragment is gone.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		pressTab(1);
		history = tab("history");
		HistoryFragment list = (HistoryFragment) history.fragmentManager.findFragmentByTag("fm_history_list");
		// Opening the history tab queues exactly one load.
		assertEquals(1, loads.size());
		// The list fragment is removed before its load runs. The adapter stays at 0 although apple
		// is stored, so the result is not delivered.
		history.fragmentManager.beginTransaction().remove(list).commit();
		loads.get(0).run();
		idle();
		assertEquals(0, list.adapter.getCount());
	}
}
