/*
 * Performs one ContentResolver.update when executed and returns the number of rows the provider
 * reports changed.
 */
package app.dictionary;

import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

import com.galtetor.totaldic.service.WordControlManagerService;

/**
 * Updates rows matching selection at uri with values; selectionArgs fill the selection's
 * placeholders.
 */
public class UpdateOperation extends ContentOperation
{
	private final String tag        = UpdateOperation.class.getSimpleName();

    private Uri uri;
	private ContentValues values;
	private String selection;
	private String[] selectionArgs;

	public UpdateOperation(WordControlManagerService service, Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
	    super(service);

	    this.uri            = uri;
	    this.values         = values;
	    this.selection      = selection;
	    this.selectionArgs  = selectionArgs;
	}

	@Override
	public final int execute()
	{
	    int total = 0;
		// An exception is printed and swallowed, leaving total at 0, so callers cannot tell a
		// failure from an update that matched no rows.
		try
		{
			Log.d(tag, tag + " Update");

			int result = resolver.update(uri, values, selection, selectionArgs);

            total += result;

			Log.d( tag, tag + true );

		} catch(Exception e) {
			e.printStackTrace();
		}

        return total;
	}

}
