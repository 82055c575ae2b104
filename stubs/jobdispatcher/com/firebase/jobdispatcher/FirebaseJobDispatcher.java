// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which no registry here serves: only the members this app calls.
package com.firebase.jobdispatcher;

/** Builds jobs and hands them to its driver, which runs them straight away. */
public class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    /** Starting the service failed for another reason (e.g. background start not allowed). */
    public static final int SCHEDULE_RESULT_UNKNOWN_ERROR = 1;
    /** The job's service could not be found (not declared in the manifest). */
    public static final int SCHEDULE_RESULT_BAD_SERVICE = 4;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Runs the job's service now; returns SCHEDULE_RESULT_SUCCESS or an error code. */
    public int schedule(Job job) {
        return driver.schedule(job);
    }
}
