/*
 * The page is shown in a web view with a progress bar, and a text appears when there is no word.
 * The instance is retained; each onCreateView builds fresh views, clears lastLoadedWord so the new
 * web view loads, and calls updateSearch. Callers set the public word field and call updateSearch
 * again to follow it.
 */
package app.dictionary;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtetor.totaldic.R;

/**
 * The Daum English-English dictionary page for the word.
 */
@SuppressLint("SetJavaScriptEnabled")
public final class DaumEnEnDicFragment extends BaseFragment {

	public String word;

	ProgressBar loadingBar;
	WebView webView;

	private TextView noInputText;

	private String lastLoadedWord;

	@Override
	public final View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.daum_en_ko_dic_fragment, null);
		loadingBar = (ProgressBar) view.findViewById(R.id.progress_loading);
		webView = (WebView) view.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new DicWebViewClient(this));
		noInputText = (TextView) view.findViewById(R.id.tv_no_input_word);
		// A freshly inflated web view is empty, so forgetting the last word forces the page to
		// load again.
		lastLoadedWord = null;
		updateSearch();
		return view;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		retainInstance = true;
	}

	/**
	 * Loads the page for a new word, keeps the loaded one for the same word, and shows the no-input
	 * text for none.
	 */
	public final void updateSearch() {
		if (null == word || word.equals("")) {
			webView.setVisibility(View.GONE);
			noInputText.setVisibility(View.VISIBLE);
		} else if (word.equals(lastLoadedWord)) {
			webView.setVisibility(View.VISIBLE);
			noInputText.setVisibility(View.GONE);
		} else {
			// Clears the old page first so it does not show while the new one loads.
			webView.clearView();
			webView.setVisibility(View.VISIBLE);
			// Uri.encode escapes the word, so "ice cream" is sent as "ice%20cream".
			webView.loadUrl("http://m.dic.daum.net/search.do?q=" + Uri.encode(word) + "&dic=ee");
			noInputText.setVisibility(View.GONE);
		}
		// Recorded even when empty, so a later non-empty word always differs and loads.
		lastLoadedWord = word;
	}
}
