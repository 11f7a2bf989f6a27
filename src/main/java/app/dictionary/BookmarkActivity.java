/*
 * Runs the bookmark tab as five stacked containers, only one visible at a time: the bookmark list,
 * a word-detail pager and three web dictionary views. Each show method first makes sure its
 * fragment exists, adding it under a fixed tag or handing the current word to an existing one,
 * then hides every container, reveals its own and adjusts the shared action bar obtained from
 * MainTabActivity. The current screen is never stored; getVisibleFragmentTag reads it back from
 * container visibility, and click, back and options handling all branch on that. The word sent to
 * the web dictionaries comes from the detail pager's current item.
 */
package app.dictionary;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galtetor.totaldic.R;
import com.galtetor.totaldic.activity.MainTabActivity;

public class BookmarkActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Item index handed to a newly created detail fragment, together with the list's adapter,
	 * through appendItems.
	 */
	public int selectedIndex;
	/**
	 * Last word read from the detail pager; getCurrentWord returns it unchanged when no detail
	 * fragment exists, so it stays null until a word has been read.
	 */
	public String currentWord;

	private ViewGroup bookmarkListContainer;
	private ViewGroup wordDetailContainer;
	private ViewGroup naverEnKoDicContainer; 
	private ViewGroup daumEnKoDicContainer; 
	private ViewGroup daumEnEnDicContainer; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bookmark_activity);

		// 컨테이너 뷰
		bookmarkListContainer = (ViewGroup)findViewById(R.id.vg_list);
		wordDetailContainer = (ViewGroup)findViewById(R.id.vg_word_detail);
		naverEnKoDicContainer = (ViewGroup)findViewById(R.id.vg_naver_en_ko_dic);
		daumEnKoDicContainer = (ViewGroup)findViewById(R.id.vg_daum_en_ko_dic);
		daumEnEnDicContainer = (ViewGroup)findViewById(R.id.vg_daum_en_en_dic);
		
		// The tab always opens on the list, which also adds the list fragment that the other
		// screens read from.
		showBookmarkList();
	}
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    }

    /** Loads the list again each time the tab is shown, so an order chosen in settings applies. */
    @Override
    protected void onResume() {
    	super.onResume();
    	BookmarkListFragment.refreshList((BookmarkListFragment)fragmentManager.findFragmentByTag("fm_bookmark_list"));
    }

	@Override
	public void onClick(View v) {
		// The dictionary buttons only switch between the detail and web views, so they do nothing
		// while the list shows. The reference comparison matches because getVisibleFragmentTag
		// returns the same literal.
		if ("fm_bookmark_list" == getVisibleFragmentTag())
			return;
		
		switch(v.getId()) {
		case R.id.btn_en_ko_dic:
		case R.id.btn_ko_en_dic:
		case R.id.btn_idiom_en_ko_dic:
			// All three of these buttons lead to the same detail view.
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
		}
	}

	@Override
    public void onBackPressed() {
    	// Back from the list asks whether to leave; back from any other screen returns to the list
    	// instead of leaving.
    	if ("fm_bookmark_list" == getVisibleFragmentTag()) {
    		HistoryLoader.showExitDialog(this);
    	}
    	else {
    		showBookmarkList();
    	}
    }
	
    /**
     * Removing the detail fragment makes the next detail view rebuild from the list's current
     * adapter and selectedIndex. The list fragment is added only once, under the tag that
     * onResume, showOptionsDialog and loadWordDetailFragment look it up by.
     */
    private void loadBookmarkListFragment() {
		// 현재 보여지고 있는 어학사전 아이템 Fragment를 삭제한다.
		WordDetailFragment fragment = (WordDetailFragment)fragmentManager.findFragmentByTag("fm_word_detail");
		if(null != fragment)
        {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }

		BookmarkListFragment listFragment = (BookmarkListFragment)fragmentManager.findFragmentByTag("fm_bookmark_list");
		if(null == listFragment)
        {
			listFragment = new BookmarkListFragment();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.vg_list, listFragment, "fm_bookmark_list");
			fragmentTransaction.commit();
        }
	}
    
    private void loadWordDetailFragment()
    {
    	WordDetailFragment fragment = (WordDetailFragment)fragmentManager.findFragmentByTag("fm_word_detail");
    	BookmarkListFragment listFragment = (BookmarkListFragment)fragmentManager.findFragmentByTag("fm_bookmark_list");
    	// Only a missing detail fragment is built; an existing one keeps its pager position. The
    	// list fragment is read without a null check, so it must have been added first, as
    	// onCreate does.
    	if(fragment == null)
    	{
    		fragment = new WordDetailFragment();
    		BookmarkListAdapter adapter = listFragment.adapter;
    		
    		WordDetailFragment detailFragment = (WordDetailFragment)fragmentManager.findFragmentByTag("fm_word_detail");
    		if (null != detailFragment)
    			selectedIndex = detailFragment.pager != null ? detailFragment.pager.currentItem : 0;
    		
    		fragment.appendItems(adapter, selectedIndex);
    		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    		fragmentTransaction.add(R.id.vg_word_detail, fragment, "fm_word_detail");
    		fragmentTransaction.commit();
    	}
    }

    /**
     * This and the two loaders below share one pattern: a new fragment gets the word before it is
     * added, and its view loads that word; an existing fragment gets the new word and is told to
     * reload it.
     */
    private void loadNaverEnKoDicFragment()
    {
    	NaverDictFragment fragment = (NaverDictFragment)fragmentManager.findFragmentByTag("fm_naver_en_ko_dic");
    	if(fragment == null)
    	{
    		fragment = new NaverDictFragment();
    		fragment.word = getCurrentWord();
    		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    		fragmentTransaction.add(R.id.vg_naver_en_ko_dic, fragment, "fm_naver_en_ko_dic");
    		fragmentTransaction.commit();
    	}
    	else {
    		fragment.word = getCurrentWord();
    		fragment.reloadWord();
    	}
    }

    private void loadDaumEnKoDicFragment()
    {
    	DaumEnKoDicFragment fragment = (DaumEnKoDicFragment)fragmentManager.findFragmentByTag("fm_daum_en_ko_dic");
    	if(fragment == null)
    	{
    		fragment = new DaumEnKoDicFragment();
    		fragment.word = getCurrentWord();
    		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    		fragmentTransaction.add(R.id.vg_daum_en_ko_dic, fragment, "fm_daum_en_ko_dic");
    		fragmentTransaction.commit();
    	}
    	else {
    		fragment.word = getCurrentWord();
    		// updateSearch skips the page load when the word equals the one already loaded, so
    		// switching back and forth on the same word costs nothing.
    		fragment.updateSearch();
    	}
    }

    private void loadDaumEnEnDicFragment()
    {
    	DaumEnEnDicFragment fragment = (DaumEnEnDicFragment)fragmentManager.findFragmentByTag("fm_daum_en_en_dic");
    	if(fragment == null)
    	{
    		fragment = new DaumEnEnDicFragment();
    		fragment.word = getCurrentWord();
    		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    		fragmentTransaction.add(R.id.vg_daum_en_en_dic, fragment, "fm_daum_en_en_dic");
    		fragmentTransaction.commit();
    	}
    	else {
    		fragment.word = getCurrentWord();
    		fragment.updateSearch();
    	}
    }

	public final void showBookmarkList() {
		loadBookmarkListFragment();
		hideAllContainers();
		bookmarkListContainer.setVisibility(View.VISIBLE);

		/* ActionBar에 TAB이 없으면 다시 추가한다 */
		MainTabActivity.ExportAction exportAction = MainTabActivity.getExportAction();
		ActionBar actionBar = MainTabActivity.getActionBarRef();
		// The list screen restores the action bar content when it has been emptied; since the
		// count is 0 here, index is 0 and the content goes in first.
		if (actionBar.container.getChildCount() == 0) {
			int index = actionBar.container.getChildCount();
			actionBar.container.addView(actionBar.createContent(exportAction), index);
		}
	}

	public final void showWordDetail() {
		// Any state but GONE returns early, so repeated clicks while the detail view shows do
		// nothing. After switching away, hideAllContainers has set it to GONE, and the kept
		// fragment is shown again at its old pager position.
		if (wordDetailContainer.getVisibility() != View.GONE)
			return;
		
		loadWordDetailFragment();
		hideAllContainers();
		wordDetailContainer.setVisibility(View.VISIBLE);

		MainTabActivity.ExportAction exportAction = MainTabActivity.getExportAction();
		ActionBar actionBar = MainTabActivity.getActionBarRef();
		// The detail and web screens only replace existing action bar content; adding it when
		// empty is left to showBookmarkList.
		if (actionBar.container.getChildCount() > 0) {
			actionBar.replaceContent(exportAction);
		}
	}

	public final void showNaverEnKoDic() {
		loadNaverEnKoDicFragment();
		hideAllContainers();
		naverEnKoDicContainer.setVisibility(View.VISIBLE);

		MainTabActivity.ExportAction exportAction = MainTabActivity.getExportAction();
		ActionBar actionBar = MainTabActivity.getActionBarRef();
		if (actionBar.container.getChildCount() > 0) {
			actionBar.replaceContent(exportAction);
		}
	}

	public final void showDaumEnKoDic() {
		loadDaumEnKoDicFragment();
		hideAllContainers();
		daumEnKoDicContainer.setVisibility(View.VISIBLE);

		MainTabActivity.ExportAction exportAction = MainTabActivity.getExportAction();
		ActionBar actionBar = MainTabActivity.getActionBarRef();
		if (actionBar.container.getChildCount() > 0) {
			actionBar.replaceContent(exportAction);
		}
	}

	public final void showDaumEnEnDic() {
		loadDaumEnEnDicFragment();
		hideAllContainers();
		daumEnEnDicContainer.setVisibility(View.VISIBLE);

		MainTabActivity.ExportAction exportAction = MainTabActivity.getExportAction();
		ActionBar actionBar = MainTabActivity.getActionBarRef();
		if (actionBar.container.getChildCount() > 0) {
			actionBar.replaceContent(exportAction);
		}
	}

	/**
	 * Each show method calls this after loading its fragment, so exactly one container ends up
	 * visible.
	 */
	private void hideAllContainers() {
		bookmarkListContainer.setVisibility(View.GONE);
		wordDetailContainer.setVisibility(View.GONE);
		naverEnKoDicContainer.setVisibility(View.GONE);
		daumEnKoDicContainer.setVisibility(View.GONE);
		daumEnEnDicContainer.setVisibility(View.GONE);
	}
	
	/**
	 * Checked in a fixed order; when nothing is visible the list tag is returned, so clicks and
	 * back then behave as on the list.
	 */
	private String getVisibleFragmentTag() {
		if (bookmarkListContainer.getVisibility() == View.VISIBLE)
			return "fm_bookmark_list";
		
		if (wordDetailContainer.getVisibility() == View.VISIBLE)
			return "fm_word_detail";

		if (naverEnKoDicContainer.getVisibility() == View.VISIBLE)
			return "fm_naver_en_ko_dic";

		if (daumEnKoDicContainer.getVisibility() == View.VISIBLE)
			return "fm_daum_en_ko_dic";

		if (daumEnEnDicContainer.getVisibility() == View.VISIBLE)
			return "fm_daum_en_en_dic";
		
		return "fm_bookmark_list";
	}
	
	/**
	 * Options exist only for the list; the dialog uses the list fragment's context, and
	 * BookmarkOptionListener acts on that fragment when an entry is chosen.
	 */
	public final void showOptionsDialog() {
		if ("fm_bookmark_list" != getVisibleFragmentTag())
			return;
		
		BookmarkListFragment f = (BookmarkListFragment)fragmentManager.findFragmentByTag("fm_bookmark_list");
		if (null != f) {
			AlertDialog.Builder builder = new AlertDialog.Builder(f.context);		
			builder.setTitle(R.string.option)
		    	.setIcon(R.drawable.option_settings)
		    	.setItems(R.array.bookmark_option_entires, new BookmarkOptionListener(f))
		    	.setNegativeButton(R.string.cancel, null)
		    	.show();
		}
	}

	/**
	 * Refreshes currentWord from the detail pager's current item when the detail fragment exists;
	 * otherwise the last cached value is returned.
	 */
	private String getCurrentWord() {
		WordDetailFragment f = (WordDetailFragment)fragmentManager.findFragmentByTag("fm_word_detail");
		if (null != f) {
			// A null pager means index 0. items.get throws if the index is out of range.
			int position = f.pager != null ? f.pager.currentItem : 0;
			WordItem wordItem = f.items.get(position);
			currentWord = wordItem.word; 
		}
		return currentWord;
	}
}
