package app.dictionary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A part of a BaseActivity's screen: the manager makes its view with onCreateView and puts it into
 * the container it was added to. The fields below index are the ones FragmentState saves.
 */
public class BaseFragment {
	BaseActivity activity;
	BaseActivity context;
	/** Manages the fragments this fragment shows inside its own view, such as pager pages. */
	PageFragmentManager fragmentManager;
	View view;

	/**
	 * Position in the manager's active list at the time the fragment was added.
	 */
	int index;
	boolean fromLayout;
	int fragmentId;
	int containerId;
	String tag;
	boolean retainInstance;
	boolean detached;
	Bundle arguments;

	boolean created;
	boolean reloadOnResume;

	private LoaderManager loaderManager;

	/**
	 * The manager always passes null here, restored fragments included.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public View onCreateView(LayoutInflater inflater) {
		return null;
	}

	/**
	 * Resets the loaders still held, so a load that ends after the view is gone is not delivered.
	 */
	public void onDestroyView() {
		if (loaderManager != null) {
			loaderManager.reset();
		}
	}

	/**
	 * Made lazily, so a fragment that never loads has no manager and onDestroyView skips the
	 * reset.
	 */
	public final LoaderManager getLoaderManager() {
		if (loaderManager == null) {
			loaderManager = new LoaderManager();
		}
		return loaderManager;
	}
}
