package app.dictionary;

import android.os.AsyncTask;

/**
 * One load run by LoaderManager: loadInBackground runs off the main thread and its result goes to
 * the callbacks on it, unless the loader was reset in between.
 */
public abstract class DataLoader {
	LoaderManager.LoaderCallbacks callbacks;
	private boolean reset;

	abstract Object loadInBackground();

	final void startLoading() {
		// Each call starts a new task, and every task checks the same reset flag.
		new LoadTask().execute();
	}

	final void reset() {
		// Set before the callbacks hear of it, so a load still running delivers nothing
		// afterwards.
		reset = true;
		callbacks.onLoaderReset(this);
	}

	private final class LoadTask extends AsyncTask<Void, Void, Object> {
		@Override
		protected Object doInBackground(Void... params) {
			return loadInBackground();
		}

		@Override
		protected void onPostExecute(Object result) {
			if (!reset) {
				callbacks.onLoadFinished(DataLoader.this, result);
			}
		}
	}
}
