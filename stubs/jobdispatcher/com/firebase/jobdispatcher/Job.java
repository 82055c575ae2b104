// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which no registry here serves: only the members this app calls.
package com.firebase.jobdispatcher;

/** A unit of work: the JobService that does it. */
public final class Job {
    private final Class<? extends JobService> service;

    private Job(Class<? extends JobService> service) {
        this.service = service;
    }

    public Class<? extends JobService> getService() { return service; }

    public static final class Builder {
        private Class<? extends JobService> service;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        /** The tag is not kept: nothing reads it. */
        public Builder setTag(String tag) {
            return this;
        }

        /** @throws IllegalStateException if no service was set */
        public Job build() {
            if (service == null) throw new IllegalStateException("Job needs a service");
            return new Job(service);
        }
    }
}
