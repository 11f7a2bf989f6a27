/*
 * Shows a horizontally scrolling row of tab titles tied to a StateHolder pager and keeps the
 * selected tab in view. setViewPager checks that the pager's adapter supplies titles, registers
 * this view as the pager's page listener and builds one TabView per page. Pager events arrive here
 * first and are passed on to an optional outside listener. setCurrentItem marks the chosen tab and
 * posts a CenterScrollRunnable for it, and that task is reposted or cancelled as the view attaches
 * or detaches. onMeasure computes tabWidth, which each TabView reads as the limit on its own
 * width.
 */
package app.dictionary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dictionary.StateHolder.OnPageChangeListener;

public final class TitlePageIndicator extends HorizontalScrollView implements
    StateHolder.OnPageChangeListener {
  
  private LayoutInflater inflater;
  private LinearLayout tabContainer;
  private OnPageChangeListener pageChangeListener;
  StateHolder viewPager;
  /**
   * Latest pending centering task, kept so it can be cancelled when a newer selection or detaching
   * makes it stale.
   */
  CenterScrollRunnable scrollTask;
  private int selectedIndex;
  /**
   * Maximum tab width in pixels, or -1 for no limit; set in onMeasure before the children are
   * measured.
   */
  int tabWidth;
  
  private TabPagerClickListener tabClickListener = new TabPagerClickListener(this);

  public TitlePageIndicator(Context context) {
    this(context, null);
  }

  public TitlePageIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    setHorizontalScrollBarEnabled(false);
    inflater = LayoutInflater.from(context);
    tabContainer = new LinearLayout(getContext());
    // The row is as wide as its tabs.
    addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    boolean isFillViewport = widthMode == MeasureSpec.EXACTLY;
    setFillViewport(isFillViewport);
    int childCount = tabContainer.getChildCount();
    // Example: with an exact width of 1000, three or more tabs are capped at 400 (40%), two tabs
    // at 500, and a single tab or an UNSPECIFIED width gets no cap.
    if ((childCount <= 1)
        || ((widthMode != MeasureSpec.EXACTLY) && (widthMode != MeasureSpec.AT_MOST))) {
      tabWidth = -1;
    } else {
      if (childCount > 2)
        tabWidth = ((int) (0.4f * MeasureSpec.getSize(widthMeasureSpec)));
      else {
        tabWidth = (MeasureSpec.getSize(widthMeasureSpec) / 2);
      }
    }
    int oldWidth = getMeasuredWidth();
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int newWidth = getMeasuredWidth();
    // When the row fills the viewport and its width changed, selecting the tab again reposts the
    // centering scroll for the new width.
    if (isFillViewport && (oldWidth != newWidth))
      setCurrentItem(selectedIndex);
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (scrollTask != null)
      post(scrollTask);
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (scrollTask != null)
      removeCallbacks(scrollTask);
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
    if (pageChangeListener != null) {
      pageChangeListener.onPageScrollStateChanged(state);
    }
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (pageChangeListener != null) {
      pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }

  @Override
  public final void onPageSelected(int position) {
    setCurrentItem(position);
    if (pageChangeListener != null) {
      pageChangeListener.onPageSelected(position);
    }
  }

  public final void setViewPager(StateHolder viewPager) {
    // Both checks are needed because populateTabs casts the adapter to ItemTitleProvider to read
    // the titles.
    if (viewPager.adapter == null)
      throw new IllegalStateException("ViewPager does not have adapter instance.");
    if (!(viewPager.adapter instanceof ItemTitleProvider)) {
      throw new IllegalStateException(
          "ViewPager adapter must implement TitleProvider to be used with TitlePageIndicator.");
    }
    this.viewPager = viewPager;
    viewPager.setOnPageChangeListener(this);
    populateTabs();
  }

  private void populateTabs() {
    tabContainer.removeAllViews();
    ItemTitleProvider titleProvider = (ItemTitleProvider) viewPager.adapter;
    int count = viewPager.adapter.getCount();
    for (int index = 0; index < count; index++) {
      String title = titleProvider.getTitle(index);
      // Each tab gets a back reference used for width capping and shares one click listener; equal
      // weights split the row evenly.
      TabView tabView = (TabView) inflater.inflate(ResourceIds.TabIds.vpi__tab, null);
      tabView.indicator = this;
      tabView.tabIndex = index;
      TextView titleText = (TextView) tabView.findViewById(android.R.id.text1);
      titleText.setText(title);
      tabView.setFocusable(true);
      tabView.setOnClickListener(tabClickListener);
      tabContainer.addView(tabView,
          new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
    }
    // Clamps the old selection to the last tab when there are fewer pages; with zero pages it
    // becomes -1, and no tab is selected.
    if (selectedIndex >= count)
      selectedIndex = (count - 1);
    setCurrentItem(selectedIndex);
    requestLayout();
  }

  public final void setViewPager(StateHolder viewPager, int initialPosition) {
    setViewPager(viewPager);
    setCurrentItem(initialPosition);
  }

  /**
   * Requires a bound pager. Cancels any earlier centering task so only the newest one runs; an
   * index with no matching tab just clears every selection.
   */
  public final void setCurrentItem(int item) {
    if (viewPager == null)
      throw new IllegalStateException("ViewPager has not been bound.");
    selectedIndex = item;
    int childCount = tabContainer.getChildCount();
    for (int index = 0; index < childCount; index++) {
      View tab = tabContainer.getChildAt(index);
      boolean selected = index == item;
      tab.setSelected(selected);
      if (selected) {
        if (scrollTask != null)
          removeCallbacks(scrollTask);
        this.scrollTask = new CenterScrollRunnable(this, tab);
        post(this.scrollTask);
      }
    }
  }

  public final void setOnPageChangeListener(StateHolder.OnPageChangeListener listener) {
    this.pageChangeListener = listener;
  }
  
  public static class TabView extends LinearLayout {
    TitlePageIndicator indicator;
    int tabIndex;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Measures freely first, then again at exactly tabWidth only if the tab came out wider, so
      // narrower tabs keep their natural size.
      if ((indicator.tabWidth > 0) && (getMeasuredWidth() > indicator.tabWidth)) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(indicator.tabWidth, MeasureSpec.EXACTLY),
            heightMeasureSpec);
      }
    }

    public TabView(Context context, AttributeSet attrs) {
      super(context, attrs);
    }
  }
}
