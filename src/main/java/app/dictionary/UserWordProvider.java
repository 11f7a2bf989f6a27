/*
 * Stores history and bookmark rows through one helper opened in onCreate. query, update and delete
 * hand their arguments to SQLite on user_table whatever the Uri's path, and insert also assigns
 * seq. The Uri only decides, through its notify parameter, whether a change is announced.
 */
package app.dictionary;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The user table (history and bookmarks) behind UserDatabaseContract's Uris. A write through a
 * Uri that says notify=true tells the lists, which load again.
 */
public final class UserWordProvider extends ContentProvider {
	private UserDatabaseHelper helper;

	@Override
	public final boolean onCreate() {
		// The helper receives the database name, the table name and its CREATE statement.
		helper = UserDatabaseHelper.getInstance(getContext(), UserDatabaseContract.userDatabaseName(getContext()), "user_table", "CREATE TABLE user_table (_id INTEGER PRIMARY KEY, word_column TEXT, meaning_column TEXT, pronunciation_column TEXT, part_of_speech_column TEXT, bookmark_column INTEGER, language_column INTEGER, extra1_columnTEXT, extra2_columnTEXT, extra3_columnTEXT, seq INTEGER);");
		return true;
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query("user_table", projection, selection, selectionArgs, null, null, sortOrder);
	}

	/**
	 * Each new word gets the next seq, so seq is unique and grows with the time it was added.
	 */
	@Override
	public final synchronized Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase database = helper.getWritableDatabase();
		// Example: with seqs up to 41 the new row gets 42; an empty table gives 0 + 1 = 1.
		// synchronized keeps two inserts here from reading the same maximum.
		values.put("seq", DatabaseUtils.longForQuery(database, "SELECT IFNULL(MAX(seq), 0) + 1 FROM user_table", null));
		long rowId = database.insert("user_table", null, values);
		notifyChange(uri);
		// SQLiteDatabase.insert returns -1 on failure, and that value is appended too.
		return Uri.withAppendedPath(uri, String.valueOf(rowId));
	}

	@Override
	public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Returns the number of rows changed and notifies even when it is zero.
		int count = helper.getWritableDatabase().update("user_table", values, selection, selectionArgs);
		notifyChange(uri);
		return count;
	}

	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete("user_table", selection, selectionArgs);
		notifyChange(uri);
		return count;
	}

	@Override
	public final String getType(Uri uri) {
		return null;
	}

	private void notifyChange(Uri uri) {
		// Only the exact value true notifies; a missing parameter does not.
		if ("true".equals(uri.getQueryParameter("notify"))) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
	}
}
