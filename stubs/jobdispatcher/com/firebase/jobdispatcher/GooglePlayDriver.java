// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which no registry here serves: only the members this app calls.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

/**
 * Runs a job at once by starting its service with an ACTION_EXECUTE intent. The service must be
 * declared in the app manifest.
 */
public class GooglePlayDriver implements Driver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    @Override
    public int schedule(Job job) {
        Intent intent = new Intent(JobService.ACTION_EXECUTE).setClass(context, job.getService());
        try {
            return context.startService(intent) != null
                    ? FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS
                    : FirebaseJobDispatcher.SCHEDULE_RESULT_BAD_SERVICE;
        } catch (IllegalStateException | SecurityException e) {
            // Background start not allowed, or the service is not exported to us.
            return FirebaseJobDispatcher.SCHEDULE_RESULT_UNKNOWN_ERROR;
        }
    }
}
