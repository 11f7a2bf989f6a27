/*
 * Lays pages side by side, page i at i times the width, and moves between them by changing the
 * pager's own horizontal scroll. A drag follows the finger and ends in setCurrentItemInternal,
 * which either starts the Scroller or jumps at once; computeScroll then steps the scroll each
 * frame and reports idle at the end. populate keeps the adapter's pages in step with currentItem.
 * The listener hears scroll offsets, page selections and state changes.
 */
package app.dictionary;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager: one page per adapter item, moved by setCurrentItem, by a drag or a fling of one
 * page, or by the left and right arrow keys. Pages next to the current one are kept; the others
 * are handed back to the adapter. Pulling past either end shows the edge glow.
 */
public class StateHolder extends ViewGroup {

	/**
	 * Called from onScrollChanged, setCurrentItemInternal and setScrollState.
	 */
	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	/**
	 * Values passed to onPageScrollStateChanged; scrollState always holds one of them.
	 */
	static final int SCROLL_STATE_IDLE = 0;
	static final int SCROLL_STATE_DRAGGING = 1;
	static final int SCROLL_STATE_SETTLING = 2;

	/**
	 * The first two are scaled by density in the constructor, and a fling must pass both the speed
	 * and the distance.
	 */
	private static final int MIN_FLING_VELOCITY = 400; // dips per second
	private static final int MIN_DISTANCE_FOR_FLING = 25; // dips
	private static final int SETTLE_DURATION = 400; // ms

	/**
	 * Set by setAdapter; while it is null, populate, setCurrentItemInternal and onTouchEvent
	 * return at once.
	 */
	ViewPagerAdapter adapter;
	/**
	 * Kept within 0 to count - 1 by setCurrentItemInternal; setAdapter resets it to 0.
	 */
	int currentItem;
	/** Pages in the pager, by position. */
	private final IntObjectSparseArray<BaseFragment> pages = new IntObjectSparseArray<BaseFragment>();
	private OnPageChangeListener pageChangeListener;
	private int scrollState = SCROLL_STATE_IDLE;

	private final Scroller scroller;
	final EdgeEffectCompat leftEdge;
	final EdgeEffectCompat rightEdge;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private final int minimumVelocity;
	private final int maximumVelocity;
	private final int flingDistance;
	private boolean dragging;
	/**
	 * -1 means no finger is tracked, so ACTION_MOVE is ignored.
	 */
	private int activePointerId = -1;
	/**
	 * initialMotionX stays at the touch-down point for the drag distance; lastMotionX follows each
	 * step.
	 */
	private float initialMotionX;
	private float lastMotionX;
	private float lastMotionY;

	public StateHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this draw is skipped and the edge glow never shows.
		setWillNotDraw(false);
		setFocusable(true);
		scroller = new Scroller(context, new EaseOutQuintInterpolator());
		leftEdge = new EdgeEffectCompat(context);
		rightEdge = new EdgeEffectCompat(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		float density = context.getResources().getDisplayMetrics().density;
		touchSlop = ViewConfigurationCompat.getScaledTouchSlop(configuration);
		// Example: at density 2 a fling needs 800 px/s and 50 px of travel.
		minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		flingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
	}

	public void setAdapter(ViewPagerAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		// The new adapter starts on page 0; populate adds nothing until the pager is attached.
		scrollTo(0, 0);
		populate();
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	public void setCurrentItem(int item) {
		setCurrentItemInternal(item, true, 0);
	}

	private void setCurrentItemInternal(int item, boolean smoothScroll, int velocity) {
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		// Example: with 5 items, 7 becomes 4 and -2 becomes 0.
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		boolean changed = item != currentItem;
		currentItem = item;
		// Pages are placed before scrolling, so the target page exists as it slides in.
		populate();
		if (changed && pageChangeListener != null) {
			pageChangeListener.onPageSelected(item);
		}
		int destX = item * getWidth();
		// With zero width, before layout, it jumps instead; onLayout later scrolls to currentItem.
		if (smoothScroll && getWidth() > 0 && destX != getScrollX()) {
			// Example: dx 540 at velocity 2700 gives 4 × 200 = 800, capped at 400 ms; at 10800 it
			// gives 4 × 50 = 200 ms.
			int dx = destX - getScrollX();
			// A fast fling settles sooner.
			int duration = velocity == 0 ? SETTLE_DURATION
					: Math.min(SETTLE_DURATION, 4 * Math.round(1000 * Math.abs((float) dx / velocity)));
			setScrollState(SCROLL_STATE_SETTLING);
			scroller.startScroll(getScrollX(), 0, dx, 0, duration);
			// Makes computeScroll run on the next frame.
			postInvalidateOnAnimation();
		} else {
			// A running settle is stopped so it cannot move the page after the jump.
			scroller.abortAnimation();
			scrollTo(destX, 0);
			setScrollState(SCROLL_STATE_IDLE);
		}
	}

	/**
	 * Keeps the current page and its neighbours in the pager. Pages are added only while the pager
	 * is attached, since the fragment manager finds the pager in the activity's layout.
	 */
	void populate() {
		if (adapter == null || !isAttachedToWindow()) {
			return;
		}
		adapter.startUpdate();
		// Example: currentItem 3 of 5 keeps pages 2 to 4 and hands back 0 and 1.
		int first = Math.max(0, currentItem - 1);
		int last = Math.min(adapter.getCount() - 1, currentItem + 1);
		// Walks backwards, so deleting an entry does not shift the ones still to be checked.
		for (int i = pages.size() - 1; i >= 0; i--) {
			int position = pages.keyAt(i);
			if (position < first || position > last) {
				adapter.destroyItem(position, pages.valueAt(i));
				pages.delete(position);
			}
		}
		for (int position = first; position <= last; position++) {
			if (pages.get(position) == null) {
				pages.put(position, adapter.instantiateItem(this, position));
			}
		}
		adapter.finishUpdate(pages.get(currentItem));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Adds the pages that setAdapter or setCurrentItem could not add before attachment.
		populate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Every child is forced to exactly the pager's size.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A child that no kept page claims falls back to currentItem.
			int position = positionOf(child);
			child.layout(position * width, 0, (position + 1) * width, b - t);
		}
		// During a settle, snapping would cut the animation short; otherwise it keeps the scroll
		// on currentItem after a size change.
		if (scroller.isFinished()) {
			scrollTo(currentItem * width, 0);
		}
	}

	private int positionOf(View child) {
		for (int i = 0; i < pages.size(); i++) {
			if (adapter.isViewFromObject(child, pages.valueAt(i))) {
				return pages.keyAt(i);
			}
		}
		return currentItem;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int width = getWidth();
		if (pageChangeListener != null && width > 0) {
			// Example: width 540 and scroll 1350 give page 2, offset 0.5, 270 px.
			pageChangeListener.onPageScrolled(l / width, (float) (l % width) / width, l % width);
		}
	}

	@Override
	public void computeScroll() {
		// Each frame moves one step and asks for another until the Scroller finishes.
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidateOnAnimation();
		} else if (scrollState == SCROLL_STATE_SETTLING) {
			setScrollState(SCROLL_STATE_IDLE);
		}
	}

	private void setScrollState(int state) {
		// Setting the same state again makes no callback.
		if (scrollState != state) {
			scrollState = state;
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// The gesture is over, so tracking is cleared and no drag is claimed.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			endDrag();
			return false;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			lastMotionX = initialMotionX = ev.getX();
			lastMotionY = ev.getY();
			activePointerId = ev.getPointerId(0);
			// A touch while settling catches the page.
			dragging = scrollState == SCROLL_STATE_SETTLING;
			// Returning true below takes the rest of the gesture from the children.
			if (dragging) {
				scroller.abortAnimation();
				setScrollState(SCROLL_STATE_DRAGGING);
			}
		} else if (action == MotionEvent.ACTION_MOVE && activePointerId != -1) {
			int index = ev.findPointerIndex(activePointerId);
			float x = ev.getX(index);
			float dx = x - lastMotionX;
			// canScroll starts with checkV false, so only the pager's children are tested, not the
			// pager.
			if (dx != 0 && canScroll(this, false, (int) dx, (int) x, (int) ev.getY(index))) {
				// The page's own content scrolls this way first.
				lastMotionX = x;
				return false;
			}
			// Only a mostly horizontal move past the slop starts a drag; a vertical one is left to
			// the children.
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY(index) - lastMotionY)) {
				startDrag(x);
			}
		} else if (action == MotionEvent.ACTION_POINTER_UP) {
			onSecondaryPointerUp(ev);
		}
		trackVelocity(ev);
		// True steals the gesture, and onTouchEvent receives its later events.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		trackVelocity(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A touch on the pager itself stops a settle where it is.
			scroller.abortAnimation();
			lastMotionX = initialMotionX = ev.getX();
			activePointerId = ev.getPointerId(0);
			break;
		case MotionEvent.ACTION_MOVE:
			if (activePointerId == -1) {
				break;
			}
			float x = ev.getX(ev.findPointerIndex(activePointerId));
			// Reached when no child took the gesture, so the slop is checked here as well.
			if (!dragging && Math.abs(x - lastMotionX) > touchSlop) {
				startDrag(x);
			}
			if (dragging) {
				performDrag(x);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// Pixels per second, limited to the system's maximum fling speed.
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				int velocity = (int) VelocityTrackerCompat.getXVelocity(velocityTracker, activePointerId);
				// Measured from touch-down rather than from the last step, so the whole swipe
				// counts toward the fling distance.
				int deltaX = (int) (ev.getX(ev.findPointerIndex(activePointerId)) - initialMotionX);
				// Passing the velocity lets a fast fling settle in less time.
				setCurrentItemInternal(targetPage(velocity, deltaX), true, velocity);
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// A cancelled drag settles back on the page it started from.
				setCurrentItemInternal(currentItem, true, 0);
			}
			endDrag();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			onSecondaryPointerUp(ev);
			break;
		}
		// Consumes each event so the whole gesture keeps arriving here.
		return true;
	}

	/**
	 * When the tracked finger lifts while another stays, the drag goes on with the one that stays.
	 */
	private void onSecondaryPointerUp(MotionEvent ev) {
		int index = ev.getActionIndex();
		if (ev.getPointerId(index) == activePointerId) {
			// Assumes two fingers: the one that stays is index 1 or index 0.
			int newIndex = index == 0 ? 1 : 0;
			lastMotionX = ev.getX(newIndex);
			activePointerId = ev.getPointerId(newIndex);
		}
	}

	private void startDrag(float x) {
		dragging = true;
		lastMotionX = x;
		setScrollState(SCROLL_STATE_DRAGGING);
		if (getParent() != null) {
			// Stops ancestors from intercepting the rest of the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
			// Obtained on first use and recycled in endDrag.
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	/**
	 * Follows the finger, held at the first and last page, where the pull goes into the edge glow.
	 */
	private void performDrag(float x) {
		// A finger moving left lowers x and raises scrollX. Example: on page 0 with width 540, a
		// 54 px pull right gives -54, a pull of 0.1, and the scroll stays at 0.
		float scrollX = getScrollX() + lastMotionX - x;
		lastMotionX = x;
		int width = getWidth();
		float rightBound = (adapter.getCount() - 1) * width;
		// Needs a width to turn the overshoot in pixels into a fraction of the page.
		boolean glow = ViewCompat.getOverScrollMode(this) != OVER_SCROLL_NEVER && width > 0;
		if (scrollX < 0) {
			if (glow && leftEdge.onPull(-scrollX / width)) {
				postInvalidateOnAnimation();
			}
			scrollX = 0;
		} else if (scrollX > rightBound) {
			if (glow && rightEdge.onPull((scrollX - rightBound) / width)) {
				postInvalidateOnAnimation();
			}
			scrollX = rightBound;
		}
		scrollTo((int) scrollX, 0);
	}

	/**
	 * A fling goes one page in its direction; a slow drag settles on the nearer page. Either way the
	 * pager moves at most one page.
	 */
	private int targetPage(int velocity, int deltaX) {
		int target;
		// Positive velocity means the finger moved right, toward the previous page.
		if (Math.abs(deltaX) > flingDistance && Math.abs(velocity) > minimumVelocity) {
			target = velocity > 0 ? currentItem - 1 : currentItem + 1;
		} else {
			// Example: width 540 and scroll 800 give 1.48, which rounds to page 1.
			target = getWidth() > 0 ? Math.round((float) getScrollX() / getWidth()) : currentItem;
		}
		// The result can be -1 or count; setCurrentItemInternal clamps it to the items.
		return Math.max(currentItem - 1, Math.min(target, currentItem + 1));
	}

	private void endDrag() {
		dragging = false;
		activePointerId = -1;
		if (velocityTracker != null) {
			// Goes back to the system's pool and must not be used afterwards.
			velocityTracker.recycle();
			velocityTracker = null;
		}
		// Releasing lets any glow fade once the finger lifts.
		leftEdge.onRelease();
		rightEdge.onRelease();
	}

	/**
	 * Whether a view under the point, or v itself when checkV, can scroll horizontally by dx.
	 */
	private boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			// The point is moved into the group's content coordinates, then into each child's.
			int scrolledX = x + v.getScrollX();
			int scrolledY = y + v.getScrollY();
			// Goes from last child to first, so the child drawn on top is asked first.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				if (scrolledX >= child.getLeft() && scrolledX < child.getRight() && scrolledY >= child.getTop()
						&& scrolledY < child.getBottom()
						&& canScroll(child, true, dx, scrolledX - child.getLeft(), scrolledY - child.getTop())) {
					return true;
				}
			}
		}
		// A finger moving right (dx > 0) needs content that can scroll left, hence -dx.
		return checkV && ViewCompat.canScrollHorizontally(v, -dx);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Clears any glow so it cannot reappear when over-scroll is turned back on.
		if (adapter == null || ViewCompat.getOverScrollMode(this) == OVER_SCROLL_NEVER) {
			leftEdge.finish();
			rightEdge.finish();
			return;
		}
		boolean needsInvalidate = false;
		int width = getWidth();
		int height = getHeight();
		if (!leftEdge.isFinished()) {
			int restoreCount = canvas.save();
			// Rotated and shifted so the glow lies along the left edge of page 0; setSize swaps
			// width and height for the rotation.
			canvas.rotate(270);
			canvas.translate(-height, 0);
			leftEdge.setSize(height, width);
			needsInvalidate |= leftEdge.draw(canvas);
			canvas.restoreToCount(restoreCount);
		}
		if (!rightEdge.isFinished()) {
			int restoreCount = canvas.save();
			canvas.rotate(90);
			// Places the glow at content x of count × width, the right end of the last page.
			canvas.translate(0, -adapter.getCount() * width);
			rightEdge.setSize(height, width);
			needsInvalidate |= rightEdge.draw(canvas);
			canvas.restoreToCount(restoreCount);
		}
		// Keeps redrawing while either glow is still fading.
		if (needsInvalidate) {
			postInvalidateOnAnimation();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Children get the key first; the pager only acts on keys they leave unhandled.
		return super.dispatchKeyEvent(event) || executeKeyEvent(event);
	}

	/**
	 * The left and right arrow keys, without modifiers, move one page.
	 */
	boolean executeKeyEvent(KeyEvent event) {
		if (adapter == null || event.getAction() != KeyEvent.ACTION_DOWN || !KeyEventCompat.metaStateHasNoModifiers(event)) {
			return false;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && currentItem > 0) {
			// setCurrentItem scrolls smoothly to the page.
			setCurrentItem(currentItem - 1);
			return true;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && currentItem < adapter.getCount() - 1) {
			setCurrentItem(currentItem + 1);
			return true;
		}
		return false;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.position = currentItem;
		if (adapter != null) {
			// Saved only when an adapter is set; otherwise adapterState stays null.
			state.adapterState = adapter.saveState();
		}
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The adapter state and the position are applied only if an adapter is already set.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		if (adapter != null) {
			adapter.restoreState(savedState.adapterState, savedState.loader);
			// Without smoothing, the pager jumps to the page and goes idle.
			setCurrentItemInternal(savedState.position, false, 0);
		}
	}

	/**
	 * The page on show and the adapter's own state.
	 */
	public static class SavedState extends BaseSavedState {
		int position;
		Parcelable adapterState;
		/**
		 * Kept from the parcel so restoreState can read the adapter state with it.
		 */
		ClassLoader loader;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			if (loader == null) {
				// A null loader falls back to this class's loader, so adapterState can still be
				// read.
				loader = getClass().getClassLoader();
			}
			position = in.readInt();
			adapterState = in.readParcelable(loader);
			this.loader = loader;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			// Written in the order the parcel constructor reads it back.
			out.writeInt(position);
			out.writeParcelable(adapterState, flags);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
			// Both createFromParcel methods go through factory; the one without a loader passes
			// null.
			private final ParcelFactory factory = new ParcelableCreator();

			@Override
			public SavedState createFromParcel(Parcel in) {
				return (SavedState) factory.createFromParcel(in, null);
			}

			@Override
			public SavedState createFromParcel(Parcel in, ClassLoader loader) {
				return (SavedState) factory.createFromParcel(in, loader);
			}

			@Override
			public SavedState[] newArray(int size) {
				return (SavedState[]) factory.newArray(size);
			}
		};
	}
}
