/*
 * Fragment that shows the mobile Naver English dictionary search page for the current word in a
 * WebView, or a no-input message when no word is set. onCreateView sets up the WebView with
 * JavaScript and a ProgressWebViewClient, then calls reloadWord. reloadWord compares word with
 * lastWord, so the page is fetched only when the word has changed.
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
public final class NaverDictFragment extends BaseFragment {
    /**
     * Word from the previous reloadWord call; null before the first call.
     */
    private String lastWord;
    private TextView noInputText;
    ProgressBar progressBar;
    public String word;
    WebView webView;

    @Override
    public final View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.naver_en_ko_dic_fragment, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_loading);
        webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ProgressWebViewClient(this));
        noInputText = (TextView) view.findViewById(R.id.tv_no_input_word);
        reloadWord();
        return view;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        reloadOnResume = true;
    }

    /**
     * Uses webView and noInputText, so it must run only after onCreateView has set them.
     */
    public final void reloadWord() {
        if ((this.word != null) && (!this.word.equals(""))) {
            // Same word as last time: only the visibility is restored and nothing is reloaded.
            if (this.word.equals(this.lastWord)) {
                this.webView.setVisibility(View.VISIBLE);
                this.noInputText.setVisibility(View.GONE);
            } else {
                this.webView.clearView();
                this.webView.setVisibility(View.VISIBLE);
                // Uri.encode escapes the word for the query string, so a space becomes %20.
                this.webView.loadUrl("http://m.endic.naver.com/search.nhn?query=" + Uri.encode(this.word));
                this.noInputText.setVisibility(View.GONE);
            }
        } else {
            this.webView.setVisibility(View.GONE);
            this.noInputText.setVisibility(View.VISIBLE);
        }
        // Recorded even when the word is empty, so setting "a", then "", then "a" again loads the
        // page a second time.
        this.lastWord = this.word;
    }
}
