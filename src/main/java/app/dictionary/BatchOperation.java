/*
 * Queues ContentProviderOperations through addOperation and, on execute, sends them all as one
 * ContentResolver.applyBatch call to the stored authority. execute returns the number of results
 * the batch produced, which is 0 for an empty queue or a failed batch, and it empties the queue in
 * every case.
 */
package app.dictionary;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

public class BatchOperation extends ContentOperation
{
    private final String tag        = BatchOperation.class.getSimpleName();

    private String authority;

    private ArrayList<ContentProviderOperation> operations;

    public BatchOperation(BaseActivity context, String authority) {
        super(context, context.getContentResolver());
        this.authority = authority;
        operations  = new ArrayList<ContentProviderOperation>();
    }

    @Override
    public final void addOperation(ContentProviderOperation operation) {
        operations.add(operation);
    }
    @Override
    public final int execute()
    {
        // An empty queue returns 0 without calling the provider.
        if(operations.size() <= 0)
            return 0;

        ContentProviderResult[] results = null;

        try
        {
            results = resolver.applyBatch(authority, operations);

        }  catch (OperationApplicationException e) {
            Log.e(tag, e.getMessage(), e);
        } catch (RemoteException e) {
            Log.e(tag, e.getMessage(), e);
        }
        finally{
            // Clearing in finally drops the queued operations even when applyBatch throws, so the
            // next execute does not resend a failed batch.
            operations.clear();
        }
        // results stays null when either exception was caught, giving 0; three queued operations
        // that apply give 3.
        return results == null ? 0 : results.length;
    }
}
