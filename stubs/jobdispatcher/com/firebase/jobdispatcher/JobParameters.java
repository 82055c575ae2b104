// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which no registry here serves: only the members this app calls.
package com.firebase.jobdispatcher;

/** What a JobService is told about the job it runs: nothing the app reads. */
public class JobParameters {
}
