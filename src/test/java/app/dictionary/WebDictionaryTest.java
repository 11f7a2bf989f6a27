/*
 * Presses a web dictionary mode, types a word and searches, then inspects the panel's WebView
 * through its Robolectric shadow. The checks cover the last requested address and whether the
 * progress bar or the page is visible when the client's start and finish callbacks are called by
 * hand. searchIn starts the app only on its first call in a test, so later calls reuse the same
 * search activity and its panels. It returns the panel for the mode button, and any button other
 * than the first two falls through to vg_daum_en_en_dic.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.galtetor.totaldic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web panels from the search tab. No page is fetched here: the WebView's last requested
 * address tells what the panel asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDictionaryTest extends AppTestSupport {
	/**
	 * Null until the first searchIn of a test; JUnit creates a new instance for each test method,
	 * so every test starts the app once.
	 */
	SearchActivity search;

	View searchIn(int modeButton, String word) {
		if (search == null) {
			startApp();
			search = tab("total_dic");
		}
		// The mode is pressed before the word is typed and searched, so the search goes to that
		// mode's panel.
		pressMode(modeButton);
		((EditText) search.findViewById(R.id.et_input_word)).setText(word);
		search.findViewById(R.id.btn_search).performClick();
		idle();
		return search.findViewById(modeButton == R.id.btn_naver_en_ko_dic ? R.id.vg_naver_en_ko_dic
				: modeButton == R.id.btn_daum_en_ko_dic ? R.id.vg_daum_en_ko_dic : R.id.vg_daum_en_en_dic);
	}

	static ShadowWebView page(View panel) {
		return shadowOf((WebView) panel.findViewById(R.id.webview));
	}

	@Test
	public void naverShowsTheEncodedWordAndItsProgress() {
		View panel = searchIn(R.id.btn_naver_en_ko_dic, "run out of");
		assertTrue(shown(panel));
		// Spaces are encoded as %20, not as a plus sign: run out of becomes run%20out%20of.
		assertEquals("http://m.endic.naver.com/search.nhn?query=run%20out%20of", page(panel).getLastLoadedUrl());

		WebView webView = (WebView) panel.findViewById(R.id.webview);
		// The client callbacks are called directly, with the last requested address, to swap the
		// progress bar and the page as loading starts and ends.
		page(panel).getWebViewClient().onPageStarted(webView, page(panel).getLastLoadedUrl(), null);
		assertTrue(shown(panel.findViewById(R.id.progress_loading)));
		assertFalse(shown(webView));
		page(panel).getWebViewClient().onPageFinished(webView, page(panel).getLastLoadedUrl());
		assertFalse(shown(panel.findViewById(R.id.progress_loading)));
		assertTrue(shown(webView));
	}

	@Test
	public void daumEnglishKoreanShowsTheWordAndItsProgress() {
		View panel = searchIn(R.id.btn_daum_en_ko_dic, "사과");
		// The non-ASCII input is percent-encoded in the q parameter.
		assertEquals("http://m.dic.daum.net/search.do?q=%EC%82%AC%EA%B3%BC&dic=eng", page(panel).getLastLoadedUrl());

		WebView webView = (WebView) panel.findViewById(R.id.webview);
		page(panel).getWebViewClient().onPageStarted(webView, page(panel).getLastLoadedUrl(), null);
		assertTrue(shown(panel.findViewById(R.id.progress_loading)));
		page(panel).getWebViewClient().onPageFinished(webView, page(panel).getLastLoadedUrl());
		assertTrue(shown(webView));
	}

	@Test
	public void daumEnglishEnglishShowsTheWord() {
		View panel = searchIn(R.id.btn_daum_en_en_dic, "apple");
		// The en-en panel uses the same address form with a different dic value, and an ASCII word
		// passes through unchanged.
		assertEquals("http://m.dic.daum.net/search.do?q=apple&dic=ee", page(panel).getLastLoadedUrl());
	}

	@Test
	public void aRetainedDaumPanelLoadsItsWordIntoANewView() {
		searchIn(R.id.btn_daum_en_ko_dic, "apple");
		DaumEnKoDicFragment fragment = (DaumEnKoDicFragment) search.fragmentManager.findFragmentByTag("fm_daum_en_ko_dic");
		// What a configuration change does to a retained fragment: a new view for the same instance.
		View fresh = fragment.onCreateView(search.getLayoutInflater());
		assertTrue(shown(fresh.findViewById(R.id.webview)));
		// The fresh view loads the stored word without a new search.
		assertEquals("http://m.dic.daum.net/search.do?q=apple&dic=eng", page(fresh).getLastLoadedUrl());
	}

	@Test
	public void noWordShowsTheNoInputLineAndTheSameWordKeepsThePage() {
		// An empty word shows the no-input line in place of the page.
		View panel = searchIn(R.id.btn_naver_en_ko_dic, "");
		assertTrue(shown(panel.findViewById(R.id.tv_no_input_word)));
		assertFalse(shown(panel.findViewById(R.id.webview)));

		searchIn(R.id.btn_naver_en_ko_dic, "apple");
		assertFalse(shown(panel.findViewById(R.id.tv_no_input_word)));
		// A link followed in the page stays when the same word comes again.
		((WebView) panel.findViewById(R.id.webview)).loadUrl("http://m.endic.naver.com/link");
		// Searching the same word again and switching modes away and back must not reload the
		// word's address over the followed link.
		search.findViewById(R.id.btn_search).performClick();
		pressMode(R.id.btn_daum_en_en_dic);
		pressMode(R.id.btn_naver_en_ko_dic);
		assertTrue(shown(panel.findViewById(R.id.webview)));
		assertEquals("http://m.endic.naver.com/link", page(panel).getLastLoadedUrl());
	}
}
