/*
 * Runs batches of ContentOperations off the UI thread through BatchTask. A task asks
 * controlManager to build its operation list on the UI thread, executes each operation in the
 * background and sums their counts, then hands the same Bundles back to controlManager on
 * completion. controlManager is a public field that must be set before a task starts; while it is
 * null a task does no work and skips the completion call.
 */
package app.dictionary;

import android.os.AsyncTask;
import android.os.Bundle;

import com.galtetor.totaldic.service.WordControlManagerService;

import java.util.ArrayList;

public class ServiceTaskRunner
{
    private final String tag        = ServiceTaskRunner.class.getSimpleName();

    private WordControlManagerService service           = null;
    /**
     * Read by every BatchTask of this runner, in onPreExecute and again in onPostExecute.
     */
    public WordControlManagerService controlManager     = null;

    public ServiceTaskRunner( WordControlManagerService service) {
        this.service = service;
    }

    public final class BatchTask extends AsyncTask
    {
        private int            taskId;
        private Bundle[]       arguments;
        private ServiceTaskRunner owner;
        // operations prepared on the UI thread and executed in the background.
        private ArrayList<ContentOperation> results;

        /**
         * id selects what executeTask builds; params reach executeTask and onComplete unchanged.
         */
        public BatchTask(int id, Bundle... params ) {
            owner = ServiceTaskRunner.this;
            taskId    = id;
            arguments   = params;
        }

        /**
         * Operations are built here on the UI thread; if controlManager is null or throws, results
         * stays null and nothing runs.
         */
        @Override
        protected final void onPreExecute()
        {
            super.onPreExecute();
            if ( controlManager != null ) {
                try {
                    if( arguments != null ) {
                        results     = controlManager.executeTask(taskId, arguments);
                    } else {
                        results     = controlManager.executeTask(taskId, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected final Object doInBackground(Object... params)
        {
            return runAllOperations();

        }
        /**
         * Runs operations in list order; one that throws is printed and skipped, so the sum counts
         * only those that finished, e.g. counts 2 and 0 plus a throw give 2.
         */
        private Integer runAllOperations()
        {
            int result = 0;

            if( results != null) {

                for ( int i = 0; i < results.size(); i++ ) {
                    try {
                        result += results.get(i).execute();

                    } catch ( Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            return result;
        }

        @Override
        protected final void onPostExecute(Object result) {
            // Checked again at completion, so clearing controlManager while the task runs skips
            // onComplete.
            if ( owner.controlManager != null ) {
                try {
                    owner.controlManager.onComplete(arguments);
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(result);
        }

        @Override
        public final void onCancelled() {

            cancel(true);
            super.onCancelled();
        }
    }

    /**
     * executeTask returns the operation list a task runs; onComplete receives the same Bundles
     * once they have run.
     */
    public interface TaskController
    {

        ArrayList executeTask(int taskId, Bundle... params);

        void onComplete(Bundle... params);
    }
}
