// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which no registry here serves: only the members this app calls.
package com.firebase.jobdispatcher;

/** A unit of work: the JobService that does it and a tag. */
public final class Job {
    private final Class<? extends JobService> service;
    private final String tag;

    private Job(Class<? extends JobService> service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    public Class<? extends JobService> getService() { return service; }
    public String getTag() { return tag; }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** @throws IllegalStateException if no service was set */
        public Job build() {
            if (service == null) throw new IllegalStateException("Job needs a service");
            return new Job(service, tag);
        }
    }
}
