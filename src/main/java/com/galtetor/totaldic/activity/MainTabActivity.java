/*
 * Hosts four tabs (search, history, bookmark and settings), each running its own activity inside
 * the tab host, plus six dictionary-mode buttons above them. A mode button stores a mode number
 * from 0 to 5 in the shared DictionarySettings.INSTANCE. It then forwards the click to the
 * activity of the current tab so that the tab can react. The action bar, export action and
 * text-to-speech engine are held in static fields, so other classes reach them through the static
 * getters and speakText while this activity lives. onDestroy clears all three. Both the export
 * action and the options menu route to showCurrentTabOptions.
 */
package com.galtetor.totaldic.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galtetor.totaldic.R;

import java.util.Locale;

import app.dictionary.ActionBar;
import app.dictionary.ActionBarIds;
import app.dictionary.BookmarkActivity;
import app.dictionary.BookmarkTabListener;
import app.dictionary.DictionarySettings;
import app.dictionary.HistoryActivity;
import app.dictionary.HistoryTabListener;
import app.dictionary.HomeTabClickListener;
import app.dictionary.SearchActivity;
import app.dictionary.SettingsActivity;
import app.dictionary.SettingsTabListener;
import app.dictionary.TotalDicTabClickListener;

/**
 * Class of main tab activity.
 */
public class MainTabActivity extends TabActivity implements TextToSpeech.OnInitListener, View.OnClickListener {
	
	// member variables
	private static MainTabActivity.ExportAction exportAction;
	/**
	 * Static so that tab activities can reach it through the static getters; it is overwritten
	 * each time onCreate runs and cleared in onDestroy.
	 */
	private static ActionBar actionBar;
	private TabHost tabHost;
	
	/**
	 * Static and created at most once while non-null; speakText does nothing until it exists and
	 * after onDestroy nulls it.
	 */
	private static TextToSpeech mTts;
	
	/**
	 * At most one of these six buttons is selected at a time, because each selection first clears
	 * all of them through resetTabSelection.
	 */
	private Button enKoButton;
	private Button koEnButton;
	private Button idiomButton;
	private Button naverButton;
	private Button daumEnKoButton;
	private Button daumEnEnButton;
	
	// ------------------------------------------------------------------ //
	
	/**
	 * Returns a reference to the action bar.
	 * @return a reference to the action bar.
	 */
	public static ActionBar getActionBarRef() {
		return actionBar;
	}
	
	/**
	 * Returns a reference to the export action.
	 * @return a reference to the export action.
	 */
	public static ExportAction getExportAction() {
		return exportAction;
	}
	
	/**
	 * Called when the activity is created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// set this tab as a content view.
		setContentView(R.layout.main_tab_activity);
		
		// sets an action bar.
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle(R.string.app_name);
		// The home button's listener receives this activity as its context.
		actionBar.findViewById(ActionBarIds.actionbar_home_btn).setOnClickListener(new HomeTabClickListener(this));
		
		// ExportAction is an inner class, so it can only be built here, where an enclosing
		// MainTabActivity instance exists.
		exportAction = new MainTabActivity.ExportAction();
		
		// for tab widget
		tabHost = getTabHost();
		// creates tab specs
		TabHost.TabSpec tab1 = tabHost.newTabSpec("total_dic");
		// The tags given to newTabSpec are the keys that onClick and showCurrentTabOptions compare
		// against, so renaming a tag means updating those string checks too.
		tab1.setIndicator(createTabView(tabHost.getContext(), R.drawable.menu_search, getString(R.string.total_dic)));
		tab1.setContent(new Intent(this, SearchActivity.class));
		TabHost.TabSpec tab2 = tabHost.newTabSpec("history");
		tab2.setIndicator(createTabView(tabHost.getContext(), R.drawable.menu_history, getString(R.string.history)));
		tab2.setContent(new Intent(this, HistoryActivity.class));
		TabHost.TabSpec tab3 = tabHost.newTabSpec("bookmark");
		tab3.setIndicator(createTabView(tabHost.getContext(), R.drawable.star_checked, getString(R.string.bookmark)));
		tab3.setContent(new Intent(this, BookmarkActivity.class));
		TabHost.TabSpec tab4 = tabHost.newTabSpec("settings");
		tab4.setIndicator(createTabView(tabHost.getContext(), R.drawable.menu_settings, getString(R.string.settings)));
		tab4.setContent(new Intent(this, SettingsActivity.class));
		// adds tab specs to tab host.
		tabHost.addTab(tab1);
		tabHost.addTab(tab2);
		tabHost.addTab(tab3);
		tabHost.addTab(tab4);
		// adds tab selected listeners
		getTabWidget().getChildAt(0).setOnClickListener(new TotalDicTabClickListener(this));
		getTabWidget().getChildAt(1).setOnClickListener(new HistoryTabListener(this));
		getTabWidget().getChildAt(2).setOnClickListener(new BookmarkTabListener(this));
		getTabWidget().getChildAt(3).setOnClickListener(new SettingsTabListener(this));
		
		// for dictionary mode buttons
		enKoButton = (Button) findViewById(R.id.btn_en_ko_dic);
		enKoButton.setOnClickListener(this);
		koEnButton = (Button) findViewById(R.id.btn_ko_en_dic);
		koEnButton.setOnClickListener(this);
		idiomButton = (Button) findViewById(R.id.btn_idiom_en_ko_dic);
		idiomButton.setOnClickListener(this);
		naverButton = (Button) findViewById(R.id.btn_naver_en_ko_dic);
		naverButton.setOnClickListener(this);
		daumEnKoButton = (Button) findViewById(R.id.btn_daum_en_ko_dic);
		daumEnKoButton.setOnClickListener(this);
		daumEnEnButton = (Button) findViewById(R.id.btn_daum_en_en_dic);
		daumEnEnButton.setOnClickListener(this);
		
		// Each creation starts in mode 0, with the first mode button selected.
		resetTabSelection();
		enKoButton.setSelected(true);
		if (DictionarySettings.INSTANCE == null) {
			DictionarySettings.INSTANCE = new DictionarySettings();
		}
		DictionarySettings.INSTANCE.mode = 0;
		
		// text to speech(TTS)
		if (mTts == null) {
			// This activity is both the context and the init listener, but onInit is empty, so the
			// engine's init status is never checked.
			mTts = new TextToSpeech(this, this);
		}
	}
	
	@Override
	public void onDestroy() {
		// The engine is stopped, shut down and set to null, so a later onCreate builds a fresh
		// one.
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
			mTts = null;
		}
		actionBar = null;
		exportAction = null;
		
		super.onDestroy();
	}

	/**
	 * Called when a view has been clicked.
	 */
	@Override
	public void onClick(View v) {
		// Each case returns early when its button is already selected, so a repeated click neither
		// resets the mode nor reaches the current tab. Otherwise the buttons map in order to modes
		// 0 to 5.
		switch (v.getId()) {
		case R.id.btn_en_ko_dic:
			if (enKoButton.isSelected()) return;
			resetTabSelection();
			enKoButton.setSelected(true);
			if (DictionarySettings.INSTANCE == null) {
				DictionarySettings.INSTANCE = new DictionarySettings();
			}
			DictionarySettings.INSTANCE.mode = 0;
			break;
		case R.id.btn_ko_en_dic:
			if (koEnButton.isSelected()) return;
			resetTabSelection();
			koEnButton.setSelected(true);
			if (DictionarySettings.INSTANCE == null) {
				DictionarySettings.INSTANCE = new DictionarySettings();
			}
			DictionarySettings.INSTANCE.mode = 1;
			break;
		case R.id.btn_idiom_en_ko_dic:
			if (idiomButton.isSelected()) return;
			resetTabSelection();
			idiomButton.setSelected(true);
			if (DictionarySettings.INSTANCE == null) {
				DictionarySettings.INSTANCE = new DictionarySettings();
			}
			DictionarySettings.INSTANCE.mode = 2;
			break;
		case R.id.btn_naver_en_ko_dic:
			if (naverButton.isSelected()) return;
			resetTabSelection();
			naverButton.setSelected(true);
			if (DictionarySettings.INSTANCE == null) {
				DictionarySettings.INSTANCE = new DictionarySettings();
			}
			DictionarySettings.INSTANCE.mode = 3;
			break;
		case R.id.btn_daum_en_ko_dic:
			if (daumEnKoButton.isSelected()) return;
			resetTabSelection();
			daumEnKoButton.setSelected(true);
			if (DictionarySettings.INSTANCE == null) {
				DictionarySettings.INSTANCE = new DictionarySettings();
			}
			DictionarySettings.INSTANCE.mode = 4;
			break;
		case R.id.btn_daum_en_en_dic:
			if (daumEnEnButton.isSelected()) return;
			resetTabSelection();
			daumEnEnButton.setSelected(true);
			if (DictionarySettings.INSTANCE == null) {
				DictionarySettings.INSTANCE = new DictionarySettings();
			}
			DictionarySettings.INSTANCE.mode = 5;
			break;
		// Clicks from any other view return here without being forwarded to a tab.
		default:
			return;
		}
		
		// for change dictionary
		String tag = getTabHost().getCurrentTabTag();
		Activity activity = getLocalActivityManager().getActivity(tag);
		if (tag.equals("total_dic")) {
			((SearchActivity) activity).onClick(v);
		} else if (tag.equals("history")) {
			((HistoryActivity) activity).onClick(v);
		} else if (tag.equals("bookmark")) {
			((BookmarkActivity) activity).onClick(v);
		} else if (tag.equals("settings")) {
			((SettingsActivity) activity).onClick(v);
		}
	}
	
	/**
	 * Called when the options menu is to be refreshed.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Opens the options dialog of the history or bookmark list whenever the menu is prepared,
		// and always lets the menu show.
		showCurrentTabOptions();
		return true;
	}
	
    // ------------------------------------------------------------------ //

	/**
	 * The class to add export action to the action bar.
	 */
	public final class ExportAction extends ActionBar.AbstractAction {
		/**
		 * Holds the enclosing activity, so onAction can call its private showCurrentTabOptions
		 * method.
		 */
		private MainTabActivity activity;
		public ExportAction() {
			super(
				R.drawable.ic_title_export_default
			);
			this.activity = MainTabActivity.this;
		}
		@Override
		public final void onAction() { 
			// Does the same as preparing the options menu: opens the history or bookmark options,
			// depending on the current tab.
			activity.showCurrentTabOptions();
		}
	}
	
	/**
	 * Required by TextToSpeech.OnInitListener; the init status is ignored.
	 */
	@Override
	public void onInit(int status) {}
	
	/**
	 * Speaks the text; language 1 selects Korean, falling back to US English.
	 */
	public static void speakText(String text, int language) {
		// Speech rate is set to 0.9 before every call. Any language value other than 1 uses US
		// English directly. QUEUE_FLUSH drops whatever is still queued, so a new word interrupts
		// the previous one.
		if (mTts != null) {
			mTts.setSpeechRate(0.9f);
			if (1 == language) {
				int result = mTts.setLanguage(Locale.KOREAN);
				if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
					mTts.setLanguage(Locale.US);
				}
			} else {
				mTts.setLanguage(Locale.US);
			}
			mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}
	}
	
	/**
	 * Inflates one tab indicator, with the drawable set as the icon's background and the text set
	 * as its label.
	 */
	private static View createTabView(final Context context, final int drawableId, String text) {
	    View tabView = LayoutInflater.from(context).inflate(R.layout.main_tab_bg, null);
	    ImageView tabIconImageView = (ImageView) tabView.findViewById(R.id.iv_tab_icon);
	    tabIconImageView.setBackgroundResource(drawableId);
	    TextView tabTextTextView = (TextView) tabView.findViewById(R.id.tv_tab_name);
	    tabTextTextView.setText(text);
	    return tabView;
	}
	
	/**
	 * Clears the selected state of all six mode buttons; callers then select exactly one.
	 */
	private void resetTabSelection() {
		enKoButton.setSelected(false);
		koEnButton.setSelected(false);
		idiomButton.setSelected(false);
		naverButton.setSelected(false);
		daumEnKoButton.setSelected(false);
		daumEnEnButton.setSelected(false);
	}
	
	/**
	 * Acts only on the history and bookmark tabs, and skips the call when their activity is not
	 * yet available. The search and settings tabs do nothing here.
	 */
	private void showCurrentTabOptions() {
		String tag = getTabHost().getCurrentTabTag();
		Activity activity = getLocalActivityManager().getActivity(tag);
		if (tag.equals("history")) {
			if (activity != null) {
				((HistoryActivity) activity).showOptionsDialog();
			}
		} else if (tag.equals("bookmark")) {
			if (activity != null) {
				((BookmarkActivity) activity).showOptionsDialog();
			}
		}
	}
}
