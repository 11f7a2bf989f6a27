/*
 * Shows a web dictionary page for word in a WebView, or a no-input message when word is null or
 * empty. updateSearch runs once when the view is created and again whenever the owning activity
 * has set a new word. It loads a page only when word differs from the last one loaded, and
 * otherwise just shows the page already there.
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

@SuppressLint("SetJavaScriptEnabled")
public final class DaumEnKoDicFragment extends BaseFragment {

	public String word;

    ProgressBar loadingBar;
    WebView webView;
	
	private TextView noInputText;
	
	private String lastLoadedWord;
    
    @Override
    public final View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.daum_en_ko_dic_fragment, null);

        loadingBar = (ProgressBar)view.findViewById(R.id.progress_loading);
        webView = (WebView)view.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new DicWebViewClient(this));
		
        noInputText = (TextView)view.findViewById(R.id.tv_no_input_word);

        // A new view starts empty, so this reset forces the word to load even when it is
        // unchanged.
        lastLoadedWord = null;
        updateSearch();
        return view;
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The instance is retained, so word survives a configuration change; a new view loads it
        // again.
        retainInstance = true;
    }

    public final void updateSearch() {
    	if (null == word || word.equals("")) {
    		webView.setVisibility(View.GONE);
    		noInputText.setVisibility(View.VISIBLE);
    	}
    	else if (word.equals(lastLoadedWord)){
    		webView.setVisibility(View.VISIBLE);
    		noInputText.setVisibility(View.GONE);
    	}
    	else {
			/* 웹뷰에 사전 데이터를 로딩한다. */
    		webView.clearView();
    		webView.setVisibility(View.VISIBLE);
        	// Uri.encode percent-escapes the word so spaces and non-ASCII text form a valid query,
        	// e.g. "ice cream" becomes "ice%20cream".
        	webView.loadUrl("http://m.dic.daum.net/search.do?q=" + Uri.encode(word) + "&dic=eng");
    		noInputText.setVisibility(View.GONE);
    	}
    	lastLoadedWord = word;
    }
}
