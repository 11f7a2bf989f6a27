package app.dictionary;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Queries its Uri through the ContentResolver and hands on the cursor.
 */
public final class WordCursorLoader extends DataLoader {
	private final Context context;
	private final Uri uri;
	private final String[] projection;
	private final String selection;
	private final String[] selectionArgs;
	private final String sortOrder;

	public WordCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		this.context = context;
		this.uri = uri;
		this.projection = projection;
		this.selection = selection;
		this.selectionArgs = selectionArgs;
		this.sortOrder = sortOrder;
	}

	@Override
	final Object loadInBackground() {
		// Runs off the main thread. A null cursor from the resolver is handed on as null.
		Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
		if (cursor != null) {
			// Fills the cursor window here rather than on the main thread.
			cursor.getCount();
		}
		return cursor;
	}
}
