/*
 * Base type for one unit of content-provider work: subclasses use the shared resolver in execute
 * and return a count. The resolver is either the service's own or the one handed in with an
 * activity.
 */
package app.dictionary;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContextWrapper;

import com.galtetor.totaldic.service.WordControlManagerService;

public abstract class ContentOperation {

    private ContextWrapper context;
    private String tag = ContentOperation.class.getSimpleName();
    final ContentResolver resolver;

    public ContentOperation(WordControlManagerService service) {
        context     = service;
        resolver    = service.getContentResolver();
    }

    public ContentOperation(BaseActivity activity, ContentResolver contentResolver) {
        context     = activity;
        resolver    = contentResolver;
    }

    /**
     * Does nothing by default; BatchOperation overrides it to queue operations for its batch.
     */
    public void addOperation(ContentProviderOperation operation) {

    }
    public abstract int execute();


}
