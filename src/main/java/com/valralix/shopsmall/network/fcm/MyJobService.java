/*
 * Target of the job scheduled for each data-payload message; onStartJob returning false marks the
 * job finished at once, and onStopJob returning false asks for no retry.
 */
package com.valralix.shopsmall.network.fcm;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {

    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
