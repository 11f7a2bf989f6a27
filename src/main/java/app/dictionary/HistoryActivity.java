/*
 * Runs the history tab as one screen with five containers, of which one is shown at a time: the
 * history list, a pager of word details, and three web dictionary views. Buttons lead from the
 * detail to the dictionary views, and Back returns to the list or, from the list, offers to exit.
 * Each show method loads or refreshes its fragment by tag through the fragment manager, hides
 * every container, reveals its own and adjusts the action bar shared through MainTabActivity. The
 * visible container, read by getVisibleFragmentTag, is the screen's state, and the dictionary
 * views take their word from the detail pager's current page.
 */
package app.dictionary;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galtetor.totaldic.R;
import com.galtetor.totaldic.activity.MainTabActivity;

public class HistoryActivity extends BaseActivity implements View.OnClickListener {

  private ViewGroup historyListContainer, wordDetailContainer, naverEnKoContainer, daumEnKoContainer, daumEnEnContainer;

  /**
   * Starting page for a newly built detail fragment; it is refreshed from the pager only while a
   * detail fragment exists.
   */
  public int selectedWordIndex;
  /**
   * Last word read from the detail pager, kept so the dictionary views still get a word when no
   * detail fragment is found.
   */
  public String currentWord;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.history_activity);
    historyListContainer = (ViewGroup) findViewById(R.id.vg_list);
    wordDetailContainer = (ViewGroup) findViewById(R.id.vg_word_detail);
    naverEnKoContainer = (ViewGroup) findViewById(R.id.vg_naver_en_ko_dic);
    daumEnKoContainer = (ViewGroup) findViewById(R.id.vg_daum_en_ko_dic);
    daumEnEnContainer = (ViewGroup) findViewById(R.id.vg_daum_en_en_dic);
    showHistoryList();
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  /** Loads the list again each time the tab is shown, so an order chosen in settings applies. */
  @Override
  protected void onResume() {
    super.onResume();
    HistoryFragment.reload((HistoryFragment)fragmentManager.findFragmentByTag("fm_history_list"));
  }
  
  @Override
  public void onClick(View target) {
    // The list screen ignores these buttons; the check compares against the same literals that
    // getVisibleFragmentTag returns.
    if(getVisibleFragmentTag() == "fm_history_list") return;
    
    switch (target.getId()) {
      case R.id.btn_en_ko_dic:
      case R.id.btn_ko_en_dic:
      case R.id.btn_idiom_en_ko_dic:
        showWordDetail();
        break;
      case R.id.btn_naver_en_ko_dic:
        showNaverEnKoDic();
        break;
      case R.id.btn_daum_en_ko_dic:
        showDaumEnKoDic();
        break;
      case R.id.btn_daum_en_en_dic:
        showDaumEnEnDic();
        break;
      default:
        break;
    }
  }
  
  @Override
  public void onBackPressed() {
    // From any other view, Back returns to the list; the exit dialog is offered only from the
    // list.
    if(getVisibleFragmentTag() == "fm_history_list") {
      HistoryLoader.showExitDialog(this);
    } else {
      showHistoryList();
    }
  }
  
  /**
   * Removes any detail fragment so that the next visit rebuilds it from the current list and
   * selection, then adds the list fragment only if none exists under its tag.
   */
  private void loadHistoryListFragment() {
    WordDetailFragment fragment = (WordDetailFragment)fragmentManager.findFragmentByTag("fm_word_detail");
    if(fragment != null) {
      FragmentTransaction ft = fragmentManager.beginTransaction();
      ft.remove(fragment);
      ft.commit();
    }
    
    HistoryFragment historyFragment = (HistoryFragment)fragmentManager.findFragmentByTag("fm_history_list");
    if (historyFragment == null) {
      historyFragment = new HistoryFragment();
      FragmentTransaction ft = fragmentManager.beginTransaction();
      ft.add(R.id.vg_list, historyFragment, "fm_history_list");
      ft.commit();
    }
  }

  /**
   * Builds the detail fragment only when none exists, filling it with every item of the list
   * fragment's adapter and starting at getWordItemIndex. An existing fragment is kept as it is.
   * The list fragment is expected under its tag.
   */
  private void loadWordItemFragment() {
    WordDetailFragment fragment = (WordDetailFragment)fragmentManager.findFragmentByTag("fm_word_detail");
    HistoryFragment hf = (HistoryFragment)fragmentManager.findFragmentByTag("fm_history_list");
    if (fragment == null) {
      fragment = new WordDetailFragment();
      fragment.appendItems(hf.adapter, getWordItemIndex());
      FragmentTransaction ft = fragmentManager.beginTransaction();
      ft.add(R.id.vg_word_detail, fragment, "fm_word_detail");
      ft.commit();
    }
  }

  /**
   * Example: if the detail pager sits on page 3, this returns 3; if the fragment has no pager, it
   * returns 0; if there is no fragment, it returns the stored value unchanged.
   */
  private int getWordItemIndex() {
    WordDetailFragment fragment = (WordDetailFragment)fragmentManager.findFragmentByTag("fm_word_detail");
    if(fragment != null) {
      selectedWordIndex = fragment.pager != null ? fragment.pager.currentItem : 0;
    }
    return selectedWordIndex;
  }
  
  /**
   * On first use, creates the Naver view with the current word; afterwards it sets the new word on
   * the existing fragment and reloads it. The two Daum loaders below follow the same pattern.
   */
  private void loadNaverEnKoDicFragment() {
    NaverDictFragment fragment = (NaverDictFragment)fragmentManager.findFragmentByTag("fm_naver_en_ko_dic");
    if (fragment == null) {
      fragment = new NaverDictFragment();
      fragment.word = updateCurrentWord();
      FragmentTransaction ft = fragmentManager.beginTransaction();
      ft.add(R.id.vg_naver_en_ko_dic, fragment, "fm_naver_en_ko_dic");
      ft.commit();
    } else {
      fragment.word = updateCurrentWord();
      fragment.reloadWord();
    }
  }
  
  private void loadDaumEnKoDicFragment() {
    DaumEnKoDicFragment fragment = (DaumEnKoDicFragment)fragmentManager.findFragmentByTag("fm_daum_en_ko_dic");
    if (fragment == null) {
      fragment = new DaumEnKoDicFragment();
      fragment.word = updateCurrentWord();
      FragmentTransaction ft = fragmentManager.beginTransaction();
      ft.add(R.id.vg_daum_en_ko_dic, fragment, "fm_daum_en_ko_dic");
      ft.commit();
    } else {
      fragment.word = updateCurrentWord();
      fragment.updateSearch();
    }
  }
  
  private void loadDaumEnEnDicFragment() {
    DaumEnEnDicFragment fragment = (DaumEnEnDicFragment)fragmentManager.findFragmentByTag("fm_daum_en_en_dic");
    if (fragment == null) {
      fragment = new DaumEnEnDicFragment();
      fragment.word = updateCurrentWord();
      FragmentTransaction ft = fragmentManager.beginTransaction();
      ft.add(R.id.vg_daum_en_en_dic, fragment, "fm_daum_en_en_dic");
      ft.commit();
    } else {
      fragment.word = updateCurrentWord();
      fragment.updateSearch();
    }
  }
  
  public final void showHistoryList() {
    loadHistoryListFragment();
    hideAllContainers();
    historyListContainer.setVisibility(View.VISIBLE);
    MainTabActivity.ExportAction exportAction = MainTabActivity.getExportAction();
    ActionBar actionBar = MainTabActivity.getActionBarRef();
    // Adds export content only to an empty bar; the index equals the child count, so it is 0 and
    // the view goes first.
    if (actionBar.container.getChildCount() == 0) {
      int index = actionBar.container.getChildCount();
      actionBar.container.addView(actionBar.createContent(exportAction), index);
    }
  }
  
  public final void showWordDetail() {
    // Does nothing unless the detail container is GONE, so tapping again while it is shown neither
    // reloads the view nor touches the action bar.
    if(wordDetailContainer.getVisibility() != View.GONE) return;
    loadWordItemFragment();
    hideAllContainers();
    wordDetailContainer.setVisibility(View.VISIBLE);
    MainTabActivity.ExportAction exportAction = MainTabActivity.getExportAction();
    ActionBar actionBar = MainTabActivity.getActionBarRef();
    // Unlike showHistoryList, the views below only replace content already on the bar and never
    // add any to an empty bar.
    if (actionBar.container.getChildCount() > 0) {
      actionBar.replaceContent(exportAction);
    }
  }
  
  public final void showNaverEnKoDic() {
    loadNaverEnKoDicFragment();
    hideAllContainers();
    naverEnKoContainer.setVisibility(View.VISIBLE);
    MainTabActivity.ExportAction exportAction = MainTabActivity.getExportAction();
    ActionBar actionBar = MainTabActivity.getActionBarRef();
    if (actionBar.container.getChildCount() > 0) {
      actionBar.replaceContent(exportAction);
    }
  }
  
  public final void showDaumEnKoDic() {
    loadDaumEnKoDicFragment();
    hideAllContainers();
    daumEnKoContainer.setVisibility(View.VISIBLE);
    MainTabActivity.ExportAction exportAction = MainTabActivity.getExportAction();
    ActionBar actionBar = MainTabActivity.getActionBarRef();
    if (actionBar.container.getChildCount() > 0) {
      actionBar.replaceContent(exportAction);
    }
  }
  
  public final void showDaumEnEnDic() {
    loadDaumEnEnDicFragment();
    hideAllContainers();
    daumEnEnContainer.setVisibility(View.VISIBLE);
    MainTabActivity.ExportAction exportAction = MainTabActivity.getExportAction();
    ActionBar actionBar = MainTabActivity.getActionBarRef();
    if (actionBar.container.getChildCount() > 0) {
      actionBar.replaceContent(exportAction);
    }
  }
  
  private void hideAllContainers() {
    historyListContainer.setVisibility(View.GONE);
    wordDetailContainer.setVisibility(View.GONE);
    naverEnKoContainer.setVisibility(View.GONE);
    daumEnKoContainer.setVisibility(View.GONE);
    daumEnEnContainer.setVisibility(View.GONE);
  }
  
  /**
   * Checks the containers in a fixed order and returns the list tag when none is visible, so
   * callers treat a blank screen as the list.
   */
  private String getVisibleFragmentTag() {
    if(historyListContainer.getVisibility() == View.VISIBLE) 
      return "fm_history_list";
    else if(wordDetailContainer.getVisibility() == View.VISIBLE) 
      return "fm_word_detail";
    else if(naverEnKoContainer.getVisibility() == View.VISIBLE) 
      return "fm_naver_en_ko_dic";
    else if(daumEnKoContainer.getVisibility() == View.VISIBLE) 
      return "fm_daum_en_ko_dic";
    else if(daumEnEnContainer.getVisibility() == View.VISIBLE) 
      return "fm_daum_en_en_dic";
    else
      return "fm_history_list";
  }
  
  public final void showOptionsDialog() {
    // Options open only from the list; the chosen entry is handled by HistoryOptionClickListener
    // with the list fragment.
    if(getVisibleFragmentTag() != "fm_history_list") return;
    HistoryFragment fragment = (HistoryFragment)fragmentManager.findFragmentByTag("fm_history_list");
    if(fragment != null) {
      new AlertDialog.Builder(fragment.context).setTitle(R.string.option)
      .setIcon(R.drawable.option_settings)
      .setItems(R.array.history_option_entires, new HistoryOptionClickListener(fragment))
      .setNegativeButton(R.string.cancel, null)
      .show();
    }
  }

  /**
   * Reads the word on the pager's current page (page 0 if there is no pager) and stores it. With
   * no detail fragment, it returns the stored word, which is null until it has been set once.
   */
  private String updateCurrentWord() {
    WordDetailFragment fragment = (WordDetailFragment)fragmentManager.findFragmentByTag("fm_word_detail");
    if(fragment != null) {
      int current = 0;
      if(fragment.pager != null) {
        current = fragment.pager.currentItem;
      }
      currentWord = fragment.items.get(current).word;
    }
    return currentWord;
  }
}
