package app.dictionary;

import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

import com.galtetor.totaldic.service.WordControlManagerService;

/**
 * Updates rows matching selection at uri with values; the author array holds the selection
 * arguments.
 */
public class UpdateOperation extends ContentOperation
{
	private final String tag        = UpdateOperation.class.getSimpleName();

    private Uri uri;
	private ContentValues values;
	private String selection;
	private String[] selectionArgs;

	public UpdateOperation(WordControlManagerService activity, Uri mExternalStorageDirectory, ContentValues mimeType, String bookmark, String[] author)
	{
	    super(activity);

	    uri                 = mExternalStorageDirectory;
	    values              = mimeType;
	    selection           = bookmark;
	    selectionArgs       = author;
	}

	@Override
	public final int execute()
	{
	    int total = 0;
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
