package app.dictionary;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity that keeps its fragments in a PageFragmentManager and saves them with its own state, so
 * a recreated activity finds them again by tag and shows them in their containers.
 */
public class BaseActivity extends Activity {
	private static final String FRAGMENTS_KEY = "fragments";

	PageFragmentManager fragmentManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new manager on every creation; saved fragments come back only through restoreState.
		fragmentManager = new PageFragmentManager(this);
		if (savedInstanceState != null) {
			FragmentManagerState state = savedInstanceState.getParcelable(FRAGMENTS_KEY);
			if (state != null) {
				fragmentManager.restoreState(state);
			}
		}
	}

	/**
	 * The layout exists by now, so restored fragments get their views before the view hierarchy
	 * state is restored into them.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		fragmentManager.attachRestored();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate under the same key; if nothing is found there, no fragments are
		// restored.
		outState.putParcelable(FRAGMENTS_KEY, fragmentManager.saveState());
	}
}
