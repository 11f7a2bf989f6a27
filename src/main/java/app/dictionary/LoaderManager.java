package app.dictionary;

/**
 * Runs a fragment's loaders, kept by id. While loader 0 is held, initLoader(callbacks) starts
 * nothing new; the callbacks let it go with destroyLoader(0) once they have its result.
 */
public final class LoaderManager {

	public interface LoaderCallbacks {
		WordCursorLoader onCreateLoader();

		void onLoadFinished(DataLoader loader, Object result);

		void onLoaderReset(DataLoader loader);
	}

	private final IntObjectSparseArray<DataLoader> loaders = new IntObjectSparseArray<DataLoader>();

	/**
	 * Starts loader 0 from the callbacks, which get its result in onLoadFinished.
	 */
	public final void initLoader(LoaderCallbacks callbacks) {
		// Any held loader blocks a new one, not only loader 0; only id 0 is ever stored.
		if (loaders.firstValue() != null) {
			return;
		}
		DataLoader loader = callbacks.onCreateLoader();
		loader.callbacks = callbacks;
		loaders.put(0, loader);
		loader.startLoading();
	}

	/**
	 * Lets the loader go, so the next initLoader(callbacks) queries afresh.
	 */
	public final void destroyLoader(int id) {
		loaders.delete(id);
	}

	final void reset() {
		// Each loader leaves the array before its reset runs, so callbacks that call destroyLoader
		// or initLoader find it gone.
		while (loaders.size() > 0) {
			DataLoader loader = loaders.valueAt(0);
			loaders.delete(loaders.keyAt(0));
			loader.reset();
		}
	}
}
