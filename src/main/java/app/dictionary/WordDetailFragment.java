/*
 * Shows a list of words one page at a time, with previous, next and delete buttons and a row of
 * titles. appendItems must run before the view is built: it copies each word from a history or
 * bookmark adapter and records the starting page and the page count. onCreateView then wraps each
 * word in its own single-row BookmarkFragment, hands these to a pager adapter, and binds the title
 * indicator to the pager. Deleting asks for confirmation and passes the word to
 * ConfirmDeleteListener.
 */
package app.dictionary;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.galtetor.totaldic.R;

import java.util.ArrayList;

public final class WordDetailFragment extends BaseFragment implements View.OnClickListener, StateHolder.OnPageChangeListener {
  
  private ImageView prevButton, nextButton, deleteButton;
  public StateHolder pager;
  public ArrayList<WordItem> items = new ArrayList<WordItem>();
  private WordPagerAdapter adapter;
  /**
   * initialIndex is the first page shown; itemCount is the adapter size from the last appendItems
   * call and limits the next button.
   */
  private int initialIndex, itemCount;
  
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.word_detail_fragment, null);
    pager = (StateHolder) view.findViewById(R.id.vp_word_item);
    prevButton = (ImageView) view.findViewById(R.id.iv_prev_page);
    prevButton.setOnClickListener(this);
    nextButton  = (ImageView) view.findViewById(R.id.iv_next_page);
    nextButton.setOnClickListener(this);
    deleteButton = (ImageView) view.findViewById(R.id.iv_delete);
    deleteButton.setOnClickListener(this);
    
    ArrayList<TabEntry> entries = new ArrayList<TabEntry>();
    int index = 0;
    for (int i = 0; i < items.size(); i++) {
      // Each page gets its own adapter holding one word, and its listeners are taken from that
      // page's BookmarkFragment.
      WordDetailAdapter listAdapter = new WordDetailAdapter(context, R.layout.word_detail_row, new ArrayList<WordItem>());
      listAdapter.add(items.get(i));
      BookmarkFragment fragment = new BookmarkFragment();
      fragment.adapter = listAdapter;
      fragment.adapter.bookmarkListener = fragment.bookmarkListener;
      fragment.adapter.pronunciationListener = fragment.pronunciationListener;
      fragment.adapter.meaningListener = fragment.meaningListener;
      // Page titles are the page numbers as strings, starting at "0".
      entries.add(new TabEntry(String.valueOf(index++), fragment));
    }
    adapter = new WordPagerAdapter(fragmentManager, entries);
    pager.setAdapter(adapter);
    pager.setCurrentItem(initialIndex);
    // The titles follow the pager, and this fragment hears the pager through them.
    TitlePageIndicator indicator = (TitlePageIndicator) view.findViewById(R.id.indicator);
    indicator.setViewPager(pager, initialIndex);
    indicator.setOnPageChangeListener(this);
    return view;
  }
  
  @Override
  public final void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public final void onClick(View target) {
    switch (target.getId()) {
      case R.id.iv_prev_page:
        if(pager != null) {
          int current = 0;
          if(pager != null) current = pager.currentItem;
          // Previous does nothing on the first page; next stops at itemCount - 1, so with 5 items
          // the last reachable page is 4.
          if(current > 0) {
            pager.setCurrentItem(current - 1);
          }
        }
        break;
      case R.id.iv_next_page:
        if(pager != null) {
          int current = 0;
          if(pager != null) current = pager.currentItem;
          if(current < itemCount - 1) {
            pager.setCurrentItem(current + 1);
          }
        }
        break;
      case R.id.iv_delete:
        int current = 0;
        if(pager != null) current = pager.currentItem;
        // Targets the word on the current page, or page 0 without a pager, and acts only after the
        // user confirms.
        WordItem item = items.get(current);
        new AlertDialog.Builder(context).setIcon(R.drawable.option_menu).setTitle(item.word)
        .setMessage(R.string.delete_question)
        .setPositiveButton(R.string.yes, new ConfirmDeleteListener(this, item))
        .setNegativeButton(R.string.no, new DismissOnlyListener())
        .show();
        break;
      default:
        break;
    }
  }
  
  /**
   * Appends to items rather than replacing them, so calling this twice stacks both lists; it must
   * come before onCreateView, which builds the pages from items.
   */
  public final void appendItems(HistoryListAdapter adapter, int index) {
    for (int i = 0; i < adapter.getCount(); i++) {
      WordItem item = adapter.getItem(i);
      items.add(item);
    }
    this.initialIndex = index;
    this.itemCount = adapter.getCount(); 
  }
  
  public final void appendItems(BookmarkListAdapter adapter, int index) {
    for (int i = 0; i < adapter.getCount(); i++) {
      WordItem item = adapter.getItem(i);
      items.add(item);
    }
    this.initialIndex = index;
    this.itemCount = adapter.getCount(); 
  }

  /**
   * The title indicator forwards each pager event here, and each one shows a short toast with its
   * position or state.
   */
  @Override
  public final void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
    Toast.makeText(context, "onPageScrolled - position : "+ position, Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
    Toast.makeText(context, "onPageScrollStateChanged - state : "+ state, Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onPageSelected(int position) {
    Toast.makeText(context, "onPageSelected - position : "+ position, Toast.LENGTH_SHORT).show();
  }

  void deleteWord(String type, WordItem item) {
    WordDatabase.sendWordDelete(context, type, item);
  }

}
