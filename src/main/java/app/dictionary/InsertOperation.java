package app.dictionary;

import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

import com.galtetor.totaldic.service.WordControlManagerService;

/**
 * Inserts one row of values at uri and counts it as 1 on success.
 */
public class InsertOperation extends ContentOperation
{
	private final String tag        = InsertOperation.class.getSimpleName();

	private Uri uri;
	private ContentValues values;

	public InsertOperation(WordControlManagerService service, Uri uri, ContentValues values) {
	    super(service);
	    this.uri     = uri;
	    this.values  = values;
	}

	@Override
	public final int execute()
	{
		int result = 0;
		try
		{
			Log.d(tag, tag + "insert");

			// Overwrites uri with the inserted row's uri, so executing again targets that row, not
			// the table; a null uri from the provider counts nothing.
			uri  = resolver.insert(uri, values);
			if (uri != null) result++;

			Log.d( tag, tag + (result == 1) );

		} catch(Exception e) {
			e.printStackTrace();
		}

		return result;
	}

}
