// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which no registry here serves: only the members this app calls.
package com.firebase.jobdispatcher;

/** Runs jobs for a {@link FirebaseJobDispatcher}. */
public interface Driver {
    /** Runs the job; returns one of the FirebaseJobDispatcher.SCHEDULE_RESULT_* codes. */
    int schedule(Job job);
}
