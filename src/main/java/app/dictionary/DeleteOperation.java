package app.dictionary;

import android.net.Uri;
import android.util.Log;

import com.galtetor.totaldic.service.WordControlManagerService;

/**
 * Deletes rows matching selection at uri; the author array holds the selection arguments.
 */
public class DeleteOperation extends ContentOperation
{
	private final String tag        = DeleteOperation.class.getSimpleName();

	private Uri uri;
	private String selection;
	private String[] selectionArgs;

	public DeleteOperation(WordControlManagerService val, Uri mExternalStorageDirectory, String bookmark, String[] author) {
	    super(val);
	    uri                 = mExternalStorageDirectory;
	    selection           = bookmark;
	    selectionArgs       = author;
	}

	@Override
	public final int execute()
	{
	    int total = 0;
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
