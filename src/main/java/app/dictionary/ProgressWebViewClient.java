/*
 * Swaps the Naver fragment's web view for its progress bar while a page loads: when loading starts
 * the bar shows and the web view hides, and when it finishes the reverse happens.
 */
package app.dictionary;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ProgressWebViewClient extends WebViewClient {

  private NaverDictFragment fragment;
  
  ProgressWebViewClient (NaverDictFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    fragment.progressBar.setVisibility(View.VISIBLE);
    fragment.webView.setVisibility(View.GONE);
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    fragment.progressBar.setVisibility(View.GONE);
    fragment.webView.setVisibility(View.VISIBLE);
  }
}
