/*
 * Both constructors read the fragment's loadingBar and webView fields, so the fragment must assign
 * them before it creates this client. Each page start hides the web view behind the bar, and each
 * finish reverses that.
 */
package app.dictionary;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Shows a Daum panel's progress bar in place of its web view while a page loads, then swaps them
 * back.
 */
final class DicWebViewClient extends WebViewClient {
	private final ProgressBar loadingBar;
	private final WebView webView;

	DicWebViewClient(DaumEnKoDicFragment fragment) {
		this(fragment.loadingBar, fragment.webView);
	}

	DicWebViewClient(DaumEnEnDicFragment fragment) {
		this(fragment.loadingBar, fragment.webView);
	}

	private DicWebViewClient(ProgressBar loadingBar, WebView webView) {
		this.loadingBar = loadingBar;
		this.webView = webView;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		loadingBar.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		loadingBar.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
	}
}
