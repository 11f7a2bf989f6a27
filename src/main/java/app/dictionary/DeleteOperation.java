/*
 * Runs one ContentResolver.delete with the stored uri, selection and arguments when executed, and
 * returns the number of rows the provider reports deleted.
 */
package app.dictionary;

import android.net.Uri;
import android.util.Log;

import com.galtetor.totaldic.service.WordControlManagerService;

/**
 * Deletes rows matching selection at uri; selectionArgs fill the selection's placeholders.
 */
public class DeleteOperation extends ContentOperation
{
	private final String tag        = DeleteOperation.class.getSimpleName();

	private Uri uri;
	private String selection;
	private String[] selectionArgs;

	public DeleteOperation(WordControlManagerService service, Uri uri, String selection, String[] selectionArgs) {
	    super(service);
	    this.uri            = uri;
	    this.selection      = selection;
	    this.selectionArgs  = selectionArgs;
	}

	@Override
	public final int execute()
	{
	    int total = 0;
		// Any exception is printed and swallowed, so a failed delete reports 0, the same as a
		// delete that matched no rows.
		try
		{
			Log.d(tag, tag + "delete");

			int result = resolver.delete(uri, selection, selectionArgs );

			total += result;

			Log.d( tag, tag + true );

		} catch(Exception e) {
			e.printStackTrace();
		}

		return total;
	}
}
