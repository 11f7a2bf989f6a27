/*
 * Runs dictionary lookups from one text box and shows the result in the panel for the current
 * mode. A search or list click calls searchCurrentDic, which picks searchIdiom, searchKoEn or
 * searchEnKo by mode, queries WordDatabase through queryDictionary and stores a WordItem per local
 * dictionary. showSelectedDic then creates or refreshes that panel's fragment, updates the
 * keyboard and makes its container the only one visible. Modes 3 to 5 hand their fragments only
 * currentQuery. The last word per dictionary and the cached results are shared state that
 * clearSearch resets before rerunning the same two steps.
 */
package app.dictionary;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtetor.totaldic.R;

import java.util.ArrayList;

/**
 * Hosts one search box over six dictionary panels and a result list; the dictionary in use comes
 * from DictionarySettings.INSTANCE.mode, values 0 to 5.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	final static String logTag = SearchActivity.class.getSimpleName();
	/**
	 * Message 0 is removed from this handler in onDestroy.
	 */
	SearchHandler uiHandler = new SearchHandler(this);

	/**
	 * Set true by every search click and cleared by toggleKeyboard and clearSearch.
	 */
	boolean searchRequested;
	/**
	 * One-shot flag: set by the delete button when the box had text, and consumed by the next
	 * toggleKeyboard to show the soft keyboard instead of hiding it.
	 */
	private boolean keyboardRequested;

	private EditText searchInput;
	Button searchButton;
	private Button deleteButton;

	private ViewGroup enKoContainer;
	private ViewGroup koEnContainer;
	private ViewGroup idiomContainer;
	private ViewGroup naverEnKoContainer;
	private ViewGroup daumEnKoContainer;
	private ViewGroup daumEnEnContainer;
	private ViewGroup listContainer;

	private Cursor resultCursor;
	private ListView resultList;
	private TextView noResultView;
	private WordListAdapter resultAdapter;
	
	/**
	 * Written by queryDictionary as a side effect: 1 for mode 1 and 0 otherwise. It is then copied
	 * into the found WordItem's language.
	 */
	private int searchLanguage;

	/**
	 * Text of the most recent search. The panels of modes 3 to 5 receive it, and showCursorResults
	 * shows the no-result label only when it is non-empty.
	 */
	private String currentQuery;
	/**
	 * Last word each local dictionary searched. A repeat of the same text returns early, keeping
	 * the old result and skipping the history insert. It is updated even when nothing is found.
	 */
	private String lastEnKoWord;
	private String lastKoEnWord;
	private String lastIdiomWord;

	/**
	 * When true, the search methods fill the result list from a cursor instead of building a
	 * single result; searchCurrentDic resets it to false.
	 */
	boolean listMode;
	/**
	 * Null after an empty query, a WordItem with only message set when nothing matched, or else
	 * the matched entry.
	 */
	private WordItem enKoResult;
	private WordItem koEnResult;
	private WordItem idiomResult;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.total_dic_activity);

		searchInput = (EditText) findViewById(R.id.et_input_word);
		// A private IME option asking keyboards that support it to start in English mode.
		searchInput.setPrivateImeOptions("defaultInputmode=english;");
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		deleteButton = (Button) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);

		searchButton = (Button) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);

		enKoContainer = (ViewGroup) findViewById(R.id.vg_en_ko_dic);
		koEnContainer = (ViewGroup) findViewById(R.id.vg_ko_en_dic);
		idiomContainer = (ViewGroup) findViewById(R.id.vg_idiom_dic);
		naverEnKoContainer = (ViewGroup) findViewById(R.id.vg_naver_en_ko_dic);
		daumEnKoContainer = (ViewGroup) findViewById(R.id.vg_daum_en_ko_dic);
		daumEnEnContainer = (ViewGroup) findViewById(R.id.vg_daum_en_en_dic);
		listContainer = (ViewGroup) findViewById(R.id.view_group_list);

		// Starts with an empty list; showCursorResults refills it.
		resultAdapter = new WordListAdapter(this, R.layout.pre_search_list_row, new ArrayList());
		noResultView = (TextView) findViewById(R.id.tv_no_searched);
		resultList = (ListView) findViewById(R.id.lv_list);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(this);
		
		// Starts with the result list showing and every dictionary panel hidden.
		showResultList();
	}
	
	protected void onDestroy() {
		if (uiHandler != null) {
			uiHandler.removeMessages(0);
		}
		super.onDestroy();
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * The six dictionary buttons and the search button all run the same search-then-show path. The
	 * delete button clears only when there is text; with an empty box it just resets
	 * keyboardRequested.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		case R.id.btn_en_ko_dic:
		case R.id.btn_ko_en_dic:
		case R.id.btn_idiom_en_ko_dic:
		case R.id.btn_naver_en_ko_dic:
		case R.id.btn_daum_en_ko_dic:
		case R.id.btn_daum_en_en_dic:
		case R.id.btn_search:
			this.searchRequested = true;
			searchCurrentDic();
			showSelectedDic();
			return;
		case R.id.btn_delete:
			if (searchInput.length() != 0) {
				// Set before clearSearch, so that its showSelectedDic call shows the soft keyboard
				// through toggleKeyboard.
				this.keyboardRequested = true;
				clearSearch();
				return;
			}
			this.keyboardRequested = false;
			return;
		}
	}

	/**
	 * Copies the tapped word into the box and puts the caret at its end, then searches exactly as
	 * a search button click would.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d(logTag, "onItemClick - Position : " + position);
		String word = this.resultAdapter.getItem(position).word;
		this.searchInput.setText(word);
		this.searchInput.setSelection(word.length());
		onClick(this.searchButton);
	}

	/**
	 * Back shows the exit dialog instead of finishing the activity directly.
	 */
	public void onBackPressed() {
		HistoryLoader.showExitDialog(this);
	}
	
	/**
	 * Reads the box text and either fills the result list (listMode) or resolves a single En-Ko
	 * result into enKoResult, marking its bookmark and recording it in history.
	 */
	final void searchEnKo() {
		String searchWord = this.searchInput.getText().toString();

		if (this.listMode) {
			this.currentQuery = searchWord;
			
			// An empty box yields a null cursor, which makes showCursorResults clear the list.
			if (searchWord.length() != 0) {
				this.resultCursor = queryDictionary(searchWord, this.listMode);
			}
			else {
				this.resultCursor = null;
			}

			showCursorResults();
			return;
		}

		if ((this.lastEnKoWord != null) && (this.lastEnKoWord.equals(searchWord)))
		{
			return;
		}
		this.lastEnKoWord = searchWord;
		this.currentQuery = searchWord;

		if (searchWord.length() != 0) {
			Cursor exactCursor = queryDictionary(searchWord, this.listMode);

			// With no matching rows, the panel gets a WordItem carrying only the not-found
			// message.
			if ((exactCursor == null) || (exactCursor.getCount() == 0)) {
				this.enKoResult = new WordItem();
				this.enKoResult.message = getString(R.string.no_searched_word);
				if (exactCursor != null) exactCursor.close();
				return;				
			}
			// Scans for the row whose word equals the query exactly. With no exact match, the scan
			// ends past the last row and steps back one, so the last row is used. Example: query
			// "appl" returning apple then apply shows apply.
			exactCursor.moveToFirst();
			while ((!exactCursor.isAfterLast()) && (!exactCursor.getString(exactCursor.getColumnIndex("word_column"))
				.equals(searchWord))) {
			exactCursor.moveToNext();
			}
			if (exactCursor.isAfterLast()) {
				exactCursor.moveToPrevious();
			}

			int wordColumn = exactCursor.getColumnIndex("word_column");
			int meaningColumn = exactCursor.getColumnIndex("meaning_column");
			int pronunciationColumn = exactCursor.getColumnIndex("pronunciation_column");
			int partOfSpeechColumn = exactCursor.getColumnIndex("part_of_speech_column");

			this.enKoResult = new WordItem();
			this.enKoResult.word = exactCursor.getString(wordColumn);
			this.enKoResult.meaning = exactCursor.getString(meaningColumn);
			this.enKoResult.pronunciation = exactCursor.getString(pronunciationColumn);
			this.enKoResult.partOfSpeech = exactCursor.getString(partOfSpeechColumn);
			this.enKoResult.bookmarked = 0;
			this.enKoResult.language = this.searchLanguage;
			exactCursor.close();

			// bookmarked becomes 1 only when a user row exists for the word and its bookmark
			// column holds 1; every other case leaves 0.
			Cursor userWordCursor = WordDatabase.findUserWord(this, searchWord);
			int bookmarkColumn = userWordCursor.getColumnIndex("bookmark_column");

			if ((userWordCursor != null) && (userWordCursor.getCount() > 0)
			&& (userWordCursor.getInt(bookmarkColumn) == 1)) {
				this.enKoResult.bookmarked = 1;
			} else {
				this.enKoResult.bookmarked = 0;
			}
			userWordCursor.close();

			// Each new successful lookup is passed to sendWordInsert with the add-history action,
			// once per distinct consecutive word because of the repeat check above.
			WordDatabase.sendWordInsert(this, "com.kris.totaldic.action.WORD_ADD_HISTORY", this.enKoResult);
			
			return;
		}

		// Empty input clears the result, so the panel's fragment receives null.
		this.enKoResult = null;
	}

	/**
	 * Same flow as searchEnKo, working on lastKoEnWord and koEnResult; queryDictionary sets
	 * searchLanguage to 1 when the mode is 1.
	 */
	final void searchKoEn() {
		String searchWord = this.searchInput.getText().toString();

		if (this.listMode) {
			this.currentQuery = searchWord;

			if (searchWord.length() != 0) {
				this.resultCursor = queryDictionary(searchWord, this.listMode);
			}
			else {
				this.resultCursor = null;
			}

			showCursorResults();
			return;
		}

		if ((this.lastKoEnWord != null)
		&& (this.lastKoEnWord.equals(searchWord))) {
			return;
		}
		this.lastKoEnWord = searchWord;
		this.currentQuery = searchWord;
		if (searchWord.length() != 0) {
			Cursor exactCursor = queryDictionary(searchWord, this.listMode);
			if ((exactCursor == null) || (exactCursor.getCount() == 0)) {
				this.koEnResult = new WordItem();
				this.koEnResult.message = getString(R.string.no_searched_word);
				if (exactCursor != null) exactCursor.close();
				return;
			}
			exactCursor.moveToFirst();
			while ((!exactCursor.isAfterLast())
			&& (!exactCursor.getString(exactCursor.getColumnIndex("word_column")).equals(searchWord))) {
				exactCursor.moveToNext();
			}
			if (exactCursor.isAfterLast()) {
				exactCursor.moveToPrevious();
			}

			int wordColumn = exactCursor.getColumnIndex("word_column");
			int meaningColumn = exactCursor.getColumnIndex("meaning_column");
			int pronunciationColumn = exactCursor.getColumnIndex("pronunciation_column");
			int partOfSpeechColumn = exactCursor.getColumnIndex("part_of_speech_column");

			this.koEnResult = new WordItem();
			this.koEnResult.word = exactCursor.getString(wordColumn);
			this.koEnResult.meaning = exactCursor.getString(meaningColumn);
			this.koEnResult.pronunciation = exactCursor.getString(pronunciationColumn);
			this.koEnResult.partOfSpeech = exactCursor.getString(partOfSpeechColumn);
			this.koEnResult.bookmarked = 0;
			this.koEnResult.language = this.searchLanguage;
			exactCursor.close();

			Cursor userWordCursor = WordDatabase.findUserWord(this, searchWord);
			int bookmarkColumn = userWordCursor.getColumnIndex("bookmark_column");
			if ((userWordCursor != null) && (userWordCursor.getCount() > 0)
			&& (userWordCursor.getInt(bookmarkColumn) == 1)) {
				this.koEnResult.bookmarked = 1;
			} else {
				this.koEnResult.bookmarked = 0;
			}
			userWordCursor.close();

			WordDatabase.sendWordInsert(this, "com.kris.totaldic.action.WORD_ADD_HISTORY", this.koEnResult);

			return;
		}

		this.koEnResult = null;
	}

	/**
	 * Same flow as searchEnKo for idioms, but the result keeps only word and meaning, and
	 * not-found uses the idiom-specific message.
	 */
	final void searchIdiom() {
		String searchWord = this.searchInput.getText().toString();

		if (this.listMode) {
			this.currentQuery = searchWord;

			if (searchWord.length() != 0) {
				this.resultCursor = queryDictionary(searchWord, this.listMode);
			}
			else {
				this.resultCursor = null;
			}

			showCursorResults();
			return;
		}

		if ((this.lastIdiomWord != null)
		&& (this.lastIdiomWord.equals(searchWord))) {
			return;
		}
		this.lastIdiomWord = searchWord;
		this.currentQuery = searchWord;
		if (searchWord.length() != 0) {
			Cursor exactCursor = queryDictionary(searchWord,	this.listMode);

			if ((exactCursor == null)
			|| (exactCursor.getCount() == 0)) {
				this.idiomResult = new WordItem();
				this.idiomResult.message = getString(R.string.no_searched_idiom);
				if (exactCursor != null) exactCursor.close();
				return;
			}
			exactCursor.moveToFirst();
			while ((!exactCursor.isAfterLast())
			&& (!exactCursor.getString(exactCursor.getColumnIndex("word_column")).equals(searchWord))) {
				exactCursor.moveToNext();
			}
			if (exactCursor.isAfterLast()) {
				exactCursor.moveToPrevious();
			}

			int wordColumn = exactCursor.getColumnIndex("word_column");
			int meaningColumn = exactCursor.getColumnIndex("meaning_column");
			
			this.idiomResult = new WordItem();
			this.idiomResult.word = exactCursor.getString(wordColumn);
			this.idiomResult.meaning = exactCursor.getString(meaningColumn);
			this.idiomResult.bookmarked = 0;
			this.idiomResult.language = this.searchLanguage;
			exactCursor.close();

			Cursor userWordCursor = WordDatabase.findUserWord(this,	searchWord);
			int bookmarkColumn = userWordCursor.getColumnIndex("bookmark_column");
			if ((userWordCursor != null) && (userWordCursor.getCount() > 0)
			&& (userWordCursor.getInt(bookmarkColumn) == 1))
			{
				this.idiomResult.bookmarked = 1;
			} else {
				this.idiomResult.bookmarked = 0;
			}
			userWordCursor.close();

			WordDatabase.sendWordInsert(this, "com.kris.totaldic.action.WORD_ADD_HISTORY", this.idiomResult);

			return;
		}
		this.idiomResult = null;
	}

	/**
	 * Shows the soft keyboard once after keyboardRequested was set, and clears the flag; any other
	 * call hides the keyboard. Both paths also clear searchRequested.
	 */
	public final void toggleKeyboard() {
		if (this.keyboardRequested) {
			this.keyboardRequested = false;
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
			.showSoftInput(this.searchInput, 0);
		}
		else {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
			.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
		}
		
		this.searchRequested = false;
	}

	/**
	 * Acts only when the list is hidden: it switches the box input type, hides every panel and
	 * shows the list container.
	 */
	final void showResultList() {
		if (this.listContainer.getVisibility() != View.VISIBLE) {
			this.searchInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			hideAllDicViews();
			this.listContainer.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Looks up the panel fragment by tag. The first call creates it with enKoResult and adds it to
	 * the container; later calls replace its word and refresh it. Any exception from beginning or
	 * committing the transaction is dropped silently.
	 */
	private void showEnKoFragment() {
		this.searchInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		EnKoFragment fragment = (EnKoFragment) this.fragmentManager.findFragmentByTag("fm_en_ko_dic");
		if (fragment == null) {
			// 단어 상세 정보 표시 fragment가 존재하지 않을 때
			fragment = new EnKoFragment();
			fragment.word = this.enKoResult;
			try {
				FragmentTransaction transaction = this.fragmentManager.beginTransaction();
				transaction.add(R.id.vg_en_ko_dic, fragment, "fm_en_ko_dic");
				transaction.commit();
			} catch (Exception e) {
				;
			}
		} else {
			// 단어 상세 정보 표시 fragment가 이미 존재할 때
			fragment.word = this.enKoResult;
			fragment.refreshView();
		}			

		// 키보드 표시 또는 숨김
		toggleKeyboard();

		// dic view를 추가하기 전에 이전 항목들을 설정 해제
		hideAllDicViews();

		// 해당 dic view 추가
		this.enKoContainer.setVisibility(View.VISIBLE);
	}
	
	private void showKoEnFragment() {
		// Mode 1 alone sets plain text class input; every other panel uses the password variation.
		this.searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
		WordDetailFragment2 fragment = (WordDetailFragment2) this.fragmentManager.findFragmentByTag("fm_ko_en_dic");
		if (fragment == null) {
			// 단어 상세 정보 표시 fragment가 존재하지 않을 때
			fragment = new WordDetailFragment2();
			fragment.word = this.koEnResult;
			try {
				FragmentTransaction transaction = this.fragmentManager.beginTransaction();
				transaction.add(R.id.vg_ko_en_dic, fragment, "fm_ko_en_dic");
				transaction.commit();
			} catch (Exception e) {
				;
			}
		} else {
			// 단어 상세 정보 표시 fragment가 이미 존재할 때
			fragment.word = this.koEnResult;
			fragment.updateView();
		}			

		// 키보드 표시 또는 숨김
		toggleKeyboard();

		// dic view를 추가하기 전에 이전 항목들을 설정 해제
		hideAllDicViews();

		// 해당 dic view 추가
		this.koEnContainer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Same create-or-refresh pattern as showEnKoFragment, fed idiomResult.
	 */
	private void showIdiomFragment() {
		this.searchInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		IdiomFragment fragment = (IdiomFragment) this.fragmentManager.findFragmentByTag("fm_idiom_dic");
		if (fragment == null) {
			// 단어 상세 정보 표시 fragment가 존재하지 않을 때
			fragment = new IdiomFragment();
			fragment.word = this.idiomResult;
			try {
				FragmentTransaction transaction = this.fragmentManager.beginTransaction();
				transaction.add(R.id.vg_idiom_dic, fragment, "fm_idiom_dic");
				transaction.commit();
			} catch (Exception e) {
				;
			}
		} else {
			// 단어 상세 정보 표시 fragment가 이미 존재할 때
			fragment.word = this.idiomResult;
			fragment.refreshView();
		}			

		// 키보드 표시 또는 숨김
		toggleKeyboard();

		// dic view를 추가하기 전에 이전 항목들을 설정 해제
		hideAllDicViews();

		// 해당 dic view 추가
		this.idiomContainer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * From here on, the panels get the raw currentQuery string rather than a WordItem; an existing
	 * fragment is told to reload it.
	 */
	private void showNaverEnKoFragment() {
		this.searchInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		NaverDictFragment fragment = (NaverDictFragment) this.fragmentManager.findFragmentByTag("fm_naver_en_ko_dic");
		if (fragment == null) {
			// 단어 상세 정보 표시 fragment가 존재하지 않을 때
			fragment = new NaverDictFragment();
			fragment.word = this.currentQuery;
			try {
				FragmentTransaction transaction = this.fragmentManager.beginTransaction();
				transaction.add(R.id.vg_naver_en_ko_dic, fragment, "fm_naver_en_ko_dic");
				transaction.commit();
			} catch (Exception e) {
				;
			}
		} else {
			// 단어 상세 정보 표시 fragment가 이미 존재할 때
			fragment.word = this.currentQuery;
			fragment.reloadWord();
		}			

		// 키보드 표시 또는 숨김
		toggleKeyboard();

		// dic view를 추가하기 전에 이전 항목들을 설정 해제
		hideAllDicViews();

		// 해당 dic view 추가
		this.naverEnKoContainer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Same pattern as the Naver panel; an existing fragment is updated through updateSearch.
	 */
	private void showDaumEnKoFragment() {
		this.searchInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		DaumEnKoDicFragment fragment = (DaumEnKoDicFragment) this.fragmentManager.findFragmentByTag("fm_daum_en_ko_dic");
		if (fragment == null) {
			// 단어 상세 정보 표시 fragment가 존재하지 않을 때
			fragment = new DaumEnKoDicFragment();
			fragment.word = this.currentQuery;
			try {
				FragmentTransaction transaction = this.fragmentManager.beginTransaction();
				transaction.add(R.id.vg_daum_en_ko_dic, fragment, "fm_daum_en_ko_dic");
				transaction.commit();
			} catch (Exception e) {
				;
			}
		} else {
			// 단어 상세 정보 표시 fragment가 이미 존재할 때
			fragment.word = this.currentQuery;
			fragment.updateSearch();
		}			

		// 키보드 표시 또는 숨김
		toggleKeyboard();

		// dic view를 추가하기 전에 이전 항목들을 설정 해제
		hideAllDicViews();

		// 해당 dic view 추가
		this.daumEnKoContainer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Differs from the Daum En-Ko panel only in fragment class, tag and container.
	 */
	private void showDaumEnEnFragment() {
		this.searchInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		DaumEnEnDicFragment fragment = (DaumEnEnDicFragment) this.fragmentManager.findFragmentByTag("fm_daum_en_en_dic");
		if (fragment == null) {
			// 단어 상세 정보 표시 fragment가 존재하지 않을 때
			fragment = new DaumEnEnDicFragment();
			fragment.word = this.currentQuery;
			try {
				FragmentTransaction transaction = this.fragmentManager.beginTransaction();
				transaction.add(R.id.vg_daum_en_en_dic, fragment, "fm_daum_en_en_dic");
				transaction.commit();
			} catch (Exception e) {
				;
			}
		} else {
			// 단어 상세 정보 표시 fragment가 이미 존재할 때
			fragment.word = this.currentQuery;
			fragment.updateSearch();
		}			

		// 키보드 표시 또는 숨김
		toggleKeyboard();

		// dic view를 추가하기 전에 이전 항목들을 설정 해제
		hideAllDicViews();

		// 해당 dic view 추가
		this.daumEnEnContainer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the list and all six panels; each show method calls it and then makes exactly one
	 * container visible.
	 */
	private void hideAllDicViews() {
		this.listContainer.setVisibility(View.GONE);
		this.enKoContainer.setVisibility(View.GONE);
		this.koEnContainer.setVisibility(View.GONE);
		this.idiomContainer.setVisibility(View.GONE);
		this.naverEnKoContainer.setVisibility(View.GONE);
		this.daumEnKoContainer.setVisibility(View.GONE);
		this.daumEnEnContainer.setVisibility(View.GONE);
	}

	/**
	 * A mode outside 0 to 5 shows no panel and leaves the current visibility as it was.
	 */
	private void showSelectedDic() {
		// Creates the shared settings on first use so mode can be read; the same guard precedes
		// every read of INSTANCE in this class.
		if (null == DictionarySettings.INSTANCE)
			DictionarySettings.INSTANCE = new DictionarySettings();

		int dicType = DictionarySettings.INSTANCE.mode;
		if (0 == dicType) {
			showEnKoFragment();
		} else if (1 == dicType) {
			showKoEnFragment();
		} else if (2 == dicType) {
			showIdiomFragment();
		} else if (3 == dicType) {
			showNaverEnKoFragment();
		} else if (4 == dicType) {
			showDaumEnKoFragment();
		} else if (5 == dicType) {
			showDaumEnEnFragment();
		}
	}

	/**
	 * Forgets the query, cursor, cached words and results so the repeat check cannot skip the next
	 * search, then reruns searchCurrentDic and showSelectedDic. With the now empty box, the
	 * current mode's result becomes null and its panel is refreshed with it.
	 */
	public final void clearSearch() {
		this.searchInput.setText("");
		this.resultCursor = null;

		this.currentQuery = null;
		lastEnKoWord = null;
		lastKoEnWord = null;
		lastIdiomWord = null;
		enKoResult = null;
		koEnResult = null;
		idiomResult = null;

		this.searchRequested = false;
		searchCurrentDic();
		showSelectedDic();
	}

	/**
	 * Mode 2 runs searchIdiom and mode 1 runs searchKoEn. Every other value, including modes 3 to
	 * 5, runs searchEnKo, so those modes also query the local En-Ko data and record history.
	 */
	private void searchCurrentDic() {
		if (null == DictionarySettings.INSTANCE)
			DictionarySettings.INSTANCE = new DictionarySettings();

		int dictionaryType = DictionarySettings.INSTANCE.mode;
		// Forces the single-result path for these calls.
		this.listMode = false;

		if (2 == dictionaryType)
			searchIdiom();
		else if (1 == dictionaryType)
			searchKoEn();
		else
			searchEnKo();
	}

    /**
     * Chooses the idiom, Ko-En or En-Ko query by mode and, as a side effect, sets searchLanguage,
     * which callers copy into their result. Callers pass listMode as limitResults.
     */
    private Cursor queryDictionary(String searchQuery, boolean limitResults)
    {
		if (null == DictionarySettings.INSTANCE)
			DictionarySettings.INSTANCE = new DictionarySettings();

		Cursor resultCursor;
		
        if (2 == DictionarySettings.INSTANCE.mode)
        {
            resultCursor = WordDatabase.searchIdioms(this, searchQuery, limitResults);
            searchLanguage = 0;
        }
        else if (1 == DictionarySettings.INSTANCE.mode)
        {
        	resultCursor = WordDatabase.searchKoToEn(this, searchQuery, limitResults);
            searchLanguage = 1;
        }
		else
    	{
			resultCursor = WordDatabase.searchEnToKo(this, searchQuery, limitResults);
			searchLanguage = 0;
    	}

    	return resultCursor;
    }
    
	/**
	 * Rebuilds the list from resultCursor in row order, keeping only word and meaning with
	 * language fixed to 0; a null cursor leaves the list empty.
	 */
	private void showCursorResults() {
		this.resultAdapter.clear();
		if (this.resultCursor != null) {
			this.resultCursor.moveToFirst();
			while (!this.resultCursor.isAfterLast()) {
				int wordColumn = this.resultCursor.getColumnIndex("word_column");
				int meaningColumn = this.resultCursor.getColumnIndex("meaning_column");

				WordItem item = new WordItem();
				item.word = this.resultCursor.getString(wordColumn);
				item.meaning = this.resultCursor.getString(meaningColumn);
				item.bookmarked = 0;
				item.language = 0;

				this.resultAdapter.add(item);
				this.resultCursor.moveToNext();
			}
		}

		this.resultAdapter.notifyDataSetChanged();

		// The no-result label needs both an empty list and a non-empty query: "zzq" with no rows
		// shows it, while an empty box hides it.
		if ((this.resultAdapter.getCount() <= 0)
		&& (this.currentQuery != null)
		&& (this.currentQuery.length() > 0)) {
			this.noResultView.setVisibility(View.VISIBLE);
		} else {
			this.noResultView.setVisibility(View.GONE);
		}
	}

}
